/*
 * Gives each named flag a byte index and a bit within that byte of the StateBitmap. The first
 * eight fill byte 0, bits 0 to 7, and TOGGLE_RESULT takes bit 0 of byte 1.
 */
package com.zallador.talsec.security;

public final class Flags {

    // position of each flag in the two bytes of StateBitmap
    public enum FlagPosition {
        baseFlag(0, 0),
        flag(0, 1),
        keyedFlag(0, 2),
        keyedFlagCheck(0, 3),
        KEY_STATE(0, 4),
        ENABLE_STATE(0, 5),
        DISABLE_STATE(0, 6),
        TOGGLE_STATE(0, 7),
        TOGGLE_RESULT(1, 0);

        public final int index;
        public final int bit;

        FlagPosition(int index, int bit) {
            this.index = index;
            this.bit = bit;
        }
    }
}
