// Stand-in for material-about-library's MaterialAboutCard (not the real library): a titled group
// of items.
package com.danielstone.materialaboutlibrary.model;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItem;

import java.util.ArrayList;
import java.util.List;

public class MaterialAboutCard {
    private final CharSequence title;
    private final int titleColor;
    private final List<MaterialAboutItem> items;

    private MaterialAboutCard(Builder b) {
        title = b.title;
        titleColor = b.titleColor;
        items = new ArrayList<>(b.items);
    }

    public CharSequence getTitle() {
        return title;
    }

    /** 0 when no colour was set. */
    public int getTitleColor() {
        return titleColor;
    }

    public List<MaterialAboutItem> getItems() {
        return items;
    }

    public static class Builder {
        private CharSequence title;
        private int titleColor;
        private final List<MaterialAboutItem> items = new ArrayList<>();

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder addItem(MaterialAboutItem item) {
            if (item != null) {
                items.add(item);
            }
            return this;
        }

        public MaterialAboutCard build() {
            return new MaterialAboutCard(this);
        }
    }
}
