/*
 * Holds what writeResponse turns into bytes: a status with its code and reason phrase, a content
 * type, extra headers, and either a text body or a stream body.
 */
package com.valrilix.kkt.app.settings;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer of the settings server: status, content type, extra headers and a text or stream body.
 */
public class HttpResponse {

    public enum HttpStatus {
        OK(200, "OK"),
        /**
         * Unlike the other entries, 302 carries no body of its own meaning; a redirect target
         * would go in a header added with addHeader.
         */
        REDIRECT(302, "Found"),
        BAD_REQUEST(400, "Bad Request"),
        UNAUTHORIZED(401, "Unauthorized"),
        FORBIDDEN(403, "Forbidden"),
        NOT_FOUND(404, "Not Found"),
        METHOD_NOT_ALLOWED(405, "Method Not Allowed");

        public final int code;
        public final String reason;

        HttpStatus(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }
    }

    private final HttpStatus status;
    private final String contentType;
    private final String text;
    private final InputStream stream;
    /**
     * Insertion order is kept, so headers are written in the order they were added.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * Each constructor sets exactly one body and leaves the other null, and writeResponse checks
     * the text first.
     */
    public HttpResponse(HttpStatus status, String contentType, String text) {
        this.status = status;
        this.contentType = contentType;
        this.text = text;
        this.stream = null;
    }

    public HttpResponse(HttpStatus status, String contentType, InputStream stream) {
        this.status = status;
        this.contentType = contentType;
        this.text = null;
        this.stream = stream;
    }

    public void addHeader(String name, String value) {
        // A second call with the same name replaces the earlier value; names are compared
        // case-sensitively.
        headers.put(name, value);
    }

    public HttpStatus getStatus() {
        return status;
    }

    public String getContentType() {
        return contentType;
    }

    public String getText() {
        return text;
    }

    public InputStream getStream() {
        return stream;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
