/*
 * Blocks the calling thread for up to timeoutMs while it waits for a single reading from the
 * device's step counter sensor, and returns that reading. It returns -1 when the context, the
 * sensor manager or the sensor is missing, when no event comes before the timeout, or when the
 * wait is interrupted.
 */
package net.quavilin.calories.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.quavilin.calories.Utils;

public class StepCounterModule {
    private static final String TAG = "StepCounterModule";


    public static float readCurrentSteps(Context context, long timeoutMs) {
        if (context == null) {
            Utils.Loge(TAG, "Context is null");
            return -1f;
        }

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            Utils.Loge(TAG, "SensorManager is null");
            return -1f;
        }

        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (stepCounter == null) {
            Utils.Loge(TAG, "TYPE_STEP_COUNTER not supported on this device");
            return -1f;
        }

        // The one-element array lets the anonymous listener write a result, and the latch with
        // count 1 is released by the first step counter event.
        final float[] stepsHolder = { -1f };
        final CountDownLatch latch = new CountDownLatch(1);

        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) return;

                // A TYPE_STEP_COUNTER value is the running total since the last reboot, not the
                // steps taken during this call.
                float value = event.values[0];


                stepsHolder[0] = value;
                latch.countDown();
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        sensorManager.registerListener(listener, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);

        try {
            boolean receivedEvent = latch.await(timeoutMs, TimeUnit.MILLISECONDS);
            if (!receivedEvent) {
                Utils.Loge(TAG, "No sensor event within timeout=" + timeoutMs + " ms");
            }
        } catch (InterruptedException e) {
            Utils.Loge(TAG, "Interrupted while waiting for sensor event " + e);
            // The interrupt flag is restored so callers further up can still see it.
            Thread.currentThread().interrupt();
        } finally {
            // The listener is unregistered on every path, so later sensor events stop arriving
            // after the method returns.
            sensorManager.unregisterListener(listener, stepCounter);
        }

        // If no event arrived, the holder still contains its initial -1.
        float result = stepsHolder[0];
        return result;
    }
}
