package com.zallador.talsec.security;

public abstract class SecurityCheck extends SecurityBase {
    public final StateNotifier store;
    public static final String ALERT_KEY = StringDecoder.decode("");

    public SecurityCheck(SecurityReporter reporter, StateNotifier store) {
        super(reporter);
        this.store = store;
    }

    public void apply(CheckResult check) {

        report(StringDecoder.decode(""), check);

        if (check.shouldReport()) {

            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    store.getState().getNetworkLevel());
        }

        if (check.shouldNotify()) {

            store.dispatch(store.getState().getNetworkLevel(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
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
