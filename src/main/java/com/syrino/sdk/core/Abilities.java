/*
 * Turns an Api* interface into a working object by routing its calls through a Java dynamic proxy.
 */
package com.syrino.sdk.core;

import com.syrino.sdk.core.reflect.AbilityProxy;

import java.lang.reflect.Proxy;

/**
 * Makes an implementation of an Api* interface whose calls are carried out by AbilityProxy.
 */
public class Abilities {

    @SuppressWarnings("unchecked")
    public static <T> T from(Class<T> cls) {
        // Each object gets its own AbilityProxy, and every method call on it reaches that handler.
        // cls must be an interface.
        return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, new AbilityProxy());
    }
}
