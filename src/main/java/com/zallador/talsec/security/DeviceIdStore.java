/*
 * Keeps a random per-install UUID and a Base64-encoded byte array in the inherited HashedStorage,
 * and exposes an asset hash computed by AssetHasher. StateBitmap reads and writes its bits through
 * loadBytes and saveBytes.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.util.Base64;

import java.util.UUID;

public final class DeviceIdStore extends HashedStorage {

    public static final String ID_KEY = StringDecoder.decode("");

    public final String deviceId;
    public final AssetHasher assetHasher;

    public static final String ID_ALIAS = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public DeviceIdStore(Context context) {

        super(context);

        // On the first construction a UUID is generated and persisted. Later constructions read it
        // back, so the ID stays the same for as long as the storage survives.
        if (!contains(StringDecoder.decode(""))) {

            deviceId = UUID.randomUUID().toString();
            putString(StringDecoder.decode(""), deviceId);
        } else {

            deviceId = getString(StringDecoder.decode(""));
        }

        assetHasher = new AssetHasher(context);
    }

    public void saveBytes(byte[] data) {

        // NO_WRAP here matches the flag used in loadBytes, so the bytes decode back unchanged.
        putString(StringDecoder.decode(""),
                Base64.encodeToString(
                        data,
                        Base64.NO_WRAP
                )
        );
    }

    public String getDeviceId() {

        return deviceId;
    }

    public byte[] loadBytes() {

        if (!contains(StringDecoder.decode(""))) {

            // With nothing stored, this returns two zero bytes, which is the array StateBitmap
            // then indexes.
            return new byte[2];
        }

        return Base64.decode(
                getString(StringDecoder.xorDecode(StringDecoder.hexToBytes(""))),
                Base64.NO_WRAP
        );
    }

    public String getAssetHash() {

        return assetHasher.getHash();
    }
}
