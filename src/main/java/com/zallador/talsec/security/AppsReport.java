/*
 * Builds a report that adds the package names of user-installed apps to the detailed report.
 * collectAppInfo gathers the names, and toJson puts them on the base JSON as an array.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report of the apps installed beside the host app
 */
public final class AppsReport extends DetailedReport {

    public final Set<String> apps;

    public AppsReport(HostAppInfo appInfo, DeviceStateCollector deviceStateCollector, SecurityCheckInfo securityCheckInfo, Set<String> apps, String sessionId, boolean production) {
        super(appInfo, deviceStateCollector, securityCheckInfo, sessionId, production);
        this.apps = apps;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // A null set leaves the key out, while an empty set still writes an empty array.
        if (this.apps != null) {
            json.put(StringDecoder.decode(""), new JSONArray(this.apps));
        }
        return json;
    }

    /**
     * Package names of the installed apps that are neither system apps nor the host app
     */
    public static Set<String> collectAppInfo(Context context) {
        Set<String> apps = new HashSet<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Keeps an app only when it lacks FLAG_SYSTEM and is not the host itself, so updated
            // system apps, which keep that flag, are left out as well.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                apps.add(info.packageName);
            }
        }
        return apps;
    }
}
