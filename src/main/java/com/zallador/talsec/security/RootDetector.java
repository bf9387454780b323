/*
 * Runs a set of root-detection probes on the device and combines them into one CheckResult holding
 * three flags. evaluate wraps performChecks in compute and hands the outcome to applyResult from
 * the base class. Each probe reads one source: files, shell command output, properties, build
 * tags, installed packages, running processes, usage stats or resolved activities. On a hit a
 * probe calls reportDetection or reportHiddenDetection, then returns true. The probes share only
 * the two fields set at construction, the device level and the verbose flag.
 */
package com.zallador.talsec.security;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RootDetector extends KeyStateCheck {
    /**
     * Device level read once from the notifier's state. performChecks adds one extra file probe
     * only when it is 2 or 3; a null level skips that probe.
     */
    public final Integer securityMode;
    // When false, detected package names and paths are replaced by a fixed text in reports
    public final boolean verbose;

    /**
     * Both fields are captured here and are final, so later changes to the notifier's state or the
     * reporter's setting are not seen by this instance.
     */
    public RootDetector(SecurityReporter securityReporter, StateBitmap stateBitmap, StateNotifier stateNotifier) {
        super(securityReporter, stateBitmap, stateNotifier);

        this.securityMode = stateNotifier.getState().getDeviceLevel();
        this.verbose = securityReporter.isSettingEnabled();
    }

    @Override
    public void run(Context context) {
        evaluate(context);
    }
    
    /**
     * The package manager is fetched once and passed to the probes that take it. The CheckResult
     * from compute then goes to applyResult.
     */
    public void evaluate(Context context) {
        PackageManager pm = context.getPackageManager();
        
        CheckResult checkResult = compute(() -> performChecks(context, pm));

        super.applyResult(checkResult);
    }

    /**
     * Joins each command prefix with baseName and stops at the first one for which execSafe
     * returns non-null output, reporting the full command string. Returns false when no prefix
     * produces output.
     */
    public final boolean findInPaths(String baseName) {
        for (String path : SecurityStrings.COMMAND_PREFIXES) {
            if (ShellCommand.execSafe(
                path + StringDecoder.decode("") + baseName
            ) != null) {
                reportDetection(
                    StringDecoder.decode(StringDecoder.xorDecode("")),
                    path + StringDecoder.decode(StringDecoder.xorDecode("")) + baseName
                );
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first listed path that exists, so each call reports at most one detection.
     */
    public final boolean checkBinaryPaths() {
        for (String path : SecurityStrings.ROOT_FILE_PATHS) {
            if (new File(path).exists()) {
                reportDetection(
                    StringDecoder.decode(""),
                    path
                );
                return true;
            }
        }
        return false;
    }

    /**
     * True when a process stream for path can be opened. Any exception, including one thrown while
     * closing the stream, counts as absent.
     */
    public final boolean isPathPresent(String path) {
        try (InputStream stream = ShellCommand.openProcessStream(path)) {
            return stream != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses short-circuit ||, so once one property pair matches the later pairs are not queried.
     * Each match is reported inside checkPropertyValue.
     */
    public final boolean checkKnownProperties() {
        return checkPropertyValue(StringDecoder.decode(""), StringDecoder.decode(StringDecoder.xorDecode(""))) ||
            checkPropertyValue(StringDecoder.decode(StringDecoder.xorDecode("")), StringDecoder.decode(StringDecoder.xorDecode(""))) ||
            checkPropertyValue(StringDecoder.decode(StringDecoder.xorDecode("")), StringDecoder.decode(StringDecoder.xorDecode(""))) ||
            checkPropertyValue(StringDecoder.decode(StringDecoder.xorDecode("")), StringDecoder.decode(StringDecoder.xorDecode("")));
    }

    public final boolean checkDataFile() {
        // Here the detection is the file being absent: found is true when the path does not exist.
        boolean found = !new File(StringDecoder.decode("")).exists();
        if (found) {
            reportDetection(
                StringDecoder.decode(StringDecoder.xorDecode("")),
                StringDecoder.decode(StringDecoder.xorDecode(""))
            );
        }

        return found;
    }

    public final boolean checkSystemProperty() {
        String propertyValue = ShellCommand.execSafe(
            StringDecoder.decode("")
        );
        
        // Null output, as from a failed command, counts as no match. Otherwise the trimmed output
        // is checked through HashVerifier.checkDecoded.
        if (propertyValue != null && HashVerifier.checkDecoded(
            "",
            propertyValue.trim()
        )) {
            reportDetection(
                StringDecoder.decode(StringDecoder.xorDecode("")),
                StringDecoder.decode(StringDecoder.xorDecode(""))
            );
            return true;
        }

        return false;
    }

    /**
     * Splits an environment variable on a separator and looks for one named file in each listed
     * directory. The first directory holding it is reported.
     */
    public final boolean checkPathDirectories() {
        String[] pathDirs = System
            .getenv(StringDecoder.decode(""))
            .split(StringDecoder.decode(StringDecoder.xorDecode("")));
            
        for (String pathDir : pathDirs) {
            if (
                new File(
                    pathDir,
                    StringDecoder.decode(StringDecoder.xorDecode(""))
                ).exists()
            ) {
                reportDetection(StringDecoder.decode(StringDecoder.xorDecode("")), pathDir);
                return true;
            }
        }

        return false;
    }

    public final boolean checkTestKeys() {
        String buildTags = Build.TAGS;
        // Build.TAGS is null-checked before contains. On a match the whole tag string is reported,
        // not just the matched part.
        boolean foundTestKeys = buildTags != null && buildTags.contains(StringDecoder.decode(""));

        if (foundTestKeys) {
            reportDetection(StringDecoder.decode(""), buildTags);
        }

        return foundTestKeys;
    }

    public final boolean checkBuildProps() {
        // The decision is made entirely by PackageScanner.hasRootIndicator; this method only adds
        // the report.
        if (PackageScanner.hasRootIndicator()) {
            reportDetection(StringDecoder.decode(""), StringDecoder.decode(StringDecoder.xorDecode("")));
            return true;
        }
        return false;
    }

    /**
     * Uses the non-short-circuit | so every probe runs and reports its own hit even after an
     * earlier one matched; with || those later reports would be lost. Hits fall into three groups:
     * general root signs, signs behind the hidden-root protection flag, and signs behind the
     * hidden-root compromise flag.
     */
    private CheckResult performChecks(Context context, PackageManager pm) {
        boolean testKeysFound = checkTestKeys();
        boolean rootApksFound = checkInstalledApks(context);
        boolean isCompromised = testKeysFound | rootApksFound |
            checkPropertyValue(
                StringDecoder.decode(""),
                StringDecoder.decode(StringDecoder.xorDecode(""))
            ) | checkBinaryPaths() | 
            checkBinaries() | checkPathDirectories();

        // Only device levels 2 and 3 add this probe. A level of 1, or a null level, leaves
        // isCompromised unchanged at this step.
        if (securityMode != null && (securityMode == 2 || securityMode == 3)) {
            isCompromised |= checkFileFound(StringDecoder.decode(StringDecoder.xorDecode("")));
        }

        // Each false argument selects the ROOT_PACKAGES branch of its probe, and those hits are
        // reported through reportDetection.
        isCompromised |= checkDataFile()
                | checkWritablePaths()
                | checkRunningProcesses(context, false) | 
                checkBuildProperties(false) | 
                checkInstalledPackages(pm, false) |
                checkUsageStats(context, false);

        // This gate and the two later checkDecoded gates decide whether their probes run at all.
        // When a gate fails, its probes add nothing.
        if (HashVerifier.checkDecoded(
            "",
            StringDecoder.decode(StringDecoder.xorDecode(""))
        )) {
            isCompromised |= checkSuperuserApps(pm);
        }
        
        // Kept apart from isCompromised, so these hits change only the second flag.
        boolean isHiddenRootProtected = 
            checkBuildProps() | 
            findInPaths(StringDecoder.decode(StringDecoder.xorDecode(""))) | 
            checkKnownProperties();

        boolean isHiddenRootCompromised = false;
        if (HashVerifier.checkDecoded(
            "",
            StringDecoder.decode(StringDecoder.xorDecode(""))
        )) {
            isHiddenRootCompromised = checkFileInPaths(StringDecoder.decode(StringDecoder.xorDecode(""))) |
                checkFileFound(StringDecoder.decode(StringDecoder.xorDecode(""))) |
                findInPaths(StringDecoder.decode(StringDecoder.xorDecode(""))) |
                checkSystemProperty();
        }

        if (HashVerifier.checkDecoded(
            "",
            StringDecoder.decode(StringDecoder.xorDecode(""))
        )) {
            isHiddenRootCompromised |= checkExtras();
        }

        // Every flag is negated, so true in CheckResult means that group found nothing. For
        // example, a single binary-path hit with nothing else matching gives false, true, true.
        return new CheckResult(
            !isCompromised, 
            !isHiddenRootProtected, 
            !isHiddenRootCompromised
        );
    }

    /**
     * A null name list means there is nothing to scan: the method returns false without reporting.
     * Only packages that resolve through getAppInfo contribute source directories.
     */
    public final boolean checkInstalledApks(Context context) {
        final String[] rootPackages = PackageScanner.getPackageNames();

        if (rootPackages == null) {
            return false;
        }

        boolean found = PackageScanner.scanSourceDirs(getSourceDirs(
            context, 
            rootPackages
        ));

        if (found) {
            reportDetection(
                StringDecoder.decode(""),
                StringDecoder.decode(StringDecoder.xorDecode(""))
            );
        }

        return found;
    }

    /**
     * Any listed path the app can write to counts as a sign. The first such path is reported and
     * the rest are skipped.
     */
    public final boolean checkWritablePaths() {
        for (String path : SecurityStrings.WRITABLE_CHECK_PATHS) {
            if (new File(path).canWrite()) {
                reportDetection(
                    StringDecoder.decode(""),
                    path
                );
                return true;
            }
        }
        return false;
    }

    /**
     * fileName is appended to each directory exactly as given, so the path separator must come
     * from the directory entry or from the name.
     */
    public final boolean checkFileInPaths(String fileName) {
        for (String path : SecurityStrings.BINARY_DIRECTORIES) {
            if (new File(path + fileName).exists()) {
                reportDetection(
                    StringDecoder.decode(""),
                    path + fileName
                );
                return true;
            }
        }
        return false;
    }

    /**
     * Runs a fixed command prefix plus property and requires an exact, untrimmed match. Output
     * with a trailing newline would not equal expectedValue.
     */
    public final boolean checkPropertyValue(String property, String expectedValue) {
        String propertyValue = ShellCommand.execSafe(
            StringDecoder.decode("") + property
        );

        boolean foundExpectedValue = propertyValue != null &&
                propertyValue.equals(expectedValue);
        
        if (foundExpectedValue) {
            reportDetection(
                StringDecoder.decode(StringDecoder.xorDecode("")),
                property + StringDecoder.decode(StringDecoder.xorDecode("")) + expectedValue
            );
        }

        return foundExpectedValue;
    }

    /**
     * The query covers the last 100,000,000 ms, about 27.8 hours, in daily buckets. strict selects
     * HIDDEN_ROOT_PACKAGES with reportHiddenDetection; otherwise ROOT_PACKAGES plus one extra
     * substring are matched and reported with reportDetection. The first matching package ends the
     * scan.
     */
    public final boolean checkUsageStats(Context context, boolean strict) {
        final String methodName = StringDecoder.decode("");
        UsageStatsManager usageStatsManager = (UsageStatsManager)
                context.getSystemService(StringDecoder.decode(StringDecoder.xorDecode("")));
        if (usageStatsManager == null) {
            return false;
        }
        long endTime = System.currentTimeMillis();
        long beginTime = endTime - 100000000L;
        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            beginTime,
            endTime
        );

        // A null list gives false here. An empty list also gives false, because the loop below
        // never runs.
        if (usageStatsList == null) {
            return false;
        }

        for (UsageStats usageStats : usageStatsList) {
            final String packageName = usageStats.getPackageName();
            if (packageName != null) {
                if (strict) {
                    for (String fileName : SecurityStrings.HIDDEN_ROOT_PACKAGES) {
                        if (packageName.contains(fileName)) {
                            reportHiddenDetection(
                                methodName,
                                !verbose ? StringDecoder.decode(StringDecoder.xorDecode("")) : packageName
                            );
                            return true;
                        }
                    }
                } else {
                    for (String fileName : SecurityStrings.ROOT_PACKAGES) {
                        if (packageName.contains(fileName)) {
                            reportDetection(
                                methodName,
                                !verbose ? StringDecoder.decode(StringDecoder.xorDecode("")) : packageName
                            );
                            return true;
                        }
                    }

                    // Checked only after no ROOT_PACKAGES entry matched this package name.
                    if (packageName.contains(StringDecoder.decode(
                        StringDecoder.xorDecode(""))
                    )) {
                        reportDetection(
                            methodName,
                            !verbose ? StringDecoder.decode(StringDecoder.xorDecode("")) : packageName
                        );
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Reporting happens inside checkFileInPaths. The scan returns on the first name found in any
     * binary directory.
     */
    public final boolean checkBinaries() {
        for (String path : SecurityStrings.BINARY_NAMES) {
            if (checkFileInPaths(path)) {
                return true;
            }
        }
        return false;
    }

    public final boolean checkFileFound(String path) {
        boolean fileFound = isPathPresent(path);

        if (fileFound) {
            reportDetection(
                StringDecoder.decode(""),
                path
            );
        }
        
        return fileFound;
    }

    /**
     * Runs three commands and searches each output for known package names. forHidden picks the
     * name list and the report method, as strict does in checkUsageStats. When verbose is false,
     * only the command is reported and the matched name is left out.
     */
    public final boolean checkBuildProperties(boolean forHidden) {
        final String methodName = StringDecoder.decode("");
        final String[] props = new String[] {
            StringDecoder.decode(StringDecoder.xorDecode("")),
            StringDecoder.decode(StringDecoder.xorDecode("")),
            StringDecoder.decode(StringDecoder.xorDecode(""))
        };

        for (String prop : props) {
            String commandOut = ShellCommand.execSafe(
                prop
            );
    
            if (commandOut != null) {
                if (forHidden) {
                    for (String fileName : SecurityStrings.HIDDEN_ROOT_PACKAGES) {
                        if (commandOut.contains(fileName)) {
                            reportHiddenDetection(
                                methodName,
                                !verbose ? prop : prop + StringDecoder.decode(StringDecoder.xorDecode("")) + fileName
                            );
                            return true;
                        }
                    }
                } else {
                    for (String fileName : SecurityStrings.ROOT_PACKAGES) {
                        if (commandOut.contains(fileName)) {
                            reportDetection(
                                methodName,
                                !verbose ? prop : prop + StringDecoder.decode(StringDecoder.xorDecode("")) + fileName
                            );
                            return true;
                        }
                    }
    
                    if (commandOut.contains(StringDecoder.decode(StringDecoder.xorDecode("")))) {
                        reportDetection(
                                methodName,
                                !verbose ? prop : prop + StringDecoder.decode(StringDecoder.xorDecode("")) + StringDecoder.decode(StringDecoder.xorDecode(""))
                        );
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Resolves the activities for one intent action across all components. It then looks for a
     * non-system package with exactly 2 activities, 2 services, 1 receiver and 1 provider that
     * requests every listed permission and whose APK falls in one of two size bands. An exception
     * from the query returns false; an exception while inspecting one package skips only that
     * package.
     */
    public final boolean checkSuperuserApps(PackageManager pm) {
        List<ResolveInfo> suApps;
        try {
            suApps = pm.queryIntentActivities(
                new Intent(StringDecoder.decode("")), PackageManager.MATCH_ALL);
            if (suApps == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        for (ResolveInfo suApp : suApps) {
            try {
                String suAppPackage = suApp.activityInfo.packageName;
                PackageInfo suAppInfo = pm.getPackageInfo(
                    suAppPackage,
                    PackageManager.GET_PERMISSIONS |
                    PackageManager.GET_ACTIVITIES |
                    PackageManager.GET_SERVICES |
                    PackageManager.GET_RECEIVERS |
                    PackageManager.GET_PROVIDERS
                );

                if (suAppInfo == null) {
                    continue;
                }

                // System apps are skipped, as is any package whose applicationInfo is null.
                if (
                    suAppInfo.applicationInfo == null ||
                    (suAppInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                ) {
                    continue;
                }

                // A package lacking any of the four component arrays is skipped before the exact
                // counts below are compared, so those arrays are never read when null.
                if(suAppInfo.activities == null ||
                    suAppInfo.services == null ||
                    suAppInfo.receivers == null ||
                    suAppInfo.providers == null) {
                        continue;
                }

                if (
                    suAppInfo.activities.length == 2 &&
                    suAppInfo.services.length == 2 &&
                    suAppInfo.receivers.length == 1 &&
                    suAppInfo.providers.length == 1
                ) {
                    String[] requiredPermissions = new String[]{
                            StringDecoder.decode(StringDecoder.xorDecode("")),
                            StringDecoder.decode(StringDecoder.xorDecode("")),
                            StringDecoder.decode(StringDecoder.xorDecode("")),
                            StringDecoder.decode(StringDecoder.xorDecode("")),
                            StringDecoder.decode(StringDecoder.xorDecode("")),
                            StringDecoder.decode(StringDecoder.xorDecode("")),
                            StringDecoder.decode(StringDecoder.xorDecode("")),
                            StringDecoder.decode(StringDecoder.xorDecode("")),
                            StringDecoder.decode(StringDecoder.xorDecode(""))
                    };
                    // The set holds only distinct names, so size() counts each required permission
                    // once.
                    Set<String> requestedPermissions = new HashSet<>(
                        Arrays.asList(requiredPermissions));
                    
                    String[] actualPermissions = suAppInfo.requestedPermissions;
                    // If fewer permissions are requested than there are required names, they
                    // cannot all be present, so this exits early.
                    if (
                        actualPermissions == null ||
                        actualPermissions.length < requestedPermissions.size()
                    ) {
                        continue;
                    }

                    Set<String> actualApplicationPermissions = new HashSet<>(Arrays.asList(
                        suAppInfo
                            .requestedPermissions
                    ));
                    if (actualApplicationPermissions.containsAll(requestedPermissions)) {
                        // APK size in KiB
                        long fileSizeInKb = (new File(suAppInfo.applicationInfo.sourceDir)
                                .length() / 1024);
                        if (
                            (fileSizeInKb >= 20 && fileSizeInKb <= 40) ||
                            (fileSizeInKb >= 9216 && fileSizeInKb <= 20480)
                        ) {
                            reportDetection(  
                                StringDecoder.decode(StringDecoder.xorDecode("")),
                                !verbose ? StringDecoder.decode(StringDecoder.xorDecode("")) : suAppInfo.packageName
                            );
                            return true;
                        }
                    }
                }
            } catch (Exception e) {}
        }

        return false;
    }

    /**
     * Names that do not resolve are skipped, so the result can be shorter than srcFilterList or
     * empty.
     */
    public final String[] getSourceDirs(Context context, String[] srcFilterList) {
        List<String> directories = new ArrayList<>();
        for (String filter : srcFilterList) {
            ApplicationInfo ai = getAppInfo(context, filter);
            if (ai != null) {
                directories.add(ai.sourceDir);
            }
        }

        return directories.toArray(new String[directories.size()]);
    }

    /**
     * Returns null instead of throwing when the package is not installed. Flags of 0 request no
     * extra data.
     */
    public final ApplicationInfo getAppInfo(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Applies the same matching as checkUsageStats to running process names. A null service or a
     * null process list gives false.
     */
    public final boolean checkRunningProcesses(Context context, boolean forHidden) {
        final String methodName = StringDecoder.decode("");
        ActivityManager am = (ActivityManager) context.getSystemService(
                StringDecoder.decode(StringDecoder.xorDecode("")));
        if (am == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            String processName = processInfo.processName;
            if (processName != null) {
                if (forHidden) {
                    for (String fileName : SecurityStrings.HIDDEN_ROOT_PACKAGES) {
                        if (processName.contains(fileName)) {
                            reportHiddenDetection(
                                    methodName,
                                    !verbose ? StringDecoder.decode(StringDecoder.xorDecode("")) : processName
                            );
                            return true;
                        }
                    }
                } else {
                    for (String fileName : SecurityStrings.ROOT_PACKAGES) {
                        if (processName.contains(fileName)) {
                            reportDetection(
                                    methodName,
                                    !verbose ? StringDecoder.decode(StringDecoder.xorDecode("")) : processName
                            );
                            return true;
                        }
                    }

                    if (processName.contains(StringDecoder.decode(
                            StringDecoder.xorDecode(""))
                    )) {
                        reportDetection(
                                methodName,
                                !verbose ? StringDecoder.decode(StringDecoder.xorDecode("")) : processName
                        );
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Probes each listed name with getApplicationInfo. A NameNotFoundException means the package
     * is not installed and moves on to the next name; success reports the name and returns true at
     * once.
     */
    public final boolean checkInstalledPackages(PackageManager pm, boolean forHidden) {
        final String methodName = StringDecoder.decode("");
        if (forHidden) {
            for (String fileName : SecurityStrings.HIDDEN_ROOT_PACKAGES) {
                try {
                    pm.getApplicationInfo(fileName, 0);
                    reportHiddenDetection(
                            methodName,
                            !verbose ? StringDecoder.decode(StringDecoder.xorDecode("")) : fileName
                    );
                    return true;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        } else {
            for (String fileName : SecurityStrings.ROOT_PACKAGES) {
                try {
                pm.getApplicationInfo(fileName, 0);
                    reportDetection(
                        methodName,
                        !verbose ? StringDecoder.decode(StringDecoder.xorDecode("")) : fileName
                    );
                    return true;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }

        return false;
    }
    
    /**
     * No device condition is checked, so this detector reports itself as supported everywhere.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    public final boolean checkExtras() {
        return false;
    }
}
