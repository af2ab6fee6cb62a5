// Stand-in for MPAndroidChart's ColorTemplate (not the real library): a few colour palettes for
// chart slices and bars.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(186, 230, 160), Color.rgb(255, 236, 150), Color.rgb(255, 200, 150),
            Color.rgb(160, 210, 240), Color.rgb(240, 170, 190)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 60, 110), Color.rgb(250, 150, 50), Color.rgb(245, 210, 60),
            Color.rgb(100, 190, 100), Color.rgb(60, 160, 210)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 40, 40), Color.rgb(240, 160, 20), Color.rgb(60, 150, 60),
            Color.rgb(40, 100, 180), Color.rgb(130, 60, 160)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 235, 235), Color.rgb(170, 215, 220), Color.rgb(130, 190, 200),
            Color.rgb(100, 160, 180), Color.rgb(60, 120, 150)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(70, 110, 150), Color.rgb(150, 110, 100), Color.rgb(150, 140, 110),
            Color.rgb(120, 150, 110), Color.rgb(150, 110, 140)
    };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
