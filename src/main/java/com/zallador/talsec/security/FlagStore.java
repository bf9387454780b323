/*
 * Gives the checks a read-only view of their settings in three groups: app info, the store and
 * certificate lists, and one reaction level per check. Levels are boxed Integers, and
 * isReactionEnabled in SecurityBase treats a null level like level 1.
 */
package com.zallador.talsec.security;

public interface FlagStore {

    AppInfoSettings getAppInfo();

    String getAppId();

    String getAppName();

    StoreSettings getStoreConfig();

    CheckSettings getCheckFlags();

    interface AppInfoSettings {

        boolean isRelease();

        boolean isDebug();

        String getVersion();

        String getStoreType();
    }

    interface StoreSettings {

        String[] getAlternativeStores();

        String[] getCertificateHashes();

        String[] getPackageNames();
    }

    interface CheckSettings {

        Integer getRootLevel();

        Integer getDebuggerLevel();

        Integer getEmulatorLevel();

        Integer getHookLevel();

        Integer getTamperLevel();

        Integer getCloneLevel();

        Integer getMalwareLevel();

        Integer getFileLevel();

        Integer getStorageLevel();

        Integer getNetworkLevel();

        Integer getDeviceLevel();
    }
}
