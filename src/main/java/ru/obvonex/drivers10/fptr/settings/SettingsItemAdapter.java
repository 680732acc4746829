/*
 * Draws each SettingItem as a row whose layout depends on the item's type, then binds the row's
 * widgets back to that item. getView inflates a fresh view, fills the common title and
 * description, and attaches per-type listeners that write user input into the item. A checkbox is
 * written at once, edit text when the field loses focus, and a spinner choice when an option is
 * selected. selectedPosition records the last row the user touched.
 */
package ru.obvonex.drivers10.fptr.settings;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import ru.obvonex.drivers10.fptr.R;

public class SettingsItemAdapter extends ArrayAdapter<SettingItem> {

    private final Activity activity;
    private final List<SettingItem> items;
    /**
     * Stays -1 until the user toggles a checkbox or focuses an edit field; it then holds that
     * row's position.
     */
    private int selectedPosition = -1;

    public SettingsItemAdapter(Activity activity, List<SettingItem> items) {
        // The base ArrayAdapter gets the same list, so getCount and getItem come from it, while
        // getView below builds every row itself.
        super(activity, R.layout.fptr_option_item_text, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(final int position, final View oldView, final ViewGroup parent) {
        int resId;
        View view;
        // oldView is never reused. A new view is inflated on every call, so each row pays for an
        // inflate but carries no listeners from an earlier binding.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Any type without its own case falls back to the plain text layout.
        switch (items.get(position).getType()) {
            case itHeader:
                resId = R.layout.fptr_option_item_header;
                break;
            case itCheckBox:
                resId = R.layout.fptr_option_item_checkbox;
                break;
            case itNumericEdit:
                resId = R.layout.fptr_option_item_numeric_edit;
                break;
            case itDevice:
                resId = R.layout.fptr_option_item_device;
                break;
            case itSpinner:
                resId = R.layout.fptr_option_item_spinner;
                break;
            case itLineEdit:
                resId = R.layout.fptr_option_item_line_edit;
                break;
            default:
                resId = R.layout.fptr_option_item_text;
                break;
        }

        view = inflater.inflate(resId, parent, false);

        // Every non-header layout must contain text and textHint views, or the casts and setText
        // calls fail. Headers use a separate header view instead.
        if (items.get(position).getType() != SettingItem.ItemType.itHeader) {
            TextView textView = (TextView) view.findViewById(R.id.text);
            TextView textViewHint = (TextView) view.findViewById(R.id.textHint);
            textView.setText(items.get(position).getTitle());
            textViewHint.setText(items.get(position).getDescription());
        }

        switch (items.get(position).getType()) {
            case itHeader:
                HeaderItem headerItem = (HeaderItem) items.get(position);

                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setLongClickable(false);

                TextView textView = (TextView) view.findViewById(R.id.header);
                textView.setText(headerItem.getValue());
                break;
            case itCheckBox:
                final CheckBoxItem checkBoxItem = (CheckBoxItem) items.get(position);

                CompoundButton checkBox = (CompoundButton) view.findViewById(R.id.checkBox);
                checkBox.setChecked(checkBoxItem.getChecked());
                // The item is stored as the button's tag, and the listener reads it back from the
                // button, so a change lands on the item this view was bound to.
                checkBox.setTag(checkBoxItem);
                // The listener is attached after setChecked, so showing the stored state does not
                // fire it or move selectedPosition.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        CheckBoxItem cbi = (CheckBoxItem) compoundButton.getTag();
                        cbi.setChecked(isChecked);
                        selectedPosition = position;
                    }
                });
                break;
            case itNumericEdit:
                final NumericEditItem numericEditItem = (NumericEditItem) items.get(position);
                final EditText textEdit = (EditText) view.findViewById(R.id.edit);
                textEdit.setText(numericEditItem.getText());
                textEdit.setTag(numericEditItem);
                // On Done, the keyboard is hidden and focus is cleared, which makes the focus
                // listener below save the text. Returning true consumes every editor action, Done
                // or not.
                textEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            v.clearFocus();
                        }
                        return true;
                    }
                });
                // Text reaches the item only when the field loses focus, so edits in a field that
                // never loses focus are not stored. Gaining focus marks this row as selected.
                textEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                         EditText editText = (EditText) v;
                         if (!hasFocus) {
                             NumericEditItem edi = (NumericEditItem) v.getTag();
                             edi.setText(editText.getText().toString());
                         }
                         else {
                             selectedPosition = position;
                         }
                    }
                });

                break;
            case itDevice:
                final DeviceItem deviceItem = (DeviceItem) items.get(position);
                // Device rows only display the stored address; no listener is attached here.
                final String addr = deviceItem.getAddress();
                final TextView textViewDeviceAddr = (TextView) view.findViewById(R.id.textDeviceAddr);
                textViewDeviceAddr.setText(addr);
                break;
            case itSpinner:
                final SpinnerItem spinnerItem = (SpinnerItem) items.get(position);
                final Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
                // Spinner entries are the option descriptions, and their positions go straight to
                // setSelectedIndex. Those positions match option indices only while every option
                // has a description.
                ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, spinnerItem.getOptionDescriptions());
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setPrompt(spinnerItem.getPrompt());
                // An item whose index was never set holds 0, so the first option is shown.
                spinner.setSelection(spinnerItem.getSelectedIndex());
                spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        spinnerItem.setSelectedIndex(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // With nothing selected, the index becomes -1, for which getValue returns
                        // an empty string.
                        spinnerItem.setSelectedIndex(-1);
                    }
                });
                break;
            case itLineEdit:
                // Line edit rows repeat the numeric edit handling: Done hides the keyboard and
                // clears focus, and losing focus stores the text in the LineEditItem.
                final LineEditItem lineEditItem = (LineEditItem) items.get(position);
                final EditText lineTextEdit = (EditText) view.findViewById(R.id.edit);
                lineTextEdit.setText(lineEditItem.getText());
                lineTextEdit.setTag(lineEditItem);
                lineTextEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            v.clearFocus();
                        }
                        return true;
                    }
                });
                lineTextEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                         EditText editText = (EditText) v;
                         if (!hasFocus) {
                             LineEditItem edi = (LineEditItem) v.getTag();
                             edi.setText(editText.getText().toString());
                         }
                         else {
                             selectedPosition = position;
                         }
                    }
                });

                break;
        }

        return view;
    }
}
