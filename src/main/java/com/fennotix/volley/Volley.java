package com.fennotix.volley;

/**
 * Shuts the volley layer down when the app exits.
 */
public class Volley {

    public static void destroy() {
        VolleyConfig.reset();
    }
}
