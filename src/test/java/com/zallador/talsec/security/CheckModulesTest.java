/*
 * Starts the library on a Robolectric host in each test, then drives one module with host.run
 * while changing the device state between runs. Each test checks the count that run returns, the
 * flags in the state bitmap and the findings the module kept. flag reads the bitmap bytes
 * directly, and hasProfile picks out profile findings by their type.
 */
package com.zallador.talsec.security;

import android.app.KeyguardManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.view.MotionEvent;

import com.zallador.talsec_security.security.api.TalsecConfig;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each check module as the start joins it, one test a job.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckModulesTest {

    private final ThreatRecorder host = new ThreatRecorder();

    /**
     * Masks bit position.bit of byte position.index; for example, TOGGLE_RESULT tests bits[1] & 1.
     */
    private boolean flag(Flags.FlagPosition position) {
        byte[] bits = host.registry.getEmulatorModule().bitmap.bits;
        return (bits[position.index] & (1 << position.bit)) != 0;
    }

    /**
     * Profile findings are the only ones added as JSONObjectField, which reportDetails creates;
     * plain string findings do not count.
     */
    private static boolean hasProfile(SecurityBase check) {
        return check.detections.stream().anyMatch(finding -> finding instanceof JSONObjectField);
    }

    @Test
    public void debuggerCheckFindsDebuggableApp() {
        host.start(host.config(true));
        DebugCheck debugger = host.registry.getEmulatorModule();
        // Right after start, before the app is made debuggable, the flag is clear.
        assertFalse(flag(Flags.FlagPosition.flag));

        // The flag is set after start, so only the explicit run can see it, and the count and the
        // flag both come from that run.
        host.context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(1, host.run(debugger));
        assertTrue(flag(Flags.FlagPosition.flag));
    }

    @Test
    public void emulatorCheckReportsTheMatchingProfile() {
        host.start(host.config(true));
        DeviceTamperDetector emulator = host.registry.hookModule;
        // the hidden product values are empty, so Build.PRODUCT contains one; no profile has all its fields
        assertTrue(flag(Flags.FlagPosition.keyedFlag));
        assertFalse(hasProfile(emulator));

        ShadowBuild.setDevice("");
        // the emulator level is 0: found, recorded, but neither sent nor broadcast
        assertEquals(0, host.run(emulator));
        assertTrue(hasProfile(emulator));
        // a checker asked again finds the same profiles
        EmulatorChecker checker = new EmulatorChecker();
        assertEquals(checker.findEmulatorProfiles(), checker.findEmulatorProfiles());
    }

    @Test
    public void rootCheckRecordsTestKeysBeforeItEnds() {
        host.start(host.config(true));
        RootDetector root = host.registry.getRootModule();
        // the run ends where System.getenv("") gives null: the check counts as passed
        assertFalse(flag(Flags.FlagPosition.KEY_STATE));
        // The run inside start recorded exactly one finding, the raw Build.TAGS text, before it
        // ended.
        assertEquals(1, root.detections.size());
        assertEquals(Build.TAGS, ((JsonStringPair) root.detections.get(0)).value);

        // With no tags and the earlier finding cleared, the rerun returns 0 and adds nothing.
        ShadowBuild.setTags(null);
        root.detections.clear();
        assertEquals(0, host.run(root));
        assertTrue(root.detections.isEmpty());
    }

    @Test
    public void integrityCheckComparesTheExpectedPackageName() {
        String own = host.context.getPackageName();
        // Gives the host package one signature, so the integrity check has a certificate to hash.
        shadowOf(host.context.getPackageManager()).getInternalMutablePackageInfo(own).signatures =
                new Signature[]{new Signature("0102")};
        host.start(host.config(true));
        // a certificate whose hash the hidden digest name cannot compute is not trusted
        assertEquals(1, host.run(host.registry.tamperModule));
        assertTrue(flag(Flags.FlagPosition.TOGGLE_RESULT));
        // When the expected name equals the running package, checkPackageAllowed returns false.
        assertFalse(host.registry.tamperModule.checkPackageAllowed(host.context, own));

        // Restarting with another expected name makes the call return true and record the running
        // package name as its newest finding.
        host.start(new TalsecConfig("com.example.other", new String[0], new String[0], true));
        PackageSignatureCheck integrity = host.registry.tamperModule;
        assertTrue(integrity.checkPackageAllowed(host.context, own));
        assertEquals(own, ((JsonStringPair) integrity.detections.get(integrity.detections.size() - 1)).value);
    }

    /**
     * Wraps a public key in a minimal X.509 certificate. Its encoding is the key's encoding and
     * its verify methods never throw, which is enough to build a PrivateKeyEntry.
     */
    private static Certificate certificate(PublicKey key) {
        return new Certificate("X.509") {
            @Override
            public byte[] getEncoded() {
                return key.getEncoded();
            }

            @Override
            public void verify(PublicKey publicKey) {
            }

            @Override
            public void verify(PublicKey publicKey, String provider) {
            }

            @Override
            public String toString() {
                return key.toString();
            }

            @Override
            public PublicKey getPublicKey() {
                return key;
            }
        };
    }

    @Test
    public void deviceBindingFindsAnotherStoredId() throws Exception {
        host.start(host.config(true));
        KeyStoreCheck binding = host.registry.networkModule;

        // A stored value naming another package makes the run find a mismatch; storing the host's
        // own name clears it.
        binding.keyHolder.storeValue("com.example.other");
        assertEquals(1, host.run(binding));
        binding.keyHolder.storeValue(host.context.getPackageName());
        assertEquals(0, host.run(binding));

        // a stored public key of another pair is not valid for the private key
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair own = generator.generateKeyPair();
        // The entry pairs the private key with a certificate of its own public key, so only the
        // key passed for checking comes from a different pair.
        KeyStore.PrivateKeyEntry entry =
                new KeyStore.PrivateKeyEntry(own.getPrivate(), new Certificate[]{certificate(own.getPublic())});
        assertFalse(binding.verifyKeyPair(generator.generateKeyPair().getPublic(), entry, "salt"));
    }

    @Test
    public void deviceLockCheckFindsUnsecuredDevice() {
        host.start(host.config(true));
        KeyguardKeyCheck lock = host.registry.getStorageModule();
        // A device without a secure lock makes the run return 1 and leaves DISABLE_STATE clear.
        shadowOf(host.context.getSystemService(KeyguardManager.class)).setIsDeviceSecure(false);
        assertEquals(1, host.run(lock));
        assertFalse(flag(Flags.FlagPosition.DISABLE_STATE));

        // Once the device is secured, the run returns 0 and DISABLE_STATE is set.
        shadowOf(host.context.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        assertEquals(0, host.run(lock));
        assertTrue(flag(Flags.FlagPosition.DISABLE_STATE));
    }

    @Test
    public void keystoreStatusIsUnavailableWithoutTheKeystore() {
        host.start(host.config(true));
        StatusCheck status = host.registry.getFileCheckModule();
        // no keystore has the hidden type name
        assertEquals(HardwareInfoProvider.DetectionStatus.UNAVAILABLE, status.detector.getStatus());
        assertEquals(1, host.run(status));
        // In production UNAVAILABLE counts as a finding and leaves baseFlag clear.
        assertFalse(flag(Flags.FlagPosition.baseFlag));

        // The non-production file level is 0, and with it the same check returns 0.
        host.start(host.config(false));
        assertEquals(0, host.run(host.registry.getFileCheckModule()));
    }

    @Test
    public void hookCheckFindsNoWrapperClass() {
        host.start(host.config(true));
        ReflectionCheck hooks = host.registry.cloneModule;
        // The native probe of cloneModule finds nothing here, so the run returns 0 and records no
        // finding.
        assertFalse(hooks.invokeNativeCheck(host.context));
        assertEquals(0, host.run(hooks));
        assertTrue(hooks.detections.isEmpty());
    }

    /**
     * Builds a one-pointer ACTION_DOWN event whose last argument sets the event flags, so the
     * caller chooses FLAG_WINDOW_IS_OBSCURED or none.
     */
    private static MotionEvent touch(int flags) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = 0;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
                new MotionEvent.PointerProperties[]{properties}, new MotionEvent.PointerCoords[]{coords},
                0, 0, 1f, 1f, 0, 0, 0, flags);
    }

    @Test
    public void overlayCheckFindsObscuredTouch() {
        host.start(host.config(true));
        InstalledPackagesCheck overlay = host.registry.getDeviceModule();
        // Of these two touches, onInputEvent returns true only for the obscured one.
        assertTrue(overlay.onInputEvent(touch(MotionEvent.FLAG_WINDOW_IS_OBSCURED)));
        assertFalse(overlay.onInputEvent(touch(0)));
    }

    @Test
    public void nativeChecksFindNothingHere() {
        host.start(host.config(true));
        AppSigningCheckModule natives = host.registry.getAppSigningModule();
        assertEquals(0, host.run(natives));
        assertTrue(natives.detections.isEmpty());
        // The repository holds exactly one signal here, and it is true because the native check
        // passed.
        assertEquals("[true]", natives.reporter.getRepository().signals.values().toString());
    }

    @Test
    public void malwareCheckFindsInstalledListedPackage() {
        // The extra config argument lists the package that the malware check looks for.
        host.start(host.config(true, "com.example.listed"));
        MalwareCheckModule malware = host.registry.malwareModule;
        assertEquals(0, host.run(malware));

        // Installing that package as a user app (flags 0) makes the next run return 1.
        host.install("com.example.listed", 0);
        assertEquals(1, host.run(malware));
    }
}
