/*
 * Shows a form for adding or editing a goods group, with a name field and a spinner choosing the
 * parent group. The bundle's "GroupCode", "GroupName" and "ParentGroup" values go to
 * presenterService to build a CreateGoodGroupPresenter. That presenter holds the group list and
 * the selected parent index. It drives the form through the view methods: setData fills it,
 * isUserInputValid checks the name, and getData builds a GoodsGroup from the name field and the
 * stored parent index.
 */
package com.valrilix.kkt.app.views.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.adapters.GoodsGroupAdapter;
import com.valrilix.kkt.model.domainobjects.GoodsGroup;
import com.valrilix.kkt.model.presenters.CreateGoodGroupPresenter;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.ICreateGoodGroupView;

public class CreateGoodGroupFragment extends BaseFragment implements ICreateGoodGroupView {

    /**
     * Kept from the arguments so getData returns a group with the same code; a null or empty code
     * makes the button read as adding.
     */
    private String groupCode;
    private EditText groupNameEdit;
    Spinner parentGroupSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            view = inflater.inflate(R.layout.screen_create_group, null);
            // The bundle and its "GroupName" value are used without checks; if either is absent
            // the exception is caught below and null is returned.
            Bundle arg = this.getArguments();
            groupCode = arg.getString("GroupCode");
            String groupName = arg.getString("GroupName");
            String parentGroupCode = arg.getString("ParentGroup");
            presenter = presenterService.getCreateGoodGroup(parentGroupCode,groupCode,groupName);
            final CreateGoodGroupPresenter finalGroup = (CreateGoodGroupPresenter) presenter;
            finalGroup.onCreate(this);
            setFlagByIds(R.id.q_panel2, R.id.q_text2, false);
            setFlagByIds(R.id.q_panel3, R.id.q_text2, false);
            setTextByIds(R.id.q_panel3,R.id.q_text1,"Расположение группы");

            // A null consumer means the name field has no text-change callback.
            groupNameEdit = ViewHelper.setupEditText(
                    (TextInputLayout)ViewHelper.findView(view, R.id.q_panel2, R.id.q_input1), "Название группы",
                    InputType.TYPE_CLASS_TEXT, (io.reactivex.functions.Consumer)null);

            parentGroupSpinner = (Spinner) findViewByIds(R.id.q_panel3,R.id.q_spinner1);
            // Spinner positions are indexes into getGoodGroups(), the same list getData indexes
            // with the presenter's parent index.
            GoodsGroupAdapter adapter = new GoodsGroupAdapter(getContext(), finalGroup.getGoodGroups());
            parentGroupSpinner.setAdapter(adapter);
            parentGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Only the presenter's index changes here; getData reads it later.
                    finalGroup.setParentGroupIndex(position);
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // The header picks add or edit by an empty group name, while the button text on the
            // next line decides by an empty or null group code.
            setTextByIds(R.id.q_panel1,R.id.q_text1, groupName.isEmpty() ? "Добавление группы товаров" : "Редактирование группы товаров");
            setTextByIds(R.id.q_panel4,R.id.q_button1,StrUtils.isNullOrEmpty(groupCode) ? "ДОБАВИТЬ ГРУППУ" : "СОХРАНИТЬ ИЗМЕНЕНИЯ");
            attachClickByIds(R.id.q_panel1,R.id.q_icon1, v -> {
                showKeyboardFor(null);
                finalGroup.back();
            });
            // Tapping the header panel itself only hides the keyboard.
            attachClickById(R.id.q_panel1, v -> showKeyboardFor(null));
            attachClickByIds(R.id.q_panel3,R.id.q_icon1, v -> parentGroupSpinner.performClick());
            attachClickByIds(R.id.q_panel4,R.id.q_button1, v -> finalGroup.onClickSaveGroup());
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isUserInputValid() {
        // An empty name sets an error on the field and fails validation; TextUtils.isEmpty checks
        // length only, so text of spaces passes.
        if (TextUtils.isEmpty(groupNameEdit.getText())) {
            groupNameEdit.setError("Введите название группы");
            return false;
        }
        return true;
    }

    @Override
    public void setData(GoodsGroup data) {
        try {
            setTextView(groupNameEdit, data.getName());
            // The spinner position comes from the presenter's parent index, not from the passed
            // group.
            int curentpos = ((CreateGoodGroupPresenter)presenter).getParentGroupIndex();
            parentGroupSpinner.setSelection(curentpos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GoodsGroup getData() {
        try {
            GoodsGroup group = new GoodsGroup();
            group.setCode(this.groupCode);
            group.setName(this.groupNameEdit.getText().toString());
            int parentpos = ((CreateGoodGroupPresenter)presenter).getParentGroupIndex();
            // The parent code is looked up by position in the presenter's list; an out-of-range
            // index ends in the catch, which returns an empty GoodsGroup.
            String parent = ((CreateGoodGroupPresenter)presenter).getGoodGroups().get(parentpos).getCode();
            group.setParentCode(parent);
            return group;
        } catch (Exception e) {
            e.printStackTrace();
            return new GoodsGroup();
        }
    }

}
