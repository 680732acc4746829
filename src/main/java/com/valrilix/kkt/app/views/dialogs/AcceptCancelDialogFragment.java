/*
 * Base for dialogs with accept and cancel buttons. onCreateDialog first lets a subclass read its
 * arguments, then inflates the subclass layout and fills the title view. It wires the accept and
 * cancel views to listeners that call the matching hook and then dismiss. onResume makes the
 * dialog non-cancelable and hides the navigation bar on every resume. Subclasses supply the layout
 * and the title, and override the hooks they need.
 */
package com.valrilix.kkt.app.views.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.valrilix.kkt.R;

public abstract class AcceptCancelDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This runs before inflation, so a subclass can set the fields that getTitle or later
        // lifecycle steps depend on.
        readArguments();
        View view = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        ((TextView) view.findViewById(R.id.title)).setText(getTitle());
        view.findViewById(R.id.accept).setOnClickListener(AcceptClickListener.create(this));
        view.findViewById(R.id.cancel).setOnClickListener(CancelClickListener.create(this));
        return new AlertDialog.Builder(getActivity(), R.style.DialogTheme).setView(view).create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back presses and outside taps no longer close the dialog, so closing goes through the
        // buttons, which call their hooks before dismissing.
        setCancelable(false);
        hideSystemUi();
    }

    protected void readArguments() {

    }

    protected void onAcceptClicked() {

    }

    protected void onCancelClicked() {

    }

    public void hideSystemUi() {
        // This needs the dialog's window, so it only works once the dialog exists, as it does in
        // onResume.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract String getTitle();
}
