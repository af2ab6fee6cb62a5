package net.quavilin.calories.Helper;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavilin.calories.Utils;

/**
 * In-app event bus. An observer registers for an id and gets every post of that id, on the
 * posting thread, in the order of registration. An observer may remove itself or others while a
 * post is delivered; the post goes on over the list as it was when it started.
 */
public class NotificationCenter {
    private static final String TAG = "NotificationCenter";

    private static int totalEvents = 1;

    public static final int actionAuth = totalEvents++;
    public static final int openItemMenu = totalEvents++;
    public static final int stepsAdd = totalEvents++;
    public static final int toastSpisokActivity = totalEvents++;
    public static final int updateSpisokActivity = totalEvents++;

    private final HashMap<Integer, ArrayList<NotificationCenterDelegate>> observers = new HashMap<>();

    private static volatile NotificationCenter globalInstance;

    public static NotificationCenter getGlobalInstance() {
        NotificationCenter localInstance = globalInstance;
        if (localInstance == null) {
            synchronized (NotificationCenter.class) {
                localInstance = globalInstance;
                if (localInstance == null) {
                    globalInstance = localInstance = new NotificationCenter();
                }
            }
        }
        return localInstance;
    }

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> copy;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> objects = observers.get(id);
            if (objects == null || objects.isEmpty()) {
                Utils.Logd(TAG, "postNotificationName no observers id=" + id);
                return;
            }
            copy = new ArrayList<>(objects);
        }
        for (NotificationCenterDelegate obj : copy) {
            synchronized (observers) {
                ArrayList<NotificationCenterDelegate> objects = observers.get(id);
                // skip an observer removed by an earlier one during this post
                if (objects == null || !objects.contains(obj)) {
                    continue;
                }
            }
            obj.didReceivedNotification(id, 0, args);
        }
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> objects = observers.get(id);
            if (objects == null) {
                objects = new ArrayList<>();
                observers.put(id, objects);
            }
            if (!objects.contains(observer)) {
                objects.add(observer);
            }
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> objects = observers.get(id);
            if (objects != null) {
                objects.remove(observer);
            }
        }
    }
}
