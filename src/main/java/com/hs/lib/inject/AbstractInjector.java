/*
 * Contract implemented by per-class binding classes; HSInjectUtil finds one by name and always
 * calls inject with attach set to true.
 */
package com.hs.lib.inject;

/**
 * A view binding, written as "&lt;target class&gt;$$HSELEMENT". ACTIVITY sets the layout as the
 * content of source (an Activity) and returns null; VIEW inflates it, into source (a View) when
 * attach is set, and returns the inflated view. Both bind the target's view fields.
 */
public interface AbstractInjector<T> {
    Object inject(InjectType type, T target, Object source, boolean attach);
}
