/*
 * Wires one check session from a TalsecConfig. Settings, storage, the state bitmap, the host app
 * info and the reporter are built first, because the registry takes them all. Then every module
 * that is not null runs once on the calling thread, and after that the installed-apps report is
 * sent.
 */
package com.zallador.talsec_security.security.api;

import android.content.Context;

import com.zallador.talsec.security.CheckerRegistry;
import com.zallador.talsec.security.DeviceStateCollector;
import com.zallador.talsec.security.HostAppInfo;
import com.zallador.talsec.security.SecurityCheckable;
import com.zallador.talsec.security.SecurityReporter;
import com.zallador.talsec.security.StateBitmap;
import com.zallador.talsec.security.StorageProvider;
import com.zallador.talsec.security.TalsecConfigProvider;

public final class SecurityStarter {

    /**
     * Runs every check once for the host app.
     *
     * @return the registry of the checks; the app feeds its touch events to
     * {@code getDeviceModule().onInputEvent}
     */
    public static CheckerRegistry start(Context context, TalsecConfig config) {
        TalsecConfigProvider settings = new TalsecConfigProvider(config);
        StorageProvider storage = new StorageProvider(context);
        StateBitmap bitmap = new StateBitmap(storage.getIdStore());
        HostAppInfo appInfo = new HostAppInfo(context, settings, storage.getIdStore());
        SecurityReporter reporter = new SecurityReporter(appInfo, new DeviceStateCollector(context),
                storage.getDataStore().getStoredValue(), settings);
        CheckerRegistry registry = new CheckerRegistry(context, bitmap, reporter, appInfo, settings);
        // Registry slots may be null, so each one is checked; modules run in the order getModules
        // returns them.
        for (SecurityCheckable module : registry.getModules()) {
            if (module != null) {
                module.run(context);
            }
        }
        // Sent only after every module has run, so it does not wait on any check's outcome.
        reporter.sendAppsInfo(context);
        return registry;
    }
}
