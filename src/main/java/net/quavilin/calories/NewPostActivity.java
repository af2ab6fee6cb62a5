/*
 * Lets the user create or edit a topic. A "tip" extra of 2 selects edit mode, which fills the
 * fields from the intent extras and sends Save to setEditPost; any other value sends it to
 * setAddPost. Both calls send the installation id and auth token through the chat API
 * asynchronously. A response code of 0 shows a success toast and closes the screen, and anything
 * else shows a failure toast and keeps it open. getResources applies a stored font scale to all
 * resources of this activity.
 */
package net.quavilin.calories;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPostActivity extends AppCompatActivity {
    EditText eTtitle, eTmsg;
    CheckBox cbPRO;
    Context ctx;
    /**
     * The initial 1 is always replaced in onCreate by the intent value, which defaults to 0.
     */
    int mTip = 1;
    /**
     * Stays 0 in create mode; only edit mode reads it.
     */
    int mId_post = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);
        ctx = this;

        // Assumes the theme provides a support action bar, since the result is used without a null
        // check.
        getSupportActionBar().setHomeButtonEnabled(true);

        Button bSave = findViewById(R.id.bSave);
        eTtitle = findViewById(R.id.eTtitle);
        eTmsg = findViewById(R.id.eTmsg);
        cbPRO = findViewById(R.id.cbPRO);

        Intent newPost = getIntent();
        // A missing extra gives 0, which selects create mode.
        mTip = newPost.getIntExtra("tip", 0);
        if(mTip == 2) { // Редактирование темы
            bSave.setText("Сохранить");
            // Falls back to -1 when the extra is absent, and that value is sent to the server
            // unchanged.
            mId_post = newPost.getIntExtra("id_post", -1);
            String title = newPost.getStringExtra("title");
            String msg = newPost.getStringExtra("msg");
            int is_pro = newPost.getIntExtra("is_pro", 0);
            eTtitle.setText(title);
            eTmsg.setText(msg);
            // The PRO flag arrives as an int, and only 1 counts as checked.
            cbPRO.setChecked(is_pro == 1);
            bSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Field values are read at click time, so edits made after the prefill are
                    // sent.
                    setEditPost(mId_post, eTtitle.getText().toString(), eTmsg.getText().toString(), cbPRO.isChecked());
                }
            });
        } else {
            bSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mTitle = eTtitle.getText().toString();
                    String mMsg = eTmsg.getText().toString();
                    setAddPost(mTitle, mMsg, cbPRO.isChecked());
                }
            });
        }

        Button bCancel = findViewById(R.id.bCancel);
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setEditPost(int id_post, String mTitle, String mMsg, boolean mIs_pro) {
        String id = Installation.id(ctx);
        String token_auth = Utils.getToken_auth();
        App.getApiChat().editPost(id, token_auth, id_post, mTitle, mMsg, mIs_pro).enqueue(new Callback<ObjChat0>() {
            @Override
            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                // A null body, as with an unsuccessful HTTP status, counts as failure just like a
                // non-zero code; the screen stays open so the user can retry.
                if(response.body() != null && response.body().getCode() == 0) {
                    Toast.makeText(ctx, "Тема изменена!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ctx, "Не удалось изменить тему", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ObjChat0> call, Throwable t) {
                // Network and parsing failures show the same message as a rejected edit.
                Toast.makeText(ctx, "Не удалось изменить тему", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setAddPost(String mTitle, String mMsg, boolean mIs_pro) {
        String id = Installation.id(ctx);
        String token_auth = Utils.getToken_auth();
        // Unlike editPost, this call also sends the locale from Utils.getJsonLocale.
        App.getApiChat().addPost(id, token_auth, mTitle, mMsg, mIs_pro, Utils.getJsonLocale(ctx)).enqueue(new Callback<ObjChat0>() {
            @Override
            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                if(response.body() != null && response.body().getCode() == 0) {
                    Toast.makeText(ctx, "Тема создана!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ctx, "Не удалось создать тему", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ObjChat0> call, Throwable t) {
                Toast.makeText(ctx, "Не удалось создать тему", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh Configuration is built on every call, and its fontScale is taken from the stored
        // FONT_SIZE value, default 1; 1.2 makes sp text 20% larger.
        Configuration config = new Configuration(res.getConfiguration());
        float fs = SC.getInstance().loadFloat("FONT_SIZE", 1);
        config.fontScale = fs;
        // Updates the shared Resources object in place, so each later resource lookup uses the
        // stored scale.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
