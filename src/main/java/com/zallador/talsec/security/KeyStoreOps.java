/*
 * Lifecycle operations on a stored key: presence and usability checks, creation, deletion and
 * retrieval, each failing with TalsecException.
 */
package com.zallador.talsec.security;

import java.security.Key;

public interface KeyStoreOps {
    boolean isKeyPresent() throws TalsecException;

    void delete() throws TalsecException;

    void create() throws TalsecException;

    boolean isUsable() throws TalsecException;

    Key getKey() throws TalsecException;


}
