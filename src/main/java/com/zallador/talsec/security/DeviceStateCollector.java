/*
 * Takes a one-time snapshot of device security state when constructed. The constructor reads ADB
 * state, Play Services availability, package presence, the security patch, three values obtained
 * through ShellCommand, a file check and two reflective calls, and stores them in final fields.
 * Most getters return those cached values. getHardwareInfo, getBiometricPolicy and
 * getBiometricStatus instead query their helper objects on every call. Read failures become
 * fallback strings or false rather than exceptions, so construction completes even when individual
 * checks fail. Construction does file and command I/O on the calling thread.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.biometric.BiometricManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class DeviceStateCollector {
    public static final String CONSTANT_N = StringDecoder.decode("");
    public final BiometricManager biometricManager;
    public final String buildProperty;
    public final boolean adbEnabled;
    public final String reflectionCheckA;
    public final String reflectionCheckB;
    public final String fileStatus;
    public final boolean packagePresent;
    public final String secureProperty;
    public final String securityPatch;
    public final KeyguardChecker keyguard;
    public final HardwareInfoProvider hardwareInfo;
    public final String systemProperty;
    public final boolean playServicesAvailable;

    public DeviceStateCollector(Context context) {
        // The manager is created only when a permission is granted: the first one is checked only
        // on API 28 and above, and the second on any version. Otherwise the field stays null, and
        // getBiometricStatus returns null.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) || context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            this.biometricManager = BiometricManager.from(context);
        } else {
            this.biometricManager = null;
        }
        // getBiometricPolicy handles a null keyguard by returning its own separate value.
        this.keyguard = KeyguardChecker.create(context);
        this.hardwareInfo = new HardwareInfoProvider(context);
        this.adbEnabled = isAdbEnabled(context);
        this.playServicesAvailable = checkPlayServices(context);
        this.packagePresent = isPackageInstalled(context);
        this.securityPatch = readSecurityPatch();
        this.buildProperty = readBuildProperty();
        this.secureProperty = readSecureProperty();
        this.systemProperty = readSystemProperty();
        this.fileStatus = readRootFileStatus();
        // Both reflective results are "true" or "false" from a static no-argument Boolean method,
        // or a fallback string if the call fails.
        this.reflectionCheckA = invokeBooleanMethod(StringDecoder.decode(""));
        this.reflectionCheckB = invokeBooleanMethod(StringDecoder.decode(""));
    }

    public String getSecurityPatch() {
        return this.securityPatch;
    }

    public String getBuildProperty() {
        return this.buildProperty;
    }

    public String getSystemProperty() {
        return this.systemProperty;
    }

    public String getSecureProperty() {
        return this.secureProperty;
    }

    public String getReflectionCheckA() {
        return this.reflectionCheckA;
    }

    public String getReflectionCheckB() {
        return this.reflectionCheckB;
    }

    public String getFileStatus() {
        return this.fileStatus;
    }

    public String getHardwareInfo() {
        return this.hardwareInfo.getHardwareInfo().toString();
    }

    public String getBiometricPolicy() {
        if (this.keyguard == null) {
            return StringDecoder.decode("");
        }
        // One of two decoded values is chosen from isSecure, which is queried on each call rather
        // than cached.
        return StringDecoder.decode(this.keyguard.isSecure() ? "" : "");
    }

    public String getAdbEnabledString() {
        return String.valueOf(this.adbEnabled);
    }

    public boolean isPackagePresent() {
        return this.packagePresent;
    }

    public boolean isPlayServicesAvailable() {
        return this.playServicesAvailable;
    }

    public String getBiometricStatus() {
        if (this.biometricManager == null) {
            return null;
        }
        try {
            // Only weak biometrics are queried. Both "unavailable" and "no hardware" map to one
            // result. Codes not listed here, such as "security update required", fall to the
            // default value.
            switch (this.biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                case BiometricManager.BIOMETRIC_SUCCESS:
                    return StringDecoder.decode("");
                case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                    return StringDecoder.decode("");
                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                    return StringDecoder.decode("");
                default:
                    return StringDecoder.decode("");
            }
        } catch (SecurityException e) {
            return null;
        }
    }

    public final boolean isPackageInstalled(Context ctx) {
        if (ctx == null) {
            return false;
        }
        boolean installed = false;
        try {
            // A missing package throws NameNotFoundException, which leaves installed as false.
            if (ctx.getPackageManager().getPackageInfo(StringDecoder.decode(""), PackageManager.GET_META_DATA) != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    public final String readBuildProperty() {
        return readProperty(StringDecoder.decode(""));
    }

    public final String readRootFileStatus() {
        File buildProp = new File(StringDecoder.decode(""));
        try {
            // Only the first line of the file is read. try-with-resources closes the reader on
            // every return path.
            try (BufferedReader reader = new BufferedReader(new FileReader(buildProp))) {
                String prop = reader.readLine();
                // An empty file gives a null first line and has its own result, separate from a
                // missing or unreadable file, which ends up in the IOException branch.
                if (prop == null) {
                    return StringDecoder.decode(StringDecoder.hexToBytes(""));
                }
                // The two substring tests run in order, so a line that contains both markers gets
                // the first one's result.
                if (prop.contains(StringDecoder.decode(StringDecoder.hexToBytes("")))) {
                    return StringDecoder.decode(StringDecoder.hexToBytes(""));
                }
                if (prop.contains(StringDecoder.decode(StringDecoder.hexToBytes("")))) {
                    return StringDecoder.decode(StringDecoder.hexToBytes(""));
                }
                return StringDecoder.decode(StringDecoder.hexToBytes(""));
            }
        } catch (IOException e) {
            return StringDecoder.decode(StringDecoder.hexToBytes(""));
        }
    }

    public final String invokeBooleanMethod(String methodName) {
        try {
            // invoke(null) works only for a static method. An instance method, a null return
            // (NullPointerException on unboxing) or a non-Boolean return (ClassCastException) is
            // caught below.
            return String.valueOf(((Boolean) Class.forName(StringDecoder.decode("")).getMethod(methodName).invoke(null)).booleanValue());
        } catch (Exception e) {
            return StringDecoder.decode("");
        } catch (Error e) {
            return StringDecoder.decode("");
        }
    }

    public final String readSecureProperty() {
        return readProperty(StringDecoder.decode(""));
    }

    public final String readSystemProperty() {
        return readProperty(StringDecoder.decode(""));
    }

    public final String readProperty(String name) {
        try {
            String prop = ShellCommand.execOrThrow(name);
            // Empty output and exceptions map to fallback values, so callers always get a string,
            // never null.
            if (prop == null || prop.isEmpty()) {
                return StringDecoder.decode("");
            }
            return prop;
        } catch (Exception e) {
            return StringDecoder.decode("");
        }
    }

    public final String readSecurityPatch() {
        return Build.VERSION.SECURITY_PATCH;
    }

    public final int getAdbSetting(Context ctx) {
        // The setting defaults to 0 when absent, so isAdbEnabled is true only when the stored
        // value is exactly 1. Any other value, such as 2, counts as off.
        return Settings.Global.getInt(ctx.getContentResolver(), StringDecoder.decode(""), 0);
    }

    public final boolean isAdbEnabled(Context context) {
        return getAdbSetting(context) == 1;
    }

    public final boolean checkPlayServices(Context context) {
        // Only SUCCESS counts. Results such as "update required" or "disabled" give false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
