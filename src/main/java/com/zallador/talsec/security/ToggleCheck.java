/*
 * Base for checks that record results in the ENABLE_STATE and DISABLE_STATE bits of a StateBitmap
 * and notify through a StateNotifier. enable dispatches with the hook level when its value is
 * true, and disable dispatches with the storage level when its value is false, both with
 * STATE_KEY.
 */
package com.zallador.talsec.security;

public abstract class ToggleCheck implements SecurityCheckable {

    public static final String STATE_KEY = StringDecoder.decode("");
    public static final String STATE_KEY_ALT = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public final StateBitmap flags;
    public final StateNotifier notifier;

    public ToggleCheck(final StateBitmap flags, final StateNotifier notifier) {
        this.flags = flags;
        this.notifier = notifier;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    public boolean enable(boolean enabled) {
        persistEnabled(enabled);
        if (enabled) {
            notifier.dispatch(notifier.getState().getHookLevel(), STATE_KEY);
        }
        // Both methods return their argument unchanged, so the caller gets back the value just
        // stored.
        return enabled;
    }

    public boolean disable(boolean disabled) {
        persistDisabled(disabled);
        // Inverse of enable: disable(false) stores false and then notifies, while disable(true)
        // only stores.
        if (!disabled) {
            notifier.dispatch(notifier.getState().getStorageLevel(), STATE_KEY);
        }
        return disabled;
    }

    public final void persistEnabled(boolean enabled) {
        flags.setFlag(Flags.FlagPosition.ENABLE_STATE, enabled);
    }

    public final void persistDisabled(boolean disabled) {
        flags.setFlag(Flags.FlagPosition.DISABLE_STATE, disabled);
    }

}
