/*
 * Applied to parameters of Api* methods. Each marked argument is stored in the parameter map under
 * its key.
 */
package com.syrino.sdk.core.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the key under which an argument reaches the ability's parameter map.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface AbilityParam {
    /**
     * The map key; two parameters with the same key would overwrite each other.
     */
    String value();
}
