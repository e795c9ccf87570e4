package com.fennotix.volley;

/**
 * Shuts the volley layer down when the app exits.
 */
public class b_2 {

    public static void a() {
        VolleyConfig.reset();
    }
}
