/*
 * Key-value pair that writes itself into a JSONObject as a single string entry. A null value is
 * replaced at construction by a decoded default, so writeTo never puts a null value, which
 * org.json would treat as removing the key. equals and hashCode compare both key and value, so
 * pairs behave correctly in sets and as map keys.
 */
package com.zallador.talsec.security;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStringPair implements JsonWritable {

    public final String key;
    public final String value;

    public JsonStringPair(String key, String value) {
        this.key = key;
        if (value == null) {
            this.value = StringDecoder.decode("");
        } else {
            this.value = value;
        }
    }

    @Override
    public void writeTo(JSONObject jsonObject) throws JSONException {
        jsonObject.put(key, value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JsonStringPair that = (JsonStringPair) o;
        return Objects.equals(key, that.key) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
