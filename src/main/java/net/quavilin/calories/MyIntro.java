/*
 * Shows an onboarding slideshow chosen by the TIP intent extra: seven slides from intro_dnevnik
 * for Dnevnik or two from into_recept for Recept, each set with the theme bar colour, status bar,
 * skip button and zoom transition. Without the extra the screen closes at once. Skip ends with
 * RESULT_CANCELED and Done with RESULT_OK, and the frame comes from intro_layout_main.
 */
package net.quavilin.calories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;

import net.quavilin.calories.Helper.LC;

public class MyIntro extends AppIntro
{
    /**
     * Values a caller puts in the TIP extra; a non-null value matching neither adds no slides.
     */
    public static final String TIP_DNEVNIK="Dnevnik";
    public static final String TIP_RECEPT="Recept";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        setSkipText(LC.getString("app_intro_skip_button",R.string.app_intro_skip_button));
        setDoneText(LC.getString("app_intro_done_button",R.string.app_intro_done_button));
        String tip = intent.getStringExtra("TIP");
        if(tip!=null)
        {
            if (tip.equals(TIP_DNEVNIK))
            {
                // The seven slides share one layout and tip and differ only in the index 1 to 7
                // passed to MySlide.
                addSlide(net.quavilin.calories.MySlide.newInstance(R.layout.intro_dnevnik, 1, tip));
                addSlide(net.quavilin.calories.MySlide.newInstance(R.layout.intro_dnevnik, 2, tip));
                addSlide(net.quavilin.calories.MySlide.newInstance(R.layout.intro_dnevnik, 3, tip));
                addSlide(net.quavilin.calories.MySlide.newInstance(R.layout.intro_dnevnik, 4, tip));
                addSlide(net.quavilin.calories.MySlide.newInstance(R.layout.intro_dnevnik, 5, tip));
                addSlide(net.quavilin.calories.MySlide.newInstance(R.layout.intro_dnevnik, 6, tip));
                addSlide(net.quavilin.calories.MySlide.newInstance(R.layout.intro_dnevnik, 7, tip));

                setBarColor(Utils.getColorTheme(this));
                showStatusBar(true);
                showSkipButton(true);
                setProgressButtonEnabled(true);
                setVibrate(false);
                setVibrateIntensity(30);
                setZoomAnimation();
            }
            if (tip.equals(TIP_RECEPT))
            {
                addSlide(net.quavilin.calories.MySlide.newInstance(R.layout.into_recept, 1, tip));
                addSlide(net.quavilin.calories.MySlide.newInstance(R.layout.into_recept, 2, tip));

                setBarColor(Utils.getColorTheme(this));
                showStatusBar(true);

                showSkipButton(true);
                setProgressButtonEnabled(true);

                setVibrate(false);
                setVibrateIntensity(30);
                setZoomAnimation();
            }
        }
        else
        {
            // Without a TIP extra there is nothing to show, so the activity closes with no result
            // set, which the caller receives as RESULT_CANCELED.
            finish();
        }
    }
    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment,@Nullable Fragment newFragment)
    {
    }

    @Override
    public void onSkipPressed(Fragment currentFragment)
    {
        // Skipping and finishing differ only in the result code the caller sees.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment)
    {
        setResult(Activity.RESULT_OK);
        finish();
    }
    @Override
    protected int getLayoutId()
    {
        return R.layout.intro_layout_main;
    }
}
