/*
 * Runs a batch of device checks inside one KeyedCheck computation and folds them into a three-part
 * CheckResult covering device, telephony and property findings. Build fields are matched by
 * substring against ProtectionStrings lists, listed directories are probed, telephony identifiers
 * are scanned when a TelephonyManager can be obtained, and shell-read properties are compared with
 * PROPERTY_RULES. Each hit calls reportDetection with a decoded tag and the matched value before
 * the check returns true. EmulatorChecker profiles add a report plus details and set one of the
 * flags. run delegates to runChecks, which is the single path that drives the checks; the checks
 * keep no state of their own.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.List;

public class DeviceTamperDetector extends KeyedCheck {

    public DeviceTamperDetector(SecurityReporter reporter, StateBitmap stateBitmap, StateNotifier notifier) {
        super(reporter, stateBitmap, notifier);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    /**
     * Stops at the first BRAND_VALUES entry contained in Build.BRAND, so at most one detection is
     * reported per call; the test is a case-sensitive substring, e.g. an entry "abc" hits a brand
     * "xabcx" but not "XABC".
     */
    public final boolean matchesBrand() {
        for (String value : ProtectionStrings.BRAND_VALUES) {
            if (Build.BRAND.contains(value)) {
                reportDetection(StringDecoder.decode(""), value);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the Build list checks, this tests Build.USER against a single decoded value.
     */
    public final boolean matchesUser() {
        if (Build.USER.contains(StringDecoder.decode(""))) {
            reportDetection(
                StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            );
            return true;
        }
        return false;
    }

    /**
     * The line number is fetched twice, once for the test and once for the report; containsText
     * turns a null number into no match.
     */
    public final boolean checkLine1Number(TelephonyManager manager) {
        if (containsText(manager.getLine1Number(), StringDecoder.decode(""))) {
            reportDetection(
                StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                manager.getLine1Number()
            );
            return true;
        }
        return false;
    }

    /**
     * Same pattern as checkLine1Number, applied to the subscriber id.
     */
    public final boolean checkSubscriberId(TelephonyManager manager) {
        if (containsText(manager.getSubscriberId(), StringDecoder.decode(""))) {
            reportDetection(
                StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                manager.getSubscriberId()
            );
            return true;
        }
        return false;
    }

    /**
     * First-match substring test on Build.PRODUCT, reporting the matched list entry rather than
     * the full product string.
     */
    public final boolean matchesProduct() {
        for (String value : ProtectionStrings.PRODUCT_VALUES) {
            if (Build.PRODUCT.contains(value)) {
                reportDetection(StringDecoder.decode(""), value);
                return true;
            }
        }
        return false;
    }

    public final boolean matchesManufacturer() {
        for (String value : ProtectionStrings.MANUFACTURER_VALUES) {
            if (Build.MANUFACTURER.contains(value)) {
                reportDetection(StringDecoder.decode(""), value);
                return true;
            }
        }
        return false;
    }

    public final boolean matchesDevice() {
        for (String value : ProtectionStrings.DEVICE_VALUES) {
            if (Build.DEVICE.contains(value)) {
                reportDetection(StringDecoder.decode(""), value);
                return true;
            }
        }
        return false;
    }

    public final boolean matchesModel() {
        for (String value : ProtectionStrings.MODEL_VALUES) {
            if (Build.MODEL.contains(value)) {
                reportDetection(StringDecoder.decode(""), value);
                return true;
            }
        }
        return false;
    }

    public final boolean matchesHardware() {
        for (String value : ProtectionStrings.HARDWARE_VALUES) {
            if (Build.HARDWARE.contains(value)) {
                reportDetection(StringDecoder.decode(""), value);
                return true;
            }
        }
        return false;
    }

    public final boolean matchesFingerprint() {
        for (String value : ProtectionStrings.FINGERPRINT_VALUES) {
            if (Build.FINGERPRINT.contains(value)) {
                reportDetection(StringDecoder.decode(""), value);
                return true;
            }
        }
        return false;
    }

    /**
     * A path counts only if it exists and is a directory. A SecurityException from the file checks
     * skips that path instead of aborting the scan, and the first hit ends the loop.
     */
    public final boolean matchesDirectories() {
        for (String path : ProtectionStrings.DIRECTORY_PATHS) {
            File directory = new File(path);
            try {
                if (directory.exists() && directory.isDirectory()) {
                    reportDetection(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    );
                    return true;
                }
            } catch (SecurityException e) {
                // ignore
            }
        }
        return false;
    }

    /**
     * Same pattern as checkLine1Number, applied to the SIM serial number.
     */
    public final boolean checkSimSerial(TelephonyManager manager) {
        if (containsText(manager.getSimSerialNumber(), StringDecoder.decode(""))) {
            reportDetection(
                StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                manager.getSimSerialNumber()
            );
            return true;
        }
        return false;
    }

    /**
     * Same pattern as checkLine1Number, applied to the voicemail number.
     */
    public final boolean checkVoicemail(TelephonyManager manager) {
        if (containsText(manager.getVoiceMailNumber(), StringDecoder.decode(""))) {
            reportDetection(
                StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                manager.getVoiceMailNumber()
            );
            return true;
        }
        return false;
    }

    /**
     * Null text yields false instead of throwing, which the telephony checks rely on because
     * TelephonyManager getters can return null.
     */
    public final boolean containsText(String text, String part) {
        return text != null && text.contains(part);
    }

    // Reports every expected value of the rule that equals the read property value.
    public final boolean checkRuleMatch(KeyedStrings rule, String value) {
        // The loop does not break, so each equal entry in rule.values is reported separately.
        // Comparison is exact equality, unlike the substring tests on Build fields.
        boolean matched = false;
        for (String expected : rule.values) {
            if (value.equals(expected)) {
                // The detail joins the rule name, a decoded separator and the value that was read.
                String detail = rule.name + StringDecoder.xorDecode(StringDecoder.hexToBytes("")) + value;
                reportDetection(StringDecoder.decode(""), detail);
                matched = true;
            }
        }
        return matched;
    }

    // A rule without expected values matches on any non-empty property value.
    public final boolean checkRuleProperty(KeyedStrings rule, String value) {
        // Empty shell output is taken to mean the property is not set, so nothing is reported.
        if (!value.isEmpty()) {
            reportDetection(StringDecoder.decode(""), rule.name);
            return true;
        }
        return false;
    }

    /**
     * Uses |= rather than || so every rule is queried and reported even after an earlier match. A
     * null result from ShellCommand.execSafe skips the rule. A rule with null values goes to
     * checkRuleProperty, otherwise to exact matching.
     */
    public final boolean matchesProperties() {
        boolean matched = false;
        for (KeyedStrings rule : ProtectionStrings.PROPERTY_RULES) {
            // The command is a decoded prefix followed by rule.name, so the rule name is the
            // property key handed to the shell.
            String command = StringDecoder.decode("") + rule.name;
            String result = ShellCommand.execSafe(command);
            if (result != null) {
                if (rule.values == null) {
                    matched |= checkRuleProperty(rule, result);
                } else {
                    matched |= checkRuleMatch(rule, result);
                }
            }
        }
        return matched;
    }

    /**
     * Returns null on API level Q and above, or when the decoded permission is not granted;
     * checkTelephony then reports no telephony detection.
     */
    public final TelephonyManager getTelephonyManager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (context.checkSelfPermission(StringDecoder.decode("")) ==
                PackageManager.PERMISSION_GRANTED) {
                return (TelephonyManager) context.getSystemService(
                    StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
                );
            }
        }
        return null;
    }

    public final boolean checkTelephony(Context context) {
        TelephonyManager manager = getTelephonyManager(context);
        if (manager == null) return false;
        // Short-circuits with ||, so at most one telephony field is reported per run, tried in the
        // order line number, subscriber id, SIM serial, voicemail.
        return checkLine1Number(manager)
            || checkSubscriberId(manager)
            || checkSimSerial(manager)
            || checkVoicemail(manager);
    }

    public void runChecks(Context context) {
        // The anonymous Check is handed to compute, and its result is passed to super.apply.
        super.apply(compute(new SecurityBase.Check() {
            @Override
            public CheckResult run() {
                boolean deviceDetected = false;

                // The device checks are chained with |= so all eight run and report, even after
                // one of them matches.
                deviceDetected |= matchesProduct();
                deviceDetected |= matchesManufacturer();
                deviceDetected |= matchesBrand();
                deviceDetected |= matchesDevice();
                deviceDetected |= matchesModel();
                deviceDetected |= matchesHardware();
                deviceDetected |= matchesFingerprint();
                deviceDetected |= matchesDirectories();

                // Telephony and property findings are kept in separate flags so each maps to its
                // own CheckResult slot.
                boolean telephonyDetected = checkTelephony(context);
                boolean propertyDetected = matchesProperties();

                EmulatorChecker checker = new EmulatorChecker();
                List<EmulatorChecker.DeviceProfile> profiles = checker.findEmulatorProfiles();

                // Only the first profile is reported and serialized to JSON, even when several are
                // found.
                if (!profiles.isEmpty()) {
                    reportDetection(
                        StringDecoder.decode(""),
                        profiles.get(0).emulatorBrand
                    );
                    reportDetails(
                        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                        profiles.get(0).toJson()
                    );

                    // The HashVerifier result decides where an emulator hit is counted: true marks
                    // it as a property detection, false as a device detection.
                    if (
                        HashVerifier.checkDecoded(
                            "",
                            StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
                        )
                    ) {
                        propertyDetected = true;
                    } else {
                        deviceDetected = true;
                    }
                }

                // CheckResult receives the negated flags, so true in a slot means that category
                // found nothing.
                return new CheckResult(!deviceDetected, !telephonyDetected, !propertyDetected);
            }
        }));
    }

    @Override
    public void run(Context context) {
        runChecks(context);
    }
}
