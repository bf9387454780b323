/*
 * Same apply sequence as FlagCheck, but it writes the keyedFlag bit and alerts and dispatches at
 * the emulator level. Whether the check is active depends on isReactionEnabled for that same
 * level.
 */
package com.zallador.talsec.security;

public abstract class KeyedCheck extends SecurityBase {

    public final StateBitmap bitmap;
    public final StateNotifier notifier;
    public static final String keyA = StringDecoder.decode("");

    public static final String keyB = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public KeyedCheck(SecurityReporter reporter, StateBitmap stateBitmap, StateNotifier notifier) {

        super(reporter);

        this.bitmap = stateBitmap;
        this.notifier = notifier;
    }

    public void apply(CheckResult check) {

        // shouldNotify is saved to the keyedFlag bit before the report, alert and dispatch steps.
        setValue(check.shouldNotify());

        report(StringDecoder.decode(""), check);

        if (check.shouldReport()) {

            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    notifier.getState().getEmulatorLevel());
        }

        if (check.shouldNotify()) {

            notifier.dispatch(notifier.getState().getEmulatorLevel(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    @Override
    public boolean isActive() {

        // The check is active only when the reaction for the emulator level is enabled.
        return isReactionEnabled(notifier.getState().getEmulatorLevel());
    }

    public final void setValue(boolean value) {

        bitmap.setFlag(Flags.FlagPosition.keyedFlag, value);
    }

    @Override
    public boolean isSupported() {

        return false;
    }
}
