/*
 * Builds and holds the security check modules, wiring them to the shared reporter, state bitmap
 * and one BroadcastNotifier created from the check flags. Modules that need the rule set or the
 * app identity take it from the HostAppInfo passed in. The constructor is the only place modules
 * are created. Getters expose some of them, and getModules hands back the full set as a list for
 * callers that iterate the checks.
 */
package com.zallador.talsec.security;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CheckerRegistry {
    public final PackageSignatureCheck tamperModule;
    public final RootDetector rootModule;
    public final DebugCheck emulatorModule;
    public final DeviceTamperDetector hookModule;
    public final MalwareCheckModule malwareModule;
    public StatusCheck fileCheckModule = null;
    /**
     * Stays null when KeyguardChecker.create returns null, so any use of it needs a null check.
     */
    public KeyguardKeyCheck storageModule = null;
    public final KeyStoreCheck networkModule;
    public final AppSigningCheckModule appSigningModule;
    public final InstalledPackagesCheck deviceModule;
    public final ReflectionCheck cloneModule;

    public CheckerRegistry(Context context, StateBitmap bitmap, SecurityReporter reporter, HostAppInfo securityInfo, FlagStore settings) {
        // A single notifier instance is shared by every module constructed with one, so they all
        // report through the same check flags.
        BroadcastNotifier notifier = new BroadcastNotifier(context, settings.getCheckFlags());
        KeyguardChecker keyguard = KeyguardChecker.create(context);
        this.rootModule = new RootDetector(reporter, bitmap, notifier);
        this.emulatorModule = new DebugCheck(reporter, bitmap, notifier);
        this.hookModule = new DeviceTamperDetector(reporter, bitmap, notifier);
        this.appSigningModule = new AppSigningCheckModule(reporter, bitmap, notifier);
        this.tamperModule = new PackageSignatureCheck(reporter, bitmap, notifier, securityInfo.getRuleSet(), settings);
        this.malwareModule = new MalwareCheckModule(reporter, bitmap, notifier, securityInfo.getRuleSet());
        this.deviceModule = new InstalledPackagesCheck(reporter, context);
        this.networkModule = new KeyStoreCheck(reporter, notifier, context, securityInfo.getAppIdentity());
        this.fileCheckModule = new StatusCheck(context, bitmap, notifier);
        this.cloneModule = new ReflectionCheck(reporter, notifier);
        // The keyguard module is built only when a keyguard checker could be created; otherwise
        // storageModule keeps its initial null.
        if (keyguard != null) {
            this.storageModule = new KeyguardKeyCheck(keyguard, bitmap, notifier);
        }
    }

    public final KeyguardKeyCheck getStorageModule() {
        return storageModule;
    }

    public final StatusCheck getFileCheckModule() {
        return fileCheckModule;
    }

    public final RootDetector getRootModule() {
        return rootModule;
    }

    public final AppSigningCheckModule getAppSigningModule() {
        return appSigningModule;
    }

    public final InstalledPackagesCheck getDeviceModule() {
        return deviceModule;
    }

    public final DebugCheck getEmulatorModule() {
        return emulatorModule;
    }

    /**
     * Returns a new ArrayList on each call, so callers may change the list without touching the
     * registry. Arrays.asList keeps nulls, so storageModule can appear as a null entry that
     * iteration must skip. The list order is the order shown here.
     */
    public List<SecurityCheckable> getModules() {
        return new ArrayList<>(Arrays.asList(
                this.tamperModule,
                this.rootModule,
                this.emulatorModule,
                this.hookModule,
                this.malwareModule,
                this.fileCheckModule,
                this.storageModule,
                this.appSigningModule,
                this.deviceModule,
                this.networkModule,
                this.cloneModule
                ));
    }
}
