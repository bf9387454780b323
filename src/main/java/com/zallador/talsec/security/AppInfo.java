/*
 * Copies an AppIdentity's id, hash and source into final fields and serializes them into a
 * JSONObject.
 */
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfo {

    public static final String JSON_APP_ID = StringDecoder.decode("");
    public static final String JSON_HASH = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String JSON_SOURCE = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public final String appId;
    public final String hash;
    public final String source;

    public AppInfo(AppIdentity identity) {
        // Each getter is read once here, so later changes in the identity do not show up in this
        // object.
        this.appId = identity.getAppId();
        this.hash = identity.getHash();
        this.source = identity.getSource();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject appInfoObj = new JSONObject();

        // A key is added only when its value is non-null, so a null field gives an absent key
        // rather than a JSON null.
        if (appId != null)
            appInfoObj.put(StringDecoder.decode(""), appId);

        if (hash != null)
            appInfoObj.put(StringDecoder.decode(""), hash);

        if (source != null)
            appInfoObj.put(StringDecoder.decode(""), source);

        return appInfoObj;
    }

}
