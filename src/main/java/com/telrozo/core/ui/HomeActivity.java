/*
 * Builds the section list once in onCreate and feeds it to the side menu and the bottom bar, whose
 * list positions and item ids are both indexes into it. selectOption is the one path that swaps
 * the content fragment and records currentOption, which is saved and restored across recreation.
 * Sections call back into the activity for the tab strip, the competition list behind the content
 * and the news menu items. The backdropShown flag ties the slide animation, the filter icon and
 * the back button together, and onBackPressed unwinds drawer, backdrop and in-page web history
 * before leaving.
 */
package com.telrozo.core.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.squareup.picasso.Picasso;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Competition;
import com.telrozo.core.ui.fixture.FixturePagerFragment;
import com.telrozo.core.ui.news.NewsPagerFragment;
import com.telrozo.core.ui.onboard.WebLinkBottomSheet;
import com.telrozo.core.util.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home shell: a drawer with the side menu from SideNavigationConfig (plus the remote entries
 * from settings), a bottom bar with the first sections, and one content area where the chosen
 * section's fragment lives. The sections share the toolbar, the tab strip under it
 * (setupTabLayout) and the competition backdrop (the list behind the content that
 * playBackdropAnimation slides into view).
 */
public class HomeActivity extends BaseActivity {

    /**
     * Only the index is saved; the content fragment itself comes back through the fragment
     * manager.
     */
    private static final String STATE_OPTION = "home_option";
    /**
     * The tag lets onBackPressed find the section currently in content_frame.
     */
    private static final String CONTENT_TAG = "content_fragment";

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.left_drawer)
    ListView sideListView;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.bottom_navigation)
    BottomNavigationViewEx bottomView;
    @BindView(R.id.bottom_message_panel)
    LinearLayout bottomMsgPanel;
    @BindView(R.id.btn_bottom_msg_close)
    ImageButton btnCloseBottomMsg;
    @BindView(R.id.collapse_view)
    View collapseView;
    @BindView(R.id.collapse_view_stub)
    View collapseStub;
    @BindView(R.id.rv_competitions)
    RecyclerView rvCompetitions;

    /**
     * Pixel distance the content slides down to uncover the competition list.
     */
    @BindDimen(R.dimen.actionbar_filter_collapse_height)
    int backdropTranslate;
    @BindDrawable(R.drawable.filter_menu)
    Drawable openIcon;
    @BindDrawable(R.drawable.ic_close_white_24dp)
    Drawable closeIcon;

    private ActionBarDrawerToggle drawerToggle;
    /**
     * Positions in this list are the shared ids: side-list rows, bottom-bar item ids and
     * currentOption all use them.
     */
    private final List<SideNavigationConfig.Option> options = new ArrayList<>();
    /**
     * -1 until a section is shown; markSelected ignores negative values.
     */
    private int currentOption = -1;
    /**
     * Kept from onCreateOptionsMenu so updateFilterMenuIcon(null) can find the filter item outside
     * the menu callbacks; null before the menu exists.
     */
    private Menu menu;
    private RecyclerItemClickListener competitionClickListener;
    /**
     * True while the competition list is uncovered; only playBackdropAnimation flips it.
     */
    private boolean backdropShown;
    private boolean newsListMenuEnabled;
    /**
     * Set and read by the sections through the accessors below; the activity only stores them.
     */
    private boolean fromLadder;
    private boolean fromFixture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        setupActionBarToolbar();
        // The toggle listens to the drawer so the home button's indicator follows it open and
        // closed.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Order matters: the side menu and bottom bar read options, and setupBottomMessage reads
        // the bottom bar's visibility set by setupBottomNavigation.
        setupOptions();
        setupSideMenu();
        setupBottomNavigation();
        setupBottomMessage();

        rvCompetitions.setLayoutManager(new LinearLayoutManager(this));
        // The stub covers the content while the list is out; tapping it slides the content back
        // and swaps the filter icon to match.
        collapseStub.setOnClickListener(v -> {
            playBackdropAnimation();
            updateFilterMenuIcon(null);
        });

        // A fresh start loads the start section; after recreation the content fragment is already
        // back, so only the selection marks are restored.
        if (savedInstanceState == null) {
            selectOption(getStartOption());
            startFirstRun();
        } else {
            currentOption = savedInstanceState.getInt(STATE_OPTION, -1);
            markSelected(currentOption);
        }
    }

    /**
     * On the first run the app module's team pick opens over the home screen; it marks the run
     * done, picked or not.
     */
    private void startFirstRun() {
        if (!SettingsManager.isFirstRunDone(this)) {
            startActivity(new Intent(this, SMApplicationCore.getInstance().getAppModule().getTeamSelectActivityClass()));
        }
    }

    /**
     * While the home screen shows, quick scores refresh on their period (and the news every ten
     * minutes); leaving it pauses them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SMApplicationCore.getInstance().enableQuickScoresTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SMApplicationCore.getInstance().disableQuickScoresTimer();
    }

    /**
     * Some sections name themselves through the activity's title (the fixture and the ladder, by
     * their competition), others through the action bar; the toolbar keeps no window title once
     * the action bar's was set, so the activity's title goes to the action bar too.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator in line with the drawer's restored state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed on so the toggle can adjust to the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_OPTION, currentOption);
    }

    /**
     * The local entries of drawer_config_array, then the remote entries from settings; empty slots
     * are left out.
     */
    private void setupOptions() {
        // Cleared first so a repeated call doesn't add the entries twice.
        options.clear();
        for (SideNavigationConfig.Option option : SideNavigationConfig.getOptions(this)) {
            if (option != null) options.add(option);
        }
        SideNavigationConfig.Option[] remote = SideNavigationConfig.getRemoteOptions(this);
        if (remote != null) {
            for (SideNavigationConfig.Option option : remote) {
                if (option != null) options.add(option);
            }
        }
    }

    private void setupSideMenu() {
        sideListView.setAdapter(new SideMenuAdapter());
        sideListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A tapped row's position is the option's index, passed straight to selectOption.
        sideListView.setOnItemClickListener((parent, view, position, id) -> selectOption(position));
    }

    /**
     * The bottom bar holds the first local sections (as many as it can show); an item's id is the
     * section's position in the side menu.
     */
    private void setupBottomNavigation() {
        Menu bottomMenu = bottomView.getMenu();
        // Remote entries and entries without a fragment are skipped, so ids can have gaps.
        // Example: with a remote entry at position 1 and local sections at 0, 2 and 3, the items
        // get ids 0, 2 and 3.
        for (int i = 0; i < options.size() && bottomMenu.size() < bottomView.getMaxItemCount(); i++) {
            SideNavigationConfig.Option option = options.get(i);
            if (!option.isRemote() && option.getFragmentName() != null) {
                bottomMenu.add(Menu.NONE, i, bottomMenu.size(), option.getTitle()).setIcon(option.getIcon());
            }
        }
        // A bar with a single item is hidden, since it offers no choice.
        bottomView.setVisibility(bottomMenu.size() > 1 ? View.VISIBLE : View.GONE);
        bottomView.setOnItemSelectedListener(item -> {
            // Re-tapping the shown section does nothing, so its fragment is not recreated.
            if (item.getItemId() != currentOption) {
                selectOption(item.getItemId());
            }
            return true;
        });
    }

    /**
     * The hint above the bottom bar shows until the user closes it once.
     */
    private void setupBottomMessage() {
        // Shown only while the bottom bar is visible, which is why this runs after
        // setupBottomNavigation.
        if (bottomView.getVisibility() == View.VISIBLE && !SettingsManager.isBottomMessageSeen(this)) {
            bottomMsgPanel.setVisibility(View.VISIBLE);
            btnCloseBottomMsg.setOnClickListener(v -> {
                bottomMsgPanel.setVisibility(View.GONE);
                SettingsManager.setBottomMessageSeen(HomeActivity.this, true);
            });
        } else {
            bottomMsgPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The section the user chose as start screen in the settings: news, else the fixture; the
     * first section when the menu has neither.
     */
    private int getStartOption() {
        // Example: a home id of "News" matches case-insensitively and looks for NewsPagerFragment;
        // any other value, null included, looks for FixturePagerFragment.
        String home = "news".equalsIgnoreCase(SMApplicationCore.getHomeActivityId())
                ? NewsPagerFragment.class.getName() : FixturePagerFragment.class.getName();
        for (int i = 0; i < options.size(); i++) {
            if (home.equals(options.get(i).getFragmentName())) {
                return i;
            }
        }
        // Also 0 when options is empty; selectOption then stops at its range check.
        return 0;
    }

    /**
     * Shows the section at this side-menu position: a fragment in the content area, or, for a
     * remote link that opens outside the app, the sheet that asks before leaving. Entries without
     * a fragment only close the drawer.
     */
    void selectOption(int position) {
        // The drawer closes on every call, even when the position turns out to be out of range.
        drawer.closeDrawer(GravityCompat.START);
        if (position < 0 || position >= options.size()) {
            return;
        }
        SideNavigationConfig.Option option = options.get(position);

        // The shown section stays in place; re-marking currentOption moves the side list's check
        // back, because a single-choice ListView checks the tapped row on its own.
        if (option.isRemote() && !option.isInsideWebView()) {
            WebLinkBottomSheet.newInstance(option.getUrl()).show(getSupportFragmentManager(), "web_link");
            markSelected(currentOption);
            return;
        }
        if (option.getFragmentName() == null) {
            markSelected(currentOption);
            return;
        }

        // A remote entry shown inside the app becomes a BrowserFragment; a local one is built from
        // its class name by the fragment factory.
        Fragment fragment = option.isRemote()
                ? BrowserFragment.newInstance(option.getUrl(), option.getTitleString())
                : getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), option.getFragmentName());

        // The backdrop is closed before the swap so the new section starts with its content in
        // place.
        hideBackdrop();
        currentOption = position;
        markSelected(position);
        // commitNow attaches the fragment before the call below, so setActionBarOptions can use
        // getActivity(); after a plain commit BrowserFragment would still have no activity there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment, CONTENT_TAG)
                .commitNow();

        // Remote entries carry their title as a string, local ones as a string resource.
        if (fragment instanceof SideMenuFragment) {
            ((SideMenuFragment) fragment).setActionBarOptions(
                    option.isRemote() ? option.getTitleString() : getString(option.getTitle()));
        }
    }

    private void markSelected(int position) {
        if (position < 0) {
            return;
        }
        sideListView.setItemChecked(position, true);
        // findItem(position) works because bottom-bar ids equal positions; sections not in the bar
        // give null and only the side list is marked.
        MenuItem bottomItem = bottomView.getMenu().findItem(position);
        if (bottomItem != null) {
            bottomItem.setChecked(true);
        }
    }

    //---------------------------------------------------------------------------------------------
    // Tabs shared by the sections
    //---------------------------------------------------------------------------------------------

    /**
     * Shows the pager's pages as tabs under the toolbar; a null pager hides the strip. fixedTabs
     * spreads a few tabs over the width instead of scrolling them; fillTabs makes fixed tabs share
     * the whole width instead of sitting centred.
     */
    public void setupTabLayout(ViewPager pager, boolean fixedTabs, boolean fillTabs) {
        // A section without tabs passes null, which clears the strip left by the previous section.
        if (pager == null) {
            hideTabLayout();
            return;
        }
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabMode(fixedTabs ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(fillTabs ? TabLayout.GRAVITY_FILL : TabLayout.GRAVITY_CENTER);
        // Binds the tabs to the pager's pages so tabs and swipes stay in step.
        tabLayout.setupWithViewPager(pager);
    }

    public void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    //---------------------------------------------------------------------------------------------
    // Competition backdrop
    //---------------------------------------------------------------------------------------------

    /**
     * Lists the competitions behind the content; a tap on one goes to the listener with its
     * position in the given list. Null leaves the list empty.
     */
    public void setupCompetitionRecyclerView(List<Competition> competitions,
                                             RecyclerItemClickListener.OnItemClickListener listener) {
        // The old listener is removed first; otherwise each call would stack another one and a tap
        // would reach every earlier section's listener.
        if (competitionClickListener != null) {
            rvCompetitions.removeOnItemTouchListener(competitionClickListener);
        }
        competitionClickListener = new RecyclerItemClickListener(rvCompetitions, listener);
        rvCompetitions.addOnItemTouchListener(competitionClickListener);
        // An empty list keeps getItemCount working when competitions is null.
        rvCompetitions.setAdapter(new CompetitionAdapter(
                competitions == null ? Collections.<Competition>emptyList() : competitions));
    }

    /**
     * Slides the content down to show the competition list, or back up to hide it.
     */
    public void playBackdropAnimation() {
        // Each call flips the state, so two calls cancel out; callers that only want it closed use
        // hideBackdrop.
        backdropShown = !backdropShown;
        collapseView.animate().translationY(backdropShown ? backdropTranslate : 0).start();
        // The stub appears with the list so a tap on the lowered content can close it.
        collapseStub.setVisibility(backdropShown ? View.VISIBLE : View.GONE);
    }

    private void hideBackdrop() {
        // Does nothing when the list is already hidden, so callers need not check.
        if (backdropShown) {
            playBackdropAnimation();
            updateFilterMenuIcon(null);
        }
    }

    /**
     * The filter item shows the close icon while the list is out, else the filter icon. Null
     * means the action_filter item of the current menu.
     */
    public void updateFilterMenuIcon(MenuItem item) {
        // Without a menu and without an item nothing changes; onPrepareOptionsMenu sets the icon
        // once the menu exists.
        if (item == null && menu != null) {
            item = menu.findItem(R.id.action_filter);
        }
        if (item != null) {
            item.setIcon(backdropShown ? closeIcon : openIcon);
        }
    }

    public void setFromLadder(boolean fromLadder) {
        this.fromLadder = fromLadder;
    }

    public boolean isClickedFromLadder() {
        return fromLadder;
    }

    public void setFromFixture(boolean fromFixture) {
        this.fromFixture = fromFixture;
    }

    public boolean isClickedFromFixture() {
        return fromFixture;
    }

    //---------------------------------------------------------------------------------------------
    // Menu
    //---------------------------------------------------------------------------------------------

    /**
     * The news list's own items (search) show only while the news pager says so.
     */
    public void enableNewsListMenu() {
        newsListMenuEnabled = true;
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again with the new flag.
        invalidateOptionsMenu();
    }

    public void disableNewsListMenu() {
        newsListMenuEnabled = false;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menus without a search item are left alone.
        MenuItem search = menu.findItem(R.id.action_search);
        if (search != null) {
            search.setVisible(newsListMenuEnabled);
        }
        updateFilterMenuIcon(menu.findItem(R.id.action_filter));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle answers the home button by opening or closing the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then the competition list, then steps back in a web page's
        // history, and only then leaves.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        if (backdropShown) {
            hideBackdrop();
            return;
        }
        Fragment content = getSupportFragmentManager().findFragmentByTag(CONTENT_TAG);
        if (content instanceof BrowserFragment && ((BrowserFragment) content).goBack()) {
            return;
        }
        super.onBackPressed();
    }

    //---------------------------------------------------------------------------------------------
    // Adapters
    //---------------------------------------------------------------------------------------------

    private class SideMenuAdapter extends ArrayAdapter<SideNavigationConfig.Option> {

        SideMenuAdapter() {
            // The adapter is built on options, so its rows follow that list and its positions
            // match selectOption's.
            super(HomeActivity.this, R.layout.side_menu_item, options);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, so every field is set again below.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.side_menu_item, parent, false);
            SideNavigationConfig.Option option = getItem(position);
            ImageView icon = view.findViewById(R.id.icon);
            TextView title = view.findViewById(R.id.title);

            if (option.isRemote()) {
                title.setText(option.getTitleString());
                // Remote icons load from their url; without one the icon is cleared so a recycled
                // row doesn't keep another entry's image.
                if (!TextUtils.isEmpty(option.getImageUrl())) {
                    Picasso.get().load(option.getImageUrl()).into(icon);
                } else {
                    icon.setImageDrawable(null);
                }
            } else {
                title.setText(option.getTitle());
                icon.setImageResource(option.getIcon());
            }
            return view;
        }
    }

    private static class CompetitionAdapter extends RecyclerView.Adapter<CompetitionAdapter.ViewHolder> {

        private final List<Competition> competitions;

        CompetitionAdapter(List<Competition> competitions) {
            this.competitions = competitions;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.competition_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows show only the competition's name; taps are handled by the listener set in
            // setupCompetitionRecyclerView.
            holder.title.setText(competitions.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return competitions.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
            }
        }
    }
}
