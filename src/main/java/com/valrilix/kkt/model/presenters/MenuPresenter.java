/*
 * Declares a presenter with no members of its own beyond BasePresenter's.
 */
package com.valrilix.kkt.model.presenters;

public class MenuPresenter extends BasePresenter {
}
