package com.telrozo.core.ui;

import android.app.Fragment;

/**
 * Common base of the core's platform fragments (match, team, player screens), which are hosted
 * through getFragmentManager() and the legacy FragmentStatePagerAdapter.
 */
public class BaseFragment extends Fragment {
}
