/*
 * Shows the head-to-head team and player pages in a ViewPager inside the home activity. Resource
 * flags decide whether the device is a tablet and whether a player page exists, and these drive
 * the adapter's page count and widths. On phones the activity's tab layout is tied to the pager,
 * while on tablets the tabs are set up without a pager and the pager gets side and vertical
 * padding. The action bar title is set to the head-to-head string.
 */
package com.telrozo.core.ui.headtohead;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.util.UIUtils;

public class HeadToHeadPagerFragment extends BaseFragmentV4 implements SideMenuFragment {
    @BindView(R.id.pager) ViewPager pager;

    private boolean isTablet = false;
    private boolean hasPlayers = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Resources res = getActivity().getResources();
        isTablet = res.getBoolean(R.bool.tablet);
        hasPlayers = res.getBoolean(R.bool.has_head_to_head_players);

        setupActionBarMode();

        // Child fragment manager scopes the page fragments to this fragment.
        HeadToHeadFragmentAdapter adapter = new HeadToHeadFragmentAdapter(getActivity(), getChildFragmentManager(), isTablet, hasPlayers);
        pager.setAdapter(adapter);
        // A limit of 2 covers all the pages the adapter can return, so neither page is destroyed
        // on swipe.
        pager.setOffscreenPageLimit(2);

        // Both branches cast the host to HomeActivity, so any other host activity throws a
        // ClassCastException.
        if (isTablet) {
            ((HomeActivity) getActivity()).setupTabLayout(null, false, false);
            view.setBackgroundColor(getResources().getColor(R.color.main_tablet_background));
            // 8dp of vertical padding plus a resource-defined side padding frame the half-width
            // pages on tablets.
            int padding = UIUtils.getPixelsForDip(view.getContext(), 8);
            int tabsPadding = getResources().getDimensionPixelSize(R.dimen.head_to_head_side_padding);
            pager.setPadding(tabsPadding, padding, tabsPadding, padding);

        } else {
            ((HomeActivity) getActivity()).setupTabLayout(pager, true, true);
        }
    }

    @Override
    public void setupActionBarMode() {
        // Assumes the host is an AppCompatActivity with a support action bar; a null action bar
        // would throw on the next line.
        ActionBar actionBar =  ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.head_to_head);
    }

    @Override
    public void setActionBarOptions(CharSequence mTitle) {

    }
}
