/*
 * Chooses how an injector applies its layout: as ACTIVITY content, or inflated as a VIEW.
 */
package com.hs.lib.inject;

/** Where an injector puts its layout: as an activity's content, or into a view. */
public enum InjectType {
    ACTIVITY, VIEW
}
