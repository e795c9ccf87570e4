package com.fennotix.volley.core.request;

import java.util.Map;

/**
 * Supplies the common params every request carries. A param the request sets itself wins.
 */
public interface ParameterGenerator {

    Map<String, String> generate();
}
