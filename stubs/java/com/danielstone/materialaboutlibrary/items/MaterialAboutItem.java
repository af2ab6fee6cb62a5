// Stand-in for material-about-library's MaterialAboutItem (not the real library): one row of a
// card, which builds its own view.
package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.view.View;

public abstract class MaterialAboutItem {

    public abstract View createView(Context context);
}
