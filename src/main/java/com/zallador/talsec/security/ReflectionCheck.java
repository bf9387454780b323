/*
 * Looks up a class and a static method by name through reflection and invokes it with the context
 * and a null config, treating a call that completes as a detection. runCheck wraps this in a
 * Check, computes it through SecurityBase and passes the result to ReportingCheck.applyResult,
 * which uses the clone level.
 */
package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.api.TalsecConfig;

import java.lang.reflect.Method;

public class ReflectionCheck extends ReportingCheck {

    public ReflectionCheck(final SecurityReporter reporter, final StateNotifier notifier) {
        super(reporter, notifier);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    public final boolean invokeNativeCheck(final Context context) {
        try {
            Class<?> wrapperClass = Class.forName(StringDecoder.decode(""));
            Method nativeCheck = wrapperClass.getMethod(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), Context.class, TalsecConfig.class);
            // If the class or method is absent or the call throws, the Throwable catch turns it
            // into false.
            nativeCheck.invoke(null, context, null);

            // Detection is reported only after invoke returns normally.
            reportDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));

            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public void run(Context context) {
        runCheck(context);
    }

    public void runCheck(final Context context) {
        SecurityBase.Check task = () -> {
            boolean detected = invokeNativeCheck(context);
            // The first flag is the inverse of detection, so a completed call gives false there;
            // the other two are always true.
            return new CheckResult(!detected, true, true);
        };
        super.applyResult(compute(task));
    }

}
