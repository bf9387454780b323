package com.zallador.talsec.security;

import android.content.Context;

import java.util.List;
import java.util.Set;

import org.json.JSONException;

public final class SecurityReporter {

    public final HostAppInfo repository;
    public final DeviceStateCollector config;
    public final FlagStore settings;
    public final String token;
    public final FlagStore.AppInfoSettings settingsState;

    public SecurityReporter(HostAppInfo repository, DeviceStateCollector config, String token, FlagStore settings) {
        this.repository = repository;
        this.token = token;
        this.config = config;
        this.settings = settings;
        this.settingsState = settings.getAppInfo();
    }

    public final void send(DetailedReport report) {
        try {
            String jsonReport = report.toJson().toString();
            if (!StringDecoder.decode("").equals(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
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

    public void collectAndSend(String source, List<JsonWritable> dExceptions, List<JsonWritable> uAnomalies) {
        ScanResultReport report = new ScanResultReport(
                repository,
                config,
                source,
                dExceptions,
                uAnomalies,
                repository.getDetails(),
                settings.getAppName(),
                hasToken()
        );

        send(report);
    }

    public void collectAndSendAsync(String source, List<JsonWritable> dExceptions, List<JsonWritable> uAnomalies) {
        Thread reportingThread = new Thread(() -> collectAndSend(source, dExceptions, uAnomalies));
        reportingThread.start();
    }

    public final boolean hasToken() {
        return token != null;
    }

    public boolean isSettingEnabled() {
        return settings.getAppInfo().isDebug();
    }

    public static byte[] computeHash(String apkPath, String appId, String publicKey, String expectedHash) {
        return i1.a(apkPath, appId, publicKey, expectedHash);
    }

    public void sendAppsInfo(Context context) {
        Set<String> attackAppInfoSet = isSettingEnabled() ? AppsReport.collectAppInfo(context) : null;
        AppsReport report = new AppsReport(
                repository,
                config,
                repository.getDetails(),
                attackAppInfoSet,
                settings.getAppName(),
                hasToken()
        );
        send(report);
    }

    public SecurityCheckInfo getRepository() {
        return repository.getDetails();
    }

    static {
        System.loadLibrary(StringDecoder.decode(""));
    }
}
