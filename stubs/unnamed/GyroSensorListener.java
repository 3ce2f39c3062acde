// Stand-in for the 4D-theme renderer's gyroscope listener (not in the project); see MySensorEventListener.
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

public class GyroSensorListener extends MySensorEventListener {
    public GyroSensorListener(SensorManager manager, Context context) {
        super(manager, Sensor.TYPE_GYROSCOPE);
    }
}
