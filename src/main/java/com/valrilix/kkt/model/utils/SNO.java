/*
 * Lists six options, each with a power-of-two id and a display name.
 */
package com.valrilix.kkt.model.utils;

public enum SNO {
    OSN(1, "ОСН"),
    USN(2,"УСН доход"),
    USN_sub(4,"УСН доход минус расход"),
    ENVD(8, "ЕНВД"),
    ESN(16, "ЕСН"),
    PSN(32, "ПСН");

    private final int id;
    private final String name;

    SNO(int id, String name) {

        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() { return name; }

    /**
     * Any id without a case, such as 0, 3 or 64, falls into the default branch and returns OSN.
     */
    public static SNO byId(int id) {
        switch (id) {
            default:
            case 1:
                return OSN;
            case 2:
                return USN;
            case 4:
                return USN_sub;
            case 8:
                return ENVD;
            case 16:
                return ESN;
            case 32:
                return PSN;
        }
    }

    /**
     * Turns a bit position into an id: 2 gives 1<<2 = 4, which is USN_sub, while 6 gives 64, which
     * has no case and returns OSN.
     */
    public static SNO byOrdinal(int i) {
        return byId(1<<i);
    }
}
