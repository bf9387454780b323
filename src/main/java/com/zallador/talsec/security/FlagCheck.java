package com.zallador.talsec.security;

public abstract class FlagCheck extends SecurityBase {


    public final StateBitmap bitmap;
    public final StateNotifier store;

    public static final String key = StringDecoder.decode("");

    public FlagCheck(Environment environment, StateBitmap stateBitmap, StateNotifier notifier) {

        super(environment);

        this.bitmap = stateBitmap;
        this.store = notifier;
    }

    public void apply(CheckResult result) {

        setValue(result.shouldStore());

        record(StringDecoder.decode(""), result);

        if (result.shouldAlert()) {

            warn(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    store.getState().flagCode());
        }

        if (result.shouldStore()) {

            store.dispatch(store.getState().flagCode(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    public final void setValue(boolean value) {

        bitmap.setFlag(Flags.FlagPosition.flag, value);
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
