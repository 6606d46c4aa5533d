/*
 * Dynamic-proxy handler that turns a call on an ability interface into a call on a new
 * SdkBaseAbility. It reads the method's AbilityProvider annotation and gathers arguments marked
 * with AbilityParam into a name-to-value map. The argument marked with AbilityCallback becomes the
 * callback. It then instantiates the provider class and returns whatever its invoke returns.
 */
package com.syrino.sdk.core.reflect;

import android.text.TextUtils;

import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AbilityProxy implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        AbilityProvider provider = method.getAnnotation(AbilityProvider.class);
        // A method without an AbilityProvider annotation gets null back; for a primitive return
        // type the proxy then throws NullPointerException to its caller.
        if (provider != null && provider.value() != null) {
            Map<String, Object> parameters = new HashMap<>();
            SdkCallback callback = null;
            int parameterCount = method.getParameterTypes().length;
            for (int i = 0; i < parameterCount; i++) {
                Annotation[] annotations = method.getParameterAnnotations()[i];
                Annotation annotation;
                // Only the first AbilityParam or AbilityCallback annotation on a parameter counts;
                // parameters with neither annotation are not passed on.
                for (int j = 0; j < annotations.length; j++) {
                    annotation = annotations[j];
                    if (annotation.annotationType().equals(AbilityParam.class)) {
                        AbilityParam apiParam = (AbilityParam) annotation;
                        // An AbilityParam with an empty name is skipped; if two parameters share a
                        // name, the later argument replaces the earlier one in the map.
                        if (!TextUtils.isEmpty(apiParam.value())) {
                            parameters.put(apiParam.value(), args[i]);
                        }
                        break;
                    } else if (annotation.annotationType().equals(AbilityCallback.class)) {
                        // If several parameters carry AbilityCallback, the last one wins.
                        callback = (SdkCallback) args[i];
                        break;
                    }
                }
            }
            // Creates a new instance through the no-argument constructor on every call, so each
            // call gets its own SdpUITask.
            return ((SdkBaseAbility) provider.value().newInstance()).invoke(parameters, callback);
        }
        return null;
    }
}
