package com.zallador.talsec.security;

/**
 * A named list of strings; {@code values} may be null
 */
public final class KeyedStrings {

    public final String name;
    public final String[] values;

    /**
     * The array is kept as given, not copied.
     */
    public KeyedStrings(String name, String[] values) {
        this.name = name;
        this.values = values;
    }
}
