/*
 * Service that registers for the step counter sensor when created, passes each reading to
 * StepCounter and unregisters when destroyed. onBind returns null, so it cannot be bound.
 */
package com.dalritro.pipi.wallpaper.widget_new.step

import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.IBinder
import unnamed.StepCounter

/**
 * 计步服务：监听计步传感器，把累计步数交给 [StepCounter]
 */
class StepService : Service(), SensorEventListener {

    private var sensorManager: SensorManager? = null

    override fun onCreate() {
        super.onCreate()
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // A device without a step counter gets no listener, so the service runs but never reports.
        sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let {
            sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        // The sensor delivers a running total as a float, which is truncated here to whole steps.
        StepCounter.onSensorTotal(this, event.values[0].toInt())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onDestroy() {
        sensorManager?.unregisterListener(this)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
