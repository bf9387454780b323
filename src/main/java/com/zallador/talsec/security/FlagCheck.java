package com.zallador.talsec.security;

public abstract class FlagCheck extends SecurityBase {


    public final StateBitmap bitmap;
    public final StateNotifier store;

    public static final String key = StringDecoder.decode("");

    public FlagCheck(SecurityReporter reporter, StateBitmap stateBitmap, StateNotifier notifier) {

        super(reporter);

        this.bitmap = stateBitmap;
        this.store = notifier;
    }

    public void apply(CheckResult result) {

        setValue(result.shouldNotify());

        report(StringDecoder.decode(""), result);

        if (result.shouldReport()) {

            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    store.getState().getDebuggerLevel());
        }

        if (result.shouldNotify()) {

            store.dispatch(store.getState().getDebuggerLevel(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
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
