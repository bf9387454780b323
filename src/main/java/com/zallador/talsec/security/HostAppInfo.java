/*
 * Presents the host app to checks and reports. Its identity comes from the Android context, and
 * the device id and asset hash come from the id store. getName and getAppId both give the package
 * name, while getOptionalData and getHash both give the asset hash.
 */
package com.zallador.talsec.security;

import android.content.Context;

/**
 * The host app as the checks and reports see it
 */
public final class HostAppInfo implements AppIdentity {

    public final Context context;
    public final DeviceIdStore idStore;
    public final RuleSet ruleSet;
    public final SecurityCheckInfo details;

    public HostAppInfo(Context context, FlagStore settings, DeviceIdStore idStore) {
        this.context = context;
        this.idStore = idStore;
        // The rule set is keyed by the running package name, not by any configured expected name.
        this.ruleSet = new RuleSet(context.getPackageName(), settings.getStoreConfig(), null, null);
        // Each instance owns a fresh signal map.
        this.details = new SecurityCheckInfo();
    }

    public String getName() {
        return context.getPackageName();
    }

    public String getLabel() {
        // String.valueOf turns a null label into the text null instead of throwing.
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public RuleSet getRuleSet() {
        return ruleSet;
    }

    public String getReportData() {
        return idStore.getDeviceId();
    }

    public String getOptionalData() {
        return idStore.getAssetHash();
    }

    public SecurityCheckInfo getDetails() {
        return details;
    }

    public AppIdentity getAppIdentity() {
        return this;
    }

    // with nothing listed, the host's installer
    @Override
    public String getSource() {
        return InstallerUtils.findInstallerSource(context, new String[0]);
    }

    @Override
    public String getAppId() {
        return context.getPackageName();
    }

    @Override
    public String getHash() {
        return idStore.getAssetHash();
    }
}
