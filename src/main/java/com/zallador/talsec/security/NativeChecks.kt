package com.zallador.talsec.security

import com.zallador.talsec_security.security.Natives

import kotlin.jvm.JvmStatic

/* Static wrappers around checks provided by Natives. */
object NativeChecks {
    @JvmStatic fun hasNativeThreatC(): Boolean = Natives.c()
    @JvmStatic fun hasNativeThreatJ(): Boolean = Natives.j()
    @JvmStatic fun hasNativeThreatL(): Boolean = Natives.l()
}
