/*
 * Adapts a TalsecConfig to the FlagStore settings interfaces. Store settings are read straight
 * from the config, check levels depend on the production flag, and app info returns fixed values.
 * A shared instance comes from getInstance, which creates it once under double-checked locking.
 * The inner settings classes are non-static, so they read config and production from their
 * enclosing provider.
 */
package com.zallador.talsec.security;

import com.zallador.talsec_security.security.api.TalsecConfig;

/**
 * Wrapper class for obtaining {@link TalsecConfig} object and the settings derived from it
 */
public class TalsecConfigProvider implements FlagStore {

    public final TalsecConfig config;
    public final AppInfoSettings appInfo;
    public final StoreSettings storeConfig;
    public final CheckSettings checkFlags;
    public final boolean production;

    /**
     * volatile makes the fully built instance visible to threads that skip the lock, which
     * double-checked locking needs so no thread sees a half-constructed object.
     */
    public static volatile TalsecConfigProvider instance;

    /**
     * Returns singleton of {@link TalsecConfigProvider}.
     * If the singleton is already initialized then {@code talsecConfig} is ignored.
     *
     * @param talsecConfig Talsec configuration object used to initialize {@link TalsecConfigProvider}.
     * @return {@link TalsecConfigProvider} singleton.
     */
    public static TalsecConfigProvider getInstance(TalsecConfig talsecConfig) {
        // The outer check skips locking once the instance exists. The inner check, under the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (TalsecConfigProvider.class) {
                if (instance == null) {
                    instance = new TalsecConfigProvider(talsecConfig);
                }
            }
        }
        return instance;
    }

    /**
     * isProd is read once here, and the check levels and store type use this stored copy from then
     * on.
     */
    public TalsecConfigProvider(TalsecConfig talsecConfig) {
        this.config = talsecConfig;
        this.appInfo = new AppInfoSettingsImpl();
        this.storeConfig = new SigningSettingsImpl();
        this.checkFlags = new CheckSettingsImpl();
        this.production = talsecConfig.isProd();
    }

    @Override
    public AppInfoSettings getAppInfo() {
        return appInfo;
    }

    @Override
    public String getAppId() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public StoreSettings getStoreConfig() {
        return storeConfig;
    }

    @Override
    public CheckSettings getCheckFlags() {
        return checkFlags;
    }

    public class SigningSettingsImpl implements StoreSettings {

        @Override
        public String[] getAlternativeStores() {
            return config.getSupportedAlternativeStores();
        }

        @Override
        public String[] getCertificateHashes() {
            return config.getExpectedSigningCertificateHashes();
        }

        @Override
        public String[] getPackageNames() {
            // Wraps the single expected name in a one-element array; a null name gives {null}, not
            // an empty array.
            return new String[]{config.getExpectedPackageName()};
        }
    }

    public class CheckSettingsImpl implements CheckSettings {

        @Override
        public Integer getRootLevel() {
            // Integer.valueOf(0) keeps both branches typed Integer. With a plain 0 the conditional
            // would unbox BuildConfig.ROOT_LEVEL, which is declared null, and throw
            // NullPointerException. Outside production the root, debugger, hook, file and network
            // levels are all 0, while clone, storage and device return their BuildConfig values in
            // either mode.
            return production ? BuildConfig.ROOT_LEVEL : Integer.valueOf(0);
        }

        @Override
        public Integer getDebuggerLevel() {
            return production ? BuildConfig.DEBUGGER_LEVEL : Integer.valueOf(0);
        }

        @Override
        public Integer getEmulatorLevel() {
            return 0;
        }

        @Override
        public Integer getHookLevel() {
            return production ? BuildConfig.HOOK_LEVEL : Integer.valueOf(0);
        }

        @Override
        public Integer getTamperLevel() {
            return 1;
        }

        @Override
        public Integer getCloneLevel() {
            return BuildConfig.CLONE_LEVEL;
        }

        @Override
        public Integer getMalwareLevel() {
            return 1;
        }

        @Override
        public Integer getFileLevel() {
            return production ? BuildConfig.FILE_LEVEL : Integer.valueOf(0);
        }

        @Override
        public Integer getStorageLevel() {
            return BuildConfig.STORAGE_LEVEL;
        }

        @Override
        public Integer getNetworkLevel() {
            return production ? BuildConfig.NETWORK_LEVEL : Integer.valueOf(0);
        }

        @Override
        public Integer getDeviceLevel() {
            return BuildConfig.DEVICE_LEVEL;
        }
    }

    public class AppInfoSettingsImpl implements AppInfoSettings {

        @Override
        public boolean isRelease() {
            return true;
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public String getVersion() {
            return null;
        }

        @Override
        public String getStoreType() {
            // Picks one of two decoded store-type strings based on the stored production flag.
            return production ? StringDecoder.decode("") : StringDecoder.decode("");
        }
    }
}
