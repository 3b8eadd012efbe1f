/*
 * Stand-in for the device id library's DarkPhysicsInfo (com.horizon.did): a hash of the device's
 * less visible build description (fingerprint, CPU ABIs, sensors). The same device gives the same
 * value.
 */
package com.horizon.did;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

public final class DarkPhysicsInfo {

    private DarkPhysicsInfo() {
    }

    public static long getHash(Context context) {
        StringBuilder sensors = new StringBuilder();
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            for (Sensor sensor : sm.getSensorList(Sensor.TYPE_ALL)) {
                sensors.append(sensor.getName()).append(';');
            }
        }
        return PhysicsInfo.hash(Build.FINGERPRINT, String.join(",", Build.SUPPORTED_ABIS),
                Build.BOOTLOADER, sensors.toString());
    }
}
