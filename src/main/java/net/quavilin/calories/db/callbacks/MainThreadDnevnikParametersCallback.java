/*
 * Moves an objParameters result or an error onto the Android main thread for a wrapped
 * DBModel.DnevnikParametersCallback, queuing each delivery on the main looper rather than calling
 * it directly.
 */
package net.quavilin.calories.db.callbacks;

import android.os.Handler;
import android.os.Looper;

import net.quavilin.calories.db.DBModel;
import net.quavilin.calories.obj.objParameters;

public class MainThreadDnevnikParametersCallback implements DBModel.DnevnikParametersCallback {

    private final DBModel.DnevnikParametersCallback wrappedCallback;

    public MainThreadDnevnikParametersCallback(DBModel.DnevnikParametersCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public void onSuccess(objParameters result) {
        // Without a wrapped callback nothing is posted, so the result is discarded.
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
