/*
 * Immutable ping body carrying the hub, app and goods versions the device has. Jackson can build
 * it from JSON through the annotated constructor, and instances compare by value.
 */
package com.valrilix.kkt.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class PingRequest {
    private final int hubVersion;
    private final int apkVersion;
    private final long goodsVersion;

    /**
     * The property names map the JSON fields hubVersion, apkVersion and goodsVersion onto the
     * constructor arguments in that order.
     */
    @JsonCreator
    public PingRequest(@JsonProperty("hubVersion") int hubVersion,
                       @JsonProperty("apkVersion") int apkVersion,
                       @JsonProperty("goodsVersion") long goodsVersion) {
        this.hubVersion = hubVersion;
        this.apkVersion = apkVersion;
        this.goodsVersion = goodsVersion;
    }

    public long getGoodsVersion() {
        return goodsVersion;
    }

    public int getHubVersion() {
        return hubVersion;
    }

    public int getApkVersion() {
        return apkVersion;
    }

    /**
     * Equal only to another object of exactly this class with all three versions equal; hashCode
     * hashes the same three fields, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PingRequest that = (PingRequest) o;
        return hubVersion == that.hubVersion && apkVersion == that.apkVersion &&
                goodsVersion == that.goodsVersion;
    }

    @Override
    public int hashCode() {
        return Objects.hash(hubVersion, apkVersion, goodsVersion);
    }

    @Override
    public String toString() {
        return "PingRequest{" +
                "hubVersion=" + hubVersion +
                ", apkVersion=" + apkVersion +
                ", goodsVersion=" + goodsVersion +
                '}';
    }
}
