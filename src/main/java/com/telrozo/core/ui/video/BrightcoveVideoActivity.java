/*
 * Plays news videos in a vertical pager, one video per page. The items come from the intent's
 * "items" list, or, when only "video_ids" were passed, from the database via LiveData, and each
 * delivery rebuilds the pager. A page change updates the "n of total" title, logs an analytics
 * event when the change followed a touch, posts PlayVideoEvent for the new position, adjusts
 * padding by whether the item has odds, and releases the previous page's fragment. A
 * video-complete event, or a tap in the bottom padding strip, moves to the next page. onCreate
 * decides from the "video" banner settings whether an interstitial is created, and back press
 * shows it unless the player was opened from a notification.
 */
package com.telrozo.core.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.event.BrightcoveVideoCompleteEvent;
import com.telrozo.core.event.PlayVideoEvent;
import com.telrozo.core.ui.BaseLifecycleActivity;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.ui.ads.interstitial.BaseInterstitialView;
import com.telrozo.core.ui.ads.interstitial.InterstitialViewFactory;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.EdgeToEdgeUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class BrightcoveVideoActivity extends BaseLifecycleActivity {

    /**
     * Bound from resources but then overwritten in onCreate by
     * UIUtils.getVerticalViewPagerPadding.
     */
    @BindDimen(R.dimen.brightcover_page_padding_small)
    int pagePadding;

    @BindView(R.id.viewpager)
    VerticalViewPager viewpager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set by TapGestureListener on a touch-down and cleared by onPageSelected after logging, so
     * only touch-driven page changes are reported as "next video tap".
     */
    private boolean onActionDown;
    /**
     * Created in initInterstitial only when the banner rules allow it; while it is null, back
     * press shows no ad.
     */
    private BaseInterstitialView interstitialView;
    private boolean isShown;

    /**
     * Today with the time of day set to zero, used both to compare against the stored prompt date
     * and as the date saved after an ad is shown.
     */
    private Date currDate;
    /**
     * Set by startVideoActivity(Context, NewsItem, boolean) for the player it starts, which takes
     * it into its intent as "from_notification".
     */
    private static boolean isNotification;
    private SettingsResponse.Banner banner;
    private int counter;
    /**
     * Kept so a later setupViewPager call can remove the old listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    // BOTTOM MESSAGE PANEL  ------------------------------
    @BindView(R.id.bottom_message_panel)
    LinearLayout bottomMsgPanel;
    @BindView(R.id.btn_bottom_msg_close)
    ImageButton btnCloseBottomMsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);

        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("News Video Play");
            SMApplicationCore.getInstance().trackFBScreen(this, "News Video Play");
            AnalyticsBuilder.trackFBScreenViewEvent("Video Player");
            // The notification flag belongs to the start that set it; later starts leave back to their list.
            getIntent().putExtra("from_notification", isNotification);
            // Cleared so a later start that does not set the flag is not treated as coming from a
            // notification.
            isNotification = false;
        }

        setupActionBar();

        initInterstitial();

        pagePadding=UIUtils.getVerticalViewPagerPadding(this);


        // When items came in the intent, the pager is built at once; the start position is applied
        // only on a first creation, not on recreation.
        if (getListItems() != null) {
            setupViewPager(getListItems());
            if (savedInstanceState == null) {
                setupViewPagerPosition();
            }
        } else {
            loadDataItems();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus events, including video completion, are handled only while the activity is
        // resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back from a notification-started player opens SplashActivity; otherwise the interstitial
        // is shown if one was created.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            startActivity(new Intent(this, SplashActivity.class));
        } else {
            if (interstitialView != null) {
                loadAd(currDate);
            }
        }
    }

    private void initInterstitial() {
        this.banner = SMApplicationCore.getInstance().getInterstitialBanners("video");
        this.currDate = DateUtils.getZeroTimeDate(Calendar.getInstance().getTime());
        if (banner != null) {
            Date prefDate = DateUtils.getPreferenceDate(this, currDate, true);
            // A prompt counter of 0 means the ad depends only on the date: it is created when
            // today is after the stored prompt date.
            if (banner.getPromptCounter() == 0) {
                if (currDate.after(prefDate)) {
                    interstitialView = InterstitialViewFactory.create(this, "video");
                }
            } else {
                // Example with prompt counter 3: a stored count of 1 becomes 2 and is saved; on
                // the next open it becomes 3, matches, and the ad is created without saving,
                // because loadAd resets the count to 0 once the ad is shown.
                counter = SettingsManager.getInterstitialViewCounter(this);
                if (currDate.after(prefDate) && banner.getPromptCounter() != 0) {
                    counter++;
                }

                if (banner.getPromptCounter() > 0 && (counter == banner.getPromptCounter())) {
                    if (currDate.after(prefDate)) {
                        interstitialView = InterstitialViewFactory.create(this, "video");
                    }
                } else {
                    // A negative prompt counter neither creates the ad nor stores the count.
                    if (banner.getPromptCounter() > 0) {
                        SettingsManager.setInterstitialViewCounter(this, counter);
                    }
                }
            }
        }

    }

    private void loadAd(Date currDate) {
        if (interstitialView.getPublisherView() != null) {
            // isShown reflects the last loadAd call made for whichever view type is present.
            isShown = interstitialView.loadAd(this);
        }

        if (interstitialView.getFBInterstitialView() != null) {
            isShown = interstitialView.loadAd(this);
        }
        if (isShown) {
            // Saving today as yyyy-MM-dd and resetting the count to 0 means the next ad needs a
            // later day and a fresh count.
            String sCurrDate = new SimpleDateFormat("yyyy-MM-dd").format(currDate);
            SettingsManager.setPromptViewDate(this, sCurrDate);
            SettingsManager.setInterstitialViewCounter(this, 0);
        }
    }


    public void loadDataItems() {
        // only video ids were passed, so the items are loaded from the database
        ArrayList<String> videoIds = getIntent().getStringArrayListExtra("video_ids");

        SMApplicationCore appcore = SMApplicationCore.getInstance();
        // The observer is tied to this activity's lifecycle, and each emission rebuilds the whole
        // pager from the new list.
        appcore.getDatabase().getNewsDao().loadVideoByIds(videoIds).observe(this, newsItems -> {
            setupViewPager(newsItems);
        });

    }

    private void setupBottomMessage() {
        // The hint is shown only when there are at least two videos to move between, and only
        // until it has been dismissed once.
        if (viewpager.getAdapter().getCount() >= 2 && !SettingsManager.isVideoBottomMessageSeen(BrightcoveVideoActivity.this)) {
            bottomMsgPanel.setVisibility(View.VISIBLE);
            btnCloseBottomMsg.setOnClickListener(v -> hideBottomMessage());
        }
    }

    private void hideBottomMessage() {
        // The seen flag is stored only when the panel was actually visible.
        if (bottomMsgPanel.getVisibility() == View.GONE) {
            return;
        }
        bottomMsgPanel.setVisibility(View.GONE);
        SettingsManager.setVideoBottomMessageSeen(BrightcoveVideoActivity.this, true);
    }

    private void setupActionBar() {
        setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            EdgeToEdgeUtils.setupToolbarInsets(findViewById(android.R.id.content), toolbar);
        }
    }

    private VideoPagerAdapter createVideoPagerAdapter(List<NewsItem> items) {
        // The adapter receives the start position from the intent extras.
        return new VideoPagerAdapter(getSupportFragmentManager(), items, getCurrentItemPosition());
    }

    private void setupViewPager(final List<NewsItem> items) {
        viewpager.setAdapter(createVideoPagerAdapter(items));
        viewpager.setClipChildren(false);
        viewpager.setOffscreenPageLimit(3);


        // first item without odds: use the larger padding
        if(getCurrentItemPosition()==0 && !Utils.isEmpty(items) && items.get(0).getOddsItems()==null){
            // The larger padding is used when the first item has no odds; otherwise the default
            // padding is used.
            viewpager.setPadding(0,getResources().getDimensionPixelSize(R.dimen.brightcover_page_padding_highest),0,getResources().getDimensionPixelSize(R.dimen.brightcover_page_padding_highest));
        }else{
            viewpager.setPadding(0, pagePadding, 0, pagePadding);
        }



        // setupViewPager can run again, for example on a new LiveData emission, so the old
        // listener is removed to keep listeners from stacking.
        if (pageChangeListener != null) {
            viewpager.removeOnPageChangeListener(pageChangeListener);
        }
        viewpager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTitleText(position);
                if (onActionDown) {
                    // items is the list passed to this setupViewPager call, so positions match the
                    // adapter built from that same list.
                    NewsItem item = items.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString(AnalyticsBuilder.smParam_video_id, item.getId());
                    bundle.putString(AnalyticsBuilder.smParam_tap_location_key, "next video tap");
                    bundle.putString(AnalyticsBuilder.smParam_title_key, item.getHeadline());
                    SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_video_attempt, bundle);
                    onActionDown = false;
                }
                EventBus.getDefault().post(new PlayVideoEvent(position));

                /*
                 * Items without odds get the larger padding, items with odds the default one,
                 * so the neighbouring items stay partly visible in the viewport.
                 */
                if (items.get(position).getOddsItems() == null) {
                    viewpager.setPadding(0, getResources().getDimensionPixelSize(R.dimen.brightcover_page_padding_highest), 0, getResources().getDimensionPixelSize(R.dimen.brightcover_page_padding_highest));
                } else {
                    viewpager.setPadding(0, pagePadding, 0, pagePadding);
                }
                // Runs on every page change, so the first hint is hidden on any page move, even
                // one not made by a touch.
                releaseFragmentResources(position);

                hideBottomMessage();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //need to be able to react the user tapping the next page.

        final GestureDetector gestureDetector = new GestureDetector(this, new TapGestureListener());

        // Every touch goes through the gesture detector, which sets onActionDown and detects taps
        // in the bottom strip.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        setupBottomMessage();
    }

    private void doNextViewPagerItem() {

        try {
            if (viewpager == null) return;


            // Moves one page forward with animation; any exception is logged and ignored.
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1, true);

        } catch (Exception e) {
            Timber.d(e);
        }

    }

    private List<NewsItem> getListItems() {
        return getIntent().getParcelableArrayListExtra("items");
    }

    /**
     * pager_position wins; otherwise item_id is looked up in the items, so ids a, b, c with
     * item_id b give 1, and no match or no extras gives 0.
     */
    private int getCurrentItemPosition() {
        if (getIntent().hasExtra("pager_position")) {
            return getIntent().getIntExtra("pager_position", 0);
        } else if (getIntent().hasExtra("item_id")) {
            final String id = getIntent().getStringExtra("item_id");
            int position = 0;
            // This needs the "items" list, which only the start paths that pass item_id supply.
            for (NewsItem item : getListItems()) {
                if (id.equals(item.getId())) {
                    return position;
                }
                position++;
            }
        }
        return 0;
    }

    private void setupViewPagerPosition() {
        final int position = getCurrentItemPosition();
        viewpager.setCurrentItem(position);

        // setCurrentItem(0) on a pager already at 0 does not call onPageSelected, so the title is
        // set here directly.
        if (position == 0) {
            updateTitleText(position);
        }
    }

    private void updateTitleText(int position) {
        // Example: position 2 of 5 items passes "3" and "5" to the title format.
        getSupportActionBar().setTitle(getString(R.string.video_player_title, String.valueOf(position + 1), String.valueOf(viewpager.getAdapter().getCount())));
    }


    private void releaseFragmentResources(int position) {
        if (position != 0) {
            // Looks up the fragment for the page before the new position by a tag built from the
            // pager's view id and position - 1; only a BrightcoveVideoFragment found there is
            // released.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + (position - 1));
            if (prev != null && prev instanceof BrightcoveVideoFragment) {
                ((BrightcoveVideoFragment)prev).releaseResources();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar and removes the padding; portrait restores the default
        // padding whether or not the item has odds.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);
            viewpager.setPadding(0, 0, 0, 0);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            viewpager.setPadding(0, pagePadding, 0, pagePadding);
        }
    }

    public static void startVideoActivity(Context ctx, NewsItem item, boolean isFrmNotification) {
        // Stored statically because the flag is passed to the new activity through this field, not
        // through the intent; onCreate moves it into the intent.
        isNotification = isFrmNotification;
        ArrayList<NewsItem> items = new ArrayList<>(1);
        items.add(item);
        startVideoActivity(ctx, item.getId(), items);

    }

    public static void startVideoActivity(Context ctx, String id, List<NewsItem> newsItems) {

        Intent i = new Intent(ctx, BrightcoveVideoActivity.class);
        // The list must be an ArrayList, since it is cast for the intent.
        i.putParcelableArrayListExtra("items", (ArrayList<NewsItem>) newsItems);
        i.putExtra("item_id", id);
        ctx.startActivity(i);

    }

    /*
    * In the event we do not get the actual list of newsitems from another activity
    * but rather an list of videoids
    */
    public static void startVideoActivity(Context ctx, List<String> videoIds) {
        Intent i = new Intent(ctx, BrightcoveVideoActivity.class);
        i.putStringArrayListExtra("video_ids", (ArrayList<String>) videoIds);
        ctx.startActivity(i);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrightcoveVideoCompleteEvent(final BrightcoveVideoCompleteEvent event) {
        doNextViewPagerItem();
    }


    /**
     * Detects touches on the pager: any touch-down marks the next page change as user-driven, and
     * a confirmed single tap low enough moves forward one page.
     */
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                onActionDown = true;
            }


            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            /*
            * The viewpager has the 'next' view's padding at the bottom
            * so we have to make sure the user tap is at the end of the viewpager container
            */
            final int START_Y = SMApplicationCore.getScreenHeight() - pagePadding;
            if (e.getY() > START_Y) {
                doNextViewPagerItem();
            }
            return true;
        }
    }
}
