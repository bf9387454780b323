/*
 * Exercises report building through the public calls. It covers incident reports built from real
 * findings, the apps report with and without its list, the APK hash and the asset hash. The tests
 * that read the registry start the host through ThreatRecorder first.
 */
package com.zallador.talsec.security;

import android.content.pm.ApplicationInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

/**
 * Incident and apps reports, the APK hash and the asset hash, from their public calls.
 * The hidden JSON keys are all empty, so each put replaces the one before it: what stands is the last part.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private final ThreatRecorder host = new ThreatRecorder();

    /**
     * Builds an incident report from the parts of the emulator module's reporter, with the given
     * id and findings, no hidden findings and the shared signal repository. The host must be
     * started first, because the registry is read here.
     */
    private ScanResultReport incident(String reportId, List<JsonWritable> findings) {
        SecurityReporter reporter = host.registry.hookModule.reporter;
        return new ScanResultReport(reporter.appInfo, reporter.deviceState, reportId, findings,
                Collections.emptyList(), reporter.getRepository(), null, true);
    }

    @Test
    public void incidentReportIsBuiltFromTheFindingsOfARealCheck() throws JSONException {
        host.start(host.config(true));
        // the emulator check keeps its findings: its level sends none
        List<JsonWritable> findings = host.registry.hookModule.detections;
        assertFalse(findings.isEmpty());

        JSONObject json = incident("incident-1", findings).toJson();
        assertEquals("incident-1", json.getJSONObject(ScanResultReport.JSON_KEY_E).getString(ScanResultReport.JSON_KEY_E));
        // Sending the same findings must finish without throwing.
        host.registry.hookModule.reporter.collectAndSend("incident-1", findings, Collections.emptyList());

        // the app info keeps the installer as its source and the asset hash, none here, as its hash
        host.context.getPackageManager().setInstallerPackageName(host.context.getPackageName(), "com.example.store");
        // AppInfo is built from the key provider of networkModule, so its source reflects the
        // installer set just above.
        AppInfo app = new AppInfo(host.registry.networkModule.keyProvider);
        assertEquals("com.example.store", app.source);
        // The asset hash is null here, as the last test also shows.
        assertNull(app.hash);
    }

    @Test
    public void incidentReportWithoutFindingsOrIdIsDropped() {
        host.start(host.config(true));
        // toJson throws both for an empty finding list and for a null report id.
        assertThrows(JSONException.class, () -> incident("incident-2", Collections.emptyList()).toJson());
        assertThrows(JSONException.class, () -> incident(null, host.registry.hookModule.detections).toJson());
        // send drops what cannot be built
        host.registry.hookModule.reporter.collectAndSend("incident-2", Collections.emptyList(), Collections.emptyList());
    }

    @Test
    public void appsReportListsTheUserAppsBesideTheHost() throws JSONException {
        host.start(host.config(true));
        host.install("com.example.user", 0);
        // The package with the system flag is left out, so only the user app remains; the host is
        // always excluded by collectAppInfo.
        host.install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        assertEquals(Collections.singleton("com.example.user"), AppsReport.collectAppInfo(host.context));

        SecurityReporter reporter = host.registry.hookModule.reporter;
        JSONObject listed = new AppsReport(reporter.appInfo, reporter.deviceState, reporter.getRepository(),
                AppsReport.collectAppInfo(host.context), null, true).toJson();
        // AppsReport.toJson puts the apps array last, so the array is the value left under the
        // key.
        assertEquals("com.example.user", ((JSONArray) listed.get(ScanResultReport.JSON_KEY_E)).getString(0));

        // the production config leaves the app list off: the report goes over none
        assertFalse(reporter.isSettingEnabled());
        JSONObject unlisted = new AppsReport(reporter.appInfo, reporter.deviceState, reporter.getRepository(),
                null, null, true).toJson();
        // A null set puts no array, so the value under the key is a part of the base report
        // instead.
        assertFalse(unlisted.get(ScanResultReport.JSON_KEY_E) instanceof JSONArray);
        // sendAppsInfo must return normally while the list is switched off.
        reporter.sendAppsInfo(host.context);
    }

    @Test
    public void apkHashIsTheDigestOfTheFileOrOfAPathThatNamesNone() throws Exception {
        File apk = new File(host.context.getCacheDir(), "base.apk");
        // Three known bytes make the expected SHA-256 digest easy to compute in the test.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");

        assertArrayEquals(sha256.digest(new byte[]{1, 2, 3}),
                SecurityReporter.computeHash(apk.getPath(), "app", "key", "hash"));
        String missing = new File(host.context.getCacheDir(), "missing.apk").getPath();
        // For a path with no file, the digest is taken over the path's UTF-8 bytes instead of any
        // file content.
        assertArrayEquals(sha256.digest(missing.getBytes(StandardCharsets.UTF_8)),
                SecurityReporter.computeHash(missing, "app", "key", "hash"));
    }

    @Test
    public void missingAssetGivesNoPath() {
        // Both the hasher and the id store give null when there is no asset.
        assertNull(new AssetHasher(host.context).getHash());
        assertNull(new DeviceIdStore(host.context).getAssetHash());
    }
}
