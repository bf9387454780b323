/*
 * Every entry point goes through threats, which registers for the notifier's action, runs the
 * work, drains the main looper and returns how many broadcasts arrived. start also keeps the
 * registry the library returns, so tests can reach its modules.
 */
package com.zallador.talsec.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zallador.talsec_security.security.api.SecurityStarter;
import com.zallador.talsec_security.security.api.TalsecConfig;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host app in the tests: starts the library and counts the threat broadcasts it receives.
 */
final class ThreatRecorder {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Null until start runs, then replaced by each later start.
     */
    CheckerRegistry registry;

    TalsecConfig config(boolean prod, String... alternativeStores) {
        return new TalsecConfig(context.getPackageName(), new String[0], alternativeStores, prod);
    }

    int start(TalsecConfig config) {
        return threats(() -> registry = SecurityStarter.start(context, config));
    }

    int threats(Runnable action) {
        List<Intent> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // The receiver is registered before the action runs, so broadcasts sent during the action
        // are caught.
        manager.registerReceiver(receiver, new IntentFilter(BroadcastNotifier.ACTION_KEY));
        action.run();
        // LocalBroadcastManager delivers queued broadcasts through the main looper, so without
        // idling it they would not be counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering stops this receiver from counting broadcasts that belong to a later call.
        manager.unregisterReceiver(receiver);
        return received.size();
    }

    int run(SecurityCheckable module) {
        return threats(() -> module.run(context));
    }

    /**
     * Adds a package with the given application flags to Robolectric's package manager, so it
     * shows up as installed.
     */
    void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
