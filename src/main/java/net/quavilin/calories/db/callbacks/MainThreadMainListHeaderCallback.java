/*
 * Forwards a list of MainListHeader results, or an error, to a wrapped
 * DBModel.MainListHeaderCallback on the Android main thread, each time through a new Handler
 * posting to the main looper.
 */
package net.quavilin.calories.db.callbacks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import net.quavilin.calories.db.DBModel;
import net.quavilin.calories.obj.MainListHeader;

public class MainThreadMainListHeaderCallback implements DBModel.MainListHeaderCallback {

    private final DBModel.MainListHeaderCallback wrappedCallback;

    public MainThreadMainListHeaderCallback(DBModel.MainListHeaderCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public void onSuccess(ArrayList<MainListHeader> result) {
        // A null wrapped callback skips posting; otherwise delivery is queued behind work already
        // pending on the main thread.
        if (wrappedCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> wrappedCallback.onSuccess(result));
        }
    }

    @Override
    public void onError(Exception e) {
        if (wrappedCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> wrappedCallback.onError(e));
        }
    }
}
