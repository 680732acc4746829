/*
 * A two-button alert whose title, message and button labels travel in the fragment's argument
 * Bundle, so the fragment manager keeps them across recreation. newInstance packs the strings.
 * onCreateDialog unpacks them and routes each button to the ButtonListener given to setListener.
 * onStart blocks outside taps and tints both buttons blue.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.valrilix.kkt.R;

public class MessageDialogFragment extends DialogFragment {

    private static final String
        titleKey = "bundle_title",
        messageKey = "bundle_message",
        okButtonTextKey = "bundle_ok_btn_text",
        cancelButtonTextKey = "bundle_cancel_btn_text";
    ButtonListener listener;

    public MessageDialogFragment() {
    }

    /**
     * Shorthand for the four-argument form with fixed OK and Cancel labels.
     */
    public static MessageDialogFragment newInstance(String title, String message) {
        return newInstance(title, message, "ОК", "ОТМЕНА");
    }

    public static MessageDialogFragment newInstance(String title,
                                                    String message,
                                                    String okButtonText,
                                                    String cancelButtonText) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(
            buildArguments(title, message, okButtonText, cancelButtonText)
        );
        return fragment;
    }

    private static Bundle buildArguments(String title, String message,
                                         String okButtonText,
                                         String cancelButtonText) {
        Bundle args = new Bundle();
        args.putString(titleKey, title);
        args.putString(messageKey, message);
        args.putString(okButtonTextKey, okButtonText);
        args.putString(cancelButtonTextKey, cancelButtonText);
        return args;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each label falls back to an empty string when its key is missing or holds null, as
        // happens when null is passed to newInstance.
        String title = getArguments().getString(titleKey, "");
        String message = getArguments().getString(messageKey, "");
        String okButtonText = getArguments().getString(okButtonTextKey, "");
        String cancelButtonText = getArguments().getString(cancelButtonTextKey, "");

        // The click lambdas call the listener field directly, so setListener must be called before
        // either button can be tapped.
        return new AlertDialog.Builder(getActivity())
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(okButtonText,
                (DialogInterface dialog, int which) -> listener.onPositiveClick())
            .setNegativeButton(cancelButtonText,
                (DialogInterface dialog, int which) -> listener.onNegativeClick())
            .create();
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set in onStart because the dialog exists by this point.
        getDialog().setCanceledOnTouchOutside(false);

        // The buttons can be looked up only after super.onStart has shown the dialog, which is why
        // the tinting is done here and not in onCreateDialog.
        int blueColor;
        // Context.getColor exists from API 23; older versions use the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= 23) {
            blueColor = getContext().getColor(R.color.blue);
        } else {
            //noinspection deprecation
            blueColor = getResources().getColor(R.color.blue);
        }

        ((AlertDialog) getDialog())
            .getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(blueColor);

        ((AlertDialog) getDialog())
            .getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(blueColor);
    }

    /**
     * Implemented by the host; each method runs when its button is tapped.
     */
    public interface ButtonListener {
        void onPositiveClick();
        void onNegativeClick();
    }
}
