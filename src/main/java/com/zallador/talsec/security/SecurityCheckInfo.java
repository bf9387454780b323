/*
 * Holds whether each named check passed and copies that map into a JSON object. report and collect
 * share the instance lock, so a collect does not interleave with a report.
 */
package com.zallador.talsec.security;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signals of one run: whether each check passed. Reports are sent from threads.
 */
public final class SecurityCheckInfo {

    /**
     * Insertion order is kept, and reporting a name again overwrites its value in its original
     * position.
     */
    public final Map<String, Boolean> signals = new LinkedHashMap<>();

    public synchronized void report(String name, boolean passed) {
        signals.put(name, passed);
    }

    public synchronized JSONObject collect() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Boolean> signal : signals.entrySet()) {
            json.put(signal.getKey(), signal.getValue());
        }
        return json;
    }
}
