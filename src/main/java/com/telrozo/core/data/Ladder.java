/*
 * Represents one competition ladder and keeps it in two forms. Its tabs, rows, legend and sort
 * options are held as raw JSON strings, which is what the content provider stores, and as parsed
 * lists. Rows read with parseCursor fill only the strings. Each list getter parses its string with
 * LoganSquare on first call and caches the result, while JSON read through the mapper fills the
 * lists directly. prepareParsedData forces all four parses at once.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.common.base.Function;
import com.telrozo.core.data.types.LadderLegend;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.data.types.LadderTab;
import com.telrozo.core.util.Utils;
import com.squareup.moshi.Json;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class Ladder implements DbObject {
    /**
     * Reads the current row without moving the cursor, so the caller must position it first,
     * usually while iterating.
     */
    public static final Function<Cursor, Ladder> TRANSFORM_CURSOR = new Function<Cursor, Ladder>() {
        @Override
        public Ladder apply(Cursor cursor) {
            return parseCursor(cursor);
        }
    };

    /**
     * Moshi annotations name the JSON keys; competitionID differs in case from the field name.
     */
    @Json(name = "competitionID")
    private String competitionId;
    private String title;
    /**
     * Raw JSON arrays as stored in the Db columns; each one backs a lazily parsed list below.
     */
    private String tabsJson;
    private String rowJson;
    private String legendJson;
    private String sortJson;

    @Json(name = "tabs")
    private List<LadderTab> tabList;

    @Json(name = "rows")
    private List<LadderRow> rowList;

    @Json(name = "legend")
    private List<LadderLegend> legendList;

    @Json(name = "sort")
    private List<LadderSort> sortList;

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(Db.COMPETITION_ID, competitionId);
        values.put(Db.TITLE, title);
        values.put(Db.TABS_JSON, tabsJson);
        // rowJson is stored under the sectionsJson column, and parseCursor reads it back from that
        // same column, so the pair stays matched.
        values.put(Db.SECTIONS_JSON, rowJson);
        values.put(Db.LEGEND_JSON, legendJson);
        values.put(Db.SORT_JSON, sortJson);
        return values;
    }

    public static Ladder parseCursor(Cursor cursor) {
        Ladder ladder = new Ladder();
        ladder.setCompetitionId(cursor.getString(cursor.getColumnIndex(Db.COMPETITION_ID)));
        ladder.setTitle(cursor.getString(cursor.getColumnIndex(Db.TITLE)));
        ladder.setTabsJson(cursor.getString(cursor.getColumnIndex(Db.TABS_JSON)));
        ladder.setRowJson(cursor.getString(cursor.getColumnIndex(Db.SECTIONS_JSON)));
        ladder.setLegendJson(cursor.getString(cursor.getColumnIndex(Db.LEGEND_JSON)));
        ladder.setSortJson(cursor.getString(cursor.getColumnIndex(Db.SORT_JSON)));
        return ladder;
    }

    public static interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT)
        public static final String COMPETITION_ID = "competitionId";

        @Column(Column.Type.TEXT)
        public static final String TITLE = "title";

        @Column(Column.Type.TEXT)
        public static final String TABS_JSON = "tabsJson";

        @Column(Column.Type.TEXT)
        public static final String SECTIONS_JSON = "sectionsJson";

        @Column(Column.Type.TEXT)
        public static final String LEGEND_JSON = "legendJson";

        @Column(Column.Type.TEXT)
        public static final String SORT_JSON = "sortJson";

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live/ladder");
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTabsJson() {
        return tabsJson;
    }

    public void setTabsJson(String tabsJson) {
        this.tabsJson = tabsJson;
    }

    public String getRowJson() {
        return rowJson;
    }

    public void setRowJson(String rowJson) {
        this.rowJson = rowJson;
    }

    public String getLegendJson() {
        return legendJson;
    }

    public void setLegendJson(String legendJson) {
        this.legendJson = legendJson;
    }

    public String getSortJson() {
        return sortJson;
    }

    public void setSortJson(String sortJson) {
        this.sortJson = sortJson;
    }

    /**
     * Lazy initialization
     */
    public List<LadderTab> getTabList() {
        try {
            // Parsing runs only while the cache is null and the source string is non-empty, so a
            // null or empty tabsJson returns null. Once the list is cached, setting tabsJson later
            // has no effect on it.
            if (tabList == null && !TextUtils.isEmpty(tabsJson)) {
                tabList = LoganSquare.parseList(tabsJson, LadderTab.class);
            }
        } catch (IOException e) {
            // On a parse failure the error is logged and null is returned. The cache stays null,
            // so the next call tries again.
            Timber.e(e, "Can't parse tab list");
        }
        return tabList;
    }

    /**
     * Lazy initialization
     */
    public List<LadderRow> getRowList() {
        try {
            if (rowList == null && !TextUtils.isEmpty(rowJson)) {
                rowList = LoganSquare.parseList(rowJson, LadderRow.class);
            }
        } catch (IOException e) {
            Timber.e(e, "Can't parse row list");
        }
        return rowList;
    }

    /**
     * Lazy initialization
     */
    public List<LadderLegend> getLegendList() {
        try {
            if (legendList == null && !TextUtils.isEmpty(legendJson)) {
                legendList = LoganSquare.parseList(legendJson, LadderLegend.class);
            }
        } catch (IOException e) {
            Timber.e(e, "Can't parse legend list");
        }
        return legendList;
    }

    /**
     * Lazy initialization
     */
    public List<LadderSort> getSortList() {
        try {
            if (sortList == null && !TextUtils.isEmpty(sortJson)) {
                sortList = LoganSquare.parseList(sortJson, LadderSort.class);
            }
        } catch (IOException e) {
            Timber.e(e, "Can't parse sort list");
        }
        return sortList;
    }

    /**
     * These setters replace the cached lists directly and leave the JSON strings untouched, so
     * getContentValues still writes the old strings.
     */
    public void setTabList(List<LadderTab> tabList) {
        this.tabList = tabList;
    }

    public void setRowList(List<LadderRow> rowList) {
        this.rowList = rowList;
    }

    public void setLegendList(List<LadderLegend> legendList) {
        this.legendList = legendList;
    }

    public void setSortList(List<LadderSort> sortList) {
        this.sortList = sortList;
    }

    /**
     * An index past the end falls back to the first entry: with three sorts, index 1 returns the
     * second and index 5 returns the first. Returns null when Utils.isEmpty reports the sort list
     * empty.
     */
    public LadderSort getLadderSortByIndex(int sortIndex) {
        List<LadderSort> sortList = getSortList();
        if (Utils.isEmpty(sortList)) {
            return null;
        }

        if (sortList.size() <= sortIndex) {
            return sortList.get(0);
        } else {
            return sortList.get(sortIndex);
        }
    }

    /**
     * Fills all four caches up front so later getter calls return without parsing, and logs the
     * elapsed time in milliseconds.
     */
    public void prepareParsedData() {
        long startTime = System.currentTimeMillis();
        getTabList();
        getRowList();
        getLegendList();
        getSortList();
        Timber.d("@22@ parse data time " + (System.currentTimeMillis() - startTime));
    }
}
