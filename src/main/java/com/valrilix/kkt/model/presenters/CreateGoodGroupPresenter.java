/*
 * Drives a screen for creating or editing a goods group and choosing its parent. onCreate must run
 * first: it fills the parent list with a root entry that has empty fields at index 0, followed by
 * every stored group. The parent selection is matched by position in that list. Saving reads the
 * form from the view and writes the group through a DAO, asking for confirmation first when a
 * group with that code already exists.
 */
package com.valrilix.kkt.model.presenters;

import com.valrilix.kkt.model.dao.GoodsGroup_dao;
import com.valrilix.kkt.model.domainobjects.GoodsGroup;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationByCode;
import com.valrilix.kkt.model.domainobjects.repository.specifications.SpecificationQueryAll;
import com.valrilix.kkt.model.utils.StrUtils;
import com.valrilix.kkt.model.views.ICreateGoodGroupView;

import java.util.ArrayList;
import java.util.List;

public class CreateGoodGroupPresenter extends BasePresenter {
	/**
	 * Empty code used for the root entry, meaning "no parent".
	 */
	private static final String NAME_WITHOUT_PARENT = "";

	private List<GoodsGroup> groups;
	private GoodsGroup groupInfo = null;
	/**
	 * Holds the first groupInfo passed to the view, so that edits can be compared against it for
	 * analytics.
	 */
	private GoodsGroup tmpGroupInfo = null;

	public CreateGoodGroupPresenter(String parentCode, String code, String name) {
		groups = new ArrayList<>();
		groupInfo = new GoodsGroup();
		groupInfo.setCode(code);
		groupInfo.setName(name);
		groupInfo.setParentCode(parentCode);
	}

	private GoodsGroup createRoot() {
		GoodsGroup group = new GoodsGroup();
		group.setCode(NAME_WITHOUT_PARENT);
		group.setName(NAME_WITHOUT_PARENT);
		group.setParentCode(NAME_WITHOUT_PARENT);
		return group;
	}

	public void onCreate(ICreateGoodGroupView view) {
		super.onCreate(view);

		groups.clear();
		groups.add(createRoot());
		groups.addAll(mGoodsGroupRepository.query(new SpecificationQueryAll()));
	}

	public List<GoodsGroup> getGoodGroups() {
		return groups;
	}

	public void setParentGroupIndex(int index){
		// Reads the current form first, so that edits made by the user survive when the view is
		// refreshed.
		groupInfo = ((ICreateGoodGroupView)view).getData();
		String code = groups.get(index).getCode();
		if (groupInfo.getParentCode() == null || !groupInfo.getParentCode().equals(code)) {
			groupInfo.setParentCode(code);
			onUpdateView();
		}
	}

	public int getParentGroupIndex() {
		for (int i = 0; i < groups.size(); i++) {
			if(groups.get(i).getCode().equals(groupInfo.getParentCode())) {
				return i;
			}
		}
		// Index 0 is the root entry, so a parent code that is null or unknown shows as "no
		// parent".
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onUpdateView() {
		if (tmpGroupInfo == null) {
			tmpGroupInfo = groupInfo;
		}

		((ICreateGoodGroupView)view).setData(groupInfo);
	}

	/**
	 *  Обработчик сохранения группы
	 */
	public void onClickSaveGroup() {
		try {
			GoodsGroup newGroup = ((ICreateGoodGroupView)view).getData();
			if (!((ICreateGoodGroupView)view).isUserInputValid()) {
				getViewService().showError("Не заполнены необходимые поля!");
				return;
			}

			// A code not found in the repository is treated as a new group and saved without
			// confirmation.
			if (mGoodsGroupRepository.get(new SpecificationByCode(newGroup.getCode())) == null) {
				mAnalytics.addGroupTap();

				saveGroup(newGroup);
				back();
			} else {
				getViewService().showNoYes("Сохранить изменения?",
						"ОТМЕНА",
						"ДА, СОХРАНИТЬ")
						.observeOn(ui)
						.subscribe((String s) -> {
								mAnalytics.editGroup(!newGroup.getName().equals(tmpGroupInfo.getName()), !newGroup.getParentCode().equals(tmpGroupInfo.getParentCode()));
								tmpGroupInfo = null;
								saveGroup(newGroup);
								back();
							},
							(Throwable throwable) -> {
								//nothing to do
							});
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			getViewService().showError("Группа товаров не сохранена");
		}
	}

	private void saveGroup(GoodsGroup newGroup) {
		if (StrUtils.isNullOrEmpty(newGroup.getCode())) {
			// новой группе присваиваем код из последовательности
			newGroup.setCode(String.valueOf(mSequence.next()));
		}

		GoodsGroup_dao parentGroup = mDaoFactory.getDAO(GoodsGroup_dao.class, newGroup.getParentCode());
		// With no parent DAO, or an empty one, the remote parent id is set to 0.
		long parentId = (parentGroup == null || parentGroup.empty()) ? 0 : parentGroup.getRemoteId();

		GoodsGroup_dao goodsGroup = mDaoFactory.getDAO(GoodsGroup_dao.class, newGroup.getCode());
		goodsGroup.setName(newGroup.getName());
		goodsGroup.setFieldByName("parent", StrUtils.isNullOrEmpty(newGroup.getParentCode())?"0":newGroup.getParentCode());
		goodsGroup.setRemoteId(goodsGroup.getRemoteId());
		goodsGroup.setRemoteParentId(parentId);
		goodsGroup.sync(true);

		goodsGroup.store();
	}

}
