/*
 * Forwards tab strip setup to the hosting activity; a detached fragment has a null getActivity(),
 * which fails the instanceof test, so the call is skipped.
 */
package com.telrozo.core.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Base of the AndroidX fragments that observe LiveData with themselves as lifecycle owner.
 */
public class BaseLifecycleFragment extends Fragment {

    /**
     * Hands the pager to the home screen's shared tab strip; a null pager hides the strip. Does
     * nothing when the fragment is not hosted by HomeActivity.
     */
    protected void setupTabLayout(ViewPager pager, boolean fixedTabs, boolean fullWidthTabs) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setupTabLayout(pager, fixedTabs, fullWidthTabs);
        }
    }
}
