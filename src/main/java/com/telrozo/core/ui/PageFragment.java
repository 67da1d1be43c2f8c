/*
 * Base fragment that holds its container side menu fragment through a SoftReference set by the
 * caller. The getter returns null once the reference is cleared, and throws if the setter was
 * never called.
 */
package com.telrozo.core.ui;

import java.lang.ref.SoftReference;

public class PageFragment extends BaseFragmentV4 {

    private SoftReference<SideMenuFragment> containerFragment;

    public void setContainerFragment(SoftReference<SideMenuFragment> sideMenuFragment) {
        this.containerFragment = sideMenuFragment;
    }

    public SideMenuFragment getContainerFragment() {
        return containerFragment.get();
    }
}
