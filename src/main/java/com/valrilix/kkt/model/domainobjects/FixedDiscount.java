/*
 * ManualDiscount subtype that carries a code and its own default name; getManualDiscount's
 * exact-class test does not return it.
 */
package com.valrilix.kkt.model.domainobjects;

public class FixedDiscount extends ManualDiscount implements IDiscount {
    private static final String DEFAULT_NAME = "Фиксированная скидка";
    private String code;

    public FixedDiscount(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    protected String getDefaultName() {
        return DEFAULT_NAME;
    }
}
