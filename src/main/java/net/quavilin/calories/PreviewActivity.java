/*
 * Shows an image full screen with pinch zoom: a single picture, or, when the "tip" extra is 3, a
 * swipeable pager of images decoded from JSON. The field iImg_url holds the URL currently on
 * screen. onCreate seeds it, page changes update it, and the share action and the retry snackbar
 * both read it. LoadImage fetches with Picasso into an off-screen ImageView and copies the bitmap
 * into the zoomable view. When the "chat_preview_image_save" preference is on and the avatar flag
 * is 0, it also writes the picture as a PNG to a folder and, below Android 10, adds it to
 * MediaStore.
 */
package net.quavilin.calories;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.adapter.ImagesPagerAdapterFragment;
import net.quavilin.calories.obj.ObjImages;

/**
 * Activity that opens with intent extras and returns to ChatActivity from the home button.
 */
public class PreviewActivity extends AppCompatActivity {
    private static String TAG = "PreviewActivity";
    /**
     * Last bitmap loaded into the zoom view, kept so a later save can compress it again.
     */
    Bitmap bitmap;
    SubsamplingScaleImageView imageView;
    /**
     * Cache file name, built from the "id" extra in onCreate (for example id "42" gives "42.png").
     */
    String fileName_full = "";
    String RootDir_full = "";
    Context ctx;
    Snackbar snackbar;
    LinearLayout coordinatorLayout;
    List<ObjImages> datasets_full;
    MyFragmentPagerAdapter pagerAdapter;
    int mAvatar;
    /**
     * URL currently shown, which share and retry read; a page swipe replaces it.
     */
    String iImg_url;
    String img_chat_min = "";
    Boolean mSaveImage;
    String mId = "";
    /**
     * Display mode from the intent; 3 selects the pager, and any other value selects the single
     * zoomable image.
     */
    int iTip = 1;
    /**
     * Retry action attached to the error snackbars.
     */
    View.OnClickListener mOnClickListener;
    /**
     * Kept in a field because Picasso holds Target objects only weakly, so a local would be
     * collected before the share bitmap arrives.
     */
    Target shareTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and home button are set from the extras before either display mode is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ctx = this;
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Defaults to false, so nothing is written to storage unless the user enabled it.
        mSaveImage = prefs.getBoolean("chat_preview_image_save", false);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        Intent mIntent = getIntent();
        mId = mIntent.getStringExtra("id");
        img_chat_min = mIntent.getStringExtra("img_chat_min");
        final String mTitle = mIntent.getStringExtra("title");
        mAvatar = mIntent.getIntExtra("avatar", 0);
        iImg_url = mIntent.getStringExtra("img_url");
        iTip = mIntent.getIntExtra("tip", 1);
        if (actionBar != null) {
            actionBar.setTitle(mTitle);
        }
        inet.getPathChat30SD("images", false, false);
        // Off-screen ImageView that Picasso decodes into; its drawable is then handed to the
        // zoomable view.
        final ImageView iv = new ImageView(this);
        imageView = this.findViewById(R.id.imageView);
        final ViewPager pager = this.findViewById(R.id.pager);
        final TabLayout tabLayout = this.findViewById(R.id.tabDots);
        tabLayout.setupWithViewPager(pager, true);


        // Cache location used both to test for an earlier download and as the save target in
        // LoadImage.
        fileName_full = mId + ".png";
        RootDir_full = inet.getPathChat30SD("SIT 30", true, false);

        if (iTip == 3) {
            final String iImages = mIntent.getStringExtra("images");
            final Gson gson = new Gson();
            // Parses the "images" extra as a JSON array of ObjImages.
            datasets_full = gson.fromJson(iImages, new TypeToken<Collection<ObjImages>>() {
            }.getType());
            // Finds the page whose path equals "img_chat_min". If several match, the last one
            // wins; if none match, the pager starts at 0 and iImg_url keeps its extra value.
            int myPosition = 0;
            for (int i = 0; i < datasets_full.size(); i++) {
                if (img_chat_min.equals(datasets_full.get(i).getPath())) {
                    iImg_url = datasets_full.get(i).getPath();
                    myPosition = i;
                }
            }

            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), datasets_full);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Moves the caption to the subtitle on every swipe and records the visible
                    // path for sharing.
                    actionBar.setTitle("");
                    actionBar.setSubtitle(mTitle);
                    Utils.Logd(TAG, "FILE_IMAGES = " + datasets_full.get(i).getPath());
                    iImg_url = datasets_full.get(i).getPath();
                }
            });
            // ViewPager raises limits below 1 to 1, so neighbouring pages are still created.
            pager.setOffscreenPageLimit(0);
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(myPosition);
            // Selecting page 0 when the pager is already on 0 fires no selection event, so the
            // title is moved to the subtitle here by hand.
            if (myPosition == 0) {
                actionBar.setTitle("");
                actionBar.setSubtitle(mTitle);
            }
        } else {
            pager.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Unless the avatar flag is 1, the small chat image URL replaces the "img_url" extra
            // as the source.
            if (mAvatar != 1) {
                iImg_url = img_chat_min;
                Utils.Logd("TAG", "img_chat_min = " + img_chat_min);
            }
            Utils.Logd("TAG", "RootDir_full RootDir_full = " + RootDir_full + RootDir_full);
            // An existing cache file skips the loading snackbar and the save step. Picasso still
            // loads iImg_url, and a failure here is silent.
            if (new File(RootDir_full, fileName_full).exists()) {
                Picasso.get().load(iImg_url).into(iv, new Callback() {
                    @Override
                    public void onSuccess() {
                        Utils.Logd("TAG", "onSuccess = from file ");
                        bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                        imageView.setImage(ImageSource.bitmap(bitmap));
                    }

                    @Override
                    public void onError(Exception e) { }
                });
            } else {
                LoadImage(iImg_url, iv, false);
            }
        }

        // Assigned after the first load may already have started; the snackbars read this field
        // only when their error callback builds them.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadImage(iImg_url, iv, false);
            }
        };

    }

    /**
     * Writes the bitmap to the shared file, then wraps it in a content URI through the app's
     * FileProvider. The URI is granted read access so the app picked in the chooser can open it.
     * If writing fails, a toast is shown and no chooser opens.
     */
    public void onShareItem(Bitmap bitmap) {
        Uri uri = null;
        File file = null;
        try {
            file = getFileShareImage(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ctx, LC.getString("error_has_occurred", R.string.error_has_occurred), Toast.LENGTH_LONG).show();
            return;
        }
        uri = FileProvider.getUriForFile(ctx, "net.quavilin.calories.fileprovider", file);
        if (uri != null) {
            Intent mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_SEND);
            mIntent.setType("image/*");
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mIntent.setDataAndType(uri, getContentResolver().getType(uri));
            mIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(mIntent, LC.getString("share_via", R.string.share_via)));
        }
    }

    public Uri getLocalBitmap(Bitmap bitmap) {
        Uri bmpUri = null;
        try {
            File file = getFileShareImage(bitmap);
            bmpUri = Uri.fromFile(file);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(ctx, LC.getString("error_has_occurred", R.string.error_has_occurred), Toast.LENGTH_LONG).show();
        }
        return bmpUri;
    }

    // ---Write the bitmap to the app's external pictures folder and return the file---
    private File getFileShareImage(Bitmap bmp) throws IOException {
        // The name is fixed, so each share overwrites the previous image.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value 90 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
        out.close();
        return file;
    }


    /**
     * Shows an indefinite "loading..." snackbar, then loads the URL with Picasso. On success it
     * fills the zoom view and may save the bitmap. On failure it replaces the snackbar with an
     * error that offers a retry.
     */
    private void LoadImage(final String iImg_url, final ImageView iv, final boolean is_share) {
        Utils.Logd(TAG, "iImg_url=" + iImg_url);
        snackbar = Snackbar.make(coordinatorLayout, LC.getString("loading", R.string.loading) + "...", Snackbar.LENGTH_INDEFINITE)
                .setAction("Action", null);
        snackbar.show();
        // The parameter iImg_url shadows the field of the same name, but a retry passes the
        // field's current value.
        Picasso.get().load(iImg_url).into(iv, new Callback() {
            @Override
            public void onSuccess() {
                Utils.Logd(TAG, "onSuccess = ");
                // Assumes Picasso set a BitmapDrawable on the helper view.
                bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                imageView.setImage(ImageSource.bitmap(bitmap));
                snackbar.dismiss();
                // Saves only for non-avatar images and only when the preference allows it.
                if (mAvatar == 0 && mSaveImage) {
                    Utils.Logd("TAG", "file=" + RootDir_full + fileName_full);
                    try {
                        final File file = new File(RootDir_full, fileName_full);
                        file.createNewFile(); //if file already exists will do nothing
                        Bitmap img = bitmap;
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The quality 0 is ignored for PNG; the whole image is written to memory
                        // first, then to the file in one write.
                        img.compress(Bitmap.CompressFormat.PNG, 0, stream);
                        byte[] byteArray = stream.toByteArray();
                        // try-with-resources closes the stream even if write or flush throws; that
                        // exception is caught just below.
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(byteArray);
                            fos.flush();
                        }
                    } catch (IOException e) {
                        snackbar.dismiss();
                        Snackbar.make(coordinatorLayout, LC.getString("loading_error", R.string.loading_error), Snackbar.LENGTH_INDEFINITE)
                                .setAction(LC.getString("replay", R.string.replay), mOnClickListener)
                                .show();
                        // Returning here skips the MediaStore step, because the file may be
                        // incomplete.
                        return;
                    }

                    final File file = new File(RootDir_full, fileName_full);
                    // This registers the file in MediaStore by its absolute path (the DATA column)
                    // under a fixed title. From Android 10 the media store refuses a path (it threw
                    // here), so the picture stays in the app's own folder.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                        addImageToGallery(getContentResolver(), "png", file);
                }
            }

            @Override
            public void onError(Exception e) {
                Utils.Logd(TAG, "onError = " + e.getMessage());
                snackbar.dismiss();
                Snackbar.make(coordinatorLayout, LC.getString("loading_error", R.string.loading_error), Snackbar.LENGTH_INDEFINITE)
                        .setAction(LC.getString("replay", R.string.replay), mOnClickListener)
                        .show();
            }
        });
    }

    /**
     * Builds the MediaStore row with both date columns set to the current time in milliseconds and
     * the MIME type "image/" plus imgType. It returns the new row's URI.
     */
    public Uri addImageToGallery(ContentResolver cr, String imgType, File filepath) {
        final ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, "Sample Studio");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "");
        values.put(MediaStore.Images.Media.DESCRIPTION, "");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + imgType);
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

        // Points the row at the file by absolute path instead of copying the bytes.
        values.put(MediaStore.Images.Media.DATA, filepath.toString());

        return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.preview_menu, menu);
        // Sharing is offered only when the avatar flag is 0.
        menu.findItem(R.id.action_share).setVisible(mAvatar == 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Utils.Logd("TAG", "Button BACK");
            // Returns to the chat screen instead of the default up behaviour.
            startActivityAfterCleanup(ChatActivity.class);
            return true;
        }
        if (id == R.id.action_share) {
            // The share action loads iImg_url again, as a bitmap, instead of reusing the field
            // bitmap. A failed load does nothing.
            shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap _bitmap, Picasso.LoadedFrom from) {
                    onShareItem(_bitmap);
                }

                @Override
                public void onBitmapFailed(Exception errorDrawable, Drawable placeHolderDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.get().load(iImg_url).into(shareTarget);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startActivityAfterCleanup(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        // REORDER_TO_FRONT brings an existing chat activity forward instead of creating another;
        // finish() then removes this preview.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    /**
     * Pager adapter that creates a new ImagesPagerAdapterFragment for each position, passing the
     * position and the whole image list.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        List<ObjImages> images;
        boolean is_show_map = false;
        Integer mId_otel;

        public MyFragmentPagerAdapter(FragmentManager fm, List<ObjImages> values) {
            // Pages are created lazily, so getCount must match the list's size.
            super(fm, 1);
            images = values;
        }

        @Override
        public Fragment getItem(int position) {
            ImagesPagerAdapterFragment fragment = new ImagesPagerAdapterFragment();
            fragment = fragment.newInstance(position, images, null, null, null);
            return fragment;
        }

        @Override
        public int getCount() {
            return images.size();
        }

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Changes a copy of the configuration and then pushes it into the shared Resources object.
        Configuration config = new Configuration(res.getConfiguration());
        float mCurrentScale = SC.getInstance().loadFloat("FONT_SIZE", 1f);
        config.fontScale = mCurrentScale;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
