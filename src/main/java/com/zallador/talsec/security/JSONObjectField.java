/*
 * Writes one named JSONObject into a target object, with null replaced by an empty object so that
 * writeTo always puts an object.
 */
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectField implements JsonWritable {

    public final String name;
    public final JSONObject value;

    public JSONObjectField(String name, JSONObject value) {

        this.name = name;

        // A null value becomes a new empty JSONObject, so the key is still written as {}.
        if (value == null) {

            this.value = new JSONObject();
            return;
        }

        this.value = value;
    }

    @Override
    public void writeTo(JSONObject json) throws JSONException {

        json.put(name, value);
    }
}
