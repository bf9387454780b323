package com.zallador.talsec.security;

public class RuleSet {

    public final String name;

    public final String[] aliases;

    public final String label;

    public final String[] paths;

    public final String[] excludes;

    public final String digest;

    public final String primaryPath;

    public RuleSet(
        String id,
        FlagStore.StoreSettings settings,
        String descriptor,
        String category
    ) {
        this.name = id;
        this.aliases = settings.getCertificateHashes();
        this.label = descriptor;
        this.paths = settings.getPackageNames();
        this.excludes = (settings.getAlternativeStores() == null)
            ? new String[0]
            : settings.getAlternativeStores();
        this.digest = category;
        this.primaryPath = paths.length > 0 ? paths[0] : null;
    }

    public String[] getAliases() {
        return aliases;
    }

    public String[] getPaths() {
        return paths;
    }

    public String[] getExcludes() {
        return excludes;
    }

    public String getDigest() {
        return digest;
    }

    public String getName() {
        return name;
    }

    public String getPrimaryPath() {
        return primaryPath;
    }

    public String getLabel() {
        return label;
    }
}
