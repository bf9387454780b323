/*
 * Builds the JSON device profile from a DeviceStateCollector whose values were gathered
 * beforehand. serialize reads the collector's getters and writes each under a key decoded at call
 * time. Biometric status and security patch are written only when non-null. Six property, file and
 * reflection results are grouped in a nested object that is attached under its own key. The ADB
 * flag goes in as the string "true" or "false", while Play Services and package presence go in as
 * JSON booleans.
 */
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoSerializer {

    /**
     * The keys are decoded once, during class initialization, so an exception thrown by decoding
     * here would surface as an initialization error of this class rather than inside serialize.
     */
    public static final String JSON_KEY_B = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_C = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_D = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_E = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_F = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_G = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_H = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_I = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_J = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_K = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_L = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_M = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_N = StringDecoder.decode(StringDecoder.hexToBytes(""));

    public static final String JSON_KEY_A = StringDecoder.decode("");

    /**
     * Every key is decoded again on each call, so any exception from StringDecoder propagates out
     * of serialize along with JSONException.
     */
    public JSONObject serialize(DeviceStateCollector collector) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put(StringDecoder.decode(""), collector.getBiometricPolicy());
        String biometricStatus = collector.getBiometricStatus();
        // getBiometricStatus returns null when the biometric manager was never created or the
        // query threw SecurityException, and the key is then left out instead of written.
        if (biometricStatus != null) {
            obj.put(StringDecoder.decode(StringDecoder.hexToBytes("")), biometricStatus);
        }
        obj.put(StringDecoder.decode(StringDecoder.hexToBytes("")), collector.getHardwareInfo());
        // getAdbEnabledString turns the boolean into text, so this entry is a string, unlike the
        // two boolean entries after it.
        obj.put(StringDecoder.decode(StringDecoder.hexToBytes("")), collector.getAdbEnabledString());
        obj.put(StringDecoder.decode(StringDecoder.hexToBytes("")), collector.isPlayServicesAvailable());
        obj.put(StringDecoder.decode(StringDecoder.hexToBytes("")), collector.isPackagePresent());

        // The nested object is filled completely before it is put into the outer object.
        JSONObject property = new JSONObject();
        property.put(StringDecoder.decode(StringDecoder.hexToBytes("")), collector.getBuildProperty());
        property.put(StringDecoder.decode(StringDecoder.hexToBytes("")), collector.getSecureProperty());
        property.put(StringDecoder.decode(StringDecoder.hexToBytes("")), collector.getSystemProperty());
        property.put(StringDecoder.decode(StringDecoder.hexToBytes("")), collector.getFileStatus());
        property.put(StringDecoder.decode(StringDecoder.hexToBytes("")), collector.getReflectionCheckA());
        property.put(StringDecoder.decode(StringDecoder.hexToBytes("")), collector.getReflectionCheckB());
        obj.put(StringDecoder.decode(StringDecoder.hexToBytes("")), property);

        String securityPatch = collector.getSecurityPatch();
        // Build.VERSION.SECURITY_PATCH can be null, so the entry is only present when the platform
        // reports a patch level.
        if (securityPatch != null) {
            obj.put(StringDecoder.decode(StringDecoder.hexToBytes("")), securityPatch);
        }
        return obj;
    }
}
