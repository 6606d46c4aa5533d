/*
 * Finds generated companion classes by name. Module adapters are looked up as the module class
 * name plus "$$ModuleAdapter" and cached per class through a Memoizer. Inject nodes are built from
 * a class name plus "$$InjectAdapter" on every call, without caching. Both go through the
 * inherited instantiate.
 */
package com.hs.lib.processannotation.core.loaders;

import com.hs.lib.processannotation.core.Loader;
import com.hs.lib.processannotation.core.adapter.ModuleAdapter;
import com.hs.lib.processannotation.core.internal.Memoizer;
import com.hs.lib.processannotation.node.Node;

public class DefaultLoader extends Loader {


    private final Memoizer<Class<?>, ModuleAdapter<?>> loadedAdapters =
            new Memoizer<Class<?>, ModuleAdapter<?>>() {
                @Override
                protected ModuleAdapter<?> create(Class<?> type) {
                    String name = type.getName() + "$$ModuleAdapter";
                    // Uses the module's own class loader. A null result counts as missing
                    // generated code; the exception leaves Memoizer.get before its put, so nothing
                    // is cached and the next lookup tries again.
                    ModuleAdapter<?> result = (ModuleAdapter<?>) instantiate(name, type.getClassLoader());
                    if (result != null) return result;

                    throw new IllegalStateException(
                            "Module adapter for "
                                    + type
                                    + " could not be loaded. Please ensure that code generation was run for this module.");
                }
            };

    @Override
    public <T> ModuleAdapter<T> getModuleAdapter(Class<T> moduleClass) {
        return (ModuleAdapter<T>) loadedAdapters.get(moduleClass);
    }

    @Override
    public Node<?> getAtInjectNode(String className, ClassLoader classLoader) {
        // Unlike the module adapter path, this result is not checked, so a null from instantiate
        // reaches the caller.
        Node<?> binding = (Node<?>) instantiate(className + "$$InjectAdapter",classLoader);

        return binding ;
    }

}
