/*
 * Shows the paid-features screen, with one card for the extended plan and one for the pro plan,
 * and lets the user switch the extended plan on or off or go on to payment. onCreate reads two
 * flags from the launching intent and fills the views through initData. When exactly one flag is
 * set, it flashes the matching card with a short timer. initData reads plan state from Utility and
 * stored settings in SC, then sets texts, visibility and listeners; those listeners call it again
 * after each change, so the screen is redrawn from stored values. The timer field is shared
 * between onCreate and onDestroy, and getResources applies a stored font scale to every resource
 * lookup.
 */
package net.quavilin.calories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.marcoscg.dialogsheet.DialogSheet;
import com.marcoscg.dialogsheet.DialogSheet2;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.utils.Utility;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class OProActivity extends AppCompatActivity {
    public static final String TAG = "OProActivity";
    Context ctx;
    /**
     * Timer that animates the highlighted card; it is created in onCreate only when exactly one
     * plan flag is set, and onDestroy cancels and clears it.
     */
    CountDownTimer cdt;
    private static final long TIME_THRESHOLD= 500; // max interval between quick clicks
    /**
     * Time of the previous tap on the extended title, compared with each new tap to detect a quick
     * series.
     */
    private long lastClickTime= 0;
    /**
     * Length of the current series of quick taps; a slow tap restarts it at 1, not 0, because that
     * tap counts as the first of a new series.
     */
    private int counter= 0;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in effect when the window is built and
        // the layout is inflated.
        Utils.setNewThemeApp(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_pro);
        ctx= this;
        ActionBar ab = getSupportActionBar();
        ab.setTitle(LC.getString("o_pro_title", R.string.o_pro_title));
        ab.setSubtitle(LC.getString("paid_app_features", R.string.paid_app_features));
        ab.setDisplayHomeAsUpEnabled(true);

        Intent intent= getIntent();
        // Both flags default to false when the extra is absent; they decide which card, if any, is
        // flashed below.
        boolean is_ext= intent.getExtras().getBoolean("is_ext", false);
        boolean is_pro= intent.getExtras().getBoolean("is_pro", false);
        ((TextView)findViewById(R.id.tvNoteExt)).setText(LC.getString("features_list_ext", R.string.features_list_ext));
        ((TextView)findViewById(R.id.tvNotePro)).setText(LC.getString("premium_features", R.string.premium_features));
        ((TextView)findViewById(R.id.tvTitlePRO)).setText(LC.getString("pro_version", R.string.pro_version) + ":");

        ScrollView sv= findViewById(R.id.scrollView);

        // Runs before the animation setup so texts, visibility and click listeners exist before
        // any simulated clicks reach the cards.
        initData(); //Инициалиализация всех данных и вид

        //анимация только при условии: is_ext==0&&is_pro==1 || is_pro==0&&is_ext==1
        if(is_pro&&!is_ext || !is_pro&&is_ext) {
            CardView card_ext= findViewById(R.id.card_view_ext); //карта платных услуг
            LinearLayout ln_ext= findViewById(R.id.activ_ext);
            CardView card_pro= findViewById(R.id.card_view_pro); //карта платных услуг
            LinearLayout ln_pro= findViewById(R.id.activ_pro);

            // Calls onTick roughly every 300 ms over 900 ms, then onFinish; each tick simulates a
            // click and a press on the chosen card's layout so it visibly flashes.
            cdt= new CountDownTimer(900, 300) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (is_ext) {
                        ln_ext.performClick();
                        // Setting pressed to true and then false, with an invalidate after each,
                        // draws the pressed state and clears it within the same tick.
                        ln_ext.setPressed(true);
                        ln_ext.invalidate();
                        ln_ext.setPressed(false);
                        ln_ext.invalidate();
                    }
                    if (is_pro) {
                        ln_pro.performClick();
                        ln_pro.setPressed(true);
                        ln_pro.invalidate();
                        ln_pro.setPressed(false);
                        ln_pro.invalidate();
                    }
                }

                @SuppressLint("ResourceAsColor")
                @Override
                public void onFinish() {
                    if (is_ext) {
                        ln_ext.performClick();
                        ln_ext.setPressed(true);
                        ln_ext.invalidate();
                        ln_ext.setPressed(false);
                        ln_ext.invalidate();
                        // After the last flash the card keeps a highlight color, so the user can
                        // see which plan the screen was opened for.
                        ln_ext.setBackgroundColor(ContextCompat.getColor(ctx, R.color.select_pro));

                        // A modal notice that cannot be cancelled, shown only for the extended
                        // card; the user must press OK to close it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                        builder.setTitle(LC.getString("vnimanie", R.string.vnimanie))
                                .setMessage(LC.getString("feature_in_extended_version", R.string.feature_in_extended_version))
                                .setCancelable(false)
                                .setPositiveButton(LC.getString("ok", R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                    if (is_pro) {
                        ln_pro.performClick();
                        ln_pro.setPressed(true);
                        ln_pro.invalidate();
                        ln_pro.setPressed(false);
                        ln_pro.invalidate();
                        // The pro card gets the same highlight, without a dialog.
                        ln_pro.setBackgroundColor(ContextCompat.getColor(ctx, R.color.select_pro));
                    }
                }
            };
            // post defers the start until the card has been attached and laid out, so the flashing
            // happens on a visible card; cdt is checked because onDestroy may have cleared it by
            // then.
            if(is_ext) {
                card_ext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cdt != null) cdt.start();
                    }
                });
            }
            if(is_pro) {
                card_pro.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cdt != null) cdt.start();
                        // The nested post queues the scroll after the current layout pass, then
                        // moves the scroll view to its bottom edge.
                        sv.post(() -> sv.fullScroll(View.FOCUS_DOWN));
                    }
                });
            }
        }
    }

    //Инициалиализация всех данных и вид
    @SuppressLint("SetTextI18n")
    private void initData() {
        // initData is re-entrant: the switch, the extended button and its sheet all call it again
        // after saving a setting, and each call rereads state and reattaches every listener,
        // replacing the old ones.
        Button b_ext= findViewById(R.id.b_ext); //кнопка расширенной версии
        TextView tv_TitleExt= findViewById(R.id.tvTitleExt);
        tv_TitleExt.setText(LC.getString("extended_version", R.string.extended_version) + ":");
        // Reveals the extended button after a quick tap series. Taps less than TIME_THRESHOLD
        // apart extend the series, and the button becomes visible once it reaches 20. For example,
        // a first tap sets counter to 1, and 19 more taps, each within 500 ms of the previous one,
        // raise it to 20. A pause of 500 ms or more at any point restarts the count at 1.
        tv_TitleExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long clickTime= System.currentTimeMillis();
                if (clickTime- lastClickTime< TIME_THRESHOLD) {
                    counter++;
                    if(counter>= 20) b_ext.setVisibility(View.VISIBLE);
                }
                else  counter= 1;
                lastClickTime= clickTime;
            }
        });

        Button b_pay= findViewById(R.id.b_pay); //покупка
        b_pay.setText(LC.getString("payment_options", R.string.payment_options));
        TextView tv_activ_pro= findViewById(R.id.tvActivPro);
        tv_activ_pro.setText("(" + LC.getString("active", R.string.active) + ")");
        TextView tvInfoPro = (TextView)findViewById(R.id.tvInfoPro);
        tvInfoPro.setText(LC.getString("pro_plan_description", R.string.pro_plan_description));
        TextView tv_activ_ext= findViewById(R.id.tvActivExt);
        tv_activ_ext.setText("(" + LC.getString("active", R.string.active) + ")");
        TextView tv_info_ext= findViewById(R.id.tvInfoExt);
        SwitchCompat sc_auto_renew= findViewById(R.id.scAutoRenew);
        sc_auto_renew.setText(LC.getString("auto_renewal",R.string.auto_renewal) + " ");
        // The switch starts hidden and is shown only while the extended plan is active.
        sc_auto_renew.setVisibility(View.GONE);

        if(Utility.getExtended()) {
            tv_activ_ext.setVisibility(View.VISIBLE);
            sc_auto_renew.setVisibility(View.VISIBLE);

            // These are the stored auto-renew flag and end date; the date is kept in the
            // dd.MM.yyyy HH:mm form written by the activate button below.
            boolean auto_renew= SC.getInstance().loadBool("EXTENDED_AUTO_RENEW", false);
            String s_date_end= SC.getInstance().loadString("EXTENDED_DATE_END", "");
            // The checked state is applied before the new listener is attached; on re-entry it
            // equals the value just saved, so no change event fires and the save does not loop.
            sc_auto_renew.setChecked(auto_renew);
            sc_auto_renew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SC.getInstance().saveBool("EXTENDED_AUTO_RENEW", isChecked);
                    initData();
                }
            });

            try {
                // Reformats the stored end date into the device's short date-time style; if
                // parsing fails, for example when nothing is stored, the raw string is shown
                // unchanged.
                DateTime date_end = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm").parseDateTime(s_date_end);
                s_date_end= DateTimeFormat.shortDateTime().print(date_end);
            } catch(Exception ignore) {}

            // The second line of the info text depends on auto-renew; because the switch listener
            // reruns initData, this text follows the switch at once.
            if(auto_renew) tv_info_ext.setText(LC.getString("valid_until",R.string.valid_until)  + " " + s_date_end + "\n" + LC.getString("auto_renewal_enabled",R.string.auto_renewal_enabled));
            else tv_info_ext.setText(LC.getString("valid_until",R.string.valid_until)  + " " + s_date_end + "\n" + LC.getString("ads_disabled_after_date",R.string.ads_disabled_after_date));

            // While extended is active, the button is hidden and relabelled as cancel; it
            // reappears only through the tap series on the title.
            b_ext.setVisibility(View.GONE);
            b_ext.setText(LC.getString("cancel",R.string.cancel));
        }
        else {
            tv_activ_ext.setVisibility(View.GONE);
            b_ext.setText(LC.getString("activate_free",R.string.activate_free));
            tv_info_ext.setText(LC.getString("activate_free_with_ads",R.string.activate_free_with_ads));
        }

        // Runs after the extended block so its settings win for a paying user. The extended plan
        // is shown as included, its button is disabled, and its switch and info text are hidden
        // whatever was set above.
        if(Utility.getPay(ctx)) {
            tv_activ_pro.setVisibility(View.VISIBLE);
            tv_activ_ext.setVisibility(View.VISIBLE);
            tv_activ_ext.setText("("+ LC.getString("included_in_your_plan", R.string.included_in_your_plan) +")");
            b_ext.setEnabled(false);
            sc_auto_renew.setVisibility(View.GONE);
            tv_info_ext.setVisibility(View.GONE);
        }
        else tv_activ_pro.setVisibility(View.GONE);

        b_ext.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // State is reread on each click rather than captured, so the same listener either
                // cancels the plan or opens the activation sheet, depending on the current
                // setting.
                if(Utility.getExtended()) {
                    // Cancelling clears only the extended flag; the stored end date and auto-renew
                    // values stay as they were.
                    SC.getInstance().saveBool("EXTENDED", false);
                    initData();
                }
                else {
                    new DialogSheet2(ctx)
                            .setTitle(LC.getString("extended_version", R.string.extended_version))
                            .setMessage(LC.getString("extended_plan_terms", R.string.extended_plan_terms))
                            .setMessageTextColor(ContextCompat.getColor(ctx, R.color.text_osnov))
                            .setTitleTextSize(20)
                            .setCancelable(true)
                            .setNeutralButtonColor(ContextCompat.getColor(ctx, R.color.notif_button))
                            .setNeutralButton(LC.getString("about_ads", R.string.about_ads), new DialogSheet.OnNeutralClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openUrl("https://app-maker.example/blog/reklama-v-prilozhenii");
                                }
                            })
                            .setButtonsColor(ContextCompat.getColor(ctx, R.color.colorPrimaryGreen))
                            .setPositiveButton(LC.getString("activate", R.string.activate), new DialogSheet.OnPositiveClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Activation sets an end date one month from now in the same
                                    // pattern that initData parses, and turns auto-renew on by
                                    // default.
                                    DateTime date_end = new DateTime().plusMonths(1);
                                    String str_date = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm").print(date_end);
                                    Utils.Logd(TAG, "str_date=" + str_date);
                                    SC.getInstance().saveBool("EXTENDED", true);
                                    SC.getInstance().saveBool("EXTENDED_AUTO_RENEW", true);
                                    SC.getInstance().saveString("EXTENDED_DATE_END", str_date);

                                    initData();
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            })
                            .show();
                }
            }
        });

        b_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses between the payment flow started through Utils and PayActivity, based on
                // which payment services the checks report; PayActivity is also the fallback when
                // no check matches.
                if(Utils.isHuaweiSevicesOnly() && Utils.isGooglePlayServicesAvailable()) { //Одновременная поддержка Google
                    Utils.startHuaweiPay();
                }
                else if(Utils.isHuaweiSevicesOnly() && !Utils.isGooglePlayServicesAvailable()) { //Есть только сервисы Huawei
                    Utils.startHuaweiPay();
                }
                else if(Utils.isGooglePlayServicesAvailable() && !Utils.isHuaweiSevicesOnly()) { //Есть сервисы Google
                    Intent intent = new Intent(App.applicationContext, PayActivity.class);
                    // The new-task flag is needed because the intent is started from the
                    // application context rather than from this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.applicationContext.startActivity(intent);
                }
                else { //Не определено - None
                    Intent intent = new Intent(App.applicationContext, PayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.applicationContext.startActivity(intent);
                }
            }
        });
    }

    //Клик на контекстном меню
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    //Клик на меню
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Utils.Logd(TAG, "onOptionsItemSelected");
        // The action bar's up arrow, enabled in onCreate, closes this screen.
        if (id == android.R.id.home) finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish, which would otherwise touch views and show
        // a dialog after the activity is gone.
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        super.onDestroy();
    }

    private void openUrl(String url) {
        // Opens the link in whichever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    //Переопределение масштабирования шрифтов:
    @Override
    public Resources getResources()
    {
        Resources res = super.getResources();
        // Works on a copy of the configuration and sets the stored font scale, or 1.0 when nothing
        // is saved. It is applied on every resource lookup, so text sizes follow the app's own
        // setting instead of the system one.
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.fontScale = SC.getInstance().loadFloat("FONT_SIZE", 1.0f);
        res.updateConfiguration(configuration, res.getDisplayMetrics());

        return res;
    }
}
