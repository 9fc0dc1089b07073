/*
 * Caches the TelephonyManager device id in the "device_preference" file on the first call, so
 * later calls return the stored value.
 */
package com.sollerix.android.calendar365.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public class DevicePreferences {
    private SharedPreferences prefs;

    public DevicePreferences(Context context) {
        this.prefs = context.getSharedPreferences("device_preference", Context.MODE_PRIVATE);
    }

    public String getDeviceId(Context context) {
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The system value is written only when the key is absent. The getString default below is
        // still evaluated on every call, but it is returned only if the key is missing.
        if(!prefs.contains("device_id"))
            prefs.edit().putString("device_id", mTelephonyMgr.getDeviceId()).commit();
        return prefs.getString("device_id", mTelephonyMgr.getDeviceId());
    }
}
