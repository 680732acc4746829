/*
 * Keeps every field and behaviour of the IP cash-register screen and changes only the title.
 */
package com.valrilix.kkt.app.views.fragments;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class SettingsDeviceJposShtrihECRFragment extends SettingsDeviceShtrihECRIPFragment {

    @Override
    protected String getTitle() {
        return "ККМ Штрих-М (JPOS)";
    }
}
