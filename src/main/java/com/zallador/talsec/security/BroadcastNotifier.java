/*
 * Turns dispatched state codes into app-local broadcasts through LocalBroadcastManager, with the
 * extra string carried under a fixed extra key. The CheckSettings given at construction is held
 * and returned as the notifier's state.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastNotifier implements StateNotifier {

    public static final String ACTION_KEY = StringDecoder.decode("");
    public static final String EXTRA_KEY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public final LocalBroadcastManager broadcastManager;
    public final FlagStore.CheckSettings state;

    public BroadcastNotifier(final Context context, final FlagStore.CheckSettings state) {
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
        this.state = state;
    }

    @Override
    public void dispatch(Integer stateKey, String extra) {
        // A null code is treated like code 1 and always broadcasts.
        if (stateKey == null) {
            sendBroadcast(extra);
            return;
        }
        // Code 0 does nothing, 1 broadcasts, and any other value returns without sending; for
        // example dispatch(2, x) sends nothing.
        switch (stateKey) {
            case 0: { // Continue
                return;
            }
            case 1: { // Broadcast
                sendBroadcast(extra);
                return;
            }
            default: {
                String unexpectedStateMsg = StringDecoder.decode("");
                String unexpectedStateId = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
                return;
            }
        }
    }

    @Override
    public FlagStore.CheckSettings getState() {
        return state;
    }

    public final void sendBroadcast(final String message) {
        // The intent's action is ACTION_KEY, so only receivers registered with the same
        // LocalBroadcastManager for that action get the message under EXTRA_KEY.
        Intent intent = new Intent(ACTION_KEY);
        intent.putExtra(EXTRA_KEY, message);
        broadcastManager.sendBroadcast(intent);
    }

}
