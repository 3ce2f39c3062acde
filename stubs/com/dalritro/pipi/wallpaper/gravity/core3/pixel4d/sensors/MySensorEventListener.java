// Stand-in for the 4D-theme renderer's tilt listener (not in the project): registers with the sensor manager for one
// sensor and unregisters; the renderer's stand-in draws no tilt, so the readings are not kept.
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public abstract class MySensorEventListener implements SensorEventListener {
    private final SensorManager manager;
    private final int sensorType;

    protected MySensorEventListener(SensorManager manager, int sensorType) {
        this.manager = manager;
        this.sensorType = sensorType;
    }

    public void register() {
        manager.registerListener(this, manager.getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister() {
        manager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
