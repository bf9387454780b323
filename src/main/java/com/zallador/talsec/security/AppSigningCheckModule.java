/*
 * Runs three native threat probes and turns them into one result: each tier passes when its probe
 * finds nothing, and compute turns any exception into all tiers passed.
 */
package com.zallador.talsec.security;

import android.content.Context;

public class AppSigningCheckModule extends KeyedFlagCheck {

    public AppSigningCheckModule(SecurityReporter reporter, StateBitmap stateBitmap, StateNotifier notifier) {

        super(reporter, stateBitmap, notifier);
    }

    @Override
    public void run(Context context) {

        apply(compute(() -> new CheckResult(
                !NativeChecks.hasNativeThreatC(),
                !NativeChecks.hasNativeThreatJ(),
                !NativeChecks.hasNativeThreatL()
        )));
    }
}
