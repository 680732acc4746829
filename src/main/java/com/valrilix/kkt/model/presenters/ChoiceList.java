/*
 * Keeps a list of string choices with a selection, optionally headed by a placeholder entry. It
 * remembers a chosen value even before the items exist. A Filler rebuilds the items on fill() and
 * then restores the selection from that remembered value.
 */
package com.valrilix.kkt.model.presenters;

import java.util.ArrayList;
import java.util.List;

public class ChoiceList {

    private static final String EMPTY_ITEM_TEXT = "Не выбран";
    private boolean hasUnselected;
    private Filler filler;
    private List<String> items = new ArrayList<>();
    /**
     * A value of -1 means nothing is selected. storedValue is kept even when the index is reset.
     */
    private int selectedIndex;
    private String storedValue;

    public ChoiceList(boolean hasUnselected) {
        this.filler = null;
        this.storedValue = null;
        this.hasUnselected = hasUnselected;
        if (hasUnselected) {
            items.add(EMPTY_ITEM_TEXT);
        }
        selectedIndex = -1;
    }

    public ChoiceList(ChoiceList list) {
        this(list.hasUnselected);
        this.filler = list.filler;
    }

    public void addItem(String item) {
        items.add(item);
    }

    public void setFiller(Filler filler) {
        this.filler = filler;
    }

    public String getValue() {
        // With no real items, the remembered value is returned as is. Otherwise a valid index
        // wins; failing that, a remembered value found in the list sets the index as a side
        // effect. Example: items [placeholder, "A", "B"], index -1 and stored "B" return "B" and
        // set the index to 2.
        if (items.size() == 0 || (hasUnselected && items.size() == 1))
            return storedValue;
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            return items.get(selectedIndex);
        } else if (items.contains(storedValue)) {
            selectedIndex = items.indexOf(storedValue);
            return storedValue;
        }
        return hasUnselected ? EMPTY_ITEM_TEXT : null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            this.selectedIndex = selectedIndex;
            // Picking the placeholder at index 0 clears the stored value instead of storing its
            // text.
            this.storedValue = (hasUnselected && selectedIndex == 0) ? null : items.get(selectedIndex);
        } else {
            this.selectedIndex = -1;
        }
    }

    public void setValue(String val) {
        selectedIndex = items.indexOf(val);
        storedValue = val;
    }

    public List<String> getItems(){
        return items;
    }

    public boolean fill() {
        if (filler != null) {
            filler.fill(items, this);
            return true;
        }
        return false;
    }

    public static abstract class Filler {

        void fill(List<String> items, ChoiceList list) {
            // Resetting the index before the rebuild makes getValue fall back to the stored value
            // rather than read a stale position.
            list.selectedIndex = -1;
            items.clear();
            executeFilling(items);
            if (list.hasUnselected) {
                items.add(0, EMPTY_ITEM_TEXT);
            }

            String value = list.getValue();
            if (value != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (value.equals(items.get(i))) {
                        list.selectedIndex = i;
                    }
                }
            }
        }

        protected abstract void executeFilling(List<String> items);

    }

}
