/*
 * Turns accelerometer readings into shake events. resume registers this listener with the sensor
 * service at game rate, pause unregisters it, and setOnShakeListener may be called at any time to
 * choose who is notified. Readings are sampled at most every 100 ms and scored by how fast the sum
 * of the three axes changes. A callback fires when two strong readings come without a gap of more
 * than 500 ms, and more than 500 ms after the last shake.
 */
package com.norrerio.hantalk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {

    private static final int FORCE_THRESHOLD = 2000;
    private static final int SHAKE_COUNT = 2;
    private static final int SHAKE_DURATION = 500;
    private static final int SHAKE_TIMEOUT = 500;
    private static final int TIME_THRESHOLD = 100;

    private final Context mContext;

    private OnShakeListener mShakeListener;

    private SensorManager mSensorMgr;
    private Sensor mAccSensor;

    /**
     * The first sample is measured against these -1 values with mLastTime at 0, so its huge time
     * difference drives its speed to near zero.
     */
    private float mLastX = -1.0f;
    private float mLastY = -1.0f;
    private float mLastZ = -1.0f;

    private long mLastTime;
    private long mLastShake;
    private long mLastForce;

    private int mShakeCount = 0;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeListener(Context context) {
        mContext = context;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignore
    }

    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        long now = System.currentTimeMillis();

        // Strong readings count toward a shake only while each comes within 500 ms of the previous
        // one; a longer gap restarts the count.
        if ((now - mLastForce) > SHAKE_TIMEOUT) {
            mShakeCount = 0;
        }

        // Events arriving within 100 ms of the last sample are dropped entirely and do not move
        // the baseline.
        if ((now - mLastTime) > TIME_THRESHOLD) {

            long diff = now - mLastTime;
            // Example: the axis sum changes by 30 over a diff of 100 ms, giving 30 / 100 * 10000 =
            // 3000, which exceeds 2000 and counts as strong.
            float speed = Math.abs(event.values[SensorManager.DATA_X] + event.values[SensorManager.DATA_Y]
                    + event.values[SensorManager.DATA_Z] - mLastX - mLastY - mLastZ)
                    / diff * 10000;

            if (speed > FORCE_THRESHOLD) {

                // With SHAKE_COUNT at 2, the second strong reading fires; within 500 ms of the
                // last shake the count keeps growing but nothing fires.
                if ((++mShakeCount >= SHAKE_COUNT) && (now - mLastShake > SHAKE_DURATION)) {

                    mLastShake = now;
                    mShakeCount = 0;

                    if (mShakeListener != null) {
                        mShakeListener.onShake();
                    }
                }

                mLastForce = now;
            }

            mLastTime = now;
            mLastX = event.values[SensorManager.DATA_X];
            mLastY = event.values[SensorManager.DATA_Y];
            mLastZ = event.values[SensorManager.DATA_Z];
        }
    }

    /**
     * Nulling the manager makes a second call do nothing until resume runs again.
     */
    public void pause() {
        if (mSensorMgr != null) {
            mSensorMgr.unregisterListener(this, mAccSensor);
            mSensorMgr = null;
        }
    }

    /**
     * Throws UnsupportedOperationException when there is no sensor service; if registration
     * returns false or throws, this listener is removed from every sensor.
     */
    public void resume() {
        mSensorMgr = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);

        if (mSensorMgr == null) {
            throw new UnsupportedOperationException("Sensors not supported");
        }

        mAccSensor = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        boolean supported = false;
        try {
            supported = mSensorMgr.registerListener(this, mAccSensor, SensorManager.SENSOR_DELAY_GAME);
        } catch(Exception e) {
            Logger.d("Accelerometer not supported @@@ : ", "Accelerometer not supported");
        }
        if(!supported &&  mSensorMgr != null){
            mSensorMgr.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mShakeListener = listener;
    }
}
