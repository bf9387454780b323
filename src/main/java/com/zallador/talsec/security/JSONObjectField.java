package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectField implements JsonWritable {

    public final String name;
    public final JSONObject value;

    public JSONObjectField(String str, JSONObject obj) {

        name = str;

        if (obj == null) {

            value = new JSONObject();
            return;
        }

        value = obj;
    }

    @Override
    public void writeTo(JSONObject json) throws JSONException {

        json.put(name, value);
    }
}
