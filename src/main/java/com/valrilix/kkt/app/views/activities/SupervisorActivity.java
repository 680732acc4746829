/*
 * Fragment-hosting activity whose first fragment is always a new SupervisorFragment.
 */
package com.valrilix.kkt.app.views.activities;

import com.valrilix.kkt.app.views.fragments.SupervisorFragment;

/**
 * Активити супервизора~
 */
public class SupervisorActivity extends BaseFragmentActivity{
    @Override
    protected void showInitialFragment() {
        // Called from the base onCreate after the container layout is set.
        mViewService.getFragmentService().showFragment(new SupervisorFragment());
    }
}
