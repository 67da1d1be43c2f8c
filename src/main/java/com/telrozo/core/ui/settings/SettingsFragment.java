/*
 * Builds the settings screen: it labels the preference, service and legal rows, routes their taps
 * through one click handler to dialogs, activities or intents, and lists other apps. Two loaders
 * read stored settings JSON and TV guide data from content URIs. The settings callback fills the
 * app list, shows the FAQ row and hides the progress view, while the TV guide result decides
 * whether the region dialog can open. Choices made in dialogs come back as EventBus events, which
 * store the choice through SMApplicationCore and relabel the matching row.
 */
package com.telrozo.core.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.SettingsJson;
import com.telrozo.core.data.TVGuide;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.data.types.TVGuideRegion;
import com.telrozo.core.event.HomeScreenTypeSelectedEvent;
import com.telrozo.core.event.TVRegionSelectedEvent;
import com.telrozo.core.event.TeamSelectedEvent;
import com.telrozo.core.event.TeamsLoadedEvent;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.TeamSelectBottomSheetDialog;
import com.telrozo.core.util.Constants;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragmentV4 implements SideMenuFragment, RecyclerItemClickListener.OnItemClickListener, View.OnClickListener, TVRegionSelectionListener
{
    /**
     * Tracks whether this fragment is on the EventBus; onActivityCreated sets it so the onResume
     * that follows does not register a second time, and onPause clears it.
     */
    private boolean busRegistered = false;

    /**
     * Null until the settings loader delivers non-empty JSON; setupOtherApps and setUpFaq run only
     * after it is assigned, and startPushNotifications checks it for null.
     */
    private SettingsJson settingsJsonData;
    /**
     * Set by the TV guide loader when its JSON is non-empty; while it is null, tapping the region
     * row does nothing.
     */
    private TVGuideOld tvGuideData;

    @BindView(R.id.preferences_header) View headerPreferences;
    @BindView(R.id.services_header)    View headerServices;
    @BindView(R.id.legal_header)       View headerLegal;

    @BindView(R.id.settings_my_team)            View settingsMyTeam;
    @BindView(R.id.settings_home_screen)        View settingsHomeScreen;
    @BindView(R.id.settings_review)             View settingsReview;
    @BindView(R.id.settings_push_notifications) View settingsPushNotifications;
    @BindView(R.id.settings_share)              View settingsShare;
    @BindView(R.id.settings_feedback)           View settingsFeedback;
    @BindView(R.id.settings_about)              View settingsAbout;
    @BindView(R.id.settings_faq)                View settingsFaq;
    @BindView(R.id.settings_legal_policy)       View settingsPolicy;
    @BindView(R.id.settings_legal_terms)        View settingsTerms;
    @BindView(R.id.txt_settings_version)        TextView txtVersion;
    @BindView(R.id.settings_loading)            View progressView;

    @BindView(R.id.apps_recycler_view)          RecyclerView recyclerViewApps;

    @BindView(R.id.settings_tv_region) View settingsTVRegion;

    @BindView(R.id.test_push) ViewGroup testPush;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        // The progress view stays visible until the settings loader finishes, whatever that result
        // holds.
        progressView.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void setActionBarOptions(CharSequence mTitle)
    {
        //not used
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Analytics fire only on first creation, not when the fragment is rebuilt from saved
        // state, so recreation does not count a second screen view.
        if (savedInstanceState == null)
        {
            SMApplicationCore.getInstance().trackScreen("Settings");
            SMApplicationCore.getInstance().trackFBScreen(getActivity(), "Settings");
            AnalyticsBuilder.trackFBScreenViewEvent("Settings");
        }

        // Registered here, before the loaders start, so events reach the fragment from this point;
        // the flag stops onResume from registering again.
        EventBus.getDefault().register(this);
        busRegistered = true;

        setupActionBarMode();
        setupViews();

        // initLoader reuses an existing loader with the same id, so a rebuilt fragment can receive
        // the last result again rather than a fresh query.
        getLoaderManager().initLoader(Constants.SETTINGS_LOADER, null, new SettingsCursorLoaderCallback());

        // The TV guide loads only when this string resource equals "true" in any letter case;
        // otherwise the region row is hidden and tvGuideData stays null.
        if(getResources().getString(R.string.tv_guide_enabled).equalsIgnoreCase("true"))
            getLoaderManager().initLoader(Constants.TVGUIDE_LOADER, null, new TVGuideCursorLoaderCallback());
        else
            settingsTVRegion.setVisibility(View.GONE);

        ((HomeActivity) getActivity()).setupTabLayout(null, false, false);
    }

    @Override
    public void onResume()
    {
        // Registers only after onPause has cleared the flag; the first resume after
        // onActivityCreated finds it already set.
        if(!busRegistered) EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Once unregistered, events posted while the fragment is paused are not delivered to it.
        EventBus.getDefault().unregister(this);
        busRegistered = false;
    }

    @Override
    public void setupActionBarMode()
    {
        // Requires the host to be an AppCompatActivity with a support action bar; otherwise the
        // cast or the calls throw.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.settings);

    }

    private void setupViews()
    {
        setupSectionHeaders();
        setupSettingsNavigationItems();
        setupAppVersion();

        // Apps scroll horizontally; taps are caught by a touch listener on the list rather than
        // per-row click listeners and end in onItemClick with the tapped position.
        recyclerViewApps.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewApps.setItemAnimator(new DefaultItemAnimator());
        recyclerViewApps.addOnItemTouchListener(new RecyclerItemClickListener(recyclerViewApps, this));

    }

    /**
     * Sets the row's text child; a non-zero color resource also recolors the text and hides the
     * right arrow. A null row is skipped. For example, R.color.text_blue for the review row gives
     * blue text and no arrow, while 0 leaves both as laid out.
     */
    private void setupTextView(View view, String text, int textColor)
    {
        if (view != null)
        {
            TextView textView = view.findViewById(R.id.text);
            textView.setText(text);
            if (textColor != 0)
            {
                textView.setTextColor(getResources().getColor(textColor));
                ImageView arrow = view.findViewById(R.id.right_arrow);
                arrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the main text as above, then the text2 child when the row layout has one; rows without
     * text2 ignore the second string.
     */
    private void setupTextView(View view, String text, String text2, int textColor)
    {
        if (view != null)
        {
            setupTextView(view, text, textColor);
            TextView textView = view.findViewById(R.id.text2);
            if (textView != null)
            {
                textView.setText(text2);
            }
        }
    }

    /**
     * Zero means no color change, so the row keeps its default text color and its arrow.
     */
    private void setupTextView(View view, String text)
    {
        setupTextView(view, text, 0);
    }

    private void setupTextView(View view, String text, String text2)
    {
        setupTextView(view, text, text2, 0);
    }

    /**
     * Fills each row's label, then points the rows at this fragment's onClick. Current values for
     * the TV region, team and home screen come from SMApplicationCore, and the team row is hidden
     * when the my_team_settings_enable flag is false.
     */
    private void setupSettingsNavigationItems()
    {

        setupTextView(settingsPushNotifications, getString(R.string.settings_push_notifications), getString(R.string.settings_push_notifications2));
        setupTVGuideRegion();
        if (getContext().getResources().getBoolean(R.bool.my_team_settings_enable))
            setupCurrentTeam();
        else
            settingsMyTeam.setVisibility(View.GONE);
        setupHomeScreenType();

        // The review, share and feedback rows get the blue color, which also hides their arrows;
        // the about and legal rows keep theirs.
        setupTextView(settingsReview, getString(R.string.settings_review), R.color.text_blue);
        setupTextView(settingsShare, getString(R.string.settings_share, getString(R.string.app_name)), R.color.text_blue);
        setupTextView(settingsFeedback, getString(R.string.settings_feedback), getString(R.string.settings_feedback2), R.color.text_blue);
        setupTextView(settingsAbout, getString(R.string.settings_about));
        setupTextView(settingsPolicy, getString(R.string.privacy_policy));
        setupTextView(settingsTerms, getString(R.string.terms));

        settingsPushNotifications.setOnClickListener(this);
        // The team row gets the listener even when hidden, but a GONE view receives no taps.
        settingsMyTeam.setOnClickListener(this);
        settingsHomeScreen.setOnClickListener(this);
        settingsTVRegion.setOnClickListener(this);
        settingsReview.setOnClickListener(this);
        settingsFaq.setOnClickListener(this);
        settingsShare.setOnClickListener(this);
        settingsFeedback.setOnClickListener(this);
        settingsAbout.setOnClickListener(this);
        if (settingsPolicy != null) settingsPolicy.setOnClickListener(this);
        if (settingsTerms != null)  settingsTerms.setOnClickListener(this);

    }

    private void setupHomeScreenType()
    {
        // A stored home activity id of "news", in any letter case, shows the news label; every
        // other id shows the fixtures label.
        String screenType = getString(SMApplicationCore.getHomeActivityId().equalsIgnoreCase("news") ? R.string.news : R.string.screen_type_fixture);
        setupTextView(settingsHomeScreen, getString(R.string.settings_home_screen), screenType);
    }

    private void setupTVGuideRegion()
    {
        String TVRegionName;

        // Without a saved region name, the row shows the not-selected text.
        if (SMApplicationCore.getTVRegionName() != null)
            TVRegionName = SMApplicationCore.getTVRegionName();
        else
            TVRegionName = getString(R.string.settings_not_selected);

        setupTextView(settingsTVRegion, getString(R.string.settings_tv_region), TVRegionName );
    }

    /**
     * Three outcomes: no saved id shows not selected; an id whose team is found shows its two-line
     * name; an id not yet in the team data leaves the row unchanged until a later TeamsLoadedEvent
     * calls this again.
     */
    private void setupCurrentTeam()
    {
        String teamId = SMApplicationCore.getMyTeamId();
        if (teamId != null)
        {
            Team team = SMApplicationCore.getInstance().getTeamById(teamId);
            if (team != null)
            {
                setupTextView(settingsMyTeam, getString(R.string.settings_my_team), team.getTwoLineName());
            }
        }
        else
        {
            setupTextView(settingsMyTeam, getString(R.string.settings_my_team), getString(R.string.settings_not_selected));
        }
    }

    private void setupSectionHeaders()
    {
        setupTextView(headerServices, getString(R.string.settings_serivces));
        setupTextView(headerPreferences, getString(R.string.settings_preferences));
        setupTextView(headerLegal, getString(R.string.settings_legal));
    }

    private void setupAppVersion()
    {
        // The version is a fixed literal, formatted together with the app name into the version
        // string rather than read from the package.
        txtVersion.setText(getString(R.string.settings_version, getString(R.string.app_name), "8.1.58"));
    }

    /**
     * Each settings load sets a new adapter over the app list; with no app data wrapper the list
     * keeps no adapter and shows no items.
     */
    private void setupOtherApps()
    {
        if (settingsJsonData.getSettings().getAppDataWrapper() != null)
            recyclerViewApps.setAdapter(new SettingsAppsRecyclerAdapter(getActivity(), settingsJsonData.getSettings().getAppDataWrapper().getAppDataList()));

    }

    /**
     * The FAQ row is made visible only for a non-empty FAQ URL; otherwise its visibility stays as
     * laid out.
     */
    private void setUpFaq()
    {
        if (!TextUtils.isEmpty(settingsJsonData.getSettings().getFaqUrl()))
        {
            settingsFaq.setVisibility(View.VISIBLE);
            setupTextView(settingsFaq, getString(R.string.settings_faq), R.color.text_blue);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position)
    {
        // Only the apps list registers this listener, and its only adapter is the one set in
        // setupOtherApps.
        SettingsAppsRecyclerAdapter adapter = (SettingsAppsRecyclerAdapter) parent.getAdapter();
        SettingsResponse.AppData item = adapter.getItem(position);

        // An installed app is launched through its package's launch intent; otherwise the item's
        // URL is opened with ACTION_VIEW.
        if (Utils.appInstalledOrNot(getActivity(), item.getIdentifier()))
        {
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(item.getIdentifier()));
        }
        else
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
        }
    }

    /**
     * Subscribers run on the main thread, so they can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamsLoadedEvent(final TeamsLoadedEvent event)
    {
        setupCurrentTeam();
    }

    @Override
    public void onClick(View view)
    {
        // Taps are dispatched by view id; an id with no case here is ignored.
        switch (view.getId())
        {
            case R.id.settings_about:

                startAbout();
                break;

            case R.id.settings_faq:

                startFAQ();
                break;

            case R.id.settings_feedback:

                startFeedback();
                break;

            case R.id.settings_home_screen:

                startHomeScreenSelection();
                break;

            case R.id.settings_legal_policy:
                SettingsAboutUsActivity.startPolicy(getActivity());
                break;

            case R.id.settings_legal_terms:
                SettingsAboutUsActivity.startTerms(getActivity());
                break;

            case R.id.settings_my_team:

                startMyTeamSelection();
                break;

            case R.id.settings_push_notifications:

                startPushNotifications();
                break;

            case R.id.settings_review:

                startPlayStoreReview();
                break;

            case R.id.settings_share:

                startShare();
                break;

            case R.id.settings_tv_region:

                startTVRegionSelection();
                break;
        }
    }

    private void startFAQ()
    {
        String url = settingsJsonData.getSettings().getFaqUrl();

        // An empty FAQ URL makes the tap a no-op.
        if (TextUtils.isEmpty(url))
            return;

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void startHomeScreenSelection()
    {
        HomeScreenDialogFragment dialog = new HomeScreenDialogFragment();
        // A freshly created dialog has no tag yet, so it is shown with a null tag.
        dialog.show(getFragmentManager(), dialog.getTag());
    }

    private void startTVRegionSelection()
    {
        if(tvGuideData == null)
            return;

        // Regions are copied from the guide's map values into a list for the dialog, and this
        // fragment, which implements TVRegionSelectionListener, is set as its target.
        TVRegionDialogFragment TVRegionDialog = TVRegionDialogFragment.newInstance(new ArrayList<>(tvGuideData.getRegions().values()));
        TVRegionDialog.setTargetFragment(this, 0);
        TVRegionDialog.show(getActivity().getSupportFragmentManager(), "dialog2");

    }

    private void startMyTeamSelection()
    {
        // The chosen team is relabelled here through onTeamSelectedEvent, or through
        // onActivityResult for request 314.
        BottomSheetDialogFragment bsheet = new TeamSelectBottomSheetDialog("settings");
        bsheet.show(getFragmentManager(), bsheet.getTag());

    }

    private void startPushNotifications()
    {
        // Nothing opens until settings data has loaded, because the activity receives that data as
        // the "settings" extra.
        if (settingsJsonData == null)
            return;

        Intent intent = new Intent(getActivity().getApplicationContext(), PushNotificationsActivity.class);
        intent.putExtra("settings", settingsJsonData);
        startActivity(intent);
    }

    private void startAbout()
    {
        Intent intent = new Intent(getActivity().getApplicationContext(), SettingsAboutUsActivity.class);
        getActivity().startActivity(intent);
    }

    private void startFeedback()
    {

        String appName      = getResources().getString(R.string.app_name);
        String supportEmail = getResources().getString(R.string.support_email);

        // Mail is addressed to the support_email resource with the app name in the subject, such
        // as "MyApp Feedback"; the chooser lets the user pick the sending app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {supportEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " Feedback");

        startActivity(Intent.createChooser(intent, "Send Feedback Email"));
    }

    private void startShare()
    {
        String appName      = getResources().getString(R.string.app_name);
        // The store URL resource is formatted with a fixed package argument, the same one the
        // review link uses.
        String playStoreUrl = getResources().getString(R.string.play_store_url, "english.premier.live");

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        sharingIntent.putExtra(Intent.EXTRA_TEXT,  playStoreUrl);
        startActivity(Intent.createChooser(sharingIntent, "Share " + appName));
    }

    private void startPlayStoreReview()
    {
        String playStoreUrl = getResources().getString(R.string.play_store_url, "english.premier.live");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)));
    }

    /**
     * Reads the stored TV guide through a cursor wrapped as TVGuide; only non-empty JSON replaces
     * tvGuideData, so an empty result keeps any earlier guide.
     */
    class TVGuideCursorLoaderCallback implements LoaderManager.LoaderCallbacks<TVGuide>
    {
        @Override
        public Loader<TVGuide> onCreateLoader(int id, Bundle args)
        {
            return CursorLoaderBuilder
                    .forUri(TVGuide.Db.CONTENT_URI)
                    .transform(TVGuide.WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<TVGuide> loader, TVGuide tvGuideJson)
        {
            if (!TextUtils.isEmpty(tvGuideJson.getJson()))
                tvGuideData = tvGuideJson.getTVGuideOld();
        }

        @Override
        public void onLoaderReset(Loader<TVGuide> loader)
        {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is RESULT_OK, 314 is the team selection request
        if (resultCode == -1)
            if (requestCode == 314)
                setupCurrentTeam();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamSelectedEvent(TeamSelectedEvent event)
    {
        setupCurrentTeam();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeScreenTypeSelectedEvent(HomeScreenTypeSelectedEvent event)
    {
        onHomeScreenTypeSelected(event.getScreenType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTVRegionSelectedEvent(TVRegionSelectedEvent event)
    {
        onTVGuideRegionSelected(event.getItem());
    }

    @Override
    public void onTVGuideRegionSelected(TVGuideRegion region)
    {
        // The region id and name are saved first, so setupTVGuideRegion reads the new name back
        // from SMApplicationCore.
        SMApplicationCore.setTVRegion(getActivity(), region.getId(), region.getName());
        setupTVGuideRegion();

    }

    public void onHomeScreenTypeSelected(HomeScreenType screenType)
    {
        // The id is saved before relabelling, so setupHomeScreenType reads the new choice when it
        // compares with "news".
        SMApplicationCore.setHomeActivityId(getActivity(), screenType.getId());
        setupHomeScreenType();
    }

    /**
     * Reads the id and json columns of the stored settings and wraps the cursor as SettingsJson
     * for onLoadFinished.
     */
    class SettingsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<SettingsJson>
    {
        @Override
        public Loader<SettingsJson> onCreateLoader(int id, Bundle args)
        {
            return CursorLoaderBuilder
                    .forUri(SettingsJson.Db.CONTENT_URI)
                    .projection("id", "json")
                    .transform(SettingsJson.WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<SettingsJson> loader, SettingsJson dbSettingsJson)
        {
            // A result can arrive after the activity is finishing or the view is gone; returning
            // then keeps bound views untouched and leaves the progress view as it was.
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (getView() == null) return;

            // Empty JSON leaves settingsJsonData, the apps list and the FAQ row unchanged, but the
            // progress view is still hidden below.
            if (!TextUtils.isEmpty(dbSettingsJson.getJson()))
            {
                SettingsFragment.this.settingsJsonData = dbSettingsJson;

                setupOtherApps();
                setUpFaq();
            }

            progressView.setVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset(Loader<SettingsJson> loader)
        {

        }
    }
}
