/*
 * Sensor listener that stores each reading in the static nzSzMu.E field and then calls nzSzMu.E()
 * to process it.
 */
package com.facebook.ads.internal.DND;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class zTAHvAufT implements SensorEventListener {
    private zTAHvAufT() {
    }

    zTAHvAufT(byte b) {
        this();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // The event's array reference is stored before the call, which reads it.
        float[] values = sensorEvent.values;
        nzSzMu.E = values;
        nzSzMu.E();
    }
}
