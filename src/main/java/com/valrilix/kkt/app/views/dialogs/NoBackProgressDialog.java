package com.valrilix.kkt.app.views.dialogs;

import com.valrilix.kkt.model.views.IBaseView;

/**
 * Wait dialog that the back key cannot close; only the code that showed it removes it.
 */
public class NoBackProgressDialog extends ProgressDialog {

    public NoBackProgressDialog(IBaseView owner, String message) {
        super(owner, message);
        setCancelable(false);
    }

    @Override
    public void onBackPressed() {
    }
}
