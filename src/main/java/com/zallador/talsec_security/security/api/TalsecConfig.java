package com.zallador.talsec_security.security.api;

/**
 * What the host app expects of itself: its package name, the hashes of its signing certificates,
 * the other stores it is offered in, and whether this is a production build
 */
public final class TalsecConfig {

    private final String expectedPackageName;
    private final String[] expectedSigningCertificateHashes;
    private final String[] supportedAlternativeStores;
    /**
     * When false, the root, debugger, hook, file and network levels become 0.
     */
    private final boolean prod;

    /**
     * The arrays are kept as given, and empty arrays are accepted.
     */
    public TalsecConfig(String expectedPackageName, String[] expectedSigningCertificateHashes,
                        String[] supportedAlternativeStores, boolean prod) {
        this.expectedPackageName = expectedPackageName;
        this.expectedSigningCertificateHashes = expectedSigningCertificateHashes;
        this.supportedAlternativeStores = supportedAlternativeStores;
        this.prod = prod;
    }

    public String getExpectedPackageName() {
        return expectedPackageName;
    }

    public String[] getExpectedSigningCertificateHashes() {
        return expectedSigningCertificateHashes;
    }

    public String[] getSupportedAlternativeStores() {
        return supportedAlternativeStores;
    }

    public boolean isProd() {
        return prod;
    }
}
