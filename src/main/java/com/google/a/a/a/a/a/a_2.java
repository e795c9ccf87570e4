package com.google.a.a.a.a.a;

/**
 * Stack-trace printer (desugar's ThrowableExtension.printStackTrace).
 */
public final class a_2 {

    public static void a(Throwable t) {
        t.printStackTrace();
    }
}
