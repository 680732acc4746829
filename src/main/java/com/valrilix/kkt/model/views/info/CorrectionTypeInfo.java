/*
 * Pairs a correction type's integer code with its display name, and the constructor takes the code
 * first.
 */
package com.valrilix.kkt.model.views.info;

public class CorrectionTypeInfo {
    public String name = "";
    public Integer code = 0;

    public CorrectionTypeInfo(Integer code, String name){
        this.code = code;
        this.name = name;
    }

}
