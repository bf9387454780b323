/*
 * Specializes PreferenceFileStore with a fixed list of 37 candidate file names and a decoded
 * default name, and exposes one stored value on top of it. getStoredValue reads only when a
 * decoded key is present, saveValue writes and clearValue removes, each through the inherited
 * wrappers.
 */
package com.zallador.talsec.security;

import android.content.Context;

public class SecurePreferenceStore extends PreferenceFileStore {

    public static final String primaryKey = StringDecoder.decode("");

    public static final String secondaryKey = StringDecoder.xorDecode(
            StringDecoder.hexToBytes("")
    );

    /**
     * Combined with the 30 inherited suffixes these give 1110 possible file names, one of which is
     * picked on first use and found again later through its marker.
     */
    public static final String[] candidateNames = {
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
        StringDecoder.xorDecode(StringDecoder.hexToBytes("")),
    };

    public SecurePreferenceStore(Context context) {
        // The superclass constructor resolves the file name and opens prefs before any method here
        // can run.
        super(
                context,
                StringDecoder.decode(""),
                candidateNames
        );
    }

    public String getStoredValue() {
        // The presence check and the read use separately decoded keys. When the check fails, null
        // is returned, the same as getString's default for a missing key.
        if (contains(StringDecoder.decode(""))) {
            return getString(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
        return null;
    }

    public void clearValue() {
        // Removal goes through apply, so it shows in memory at once and reaches disk later.
        remove(StringDecoder.decode(""));
    }

    public void saveValue(String value) {
        // Because apply updates memory immediately, a following getStoredValue in this process
        // sees the value before it is written to disk.
        putString(StringDecoder.decode(""), value);
    }
}
