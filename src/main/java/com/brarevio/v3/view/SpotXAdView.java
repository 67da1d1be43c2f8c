/*
 * Abstract full-screen-or-inline ad player that subclasses fill in with load, play, pause, skip
 * and dispose. setContentView wraps the subclass's content in a layout with a hidden close button
 * that skips the ad when tapped. Play and pause follow on-screen visibility, checked on scroll and
 * after layout, and the host activity's pause and resume, with lifecycle callbacks registered
 * while attached to a window. A tap reports a click to the group and opens the creative's
 * clickThrough link in the in-app browser or an external viewer. Detaching from the window
 * unregisters everything and disposes the subclass's resources.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.Creative;
import com.brarevio.v3.SpotX;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

public abstract class SpotXAdView extends FrameLayout
    implements Application.ActivityLifecycleCallbacks, ViewTreeObserver.OnScrollChangedListener {

    public static final String TAG = "SpotXAdView";

    protected SpotXAd ad;                   // The ad this view is created from.
    protected SpotXAdGroup  adGroup;        // The group that this view is playing for

    public int skippableTime = 0;           // The time the user can skip the ad.
    public boolean muted = false;           // The current mute state of the view.

    /**
     * Set on attach and cleared on detach; used to tell this view's own activity apart in
     * lifecycle callbacks.
     */
    private Activity _activity;
    private View _closeButton;

    private final SpotXAd.Friend friend = SpotXAd.friend(this);

    public SpotXAdView(Context context, SpotXAd ad, SpotXAdGroup adGroup) {
        super(context);

        this.ad = ad;
        this.adGroup = adGroup;

        // Every touch on this view goes to the click-through handler below.
        setOnTouchListener(_onTouchListener);
    }

    /**
     * Must run before showCloseButton, since this is where the close button is created.
     */
    protected void setContentView(View contentView) {
        RelativeLayout contentWrapper = new RelativeLayout(contentView.getContext());
        FrameLayout.LayoutParams wrapperParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        contentWrapper.setLayoutParams(wrapperParams);

        RelativeLayout.LayoutParams contentViewParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The content fills the wrapper and is centred; the close button is added after it, so it
        // is drawn on top.
        contentViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.setLayoutParams(contentViewParams);
        contentWrapper.addView(contentView);

        Button closeButton = new Button(contentView.getContext());
        closeButton.setPadding(0, 0, 0, 0);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setText("❎");
        // Invisible still keeps its layout space; it is shown later through showCloseButton.
        closeButton.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams closeButtonParams =
                new RelativeLayout.LayoutParams(80, 80);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(closeButtonParams);
        contentWrapper.addView(closeButton);
        closeButton.setOnClickListener(_onClickCloseButton);

        this._closeButton = closeButton;

        // Replaces any earlier content, so calling this again swaps the content and close button.
        removeAllViews();
        addView(contentWrapper);
    }

    protected void showCloseButton(final boolean show) {
        // Posting to the main looper lets subclasses call this from any thread; the change applies
        // on a later pass of the UI loop.
        Handler uiHandler = new Handler(getContext().getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Hiding uses GONE, so a hidden button no longer takes up layout space.
                _closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);

        // The context must be an Activity; it is kept so lifecycle callbacks can be matched to it.
        _activity = (Activity) getContext();
        _activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    protected void onDetachedFromWindow() {
        if(_activity != null) {
            _activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            _activity = null;
        }

        getViewTreeObserver().removeOnScrollChangedListener(this);
        // Detaching, for example when a host removes or replaces this view, disposes its resources
        // before the framework finishes detaching.
        dispose();
        super.onDetachedFromWindow();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout can only pause the ad; starting again is left to scroll events and activity
        // resume.
        if (!isVisible()) {
            pause();
        }
    }

    // Scroll Changed Listener
    @Override
    public void onScrollChanged() {
        // Runs on any scroll in this view's window, so the ad plays or pauses as it moves on or
        // off screen.
        if (isVisible()) {
            play();
        } else {
            pause();
        }
    }

    /**
     * Checks to see if the view is visible on screen.
     * At least half of the space occupied by "this" must be visible.
     * @return true if at least half of the view is visible, false otherwise.
     */
    public boolean isVisible() {
        boolean visible = false;

        // Example: a 400 by 300 view has an area of 120000; with 400 by 160 of it on screen, 64000
        // is at least 60000, so it counts as visible, but 400 by 140 gives 56000 and does not.
        if (getVisibility() == View.VISIBLE) {
            Rect scrollBounds = new Rect();
            // False when no part of the view is on screen, which leaves the result false.
            boolean hasVisibleRect = getGlobalVisibleRect(scrollBounds);

            if (hasVisibleRect) {
                int[] viewLocation = {0,0};
                getLocationOnScreen(viewLocation);

                Rect viewBounds = new Rect(
                        viewLocation[0],
                        viewLocation[1],
                        viewLocation[0] + getWidth(),
                        viewLocation[1] + getHeight()
                );

                // The view's full size on screen, used as the base for the half-area test below.
                double viewArea = getWidth() * getHeight();

                Rect intersection = new Rect();
                boolean hasIntersection = intersection.setIntersect(scrollBounds, viewBounds);

                if (hasIntersection && (intersection.width() * intersection.height()) >= (0.5 * viewArea)) {
                    visible = true;
                }
            }
        }

        return visible;
    }

    protected View.OnClickListener _onClickCloseButton = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the close button skips the ad the same way the controller's skip does.
            skip();
        }
    };

    private final OnTouchListener _onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // Only the end of a gesture counts, so one tap reports one click; every event returns
            // true so the gesture stays with this view.
            if (MotionEvent.ACTION_UP == e.getAction()) {
                adGroup.trigger.onClick(ad);

                Ad vastAd = friend.getVastAd(ad);
                Creative creative = vastAd.getCreative();
                // A missing creative or an empty link still reports the click but opens nothing.
                if (creative == null) {
                    return true;
                }

                String clickThrough = creative.clickThrough;
                if (clickThrough == null || clickThrough.isEmpty()) {
                    return true;
                }

                // Open the clickThrough VAST URL.
                Intent intent;
                // The configuration flag chooses the in-app browser activity; otherwise the link
                // goes to whatever app handles viewing the URL.
                if(SpotX.getConfigurationBoolean("use_in_app_browser")) {
                    intent = new Intent(getContext(), InAppBrowserActivity.class);
                    intent.putExtra("in_app_browser_url", clickThrough);
                }
                else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(clickThrough));
                }

                // Pausing before leaving keeps the ad from playing behind the opened page.
                pause();
                getContext().startActivity(intent);
            }
            return true;
        }
    };

    // ActivityLifecycleCallbacks.
    @Override public void onActivityDestroyed(Activity activity) {
        // Unregisters only on the destruction of its own activity.
        if(_activity == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    /**
     * Pauses when any activity in the application pauses, not only this view's own.
     */
    @Override public void onActivityPaused(Activity activity) {
        pause();
    }

    @Override public void onActivityResumed(Activity activity) {
        // Resumes only for its own activity, so returning from the opened link restarts playback.
        if(_activity == activity) {
            play();
        }
    }

    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    /*
     * Methods to be overridden by sub-classes
     */

    /**
     * Perform view/model setup.
     */
    abstract public void load();

    /**
     * Disposes of resources.
     */
    abstract public void dispose();

    /**
     * Called by presentationController to play the ad from the current
     * position. This allows us to skip the (re)load operation and
     * start from where we left off (or haven't yet started).
     */
    abstract public void play();

    // Pauses the ad.
    abstract public void pause();

    // Called by presentationController to skip the ad.
    abstract public void skip();
}
