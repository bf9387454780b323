/*
 * Contract for pushing a state code with a string payload and exposing the current check settings.
 */
package com.zallador.talsec.security;

public interface StateNotifier {

    void dispatch(Integer overrideState, String value);

    FlagStore.CheckSettings getState();

}
