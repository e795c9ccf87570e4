// Stand-in for the stack-trace helper (desugar's ThrowableExtension, under its obfuscated name a_2) that the bundled code calls, written from its callers.
package com.google.a.a.a.a.a;

public final class a_2 {

    public static void a(Throwable t) {
        t.printStackTrace();
    }
}
