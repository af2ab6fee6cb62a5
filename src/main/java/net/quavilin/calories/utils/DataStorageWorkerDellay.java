/*
 * Background WorkManager job that reads the step counter once and stores the value as a
 * timestamped DataRecord. It skips the work when DataStorageModule.shouldSkipWorker() reports
 * true. On every run the check comes before updateWorkerTime(), and the blocking step read comes
 * before the record is built. Both the skip path and the normal path return success.
 */
package net.quavilin.calories.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import net.quavilin.calories.App;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.DataRecord;
import net.quavilin.calories.step.StepCounterModule;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DataStorageWorkerDellay extends Worker {

    private static final String TAG = "DataStorageWorker Dellay";
    public DataStorageWorkerDellay(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Utils.Logd(TAG, "Задача выполняется...");
        // Returning success rather than retry makes WorkManager treat the skipped run as finished.
        if (DataStorageModule.shouldSkipWorker()) {
            // Пропустить выполнение задачи, так как прошло очень мало времени с момента предыдущего выполнения
            Utils.Logd(TAG, "Задержанный Пропускаем выполнение (слишком маленькая разница во времени)...");
            return Result.success();
            }
        // This runs only on the non-skip path and before the step read, so the time is recorded
        // even if the read below fails.
        DataStorageModule.updateWorkerTime();
        Utils.Logd(TAG, "Задержанный воркер выполнен! ");
        // Чтение текущего значения шагов (таймаут 5000 мс)
        float currentSteps = StepCounterModule.readCurrentSteps(getApplicationContext(),5000);
        // A negative value marks a failed read. It is only logged, and the record below is still
        // saved with that value cast to int, for example -1.
        if (currentSteps >= 0) {
            Utils.Logd(TAG,"Текущее значение шагов: " + currentSteps);
        } else {
            // Не удалось получить значение или произошла ошибка
            Utils.Logd(TAG,"Не удалось получить значение шагов (вернулось -1)");
        }

        DateTime currentTime = new DateTime();
        // The pattern is day-first, uses a 24-hour clock and has minute precision, so two runs
        // within the same minute get the same timestamp string.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");
        String formattedDate = formatter.print(currentTime);

        // Создание записи данных
        DataRecord record = new DataRecord(formattedDate, "", (int) currentSteps);

        // Использование модуля для работы с данными
        DataStorageModule.saveDataRecord(App.applicationContext, record);

        Utils.Logd(TAG, "Завершение!");

        return Result.success();
    }

    private void myTask() {

    }
}
