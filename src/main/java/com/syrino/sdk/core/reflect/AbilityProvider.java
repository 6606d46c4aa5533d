/*
 * Applied to Api* methods and read at runtime. It names the ability class that carries out each
 * call.
 */
package com.syrino.sdk.core.reflect;

import com.syrino.sdk.core.SdkBaseAbility;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The ability class that carries out an Api* method; a new instance serves each call.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AbilityProvider {
    /**
     * Must be a subclass of SdkBaseAbility.
     */
    Class<? extends SdkBaseAbility> value();
}
