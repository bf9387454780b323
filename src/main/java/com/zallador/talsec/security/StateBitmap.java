/*
 * Holds the flag bytes loaded from DeviceIdStore. Each Flags.FlagPosition addresses one byte index
 * and one bit within it. Every setFlag call rewrites the whole array back to storage.
 */
package com.zallador.talsec.security;

import java.nio.ByteBuffer;

public class StateBitmap {

    public final DeviceIdStore idStore;
    public final byte[] bits;

    public StateBitmap(DeviceIdStore idStore) {

        this.idStore = idStore;
        // Flag indexes must fall within this array. Fresh storage yields two bytes, so only
        // indexes 0 and 1 exist.
        this.bits = idStore.loadBytes();
    }

    public void setFlag(Flags.FlagPosition position, boolean isSet) {

        updateBit(position.index, position.bit, isSet);
    }

    public final void setBit(int index, int bit) {

        // For index 1 and bit 3, this ORs 0x08 into bits[1]; clearBit ANDs it with ~0x08.
        bits[index] |= (byte) (1 << bit);
    }

    public ByteBuffer getBuffer() {

        // The read-only view wraps the same array, so later updates are visible through it.
        return ByteBuffer.wrap(bits).asReadOnlyBuffer();
    }

    public final void save() {

        idStore.saveBytes(this.bits);
    }

    public final void updateBit(int index, int bit, boolean isSet) {

        if (isSet)
            setBit(index, bit);
        else
            clearBit(index, bit);

        // Saving after each change keeps storage in step with memory, at the cost of one write per
        // flag.
        save();
    }

    public final void clearBit(int index, int bit) {

        bits[index] &= (byte) ~(1 << bit);
    }
}
