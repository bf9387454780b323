/*
 * Shared base of the check modules. A module runs its probe through compute, adds findings with
 * the report methods, records its pass state with report and passes findings on with alert.
 * Findings pile up across runs until an enabled alert hands them off.
 */
package com.zallador.talsec.security;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class SecurityBase implements SecurityCheckable {

    public final SecurityReporter reporter;

    // findings of the check since its last alert
    public List<JsonWritable> detections = new ArrayList<>();
    public List<JsonWritable> hiddenDetections = new ArrayList<>();

    public SecurityBase(SecurityReporter reporter) {

        this.reporter = reporter;
    }

    public interface Check {

        CheckResult run();
    }

    public final CheckResult compute(Check check) {

        try {

            return check.run();
        } catch (Exception e) {

            LogUtil.logException(e);
            // A check that throws counts as all tiers passed, so an error alone never notifies or
            // reports.
            return new CheckResult(true, true, true);
        }
    }

    public final void reportDetection(String name, String value) {

        detections.add(new JsonStringPair(name, value));
    }

    public final void recordCertificate(String name, X509Certificate certificate) {

        detections.add(new CertificateReport(name, certificate));
    }

    public final void reportDetails(String name, JSONObject details) {

        detections.add(new JSONObjectField(name, details));
    }

    public final void reportList(String name, List<String> values) {

        // The list goes in as its toString text, a single string value rather than a JSON array.
        detections.add(new JsonStringPair(name, values.toString()));
    }

    public final void reportHiddenDetection(String name, String value) {

        hiddenDetections.add(new JsonStringPair(name, value));
    }

    public final void report(String name, CheckResult result) {

        // Stores true only when all three tiers passed.
        reporter.getRepository().report(name, !result.shouldReport());
    }

    // the findings are handed to the reporting thread, so the check goes on with fresh lists
    public final void alert(String key, Integer level) {

        if (isReactionEnabled(level)) {

            reporter.collectAndSendAsync(key, detections, hiddenDetections);
            detections = new ArrayList<>();
            hiddenDetections = new ArrayList<>();
        }
    }

    // the levels at which BroadcastNotifier broadcasts
    public final boolean isReactionEnabled(Integer level) {

        // level == 1 unboxes only levels that are not null, so null and 1 enable the reaction and
        // every other value, 0 included, does not.
        return level == null || level == 1;
    }
}
