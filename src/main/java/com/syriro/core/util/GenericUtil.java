/*
 * Creates an instance of one generic type argument of an object's direct superclass by reflection,
 * and returns null whenever that is not possible.
 */
package com.syriro.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericUtil {

    /**
     * 根据泛型参数index的值创建相应的实例.
     *
     */
    public static <T> T createSuperTypeArgInstance(Object obj, int index) {
        T result = null;
        try {

            Type superClass = obj.getClass().getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                Type[] typeArgs = ((ParameterizedType) superClass).getActualTypeArguments();
                if (index >= typeArgs.length || index < 0) {
                    return result;
                }

                Class<?> clazz = null;
                // Only a plain class argument is instantiated; a type variable or parameterized
                // argument leaves null. For Foo extends Base<String, Bar>, index 1 yields new
                // Bar().
                if (typeArgs[index] instanceof Class<?>) {
                    clazz = (Class<?>) typeArgs[index];
                    result = (T) clazz.newInstance();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
