package com.zallador.talsec.security;

public abstract class KeyStateCheck extends SecurityBase {

    public static final String NAME_KEY = StringDecoder.decode("");
    public static final String NAME_KEY_ALT = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public final StateBitmap flags;
    public final StateNotifier notifier;

    public KeyStateCheck(final SecurityReporter reporter, final StateBitmap flags, final StateNotifier notifier) {
        super(reporter);
        this.flags = flags;
        this.notifier = notifier;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return isReactionEnabled(notifier.getState().getKeyStateReaction());
    }

    public final void persistState(boolean keyPresent) {
        flags.setFlag(Flags.FlagPosition.KEY_STATE, keyPresent);
    }

    public void applyResult(CheckResult result) {
        persistState(result.shouldNotify());
        report(StringDecoder.decode(""), result);

        if (result.shouldReport()) {
            reportReaction(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), notifier.getState().getKeyStateReaction());
        }

        if (result.shouldNotify()) {
            Integer eventKey = notifier.getState().getKeyStateReaction();
            notifier.dispatch(eventKey, StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }

    }

}
