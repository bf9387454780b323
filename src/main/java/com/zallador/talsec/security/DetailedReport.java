/*
 * Extends the base report with security info, device environment, check signals and report data,
 * each nested under its own key after the common fields. The constructor takes the name, label and
 * identity from HostAppInfo and fixes the category, so callers pass only the parts that change per
 * report. toJson calls the base first and then adds fields, so a key written here would replace a
 * base key of the same name. Optional fields are written only when their source is non-null.
 */
package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DetailedReport extends BaseReport {

    public final static String KEY_SECURITY_INFO = StringDecoder.decode("");
    public final static String KEY_ENVIRONMENT = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public final static String KEY_SIGNALS = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public final static String KEY_REPORT_DATA = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public final static String KEY_FIXED_ENTRY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public final static String FIXED_ENTRY_VALUE = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public final static String KEY_CHECK_VALUE = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public final static String KEY_OPTIONAL_DATA = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public final static String KEY_SESSION_ID = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public final DeviceStateCollector environment;
    public final HostAppInfo securityInfo;
    public final SecurityCheckInfo signals;
    public final String sessionId;

    public DetailedReport(
            HostAppInfo securityInfo,
            DeviceStateCollector environment,
            SecurityCheckInfo signals,
            String sessionId,
            boolean production
    ) {
        // The category comes from a decoded constant rather than a parameter, so every
        // DetailedReport carries the same category.
        super(StringDecoder.decode(""), securityInfo.getName(), securityInfo.getLabel(), securityInfo.getAppIdentity(), production);
        this.securityInfo = securityInfo;
        this.environment = environment;
        this.signals = signals;
        this.sessionId = sessionId;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();

        // The builder and serializer are created per call, and signals.collect() runs on every
        // serialization, so signal data is gathered when toJson runs.
        json.put(StringDecoder.decode(""), new JsonReportBuilder().buildJson(this.securityInfo));
        json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), new DeviceInfoSerializer().serialize(this.environment));
        json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), this.signals.collect());
        json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), this.securityInfo.getReportData());
        json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        // The primary package name key is written only when the rule set has a non-null name.
        if (this.securityInfo.getRuleSet().getPrimaryPackageName() != null) {
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), this.securityInfo.getRuleSet().getPrimaryPackageName());
        }
        if (this.securityInfo.getOptionalData() != null) {
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), this.securityInfo.getOptionalData());
        }
        // JSONObject doesn't put string for its name if their value is null
        if (HashVerifier.checkDecoded("", StringDecoder.xorDecode(StringDecoder.hexToBytes("")))
                && StringDecoder.xorDecode(StringDecoder.hexToBytes("")) != null) {
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
        // The session key needs both a passing HashVerifier check and a non-null sessionId. A
        // report built with sessionId null never carries it, whatever the check returns.
        if (HashVerifier.checkDecoded("", StringDecoder.xorDecode(StringDecoder.hexToBytes("")))
                && this.sessionId != null) {
            json.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), this.sessionId);
        }
        return json;
    }
}
