/*
 * Reports a CheckResult, alerts when shouldReport is set and dispatches at the malware level when
 * shouldNotify is set. Unlike the other apply variants, apply writes no bitmap bit. A subclass
 * must call setValue itself to record the keyedFlagCheck bit.
 */
package com.zallador.talsec.security;

public abstract class KeyedFlagCheck extends SecurityBase {


    public final StateBitmap bitmap;
    public final StateNotifier notifier;

    public static final String keyA = StringDecoder.decode("");
    public static final String keyB = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public KeyedFlagCheck(SecurityReporter reporter, StateBitmap stateBitmap, StateNotifier notifier) {

        super(reporter);

        this.bitmap = stateBitmap;
        this.notifier = notifier;
    }

    public void apply(CheckResult result) {

        report(StringDecoder.decode(""), result);

        if (result.shouldReport()) {

            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
                    notifier.getState().getMalwareLevel());
        }

        if (result.shouldNotify()) {

            notifier.dispatch(notifier.getState().getMalwareLevel(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    @Override
    public boolean isActive() {

        // The check is active only when the reaction for the malware level is enabled.
        return isReactionEnabled(notifier.getState().getMalwareLevel());
    }

    /**
     * Not final and not called from apply, so a subclass can override this and chooses when the
     * bit is written.
     */
    public void setValue(boolean value) {

        bitmap.setFlag(Flags.FlagPosition.keyedFlagCheck, value);
    }

    @Override
    public boolean isSupported() {

        return true;
    }
}
