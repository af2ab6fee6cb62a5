/*
 * Shows a filtered chat list for one post and lets the user reply to the post from the same
 * screen. onCreate reads the extras, hides the chat controls not used here, wires the shared chat
 * adapter and the input controls, then starts the first load. LoadFav fetches messages with the
 * tip and user id and merges them into the chats list, which the adapter displays. mReplyTo holds
 * the message being answered: the adapter's reply action or the close button sets it, and sendText
 * reads it. All network results return through Retrofit callbacks, which skip UI work once the
 * activity is finishing.
 */
package net.quavilin.calories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.base.FavActivityBase;
import net.quavilin.calories.databinding.ContentFavBinding;
import net.quavilin.calories.obj.ObjChat;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A filtered list of one post's messages, with the chat rows and their actions. Extras: tip,
 * title, name, id_post, id_user, is_admin, is_moderator. The tip goes to get_list_chat as "fav"
 * and id_user as "fav_id_user": TIP_INFORMATION and TIP_INFORMATION_ADMIN are the messages pinned
 * to the post's information lists (ChatActivity's info buttons), TIP_RATING the messages of user
 * id_user that got rating points (UserPointsDialog). A reply typed here goes to the post.
 */
public class FavActivity extends FavActivityBase {
    private static final String TAG = "FavActivity";
    public static final int TIP_INFORMATION = 2;
    public static final int TIP_INFORMATION_ADMIN = 3;
    public static final int TIP_RATING = 6;

    Context ctx;
    ContentFavBinding binding;
    String android_id, token_auth;
    int mTip, mId_post, mId_user;
    boolean mIsAdmin, mIsModerator;
    String mTitle;
    List<ObjChat> chats = new ArrayList<>();
    ChatActivity.ChatAdapter adapter;
    ObjChat mReplyTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setNewThemeApp(this);
        super.onCreate(savedInstanceState);
        ctx = this;
        android_id = Installation.id(ctx);
        token_auth = Utils.getToken_auth();

        Intent intent = getIntent();
        // With no "tip" extra the screen falls back to TIP_RATING; missing ids become 0 and
        // missing flags false.
        mTip = intent.getIntExtra("tip", TIP_RATING);
        mTitle = intent.getStringExtra("title");
        mId_post = intent.getIntExtra("id_post", 0);
        mId_user = intent.getIntExtra("id_user", 0);
        mIsAdmin = intent.getBooleanExtra("is_admin", false);
        mIsModerator = intent.getBooleanExtra("is_moderator", false);
        Utils.Logd(TAG, "onCreate tip=" + mTip + " id_post=" + mId_post + " id_user=" + mId_user);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(mTitle);
            getSupportActionBar().setSubtitle(intent.getStringExtra("name"));
        }

        // Binds to the chatLayout view already in the content view. The back, emoji and image-send
        // buttons are hidden for this screen, and the reply strip stays hidden until setReply
        // shows it.
        binding = ContentFavBinding.bind(findViewById(R.id.chatLayout));
        binding.IWback.setVisibility(View.GONE);
        binding.emojiButton.setVisibility(View.GONE);
        binding.imageSend.setVisibility(View.GONE);
        binding.LLreply.setVisibility(View.GONE);
        binding.textView201.setText(LC.getString("reply", R.string.reply));
        binding.chatEditText1.setHint(LC.getString("enter_comment", R.string.enter_comment));

        binding.chatListView.setLayoutManager(new LinearLayoutManager(ctx));
        // The same chats list object is handed to the adapter and later merged into by LoadFav,
        // which then notifies the adapter; replacing the list with a new object would leave the
        // adapter showing the old one.
        adapter = new ChatActivity.ChatAdapter(this, chats, mId_post, mTitle, mIsAdmin, mIsModerator, new ChatActivity.ChatAdapter.ChatListener() {
            @Override
            public void onReply(ObjChat item) {
                setReply(item);
            }

            @Override
            public void onReload() {
                // A reload from the adapter asks with first_id 0, the same call as the initial
                // load.
                LoadFav(0);
            }
        });
        binding.chatListView.setAdapter(adapter);

        binding.swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes the id of the first row, or 0 when nothing is loaded yet;
                // for example, a top row with id 512 gives LoadFav(512).
                LoadFav(chats.isEmpty() ? 0 : chats.get(0).getId());
            }
        });
        binding.bReplyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReply(null);
            }
        });
        binding.enterChat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so text made only of spaces counts as empty and is not sent.
                String msg = binding.chatEditText1.getText().toString().trim();
                if (msg.isEmpty()) {
                    Toast.makeText(ctx, LC.getString("enter_comment", R.string.enter_comment), Toast.LENGTH_SHORT).show();
                    return;
                }
                sendText(msg);
            }
        });

        // Runs last because its callbacks use binding, adapter and chats, which are all set by
        // now.
        LoadFav(0);
    }

    /**
     * A null item clears the reply target and hides the preview strip; otherwise the strip shows
     * the author and text and focuses the input, so the next send carries this message's reply
     * data.
     */
    private void setReply(ObjChat item) {
        mReplyTo = item;
        binding.LLreply.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item != null) {
            binding.parentUserName.setText(item.getName());
            binding.parentUserMsg.setText(item.getMsg());
            binding.chatEditText1.requestFocus();
        }
    }

    void LoadFav(final int first_id) {
        App.getApiChat().getChatList(android_id, token_auth, mId_post, 0, null, first_id, mTip, mId_user, null, Utils.getJsonLocale(ctx))
                .enqueue(new Callback<List<ObjChat>>() {
                    @Override
                    public void onResponse(Call<List<ObjChat>> call, Response<List<ObjChat>> response) {
                        // Once the activity is closing, the response is dropped without touching
                        // views.
                        if (isFinishing()) return;
                        // The refresh spinner is stopped on every path that reaches here, success
                        // or error.
                        binding.swiperefresh.setRefreshing(false);
                        // A null body, for example from an error status, keeps the current list
                        // and only shows the error.
                        if (response.body() == null) {
                            Toast.makeText(ctx, LC.getString("loading_error", R.string.loading_error), Toast.LENGTH_LONG).show();
                            return;
                        }
                        ChatActivity.ChatAdapter.merge(chats, response.body());
                        adapter.notifyDataSetChanged();
                        // The empty-data notice appears only when the list is still empty after
                        // merging.
                        if (chats.isEmpty()) {
                            Toast.makeText(ctx, LC.getString("not_data", R.string.not_data), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ObjChat>> call, Throwable t) {
                        if (isFinishing()) return;
                        binding.swiperefresh.setRefreshing(false);
                        Toast.makeText(ctx, LC.getString("error_internet", R.string.error_internet), Toast.LENGTH_LONG).show();
                    }
                });
    }

    void sendText(String msg) {
        // The send button stays disabled until one of the callbacks re-enables it, so repeated
        // taps cannot start a second request while one is pending.
        binding.enterChat1.setEnabled(false);
        // Without a reply target the reply id, user id and text are sent as 0, 0 and "".
        App.getApiChat().sendMessageChat(android_id, token_auth, mId_post, msg,
                mReplyTo != null ? mReplyTo.getId() : 0,
                mReplyTo != null ? mReplyTo.getIdUser() : 0,
                mReplyTo != null ? mReplyTo.getMsg() : "").enqueue(new Callback<ObjChat0>() {
            @Override
            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                if (isFinishing()) return;
                binding.enterChat1.setEnabled(true);
                // Only a body with code 0 counts as success; only then are the input and the reply
                // target cleared.
                if (response.body() != null && response.body().getCode() == 0) {
                    binding.chatEditText1.setText("");
                    setReply(null);
                    Toast.makeText(ctx, LC.getString("data_successfully_sent", R.string.data_successfully_sent), Toast.LENGTH_SHORT).show();
                } else {
                    String err = response.body() != null ? response.body().getError() : null;
                    // A non-empty server error text is shown as it is; otherwise the generic send
                    // error is shown.
                    Toast.makeText(ctx, err != null && !err.isEmpty() ? err : LC.getString("error_send", R.string.error_send), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ObjChat0> call, Throwable t) {
                if (isFinishing()) return;
                binding.enterChat1.setEnabled(true);
                Toast.makeText(ctx, LC.getString("error_send", R.string.error_send), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
