package com.zallador.talsec.security;

/**
 * Result of one check: each flag is true when that tier found nothing
 */
public final class CheckResult {

    public final boolean primaryPassed;
    public final boolean secondaryPassed;
    public final boolean tertiaryPassed;

    public CheckResult(boolean primaryPassed, boolean secondaryPassed, boolean tertiaryPassed) {
        this.primaryPassed = primaryPassed;
        this.secondaryPassed = secondaryPassed;
        this.tertiaryPassed = tertiaryPassed;
    }

    /**
     * Only a primary-tier finding leads to a notification.
     */
    public boolean shouldNotify() {
        return !primaryPassed;
    }

    /**
     * Any failed tier, primary or lower, is reported.
     */
    public boolean shouldReport() {
        return !(primaryPassed && secondaryPassed && tertiaryPassed);
    }
}
