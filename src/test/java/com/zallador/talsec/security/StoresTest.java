/*
 * Exercises the library's preference-backed stores in the Robolectric application context,
 * checking what each keeps, reads back and loses. Several tests depend on the stores overlapping,
 * so building one store or writing through it changes what another reads.
 */
package com.zallador.talsec.security;

import android.util.Base64;

import java.io.File;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * What the stores keep. The hidden key and file names are all empty, so the stores share one preference
 * file and one key, and the legacy key that each new HashedStorage removes is that key too.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final ThreatRecorder host = new ThreatRecorder();

    @Test
    public void deviceIdStoreKeepsTheIdAndTheBitmapBytesUntilANewHashedStorageRemovesThem() {
        DeviceIdStore store = new DeviceIdStore(host.context);
        assertEquals(store.getDeviceId(), store.getString(DeviceIdStore.ID_KEY));
        store.saveBytes(new byte[]{1, 2});
        assertArrayEquals(new byte[]{1, 2}, store.loadBytes());

        // The instance is thrown away, because building it is all it takes to wipe both the id and
        // the stored bytes.
        new HashedStorage(host.context);
        assertNull(store.getString(DeviceIdStore.ID_KEY));
        // Once the bytes are removed, loadBytes returns two zero bytes, not null.
        assertArrayEquals(new byte[2], store.loadBytes());
    }

    @Test
    public void hashedStorageReadsAValueStoredUnderThePlainKey() {
        // Writes through the raw prefs under the unhashed key, so the second instance has to find
        // the value by that plain key.
        new HashedStorage(host.context).prefs.edit().putString("plain", "value").commit();
        assertEquals("value", new HashedStorage(host.context).getString("plain"));
    }

    @Test
    public void preferenceFileStoreReusesTheNameItChose() {
        // The store picks one of these ten names as its file.
        String[] candidates = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j"};
        new PreferenceFileStore(host.context, "prefs", candidates).putString("key", "value");
        assertEquals("value", new PreferenceFileStore(host.context, "prefs", candidates).getString("key"));

        File dataDir = host.context.getFilesDir().getParentFile();
        // Only one candidate file exists in the data directory, so the second store reused the
        // first store's choice.
        assertEquals(1, Arrays.stream(candidates).filter(name -> new File(dataDir, name).exists()).count());
    }

    @Test
    public void securePreferenceStoreSavesReadsAndClearsTheToken() {
        SecurePreferenceStore store = new SecurePreferenceStore(host.context);
        assertNull(store.getStoredValue());
        store.saveValue("secretToken");
        // A fresh instance shows the token was written to storage and was not only held in memory.
        assertEquals("secretToken", new SecurePreferenceStore(host.context).getStoredValue());
        store.clearValue();
        assertNull(new SecurePreferenceStore(host.context).getStoredValue());

        // the start reads the token under the one shared key, where the device id store has just put the id
        host.start(host.config(true));
        SecurityReporter reporter = host.registry.hookModule.reporter;
        assertEquals(reporter.appInfo.getReportData(), reporter.token);
    }

    @Test
    public void publicKeyStoreKeepsTheIdAndTheKey() throws Exception {
        PublicKeyStore store = new PublicKeyStore(host.context);
        store.storeValue("com.example.app");
        assertEquals("com.example.app", store.getStoredValue());

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        PublicKey key = generator.generateKeyPair().getPublic();
        store.storePublicKey(key);
        // The key is kept as its X.509 encoding in Base64 without line breaks, read back through
        // the store's own storage under PUBLIC_KEY_NAME.
        assertEquals(Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP),
                store.storage.getString(PublicKeyStore.PUBLIC_KEY_NAME));
    }

    @Test
    public void aSecondStartOverTheSameStoresRunsAsTheFirst() {
        // Both starts use the same context and stores, so equal counts mean the first start leaves
        // nothing that changes the second.
        assertEquals(host.start(host.config(true)), host.start(host.config(true)));
    }
}
