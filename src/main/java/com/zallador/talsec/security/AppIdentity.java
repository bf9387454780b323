/*
 * Contract for supplying an app's identifier, hash and source as strings.
 */
package com.zallador.talsec.security;

public interface AppIdentity {

    String getSource();

    String getAppId();

    String getHash();

}
