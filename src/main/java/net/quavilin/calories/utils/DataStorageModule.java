/*
 * Buffers step records as a single JSON list in SharedPreferences, uploads them in batches and
 * schedules the periodic worker that produces them. saveDataRecord appends a record, and
 * sendDataToServer posts the whole stored list. On a good response, removeSentRecords drops only
 * the records that were in that batch. shouldSkipWorker and updateWorkerTime together limit worker
 * runs to one per minute through a stored last-run time.
 */
package net.quavilin.calories.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.DataRecord;
import net.quavilin.calories.obj.ObjChat0;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataStorageModule {
    private static final String TAG = "DataStorageModule";
    private static final String SHARED_PREFS_NAME = "data_storage_module_prefs";
    private static final String KEY_STORED_RECORDS = "key_stored_records";
    // Минимальный интервал между выполнением воркера (в мсек)
    private static final long MIN_TIME_DIFFERENCE_MS = 60 * 1000;
    private static final String PREFS_NAME = "StepWorkerPrefs";
    private static final String UNIQUE_WORKER_NAME = "DataStorageWorker";

    /**
     * Планирование PeriodicWorkRequest на 15 мин
     * (минимум, WorkManager не позволит меньше)
     */
    public static void scheduleDataStorageWorker() {
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(
                DataStorageWorker.class,
                15, TimeUnit.MINUTES  // Минимальный интервал
        ).build();

        int pereodic = (int)SC.getInstance().loadLong("PEREODIC_WORKER", 0);
        // When the value loaded for PEREODIC_WORKER is below 10 (0 included), the existing
        // periodic work is cancelled so the KEEP enqueue below installs this new request.
        // Otherwise KEEP leaves any work already scheduled, and its timing, unchanged.
        if(pereodic < 10) {
            WorkManager.getInstance(App.applicationContext).cancelUniqueWork(UNIQUE_WORKER_NAME);

        }
        WorkManager.getInstance(App.applicationContext)
                .enqueueUniquePeriodicWork(
                        UNIQUE_WORKER_NAME,
                        ExistingPeriodicWorkPolicy.KEEP, // Оставляем существующий, если уже запущен
                        workRequest
                );
    }

    /**
     * Сохраняет данные в локальное хранилище (SharedPreferences).
     */
    public static synchronized void saveDataRecord(Context context, DataRecord record) {
        // The whole list is read, appended to and written back under the class lock shared with
        // removeSentRecords, so within the process an append cannot be lost between another
        // caller's read and write. apply updates the in-memory preferences at once, so the next
        // read already sees the new record.
        List<DataRecord> records = getStoredRecords(context);
        records.add(record);
        storeRecords(context, records);
        Utils.Logd(TAG, "Record saved. Total count: " + records.size());
    }

    private static List<DataRecord> getStoredRecords(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_STORED_RECORDS, null);
        // A missing key gives a new empty list; malformed JSON would make Gson throw
        // JsonSyntaxException.
        if (json == null) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson builds DataRecord objects rather than
        // maps.
        Type type = new TypeToken<List<DataRecord>>() {}.getType();
        List<DataRecord> records = gson.fromJson(json, type);
        return (records != null) ? records : new ArrayList<>();
    }

    private static void storeRecords(Context context, List<DataRecord> records) {
        Gson gson = new Gson();
        String json = gson.toJson(records);

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_STORED_RECORDS, json);
        editor.apply();
    }

    /**
     * Отправка/очистка локальных данных.
     */
    public static void sendDataToServer(Context context) {
        List<DataRecord> records = getStoredRecords(context);
        if (records.isEmpty()) {
            Utils.Logd(TAG, "No data to send.");
            return;
        }
        String jsonData = new Gson().toJson(records);
        // The batch size is fixed here; records saved while the request is in flight are appended
        // after these and survive the later removal.
        final int sentCount = records.size();
        String installID = Installation.id(App.applicationContext);
        String token_auth = Utils.getToken_auth();

        App.getApi().sendDataRecords(installID, token_auth, jsonData)
                .enqueue(new Callback<ObjChat0>() {
                    @Override
                    public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                        // The sent records are removed only on an HTTP success whose code is 0. On
                        // failure or any other code, the records stay and are sent again with the
                        // next batch.
                        if (response.isSuccessful() && response.body().getCode() == 0) {
                            removeSentRecords(context, sentCount);
                            Utils.Logd(TAG, "Data sent successfully. Local data cleared.");
                        }
                    }
                    @Override
                    public void onFailure(Call<ObjChat0> call, Throwable t) {
                        Utils.Loge(TAG, "Failed to send data: " + t.getMessage());
                    }
                });
    }

    private static synchronized void removeSentRecords(Context context, int sentCount) {
        List<DataRecord> current = getStoredRecords(context);
        // Relies on new records only ever being appended, so the first sentCount entries are the
        // ones that were sent.
        if (current.size() <= sentCount) {
            clearStoredRecords(context);
        } else {
            // Example: 3 records were sent and 5 are stored now, so subList(3, 5) keeps the 2
            // newer ones; the copy detaches them from the view on the larger list before they are
            // saved.
            storeRecords(context, new ArrayList<>(current.subList(sentCount, current.size())));
        }
    }

    private static void clearStoredRecords(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(KEY_STORED_RECORDS);
        editor.apply();
    }

    /**
     * Проверяет, прошло ли меньше MIN_TIME_DIFFERENCE_MS с последнего выполнения воркера.
     */
    public static boolean shouldSkipWorker() {
        SC sh_param = SC.getInstance();
        // Example: a last run stored at 10:00:00 and a current time of 10:00:45 give 45000 <
        // 60000, so the run is skipped. With 0 loaded the gap is huge and the run proceeds. If the
        // clock moves back before lastTime, the negative gap also skips.
        long lastTime = sh_param.loadLong("LAST_STEP_WORKER_TIME", 0);
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastTime) < MIN_TIME_DIFFERENCE_MS;
    }

    public static void updateWorkerTime() {
        SC sh_param = SC.getInstance();
        // Call this only after shouldSkipWorker returns false; the next minute of runs is measured
        // from this moment.
        sh_param.saveLong("LAST_STEP_WORKER_TIME", System.currentTimeMillis());
    }

}
