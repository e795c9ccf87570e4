package com.syriro.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericUtil {

    /**
     * 根据泛型参数i的值创建相应的实例.
     *
     */
    public static <T> T createSuperTypeArgInstance(Object obj, int i) {
        T result = null;
        try {

            Type superClass = obj.getClass().getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                Type[] typeArr = ((ParameterizedType) superClass).getActualTypeArguments();
                if (i >= typeArr.length || i < 0) {
                    return result;
                }

                Class<?> clz = null;
                // A type variable or parameterized argument such as List<String> is not a Class,
                // so the result is null.
                if (typeArr[i] instanceof Class<?>) {
                    clz = (Class<?>) typeArr[i];
                    // Needs an accessible no-arg constructor, otherwise the exception gives null.
                    result = (T) clz.newInstance();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
