package com.valrilix.kkt.app.settings;

/**
 * Request methods the settings server answers.
 */
public enum HttpMethod {
    GET,
    POST
}
