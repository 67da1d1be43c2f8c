/*
 * Shows one team's line-up for a match at a time, using the preview or live data chosen by the
 * "match_type" argument. updateView clears and rebuilds every plate on each call: players flagged
 * on-field are placed over a field image at positions scaled from fractional x/y values, and the
 * remaining players plus section headers go into left, center or right columns by x compared with
 * 0.5, each column sorted by y. The match is read from the host activity as a MatchContainer and
 * team abbreviations from it as a TeamContainer, so the activity must implement both. Redraws
 * happen after activity creation when data is loaded, on resume, on each MatchLiveLoadedEvent and
 * when the home or away panel is tapped. Tapping a player plate opens the player profile activity
 * and logs an analytics event.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/*
 * This display the home and away team on a field
*/
public class MatchLineUpsFieldFragment extends BaseFragment {
    /**
     * Null until onActivityCreated; re-read from the host activity on resume and on every
     * live-loaded event so redraws use current data.
     */
    private Match match;
    private TextView homeText;
    private TextView awayText;
    /**
     * Team id compared with each player's team id in updateView; only matching players get plates.
     */
    private int currentTeam;
    /**
     * PREVIEW or LIVE; every data getter below branches on it to pick the preview or the live data
     * set.
     */
    private int matchType;
    @BindView(R.id.field_layout)
	AbsoluteLayout fieldLayout;
    private ImageView fieldImage;

    @BindView(R.id.lineups_sponsor)
    ImageView imgSponsor;

    static final int PREVIEW = 0;
	static final int LIVE = 1;
    
    /**
     * Together these carry a screen view across a pause: a true visibility hint sets
     * isStillVisible, and onPause then re-arms isVisibleToUser so onResume logs the screen again.
     */
    private boolean isVisibleToUser = false;
    private boolean isStillVisible = false;
    private View teamSwitcher;
	private LinearLayout subsCenter;
	private LinearLayout subsLeft;
	private LinearLayout subsRight;

    /**
     * Both values are stored as arguments; "match_type" is read in onActivityCreated and
     * "pager_position_type" is passed to the tablet card wrapper in onCreateView.
     */
    static public MatchLineUpsFieldFragment newInstance(int matchType, int pagerPositionType) {
        MatchLineUpsFieldFragment f = new MatchLineUpsFieldFragment();
        Bundle args = new Bundle();
        args.putInt("match_type", matchType);
        args.putInt("pager_position_type", pagerPositionType);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_match_line_ups_field, container, false);
        ButterKnife.bind(this, rootView);
        boolean isTablet = rootView.getContext().getResources().getBoolean(R.bool.tablet);
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root may come back wrapped in a card titled with the line-ups string;
        // updateView later shows a view with id card_view if one is present.
        return UIUtils.inflateCardViewWrapperIfTablet(container, rootView, R.string.match_title_lineups, getArguments().getInt("pager_position_type"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host activity is not a MatchContainer.
        match = ((MatchContainer) getActivity()).getMatch();
        matchType = getArguments().getInt("match_type");
        
        // Home team is shown by default
        currentTeam = match.getH();
        
        // Must run before updateView, which uses the text, layout and field views this assigns.
        setupViews();
        
        // When data is not yet loaded the view stays empty until onResume or a
        // MatchLiveLoadedEvent redraws it.
        if (isMatchLoaded()) {
            updateView();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            this.isVisibleToUser=isVisibleToUser;
            isStillVisible = isVisibleToUser;
            trackViewScreen();
            this.isVisibleToUser=false;
        }
    }

    private void trackViewScreen() {
        // For LIVE the tracked name is "Live Match/Field/Lineup List"; any other type gives "Pre
        // Match/Field/Lineup List".
        String title = (matchType == LIVE ? "Live Match" : "Pre Match");
        String analytics = title.concat("/Field/Lineup List");
        SMApplicationCore.getInstance().trackScreen(analytics);
    }
    @Override
    public void onPause() {
        // Once the fragment has been shown, each pause re-arms the flag so the following onResume
        // logs the screen again.
        if (this.isStillVisible){
            this.isVisibleToUser=true;
        }
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        if (this.isVisibleToUser){
            trackViewScreen();
        }
        // Registering in onResume and unregistering in onPause means live updates are missed while
        // paused; onResume redraws from current data.
        EventBus.getDefault().register(this);
        // Refreshes only after onActivityCreated has set match; the loaded check keeps a
        // half-fetched match from being drawn.
        if (match != null) {
            match = ((MatchContainer) getActivity()).getMatch();
            if (isMatchLoaded()) {
                updateView();
            }
        }
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }    

    /**
     * Delivered on the main thread, so the view rebuild is allowed here; updateView's own null
     * checks cover data that is not ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchLiveLoadedEvent(final MatchLiveLoadedEvent event) {
        match = ((MatchContainer) getActivity()).getMatch();
        updateView();
    }

    private void setupViews() {
        // getView() is non-null here because this runs from onActivityCreated, after onCreateView
        // has returned the root.
        final ImageView homeButton = getView().findViewById(R.id.home_button);
        final ImageView awayButton = getView().findViewById(R.id.away_button);
        // root views
        final View homePanel = getView().findViewById(R.id.home_panel);
        final View awayPanel = getView().findViewById(R.id.away_panel);
        
        TeamImageManager2.getInstance().loadSmall(homeButton, match.getH());
        TeamImageManager2.getInstance().loadSmall(awayButton, match.getA());

        awayText = getView().findViewById(R.id.away_text);

        homeText = getView().findViewById(R.id.home_text);
        homeText.setTextColor(getResources().getColor(R.color.team_lineup_text_on));
        awayText.setTextColor(getResources().getColor(R.color.team_lineup_text_off));
        
        // Home team highlighted initially
        homePanel.setActivated(true);
        awayPanel.setActivated(false);

        // Both crest buttons stay selected; which team is active is shown only by the panels'
        // activated state and the text colours.
        homeButton.setSelected(true);
        awayButton.setSelected(true);
        
        homeButton.setClickable(true);
        awayButton.setClickable(true);
        
        fieldImage = getView().findViewById(R.id.field_image);
        
        if ("EPL".equalsIgnoreCase("afl")){
        	fieldImage.setImageDrawable(ContextCompat.getDrawable(getView().getContext(),R.drawable.smartfootyfield_med_old));
        }
        
        subsCenter = getView().findViewById(R.id.line_ups_center);
        subsLeft = getView().findViewById(R.id.line_ups_left);
        subsRight = getView().findViewById(R.id.line_ups_right);
 
        teamSwitcher = getView().findViewById(R.id.team_switcher);

        // Moves the highlight to home, points currentTeam at the home team id and rebuilds every
        // plate for that team.
        final View.OnClickListener homeClickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePanel.setActivated(true);
                awayPanel.setActivated(false);
                
                homeText.setTextColor(getResources().getColor(R.color.team_lineup_text_on));
                awayText.setTextColor(getResources().getColor(R.color.team_lineup_text_off));
                
                currentTeam = match.getH();
                updateView();
            }
        };
        
        final View.OnClickListener awayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                awayPanel.setActivated(true);
                homePanel.setActivated(false);

                homeText.setTextColor(getResources().getColor(R.color.team_lineup_text_off));
                awayText.setTextColor(getResources().getColor(R.color.team_lineup_text_on));

                currentTeam = match.getA();
                updateView();
            }
        };
        
        // Each panel and its crest button share one listener, so tapping either switches the team.
        homePanel.setOnClickListener(homeClickListener);
        awayPanel.setOnClickListener(awayClickListener);
        homeButton.setOnClickListener(homeClickListener);
        awayButton.setOnClickListener(awayClickListener);
        
        // sponsor
        String sponsorImg = SettingsManager.getSponsorLineupsImageLight(getActivity());
        // The sponsor image is requested at 640x120; if no URL results, the image view is hidden
        // rather than left blank.
        String sponsorUrl = ImageUtils.createVersionedImageUrl(getActivity(), sponsorImg, "640x120");
        if(!TextUtils.isEmpty(sponsorUrl)){
            Picasso.get().load(sponsorUrl).into(imgSponsor);
        }else {
            imgSponsor.setVisibility(View.GONE);
        }
    }
    
    /**
     * Set as the tag of every plate; header plates use player id 0 and leave the team id null, and
     * the comparator sorts by the y value.
     */
    public static class PlayerTag {
        public Integer tagPlayerId;
        public Double tagYPosition;
		public Integer tagTeamId;
    }
    
    /**
     * Orders plates by ascending y, e.g. 0.2 before 0.7; Collections.sort is stable, so plates
     * with equal y keep the order in which they were added.
     */
    private static class PlayerTagComparator implements Comparator<View> {

		@Override
		public int compare(View lhs, View rhs) {
	        // Every view sorted here must carry a PlayerTag with a non-null y, since the
	        // comparison unboxes it.
	        PlayerTag t1 = (PlayerTag)lhs.getTag();
	        PlayerTag t2 = (PlayerTag)rhs.getTag();
	        if (t1.tagYPosition > t2.tagYPosition) {
	        	return 1;
	        } else if (t1.tagYPosition < t2.tagYPosition) {
	        	return -1;
	        }
	        return 0;
		}
    	
    }
    
	/**
	 * True when there is no match or the data set selected by matchType is missing; updateView
	 * checks this before touching either data getter.
	 */
	private boolean isMatchDataEmpty() {
	    if (match == null) {
	        return true;
	    }

	    if (matchType == LIVE) {
	        return match.getLiveMatch() == null;
	    } else {
	        return match.getPreviewMatch() == null;
	    }
	}
	
	private boolean isMatchLoaded() {
		
	    // Dereferences match directly, so it is only called once match has been read from the
	    // activity.
	    if (matchType == LIVE) {
	    	return match.isLiveMatchLoaded();
	    } else {
	    	return	match.isPreviewMatchLoaded();
	    }
	}	
	
	/**
	 * Both data getters throw if the chosen data object is absent, which is why updateView calls
	 * isMatchDataEmpty first.
	 */
	private LiveMatchOld.LiveMatchLineUpsField getLineUpsField() {
        if (matchType == LIVE) {
            return match.getLiveMatch().getLineUpsField();
        } else {
        	return match.getPreviewMatch().getLineUpsField();
        }
	}
	
	private SparseArray<LiveMatchOld.LiveMatchTeamPlayer> getPlayers() {
        if (matchType == LIVE) {
            return match.getLiveMatch().getPlayers();
        } else {
        	return match.getPreviewMatch().getPlayers();
        }
	}
	
	protected void updateView() {
       // Bails out when detached or finishing, since the activity casts and inflations below need
       // a live activity.
       if ((getActivity() == null) || getActivity().isFinishing()) {
       return;
       }
       // Short-circuit order matters: isMatchDataEmpty runs first so the two getters never
       // dereference a missing data object.
       if (isMatchDataEmpty() || (getLineUpsField() == null) || (getPlayers() == null)) {
  	      Timber.e(new Exception("Data is null"), "");
          return;
       }

       // Show card view
        View cardView = getView().findViewById(R.id.card_view);
        if(cardView != null) {
           cardView.setVisibility(View.VISIBLE);
        }

        Team t0 = ((TeamContainer) (getActivity())).getTeamHome();
        Team t1 = ((TeamContainer) (getActivity())).getTeamAway();

        if (t0 != null) {
	        homeText.setText(t0.getAbbreviation());
        }
        if (t1 != null) {
	        awayText.setText(t1.getAbbreviation());
        }
        
		teamSwitcher.setVisibility(View.VISIBLE);
		
		// Clearing every container keeps repeated redraws from stacking duplicate plates; the
		// field image is re-added first so it sits beneath all player plates.
		subsCenter.removeAllViews();
        subsRight.removeAllViews();
        subsLeft.removeAllViews();
        fieldLayout.removeAllViews();
        
        fieldLayout.addView(fieldImage);

        LiveMatchOld.LiveMatchLineUpsField lineUpsField = getLineUpsField();
		ArrayList<View> playerPlatesCenter = new ArrayList<View>();
		ArrayList<View> playerPlatesRight = new ArrayList<View>();
		ArrayList<View> playerPlatesLeft = new ArrayList<View>();
        
		for (LiveMatchOld.LiveMatchLineUpsFieldHeader h: lineUpsField.getHeaders()) {
			// The first two entries are x and y; concatenating with "" lets numeric and string
			// entries both parse as doubles.
			ArrayList<?> values = h.getPosition();

            String xx = "" + values.get(0);
            String yy = "" + values.get(1);
            Double x = Double.parseDouble(xx);
            Double y = Double.parseDouble(yy);

            PlayerTag pt = new PlayerTag();
            // Id 0 marks a header plate; headers get no click listener.
            pt.tagPlayerId = 0;
            pt.tagYPosition = y;

			// x exactly 0.5 goes to the center column, lower values left and higher right; e.g. a
			// header at (0.25, 0.1) lands near the top of the left column.
			if (x == 0.5) {
	      		View plate = LayoutInflater.from(getActivity()).inflate(R.layout.sm_live_match_line_ups_header_plate, null);
                TextView headerText = plate.findViewById(R.id.header_text);
	            headerText.setText(h.getTitle());
	    		plate.setTag(pt);
	      		playerPlatesCenter.add(plate);
			} else if (x < 0.5) {
	      		View plate = LayoutInflater.from(getActivity()).inflate(R.layout.sm_live_match_line_ups_header_plate, null);
                TextView headerText = plate.findViewById(R.id.header_text);
	            headerText.setText(h.getTitle());
	    		plate.setTag(pt);
	      		playerPlatesLeft.add(plate);
			} else if (x > 0.5) {
		       	View plate = LayoutInflater.from(getActivity()).inflate(R.layout.sm_live_match_line_ups_header_plate, null);
                TextView headerText = plate.findViewById(R.id.header_text);
		        headerText.setText(h.getTitle());
		    	plate.setTag(pt);
		       	playerPlatesRight.add(plate);
			}
		}
		
        for (LiveMatchOld.LiveMatchLineUpsFieldPlayer p: lineUpsField.getPlayers()) {
        	
        	// Players missing from the player map, or belonging to the other team, get no plate.
        	LiveMatchOld.LiveMatchTeamPlayer player = getPlayers().get(p.getPlayerId());
        	
        	if ((player == null) || (player.getTeamId() != currentTeam)) continue;

		    ArrayList<?> pp = p.getPosition();

            // A missing position list, or an entry that prints as "null", falls back to 0.0, which
            // puts the plate at the left edge and top of the field, or in the left column.
            String xx = "0.0";
            String yy = "0.0";
		    if (pp != null) {
	            xx = "" + pp.get(0);
	            yy = "" + pp.get(1);

	            if (xx.equalsIgnoreCase("null")) {
	            	xx = "0.0";
	            }
	            if (yy.equalsIgnoreCase("null")) {
	            	yy = "0.0";
	            }
		    }
            // parseDouble throws NumberFormatException on any other non-numeric entry.
            Double x = Double.parseDouble(xx);
            Double y = Double.parseDouble(yy);

		    View plate = LayoutInflater.from(getActivity()).inflate(R.layout.sm_live_match_line_ups_player_position_plate, null);

			TextView playerNumber = plate.findViewById(R.id.player_number);
			TextView playerName = plate.findViewById(R.id.player_name);
		    
			if (player.getNumber() != null) {
				playerNumber.setText("" + player.getNumber());
			} else {
				playerNumber.setText("");
			}
			
			final View ratingView = plate.findViewById(R.id.view_raiting);
			// Check on null object for any lineups stats
			if (match.getLiveMatch() == null || match.getLiveMatch().getLineUpsStatsTable() == null) {
				ratingView.setVisibility(View.GONE);
			} else {
				// Normalises the rating by the stats table maximum, e.g. 6 of 10 gives 0.6 and the
				// rating view's weight becomes 0.4; a null rating counts as 0 and leaves the
				// inflated weight unchanged. The live stats table is read even when matchType is
				// PREVIEW.
				float rating = (float)(player.getRating() != null ? player.getRating() : 0) / (float)match.getLiveMatch().getLineUpsStatsTable().getMaximumRating();
				if (rating != 0) {
					LinearLayout.LayoutParams par = (LinearLayout.LayoutParams)ratingView.getLayoutParams();
					par.weight = 1 - rating;
				}
			}
			
		    Team team = SMApplicationCore.getInstance().getTeamById("" + player.getTeamId());

		    if (team != null) {
	            // Color.parseColor throws IllegalArgumentException if a team colour string is not
	            // a valid colour.
	            playerNumber.setBackgroundColor(Color.parseColor(team.getTeamIconColor()));
	            playerNumber.setTextColor(Color.parseColor(team.getJumperTextColor()));
		    }

	        playerName.setText(getPlayerName(player));
		    
		    PlayerTag pt = new PlayerTag();
		    pt.tagPlayerId = player.getPlayerId();
		    pt.tagTeamId = player.getTeamId();
		    pt.tagYPosition = y;
		    plate.setTag(pt);
		    
		    plate.setOnClickListener(new View.OnClickListener() {

				@Override
		         public void onClick(View view) {
		            PlayerTag pt = (PlayerTag)view.getTag();
		            int playerId = pt.tagPlayerId;
		            int teamId = pt.tagTeamId;

		            // Open a specific playerIcon view
	                String playerImgVersion = null;
	                // The bio lookup supplies the image version and full name; without it the
	                // analytics name falls back to first plus last name.
	                Player playerBio = SMApplicationCore.getInstance().getPlayerById(""+player.getPlayerId());
	                if (playerBio != null)  playerImgVersion = playerBio.getImageVersion();

		            Intent intent = new Intent(getActivity().getApplicationContext(), SMApplicationCore.getInstance().getAppModule().getPlayerProfileActivityClass());
                    Player playerObject =  Player.newInstance(player, ""+teamId, playerImgVersion);
		            intent.putExtra("player", (Parcelable)playerObject);
		            // The match id is attached only when live data is attached, so the profile can
		            // tell a match-linked view from a plain one.
		            if (match.isLiveDataAttached())  intent.putExtra("match_id", match.getId());

		            getActivity().startActivity(intent);
                    Bundle param = new Bundle();
                    param.putString(AnalyticsBuilder.smParam_tap_location_key, matchType == LIVE ? "live match" : "pre match");
                    param.putString(AnalyticsBuilder.smParam_name,  playerBio != null ? playerBio.getFullName() :  player.getFirstName() + " " + player.getLastName());
                    SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_player_view, param);
		         }
		    });

		    plate.setClickable(true);
		    
		    if (p.getOnField()) {
		    	fieldLayout.addView(plate);
	        	// Measuring and laying out the plate now gives its size before positioning; it is
	        	// measured at most the screen size.
	        	plate.measure(View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenHeight(), View.MeasureSpec.AT_MOST));
	        	plate.layout(0, 0, plate.getMeasuredWidth(), plate.getMeasuredHeight());
	        	DisplayMetrics metrics = new DisplayMetrics();
	        	WindowManager winMan = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
	        	winMan.getDefaultDisplay().getMetrics(metrics);
	        	// Setup padding for different devices
	        	int horizontalPadding;
	        	int verticalPadding;
	            if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ||
	        			(getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {  // large or xlarge screens
	        			// A negative horizontal padding widens the placement area: fa is the image
	        			// width minus twice the padding, and placement starts that far left of the
	        			// image edge.
	        			horizontalPadding = (int)(SMApplicationCore.getScreenDensity() * -60);
	        			verticalPadding = (int)(SMApplicationCore.getScreenDensity() * 0);
	            } else {
            		horizontalPadding = -UIUtils.getPixelsForDip(getActivity(), 40);
            		verticalPadding = (int)(SMApplicationCore.getScreenDensity() * 0);
	            }
	        	fieldImage.measure(View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenHeight(), View.MeasureSpec.AT_MOST));
	        	int fa = fieldImage.getMeasuredWidth() - horizontalPadding*2;
	        	int fb = fieldImage.getMeasuredHeight() - verticalPadding*2;
	        	
		    	AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)plate.getLayoutParams();
		    	// Subtracting x times the plate size aligns x=0 with the left edge and x=1 with
		    	// the right. Example: density 2, image 1000 wide, plate 100, x 0.5 gives padding
		    	// -120, fa 1240, lp.x = -120 + (620 - 50) = 450, centring the plate.
		    	lp.x = horizontalPadding + (int)(fa * x - x * plate.getMeasuredWidth());
		    	lp.y = verticalPadding + (int)(fb * y - y * plate.getMeasuredHeight());
		    	
            	// A plate pushed past the left edge is clamped to 0; one overrunning the right
            	// edge is shifted left by 8dp rather than clamped.
            	if (lp.x < 0) {
            		lp.x = 0;
            	}
            	if (lp.x + plate.getMeasuredWidth() > fieldImage.getMeasuredWidth()) {
            		lp.x = lp.x - UIUtils.getPixelsForDip(getActivity(), 8);
            	}
		    } else {
		    	// Off-field players join the same columns as the headers, by the same 0.5 split on
		    	// x.
		    	if (x == 0.5) {
			    	playerNumber.setText("" + player.getNumber());
			        playerName.setText(getPlayerName(player));
		    		playerPlatesCenter.add(plate);
		    	} else if (x < 0.5) {
			    	playerNumber.setText("" + player.getNumber());
			        playerName.setText(getPlayerName(player));
		    		playerPlatesLeft.add(plate);
		    	} else if (x > 0.5) {
		    		playerNumber.setText("" + player.getNumber());
			        playerName.setText(getPlayerName(player));
		    		playerPlatesRight.add(plate);
		    	}
		    }
        }

		// One LayoutParams with 4dp top and bottom margins is shared by every column plate.
		int paddingpx = UIUtils.getPixelsForDip(getActivity(), 4);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, paddingpx, 0, paddingpx);

		// Sorting mixes headers and players by y, so a header appears above the players positioned
		// below it.
		Collections.sort(playerPlatesCenter,new PlayerTagComparator());
		for (View playerPlate: playerPlatesCenter) {
            subsCenter.addView(playerPlate, lp);
        }

		Collections.sort(playerPlatesRight,new PlayerTagComparator());
		for (View playerPlate: playerPlatesRight) {
            subsRight.addView(playerPlate, lp);
        }

		Collections.sort(playerPlatesLeft,new PlayerTagComparator());
		for (View playerPlate: playerPlatesLeft) {
            subsLeft.addView(playerPlate, lp);
        }

    }

    /**
     * Prefers the known name, then the last name, and returns "-" when both are null or empty.
     */
    private String getPlayerName(LiveMatchOld.LiveMatchTeamPlayer player) {
       String name ="-";
        if (!TextUtils.isEmpty(player.getKnownName())){
            name =player.getKnownName();
        }else if (!TextUtils.isEmpty(player.getLastName())){
            name=  player.getLastName();
        }  ;
       return name;

    }
}
