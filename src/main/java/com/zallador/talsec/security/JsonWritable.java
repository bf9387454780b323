/*
 * Lets a finding write its own fields into a JSON object passed in by the caller.
 */
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonWritable {

    void writeTo(JSONObject jsonObject) throws JSONException;
}
