/*
 * Periodic WorkManager task that saves the current step count into the local record buffer. Each
 * run first schedules a one-shot DataStorageWorkerDellay 450 seconds ahead. It then exits early if
 * the previous run was less than a minute ago. Otherwise it stores the run time, reads the steps
 * and saves a record stamped with the current minute.
 */
package net.quavilin.calories.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import net.quavilin.calories.App;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.DataRecord;
import net.quavilin.calories.step.StepCounterModule;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DataStorageWorker extends Worker {
    private static final String TAG = "DataStorageWorker";
    private static final String UNIQUE_DELAYED_WORK_NAME = "DelayedStepWorker"; // Имя уникальной задержанной работы
    public DataStorageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    @NonNull
    @Override
    public Result doWork() {
        Utils.Logd("DataStorageWorker", "Задача выполняется...");
        // Планируем отложенный воркер DataStorageWorkerDellay
        OneTimeWorkRequest delayedWork = new OneTimeWorkRequest.Builder(DataStorageWorkerDellay.class)
                .setInitialDelay(450, TimeUnit.SECONDS) // Задержка 450 секунд
                .build();

        // REPLACE cancels any pending delayed run and starts the 450-second wait again. Because
        // this happens before the skip check, it is done on skipped runs too.
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork(
                UNIQUE_DELAYED_WORK_NAME,
                ExistingWorkPolicy.REPLACE, // При запуске нового — заменяем предыдущий
                delayedWork
        );


        // Проверяем, прошла ли минута с момента последнего выполнения
        if (DataStorageModule.shouldSkipWorker()) {
            Utils.Logd("DataStorageWorker", "Пропускаем выполнение (слишком маленькая разница во времени)...");
            return Result.success();
        }

        // Запоминаем текущее время запуска
        DataStorageModule.updateWorkerTime();
        Utils.Logd("DataStorageWorker", "Основной воркер выполнен! Планируем задержанный воркер...");


        // The result is only logged here; a negative value is still cast to int and saved below.
        float steps = StepCounterModule.readCurrentSteps(this.getApplicationContext(), 5000);

        if (steps >= 0) {
            Utils.Logd("DataStorageWorker", "Текущее значение шагов: " + steps);
        } else {
            Utils.Logd("DataStorageWorker", "Не удалось получить значение шагов (вернулось -1)");
        }
        DateTime currentDateTime = new DateTime(); // Текущее время
        // The time is formatted as day.month.year hours:minutes in the default time zone, so
        // records made within the same minute carry the same stamp; the second DataRecord argument
        // is left empty.
        DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");
        String currentTime = timeFormatter.print(currentDateTime);
        // Формируем полезную нагрузку
        DataRecord record = new DataRecord(currentTime, "", (int) steps);
        DataStorageModule.saveDataRecord(App.applicationContext, record);

        Utils.Logd("DataStorageWorker", "Завершение!");
        // Always success, so WorkManager never retries a run; the next run comes from the periodic
        // schedule.
        return Result.success();
    }

    private void myTask() {
    }

}
