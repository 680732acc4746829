/*
 * Role picker for an employee. Roles load asynchronously from usersRepository into a list shared
 * with a RoleButtonAdapter. Tapping a row stores that role's numeric code and name on the
 * presenter and advances with next(). RolesLoadedConsumer refills the shared list on the main
 * scheduler and refreshes the adapter. The subscription lives from onCreateView until
 * onDestroyView disposes it.
 */
package com.valrilix.kkt.app.views.activities.auth_views;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kkt.R;
import com.valrilix.kkt.app.ViewHelper;
import com.valrilix.kkt.app.views.adapters.BaseListView;
import com.valrilix.kkt.app.views.adapters.RoleButtonAdapter;
import com.valrilix.kkt.user.RoleOfUser;

import java.util.ArrayList;
import java.util.List;

public class RoleSelectView extends AuthBaseController {

    /**
     * The same list instance is handed to the adapter, so it is refilled in place and never
     * reassigned.
     */
    List<RoleOfUser> roles = new ArrayList<>();
    RoleButtonAdapter roleAdapter;
    private io.reactivex.disposables.Disposable roleSubscription;

    @NonNull
    @Override
    protected View onCreateView(final @NonNull LayoutInflater inflater,
                              final @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.screen_auth_select_role, container, false);

        //Create role list view
        roleAdapter = new RoleButtonAdapter(getActivity(), roles) {
            @Override
            public void onItemClick(final View v, final int position) {
                selectRole(position);
            }
        };
        ((BaseListView) ViewHelper.findView(view, R.id.q_panel_list, R.id.q_list)).setAdapter(roleAdapter);
        ViewHelper.setText(view, R.id.q_panel_header, R.id.q_text1, "Укажите роль сотрудника");
        ViewHelper.setText(view, R.id.q_panel2, R.id.q_text1, "Настройте доступы и возможности для сотрудника, указав его роль.");

        setNextButton(ViewHelper.findView(view, R.id.q_panel_buttons2, R.id.q_button1));
        // Only the next button is shown; the second button is hidden.
        ViewHelper.setVisibleOrGone(view, R.id.q_panel_buttons2, R.id.q_button2, false);
        showKeyboardFor(null);

        // Results are observed on the main scheduler because the consumer updates the adapter.
        roleSubscription = usersRepository.getRoles()
                .observeOn(schedulers.getMainScheduler())
                .subscribe(RolesLoadedConsumer.create(this), new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        //NOOP: the role list stays empty
                    }
                });

        return view;
    }

    @Override
    protected void onDestroyView(@NonNull final View view) {
        super.onDestroyView(view);
        // The field is set to null after disposing, so a later call finds nothing to dispose.
        if (roleSubscription != null) {
            roleSubscription.dispose();
            roleSubscription = null;
        }
    }

    private void selectRole(final int index) {
        // Any failure is swallowed, so the tap does nothing: an out-of-range index, a role code
        // that is not an integer, or an exception from next(). The analytics parameter is set even
        // when parsing then fails.
        try {
            RoleOfUser role = roles.get(index);
            analytics.putParam("role", role.getName());

            getPresenter().setRole(Integer.parseInt(role.getCode()));
            getPresenter().setRoleText(role.getName());

            next();
        } catch (Exception e) {
            //NOOP
        }
    }
}
