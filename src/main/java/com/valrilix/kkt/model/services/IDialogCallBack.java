/*
 * Marker interface with no methods, extended by the menu and no/yes dialog callbacks.
 */
package com.valrilix.kkt.model.services;

public interface IDialogCallBack {
}
