/*
 * Plain ViewPager subclass that adds no behaviour; the second constructor is the one layout
 * inflation calls with the XML attributes.
 */
package net.quavilin.calories.listview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the product list screen (content_spisok).
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
