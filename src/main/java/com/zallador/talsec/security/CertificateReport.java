/*
 * Serializes one X509Certificate into a nested JSONObject stored under a key chosen by the caller.
 * The object holds issuer and subject names, alternative names, unique IDs and the serial number.
 * writeTo is the entry point and uses the helpers to turn certificate parts into JSON-friendly
 * values. A null certificate writes nothing, and alternative-name lookups that throw become empty
 * arrays, so one unreadable extension does not abort the report.
 */
package com.zallador.talsec.security;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateReport implements JsonWritable {

    public static final String KEY_ISSUER_DN = StringDecoder.decode("");
    public static final String KEY_ISSUER_ALT_NAMES = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_ISSUER_UNIQUE_ID = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_SERIAL_NUMBER = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_SUBJECT_DN = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_SUBJECT_ALT_NAMES = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final String KEY_SUBJECT_UNIQUE_ID = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public final String key;
    public final X509Certificate certificate;

    public CertificateReport(String key, X509Certificate certificate) {
        this.key = key;
        this.certificate = certificate;
    }

    @Override
    public void writeTo(JSONObject jsonObject) throws JSONException {
        // With a null certificate the target object is left untouched, so the key is absent rather
        // than present with a null value.
        if (certificate != null) {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), certificate.getIssuerDN().getName());
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), getIssuerAltNames(certificate));
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), uniqueIdToString(certificate.getIssuerUniqueID()));
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), certificate.getSerialNumber());
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), certificate.getSubjectDN().getName());
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), getSubjectAltNames(certificate));
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), uniqueIdToString(certificate.getSubjectUniqueID()));
            jsonObject.put(key, json);
        }
    }

    /**
     * getIssuerAlternativeNames throws CertificateParsingException on a malformed extension. That
     * and any other exception become an empty array, which looks the same as a certificate without
     * the extension.
     */
    public final JSONArray getIssuerAltNames(X509Certificate certificate) {
        try {
            return listToJsonArray(certificate.getIssuerAlternativeNames());
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public final JSONArray getSubjectAltNames(X509Certificate certificate) {
        try {
            return listToJsonArray(certificate.getSubjectAlternativeNames());
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /**
     * Builds one decoded piece per bit, chosen by whether the bit is set and kept in array order;
     * {true, false, true} gives set, clear, set. A null array returns null, and org.json then
     * removes the key rather than storing null.
     */
    public final String uniqueIdToString(boolean[] uniqueID) {
        if (uniqueID == null) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        for (boolean u : uniqueID) {
            if (u) {
                result.append(StringDecoder.decode(""));
            } else {
                result.append(StringDecoder.decode(""));
            }
        }
        return result.toString();
    }

    /**
     * Each alternative-name entry is a List pairing a type number with a value, and toString
     * flattens it, for example to "[2, host]". A null collection, which the certificate API
     * returns when the extension is missing, gives an empty array.
     */
    public final JSONArray listToJsonArray(Collection<List<?>> toConvert) {
        JSONArray jsonArray = new JSONArray();
        if (toConvert == null) {
            return jsonArray;
        }

        for (List<?> list : toConvert) {
            jsonArray.put(list.toString());
        }

        return jsonArray;
    }
}
