/*
 * Shows a match's shot map: team logos and names, a legend of keys, and a dot for each shot, or,
 * when opened for one event, an animated replay of that event's shot steps. The Match comes from
 * the hosting activity through MatchContainer, and updateView runs once the live match is loaded,
 * either straight from onActivityCreated or later on a MatchLiveLoadedEvent. Touching a dot either
 * opens MatchActionFieldActivity (tablets) or, on phones, clears the field and chains replays
 * through drawReplay, where the end of each animation draws the next step. A MatchShotDoneEvent
 * redraws the full field of dots. The field size and padding read in onCreateView are shared by
 * every method that positions a view.
 */
package com.telrozo.core.ui.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.event.MatchShotDoneEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.PathView;
import com.telrozo.core.ui.ShotDotView;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchActionFieldFragment2 extends BaseFragment {

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.keys_container)
    LinearLayout keysContainer;
    @BindView(R.id.match_shots_container)
    LinearLayout container;
    @BindView(R.id.img_home_team)
    ImageView imgHomeTeam;
    @BindView(R.id.img_away_team)
    ImageView imgAwayTeam;
    @BindView(R.id.txt_home_team_name)
    TextView txtHomeTeamName;
    @BindView(R.id.txt_away_team_name)
    TextView txtAwayTeamName;
    @BindView(R.id.shots_layout)
    ViewGroup shotsLayout;
    @BindView(R.id.match_shots_header)
    ViewGroup shotsHeader;
    @BindView(R.id.btn_match_shots_done)
    Button btnShotDone;
    @BindView(R.id.txt_title)
    TextView txtShotTitle;
    @BindView(R.id.txt_sub_title)
    TextView txtShotSubTitle;
    @BindView(R.id.img_shots_header)
    ImageView imgShotsHeader;


    private Match match;
    /**
     * Index into the live match's events list; -1 means show every shot, any other value means
     * replay that one event.
     */
    private int eventId;
    private Context context;
    /**
     * Tracks registration so onResume does not register a second time after onActivityCreated
     * already did, since EventBus rejects a subscriber that registers twice.
     */
    private boolean busRegistered;
    private boolean isTablet = false;

    /**
     * Replay steps of the event being animated and the index of the step on screen;
     * startShotsAnimation sets both and getNextReplay advances the index.
     */
    private ArrayList<LiveMatchOld.Event.ShotReplay> shortReplays;
    private int replayIndex;
    private int shotAreaPadding;
    /**
     * Usable field size in pixels; the height excludes the padding above and below, e.g. a layout
     * height of 400 with padding 20 gives 360.
     */
    private int fieldWidth;
    private int fieldHeight;

    /**
     * Same as the two-argument form with the title shown.
     */
    public static Fragment newInstance(int eventId) {
        return newInstance(eventId, true);
    }

    /**
     * Pass -1 to show all shots; the argument keys are read back in onCreateView and
     * onActivityCreated.
     */
    public static Fragment newInstance(int eventId, boolean hasTitle) {
        MatchActionFieldFragment2 f = new MatchActionFieldFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("match_event_id", eventId);
        bundle.putBoolean("has_title", hasTitle);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the night-mode check when the shot header is built.
        this.context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_shots_field, container, false);
        ButterKnife.bind(this, view);

        shotAreaPadding = view.getContext().getResources().getDimensionPixelSize(R.dimen.match_shots_area_padding);

        // Taken from the declared layout params, not a measured size, so these are only meaningful
        // when the layout gives shotsLayout exact pixel dimensions.
        fieldWidth = shotsLayout.getLayoutParams().width;
        fieldHeight = shotsLayout.getLayoutParams().height - (shotAreaPadding * 2);

        super.onCreateView(inflater, container, savedInstanceState);

        boolean hasTitle = getArguments().getBoolean("has_title", true);
        // Passes -1 instead of a title string when hasTitle is false.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, hasTitle ? R.string.match_title_action_field : -1, 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers before the match may be loaded so a later MatchLiveLoadedEvent still reaches
        // this fragment.
        EventBus.getDefault().register(this);
        busRegistered = true;
        // The host activity must implement MatchContainer, otherwise this cast throws.
        match = ((MatchContainer) getActivity()).getMatch();
        eventId = getArguments() != null ? getArguments().getInt("match_event_id", -1) : -1;
        isTablet = getActivity().getResources().getBoolean(R.bool.tablet);
        // If the live data is not there yet, drawing waits for onMatchLiveLoadedEvent.
        if (match.isLiveMatchLoaded()) {
            updateView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            SMApplicationCore.getInstance().trackScreen("Live Match/Field/Shots");
            if ("EPL".equalsIgnoreCase("afl")) {
                SMApplicationCore.getInstance().trackFBEvent("simonds watermark");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the bus is already registered from onActivityCreated; after a pause
        // this registers it again.
        if (!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while paused are not delivered to this fragment.
        EventBus.getDefault().unregister(this);
        busRegistered = false;
    }

    protected void updateView() {
        // getView() is dereferenced below, so this must run only while the fragment's view exists.
        if (match != null && !(getActivity() == null || getActivity().isFinishing()) && match.getLiveMatch().getActionField() != null) {
            // The card view may be absent, which is why null is checked before making it visible.
            View cardViewView = getView().findViewById(R.id.card_view);
            if (cardViewView != null)
                cardViewView.setVisibility(View.VISIBLE);
            setupTeamViews();
            setupKeyViews();
            // -1 gives the full field of touchable dots; an event id gives its header plus the
            // replay of that event.
            if (eventId == -1) {
                setupActionField();
            } else {
                setupShotEventHeader(eventId);
                startShotsAnimation(eventId);
            }
        }
    }


    private void setupShotEventHeader(int eventId) {
        shotsHeader.setVisibility(View.VISIBLE);
        // If either team lookup fails, the header keeps its default background and only the texts
        // below are set.
        Team homeTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
        Team awayTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));

        if (homeTeam != null && awayTeam != null) {
            GradientDrawable gradientDrawable;
            // Night mode uses one dark colour for both ends; otherwise the gradient runs from the
            // home team's base colour to the away team's.
            if (UIUtils.isNightModeOn(context)) {
                gradientDrawable = UIUtils.createHeaderGradientDrawable("#232425", "#232425");
            } else {
                gradientDrawable = UIUtils.createHeaderGradientDrawable(homeTeam.getTeamBaseColor(), awayTeam.getTeamBaseColor());
            }

            // On devices UIUtils reports as new, a 108dp patterned bitmap goes in the header
            // image; otherwise the plain gradient becomes the header background.
            if (UIUtils.isNewDevice(getActivity())) {
                int headerHeight = UIUtils.getPixelsForDip(getActivity(), 108);
                Bitmap headerBitmap = UIUtils.createHeaderPatternBitmap(getResources(),gradientDrawable, headerHeight);
                imgShotsHeader.setImageBitmap(headerBitmap);
            } else {
                shotsHeader.setBackgroundDrawable(gradientDrawable);
            }
        }

        btnShotDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // eventId is used directly as a list index, so an id outside the events list throws here.
        LiveMatchOld.Event event = match.getLiveMatch().getEvents().get(eventId);
        txtShotTitle.setText(event.getText());
        txtShotSubTitle.setText(event.getTime() + " - " + event.getSubText());
    }

    /**
     * Places a touchable dot for every shot on the field
     */
    private void setupActionField() {
        if (match == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final LiveMatchOld.ActionField field = match.getLiveMatch().getActionField();
        if (field != null) {
            // Removes earlier dots or replay views so the field is rebuilt from scratch, e.g.
            // after a replay ends.
            shotsLayout.removeAllViews();
            for (final LiveMatchOld.ActionField.Shot shot : field.getShots()) {
                ShotDotView shotView = new ShotDotView(getActivity(), shot.getDotColor(), shot.getStyle());
                // The tag carries the event id that the touch listener reads back.
                shotView.setTag(shot.getEventId());
                shotsLayout.addView(shotView);
                shotView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Acts only on ACTION_DOWN; returning true consumes the whole gesture so
                        // later move and up events do nothing.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            startShotReplay((int) v.getTag());
                        }
                        return true;
                    }
                });
                // Must follow addView, because addView gives the dot the AbsoluteLayout params
                // that setupDotPosition casts and edits.
                setupDotPosition(shotView, shot.getPosition());
            }
        }
    }

    /**
     * Centres the dot on a point given as fractions of field width (index 0) and height (index 1).
     * Example: x 0.5, width 300, dot 20 wide gives 150 - 10 = 140; y 0.25, height 360, dot 20
     * high, padding 20 gives 90 - 10 + 20 = 100. Any exception leaves the dot where it was.
     */
    private void setupDotPosition(final ShotDotView shotView, ArrayList<Double> position) {
        try {
            // Measuring first gives the dot a size before layout, bounded by the screen, so it can
            // be centred.
            shotView.measure(View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenHeight(), View.MeasureSpec.AT_MOST));
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) shotView.getLayoutParams();

            int x = (int) (position.get(0) * fieldWidth - (shotView.getMeasuredWidth() * 0.5));
            int y = (int) (position.get(1) * fieldHeight - (shotView.getMeasuredHeight() * 0.5)) + shotAreaPadding;

            layoutParams.x = x;
            layoutParams.y = y;
        } catch (Exception ignored) {
        }
    }
    /**
     * Shows the logos and names of the home and away teams
     */
    private void setupTeamViews() {
        TeamImageManager2.getInstance().loadSmall(imgHomeTeam, match.getH());
        TeamImageManager2.getInstance().loadSmall(imgAwayTeam, match.getA());

        // A name is set only when its team is found; otherwise that text view keeps its previous
        // content.
        Team homeTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
        if (homeTeam != null) {
            txtHomeTeamName.setText(homeTeam.getName());
        }
        Team awayTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));
        if (awayTeam != null) {
            txtAwayTeamName.setText(awayTeam.getName());
        }
    }

    /**
     * Rebuilds the legend: one inflated item per key with an 8dp Space between items but none
     * after the last, so 3 keys give 5 children.
     */
    private void setupKeyViews() {
        keysContainer.removeAllViews();
        ArrayList<LiveMatchOld.ActionField.Key> keys = match.getLiveMatch().getActionField().getKeys();
        for (int i = 0; i < keys.size(); i++) {
            LiveMatchOld.ActionField.Key key = keys.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.shot_key_item, keysContainer, false);
            ((TextView) view.findViewById(R.id.txt_key_title)).setText(key.getTitle());
            Picasso.get().load(ImageUtils.createVersionedImageUrl(getActivity(), key.getImage(), "36x36")).into(((ImageView) view.findViewById(R.id.img_key)));
            keysContainer.addView(view);
            if (i < keys.size() - 1) {
                Space space = new Space(getActivity());
                space.setMinimumWidth(UIUtils.getPixelsForDip(getActivity(), 8));
                keysContainer.addView(space);
            }
        }

    }

    /**
     * Tablets open a separate activity carrying the event id and the match; phones replay in place
     * and turn off nested scrolling until onMatchShotDoneEvent turns it back on.
     */
    private void startShotReplay(final int eventId) {
        if (isTablet) {
            Intent intent = new Intent(getActivity(), MatchActionFieldActivity.class);
            intent.putExtra("match_event_id", eventId);
            intent.putExtra("match", match);
            getActivity().startActivity(intent);
        } else {
            prepareFiled(eventId);
            startScrollAnimation(eventId);
            scrollView.setNestedScrollingEnabled(false);
        }
    }


    /**
     * The host must be a BaseMatchActivity; its header shows the event, the app bar collapses,
     * then the replay chain starts.
     */
    private void startScrollAnimation(final int eventId) {
        if (!isTablet) {
            ((BaseMatchActivity) getActivity()).animateShotHeader(match.getLiveMatch().getEvents().get(eventId));
            collapseAppbarLayout();
            startShotsAnimation(eventId);
        }
    }

    /**
     * The presenter must be a MatchPhonePresenterImpl; the collapse is animated.
     */
    private void collapseAppbarLayout() {
        ((MatchPhonePresenterImpl) ((BaseMatchActivity) getActivity()).getPresenter()).getAppbarLayout().setExpanded(false, true);
    }

    /**
     * True when the event's team id equals match.getA().
     */
    private boolean isAwayShot(int eventId) {
        LiveMatchOld.Event event = match.getLiveMatch().getEvents().get(eventId);
        return match.getA() == event.getTeamId();
    }

    /**
     * Clears the field and shows the first replay step's main dot and player name; an event with
     * no replay steps throws here.
     */
    private void prepareFiled(int eventId) {
        shotsLayout.removeAllViews();
        LiveMatchOld.Event event = match.getLiveMatch().getEvents().get(eventId);
        LiveMatchOld.Event.ShotReplay replay = event.getShortReplays().get(0);
        drawMainDotView(replay);
    }

    /**
     * A large dot coloured for this step, placed at its start point, plus the player label.
     */
    private void drawMainDotView(LiveMatchOld.Event.ShotReplay replay) {
        ShotDotView shotView = new ShotDotView(getActivity(), replay.getDotColor(), "largeDot");
        shotsLayout.addView(shotView);
        setupDotPosition(shotView, replay.getStartPosition());
        drawPlayerName(replay);
    }

    /**
     * Places the name label centred on the start x, kept inside the field and 10dp below the start
     * y. Example: width 300, startX 0.95, label 60 wide gives 285 - 30 = 255; 255 + 60 = 315
     * overflows by 15, so x becomes 240.
     */
    private void drawPlayerName(LiveMatchOld.Event.ShotReplay replay) {
        final TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.match_shot_player_name, shotsLayout, false);
        textView.setText(replay.getPlayerName());
        shotsLayout.addView(textView);
        // measure(0, 0) asks for the label's natural, unconstrained size.
        textView.measure(0, 0);
        int x = (int) (replay.getStartX() * fieldWidth - (textView.getMeasuredWidth() / 2));

        if (x < 0) {
            x = 0;
        }
        if ((x + textView.getMeasuredWidth()) > fieldWidth) {
            int overflow = x + textView.getMeasuredWidth() - fieldWidth;
            x = x - overflow;
        }
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) textView.getLayoutParams();

        layoutParams.x = x;
        layoutParams.y = (int) (replay.getStartY() * fieldHeight) + shotAreaPadding + UIUtils.getPixelsForDip(
                getActivity(), 10);
    }

    /**
     * Restarts the chain at the first step; getNextReplay then walks the rest.
     */
    private void startShotsAnimation(final int eventId) {
        LiveMatchOld.Event event = match.getLiveMatch().getEvents().get(eventId);
        replayIndex = 0;
        shortReplays = event.getShortReplays();
        drawReplay(shortReplays.get(replayIndex));

    }

    /**
     * Returns null after the last step, which ends the chain in drawReplay; e.g. with 3 steps and
     * the index at 2, null is returned.
     */
    private LiveMatchOld.Event.ShotReplay getNextReplay() {
        if (shortReplays == null || shortReplays.size() <= replayIndex + 1) {
            return null;
        } else {
            return shortReplays.get(++replayIndex);
        }
    }

    /**
     * One replay step: a path view covering the whole field from start to end, the main dot and
     * name at the start, and a small dot that moves from start to end after 400 ms over 700 ms,
     * with the path animating alongside it.
     */
    private void drawReplay(final LiveMatchOld.Event.ShotReplay replay) {
        // A null step ends the chain; the other checks stop it when the view is unbound or the
        // activity is finishing, since animation callbacks can arrive late.
        if (replay == null || shotsLayout == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        shotsLayout.invalidate();
        shotsLayout.refreshDrawableState();
        // These locals include the padding and hide the fields of the same name; the path's y
        // values are scaled by the height minus both paddings, and PathView receives the padding
        // itself.
        int fieldHeight = shotsLayout.getLayoutParams().height;
        int fieldWidth = shotsLayout.getLayoutParams().width;
        final PathView pathView = new PathView(getActivity(), shotAreaPadding, replay.getStartX() * fieldWidth, replay.getStartY() * (fieldHeight - (shotAreaPadding * 2)),
                replay.getEndX() * fieldWidth, replay.getEndY() * (fieldHeight - (shotAreaPadding * 2)));
        pathView.setLayoutParams(new AbsoluteLayout.LayoutParams(fieldWidth, fieldHeight, 0, 0));
        shotsLayout.addView(pathView);
        drawMainDotView(replay);

        final ShotDotView shotView = new ShotDotView(getActivity(), null, "smallDot");
        shotsLayout.addView(shotView);
        setupDotPosition(shotView, replay.getStartPosition());
        // The end point is computed like setupDotPosition, using the field-level size without
        // padding.
        int x = (int) (replay.getEndX() * this.fieldWidth - (shotView.getMeasuredWidth() * 0.5));
        int y = (int) (replay.getEndY() * this.fieldHeight - (shotView.getMeasuredHeight() * 0.5)) + shotAreaPadding;


        // Translation is relative to the laid-out start position, so the start coordinates in
        // these params are subtracted from the target.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) shotView.getLayoutParams();
        // A hardware layer is used only for the duration of the move and dropped in
        // onAnimationEnd.
        shotView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        shotView.animate()
                .translationY(y - layoutParams.y)
                .translationX(x - layoutParams.x)
                .setStartDelay(400)
                .setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        pathView.startAnimation();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Drawing the next step from the end callback makes the steps play one
                        // after another.
                        drawReplay(getNextReplay());
                        shotView.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                })
                .start();

    }

    /**
     * Replaces the replay with the full field of dots and lets the scroll view take part in nested
     * scrolling again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchShotDoneEvent(final MatchShotDoneEvent event) {
        setupActionField();
        scrollView.setNestedScrollingEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchLiveLoadedEvent(final MatchLiveLoadedEvent event) {
        // Reads the match from the activity again before redrawing, so the view uses the instance
        // the activity now holds.
        match = ((MatchContainer) this.getActivity()).getMatch();
        updateView();
    }

}
