/*
 * Holds a host app's rule data in final fields, filled from an id, a FlagStore.StoreSettings and
 * two strings. The constructor turns a null alternative-store list into an empty array and takes
 * the first package name as the primary one.
 */
package com.zallador.talsec.security;

public class RuleSet {

    public final String name;

    public final String[] certificateHashes;

    public final String label;

    public final String[] packageNames;

    public final String[] alternativeStores;

    public final String digest;

    public final String primaryPackageName;

    public RuleSet(
        String id,
        FlagStore.StoreSettings settings,
        String descriptor,
        String category
    ) {
        this.name = id;
        // Arrays are stored as returned by settings, and the getters hand out these same
        // references.
        this.certificateHashes = settings.getCertificateHashes();
        this.label = descriptor;
        this.packageNames = settings.getPackageNames();
        this.alternativeStores = (settings.getAlternativeStores() == null)
            ? new String[0]
            : settings.getAlternativeStores();
        // digest comes from the category argument, just as label comes from descriptor.
        this.digest = category;
        // packageNames must be non-null because its length is read here; an empty array leaves
        // primaryPackageName null.
        this.primaryPackageName = packageNames.length > 0 ? packageNames[0] : null;
    }

    public String[] getCertificateHashes() {
        return certificateHashes;
    }

    public String[] getPackageNames() {
        return packageNames;
    }

    public String[] getAlternativeStores() {
        return alternativeStores;
    }

    public String getDigest() {
        return digest;
    }

    public String getName() {
        return name;
    }

    public String getPrimaryPackageName() {
        return primaryPackageName;
    }

    public String getLabel() {
        return label;
    }
}
