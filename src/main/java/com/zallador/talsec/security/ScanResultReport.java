/*
 * Extends DetailedReport's JSON with a block of check results. toJson writes the base fields
 * first, then adds the object produced by buildChecksJson. It throws JSONException when reportId
 * is null or when both check lists are null or empty. buildChecksJson writes each non-empty list
 * into its own sub-object by calling writeTo on every check, then adds reportId.
 */
package com.zallador.talsec.security;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScanResultReport extends DetailedReport {
    public static final String JSON_KEY_E = StringDecoder.decode("");
    public static final String JSON_KEY_F = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_G = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public static final String JSON_KEY_H = StringDecoder.decode(StringDecoder.hexToBytes(""));
    public final String reportId;
    public final List<JsonWritable> checksPrimary;
    public final List<JsonWritable> checksSecondary;

    public ScanResultReport(HostAppInfo appInfo, DeviceStateCollector deviceStateCollector, String reportId, List<JsonWritable> primaryChecks, List<JsonWritable> secondaryChecks, SecurityCheckInfo securityCheckInfo, String sessionId, boolean production) {
        super(appInfo, deviceStateCollector, securityCheckInfo, sessionId, production);
        this.reportId = reportId;
        this.checksPrimary = primaryChecks;
        this.checksSecondary = secondaryChecks;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        if (this.reportId != null) {
            // An empty primary list is accepted only when the secondary list has entries. For
            // example, an empty primary list with two secondary checks yields a checks object
            // holding only the secondary sub-object and reportId.
            if (this.checksPrimary == null || this.checksPrimary.isEmpty()) {
                if (this.checksSecondary == null || this.checksSecondary.isEmpty()) {
                    throw new JSONException(StringDecoder.decode(""));
                }
                json.put(StringDecoder.decode(""), buildChecksJson());
                return json;
            }
            json.put(StringDecoder.decode(""), buildChecksJson());
            return json;
        }
        throw new JSONException(StringDecoder.decode(""));
    }

    public final JSONObject buildChecksJson() throws JSONException {
        JSONObject checksObj = new JSONObject();
        // Null and empty lists are skipped, so the matching sub-object is absent rather than
        // empty.
        if (this.checksPrimary != null && !this.checksPrimary.isEmpty()) {
            JSONObject primary = new JSONObject();
            for (JsonWritable check : this.checksPrimary) {
                // Every check writes its own entries into one shared object, in list order.
                check.writeTo(primary);
            }
            checksObj.put(StringDecoder.decode(""), primary);
        }
        if (this.checksSecondary != null && !this.checksSecondary.isEmpty()) {
            JSONObject secondary = new JSONObject();
            for (JsonWritable check : this.checksSecondary) {
                check.writeTo(secondary);
            }
            checksObj.put(StringDecoder.decode(""), secondary);
        }
        // reportId goes into the checks object itself, not the report's top level.
        checksObj.put(StringDecoder.decode(""), this.reportId);
        return checksObj;
    }
}
