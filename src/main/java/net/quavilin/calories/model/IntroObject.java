/*
 * Holds one bitmap, one drawable and one view in separate mutable slots; each setter replaces only
 * its own field, and each getter returns null until that field has been set.
 */
package net.quavilin.calories.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public class IntroObject {

    private Bitmap bitmap;
    private Drawable drawable;
    private View view;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
