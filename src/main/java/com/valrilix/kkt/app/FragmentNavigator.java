/*
 * Navigates fragments inside one attached BaseFragmentActivity: showFragment records each
 * transaction on the back stack under the fragment's class name, and popBackStackTo finds entries
 * by that same name. setActivity must come first; until then navigation returns false and
 * isBackStackEmpty returns true. Exceptions are printed and reported as false.
 */
package com.valrilix.kkt.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valrilix.kkt.app.views.activities.BaseActivity;
import com.valrilix.kkt.app.views.activities.BaseFragmentActivity;

public class FragmentNavigator {
    private BaseFragmentActivity activity = null;
    public FragmentNavigator() {
    }
    public void setActivity(BaseFragmentActivity activity) {this.activity = activity;}
    public BaseActivity getActivity() { return this.activity; }
    public boolean isBackStackEmpty() {
        return (activity == null ? true : activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    /**
     * Scans from the top entry down, counting entries above the first one named after cls, then
     * pops that many. E.g. stack A,B,C with target A pops twice, leaving A on top; target C pops
     * nothing and still returns true; an absent class pops nothing and returns false. popBackStack
     * only queues each pop.
     */
    public boolean popBackStackTo(Class cls) {
        try {
            if (activity == null) {
                return false;
            }
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            int backCount = fragmentManager.getBackStackEntryCount();
            int popCount = 0;
            for(int i = backCount - 1; i >= 0; --i) {
                if (fragmentManager.getBackStackEntryAt(i).getName().equals(cls.getName())) {
                    for(int j = 0; j < popCount; ++j) {
                        fragmentManager.popBackStack();
                    }
                    return true;
                }
                popCount++;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();;
        }
        return false;
    }
    public boolean showFragment(Fragment fragment) {return this.showFragment(fragment, true);}
    public boolean showFragment(Fragment fragment, boolean replaceFragment) {
        return this.showFragment(fragment, replaceFragment, false);
    }
    public boolean showFragment(Fragment fragment, boolean replaceFragment, boolean popBackStack) {
        try
        {
            if (activity == null) {
                return false;
            }

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Popping first means the new fragment takes the place of the current top entry
            // instead of stacking on top of it.
            if (popBackStack) {
                fragmentManager.popBackStack();
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (replaceFragment)
                transaction.replace(activity.getFragmentContainerId(), fragment);
            else
                transaction.add(activity.getFragmentContainerId(), fragment);

            // The class-name tag is what popBackStackTo matches, so both must keep using
            // getName().
            transaction.addToBackStack(fragment.getClass().getName());
            transaction.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
