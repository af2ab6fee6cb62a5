/*
 * Hands a list of Prod results, or an error, from the calling thread to a wrapped
 * DBModel.DnevnikArrayCallback on the Android main thread by posting to the main looper. A null
 * wrapped callback makes both methods no-ops.
 */
package net.quavilin.calories.db.callbacks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import net.quavilin.calories.db.DBModel;
import net.quavilin.calories.obj.Prod;

public class MainThreadDnevnikArrayCallback implements DBModel.DnevnikArrayCallback {

    private final DBModel.DnevnikArrayCallback wrappedCallback;

    public MainThreadDnevnikArrayCallback(DBModel.DnevnikArrayCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public void onSuccess(ArrayList<Prod> result) {
        if (wrappedCallback != null) {
            // The same list object is posted, not a copy.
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
