/*
 * Relays calendar-day results and errors, reported on any thread, to a wrapped
 * DBModel.CalendarDaysCallback on the Android main thread. Each call queues a task on the main
 * looper and returns at once, so delivery is always deferred.
 */
package net.quavilin.calories.db.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Collection;

import net.quavilin.calories.db.DBModel;

public class MainThreadCalendarDaysCallback implements DBModel.CalendarDaysCallback {

    private final DBModel.CalendarDaysCallback wrappedCallback;

    public MainThreadCalendarDaysCallback(DBModel.CalendarDaysCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public void onSuccess(Collection<CalendarDay> result) {
        // With no wrapped callback the result is dropped silently.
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
