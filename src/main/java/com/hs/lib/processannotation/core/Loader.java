/*
 * Abstract lookup of module adapters and per-class nodes; subclasses decide how to find them, and
 * instantiate gives them a reflective way to build a class from its name.
 */
package com.hs.lib.processannotation.core;

import com.hs.lib.processannotation.core.adapter.ModuleAdapter;
import com.hs.lib.processannotation.node.Node;

/** Finds the generated adapters of modules and injected classes. */
public abstract class Loader {

    public abstract <T> ModuleAdapter<T> getModuleAdapter(Class<T> moduleClass);

    public abstract Node<?> getAtInjectNode(String className, ClassLoader classLoader);

    /** A new instance of the named class, or null when there is no such class. */
    protected Object instantiate(String className, ClassLoader classLoader) {
        try {
            // Loads without initializing, so static initializers run only when the instance is
            // made; it falls back to this loader's own class loader when none is given.
            Class<?> type = Class.forName(className, false,
                    classLoader != null ? classLoader : getClass().getClassLoader());
            return type.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            // A missing class comes back as null, so callers can treat an absent adapter as none.
            return null;
        } catch (ReflectiveOperationException e) {
            // Any other reflective failure, such as a private or missing no-argument constructor,
            // is wrapped with the class name attached.
            throw new RuntimeException("Failed to initialize " + className, e);
        }
    }
}
