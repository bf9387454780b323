/*
 * Base for report objects: it holds the category, name, optional label, app identity and
 * production flag, and toJson turns them into a JSONObject with device info, app info, a fixed
 * entry and a timestamp. Subclasses extend toJson by calling it first and then adding fields, so
 * the keys written here form the common top of their reports. Two helpers format the current
 * moment with the local clock settings.
 */
package com.zallador.talsec.security;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReport {

    public static final String KEY_NAME = StringDecoder.decode("");
    public static final String KEY_CATEGORY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_FIXED = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String FIXED_VALUE = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_DEVICE = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_APP = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_PRODUCTION = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_LABEL = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_TIMESTAMP = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public final String name;
    public final String label;
    public final boolean production;
    public final AppIdentity identity;
    public final String category;

    public BaseReport(String category, String name, String label, AppIdentity identity, boolean production) {
        this.name = name;
        this.label = label;
        this.category = category;
        this.identity = identity;

        this.production = production;
    }

    /**
     * Formats the current time with a pattern taken from a decoded string. A new SimpleDateFormat
     * is made on each call, so no instance of that non-thread-safe class is shared.
     */
    public final String getDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""));
        return df.format(calendar.getTime());
    }

    /**
     * The formatter is bound to the system default zone because an Instant carries no zone, and
     * DateTimeFormatter can't print date or time fields of an Instant without one.
     */
    public final String getInstantString() {
        String sf = StringDecoder.decode("");
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(sf).withZone(ZoneId.systemDefault());
        Instant instant = Instant.now();
        return formatter.format(instant);
    }

    /**
     * New DeviceInfo and AppInfo objects are built on each call, so device and app data, like the
     * timestamp, are taken when the report is serialized, not when it is constructed.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put(StringDecoder.decode(""), name);
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), category);
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), new DeviceInfo().getDeviceInfo());
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), new AppInfo(identity).toJson());
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), production);
        // A null label leaves the key out entirely, so consumers must treat it as optional.
        if (label != null) {
            root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), label);
        }
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), getInstantString());
        return root;
    }
}
