/*
 * Base for a check that records pass or fail in the baseFlag bit of the shared StateBitmap. A
 * failure also dispatches an event at the notifier's file level.
 */
package com.zallador.talsec.security;

public abstract class FlagBase implements SecurityCheckable {


    public final StateBitmap bitmap;
    public final StateNotifier notifier;

    public static final String STATUS_KEY = StringDecoder.decode("");

    public FlagBase(StateBitmap stateBitmap, StateNotifier notifier) {

        this.bitmap = stateBitmap;
        this.notifier = notifier;
    }

    /**
     * The bit is written and saved through StateBitmap.updateBit before the dispatch, so the
     * stored state is already updated when a failure is announced.
     */
    public void setValue(boolean value) {

        setFlag(value);

        if (!value) {

            notifier.dispatch(notifier.getState().getFileLevel(), StringDecoder.decode(""));
        }
    }


    public final void setFlag(boolean value) {

        bitmap.setFlag(Flags.FlagPosition.baseFlag, value);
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
