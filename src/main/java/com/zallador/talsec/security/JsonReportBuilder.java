/*
 * Builds a JSONObject that describes the host app's RuleSet: its name, certificate hashes, digest
 * and label, each stored under a decoded key. buildJson reads everything through
 * info.getRuleSet(). Missing digest or label values are replaced by decoded defaults.
 */
package com.zallador.talsec.security;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonReportBuilder {

    public static final String keyName = StringDecoder.decode("");

    public static final String keyArgs = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public static final String keyList = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public static final String keyDescription = StringDecoder.xorDecode(
            StringDecoder.hexToBytes("")
    );

    public static final String keyHash = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public JSONObject buildJson(HostAppInfo info) throws JSONException {
        JSONObject object = new JSONObject();
        object.put(StringDecoder.decode(""), info.getRuleSet().getName());
        String[] certificateHashes = info.getRuleSet().getCertificateHashes();
        // The first hash is stored as a single value and any further hashes go into a separate
        // array. One hash therefore gives no array, and three hashes give a scalar plus a
        // two-element array. A null or empty array adds neither key.
        if (certificateHashes != null && certificateHashes.length >= 1) {
            object.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), certificateHashes[0]);
            if (certificateHashes.length > 1) {
                JSONArray array = new JSONArray();
                for (int i = 1; i < certificateHashes.length; i++) {
                    array.put(certificateHashes[i]);
                }
                object.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), array);
            }
        }
        String digest = info.getRuleSet().getDigest();
        // A null digest is replaced by a decoded default, so the digest key is still written.
        if (digest == null) {
            digest = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        }
        object.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), digest);
        String label = info.getRuleSet().getLabel();
        // Same fallback as for digest, applied to the label.
        if (label == null) {
            label = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        }
        object.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), label);
        return object;
    }
}
