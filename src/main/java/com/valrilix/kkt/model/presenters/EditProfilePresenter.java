/*
 * Backs a profile-editing screen. onCreate loads the temporary user and copies its name and role
 * into working fields, then fetches roles on the ui scheduler for the view. inputName and
 * selectRole change only those working fields. back validates the name, saves only on a change,
 * drops the role subscription and leaves.
 */
package com.valrilix.kkt.model.presenters;

import io.reactivex.disposables.Disposable;

import com.valrilix.kkt.model.domainobjects.User;
import com.valrilix.kkt.model.utils.NameValidateUtil;
import com.valrilix.kkt.model.views.IBaseView;
import com.valrilix.kkt.model.views.IEditProfileView;
import com.valrilix.kkt.user.RoleOfUser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EditProfilePresenter extends BasePresenter {
    private final List<RoleOfUser> mRoles = new ArrayList<>();
    private User mUser;
    private String mTMPName;
    private RoleOfUser mTMPRole;
    private Disposable mDisposable;

    @Inject
    EditProfilePresenter() {
        //do nothing
    }

    @Override
    public void onCreate(IBaseView view) {
        super.onCreate(view);
        mUser = mAuthorizationService.getTemporaryUser();
        mTMPName = mUser.getName();
        mTMPRole = mUser.getRole();

        // The presenter is a singleton, so onCreate can run again while an older role load is
        // still live; disposing that load first stops two loads from both refilling mRoles.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = mUserRepository
                .getRoles()
                .observeOn(ui)
                .subscribe(roles -> {
                    mRoles.clear();
                    mRoles.addAll(roles);
                    ((IEditProfileView) view).setUser(mUser, mRoles);
                }, log::e);
    }

    @Override
    public void back() {
        // The name is trimmed before validation and comparison, so "Ann " is checked and saved as
        // "Ann", and it counts as unchanged when the stored name is already "Ann".
        mTMPName = mTMPName.trim();
        if (!NameValidateUtil.validateNameAndAccept(mTMPName, msg -> mViewService.showMessage(msg))) {
            return;
        }
        // save only when the name or the role was changed
        if (!mTMPName.equals("") && (!mTMPName.equals(mUser.getName()) || !mTMPRole.getCode().equals(mUser.getRole().getCode()))) {
            mUser.setName(mTMPName);
            mUser.setRole(mTMPRole);
            // The save is not awaited: back continues at once, and a failed save is only logged.
            mUserRepository.updateUser(mUser).subscribe((o) -> {}, log::e);
        }
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.back();
    }

    public void inputName(String name) {
        mTMPName = name;
    }

    public void selectRole(int rolePosition) {
        // Positions index mRoles. Until the roles arrive the list is empty, so any position throws
        // IndexOutOfBoundsException.
        mTMPRole = mRoles.get(rolePosition);
    }
}
