/*
 * Screen that asks for a register ID in the form K-dddd-dddd-dddd-dddd and starts a restore
 * request with it. onCreateView attaches PrefixMaskWatcher to a numeric field, seeds it with "K-",
 * and binds the confirm button to CardIdClickListener, which calls submitPin. submitPin accepts
 * only the complete 21-character text. Shorter text shows an error, and once that error stream
 * emits, RestoreSuccessConsumer reopens the keyboard. A valid ID clears the stored UIN and passes
 * the text after the prefix to the presenter's restorePos.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.model.qiwi.presenters.QiwiAuth;

import java.util.ArrayList;
import java.util.List;

public class AuthCardIdView extends AuthBaseController implements QiwiAuth.NextView {

    /**
     * Package-private so RestoreSuccessConsumer can reopen the keyboard for it.
     */
    EditText cardIdInput;

    @Override
    @NonNull
    protected View onCreateView(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup container) {
        View view = inflater.inflate(R.layout.q_screen_auth_input, container, false);

        cardIdInput = ViewHelper.setupEditText(
                (TextInputLayout) ViewHelper.findView(view, R.id.q_panel3, R.id.q_input1),
                null,
                InputType.TYPE_CLASS_NUMBER,
                null
        );
        // Attached before setText so the seed text already passes through the mask. With prefix
        // "K" and four groups of 4, its maxLength is 1 + 16 + 4 = 21.
        cardIdInput.addTextChangedListener(new PrefixMaskWatcher("K", 4, 4, 4, 4));
        cardIdInput.setText("K-");
        // Puts the cursor after "K-" so typed digits are appended.
        cardIdInput.setSelection(cardIdInput.getText().length());

        ViewHelper.setText(view, R.id.q_panel1, R.id.q_text1, "Введите ID кассы");

        ViewHelper.setSpannedText(
                view, R.id.q_panel2, R.id.q_text1,
                Html.fromHtml(
                        "ID кассы указан в личном кабинете<br/>" +
                        "на сайте <a href=\"https://portal.example/\">portal.example</a> в разделе<br/>«Структура организации»."));

        setNextButton(ViewHelper.findView(view, R.id.q_panel4, R.id.q_button1));
        ViewHelper.findAndSetDebouncedClick(view, R.id.q_panel4, R.id.q_button2, CardIdClickListener.create(this));
        showKeyboardFor(cardIdInput);

        return view;
    }

    @Override
    protected boolean submitPin() {
        // 21 is the mask's maxLength, as in "K-1234-5678-9012-3456". Because the watcher cuts
        // anything longer, equality means all 16 digits are present.
        if (cardIdInput.length() !=21) {
            // The error stream is bound to the controller lifecycle. Its value only triggers
            // reopening the keyboard, and its errors are ignored.
            viewService
                    .showErrorText("Введите корректный ID кассы")
                    .compose(bindToLifecycle())
                    .subscribe(RestoreSuccessConsumer.create(this), ErrorConsumer.getInstance());
            // Invalid input returns true. The valid path below returns false after the request has
            // started.
            return true;
        }
        // The stored UIN is cleared before the restore request begins.
        ecrUinProvider.get().clearUin();
        // substring(2) drops only "K-"; the inner delimiters stay, e.g. "1234-5678-9012-3456".
        addDisposable(getPresenter().restorePos(this, cardIdInput.getText().toString().substring(2)));

        return false;
    }

    /**
     * Rewrites the Editable in place after every change so that it reads prefix, '-', then digit
     * groups separated by '-'.
     */
    private static class PrefixMaskWatcher implements TextWatcher {

        private final List<Integer> groupSizes = new ArrayList<>();
        private final String prefix;
        private final int prefixLength;
        private final int maxLength;
        /**
         * True while this watcher is editing the Editable. Each edit fires afterTextChanged again,
         * and this flag makes those nested calls return at once.
         */
        private boolean updating = false;

        private PrefixMaskWatcher(final String prefix, final int... groupSizes) {
            // A null prefix, or null or empty groups, is rejected up front.
            if (groupSizes == null || groupSizes.length == 0 || prefix == null) {
                throw new IllegalArgumentException("invalid groups");
            }
            this.prefix = prefix;
            for (int groupSize : groupSizes) {
                this.groupSizes.add(groupSize);
            }
            prefixLength = prefix.length();
            // Prefix plus digits plus one delimiter per group: the first delimiter follows the
            // prefix, and the others separate the groups. For "K",4,4,4,4 this is 21.
            this.maxLength = prefixLength + sumGroupSizes() + this.groupSizes.size();
        }

        private int sumGroupSizes() {
            int result = 0;
            for (Integer size : groupSizes) {
                result += size;
            }
            return result;
        }

        // 1 is for important delimiter '-'
        private int groupEndIndex(final int groupNumber) {
            // Returns the index where the delimiter after a group belongs. For the K format this
            // is 6, 11, 16 and 21. Index 21 equals maxLength, so the last group never keeps a
            // trailing delimiter after the final cut.
            int result = prefixLength;
            for (int i = 0; i <= groupNumber; ++i) {
                result += (groupSizes.get(i) + 1);
            }
            return result;
        }

        @Override
        public void beforeTextChanged(final CharSequence sequence, final int start, final int count, final int after) {
            // empty
        }

        @Override
        public void onTextChanged(final CharSequence sequence, final int start, final int before, final int count) {
            // empty
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            if (updating) {
                return;
            }

            //1. if less than minimum length-> set to minimum length
            //2. if prefix is missing -> add prefix
            //3. if greater than maximum length -> cut
            //4. if not a numeric digit -> remove
            //5. add delimiters

            if (editable.length() <= prefixLength + 1) {
                // Two characters or fewer, e.g. after backspacing into "K-", resets the text to
                // exactly the prefix and '-'. The nested calls from clear and append are turned
                // away by the flag.
                updating = true;
                editable.clear();
                editable.append(prefix).append("-");

                updating = false;
                return;
            }

            // A missing "K-" is put back in front. For example, "-1234" becomes "K--1234", and the
            // stray '-' is stripped further down.
            if (!(prefix + "-").equals(editable.subSequence(0, prefixLength + 1).toString())) {
                updating = true;
                editable.insert(0, prefix + "-");
            }

            // First cut, for pasted or overlong text.
            if (editable.length() > maxLength) {
                updating = true;
                editable.delete(maxLength, editable.length());
            }

            // Text ending in '-' exactly where a delimiter belongs (length 7, 12 or 17 for the K
            // format) is left as is. Without this return the strip below would delete it, turning
            // "K-1234-" into "K-1234".
            if (editable.charAt(editable.length() - 1) == '-') {
                if (editable.length() == prefixLength + 1) {
                    // Earlier steps may have set the flag, so it is cleared before returning.
                    updating = false;
                    return;
                }
                for (int i = 0; i < groupSizes.size(); ++i) {
                    if (editable.length() == groupEndIndex(i) + 1) {
                        updating = false;
                        return;
                    }
                }
            }

            //remove unwanted symbols
            for (int i = editable.length() - 1; i >= prefixLength + 1; --i) {
                if (editable.charAt(i) < '0' || editable.charAt(i) > '9') {
                    updating = true;
                    editable.delete(i, i + 1);
                }
            }

            // insert delimiters
            if (editable.length() > prefixLength && editable.charAt(prefixLength) != '-') {
                // Restores the delimiter directly after the prefix.
                updating = true;
                editable.insert(prefixLength, "-");
            }
            // Groups are handled lowest first, so each insert shifts later text before the next
            // index is tested. For example, "K-12345" gets '-' at index 6 and becomes "K-1234-5".
            for (int i = 0; i < groupSizes.size(); ++i) {
                if (editable.length() > groupEndIndex(i) && editable.charAt(groupEndIndex(i)) != '-') {
                    updating = true;
                    editable.insert(groupEndIndex(i), "-");
                }
            }

            // Inserting delimiters can pass the limit. Pasting "K-" plus 20 digits is cut to 19
            // digits, gains 3 delimiters to reach 24 characters, and ends as
            // "K-1234-5678-9012-3456".
            if (editable.length() > maxLength) {
                updating = true;
                editable.delete(maxLength, editable.length());
            }

            updating = false;
        }
    }
}
