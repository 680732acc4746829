/*
 * Contract for a search screen that shows a header with optional back and search controls and a
 * list of typed cells given as one string or a string array; callers can refresh or clear the
 * list, clear input, hide the keyboard and save or restore the top list position.
 */
package com.valrilix.kkt.model.views;

public interface IVisualSearchView extends IBaseView {
    enum ListCellType {NONE, LAST_GOODS, FAVORITES, GOOD_GROUP, GOOD, COMMENT}

    void setHeader(String title, boolean isBackVisible, boolean isSearchVisible);

    void addListCell(ListCellType type, String id, String data);

    void addListCell(ListCellType type, String id, String[] data);

    void updateList();

    void clearList();

    void clearInput();

    boolean hideKeyboard();

    int getTopListPosition();

    void setTopListPosition(int position);
}
