/*
 * Finds a target's binding class by adding $$HSELEMENT to the target's class name, creates it
 * reflectively and hands the work to its inject.
 */
package com.hs.lib.inject;

/** Runs the "$$HSELEMENT" binding of a target class, found by reflection. */
public final class HSInjectUtil {

    private HSInjectUtil() {
    }

    /**
     * Binds target's views from source; for VIEW the layout is attached to source. Returns the
     * injector's result, or null when target's class has no binding.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object inject(InjectType type, Object target, Object source) {
        Class<?> cls = target.getClass();
        AbstractInjector injector;
        try {
            // Loads and initializes the class through the target's own class loader; for a target
            // com.a.Main it looks for com.a.Main$$HSELEMENT.
            injector = (AbstractInjector) Class.forName(cls.getName() + "$$HSELEMENT", true, cls.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            // A missing binding is not an error: the call returns null and nothing is bound.
            return null;
        } catch (ReflectiveOperationException e) {
            // A binding that exists but cannot be built, for example one with no no-argument
            // constructor, fails with an unchecked exception.
            throw new IllegalStateException(e);
        }
        return injector.inject(type, target, source, true);
    }
}
