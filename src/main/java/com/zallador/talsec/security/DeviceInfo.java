/*
 * Builds a JSON object from android.os.Build with the OS release, manufacturer and model, each
 * under its own key constant.
 */
package com.zallador.talsec.security;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

    public static final String JSON_OS_VERSION = StringDecoder.decode("");
    public static final String JSON_MANUFACTURER = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String JSON_MODEL = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    /**
     * Obtain basic device information
     */
    public JSONObject getDeviceInfo() throws JSONException {
        // A new object is built on each call, so callers may change the result without affecting
        // later calls.
        final JSONObject info = new JSONObject();
        info.put(JSON_OS_VERSION, Build.VERSION.RELEASE);
        info.put(JSON_MANUFACTURER, Build.MANUFACTURER);
        info.put(JSON_MODEL, Build.MODEL);

        return info;
    }

}
