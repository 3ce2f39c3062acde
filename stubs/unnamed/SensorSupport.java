// Stand-in for the 4D-theme renderer's sensor check (not in the project): asks the sensor manager for the sensor; without
// a sensor manager there is none.
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorSupport {
    private final SensorManager manager;

    public SensorSupport(SensorManager manager) {
        this.manager = manager;
    }

    public boolean isGyroSupported() {
        return has(Sensor.TYPE_GYROSCOPE);
    }

    public boolean isAccelSupported() {
        return has(Sensor.TYPE_ACCELEROMETER);
    }

    private boolean has(int type) {
        return manager != null && manager.getDefaultSensor(type) != null;
    }
}
