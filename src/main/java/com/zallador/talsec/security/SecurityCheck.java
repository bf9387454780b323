/*
 * Base for checks that report a CheckResult with no bitmap bit. apply alerts at the network level
 * when shouldReport is set and dispatches at that level when shouldNotify is set.
 */
package com.zallador.talsec.security;

public abstract class SecurityCheck extends SecurityBase {
    public final StateNotifier notifier;
    public static final String ALERT_KEY = StringDecoder.decode("");

    public SecurityCheck(SecurityReporter reporter, StateNotifier notifier) {
        super(reporter);
        this.notifier = notifier;
    }

    public void apply(CheckResult check) {

        report(StringDecoder.decode(""), check);

        if (check.shouldReport()) {

            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    notifier.getState().getNetworkLevel());
        }

        if (check.shouldNotify()) {

            notifier.dispatch(notifier.getState().getNetworkLevel(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    @Override
    public boolean isSupported() {

        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
