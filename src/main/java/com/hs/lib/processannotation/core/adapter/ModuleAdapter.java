package com.hs.lib.processannotation.core.adapter;

/** Base of the generated "<Module>$$ModuleAdapter" classes. */
public abstract class ModuleAdapter<T> {
}
