/*
 * Forwards accelerometer readings to one MatrixProvider, filtered by a mode chosen in setListener.
 * register and unregister attach this object to the system sensor manager at game rate, and
 * onSensorChanged passes the raw values array on when the mode allows it.
 */
package com.fennorix.platform.media;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.MatrixProvider;
import com.fennorix.platform.entry.Application;

public final class SensorInput implements SensorEventListener, Refreshable
{
    private int sensorType;
    private MatrixProvider listener;
    private SensorManager sensorManager;
    private Sensor sensor;

    public SensorInput(Application context)
    {
        super();
        sensorManager = (SensorManager)context.getSystemService(context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device with no accelerometer.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void unregister()
    {
        sensorManager.unregisterListener(this);
    }

    public void register()
    {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void setListener(int sensorType, MatrixProvider l)
    {
        this.sensorType = sensorType;
        listener = l;
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (listener != null)
        {
            float[] values = event.values;
            // Mode 0 forwards only strong readings, mode 1 forwards every reading, and any other
            // mode forwards nothing.
            switch (sensorType)
            {
                case 0:
                    // 仅当任一轴的加速度超过阈值时通知
                    float x = values[0];
                    float y = values[1];
                    float z = values[2];
                    // Example: a reading near 9.8 on one axis at rest is ignored, while -20.5 on x
                    // passes.
                    if (Math.abs(x) > 19f || Math.abs(y) > 19f || Math.abs(z) > 19f)
                    {
                        listener.fillMatrix(sensorType, values);
                    }
                    break;
                case 1:
                    listener.fillMatrix(sensorType, values);
                    break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public void dispose()
    {
        sensor = null;
        listener = null;
        // This does not unregister the listener; call unregister before dispose, because
        // sensorManager is null afterwards.
        sensorManager = null;
    }
}
