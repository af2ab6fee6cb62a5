// Stand-in for MPAndroidChart's Description (not the real library): a short text in the chart's
// corner, off when it is empty or disabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
