// Stand-in for the 4D-theme renderer's accelerometer listener (not in the project); see MySensorEventListener.
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

public class AccelSensorListener extends MySensorEventListener {
    public AccelSensorListener(SensorManager manager, Context context) {
        super(manager, Sensor.TYPE_ACCELEROMETER);
    }
}
