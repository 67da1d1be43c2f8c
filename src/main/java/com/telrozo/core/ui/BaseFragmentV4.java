package com.telrozo.core.ui;

import androidx.fragment.app.Fragment;

/**
 * Common base of the core's AndroidX fragments that are hosted by the support fragment manager
 * (drawer screens and their pages).
 */
public class BaseFragmentV4 extends Fragment {
}
