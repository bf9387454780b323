package com.zallador.talsec.security;

public abstract class KeyedCheck extends SecurityBase {

    public final StateBitmap bitmap;
    public final StateNotifier store;
    public static final String keyA = StringDecoder.decode("");

    public static final String keyB = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public KeyedCheck(Environment environment, StateBitmap stateBitmap, StateNotifier notifier) {

        super(environment);

        this.bitmap = stateBitmap;
        this.store = notifier;
    }

    public void apply(CheckResult check) {

        setValue(check.shouldStore());

        record(StringDecoder.decode(""), check);

        if (check.shouldAlert()) {

            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    store.getState().keyedCode());
        }

        if (check.shouldStore()) {

            store.dispatch(store.getState().keyedCode(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    @Override
    public boolean isActive() {

        return isEnabled(store.getState().keyedCode());
    }

    public final void setValue(boolean value) {

        bitmap.setFlag(Flags.FlagPosition.keyedFlag, value);
    }

    @Override
    public boolean isSupported() {

        return false;
    }
}
