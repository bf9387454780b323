/*
 * Base check that reports each CheckResult, alerts when shouldReport holds and dispatches when
 * shouldNotify holds, taking the level for alert, dispatch and isActive from the notifier's clone
 * level.
 */
package com.zallador.talsec.security;

public abstract class ReportingCheck extends SecurityBase {

    public static final String NAME_KEY = StringDecoder.decode("");

    public final StateNotifier notifier;

    public ReportingCheck(final SecurityReporter reporter, final StateNotifier notifier) {
        super(reporter);
        this.notifier = notifier;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isActive() {
        // The level is read from the notifier on each call rather than cached.
        return isReactionEnabled(notifier.getState().getCloneLevel());
    }

    public void applyResult(CheckResult result) {
        report(StringDecoder.decode(""), result);

        if (result.shouldReport()) {
            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), notifier.getState().getCloneLevel());
        }

        if (result.shouldNotify()) {
            notifier.dispatch(notifier.getState().getCloneLevel(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

}
