/*
 * Pins down the rules the modules share: how tiers map to notify and report, which levels
 * broadcast, how a failing check counts, and how the production switch sets levels.
 */
package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.api.TalsecConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the check modules rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckRulesTest {

    private final ThreatRecorder host = new ThreatRecorder();

    /**
     * A check with no reporter is enough here, because compute and isReactionEnabled never touch
     * the reporter.
     */
    private final SecurityBase check = new SecurityBase(null) {
        @Override
        public void run(Context context) {
        }

        @Override
        public boolean isSupported() {
            return true;
        }

        @Override
        public boolean isActive() {
            return true;
        }
    };

    @Test
    public void onlyThePrimaryTierNotifiesAndAnyTierReports() {
        CheckResult clean = new CheckResult(true, true, true);
        assertFalse(clean.shouldNotify());
        assertFalse(clean.shouldReport());

        CheckResult primary = new CheckResult(false, true, true);
        assertTrue(primary.shouldNotify());
        assertTrue(primary.shouldReport());

        // A failing secondary or tertiary tier on its own is reported but never notified.
        for (CheckResult lower : new CheckResult[]{new CheckResult(true, false, true), new CheckResult(true, true, false)}) {
            assertFalse(lower.shouldNotify());
            assertTrue(lower.shouldReport());
        }
    }

    @Test
    public void reactionIsEnabledExactlyWhereTheNotifierBroadcasts() {
        BroadcastNotifier notifier = new BroadcastNotifier(host.context, null);
        // For null, 0, 1 and 2, dispatch must broadcast once exactly when isReactionEnabled is
        // true; the level's text labels any failure.
        for (Integer level : new Integer[]{null, 0, 1, 2}) {
            int broadcasts = host.threats(() -> notifier.dispatch(level, ""));
            assertEquals(String.valueOf(level), check.isReactionEnabled(level) ? 1 : 0, broadcasts);
        }
        assertTrue(check.isReactionEnabled(null));
        assertFalse(check.isReactionEnabled(0));
    }

    @Test
    public void computeTurnsAFailingCheckIntoNothingFound() {
        CheckResult result = check.compute(() -> {
            throw new IllegalStateException("check failed");
        });
        // The exception is logged and swallowed, and the result counts as every tier passed.
        assertFalse(result.shouldReport());
    }

    @Test
    public void nonProductionSilencesTheLevelsThatProductionLeavesToTheBuild() {
        FlagStore.CheckSettings prod = new TalsecConfigProvider(host.config(true)).getCheckFlags();
        FlagStore.CheckSettings dev = new TalsecConfigProvider(host.config(false)).getCheckFlags();

        // Production takes these five levels from BuildConfig, while a non-production config sets
        // all five to 0.
        Integer[] prodLevels = {prod.getRootLevel(), prod.getDebuggerLevel(), prod.getHookLevel(), prod.getFileLevel(), prod.getNetworkLevel()};
        Integer[] buildLevels = {BuildConfig.ROOT_LEVEL, BuildConfig.DEBUGGER_LEVEL, BuildConfig.HOOK_LEVEL, BuildConfig.FILE_LEVEL, BuildConfig.NETWORK_LEVEL};
        Integer[] devLevels = {dev.getRootLevel(), dev.getDebuggerLevel(), dev.getHookLevel(), dev.getFileLevel(), dev.getNetworkLevel()};
        assertEquals(Arrays.asList(buildLevels), Arrays.asList(prodLevels));
        assertEquals(Arrays.asList(0, 0, 0, 0, 0), Arrays.asList(devLevels));

        // the other levels do not depend on the config
        assertEquals(dev.getTamperLevel(), prod.getTamperLevel());
        assertEquals(dev.getMalwareLevel(), prod.getMalwareLevel());
    }
}
