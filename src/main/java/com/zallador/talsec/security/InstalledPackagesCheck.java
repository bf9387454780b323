/*
 * Handles input events to detect touches on windows covered by another window, and on such touches
 * lists the installed packages granted one permission. The set of those packages is kept in
 * packagesWithPermission between calls, and a detection is reported only when the new set differs
 * from the previous one. The full list is also reported when the reporter's debug setting, read at
 * construction, was on. Every input event, motion or not, produces a CheckResult that is reported,
 * with an alert when shouldReport holds. run does nothing, so the work starts only from
 * onInputEvent.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.InputEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class InstalledPackagesCheck extends SecurityBase {

    public static final String NAME_KEY = StringDecoder.decode("");
    public static final String NAME_KEY_ALT = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public final Context context;
    public final boolean monitorEnabled;

    /**
     * Starts empty, so the first obscured touch that finds any granted package counts as a change;
     * if none is found, the empty result equals this set and nothing is reported.
     */
    public Set<String> packagesWithPermission = new HashSet<>();

    public InstalledPackagesCheck(SecurityReporter reporter, Context context) {
        super(reporter);
        this.context = context;
        // Read once here, so a later change to the reporter's setting does not affect this
        // instance.
        this.monitorEnabled = reporter.isSettingEnabled();
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void run(final Context context) {
        // this check is running on input event
    }

    /**
     * Handles input event
     */
    public boolean onInputEvent(InputEvent event) {
        final boolean res;
        if (event instanceof MotionEvent) {
            res = onMotionEvent((MotionEvent) event);
        } else {
            String debugMessage = StringDecoder.decode("");
            String exceptionMessage = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
            res = false;
        }

        // The second argument is the inverse of res: an obscured motion event passes false there
        // and any other event passes true.
        CheckResult result = new CheckResult(true, !res, true);
        report(StringDecoder.decode(""), result);
        if (result.shouldReport()) {
            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), null);
        }
        // True only for a motion event on an obscured or partially obscured window.
        return res;
    }

    /**
     * Returns the installed packages that were granted the permission checked below.
     */
    public final List<String> getGrantedPackages(Context context) {
        return filterPermissionPackages(context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS));
    }

    public final boolean onMotionEvent(MotionEvent event) {
        // Either flag is enough to go on to the package scan.
        final boolean obscured = hasFlag(event.getFlags(), MotionEvent.FLAG_WINDOW_IS_OBSCURED)
                || hasFlag(event.getFlags(), MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED);
        if (!obscured) {
            return false;
        }

        // The package manager is queried only after the obscured test passes.
        final List<String> installedPackages = getGrantedPackages(context);
        final Set<String> installedPackagesSet = new HashSet<>(installedPackages);

        // Comparison is by set equality, so the same names in another order are not a change.
        if (!hasSamePackages(installedPackagesSet)) {
            // New packages installed or removed detected
            packagesWithPermission = installedPackagesSet;
            reportDetection(StringDecoder.decode(""), describeFlags(event.getFlags()));
            if (monitorEnabled) {
                reportList(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), installedPackages);
            }
        }

        return true;
    }

    public final String describeFlags(int flags) {
        // FLAG_WINDOW_IS_OBSCURED wins when both flags are set.
        if (hasFlag(flags, MotionEvent.FLAG_WINDOW_IS_OBSCURED))
            return StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    public final List<String> filterPermissionPackages(List<PackageInfo> packageInfos) {
        // 30 is only the initial capacity; the list grows as needed.
        List<String> packages = new ArrayList<>(30);

        for (PackageInfo pi : packageInfos) {
            // requestedPermissions can be null for packages that request nothing, so they are
            // skipped.
            if (pi.requestedPermissions != null && pi.requestedPermissions.length > 0) {
                for (int i = 0; i < pi.requestedPermissions.length; i++) {
                    if (pi.requestedPermissions[i].equals(StringDecoder.decode(""))) {
                        // requestedPermissionsFlags runs parallel to requestedPermissions, so
                        // index i gives the grant state of the matched permission.
                        if ((pi.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                            packages.add(pi.packageName);
                        }
                        // The scan of a package stops at the first match, so each package is added
                        // at most once.
                        break;
                    }
                }
            }
        }

        return packages;
    }

    public final boolean hasSamePackages(Set<String> changedList) {
        return packagesWithPermission.equals(changedList); // all packages are handled as sets
    }

    public final boolean hasFlag(int eventFlags, int flagPosition) {
        // Needs every bit of flagPosition to be set; for the single-bit MotionEvent flags this is
        // a plain bit test.
        return (eventFlags & flagPosition) == flagPosition;
    }
}
