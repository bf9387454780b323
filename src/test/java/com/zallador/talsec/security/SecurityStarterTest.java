/*
 * Checks that a debuggable app draws exactly one more threat broadcast at start in production, and
 * the same number otherwise, counting each start through ThreatRecorder.
 */
package com.zallador.talsec.security;

import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SecurityStarterTest {

    private final ThreatRecorder host = new ThreatRecorder();

    private int threatsOfStart(boolean debuggable, boolean prod) {
        ApplicationInfo info = host.context.getApplicationInfo();
        // Flips only the debuggable bit of the shared application info, so each pair of starts
        // differs in that bit alone.
        info.flags = debuggable ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
        return host.start(host.config(prod));
    }

    @Test
    public void debuggableAppGetsOneMoreThreatOnlyInProduction() {
        assertEquals(threatsOfStart(false, true) + 1, threatsOfStart(true, true));
        assertEquals(threatsOfStart(false, false), threatsOfStart(true, false));
    }
}
