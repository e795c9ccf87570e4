/*
 * Clears views held by the system input method manager that belong to a given context, by reading
 * and nulling its fields through reflection.
 */
package com.syriro.core.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtil {

    /**
     * 修复内存泄漏
     */
    public static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context. INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Fields are checked in this order, and each is nulled only if it holds a View whose
        // context is the one passed in.
        String fieldNames[] = { "mCurRootView", "mServedView", "mNextServedView" };// 此处可扩展
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            try {
                Field field = imm.getClass().getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object value =  field.get(imm);
                if (value != null && value instanceof View) {
                    // A View from another context stops the whole loop, so later fields stay
                    // untouched.
                    if(((View) value).getContext() == context){
                        field.set(imm, null); // 置空，破坏掉path to
                    }else{
                        // 不属于该context，直接结束
                        return;
                    }

                }
            } catch (Throwable t) {
                // A missing or inaccessible field only skips to the next name.
                t.printStackTrace();
            }
        }
    }

}
