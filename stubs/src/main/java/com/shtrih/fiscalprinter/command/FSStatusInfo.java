// Stand-in for the vendor JavaPOS driver's fiscal-storage status (driver not available): whether the day is open.
package com.shtrih.fiscalprinter.command;

public class FSStatusInfo {
    private final boolean dayOpened;

    public FSStatusInfo(boolean dayOpened) {
        this.dayOpened = dayOpened;
    }

    public boolean isDayOpened() {
        return dayOpened;
    }
}
