/*
 * Shows one pager page holding a single zoomable image downloaded with Picasso. newInstance builds
 * the page, keeps the three listeners in fields, and puts the page index and image list into the
 * arguments. onCreate then restores both into pageNumber and the static list. onCreateView picks
 * this page's path, reports the start, and calls loadImages. loadImages shows a spinner until the
 * Target gets a bitmap, then reports success. On failure it reports the failure and offers a
 * snackbar retry that repeats the load.
 */
package net.quavilin.calories.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.ObjImages;

public class ImagesPagerAdapterFragment extends Fragment {
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    static final String ARGUMENT_PAGE_MAP = "arg_page_map";
    static final String ARGUMENT_IMAGES = "arg_images";
    private static String TAG = "ImagesPagerAdapterFragment";
    /**
     * Index into images for this page, read from the arguments in onCreate.
     */
    int pageNumber;
    /**
     * Static, so each newInstance call replaces the list for pages that already exist. A page
     * that the system recreates takes it back from its arguments.
     */
    static List<ObjImages> images;
    static Integer id_otel;
    FragmentManager fm;
    String RootDir_full;
    boolean is_only_map;
    boolean is_show_map;
    boolean pageMap = false;

    /**
     * The listeners live only in instance fields, not in the arguments, so a page recreated by the
     * system has them null. Every place that fires them checks for null first.
     */
    private StartLoadImageListener startLoadImageListener;
    private SuccessLoadImageListener successLoadImageListener;
    private FailedLoadImageListener failedLoadImageListener;

    /**
     * The page number and the list go into the arguments Bundle; the list is also handed over
     * through the static field.
     */
    public ImagesPagerAdapterFragment newInstance(int page, List<ObjImages> img,
                                                  StartLoadImageListener p_startLoadImageListener,
                                                  SuccessLoadImageListener p_successLoadImageListener,
                                                  FailedLoadImageListener p_failedLoadImageListener) {
        images = img;
        ImagesPagerAdapterFragment pageFragment = new ImagesPagerAdapterFragment();
        pageFragment.startLoadImageListener = p_startLoadImageListener;
        pageFragment.successLoadImageListener = p_successLoadImageListener;
        pageFragment.failedLoadImageListener = p_failedLoadImageListener;
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        // The list is copied into an ArrayList so the Bundle gets a Serializable list whatever
        // List type the caller passed. Its elements must also be serializable when the Bundle is
        // saved.
        arguments.putSerializable(ARGUMENT_IMAGES, new ArrayList<>(img));
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance. A page created any other way has null arguments,
        // and this line throws.
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
        // Replaces the shared static list with the copy this page was built with.
        images = (List<ObjImages>) getArguments().getSerializable(ARGUMENT_IMAGES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RootDir_full = inet.getPathChat30SD("OnlineTur.ru", true, false);
        View view = inflater.inflate(R.layout.pager_image_item, container, false);

        final CoordinatorLayout coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        final SubsamplingScaleImageView imageView = view.findViewById(R.id.imageView);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        TextView txDate = view.findViewById(R.id.txDate);
        // The date label in the layout is always hidden on this page.
        txDate.setVisibility(View.GONE);

        // Stays empty if this page's entry is null.
        String iImg_url = "";
        if (images.get(pageNumber) != null) {
            try {
                iImg_url = images.get(pageNumber).getPath();
            } catch (Exception e) {
                // An exception while reading this page's path falls back to the first image's
                // path.
                iImg_url = images.get(0).getPath();
            }
        }

        final String iImg_url2 = iImg_url;
        // The start is reported once per view creation. Snackbar retries call loadImages directly
        // and do not report it again.
        if (startLoadImageListener != null) {
            startLoadImageListener.onStart();
        }
        loadImages(coordinatorLayout, imageView, progressBar, iImg_url2);
        return view;
    }

    private void loadImages(final CoordinatorLayout coordinatorLayout, final SubsamplingScaleImageView imageView, final ProgressBar progressBar, final String iImg_url) {
        // Hides the image and shows the spinner. Success swaps them back, while failure leaves the
        // spinner showing under the retry snackbar.
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Utils.Logd(TAG, "Picasso onBitmapLoaded");
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // Hands the bitmap to the subsampling view, which provides pan and zoom.
                imageView.setImage(ImageSource.bitmap(bitmap));
                if (successLoadImageListener != null) {
                    successLoadImageListener.onSuccess();
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Utils.Logd(TAG, "Picasso onBitmapFailed");
                if (failedLoadImageListener != null) {
                    failedLoadImageListener.onFailed();
                }
                Utils.Logd(TAG, "LoadImage2 = " + iImg_url);
                // The indefinite snackbar stays until the user taps its action. That action reruns
                // this method with the same views and URL and creates a new Target.
                Snackbar.make(coordinatorLayout, LC.getString("loading_error", R.string.loading_error), Snackbar.LENGTH_INDEFINITE)
                        .setAction(LC.getString("return_snackbar", R.string.return_snackbar), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadImages(coordinatorLayout, imageView, progressBar, iImg_url);
                            }
                        }).show();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Utils.Logd(TAG, "Picasso onPrepareLoad");
            }
        };
        //сохранить Target в  объект, который имеет такой же жизненый цикл, как и ImageView
        imageView.setTag(target);
        //скачать изображение
        Picasso.get().load(iImg_url).into(target);
    }

    /**
     * A second loader that shows a loading snackbar and lets Picasso fill a plain ImageView with a
     * placeholder. It then copies that view's bitmap into the zoomable view. On error it offers a
     * retry that repeats the whole call, and is_local is only passed through to that retry.
     */
    private void LoadImage(final CoordinatorLayout coordinatorLayout, final SubsamplingScaleImageView imageView, final String iImg_url, final ImageView iv, final boolean is_local) {
        final Snackbar snackbar = Snackbar.make(coordinatorLayout, "Загрузка...", Snackbar.LENGTH_INDEFINITE).setAction("Action", null);
        snackbar.show();

        Log.d(TAG, "LoadImage = " + iImg_url);

        Picasso.get()
                .load(iImg_url)
                .placeholder(R.drawable.progress_animation)
                .into(iv, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess = ");
                        // Relies on the drawable Picasso has placed in iv being a BitmapDrawable.
                        Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                        imageView.setImage(ImageSource.bitmap(bitmap));
                        snackbar.dismiss();
                    }

                    @Override
                    public void onError(Exception e) {
                        // The loading snackbar is dismissed before the error snackbar appears, so
                        // only one is on screen.
                        snackbar.dismiss();
                        Log.d(TAG, "LoadImage2 = " + iImg_url);
                        Snackbar.make(coordinatorLayout, "Ошибка при загрузке", Snackbar.LENGTH_INDEFINITE)
                                .setAction("Повтор", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoadImage(coordinatorLayout, imageView, iImg_url, iv, is_local);
                                    }
                                }).show();
                    }
                });
    }

    /**
     * Hooks around one page's load: start fires from onCreateView, and success or failure fires
     * from the Picasso target.
     */
    public interface StartLoadImageListener {
        void onStart();
    }

    public interface SuccessLoadImageListener {
        void onSuccess();
    }

    public interface FailedLoadImageListener {
        void onFailed();
    }
}
