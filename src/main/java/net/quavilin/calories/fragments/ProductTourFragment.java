/*
 * Shows one page of a multi-page tour. newInstance packs a layout resource and a page index into
 * the arguments, onCreateView inflates that layout and reloads the index into mIDl, and
 * onViewCreated fills in the views that page's layout holds. Pages 0 to 2 set a localized title
 * and a logo found through LC with a bundled fallback, and adjust the scaling of extra image
 * views. Pages 3 and 4 set only a logo drawable, and any other index leaves the layout untouched.
 */
package net.quavilin.calories.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;

public class ProductTourFragment extends Fragment {
    /**
     * Page index that picks the branch in onViewCreated; onCreateView resets it from the
     * arguments, so the Bundle value wins after recreation.
     */
    public int mIDl = 0;
    static final String LAYOUT_ID = "layoutid";
    static final String PAGE_NUM = "pagenum";

    // Set the layout and page index for each card

    public static ProductTourFragment newInstance(int layoutId,int Num) {
        // Callers must build the fragment here, because onCreateView reads the layout id only from
        // getArguments().
        ProductTourFragment pane = new ProductTourFragment();
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, layoutId);
        args.putInt(PAGE_NUM, Num);
        pane.setArguments(args);
        // Like the layout id, the page index is also put into the arguments Bundle so it survives
        // recreation.
        pane.mIDl = Num;
        return pane;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A missing key yields -1, which is not a valid layout resource, so inflating would fail;
        // the page index instead falls back to the current field value.
        int layoutId = getArguments().getInt(LAYOUT_ID, -1);
        mIDl = getArguments().getInt(PAGE_NUM, mIDl);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return (ViewGroup) inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LC.getInstance();


        if (mIDl==0) {
            // Any exception while filling page 0, such as a missing or differently typed view, is
            // caught and dropped, so the page still shows.
            try {
                TextView textView_titel = (TextView) view.findViewById(R.id.textView7);
                textView_titel.setText(LC.getString(
                        "convenient", R.string.convenient));


                SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.img_logo);
                // A non-null path loads the logo from assets, and null falls back to the drawable
                // resource packed with the app.
                String logo = LC.getImagePathFromAsset("backup_logo_01");
                if (logo != null)
                    imageView.setImage(ImageSource.asset(logo));
                else
                    imageView.setImage(ImageSource.resource(R.drawable.backup_logo_01));
            }catch (Exception e){}
        }


        if (mIDl==1) {
            TextView textView_titel = (TextView) view.findViewById(R.id.textView7);
            textView_titel.setText(LC.getString(
                    "accurate", R.string.accurate));

            SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.img_logo);
            String logo = LC.getImagePathFromAsset("backup_logo_01");
            if (logo != null)
                imageView.setImage(ImageSource.asset(logo));
            else
                imageView.setImage(ImageSource.resource(R.drawable.backup_logo_01));

            SubsamplingScaleImageView imageView1= (SubsamplingScaleImageView) view.findViewById(R.id.w1_1);
            // CENTER_INSIDE scales the w1_1 image so the whole picture fits inside the view.
            imageView1.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        }


        if (mIDl==2) {
            SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.img_logo);
            String logo = LC.getImagePathFromAsset("backup_logo_01");
            if (logo != null)
                imageView.setImage(ImageSource.asset(logo));
            else
                imageView.setImage(ImageSource.resource(R.drawable.backup_logo_01));

            TextView textView_titel = (TextView) view.findViewById(R.id.textView7);
            textView_titel.setText(LC.getString(
                    "global_name", R.string.global_name));

            SubsamplingScaleImageView imageView1= (SubsamplingScaleImageView) view.findViewById(R.id.imageView5_k);
            imageView1.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);

            SubsamplingScaleImageView imageView2= (SubsamplingScaleImageView) view.findViewById(R.id.imageView5);
            // Unlike imageView5_k, imageView5 uses CENTER_CROP, which fills the view and crops the
            // edges that overflow.
            imageView2.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);

        }


        if (mIDl==3) {
            // Pages 3 and 4 cast img_logo to a plain ImageView, while pages 0 to 2 cast it to
            // SubsamplingScaleImageView, so each page's layout must declare that id with the
            // matching view type or the cast throws.
            ImageView imageView = (ImageView) view.findViewById(R.id.img_logo);
            imageView.setImageDrawable(LC.getDrawable("logo2_2", R.drawable.logo2_2));
        }

        if (mIDl == 4)
        {
            ImageView imageView = (ImageView) view.findViewById(R.id.img_logo);
            imageView.setImageDrawable(LC.getDrawable("logo1_2_min", R.drawable.logo1_2_min));
        }
        Log.d("TAG", "mIDl = "+mIDl);
    }
}
