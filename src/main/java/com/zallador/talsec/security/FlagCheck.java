/*
 * Base for checks whose result goes through apply. apply stores shouldNotify in the bitmap's flag
 * bit, reports the result, raises an alert when shouldReport is set and dispatches at the debugger
 * level when shouldNotify is set. Subclasses compute the CheckResult and pass it in.
 */
package com.zallador.talsec.security;

public abstract class FlagCheck extends SecurityBase {


    public final StateBitmap bitmap;
    public final StateNotifier notifier;

    public static final String key = StringDecoder.decode("");

    public FlagCheck(SecurityReporter reporter, StateBitmap stateBitmap, StateNotifier notifier) {

        super(reporter);

        this.bitmap = stateBitmap;
        this.notifier = notifier;
    }

    public void apply(CheckResult result) {

        // The bit stores shouldNotify and is saved before any alert or dispatch runs.
        setValue(result.shouldNotify());

        report(StringDecoder.decode(""), result);

        if (result.shouldReport()) {

            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    notifier.getState().getDebuggerLevel());
        }

        if (result.shouldNotify()) {

            notifier.dispatch(notifier.getState().getDebuggerLevel(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    public final void setValue(boolean value) {

        bitmap.setFlag(Flags.FlagPosition.flag, value);
    }

    /**
     * Returns false; DebugCheck overrides this to return true.
     */
    @Override
    public boolean isSupported() {

        return false;
    }

    @Override
    public boolean isActive() {

        return false;
    }
}
