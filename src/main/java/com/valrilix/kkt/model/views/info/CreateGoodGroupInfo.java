/*
 * Mutable holder for a good group's code, name and parent group code.
 */
package com.valrilix.kkt.model.views.info;

public class CreateGoodGroupInfo {
    public String name = "";
    public String code = "";
    public String parentGroupCode = "";

    public CreateGoodGroupInfo() {
    }

    /**
     * Takes code before name, unlike the field order.
     */
    public CreateGoodGroupInfo(String code, String name, String parentGroupCode) {
        this.code = code;
        this.name = name;
        this.parentGroupCode = parentGroupCode;
    }
}
