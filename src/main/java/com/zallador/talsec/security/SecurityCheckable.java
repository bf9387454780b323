/*
 * Contract that each check implements: run it with a Context, and ask whether it is supported and
 * active.
 */
package com.zallador.talsec.security;

import android.content.Context;

public interface SecurityCheckable {

    void run(Context context);

    boolean isSupported();

    boolean isActive();
}
