/*
 * Value object for the server's reply to a ping: hub and apk version numbers, each with a rollback
 * counterpart, a reset flag and a map of last-modified timestamps keyed by string. Jackson builds
 * it through the annotated constructor. equals and hashCode cover all six fields, so two replies
 * with the same numbers, flag and map entries are equal.
 */
package com.valrilix.kkt.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Ответ сервера на ping
 */
public class PingResponse {

    private final int hubVersion;
    private final int hubRollbackFor;
    private final int apkVersion;
    private final int apkRollbackFor;
    private final boolean isReset;
    /**
     * Always a HashMap owned by this object; the constructor copies the incoming entries into it,
     * so an absent or null JSON map leaves it empty and equals and hashCode never meet null.
     */
    private final Map<String, Long> lastModifiedMillis = new HashMap<>();

    /**
     * The JSON key "reset", not "isReset", supplies the flag; the other keys match the field
     * names.
     */
    @JsonCreator
    public PingResponse(@JsonProperty("hubVersion") int hubVersion,
                        @JsonProperty("hubRollbackFor") int hubRollbackFor,
                        @JsonProperty("apkVersion") int apkVersion,
                        @JsonProperty("apkRollbackFor") int apkRollbackFor,
                        @JsonProperty("reset") boolean isReset,
                        @JsonProperty("lastModifiedMillis") Map<String, Long> lastModifiedMillis) {
        this.hubVersion = hubVersion;
        this.hubRollbackFor = hubRollbackFor;
        this.apkVersion = apkVersion;
        this.apkRollbackFor = apkRollbackFor;
        this.isReset = isReset;
        if (lastModifiedMillis != null) {
            this.lastModifiedMillis.putAll(lastModifiedMillis);
        }
    }

    public int getHubVersion() {
        return hubVersion;
    }

    public int getHubRollbackFor() {
        return hubRollbackFor;
    }

    public int getApkVersion() {
        return apkVersion;
    }

    public int getApkRollbackFor() {
        return apkRollbackFor;
    }

    public boolean isReset() {
        return isReset;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it also change what
     * equals and hashCode see.
     */
    public Map<String, Long> getLastModifiedMillis() {
        return lastModifiedMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)  return true;
        if (o == null || getClass() != o.getClass()) return false;

        final PingResponse that = (PingResponse)o;
        if (hubVersion != that.hubVersion) return false;
        if (hubRollbackFor != that.hubRollbackFor) return false;
        if (apkVersion != that.apkVersion) return false;
        if (apkRollbackFor != that.apkRollbackFor) return false;
        if (isReset != that.isReset) return false;
        return lastModifiedMillis.equals(that.lastModifiedMillis);
    }

    @Override
    public int hashCode() {
        // Combines the same fields equals compares, with the usual 31 multiplier, so equal objects
        // get equal hashes.
        int result = hubVersion;
        result = 31 * result + hubRollbackFor;
        result = 31 * result + apkVersion;
        result = 31 * result + apkRollbackFor;
        result = 31 * result + (isReset ? 1 : 0);
        result = 31 * result + lastModifiedMillis.hashCode();
        return result;
    }
}
