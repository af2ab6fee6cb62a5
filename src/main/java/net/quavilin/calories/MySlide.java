/*
 * Shows one intro slide that spotlights live views of the host screen. newInstance stores the
 * layout, intro id and tip in the fragment arguments, and onCreate reads them back. onCreateView
 * then inflates the layout, sets header and description text for the "Dnevnik" and "Recept" tips,
 * and overlays every view of the matching Intro. Each overlay is a bitmap snapshot of the view,
 * placed at the view's screen position over a pulsing white circle. Each pulse animator is kept in
 * pulseAnimators until onDestroyView cancels it.
 */
package net.quavilin.calories;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.model.Intro;
import net.quavilin.calories.model.IntroObject;
import net.quavilin.calories.utils.AnimatorUtils;
import net.quavilin.calories.widgets.CircleView;

public class MySlide extends Fragment {
    /**
     * One pulse cycle, grow and fade, lasts one second before repeating.
     */
    private static final int PULSE_DURATION_MILLIS = 1000;
    /**
     * Cubic Bezier easing with control points (0.4, 0) and (0.2, 1), shared by every pulse
     * animator.
     */
    private static final TimeInterpolator PULSE_INTERPOLATOR = PathInterpolatorCompat.create(0.4f,0,0.2f,1);
    private int layoutResId;
    private int introId;
    private String introTip;
    private static final String ARG_LAYOUT_RES_ID = "layoutResId";
    private static final String ARG_INTRO_ID = "introId";
    private static final String ARG_INTRO_TIP = "introTip";
    /**
     * Every animator started by setViewAnimation repeats forever, so it is held here until
     * onDestroyView cancels it.
     */
    private final ArrayList<ValueAnimator> pulseAnimators = new ArrayList<>();

    /**
     * Values go into the arguments Bundle rather than fields so the framework can hand them back
     * when it recreates the fragment.
     */
    public static MySlide newInstance(int layoutResId, int introId, String introTip) {
        MySlide sampleSlide = new MySlide();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        args.putInt(ARG_INTRO_ID, introId);
        args.putString(ARG_INTRO_TIP, introTip);
        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: layoutResId and introId stay 0 and
        // introTip stays null.
        if ((getArguments() != null) && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
            introId = getArguments().getInt(ARG_INTRO_ID);
            introTip = getArguments().getString(ARG_INTRO_TIP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container.setBackgroundColor(getResources().getColor(R.color.transparent));
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutResId, container, false);
        // An introId outside 1 to 7 leaves the layout's own header and description text unchanged.
        if(introTip.equals("Dnevnik")) {
            TextView tvHeader = view.findViewById(R.id.tv_header);
            TextView tvDescription = view.findViewById(R.id.tv_description);
            if(introId == 1) {
                tvHeader.setText(LC.getString("calorie_norm", R.string.calorie_norm));
                tvDescription.setText(LC.getString("you_can_set_your_calorie_rate_by_clicking_on_this_element", R.string.you_can_set_your_calorie_rate_by_clicking_on_this_element));
            }
            if(introId == 2) {
                tvHeader.setText(LC.getString("water_rate", R.string.water_rate));
                tvDescription.setText(LC.getString("you_can_set_your_water_rate_by_clicking_on_this_element", R.string.you_can_set_your_water_rate_by_clicking_on_this_element));
            }
            if(introId == 3) {
                tvHeader.setText(LC.getString("protein_norm", R.string.protein_norm));
                tvDescription.setText(LC.getString("you_can_set_your_protein_rate_by_clicking_on_this_element", R.string.you_can_set_your_protein_rate_by_clicking_on_this_element));
            }
            if(introId == 4) {
                tvHeader.setText(LC.getString("fat_rate", R.string.fat_rate));
                tvDescription.setText(LC.getString("you_can_set_your_fat_rate_by_clicking_on_this_element", R.string.you_can_set_your_fat_rate_by_clicking_on_this_element));
            }
            if(introId == 5) {
                tvHeader.setText(LC.getString("carbohydrate_rate", R.string.carbohydrate_rate));
                tvDescription.setText(LC.getString("you_can_set_your_carbohydrate_rate_by_clicking_on_this_element", R.string.you_can_set_your_carbohydrate_rate_by_clicking_on_this_element));
            }
            if(introId == 6) {
                tvHeader.setText(LC.getString("diary_calendar", R.string.diary_calendar));
                tvDescription.setText(LC.getString("сlick_to_view_calendar_your_diary", R.string.сlick_to_view_calendar_your_diary));
            }
            if(introId == 7) {
                tvHeader.setText(LC.getString("go_to_current_day", R.string.go_to_current_day));
                tvDescription.setText(LC.getString("сlick_here_to_go_to_current_day", R.string.сlick_here_to_go_to_current_day));
            }
        }

        // Only ids 1 and 2 set text for this tip; other ids keep the layout text.
        if(introTip.equals("Recept")) {
            TextView tvHeader = view.findViewById(R.id.tv_header);
            TextView tvDescription = view.findViewById(R.id.tv_description);
            if(introId == 1) {
                tvHeader.setText(LC.getString("add_ingredient", R.string.add_ingredient));
                tvDescription.setText(LC.getString("click_to_add_ingredient", R.string.click_to_add_ingredient));
            }
            if(introId == 2) {
                tvHeader.setText(LC.getString("exit_dishes", R.string.exit_dishes));
                tvDescription.setText(LC.getString("click_change_exit_of_dish", R.string.click_change_exit_of_dish));
            }
        }

        // When no Intro has this id, the slide shows only its text and no spotlight.
        Intro intro = Utils.getIntroById(introId);
        if(intro != null) {
            FrameLayout rl = view.findViewById(R.id.rl_main);
            ArrayList<IntroObject> io = intro.getObjects();
            for(int i=0; i<io.size(); i++) {
                // Each object has its own try, so a failure on one view goes to Crashlytics and
                // the loop carries on with the next.
                try {
                    IntroObject ioo = io.get(i);
                    Rect rectView = new Rect();
                    Window window = getActivity().getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rectView);
                    int startingHeight = getStatusBarHeight();
                    // Top of the content area minus the status bar height, added later to each top
                    // margin; for example a content top of 80 px and a 24 px status bar give 56.
                    int startingHeightOffset = window.findViewById(Window.ID_ANDROID_CONTENT).getTop() - startingHeight;
                    int[] pos = new int[2];
                    final View views = ioo.getView();
                    if (views != null) {
                        ImageView iv = new ImageView(getActivity());
                        // setBackColor runs while the cache is on, so the snapshot is drawn over
                        // the nearest ancestor's colour instead of the view's own background.
                        views.setDrawingCacheEnabled(true);

                        Drawable originalBackground = views.getBackground();
                        int colors = setBackColor(views);

                        // The bitmap is built from the cache before the cache is turned off on the
                        // next line.
                        Bitmap bm = Bitmap.createBitmap(views.getDrawingCache());
                        views.setDrawingCacheEnabled(false);

                        iv.setImageBitmap(bm);

                        // Scale and rotation are copied so the overlay matches how the original
                        // view is drawn.
                        iv.setScaleX(views.getScaleX());
                        iv.setScaleY(views.getScaleY());
                        iv.setRotation(views.getRotation());

                        iv.setBackground(null);

                        views.getDrawingRect(rectView);
                        views.getLocationOnScreen(pos);
                        // setBackColor returns the old colour only for a ColorDrawable background;
                        // any other background is restored from the saved drawable.
                        if (originalBackground instanceof ColorDrawable) {
                            views.setBackgroundColor(colors);
                        } else {
                            views.setBackground(originalBackground);
                        }

                        // Taken before the offset below, so these are the view's own width and
                        // height.
                        int widthView = rectView.width();
                        int heightView = rectView.height();

                        ViewGroup vparent = (ViewGroup) views.getParent();
                        // pos now holds the parent's screen position; adding the view's x and y
                        // inside the parent gives the view's own screen position.
                        vparent.getLocationOnScreen(pos);

                        rectView.offset(pos[0] + (int) views.getX(), pos[1] + (int) views.getY());

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthView, heightView);
                        params.leftMargin = rectView.left;
                        params.topMargin = rectView.top + startingHeightOffset;

                        // The circle's square is three times the view's longer side; a 100 x 40
                        // view gives a diameter of 300.
                        int diameter = 3 * Math.max(widthView, heightView);

                        FrameLayout.LayoutParams paramsCircle = new FrameLayout.LayoutParams(diameter, diameter);
                        // Centres the circle on the view; for 100 x 40 at left 200 the circle's
                        // left margin is 200 - 150 + 50 = 100.
                        paramsCircle.leftMargin = params.leftMargin - (diameter / 2) + (widthView / 2);
                        paramsCircle.topMargin = params.topMargin - (diameter / 2) + (heightView / 2);

                        CircleView mCircleView = new CircleView(getActivity());
                        mCircleView.setFillColor(getResources().getColor(R.color.white));

                        // The radius equals the view width, so the pulse grows to 100 px for the
                        // 100 x 40 example, inside the 150 px half-side.
                        mCircleView.setRadius(widthView);

                        mCircleView.setCenterX(diameter / 2);
                        mCircleView.setCenterY(diameter / 2);

                        setViewAnimation(mCircleView);

                        // The circle is added before the snapshot so the snapshot is drawn on top
                        // of it.
                        rl.addView(mCircleView, paramsCircle);
                        rl.addView(iv, params);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
        return view;
    }

    // Gives the view the background colour of its nearest coloured parent and returns its own previous colour
    public int setBackColor(View view) {
        // color stays 0, which is fully transparent, when no ancestor has a plain-colour
        // background.
        int color = 0;
        int ownColor = 0;
        Drawable colorDrawable = view.getBackground();
        if(colorDrawable instanceof ColorDrawable)
            ownColor = ((ColorDrawable) colorDrawable).getColor();
        ViewParent parent = view.getParent();

        // Walks up the ancestors and stops at the first one with a ColorDrawable, or at the first
        // parent that is not a View; a view in an uncoloured layout inside a white layout becomes
        // white.
        while (parent != null) {
            if(parent instanceof View) {
                Drawable drawable = ((View) parent).getBackground();

                if (drawable instanceof ColorDrawable) {
                    color = ((ColorDrawable) drawable).getColor();
                    break;
                }
                if(parent.getParent() != null) {
                    parent = parent.getParent();
                } else {
                    parent = null;
                }
            } else {
                parent = null;
            }
        }
        view.setBackgroundColor(color);
        // ownColor stays 0 when the view's background is not a plain colour; the caller then puts
        // the original background back itself.
        return ownColor;
    }

    /**
     * Reads the platform's status_bar_height dimension and returns 0 if that resource is absent.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void setViewAnimation(final CircleView circleView) {

        // The radius animates from 0 to the radius set beforehand. The fill colour has only an end
        // value, the same colour with alpha 0, so it starts from the current fill. Each second the
        // circle therefore grows from nothing while fading out.
        ValueAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(circleView,
                PropertyValuesHolder.ofFloat(CircleView.RADIUS, 0, circleView.getRadius()),
                PropertyValuesHolder.ofObject(CircleView.FILL_COLOR, AnimatorUtils.ARGB_EVALUATOR,
                        ColorUtils.setAlphaComponent(circleView.getFillColor(), 0)));
        pulseAnimator.setDuration(PULSE_DURATION_MILLIS);
        pulseAnimator.setInterpolator(PULSE_INTERPOLATOR);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimators.add(pulseAnimator);
        pulseAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the endless animators from driving circles whose view is gone; clearing
        // drops them so a recreated view starts with an empty list.
        for (ValueAnimator animator : pulseAnimators) {
            animator.cancel();
        }
        pulseAnimators.clear();
        super.onDestroyView();
    }

}
