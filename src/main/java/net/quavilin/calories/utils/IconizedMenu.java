/*
 * Builds a popup menu on an appcompat MenuBuilder and shows it through a MenuPopupHelper anchored
 * to a view, with icons forced on. Callers fill the menu through getMenu(), set a listener, then
 * call show(). When an item is chosen, the builder calls back onMenuItemSelected, which passes the
 * item on to the listener.
 */
package net.quavilin.calories.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * Popup menu anchored to a view that, unlike PopupMenu, shows the items' icons.
 */
@SuppressLint("RestrictedApi")
public class IconizedMenu implements MenuBuilder.Callback {

    private final MenuBuilder mMenu;
    private final MenuPopupHelper mPopup;
    private OnMenuItemClickListener mMenuItemClickListener;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public IconizedMenu(Context context, View anchor) {
        mMenu = new MenuBuilder(context);
        // Registers this object as the builder's callback, which is how item selections reach
        // onMenuItemSelected.
        mMenu.setCallback(this);
        mPopup = new MenuPopupHelper(context, mMenu, anchor);
        mPopup.setForceShowIcon(true);
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void show() {
        mPopup.show();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
        // With no listener set, the selection is reported as not handled by returning false.
        if (mMenuItemClickListener != null) {
            return mMenuItemClickListener.onMenuItemClick(item);
        }
        return false;
    }

    @Override
    public void onMenuModeChange(@NonNull MenuBuilder menu) {
    }
}
