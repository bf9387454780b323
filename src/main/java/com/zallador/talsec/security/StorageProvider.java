/*
 * Creates and holds one DeviceIdStore and one SecurePreferenceStore. Building the DeviceIdStore
 * also creates the device ID when none is stored yet.
 */
package com.zallador.talsec.security;

import android.content.Context;

public class StorageProvider {

    public final DeviceIdStore idStore;
    public final SecurePreferenceStore dataStore;

    public StorageProvider(Context context) {

        this.idStore = new DeviceIdStore(context);
        this.dataStore = new SecurePreferenceStore(context);
    }

    public SecurePreferenceStore getDataStore() {
        return this.dataStore;
    }

    public DeviceIdStore getIdStore() {
        return this.idStore;
    }
}
