/*
 * Splits a request target at the first '?' into a URL-decoded path and query parameters, then adds
 * parameters from a non-empty body in the same key=value&... form. Parameters are stored in one
 * map, and the method and headers are kept as given.
 */
package com.valrilix.kkt.app.settings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One parsed request: path without the query, method, headers with lower-case names and the
 * parameters of the query and of an urlencoded body.
 */
public class HttpRequest {

    private final HttpMethod method;
    private final String path;
    private final Map<String, String> headers;
    private final Map<String, String> params = new HashMap<>();

    public HttpRequest(HttpMethod method, String target, Map<String, String> headers, String body) {
        this.method = method;
        this.headers = headers;
        int index = target.indexOf('?');
        this.path = decode(index < 0 ? target : target.substring(0, index));
        if (index >= 0) {
            // The query is parsed before the body, so a body parameter overwrites a query
            // parameter with the same name.
            parseParams(target.substring(index + 1));
        }
        if (body != null && !body.isEmpty()) {
            parseParams(body);
        }
    }

    private void parseParams(String query) {
        // "a=1&&b" gives a="1" and b="", because empty pairs are skipped.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int index = pair.indexOf('=');
            if (index < 0) {
                params.put(decode(pair), "");
            } else {
                params.put(decode(pair.substring(0, index)), decode(pair.substring(index + 1)));
            }
        }
    }

    private static String decode(String value) {
        try {
            // '+' decodes to a space, and a malformed escape such as "%zz" throws, so the raw text
            // is kept.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getHeaders() {
        // The map passed in is returned as is, with the lower-case names readRequest gives it.
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
