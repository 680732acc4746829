/*
 * Carries a list of display names together with the index of the selected entry, which defaults to
 * 0.
 */
package com.valrilix.kkt.model.views.info;

import java.util.List;

public class ManagerInfo {
    public List<String> names;
    public int selection = 0;
    public ManagerInfo(List<String> names, int selection){
        this.names = names;
        this.selection = selection;
    }
}
