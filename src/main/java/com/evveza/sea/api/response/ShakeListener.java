/*
 * Reports a shake when a gyroscope reading goes past the threshold, in absolute value, on at least
 * two of its three axes. Subclasses supply onShake, and events from other sensors are ignored.
 */
package com.evveza.sea.api.response;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class ShakeListener implements SensorEventListener {
    private final float threshold;

    public ShakeListener(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            int count = 0;
            if (Math.abs(x) > threshold) count++;
            if (Math.abs(y) > threshold) count++;
            if (Math.abs(z) > threshold) count++;
            // Example with threshold 2: (3, -2.5, 0.1) counts two axes and fires onShake; (3, 0,
            // 0) counts one and does not.
            if (count >1) {
                onShake();
            }
        }
    }

    public abstract void onShake() ;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
