/*
 * Posts a Profile result or error to the main looper, so the wrapped DBModel.ProfileCallback runs
 * on the Android main thread after this call returns.
 */
package net.quavilin.calories.db.callbacks;

import android.os.Handler;
import android.os.Looper;

import net.quavilin.calories.db.DBModel;
import net.quavilin.calories.obj.Profile;

public class MainThreadCallback<T> implements DBModel.ProfileCallback {

    private final DBModel.ProfileCallback wrappedCallback;

    public MainThreadCallback(DBModel.ProfileCallback wrappedCallback){
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public void onSuccess(Profile result) {
        // Posting happens without a null check, so the wrapped callback is first dereferenced
        // inside the task on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            wrappedCallback.onSuccess(result);
        });
    }

    @Override
    public void onError(Exception e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            wrappedCallback.onError(e);
        });
    }
}
