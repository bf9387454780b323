/*
 * Runs three debugger-related probes and one property-file scan, then hands the outcome as a
 * CheckResult to the inherited FlagCheck.apply. The first CheckResult argument is true only when
 * no debugger is attached, the application is not debuggable and the hook probe reports nothing.
 * The second is true only when the property scan finds no positive value. Each probe that fires
 * also reports its own detection before returning.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class DebugCheck extends FlagCheck {

    public DebugCheck(
            SecurityReporter reporter,
            StateBitmap stateBitmap,
            StateNotifier notifier
    ) {

        super(reporter, stateBitmap, notifier);
    }

    @Override
    public void run(Context context) {

        checkAll(context);
    }

    public void checkAll(Context context){
        apply(compute(() -> {

            // The non-short-circuit | makes all three probes run, so each one reports its own
            // detection even after an earlier one has already fired.
            return new CheckResult(
                !(isDebuggerAttached() | isDebuggable(context) | isHookDetected()),
                !hasSuspiciousProperty(),
                true
            );
        }));
    }

    public final boolean isDebuggerAttached() {

        if (Debug.isDebuggerConnected()) {

            reportDetection(StringDecoder.decode(""), null);
            return true;
        }

        return false;
    }

    public final boolean isDebuggable(Context context) {

        // FLAG_DEBUGGABLE is a bit in the application flags, so masking it tests just that bit.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {

            reportDetection(StringDecoder.decode(""), null);
            return true;
        }

        return false;
    }

    public final boolean hasSuspiciousProperty() {

        // Each line's first key.length() characters are compared with this key, ignoring case.
        String key = StringDecoder.decode("");

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(StringDecoder.xorDecode(StringDecoder.hexToBytes(""))))
                , 1000
        )) {

            String line;

            while ((line = reader.readLine()) != null) {

                // A line must be strictly longer than the key. The character right after the key
                // is skipped and the rest is parsed. For a key of length k, a line of the key, one
                // separator and "0x1F" gives 31, which fires. A line of the key plus the separator
                // alone parses "" and throws.
                if (line.length() > key.length()) {

                    String prefix = line.substring(0, key.length());

                    if (prefix.equalsIgnoreCase(key)) {

                        // Integer.decode also accepts hex and octal forms, so "0x10" gives 16.
                        int value = Integer.decode(line.substring(key.length() + 1).trim());

                        if (value > 0) {

                            reportDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), null);
                            return true;
                        }

                        // only the first matching line is evaluated
                        break;
                    }
                }
            }
        } catch (Exception ignore) {
            // Any failure, such as a missing file or a value that does not parse, counts as no
            // detection.
            return false;
        }

        return false;
    }

    @Override
    public boolean isSupported() {

        return true;
    }

    /**
     * Always false, so this probe never changes the first CheckResult argument.
     */
    public final boolean isHookDetected() {

        return false;
    }
}
