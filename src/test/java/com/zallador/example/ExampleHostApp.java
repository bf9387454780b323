/*
 * Shows a host app's startup under Robolectric. It listens for threat broadcasts on the local
 * broadcast manager and starts the checks with a config that names its own package and lists no
 * certificate hashes or alternative stores. It then prints the modules that ran.
 */
package com.zallador.example;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zallador.talsec.security.BroadcastNotifier;
import com.zallador.talsec.security.CheckerRegistry;
import com.zallador.talsec.security.SecurityCheckable;
import com.zallador.talsec_security.security.api.SecurityStarter;
import com.zallador.talsec_security.security.api.TalsecConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example host app, run under Robolectric: mvn -B test -Dtest=ExampleHostApp
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostApp {

    @Test
    public void onCreate() {
        Application app = RuntimeEnvironment.getApplication();

        // The receiver is registered before start so that broadcasts sent during the checks are
        // not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("threat broadcast: " + intent + " message=\""
                        + intent.getStringExtra(BroadcastNotifier.EXTRA_KEY) + "\"");
            }
        }, new IntentFilter(BroadcastNotifier.ACTION_KEY));

        // Passing the app's own package name keeps the package-name comparison from flagging a
        // mismatch.
        TalsecConfig config = new TalsecConfig(app.getPackageName(), new String[0], new String[0], true);
        CheckerRegistry registry = SecurityStarter.start(app, config);
        // Idling the main looper delivers the broadcasts queued during start; without it the
        // receiver prints nothing.
        shadowOf(Looper.getMainLooper()).idle();

        for (SecurityCheckable module : registry.getModules()) {
            if (module != null) {
                System.out.println("module ran: " + module.getClass().getName());
            }
        }
    }
}
