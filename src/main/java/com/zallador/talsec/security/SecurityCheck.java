package com.zallador.talsec.security;

public abstract class SecurityCheck extends SecurityBase {
    public final StateNotifier store;
    public static final String ALERT_KEY = StringDecoder.decode("");

    public SecurityCheck(Environment environment, StateNotifier store) {
        super(environment);
        this.store = store;
    }

    public void apply(CheckResult check) {

        record(StringDecoder.decode(""), check);

        if (check.shouldAlert()) {

            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    store.getState().checkCode());
        }

        if (check.shouldStore()) {

            store.dispatch(store.getState().checkCode(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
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
