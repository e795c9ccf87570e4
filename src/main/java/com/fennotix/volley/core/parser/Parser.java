package com.fennotix.volley.core.parser;

/**
 * Turns the "data" part of a response envelope into T.
 */
public interface Parser<T> {

    /**
     * @param dataJson the JSON text of the envelope's "data" value
     */
    T parse(String dataJson);
}
