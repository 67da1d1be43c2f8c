/*
 * Reuses NewsFragment with fixed arguments for the video type and a video ad unit. It turns the
 * action bar into a plain titled bar with the home tab layout switched off.
 */
package com.telrozo.core.ui.news;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.telrozo.core.R;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;

/**
 * The drawer's video screen: the video news list on its own, without the news tabs. The drawer
 * creates it by class name with no arguments, so it sets the video tab's arguments itself.
 */
public class NewsVideoFragment extends NewsFragment implements SideMenuFragment {

    public NewsVideoFragment() {
        Bundle args = new Bundle();
        args.putInt("news_type", VIDEO);
        args.putBoolean("ignore_sections", false);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The ad unit string needs a Context, so it is added at attach time to the arguments set
        // in the constructor. It is added after super.onAttach, so only later lifecycle steps can
        // read it.
        getArguments().putString("ad_unit_id", context.getString(R.string.ads_news_list_video));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupActionBarMode();
    }

    @Override
    public void setupActionBarMode() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.video);
        ((HomeActivity) getActivity()).setupTabLayout(null, false, false);
    }

    @Override
    public void setActionBarOptions(CharSequence title) {
    }
}
