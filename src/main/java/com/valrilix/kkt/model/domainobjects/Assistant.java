/*
 * Serializable holder for an assistant's code, name and register text, defaulting to "0", "-" and
 * "-" so the getters return non-null values until a setter passes null.
 */
package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

public class Assistant implements Serializable {
    private String code = "0";
    private String name = "-";
    private String textECR = "-";

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getTextECR() {
        return textECR;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextECR(String textECR) {
        this.textECR = textECR;
    }
}
