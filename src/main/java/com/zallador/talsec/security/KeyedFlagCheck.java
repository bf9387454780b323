package com.zallador.talsec.security;

public abstract class KeyedFlagCheck extends SecurityBase {


    public final StateBitmap bitmap;
    public final StateNotifier store;

    public static final String keyA = StringDecoder.decode("");
    public static final String keyB = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public KeyedFlagCheck(Environment environment, StateBitmap stateBitmap, StateNotifier notifier) {

        super(environment);

        this.bitmap = stateBitmap;
        this.store = notifier;
    }

    public void apply(CheckResult result) {

        record(StringDecoder.decode(""), result);

        if (result.shouldAlert()) {

            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    store.getState().keyedFlagCode());
        }

        if (result.shouldStore()) {

            store.dispatch(store.getState().keyedFlagCode(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    @Override
    public boolean isActive() {

        return isEnabled(store.getState().keyedFlagCode());
    }

    public void setValue(boolean value) {

        bitmap.setFlag(Flags.FlagPosition.keyedFlagCheck, value);
    }

    @Override
    public boolean isSupported() {

        return true;
    }
}
