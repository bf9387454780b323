/*
 * Checks the app's signing certificates, package name and installer against a RuleSet, and records
 * the signature outcome through the toggle-state helpers. buildResult marks the app as tampered
 * when the signature or package name is rejected. It marks the installer as untrusted when an
 * installer source is reported, an installer package is found or a stored app ID exists. runChecks
 * passes the combined CheckResult to applyResult.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.util.Base64;
import android.util.Pair;

import com.zallador.talsec_security.security.api.MemoryRewrite;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class PackageSignatureCheck extends ToggleStateCheck {

    public final FlagStore settings;
    public final RuleSet signatureConfig;

    public PackageSignatureCheck(
            SecurityReporter reporter,
            StateBitmap bitmap,
            StateNotifier notifier,
            RuleSet config,
            FlagStore settings
    ) {

        super(reporter, bitmap, notifier);

        signatureConfig = config;
        this.settings = settings;
    }

    public final PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {

        String name = context.getPackageName();

        return context.getPackageManager().getPackageInfo(
                name,
                PackageManager.GET_SIGNATURES
        );
    }

    private CheckResult buildResult(Context context) {

        // isMonitorAllowed always returns false, so persistToggleState always receives false here.
        persistToggleState(isMonitorAllowed(context));

        boolean untrustedSignature = checkAllSignatures(getSignaturesSafe(context));

        persistToggleResult(untrustedSignature);

        // Non-short-circuit | lets every check run and report, even after one has already failed.
        boolean tampered = untrustedSignature | checkPackageAllowed(context, context.getPackageName());
        boolean unlistedInstaller = checkInstallerSource(context);
        boolean untrustedInstaller = unlistedInstaller | checkInstallerPackages(context) | checkStoredValue();

        return new CheckResult(!tampered, !untrustedInstaller, true);
    }

    @Override
    public void run(Context context) {

        runChecks(context);
    }

    public final boolean checkStoredValue() {

        String value = settings.getAppId();
        boolean hasValue = false;

        // Any non-null stored app ID counts as a detection and is reported with its value.
        if (value != null) {

            reportDetection(StringDecoder.decode(""), value);
            hasValue = true;
        }

        return hasValue;
    }

    /**
     * If the package is not found, this returns an empty array. checkAllSignatures then reports
     * nothing and still returns untrusted.
     */
    public final Signature[] getSignaturesSafe(Context context) {

        try {

            return getPackageInfo(context).signatures;
        } catch (PackageManager.NameNotFoundException ignore) {

            return new Signature[]{};
        }
    }

    public final Signature[] getSignatures(Context context) throws PackageManager.NameNotFoundException {

        return getPackageInfo(context).signatures;
    }

    public final boolean checkSignatures(Context context) {
        return checkAllSignatures(getSignaturesSafe(context));
    }

    public final boolean checkInstallerPackages(Context context) {

        Pair<String, String> value = InstallerUtils.findInstallerPackage(context, signatureConfig.getCertificateHashes());
        boolean found = false;

        // Any non-null pair counts as found; its first value is reported only when it is not null.
        if (value != null) {

            found = true;

            if (value.first != null) {
                reportDetection(StringDecoder.decode(""), value.first);
            }
        }

        return found;
    }

    public final boolean isSettingEnabled(Context context) {
        // When the setting is absent, getGlobalSetting returns 0, so this is false.
        return getGlobalSetting(context) == 1;
    }

    public final boolean checkPackageName(Context context) {
        return checkPackageAllowed(context, context.getPackageName());
    }

    public final boolean checkInstallerSource(Context context) {

        String value = InstallerUtils.findInstallerSource(context, signatureConfig.getPackageNames());
        boolean hasValue = false;

        // A non-null installer source counts as a detection and is reported.
        if (value != null) {

            reportDetection(StringDecoder.decode(""), value);
            hasValue = true;
        }

        return hasValue;
    }

    public void runChecks(Context context) {

        applyResult(compute(() -> buildResult(context)));
    }

    /**
     * Returns true, with a report, when name is not listed, and false when it is listed. With an
     * empty list every name is rejected.
     */
    public final boolean checkPackageAllowed(Context context, String name) {

        String[] allowedPackageNames = signatureConfig.getPackageNames();

        boolean allowed = false;

        for (String value : allowedPackageNames) {

            if (value.equals(name)) {

                allowed = true;
                break;
            }
        }

        if (allowed) {

            return false;
        }

        reportDetection(StringDecoder.decode(""), context.getPackageName());

        return true;
    }

    /**
     * An AppSecurityException from hashing counts as an unmatched signature.
     */
    public final boolean isValidSignature(Signature signature) {

        boolean found;

        try {

            found = isTrustedSignature(signature);
        } catch (AppSecurityException ignore) {

            found = false;
        }

        return found;
    }

    public final int getGlobalSetting(Context context) {

        return Settings.Global.getInt(
                context.getContentResolver(),
                StringDecoder.decode(""),
                0
        );
    }

    public static X509Certificate toCertificate(Signature signature) throws CertificateException {

        CertificateFactory factory = CertificateFactory.getInstance(
                StringDecoder.decode("")
        );

        return (X509Certificate) factory.generateCertificate(
                new ByteArrayInputStream(signature.toByteArray())
        );
    }

    /**
     * Compares the Base64 hash of the certificate with each configured hash, ignoring case, and
     * stops at the first match.
     */
    public final boolean isTrustedSignature(Signature signature) throws AppSecurityException {

        boolean isSignatureMatch = false;

        String hash = signatureHash(signature);

        for (String expectedHash : signatureConfig.getCertificateHashes()) {

            if (expectedHash.equalsIgnoreCase(hash)) {

                isSignatureMatch = true;
                break;
            }
        }

        return isSignatureMatch;
    }

    public final boolean checkAllSignatures(Signature[] array) {


        boolean untrusted;

        // Trusted only when there is exactly one signature and it matches. Two signatures that
        // both match, or zero signatures, still count as untrusted. Each signature is then
        // reported with its hash and certificate.
        if (array.length == 1 && isValidSignature(array[0])) {

            untrusted = false;
        } else {

            for (Signature signature : array) {

                // Per-signature failures are ignored so the remaining signatures are still
                // reported.
                try {

                    reportDetection(StringDecoder.decode(""), signatureHash(signature));
                    recordCertificate(StringDecoder.decode(""), toCertificate(signature));
                } catch (Exception ignore) {
                }
            }

            untrusted = true;
        }

        return untrusted;
    }

    public final String signatureHash(Signature signature) throws AppSecurityException {

        byte[] hash = digest(signature.toByteArray());
        String out = Base64.encodeToString(hash, Base64.NO_WRAP);

        // The digest bytes are overwritten once the Base64 string has been built, so the returned
        // string is unaffected.
        MemoryRewrite.rewriteWithRandomness(hash);

        return out;
    }

    public static byte[] digest(byte[] bytes) throws AppSecurityException {

        byte[] digest;

        try {

            MessageDigest md = MessageDigest.getInstance(
                    StringDecoder.decode("")
            );

            digest = md.digest(bytes);
        } catch (NoSuchAlgorithmException e) {

            // A missing digest algorithm becomes an AppSecurityException with code -8884.
            throw new AppSecurityException(
                    -8884,
                    StringDecoder.decode(""),
                    e
            );
        }

        return digest;
    }

    @Override
    public boolean isSupported() {

        return true;
    }

    public final boolean isMonitorAllowed(Context context) {

        return false;
    }
}
