/*
 * Delivers a DnevnikSummary or an error to a wrapped DBModel.DnevnikSummaryCallback on the Android
 * main thread by posting a task to the main looper, so the caller's thread never runs the wrapped
 * code.
 */
package net.quavilin.calories.db.callbacks;

import android.os.Handler;
import android.os.Looper;

import net.quavilin.calories.db.DBModel;
import net.quavilin.calories.db.DnevnikSummary;

public class MainThreadDnevnikSummaryCallback implements DBModel.DnevnikSummaryCallback {

    private final DBModel.DnevnikSummaryCallback wrappedCallback;

    public MainThreadDnevnikSummaryCallback(DBModel.DnevnikSummaryCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public void onSuccess(DnevnikSummary result) {
        if (wrappedCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> wrappedCallback.onSuccess(result));
        }
    }

    @Override
    public void onError(Exception e) {
        // Errors take the same route and are also dropped when no callback was wrapped.
        if (wrappedCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> wrappedCallback.onError(e));
        }
    }
}
