/*
 * Holds one match and moves it between three forms: JSON through the mapper classes, a content
 * provider row described by the Db contract, and, for the nested Qs score record, an Android
 * Parcel. getContentValues flattens the match, its Qs scores and the odds slip into columns, and
 * the parseCursor family rebuilds a Match from a row, swapping home and away values when the
 * application's flip setting is on. Most score getters and setters read through the stats field,
 * which is created only by setHs, so stats must exist before the other score setters run. Venue,
 * live and preview data are kept as JSON strings and parsed on first use.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.common.base.Function;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.data.types.PreviewMatchOld;
import com.telrozo.core.data.types.Tipping;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.Utils;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

public class Match implements DbObject, Serializable
{
	/**
	 * Reads the cursor's current row without moving it, so the caller must position the cursor
	 * first.
	 */
	public static final Function<Cursor, Match> TRANSFORM_CURSOR = new Function<Cursor, Match>() {
		@Override
		public Match apply( Cursor input ) {
			return Match.parseCursor(input);
		}
	};

	/**
	 * Moves to the first row itself; an empty cursor yields a new Match whose getQs() returns
	 * null.
	 */
	public static final Function<Cursor, Match> WRAP_CURSOR_LIVE = new Function<Cursor, Match>() {
		@Override
		public Match apply(Cursor c) {
			if (c.moveToFirst()) {
				return Match.parseCursorLive(c);
			}
			else {
				return new Match();
			}
		}
	};

	/**
	 * Like TRANSFORM_CURSOR but also fills the preview JSON, so the query projection must include
	 * that column.
	 */
	public static final Function<Cursor, Match> TRANSFORM_CURSOR_PREVIEW = new Function<Cursor, Match>() {
		@Override
		public Match apply( Cursor input ) {
			return Match.parseCursorPreview(input);
		}
	};

	private String id;

	private String competitionId;

	private String roundId;

	private int homeId;

	private int awayId;

	private String date;

	private String startTime;

	private String versus;

	/**
	 * Score fields such as hs, cs and ms live here; getters like getHs dereference it without a
	 * null check.
	 */
	private Qs stats;

	private List<Tipping> tipping;

	/**
	 * Stored as 1 or 0 and read back as true only for 1.
	 */
	private boolean liveDataAttached = false;
	private boolean previewDataAttached = false;
	/**
	 * Not written to ContentValues or read from a cursor, so it does not survive a database round
	 * trip.
	 */
	private boolean isClicked = false;

	/**
	 * Covers every column parseCursor reads but not the live or preview JSON columns, so
	 * parseCursorLive and parseCursorPreview need a wider projection.
	 */
	public static final String[] PROJECTION_FIXTURE = {Db.ID, Db.COMPETITION_ID, Db.ROUND_ID, Db.H, Db.A, Db.S, Db.DATE, Db.V,
			Db.HS, Db.AS, Db.WT, Db.MS, Db.CS, Db.CSF, Db.CC, Db.CP, Db.TP, Db.SIGNIFICANT_SCORES, Db.HSSUB, Db.ASSUB, Db.MARGIN,
			Db.VENUE_JSON, Db.VIDEO_JSON, Db.LIVE_DATA_ATTACHED,
			Db.PREVIEW_DATA_ATTACHED, Db.TIPPING_JSON, Db.ODDS_TYPE, Db.ODDS_TRACKING, Db.ODDS_COLOR, Db.ODDS_IMAGE,
			Db.ODDS_RESTRICTIONS_DISPLAY, Db.ODDS_RESTRICTIONS_TYPE, Db.ODDS_RESTRICTIONS_REGIONS,
			Db.ODDS_DRAW_ODDS_TITLE, Db.ODDS_DRAW_ODDS, Db.ODDS_LEFT_ODDS_TITLE, Db.ODDS_LEFT_ODDS,
			Db.ODDS_RIGHT_ODDS_TITLE, Db.ODDS_RIGHT_ODDS, Db.ODDS_IMAGE_URL, Db.ODDS_A_LEFT_ODDS_URL,
			Db.ODDS_A_RIGHT_ODDS_URL, Db.ODDS_A_DRAW_ODDS_URL};
	/**
	 * Builds a full row for insert or update; stats must be set, since its fields are read without
	 * a null check. The odds columns are put as null when there is no odds slip, so an update
	 * clears odds stored earlier.
	 */
	@Override
	public ContentValues getContentValues()
	{
		ContentValues values = new ContentValues();
		values.put(Db.ID, id);
		values.put(Db.COMPETITION_ID, competitionId);
		values.put(Db.ROUND_ID, roundId);
		values.put(Db.H, homeId);
		values.put(Db.A, awayId);
		values.put(Db.S, startTime);
		// The date column is derived from the start time rather than from the date field, so the
		// two cannot drift apart on write.
		values.put(Db.DATE, parseDate(startTime));
		values.put(Db.V, versus);
		values.put(Db.AS, stats.as);
		values.put(Db.HS, stats.hs);
		values.put(Db.WT, stats.wt);
		values.put(Db.MS, stats.ms);
		values.put(Db.CS, stats.cs);
		values.put(Db.CSF, stats.csf);
		values.put(Db.CC, stats.cc);
		values.put(Db.CP, stats.cp);
		values.put(Db.TP, stats.tp);
		values.put(Db.SIGNIFICANT_SCORES, stats.significantScores);
		values.put(Db.HSSUB, stats.hssub);
		values.put(Db.ASSUB, stats.assub);
		values.put(Db.MARGIN, stats.margin);
		values.put(Db.LIVE_DATA_ATTACHED, liveDataAttached ? 1 : 0);
		values.put(Db.PREVIEW_DATA_ATTACHED, previewDataAttached ? 1 : 0);

		// A parsed or assigned Venue object wins over the raw JSON, so changes made to the venue
		// object are what get stored.
		values.put(Db.VENUE_JSON, venue != null ? venue.toJson() : venueJson);
		values.put(Db.LIVE_MATCH_JSON, liveMatchJson);
		values.put(Db.PREVIEW_MATCH_JSON, previewMatchJson);

		values.put(Db.ODDS_TYPE, stats.oddsItems != null ? stats.oddsItems.getType() : null);
		values.put(Db.ODDS_TRACKING, stats.oddsItems != null ? stats.oddsItems.getTracking() : null);
		values.put(Db.ODDS_COLOR, stats.oddsItems != null ? stats.oddsItems.getColor() : null);
		values.put(Db.ODDS_IMAGE, stats.oddsItems != null ? stats.oddsItems.getImage() : null);

		values.put(Db.ODDS_DRAW_ODDS_TITLE, stats.oddsItems != null ? stats.oddsItems.getDrawOddsTitle() : null);
		values.put(Db.ODDS_DRAW_ODDS, stats.oddsItems != null ? stats.oddsItems.getDrawOdds() : null);
		values.put(Db.ODDS_LEFT_ODDS_TITLE, stats.oddsItems != null ? stats.oddsItems.getLeftOddsTitle() : null);
		values.put(Db.ODDS_LEFT_ODDS, stats.oddsItems != null ? stats.oddsItems.getLeftOdds() : null);
		values.put(Db.ODDS_RIGHT_ODDS_TITLE, stats.oddsItems != null ? stats.oddsItems.getRightOddsTitle() : null);
		values.put(Db.ODDS_RIGHT_ODDS, stats.oddsItems != null ? stats.oddsItems.getRightOdds() : null);
		values.put(Db.ODDS_IMAGE_URL, stats.oddsItems != null ? stats.oddsItems.getImageUrl() : null);

		if (stats.oddsItems != null) {
			// URL columns become null when the slip has no OddsUrl object.
			values.put(Db.ODDS_A_LEFT_ODDS_URL, stats.oddsItems.getOddsUrl() != null ? stats.oddsItems.getOddsUrl().getLeftOddsURL() : null);
			values.put(Db.ODDS_A_RIGHT_ODDS_URL, stats.oddsItems.getOddsUrl() != null ? stats.oddsItems.getOddsUrl().getRightOddsURL() : null);
			values.put(Db.ODDS_A_DRAW_ODDS_URL, stats.oddsItems.getOddsUrl() != null ? stats.oddsItems.getOddsUrl().getDrawOddsURL() : null);

			// The restriction columns are written only when the odds carry a restriction object.
			if (stats.oddsItems.getRestrictionRegions() != null) {
				values.put(Db.ODDS_RESTRICTIONS_DISPLAY, stats.oddsItems != null && stats.oddsItems.getRestrictionRegions().displayIfRegionUnknown ? 1 : 0);
				values.put(Db.ODDS_RESTRICTIONS_TYPE, stats.oddsItems != null ? stats.oddsItems.getRestrictionRegions().type : null);
				try {
					// The regions list is stored as a JSON array of strings; if serialization
					// fails only this column is missing and the other values are still returned.
					values.put(Db.ODDS_RESTRICTIONS_REGIONS, LoganSquare.serialize(stats.oddsItems.getRestrictionRegions().regions, String.class));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			// The column is only put when Utils.isEmpty reports the list as non-empty, so
			// otherwise an update leaves the stored tipping JSON as it was.
			if (!Utils.isEmpty(tipping)) {
				values.put(Db.TIPPING_JSON, LoganSquare.serialize(tipping, Tipping.class));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * Null or empty input is returned unchanged; other values are parsed by DateUtils and
	 * reformatted as a four-digit year, month and day joined by hyphens.
	 */
	private String parseDate(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return dateString;
		}
		return DateUtils.createStringFromDate(DateUtils.parseStringToDate(dateString), "yyyy-MM-dd");
	}

	/**
	 * Returns only the score and odds columns from Qs, for updating a row that already exists;
	 * unlike getContentValues this set includes VIDEO_JSON.
	 */
	public ContentValues getQuickUpdateContentValues()
	{
		return stats.getContentValues();
	}

	/**
	 * Fills a new Match from the current row. setHs runs before the other score setters because it
	 * is the one that creates the Qs. With the flip setting on, a row with h=10 and a=20 gives
	 * getH()=20 and getA()=10, and the two score columns are swapped the same way; the row itself
	 * is never changed.
	 */
	public static Match parseCursor(Cursor cursor)
	{
		Match match = new Match();

		boolean isFlipped = SMApplicationCore.getInstance().isFlipHomeAwayTeams();

		match.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
		match.setCompetitionId(cursor.getString(cursor.getColumnIndex(Db.COMPETITION_ID)));
		match.setRoundId(cursor.getString(cursor.getColumnIndex(Db.ROUND_ID)));
		match.setH(cursor.getInt(cursor.getColumnIndex(isFlipped ? Db.A :Db.H)));
		match.setA(cursor.getInt(cursor.getColumnIndex(isFlipped ? Db.H :Db.A)));
		match.setV(cursor.getString(cursor.getColumnIndex(Db.V)));
		match.setS(cursor.getString(cursor.getColumnIndex(Db.S)));
		match.setDate(cursor.getString(cursor.getColumnIndex(Db.DATE)));
		match.setHs(cursor.getString(cursor.getColumnIndex(isFlipped ? Db.AS :Db.HS)));
		match.setAs(cursor.getString(cursor.getColumnIndex(isFlipped ? Db.HS :Db.AS)));
		match.setWt(cursor.getString(cursor.getColumnIndex(Db.WT)));
		match.setMs(cursor.getString(cursor.getColumnIndex(Db.MS)));
		match.setCc(cursor.getString(cursor.getColumnIndex(Db.CC)));
		match.setCsf(cursor.getString(cursor.getColumnIndex(Db.CSF)));
		match.setCs(cursor.getString(cursor.getColumnIndex(Db.CS)));
		match.setCp(cursor.getInt(cursor.getColumnIndex(Db.CP)));
		match.setTp(cursor.getInt(cursor.getColumnIndex(Db.TP)));
		match.setSignificantScores(cursor.getInt(cursor.getColumnIndex(Db.SIGNIFICANT_SCORES)));
		match.setHssub(cursor.getString(cursor.getColumnIndex(Db.HSSUB)));
		match.setAssub(cursor.getString(cursor.getColumnIndex(Db.ASSUB)));
		match.setMargin(cursor.getString(cursor.getColumnIndex(Db.MARGIN)));
		// Any stored value other than 1, including 0, reads as false.
		match.setLiveDataAttached(cursor.getInt(cursor.getColumnIndex(Db.LIVE_DATA_ATTACHED)) == 1);
		match.setPreviewDataAttached(cursor.getInt(cursor.getColumnIndex(Db.PREVIEW_DATA_ATTACHED)) == 1);
		match.setVenue(Venue.fromJson(cursor.getString(cursor.getColumnIndex(Db.VENUE_JSON))));
		match.setVideoList(Utils.fromJson(cursor.getString(cursor.getColumnIndex(Db.VIDEO_JSON)), String.class));
		match.setOddsItems(parseOddsMatchSlipCursor(cursor));

		String tipping = cursor.getString(cursor.getColumnIndex(Db.TIPPING_JSON));
		// A null tipping column leaves the list null; a parse failure is printed and also leaves
		// it null.
		if (tipping != null) {
			try {
				match.setTipping(LoganSquare.parseList(tipping, Tipping.class));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return match;
	}

	/**
	 * Rebuilds the odds slip from its flattened columns; a null or empty type means no odds were
	 * stored and returns null. The left and right odds and their URLs are swapped when the flip
	 * setting is on, matching the swap of the team values in parseCursor.
	 */
	private static OddsMatchSlip parseOddsMatchSlipCursor(Cursor cursor) {
		String type = cursor.getString(cursor.getColumnIndex(Db.ODDS_TYPE));
		if (TextUtils.isEmpty(type)) return null;
		boolean isFlipped = SMApplicationCore.getInstance().isFlipHomeAwayTeams();
		OddsMatchSlip oddsMatchSlip = new OddsMatchSlip();
		oddsMatchSlip.setType(type);
		oddsMatchSlip.setColor(cursor.getString(cursor.getColumnIndex(Db.ODDS_COLOR)));
		oddsMatchSlip.setTracking(cursor.getString(cursor.getColumnIndex(Db.ODDS_TRACKING)));
		oddsMatchSlip.setImage(cursor.getString(cursor.getColumnIndex(Db.ODDS_IMAGE)));

		oddsMatchSlip.setDrawOddsTitle(cursor.getString(cursor.getColumnIndex(Db.ODDS_DRAW_ODDS_TITLE)));
		oddsMatchSlip.setDrawOdds(cursor.getString(cursor.getColumnIndex(Db.ODDS_DRAW_ODDS)));
		oddsMatchSlip.setLeftOddsTitle(cursor.getString(cursor.getColumnIndex(Db.ODDS_LEFT_ODDS_TITLE)));
		oddsMatchSlip.setLeftOdds(cursor.getString(cursor.getColumnIndex(isFlipped ? Db.ODDS_RIGHT_ODDS :  Db.ODDS_LEFT_ODDS)));
		oddsMatchSlip.setRightOddsTitle(cursor.getString(cursor.getColumnIndex(Db.ODDS_RIGHT_ODDS_TITLE)));
		oddsMatchSlip.setRightOdds(cursor.getString(cursor.getColumnIndex(isFlipped ? Db.ODDS_LEFT_ODDS :  Db.ODDS_RIGHT_ODDS)));
		oddsMatchSlip.setImageUrl(cursor.getString(cursor.getColumnIndex(Db.ODDS_IMAGE_URL)));

		// A Restriction and an OddsUrl are always attached here, even when all their columns are
		// null, so a slip read back from the database never has null for these.
		OddsMatchSlip.Restriction restriction = new OddsMatchSlip.Restriction();
		// getContentValues stores this flag as 1 or 0, and only 1 reads as true.
		restriction.setDisplayIfRegionUnknown(cursor.getInt(cursor.getColumnIndex(Db.ODDS_RESTRICTIONS_DISPLAY)) == 1);
		restriction.setType(cursor.getString(cursor.getColumnIndex(Db.ODDS_RESTRICTIONS_TYPE)));
		restriction.setRegions(Utils.fromJson(cursor.getString(cursor.getColumnIndex(Db.ODDS_RESTRICTIONS_REGIONS)), String.class));
		oddsMatchSlip.setRestrictionRegions(restriction);

		OddsMatchSlip.OddsUrl oddsUrl = new OddsMatchSlip.OddsUrl();
		oddsUrl.setDrawOddsURL(cursor.getString(cursor.getColumnIndex(Db.ODDS_A_DRAW_ODDS_URL)));
		oddsUrl.setLeftOddsURL(cursor.getString(cursor.getColumnIndex(isFlipped ? Db.ODDS_A_RIGHT_ODDS_URL : Db.ODDS_A_LEFT_ODDS_URL)));
		oddsUrl.setRightOddsURL(cursor.getString(cursor.getColumnIndex(isFlipped ? Db.ODDS_A_LEFT_ODDS_URL : Db.ODDS_A_RIGHT_ODDS_URL)));
		oddsMatchSlip.setOddsUrl(oddsUrl);

		return oddsMatchSlip;
	}

	/**
	 * Adds the stored live JSON on top of the common fields; the cached LiveMatchOld is built from
	 * it only when getLiveMatch is first called.
	 */
	public static Match parseCursorLive(Cursor cursor)
	{
		Match match = parseCursor(cursor);
		match.setLiveMatchJson(cursor.getString(cursor.getColumnIndex(Db.LIVE_MATCH_JSON)));
		match.setLiveDataAttached(cursor.getInt(cursor.getColumnIndex(Db.LIVE_DATA_ATTACHED)) == 1);
		return match;
	}

	/**
	 * Adds the stored preview JSON; the projection must include PREVIEW_MATCH_JSON.
	 */
	public static Match parseCursorPreview(Cursor cursor)
	{
		Match match = parseCursor(cursor);
		match.setPreviewMatchJson(cursor.getString(cursor.getColumnIndex(Db.PREVIEW_MATCH_JSON)));
		match.setPreviewDataAttached(cursor.getInt(cursor.getColumnIndex(Db.PREVIEW_DATA_ATTACHED)) == 1);

		return match;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public int getH()
	{
		return homeId;
	}

	public void setH(int homeId)
	{
		this.homeId = homeId;
	}

	public int getA()
	{
		return awayId;
	}

	public void setA(int awayId)
	{
		this.awayId = awayId;
	}

	public String getS()
	{
		return startTime;
	}

	public void setS(String startTime)
	{
		this.startTime = startTime;
	}

	public String getV()
	{
		return versus;
	}

	public void setV(String versus)
	{
		this.versus = versus;
	}

	public String getHs()
	{
		return stats.hs;
	}

	/**
	 * The only setter that creates the Qs on demand, which is why parseCursor calls it before the
	 * other score setters.
	 */
	public void setHs(String homeScore)
	{
		if (stats == null) {
			stats = new Qs();
		}
		stats.hs = homeScore;
	}

	public String getAs()
	{
		return stats.as;
	}

	public void setAs(String awayScore)
	{
		stats.as = awayScore;
	}

	public String getWt()
	{
		return stats.wt;
	}

	public void setWt(String winType)
	{
		stats.wt = winType;
	}

	public String getMs()
	{
		return stats.ms;
	}

	public void setMs(String matchState)
	{
		stats.ms = matchState;
	}

	/**
	 * Needs an existing Qs, unlike getVideoList below, which returns null when there is none.
	 */
	public void setVideoList(List<String> videoList) {
		stats.videoList = videoList;
	}
	public List<String> getVideoList()
	{
		if (stats != null) {
			return stats.videoList;
		}
		return null;
	}

	public void setOddsItems(OddsMatchSlip oddsItem) {
		stats.oddsItems = oddsItem;
	}

	/**
	 * Returns null both when there is no Qs and when the Qs has no odds slip.
	 */
	public OddsMatchSlip getOddsItems() {
		if (stats != null) {
			return stats.oddsItems;
		}
		return null;
	}

	public String getCs()
	{
		return stats.cs;
	}

	public void setCs(String currentScore)
	{
		stats.cs = currentScore;
	}

	public String getCsf()
	{
		return stats.csf;
	}

	public void setCsf(String currentScoreFormatted)
	{
		stats.csf = currentScoreFormatted;
	}

	public String getCc()
	{
		return stats.cc;
	}

	public void setCc(String competitionCode)
	{
		stats.cc = competitionCode;
	}

	public int getCp()
	{
		return stats.cp;
	}

	public void setCp(int completedPeriods)
	{
		stats.cp = completedPeriods;
	}

	public int getTp()
	{
		return stats.tp;
	}

	public void setTp(int totalPeriods)
	{
		stats.tp = totalPeriods;
	}

	public String getHssub()
	{
		return stats.hssub;
	}

	public void setHssub(String homeSubScore)
	{
		stats.hssub = homeSubScore;
	}

	public String getAssub()
	{
		return stats.assub;
	}

	public void setAssub(String awaySubScore)
	{
		stats.assub = awaySubScore;
	}

	public String getMargin()
	{
		return stats.margin;
	}

	public void setMargin(String margin)
	{
		stats.margin = margin;
	}

	public int getSignificantScores()
	{
		return stats.significantScores;
	}

	public void setSignificantScores(int significantScores)
	{
		stats.significantScores = significantScores;
	}

	private String venueJson;
	private Venue venue;

	private String liveMatchJson;

	private String previewMatchJson;

	/**
	 * Caches built from the JSON strings; transient keeps them out of Java serialization, and they
	 * are rebuilt on demand after deserialization.
	 */
	private transient LiveMatchOld liveMatchOld;
	private transient PreviewMatchOld previewMatchOld;

	public Match()
	{
	}

	public String getCompetitionId()
	{
		return competitionId;
	}

	public void setCompetitionId(String competitionId)
	{
		this.competitionId = competitionId;
	}

	public String getRoundId()
	{
		return roundId;
	}

	public void setRoundId(String roundId)
	{
		this.roundId = roundId;
	}

	/**
	 * Returns null for a missing start time and for "TBC" in any letter case; other values are
	 * parsed by DateUtils.
	 */
	public Date getDateTime()
	{
		if (startTime != null && !startTime.equalsIgnoreCase("TBC")) {
			return DateUtils.parseStringToDate(startTime);
		}

		return null;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	/**
	 * Parses venueJson once and keeps the result; if parsing yields null it is retried on the next
	 * call, and a later setVenueJson has no effect once a venue is held.
	 */
	public Venue getVenue()
	{
		if (venue == null && !TextUtils.isEmpty(venueJson)) {
			venue = Venue.fromJson(venueJson);
		}
		return venue;
	}

	public void setVenue(Venue venue)
	{
		this.venue = venue;
	}

	public String getVenueJson()
	{
		return venueJson;
	}

	public void setVenueJson(String venueJson)
	{
		this.venueJson = venueJson;
	}

	public Qs getQs()
	{
		return stats;
	}

	public void setQs(Qs stats)
	{
		this.stats = stats;
	}

	public boolean isLiveDataAttached()
	{
		return liveDataAttached;
	}

	public void setLiveDataAttached(boolean liveDataAttached)
	{
		this.liveDataAttached = liveDataAttached;
	}

	public boolean isPreviewDataAttached()
	{
		return previewDataAttached;
	}

	public void setPreviewDataAttached(boolean previewDataAttached)
	{
		this.previewDataAttached = previewDataAttached;
	}

	public void setLiveMatchJson(String liveMatchJson)
	{
		this.liveMatchJson = liveMatchJson;
	}

	public void setPreviewMatchJson(String previewMatchJson)
	{
		this.previewMatchJson = previewMatchJson;
	}

	/**
	 * Parsed once and cached; calling setLiveMatchJson afterwards does not refresh the cached
	 * object.
	 */
	public LiveMatchOld getLiveMatch()
	{
		if (liveMatchOld == null) {
			liveMatchOld = Parser.parseLiveMatchOld(liveMatchJson);
		}
		return liveMatchOld;
	}

	public PreviewMatchOld getPreviewMatch()
	{
		if (previewMatchOld == null) {
			previewMatchOld = Parser.parsePreviewMatchOld(previewMatchJson);
		}
		return previewMatchOld;
	}

	/**
	 * Only checks for null, so an empty string counts as loaded here, whereas isPreviewMatchLoaded
	 * also rejects an empty string.
	 */
	public boolean isLiveMatchLoaded()
	{
		return liveMatchJson != null;
	}

	public boolean isPreviewMatchLoaded()
	{
		return !TextUtils.isEmpty(previewMatchJson);
	}

	public String getPreviewMatchJson()
	{
		return previewMatchJson;
	}

	public String getLiveMatchJson()
	{
		return liveMatchJson;
	}

	/**
	 * Score and state record of a match with public fields, filled from JSON by its mapper, from a
	 * cursor through the Match setters, or from a Parcel, and written back by getContentValues.
	 */
	public static class Qs implements Parcelable, Serializable
	{
		public String as;
		public String hs;
		public String wt;
		public String ms;
		public String cs;

		public String csf;
		public String cc;
		public int cp;
		public int tp;

		@Nullable public int significantScores;

		@Nullable public String hssub;
		@Nullable public String assub;
		@Nullable public String margin;

		/**
		 * Only the Parcel constructor assigns this; getContentValues falls back to it for the
		 * video column when videoList is null.
		 */
		private String videoJson;
		@Nullable public List<String> videoList;

		@Nullable public OddsMatchSlip oddsItems;

		public Qs()
		{
		}

		/**
		 * Reads fields in exactly the order writeToParcel writes them; adding or moving a field
		 * means changing both methods together.
		 */
		protected Qs(Parcel in)
		{
			as = in.readString();
			hs = in.readString();
			wt = in.readString();
			ms = in.readString();
			cs = in.readString();
			csf = in.readString();
			cc = in.readString();
			cp = in.readInt();
			tp = in.readInt();
			significantScores = in.readInt();
			hssub = in.readString();
			assub = in.readString();
			margin = in.readString();
			videoList = in.createStringArrayList();
			oddsItems = in.readParcelable(OddsMatchSlip.class.getClassLoader());
			videoJson = in.readString();
		}

		@Override public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(as);
			dest.writeString(hs);
			dest.writeString(wt);
			dest.writeString(ms);
			dest.writeString(cs);
			dest.writeString(csf);
			dest.writeString(cc);
			dest.writeInt(cp);
			dest.writeInt(tp);
			dest.writeInt(significantScores);
			dest.writeString(hssub);
			dest.writeString(assub);
			dest.writeString(margin);
			dest.writeStringList(videoList);
			dest.writeParcelable(oddsItems, flags);
			dest.writeString(videoJson);
		}

		@Override public int describeContents()
		{
			return 0;
		}

		/**
		 * Used by Parcel readers to rebuild a Qs through the protected Parcel constructor.
		 */
		public static final Creator<Qs> CREATOR = new Creator<Qs>()
		{
			@Override
			public Qs createFromParcel(Parcel in)
			{
				return new Qs(in);
			}

			@Override
			public Qs[] newArray(int size)
			{
				return new Qs[size];
			}
		};

		/**
		 * Builds a partial row for refreshing scores. cc, hssub, assub and margin are put only
		 * when non-empty, so an empty value does not overwrite stored text, while the core score
		 * columns are always put, even as null.
		 */
		public ContentValues getContentValues()
		{
			ContentValues values = new ContentValues();
			values.put(Db.HS, hs);
			values.put(Db.AS, as);
			values.put(Db.WT, wt);
			values.put(Db.MS, ms);
			values.put(Db.CS, cs);
			values.put(Db.CSF, csf);
			values.put(Db.CP, cp);
			values.put(Db.TP, tp);
			values.put(Db.SIGNIFICANT_SCORES, significantScores);
			// The video list is stored as JSON text; without a list, the raw JSON from the Parcel
			// is used, which may itself be null.
			values.put(Db.VIDEO_JSON, videoList != null ? Utils.toJson(videoList, String.class) : videoJson);

			if (!TextUtils.isEmpty(cc)) {
				values.put(Db.CC, cc);
			}
			if (!TextUtils.isEmpty(hssub)) {
				values.put(Db.HSSUB, hssub);
			}
			if (!TextUtils.isEmpty(assub)) {
				values.put(Db.ASSUB, assub);
			}
			if (!TextUtils.isEmpty(margin)) {
				values.put(Db.MARGIN, margin);
			}

			values.put(Db.ODDS_TYPE, oddsItems != null ? oddsItems.getType() : null);
			values.put(Db.ODDS_TRACKING, oddsItems != null ? oddsItems.getTracking() : null);

			values.put(Db.ODDS_COLOR, oddsItems != null ? oddsItems.getColor() : null);
			values.put(Db.ODDS_IMAGE, oddsItems != null ? oddsItems.getImage() : null);

			// Restriction columns are put only when a restriction object exists, so without one an
			// update keeps the stored restriction data.
			if (oddsItems != null && oddsItems.getRestrictionRegions() != null ) {
				values.put(Db.ODDS_RESTRICTIONS_DISPLAY, oddsItems != null ? oddsItems.getRestrictionRegions().displayIfRegionUnknown : false);
				values.put(Db.ODDS_RESTRICTIONS_TYPE, oddsItems != null ? oddsItems.getRestrictionRegions().type : null);
				values.put(Db.ODDS_RESTRICTIONS_REGIONS, oddsItems != null ? Utils.toJson(oddsItems.getRestrictionRegions().regions, String.class) : null);
			}
			values.put(Db.ODDS_DRAW_ODDS_TITLE, oddsItems != null ? oddsItems.getDrawOddsTitle() : null);
			values.put(Db.ODDS_DRAW_ODDS, oddsItems != null ? oddsItems.getDrawOdds() : null);
			values.put(Db.ODDS_LEFT_ODDS_TITLE, oddsItems != null ? oddsItems.getLeftOddsTitle() : null);
			values.put(Db.ODDS_LEFT_ODDS, oddsItems != null ? oddsItems.getLeftOdds() : null);
			values.put(Db.ODDS_RIGHT_ODDS_TITLE, oddsItems != null ? oddsItems.getRightOddsTitle() : null);
			values.put(Db.ODDS_RIGHT_ODDS, oddsItems != null ? oddsItems.getRightOdds() : null);
			values.put(Db.ODDS_IMAGE_URL, oddsItems != null ? oddsItems.getImageUrl() : null);

			if (oddsItems != null) {
				values.put(Db.ODDS_A_LEFT_ODDS_URL, oddsItems.getOddsUrl() != null ? oddsItems.getOddsUrl().getLeftOddsURL() : null);
				values.put(Db.ODDS_A_RIGHT_ODDS_URL, oddsItems.getOddsUrl() != null ? oddsItems.getOddsUrl().getRightOddsURL() : null);
				values.put(Db.ODDS_A_DRAW_ODDS_URL, oddsItems.getOddsUrl() != null ? oddsItems.getOddsUrl().getDrawOddsURL() : null);
			}

			return values;
		}

	}

	/**
	 * Returns false when stats or ms is null. "c" is compared without regard
	 * to case.
	 */
	public boolean isCompleted() {
		return getQs() != null && "c".equalsIgnoreCase(getQs().ms);
	}

	/**
	 * Table contract for the match content provider: each constant is a column name, its
	 * annotation gives the SQL column type, and CONTENT_URI is the provider address that rows are
	 * read from and written to.
	 */
	public interface Db extends ProviGenBaseContract
	{
		@ContentUri Uri CONTENT_URI = Uri.parse("content://english.premier.live/match");

		@Column("TEXT")        String ID = "id";
		@Column("TEXT")        String COMPETITION_ID = "competitionId";
		@Column("INTEGER")        String ROUND_ID = "roundId";
		@Column("INTEGER")        String H = "h";
		@Column("INTEGER")        String A = "a";
		@Column("TEXT")        String S = "s";
		@Column("TEXT")        String DATE = "date";
		@Column("INTEGER")        String V = "v";
		@Column("TEXT")        String HS = "hs";
		@Column("TEXT")        String AS = "aas";
		@Column("TEXT")        String WT = "wt";
		@Column("TEXT")        String MS = "ms";
		@Column("TEXT")        String CS = "cs";
		@Column("TEXT")        String CSF = "csf";
		@Column("TEXT")        String CC = "cc";
		@Column("INTEGER")        String CP = "cp";
		@Column("INTEGER")        String TP = "tp";
		@Column("INTEGER")        String SIGNIFICANT_SCORES = "significantScores";
		@Column("TEXT")        String HSSUB = "hssub";
		@Column("TEXT")        String ASSUB = "assub";
		@Column("TEXT")        String MARGIN = "margin";
		@Column("TEXT")        String VENUE_JSON = "venueJson";
		@Column("TEXT")        String VIDEO_JSON = "videoJson";
		@Column("INTEGER")        String LIVE_DATA_ATTACHED = "liveDataAttached";
		@Column("INTEGER")        String PREVIEW_DATA_ATTACHED = "previewDataAttached";
		@Column("TEXT")        String LIVE_MATCH_JSON = "liveMatchJson";
		@Column("TEXT")        String PREVIEW_MATCH_JSON = "previewMatchJson";
		@Column("TEXT")        String TIPPING_JSON = "tippingJson";
		// ODDS
		@Column("TEXT")        String ODDS_TYPE = "oddsType";
		@Column("TEXT")        String ODDS_TRACKING = "oddsTracking";
		@Column("TEXT")        String ODDS_COLOR = "oddsColor";
		@Column("TEXT")        String ODDS_IMAGE = "oddsImage";
		@Column("TEXT")        String ODDS_RESTRICTIONS_DISPLAY = "oddsRestrictionDisplayIfRegionUnknown";
		@Column("TEXT")        String ODDS_RESTRICTIONS_TYPE = "oddsRestrictionType";
		@Column("TEXT")        String ODDS_RESTRICTIONS_REGIONS = "oddsRestrictionRegions";
		@Column("TEXT")        String ODDS_DRAW_ODDS_TITLE = "oddsDrawOddsTitle";
		@Column("TEXT")        String ODDS_DRAW_ODDS = "oddsDrawOdds";
		@Column("TEXT")        String ODDS_LEFT_ODDS_TITLE = "oddsLeftOddsTitle";
		@Column("TEXT")        String ODDS_LEFT_ODDS = "oddsLeftOdds";
		@Column("TEXT")        String ODDS_RIGHT_ODDS_TITLE = "oddsRightOddsTitle";
		@Column("TEXT")        String ODDS_RIGHT_ODDS = "oddsRightOdds";
		@Column("TEXT")        String ODDS_IMAGE_URL = "oddsImageUrl";
		@Column("TEXT")        String ODDS_A_LEFT_ODDS_URL = "oddsALeftOddsUrl";
		@Column("TEXT")        String ODDS_A_RIGHT_ODDS_URL = "oddsARightOddsUrl";
		@Column("TEXT")        String ODDS_A_DRAW_ODDS_URL = "oddsADrawOddsUrl";
	}

	public List<Tipping> getTipping() {
		return tipping;
	}

	public void setTipping(List<Tipping> tipping) {
		this.tipping = tipping;
	}

	public boolean isClicked() {
		return isClicked;
	}

	public void setClicked(boolean clicked) {
		isClicked = clicked;
	}
}
