/*
 * Builds scan and installed-apps reports from host app and device data and hands their JSON to
 * i1.a. send serialises a report and forwards it with the version, store type and token only when
 * the app settings mark a release build; JSON errors are dropped silently. collectAndSendAsync
 * runs the same work on a new thread per call. The static initialiser loads a native library when
 * the class is first initialised, before any of these methods run.
 */
package com.zallador.talsec.security;

import android.content.Context;

import java.util.List;
import java.util.Set;

import org.json.JSONException;

public final class SecurityReporter {

    public final HostAppInfo appInfo;
    public final DeviceStateCollector deviceState;
    public final FlagStore settings;
    public final String token;
    public final FlagStore.AppInfoSettings settingsState;

    public SecurityReporter(HostAppInfo appInfo, DeviceStateCollector deviceState, String token, FlagStore settings) {
        this.appInfo = appInfo;
        this.token = token;
        this.deviceState = deviceState;
        this.settings = settings;
        // App info settings are captured once here, while isSettingEnabled reads
        // settings.getAppInfo() again on each call.
        this.settingsState = settings.getAppInfo();
    }

    public final void send(DetailedReport report) {
        try {
            String jsonReport = report.toJson().toString();
            if (!StringDecoder.decode("").equals(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
                // Outside a release build nothing is forwarded, though the JSON has already been
                // built.
                if (settingsState.isRelease()) {
                    i1.a(
                            jsonReport,
                            settingsState.getVersion(),
                            settingsState.getStoreType(),
                            token
                    );
                }
            } else {
                String debugMessage = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
            }
        } catch (JSONException e) {
        }
    }

    public void collectAndSend(String reportId, List<JsonWritable> detections, List<JsonWritable> hiddenDetections) {
        ScanResultReport report = new ScanResultReport(
                appInfo,
                deviceState,
                reportId,
                detections,
                hiddenDetections,
                appInfo.getDetails(),
                settings.getAppName(),
                hasToken()
        );

        send(report);
    }

    public void collectAndSendAsync(String reportId, List<JsonWritable> detections, List<JsonWritable> hiddenDetections) {
        // Each call starts a new unpooled thread, and the lists are shared by reference, so
        // callers should not change them while it runs.
        Thread reportingThread = new Thread(() -> collectAndSend(reportId, detections, hiddenDetections));
        reportingThread.start();
    }

    public final boolean hasToken() {
        // Passed into each report so it can record whether a token is set.
        return token != null;
    }

    public boolean isSettingEnabled() {
        return settings.getAppInfo().isDebug();
    }

    public static byte[] computeHash(String apkPath, String appId, String publicKey, String expectedHash) {
        // Static pass-through that returns whatever i1.a gives for these four arguments.
        return i1.a(apkPath, appId, publicKey, expectedHash);
    }

    public void sendAppsInfo(Context context) {
        // The app list is collected only when the debug setting is on; otherwise AppsReport gets
        // null.
        Set<String> apps = isSettingEnabled() ? AppsReport.collectAppInfo(context) : null;
        AppsReport report = new AppsReport(
                appInfo,
                deviceState,
                appInfo.getDetails(),
                apps,
                settings.getAppName(),
                hasToken()
        );
        send(report);
    }

    public SecurityCheckInfo getRepository() {
        return appInfo.getDetails();
    }

    static {
        // Runs once, when the class is initialised; if the library cannot be found, loadLibrary
        // throws UnsatisfiedLinkError and class initialisation fails.
        System.loadLibrary(StringDecoder.decode(""));
    }
}
