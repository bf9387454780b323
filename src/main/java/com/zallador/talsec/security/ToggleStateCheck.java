/*
 * Base check that reports, alerts and dispatches results with the tamper level from the notifier's
 * settings, and offers setters for the TOGGLE_STATE and TOGGLE_RESULT bits of a StateBitmap.
 * Unlike KeyStateCheck, applyResult writes no bit, so those bits change only when a caller uses
 * the persist methods.
 */
package com.zallador.talsec.security;

public abstract class ToggleStateCheck extends SecurityBase {

    public static final String NAME_KEY = StringDecoder.decode("");
    public static final String NAME_KEY_ALT = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public final StateBitmap flags;
    public final StateNotifier notifier;

    public ToggleStateCheck(final SecurityReporter reporter, final StateBitmap flags, final StateNotifier notifier) {
        super(reporter);
        this.flags = flags;
        this.notifier = notifier;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isActive() {
        return isReactionEnabled(notifier.getState().getTamperLevel());
    }

    public void persistToggleState(boolean flagEnabled) {
        flags.setFlag(Flags.FlagPosition.TOGGLE_STATE, flagEnabled);
    }

    public void persistToggleResult(boolean flagEnabled) {
        flags.setFlag(Flags.FlagPosition.TOGGLE_RESULT, flagEnabled);
    }

    public void applyResult(CheckResult result) {
        // Reporting always comes first; alert and dispatch are tested independently, so one result
        // can trigger both.
        report(StringDecoder.decode(""), result);

        if (result.shouldReport()) {
            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), notifier.getState().getTamperLevel());
        }

        if (result.shouldNotify()) {
            notifier.dispatch(notifier.getState().getTamperLevel(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

}
