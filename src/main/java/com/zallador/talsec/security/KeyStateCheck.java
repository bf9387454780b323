/*
 * Base for a check that stores its outcome in the KEY_STATE bit of a StateBitmap and reports,
 * alerts and dispatches with the root level from the notifier's settings. isActive follows that
 * same level through isReactionEnabled.
 */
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
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isActive() {
        return isReactionEnabled(notifier.getState().getRootLevel());
    }

    public final void persistState(boolean keyPresent) {
        flags.setFlag(Flags.FlagPosition.KEY_STATE, keyPresent);
    }

    public void applyResult(CheckResult result) {
        // The stored bit mirrors shouldNotify and is written before reporting, so it is set even
        // if a later step throws.
        persistState(result.shouldNotify());
        report(StringDecoder.decode(""), result);

        if (result.shouldReport()) {
            alert(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), notifier.getState().getRootLevel());
        }

        if (result.shouldNotify()) {
            // The root level is passed as the dispatch code; with BroadcastNotifier, 0 sends
            // nothing while 1 or null broadcasts.
            notifier.dispatch(notifier.getState().getRootLevel(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }

    }

}
