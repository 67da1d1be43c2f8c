/*
 * Defines the serializable value objects that make up a feed of stat visuals, from graphs and
 * tables to match results, odds, ads and text. Most item classes extend BaseFeedItem and pass a
 * fixed FeedItemDisplayFragment.FeedItemType tag up through the constructor, and that tag is how a
 * consumer can tell which layout an item needs. Untagged helper records such as SubValue, Graph,
 * SeriesObject, PointObject, Quadrant, TrendPeriod and GridNumberSection are not BaseFeedItems;
 * they live inside the tagged items that hold them. State is set in constructors and read through
 * getters, with a handful of setters on classes such as AdItem, GridNumberSection and Split2x1.
 * Lists and child objects are stored by reference, so the caller and the item share them after
 * construction.
 */
package com.telrozo.core.data.types;

import com.telrozo.core.data.StatData;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment.FeedItemType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts only as a namespace: it has no fields or methods of its own. Every nested class is declared
 * static, so each one is created without an enclosing VisualStatStyles instance and serializes
 * without one. Serializing any of them succeeds only if every non-null object it references, such
 * as StatData or SettingsResponse.Banner, is itself serializable.
 */
public class VisualStatStyles implements Serializable {
    /**
     * Carries an embed hash and an image string under the DUGOUT tag. Both fields are final and
     * have no setters, so a Dugout cannot change after construction.
     */
    public static class Dugout extends BaseFeedItem implements Serializable {
        private final String embedHash;
        private final String image;

        public Dugout(String embedHash, String image) {
            super(FeedItemDisplayFragment.FeedItemType.DUGOUT);
            this.embedHash = embedHash;
            this.image = image;
        }

        public String getEmbedHash() {
            return embedHash;
        }
    }

    /**
     * Holds a browse block under TOP_BROWSE: a title, the button text, the id and version of the
     * full stats it points to, and two StatData lists, one for players and one for teams. The
     * isTeam flag is passed through unchanged; nothing in this class uses it to pick one list over
     * the other. The two key lists are derived lazily from the StatData lists.
     */
    public static class TopBrowse extends BaseFeedItem implements Serializable {
        private String title;
        private String browseButtonText;
        private String fullStatsId;
        /**
         * A boxed Long, so the version may be null; unboxing it into a long without a check throws
         * NullPointerException.
         */
        private Long fullStatsVersion;
        private ArrayList<StatData> playerStatData;
        private ArrayList<StatData> teamsStatData;
        private boolean isTeam;
        /**
         * Caches for the derived key lists. They stay null until getKeys or getTeamKeys first
         * runs, and because they are not transient, a list that has been built is serialized along
         * with the item.
         */
        private List<String> keys;
        private List<String> teamKeys;

        public TopBrowse(String title, String browseButtonText, String fullStatsId, Long fullStatsVersion, ArrayList<StatData> playerStatData, ArrayList<StatData> teamsStatData, boolean isTeam) {
            super(FeedItemDisplayFragment.FeedItemType.TOP_BROWSE);
            this.title = title;
            this.browseButtonText = browseButtonText;
            this.fullStatsId = fullStatsId;
            this.fullStatsVersion = fullStatsVersion;
            this.playerStatData = playerStatData;
            this.teamsStatData = teamsStatData;
            this.isTeam = isTeam;
        }

        public boolean isTeam() {
            return isTeam;
        }

        public String getTitle() {
            return title;
        }

        public String getBrowseButtonText() {
            return browseButtonText;
        }

        public String getFullStatsId() {
            return fullStatsId;
        }

        public Long getFullStatsVersion() {
            return fullStatsVersion;
        }

        public ArrayList<StatData> getPlayerStatData() {
            return playerStatData;
        }

        public ArrayList<StatData> getTeamsStatData() {
            return teamsStatData;
        }

        /**
         * Builds the key list on the first call by walking playerStatData in order, then returns
         * the same cached list on every later call. For example, three stats with keys a, b and c
         * give [a, b, c]. Adding a fourth stat to the shared playerStatData afterwards does not
         * update the cache. A null playerStatData throws NullPointerException on the first call.
         * An empty one yields an empty list that is cached, so it is never rebuilt.
         */
        public List<String> getKeys() {
            if (keys == null) {
                keys = new ArrayList<>();
                // Keys keep the order of playerStatData, so index i of getKeys matches index i of
                // getPlayerStatData for as long as that list is not changed.
                for (StatData statData : playerStatData) {
                    keys.add(statData.getKey());
                }
            }
            return keys;
        }

        /**
         * Works the same way as getKeys but reads teamsStatData into its own cache. The two caches
         * are independent, so building one does not build the other, and a null teamsStatData
         * fails only when this method is called.
         */
        public List<String> getTeamKeys() {
            if (teamKeys == null) {
                teamKeys = new ArrayList<>();
                for (StatData statData : teamsStatData) {
                    teamKeys.add(statData.getKey());
                }
            }
            return teamKeys;
        }
    }

    /**
     * Carries no data beyond its PITCH_MAP tag, so the tag alone tells the consumer what to draw.
     */
    public static class PitchMap extends BaseFeedItem implements Serializable {
        public PitchMap() {
            super(FeedItemDisplayFragment.FeedItemType.PITCH_MAP);
        }
    }

    /**
     * Shares the STANDARD tag with StandardTeamItem and StandardSectionItem, because the tag is
     * fixed in the superclass constructor. Code that dispatches on getType therefore cannot tell
     * these three apart; only the runtime class does.
     */
    public static class StandardPlayerItem extends StandardSectionItem implements Serializable {
        /**
         * Redeclares players and hides the superclass field. The constructor stores the same list
         * reference in both fields, so this getPlayers and the inherited one return the same
         * object.
         */
        private List<PlayerTop> players;

        public StandardPlayerItem(String title, List<PlayerTop> players) {
            super(title, players);
            this.players = players;
        }

        public List<PlayerTop> getPlayers() {
            return players;
        }
    }


    /**
     * Structurally identical to StandardPlayerItem, including the hidden players field. It still
     * holds PlayerTop entries; the class itself is the only thing that sets it apart from the
     * player variant.
     */
    public static class StandardTeamItem extends StandardSectionItem implements Serializable {
        private List<PlayerTop> players;

        public StandardTeamItem(String title, List<PlayerTop> players) {
            super(title, players);
            this.players = players;
        }

        public List<PlayerTop> getPlayers() {
            return players;
        }
    }

    /**
     * A title over a list of PlayerTop rows, tagged STANDARD, and the superclass of the player and
     * team variants. The list is kept by reference, so entries the caller adds or removes after
     * construction show up through getPlayers.
     */
    public static class StandardSectionItem extends BaseFeedItem implements Serializable {

        private String title;
        private List<PlayerTop> players;

        public StandardSectionItem(String title, List<PlayerTop> players) {
            super(FeedItemDisplayFragment.FeedItemType.STANDARD);
            this.title = title;
            this.players = players;
        }

        public String getTitle() {
            return title;
        }

        public List<PlayerTop> getPlayers() {
            return players;
        }
    }

    /**
     * Tagged TOP_PERFORMERS and holding PlayerTopPerformer rows. Those rows pass a null tag to
     * BaseFeedItem, so their own getType returns null and a dispatch on the tag has no case for
     * them.
     */
    public static class TopPerformers extends BaseFeedItem implements Serializable {

        private String title;
        private List<PlayerTopPerformer> players;

        public TopPerformers(String title, List<PlayerTopPerformer> players) {
            super(FeedItemDisplayFragment.FeedItemType.TOP_PERFORMERS);
            this.title = title;
            this.players = players;
        }

        public String getTitle() {
            return title;
        }

        public List<PlayerTopPerformer> getPlayers() {
            return players;
        }
    }

    /**
     * Four strings under the AUDIO tag. No argument is checked, so any of title, artist, image or
     * url may be null and readers must handle that.
     */
    public static class Audio extends BaseFeedItem implements Serializable {
        private String title;
        private String artist;
        private String image;
        private String url;

        public Audio(String title, String artist, String image, String url) {
            super(FeedItemDisplayFragment.FeedItemType.AUDIO);
            this.title = title;
            this.artist = artist;
            this.image = image;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getArtist() {
            return artist;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Tagged MATCH_MAP. Here list is a single String, not a collection; any splitting or parsing
     * of it happens outside this class. The start and end labels are plain strings passed through
     * as given.
     */
    public static class MatchMap extends BaseFeedItem implements Serializable {
        private String title;
        private String list;
        private String startLabel;
        private String endLabel;

        public MatchMap(String title, String list, String startLabel, String endLabel) {
            super(FeedItemDisplayFragment.FeedItemType.MATCH_MAP);
            this.title = title;
            this.list = list;
            this.startLabel = startLabel;
            this.endLabel = endLabel;
        }

        public String getTitle() {
            return title;
        }

        public String getList() {
            return list;
        }

        public String getStartLabel() {
            return startLabel;
        }

        public String getEndLabel() {
            return endLabel;
        }
    }


    /**
     * A radial graph with one numeric value, a graph caption and two legend entries, each with a
     * label, a colour and a value string. The constructor takes title first but assigns it last.
     * The argument order is title, value, graphText, then label, colour and value for entry one,
     * then the same three for entry two.
     */
    public static class RadialGraph1 extends BaseFeedItem implements Serializable {
        /**
         * A boxed Double, so it may be null; unboxing it without a check throws
         * NullPointerException. The two legend values are Strings, so they are shown as text and
         * not used in arithmetic here.
         */
        private Double value;
        private String graphText;
        private String labelOne;
        private String colorOne;
        private String valueOne;
        private String labelTwo;
        private String colorTwo;
        private String valueTwo;
        private String title;


        public RadialGraph1(String title, Double value, String graphText, String labelOne, String colorOne, String valueOne, String labelTwo, String colorTwo, String valueTwo) {
            super(FeedItemDisplayFragment.FeedItemType.RADIAL_GRAPH_1);
            this.value = value;
            this.graphText = graphText;
            this.labelOne = labelOne;
            this.colorOne = colorOne;
            this.valueOne = valueOne;
            this.labelTwo = labelTwo;
            this.colorTwo = colorTwo;
            this.valueTwo = valueTwo;
            this.title = title;
        }


        public String getTitle() {
            return title;
        }

        public Double getValue() {
            return value;
        }

        public String getGraphText() {
            return graphText;
        }

        public String getLabelOne() {
            return labelOne;
        }

        public String getColorOne() {
            return colorOne;
        }

        public String getValueOne() {
            return valueOne;
        }

        public String getLabelTwo() {
            return labelTwo;
        }

        public String getColorTwo() {
            return colorTwo;
        }

        public String getValueTwo() {
            return valueTwo;
        }
    }

    /**
     * An untagged helper, not a BaseFeedItem, used as an element of the subValues list in
     * RadialMulti. Each entry pairs a title and a label with a boxed Double that may be null.
     */
    public static class SubValue implements Serializable {
        private String title;
        private String label;
        private Double value;

        public SubValue(String title, String label, Double value) {
            this.title = title;
            this.label = label;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        public Double getValue() {
            return value;
        }
    }

    /**
     * Tagged RADIAL_MULTI. Its own value is a String, unlike the Double values of its SubValue
     * entries. The subValues field is final, but the list it points to is shared with the caller
     * and can still be changed.
     */
    public static class RadialMulti extends BaseFeedItem implements Serializable {
        private final ArrayList<SubValue> subValues;
        private String title;
        private String value;

        public RadialMulti(String title, String value, ArrayList<SubValue> subValues) {
            super(FeedItemDisplayFragment.FeedItemType.RADIAL_MULTI);
            this.title = title;
            this.value = value;
            this.subValues = subValues;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public ArrayList<SubValue> getSubValues() {
            return subValues;
        }
    }

    /**
     * Chart data for LINE_GRAPH. columns and rows are label lists, heightRatio is a boxed Double
     * that may be null, and series holds one SeriesObject per line, each with its own PointObject
     * list. Nothing here checks that point counts match the number of columns or rows.
     */
    public static class LineGraph extends BaseFeedItem implements Serializable {
        private ArrayList<String> columns;
        private ArrayList<String> rows;
        private Double heightRatio;
        private ArrayList<SeriesObject> series;

        public LineGraph(ArrayList<String> columns, ArrayList<String> rows, Double heightRatio, ArrayList<SeriesObject> series) {
            super(FeedItemDisplayFragment.FeedItemType.LINE_GRAPH);
            this.columns = columns;
            this.rows = rows;
            this.heightRatio = heightRatio;
            this.series = series;
        }

        public ArrayList<String> getColumns() {
            return columns;
        }

        public ArrayList<String> getRows() {
            return rows;
        }

        public Double getHeightRatio() {
            return heightRatio;
        }

        public ArrayList<SeriesObject> getSeries() {
            return series;
        }

    }


    /**
     * Tagged GAUGE. value is a boxed Double that may be null, while valueText and subValueText are
     * separate display strings, so the class does not keep the text in step with the number.
     */
    public static class Gauge extends BaseFeedItem implements Serializable {
        private String title;
        private Double value;
        private String valueText;
        private String subValueText;

        public Gauge(String title, Double value, String valueText, String subValueText) {
            super(FeedItemDisplayFragment.FeedItemType.GAUGE);
            this.title = title;
            this.value = value;
            this.valueText = valueText;
            this.subValueText = subValueText;
        }

        public String getTitle() {
            return title;
        }

        public Double getValue() {
            return value;
        }

        public String getValueText() {
            return valueText;
        }

        public String getSubValueText() {
            return subValueText;
        }
    }


    /**
     * Teams are identified by int ids and scores are Strings, so a score can carry non-numeric
     * text and an id is never null. date is kept as an unparsed String. matchIsSelectable is a
     * plain flag read through isMatchIsSelectable.
     */
    public static class MatchResult extends BaseFeedItem implements Serializable {
        private boolean matchIsSelectable;
        private String subText;
        private int leftTeamID;
        private String leftScore;
        private String rightScore;
        private int rightTeamID;
        private String matchId;
        private String date;

        /**
         * Arguments run left to right across the match: the left team id, the left score, the
         * right score and then the right team id, so the two ids bracket the two scores. The order
         * is easy to confuse with field declaration order when adding arguments.
         */
        public MatchResult(boolean matchIsSelectable, String subText, int leftTeamID, String leftScore, String rightScore, int rightTeamID, String matchId, String date) {
            super(FeedItemDisplayFragment.FeedItemType.MATCH_RESULT);
            this.matchIsSelectable = matchIsSelectable;
            this.subText = subText;
            this.leftTeamID = leftTeamID;
            this.leftScore = leftScore;
            this.rightScore = rightScore;
            this.rightTeamID = rightTeamID;
            this.matchId = matchId;
            this.date = date;
        }

        public boolean isMatchIsSelectable() {
            return matchIsSelectable;
        }

        public String getSubText() {
            return subText;
        }

        public int getLeftTeamID() {
            return leftTeamID;
        }

        public String getLeftScore() {
            return leftScore;
        }

        public String getRightScore() {
            return rightScore;
        }

        public int getRightTeamID() {
            return rightTeamID;
        }

        public String getMatchId() {
            return matchId;
        }

        public String getDate() {
            return date;
        }

    }


    /**
     * Differs from MatchResult in its MATCH_RESULT2 tag and in carrying a winningTeam string, a
     * venue and a matchName in place of subText and the selectable flag. The team ids and scores
     * follow the same left, left, right, right argument order.
     */
    public static class MatchResult2 extends BaseFeedItem implements Serializable {
        private String winningTeam;
        private int leftTeamID;
        private String leftScore;
        private String rightScore;
        private int rightTeamID;
        private String venue;
        private String matchName;
        private String matchId;
        private String date;

        public MatchResult2(String winningTeam, int leftTeamID, String leftScore, String rightScore, int rightTeamID, String venue, String matchName, String matchId, String date) {
            super(FeedItemDisplayFragment.FeedItemType.MATCH_RESULT2);
            this.winningTeam = winningTeam;
            this.leftTeamID = leftTeamID;
            this.leftScore = leftScore;
            this.rightScore = rightScore;
            this.rightTeamID = rightTeamID;
            this.venue = venue;
            this.matchName = matchName;
            this.matchId = matchId;
            this.date = date;
        }

        public String getWinningTeam() {
            return winningTeam;
        }

        public int getLeftTeamID() {
            return leftTeamID;
        }

        public String getLeftScore() {
            return leftScore;
        }

        public String getRightScore() {
            return rightScore;
        }

        public int getRightTeamID() {
            return rightTeamID;
        }

        public String getVenue() {
            return venue;
        }

        public String getMatchName() {
            return matchName;
        }

        public String getMatchId() {
            return matchId;
        }

        public String getDate() {
            return date;
        }

    }


    /**
     * A titled group of exactly three Graph slots under GRAPHS_3. The slot count is fixed by the
     * fields; a null slot is accepted and passed on to readers unchanged.
     */
    public static class Graphs3 extends BaseFeedItem implements Serializable {
        private String title;
        private Graph graph1;
        private Graph graph2;
        private Graph graph3;

        public Graphs3(String title, Graph graph1, Graph graph2, Graph graph3) {
            super(FeedItemDisplayFragment.FeedItemType.GRAPHS_3);
            this.title = title;
            this.graph1 = graph1;
            this.graph2 = graph2;
            this.graph3 = graph3;
        }

        public String getTitle() {
            return title;
        }

        public Graph getGraph1() {
            return graph1;
        }

        public Graph getGraph2() {
            return graph2;
        }

        public Graph getGraph3() {
            return graph3;
        }
    }

    /**
     * An untagged helper for Graphs3: a label, a display string and a boxed Double that may be
     * null. Its fields have package access, so code in this package can read them directly as well
     * as through the getters.
     */
    public static class Graph implements Serializable {
        String label;
        String valueText;
        Double value;

        public Graph(String label, String valueText, Double value) {
            this.label = label;
            this.valueText = valueText;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValueText() {
            return valueText;
        }

        public Double getValue() {
            return value;
        }
    }

    /**
     * One line of a LineGraph: its colour, a point label, a drawing order, an above flag, a series
     * label and its points. zIndex and isAbove are boxed and may be null, so reading them as
     * primitives without a check throws NullPointerException.
     */
    public static class SeriesObject implements Serializable {
        private String color;
        private String pointLabel;
        private Integer zIndex;
        private Boolean isAbove;
        private String seriesLabel;
        private ArrayList<PointObject> points;

        public SeriesObject(String color, String pointLabel, Integer zIndex, Boolean isAbove, String seriesLabel, ArrayList<PointObject> points) {
            this.color = color;
            this.pointLabel = pointLabel;
            this.zIndex = zIndex;
            this.isAbove = isAbove;
            this.seriesLabel = seriesLabel;
            this.points = points;
        }

        public String getColor() {
            return color;
        }

        public String getPointLabel() {
            return pointLabel;
        }

        public Integer getzIndex() {
            return zIndex;
        }

        public Boolean getIsAbove() {
            return isAbove;
        }

        public String getSeriesLabel() {
            return seriesLabel;
        }

        public ArrayList<PointObject> getPoints() {
            return points;
        }
    }

    /**
     * A colour, key, name and value, all strings and all with setters, so a Series can be changed
     * after construction. It is not a BaseFeedItem and has no type tag.
     */
    public static class Series implements Serializable {
        private String color;
        private String key;
        private String name;
        private String value;

        public Series(String color, String key, String name, String value) {
            this.color = color;
            this.key = key;
            this.name = name;
            this.value = value;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Primitive doubles, so a point never holds null. Both coordinates are fixed in the
     * constructor and have no setters.
     */
    public static class PointObject implements Serializable {
        private double x;
        private double y;

        public PointObject(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }

    /**
     * Three independent lists of Section cells under SECTION_TABLE_3. The lists need not be the
     * same length. The constructor takes title first even though the field is declared last.
     */
    public static class SectionTable3 extends BaseFeedItem implements Serializable {
        private ArrayList<Section> section1;
        private ArrayList<Section> section2;
        private ArrayList<Section> section3;
        private String title;

        public SectionTable3(String title, ArrayList<Section> section1, ArrayList<Section> section2, ArrayList<Section> section3) {
            super(FeedItemDisplayFragment.FeedItemType.SECTION_TABLE_3);
            this.section1 = section1;
            this.section2 = section2;
            this.section3 = section3;
            this.title = title;
        }

        public ArrayList<Section> getSection1() {
            return section1;
        }

        public ArrayList<Section> getSection2() {
            return section2;
        }

        public ArrayList<Section> getSection3() {
            return section3;
        }

        public String getTitle() {
            return title;
        }

        /**
         * One cell of a SectionTable3: a label and a value, each paired with its own colour
         * string. All four are stored as given, with no parsing of the colours.
         */
        public static class Section implements Serializable {

            private String sectionLabel;
            private String labelColor;
            private String value;
            private String valueColor;

            public Section(String sectionLabel, String labelColor, String value, String valueColor) {
                this.sectionLabel = sectionLabel;
                this.labelColor = labelColor;
                this.value = value;
                this.valueColor = valueColor;
            }

            public String getSectionLabel() {
                return sectionLabel;
            }

            public String getLabelColor() {
                return labelColor;
            }

            public String getValue() {
                return value;
            }

            public String getValueColor() {
                return valueColor;
            }
        }
    }

    /**
     * A bar graph under BAR_GRAPH_DETAIL with two numeric values, a caption and three label,
     * colour and value triples. The constructor takes title as its last argument, after the third
     * triple, unlike most items here that take it first. Passing arguments in field declaration
     * order would shift every value by one position.
     */
    public static class DetailedBarGraph extends BaseFeedItem implements Serializable {

        private String title;
        private String valueText;
        /**
         * Boxed Doubles that may be null. The three fieldValue strings are separate display text
         * and are not derived from these numbers.
         */
        private Double valueOne;
        private Double valueTwo;
        private String fieldLabel1;
        private String fieldColor1;
        private String fieldValue1;
        private String fieldLabel2;
        private String fieldColor2;
        private String fieldValue2;
        private String fieldLabel3;
        private String fieldColor3;
        private String fieldValue3;

        public DetailedBarGraph(String valueText, Double valueOne, Double valueTwo, String fieldLabel1, String fieldColor1, String fieldValue1, String fieldLabel2, String fieldColor2, String fieldValue2, String fieldLabel3, String fieldColor3, String fieldValue3, String title) {
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_DETAIL);
            this.title = title;
            this.valueText = valueText;
            this.valueOne = valueOne;
            this.valueTwo = valueTwo;
            this.fieldLabel1 = fieldLabel1;
            this.fieldColor1 = fieldColor1;
            this.fieldValue1 = fieldValue1;
            this.fieldLabel2 = fieldLabel2;
            this.fieldColor2 = fieldColor2;
            this.fieldValue2 = fieldValue2;
            this.fieldLabel3 = fieldLabel3;
            this.fieldColor3 = fieldColor3;
            this.fieldValue3 = fieldValue3;
        }

        public String getTitle() {
            return title;
        }

        public String getValueText() {
            return valueText;
        }

        public Double getValueOne() {
            return valueOne;
        }

        public Double getValueTwo() {
            return valueTwo;
        }

        public String getFieldLabel1() {
            return fieldLabel1;
        }

        public String getFieldColor1() {
            return fieldColor1;
        }

        public String getFieldValue1() {
            return fieldValue1;
        }

        public String getFieldLabel2() {
            return fieldLabel2;
        }

        public String getFieldColor2() {
            return fieldColor2;
        }

        public String getFieldValue2() {
            return fieldValue2;
        }

        public String getFieldLabel3() {
            return fieldLabel3;
        }

        public String getFieldColor3() {
            return fieldColor3;
        }

        public String getFieldValue3() {
            return fieldValue3;
        }
    }

    /**
     * A shot chart under SHOT_CHART: a title, a value string, the goal data and three fields, each
     * with a label, a label colour, a value and a value colour. The constructor takes title, value
     * and goals first, then the four strings of field one, two and three in that same order.
     */
    public static class ShotChart extends BaseFeedItem implements Serializable {

        private String title, value;
        /**
         * A list of lists of Doubles. The class fixes neither the length of an inner list nor what
         * each entry means, and it stores the outer list by reference.
         */
        private ArrayList<ArrayList<Double>> goals;

        private String fieldOneLabel;
        private String fieldOneLabelColor;
        private String fieldOneValue;
        private String fieldOneValueColor;

        private String fieldTwoLabel;
        private String fieldTwoLabelColor;
        private String fieldTwoValue;
        private String fieldTwoValueColor;

        private String fieldThreeLabel;
        private String fieldThreeLabelColor;
        private String fieldThreeValue;
        private String fieldThreeValueColor;

        public ShotChart(String title, String value, ArrayList<ArrayList<Double>> goals, String fieldOneLabel, String fieldOneLabelColor, String fieldOneValue, String fieldOneValueColor, String fieldTwoLabel, String fieldTwoLabelColor, String fieldTwoValue, String fieldTwoValueColor, String fieldThreeLabel, String fieldThreeLabelColor, String fieldThreeValue, String fieldThreeValueColor) {
            super(FeedItemDisplayFragment.FeedItemType.SHOT_CHART);
            this.title = title;
            this.value = value;
            this.goals = goals;
            this.fieldOneLabel = fieldOneLabel;
            this.fieldOneLabelColor = fieldOneLabelColor;
            this.fieldOneValue = fieldOneValue;
            this.fieldOneValueColor = fieldOneValueColor;
            this.fieldTwoLabel = fieldTwoLabel;
            this.fieldTwoLabelColor = fieldTwoLabelColor;
            this.fieldTwoValue = fieldTwoValue;
            this.fieldTwoValueColor = fieldTwoValueColor;
            this.fieldThreeLabel = fieldThreeLabel;
            this.fieldThreeLabelColor = fieldThreeLabelColor;
            this.fieldThreeValue = fieldThreeValue;
            this.fieldThreeValueColor = fieldThreeValueColor;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public ArrayList<ArrayList<Double>> getGoals() {
            return goals;
        }

        public String getFieldOneLabel() {
            return fieldOneLabel;
        }

        public String getFieldOneLabelColor() {
            return fieldOneLabelColor;
        }

        public String getFieldOneValue() {
            return fieldOneValue;
        }

        public String getFieldOneValueColor() {
            return fieldOneValueColor;
        }

        public String getFieldTwoLabel() {
            return fieldTwoLabel;
        }

        public String getFieldTwoLabelColor() {
            return fieldTwoLabelColor;
        }

        public String getFieldTwoValue() {
            return fieldTwoValue;
        }

        public String getFieldTwoValueColor() {
            return fieldTwoValueColor;
        }

        public String getFieldThreeLabel() {
            return fieldThreeLabel;
        }

        public String getFieldThreeLabelColor() {
            return fieldThreeLabelColor;
        }

        public String getFieldThreeValue() {
            return fieldThreeValue;
        }

        public String getFieldThreeValueColor() {
            return fieldThreeValueColor;
        }

    }

    /**
     * A titled player figure under PLAYER_MAP with four fixed parts: left, right, head and body.
     * Each part is a PlayerMapBodyPart and may be null.
     */
    public static class PlayerMap extends BaseFeedItem implements Serializable {

        private String title;
        private PlayerMapBodyPart leftPart;
        private PlayerMapBodyPart rightPart;
        private PlayerMapBodyPart headPart;
        private PlayerMapBodyPart bodyPart;

        public PlayerMap(String title, PlayerMapBodyPart leftPart, PlayerMapBodyPart rightPart, PlayerMapBodyPart headPart, PlayerMapBodyPart bodyPart) {
            super(FeedItemDisplayFragment.FeedItemType.PLAYER_MAP);
            this.title = title;
            this.leftPart = leftPart;
            this.rightPart = rightPart;
            this.headPart = headPart;
            this.bodyPart = bodyPart;
        }

        public String getTitle() {
            return title;
        }

        public PlayerMapBodyPart getLeftPart() {
            return leftPart;
        }

        public PlayerMapBodyPart getRightPart() {
            return rightPart;
        }

        public PlayerMapBodyPart getHeadPart() {
            return headPart;
        }

        public PlayerMapBodyPart getBodyPart() {
            return bodyPart;
        }

        /**
         * One part of a PlayerMap: a value string, its colour and a scoredWith flag. The flag is a
         * boxed Boolean, so it may be null, and unboxing it directly in a condition then throws
         * NullPointerException.
         */
        public static class PlayerMapBodyPart implements Serializable {
            private String bodyValue;
            private String valueColor;
            private Boolean scoredWith;

            public PlayerMapBodyPart(String bodyValue, String valueColor, Boolean scoredWith) {
                this.bodyValue = bodyValue;
                this.valueColor = valueColor;
                this.scoredWith = scoredWith;
            }

            public String getBodyValue() {
                return bodyValue;
            }

            public String getValueColor() {
                return valueColor;
            }

            public Boolean getScoredWith() {
                return scoredWith;
            }
        }
    }

    /**
     * Places two items side by side under SPLIT_2X1 and records each child's side by changing the
     * child's own isLeft flag. getLeftItem and getRightItem return the same objects that were
     * passed in.
     */
    public static class Split2x1 extends BaseFeedItem implements Serializable {
        private BaseFeedItem leftItem;
        private BaseFeedItem rightItem;
        /**
         * Not set by the constructor; it stays null until setTitle is called.
         */
        private String title;

        public Split2x1(BaseFeedItem leftItem, BaseFeedItem rightItem) {
            super(FeedItemDisplayFragment.FeedItemType.SPLIT_2X1);
            this.leftItem = leftItem;
            // setLeft changes the passed item itself, so the same object placed elsewhere keeps
            // the left flag. A null leftItem throws NullPointerException here, before rightItem is
            // stored.
            this.leftItem.setLeft();
            this.rightItem = rightItem;
            // If the same object is passed as both children, this second call runs last and the
            // item ends up with isLeft false. A null rightItem throws NullPointerException here.
            this.rightItem.setRight();
        }

        public BaseFeedItem getLeftItem() {
            return leftItem;
        }

        public BaseFeedItem getRightItem() {
            return rightItem;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Home and away team ids, as ints, plus a list of TrendPeriod rows under TREND_GRAPH_2. The
     * list is kept by reference and its length is not checked.
     */
    public static class TrendGraph2 extends BaseFeedItem implements Serializable {

        private int homeTeamId;
        private int awayTeamId;
        private ArrayList<TrendPeriod> periods;

        public TrendGraph2(int homeTeamId, int awayTeamId, ArrayList<TrendPeriod> periods) {
            super(FeedItemDisplayFragment.FeedItemType.TREND_GRAPH_2);
            this.homeTeamId = homeTeamId;
            this.awayTeamId = awayTeamId;
            this.periods = periods;
        }

        public int getHomeTeamId() {
            return homeTeamId;
        }

        public int getAwayTeamId() {
            return awayTeamId;
        }

        public ArrayList<TrendPeriod> getPeriods() {
            return periods;
        }
    }

    /**
     * One period of a TrendGraph2. The home and away numbers are primitive doubles, so they are
     * never null, and each has a separate text form that is stored as given and not derived from
     * the number.
     */
    public static class TrendPeriod implements Serializable {

        private String title;
        private double homeValue;
        private double awayValue;
        private String homeTextValue;
        private String awayTextValue;

        public TrendPeriod(String title, double homeValue, double awayValue, String homeTextValue, String awayTextValue) {
            this.title = title;
            this.homeValue = homeValue;
            this.awayValue = awayValue;
            this.homeTextValue = homeTextValue;
            this.awayTextValue = awayTextValue;
        }

        public String getTitle() {
            return title;
        }

        public double getHomeValue() {
            return homeValue;
        }

        public double getAwayValue() {
            return awayValue;
        }

        public String getHomeTextValue() {
            return homeTextValue;
        }

        public String getAwayTextValue() {
            return awayTextValue;
        }

    }

    /**
     * Carries no data beyond its SPLIT_2X1_PADDING tag.
     */
    public static class Split2x1Padding extends BaseFeedItem implements Serializable {
        public Split2x1Padding() {
            super(FeedItemDisplayFragment.FeedItemType.SPLIT_2X1_PADDING);
        }
    }

    /**
     * An untagged helper for QuadrantGraph: a text and a boxed Double value that may be null.
     */
    public static class Quadrant implements Serializable {

        private String text;
        private Double value;

        public Quadrant(String text, Double value) {
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public Double getValue() {
            return value;
        }

    }

    /**
     * A titled graph under QUADRANT_GRAPH with a value string, a boxed maxValue and a list of
     * Quadrant entries. The four position getters read fixed indexes of that list.
     */
    public static class QuadrantGraph extends BaseFeedItem implements Serializable {

        private String title;
        private String value;
        private Double maxValue;
        private ArrayList<Quadrant> quadrants;

        public QuadrantGraph(String title, String value, Double maxValue, ArrayList<Quadrant> quadrants) {
            super(FeedItemDisplayFragment.FeedItemType.QUADRANT_GRAPH);
            this.title = title;
            this.value = value;
            this.maxValue = maxValue;
            this.quadrants = quadrants;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        public ArrayList<Quadrant> getQuadrants() {
            return quadrants;
        }

        /**
         * The four position getters read fixed indexes: 0 is top, 1 right, 2 bottom and 3 left.
         * The quadrants list must therefore be built in that clockwise order with at least four
         * entries. With only three entries, getQuadrantLeft throws IndexOutOfBoundsException, and
         * a null list makes every position getter throw NullPointerException.
         */
        public Quadrant getQuadrantTop() {
            return quadrants.get(0);
        }

        public Quadrant getQuadrantRight() {
            return quadrants.get(1);
        }

        public Quadrant getQuadrantBottom() {
            return quadrants.get(2);
        }

        public Quadrant getQuadrantLeft() {
            return quadrants.get(3);
        }

    }

    /**
     * Left and right bars under BAR_GRAPH_2, each with a display string, a boxed Double and an
     * optional sub-text. The two constructors differ only in whether the sub-texts are supplied.
     */
    public static class BarGraph2 extends BaseFeedItem implements Serializable {

        private String title;
        private String leftChartTextValue;
        private String rightChartTextValue;
        private Double leftChartValue;
        private Double rightChartValue;
        /**
         * Set only by the seven-argument constructor. With the five-argument form both stay null,
         * and readers must handle that.
         */
        private String leftChartSubTextValue;
        private String rightChartSubTextValue;

        /**
         * Delegates to the five-argument constructor for the tag and the shared fields, then fills
         * in the two sub-texts. Because this() must come first, the tag is always set before the
         * sub-texts.
         */
        public BarGraph2(String title, String leftChartTextValue, String rightChartTextValue, Double leftChartValue, Double rightChartValue, String leftChartSubTextValue, String rightChartSubTextValue) {
            this(title, leftChartTextValue, rightChartTextValue, leftChartValue, rightChartValue);
            this.leftChartSubTextValue = leftChartSubTextValue;
            this.rightChartSubTextValue = rightChartSubTextValue;
        }

        public BarGraph2(String title, String leftChartTextValue, String rightChartTextValue, Double leftChartValue, Double rightChartValue) {
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_2);
            this.title = title;
            this.leftChartTextValue = leftChartTextValue;
            this.rightChartTextValue = rightChartTextValue;
            this.leftChartValue = leftChartValue;
            this.rightChartValue = rightChartValue;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftChartTextValue() {
            return leftChartTextValue;
        }

        public String getRightChartTextValue() {
            return rightChartTextValue;
        }

        public Double getLeftChartValue() {
            return leftChartValue;
        }

        public Double getRightChartValue() {
            return rightChartValue;
        }

        public String getLeftChartSubTextValue() {
            return leftChartSubTextValue;
        }

        public String getRightChartSubTextValue() {
            return rightChartSubTextValue;
        }

    }

    /**
     * Has the same five fields as the short BarGraph2 but a different tag, BAR_GRAPH_SPLIT, and no
     * sub-texts, so it draws as a separate layout from the same shape of data.
     */
    public static class BarGraphSplit extends BaseFeedItem implements Serializable {

        private String title;
        private String leftChartTextValue;
        private String rightChartTextValue;
        private Double leftChartValue;
        private Double rightChartValue;

        public BarGraphSplit(String title, String leftChartTextValue, String rightChartTextValue, Double leftChartValue, Double rightChartValue) {
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_SPLIT);
            this.title = title;
            this.leftChartTextValue = leftChartTextValue;
            this.rightChartTextValue = rightChartTextValue;
            this.leftChartValue = leftChartValue;
            this.rightChartValue = rightChartValue;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftChartTextValue() {
            return leftChartTextValue;
        }

        public String getRightChartTextValue() {
            return rightChartTextValue;
        }

        public Double getLeftChartValue() {
            return leftChartValue;
        }

        public Double getRightChartValue() {
            return rightChartValue;
        }

    }

    /**
     * Three fixed GridNumberSection cells under NUMBER_GRID_3. Unlike GridNumber2 and GridNumber1,
     * it has no setters, so its cells are fixed once built.
     */
    public static class GridNumber3 extends BaseFeedItem implements Serializable {
        private GridNumberSection section0;
        private GridNumberSection section1;
        private GridNumberSection section2;

        public GridNumber3(GridNumberSection section0, GridNumberSection section1, GridNumberSection section2) {
            super(FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_3);
            this.section0 = section0;
            this.section1 = section1;
            this.section2 = section2;
        }

        public GridNumberSection getSection0() {
            return section0;
        }

        public GridNumberSection getSection1() {
            return section1;
        }

        public GridNumberSection getSection2() {
            return section2;
        }
    }

    /**
     * Two GridNumberSection cells, with setters, so either cell can be replaced after construction
     * without changing the type tag.
     */
    public static class GridNumber2 extends BaseFeedItem implements Serializable {
        private GridNumberSection section0;
        private GridNumberSection section1;

        public GridNumber2(GridNumberSection section0, GridNumberSection section1) {
            // Fixes the tag to NUMBER_GRID_2 by delegating to the constructor below.
            this(FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_2, section0, section1);
        }

        /**
         * Lets another tag reuse the two-cell layout. Any FeedItemType is accepted, including
         * null, and getType then returns whatever was passed.
         */
        public GridNumber2(FeedItemType type, GridNumberSection section0, GridNumberSection section1) {
            super(type);
            this.section0 = section0;
            this.section1 = section1;
        }

        public GridNumberSection getSection0() {
            return section0;
        }

        public void setSection0(GridNumberSection section0) {
            this.section0 = section0;
        }

        public GridNumberSection getSection1() {
            return section1;
        }

        public void setSection1(GridNumberSection section1) {
            this.section1 = section1;
        }
    }

    /**
     * One GridNumberSection cell under NUMBER_GRID_1. It can be replaced through setSection0.
     */
    public static class GridNumber1 extends BaseFeedItem implements Serializable {
        private GridNumberSection section0;

        public GridNumber1(GridNumberSection section0) {
            super(FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_1);
            this.section0 = section0;
        }

        public GridNumberSection getSection0() {
            return section0;
        }

        public void setSection0(GridNumberSection section0) {
            this.section0 = section0;
        }
    }

    /**
     * An untagged cell shared by the GridNumber items and DraftstarsPlayer: a label and a value,
     * each with a colour, plus an optional image and sub-value with their own colour.
     */
    public static class GridNumberSection implements Serializable {
        private String label;
        private String labelColor;
        private String value;
        private String valueColor;
        private String valueImage;
        private String subValue;
        private String subValueColor;

        /**
         * Leaves valueImage, subValue and subValueColor null, so readers must treat all three as
         * optional.
         */
        public GridNumberSection(String label, String labelColor, String value, String valueColor) {
            this.label = label;
            this.labelColor = labelColor;
            this.value = value;
            this.valueColor = valueColor;
        }

        /**
         * The argument order puts valueImage before valueColor, which differs from the
         * four-argument form and from the field order. It delegates the first four fields, then
         * sets the image and the sub-value pair.
         */
        public GridNumberSection(String label, String labelColor, String value, String valueImage, String valueColor, String subValue, String subValueColor) {
            this(label, labelColor, value, valueColor);
            this.valueImage = valueImage;
            this.subValue = subValue;
            this.subValueColor = subValueColor;
        }

        public String getLabel() {
            return label;
        }

        public String getLabelColor() {
            return labelColor;
        }

        public String getValue() {
            return value;
        }

        public String getValueImage() {
            return valueImage;
        }

        public void setValueImage(String valueImage) {
            this.valueImage = valueImage;
        }

        public String getValueColor() {
            return valueColor;
        }

        public String getSubValue() {
            return subValue;
        }

        public void setSubValue(String subValue) {
            this.subValue = subValue;
        }

        public String getSubValueColor() {
            return subValueColor;
        }

        public void setSubValueColor(String subValueColor) {
            this.subValueColor = subValueColor;
        }
    }

    /**
     * A title, url and message under EXTERNAL_LINK, each stored as given, with no check that url
     * is non-null.
     */
    public static class ExternalLink extends BaseFeedItem implements Serializable {
        private String title;
        private String url;
        private String message;

        public ExternalLink(String title, String url, String message) {
            super(FeedItemDisplayFragment.FeedItemType.EXTERNAL_LINK);
            this.title = title;
            this.url = url;
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Body text with an optional heading under TEXT_BLOCK.
     */
    public static class TextBlock extends BaseFeedItem implements Serializable {
        private String text;
        private String heading;

        /**
         * Delegates with a null heading, so getHeading returns null for text-only blocks.
         */
        public TextBlock(String text) {
            this(text, null);
        }

        public TextBlock(String text, String heading) {
            super(FeedItemDisplayFragment.FeedItemType.TEXT_BLOCK);
            this.text = text;
            this.heading = heading;
        }

        public String getText() {
            return text;
        }

        public String getHeading() {
            return heading;
        }
    }

    /**
     * Created empty under the AD tag and filled through setters. All three fields stay null until
     * set, so the item is incomplete until the caller sets an ad id.
     */
    public static class AdItem extends BaseFeedItem implements Serializable {
        private String adTag;
        private String adUnitId;
        /**
         * Serializing an AdItem with a non-null bannerList succeeds only if the list and its
         * SettingsResponse.Banner elements are themselves serializable.
         */
        private List<SettingsResponse.Banner> bannerList;

        public AdItem() {
            super(FeedItemDisplayFragment.FeedItemType.AD);
        }

        /**
         * Prefers adTag and falls back to adUnitId. If both are set, it returns the tag; if adTag
         * is null, it returns the unit id; if both are null, it returns null. Only null counts as
         * missing, so any non-null adTag wins.
         */
        public String getAdItemId() {
            return adTag != null ? adTag : adUnitId;
        }

        public String getAdTag() {
            return adTag;
        }

        public void setAdTag(String adTag) {
            this.adTag = adTag;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public List<SettingsResponse.Banner> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<SettingsResponse.Banner> bannerList) {
            this.bannerList = bannerList;
        }
    }

    /**
     * A title under SECTION_HEADER with an isCentered flag that is stored as given and read
     * through isCentered().
     */
    public static class SectionHeader extends BaseFeedItem implements Serializable {
        private String title;
        private boolean isCentered;

        public SectionHeader(String title, boolean isCentered) {
            super(FeedItemDisplayFragment.FeedItemType.SECTION_HEADER);
            this.title = title;
            this.isCentered = isCentered;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCentered() {
            return isCentered;
        }
    }


    /**
     * A split bar under BAR_GRAPH_5 with a label and a value string for each side and a boxed
     * chartSplit that may be null. Nothing here ties chartSplit to the two value strings.
     */
    public static class BarGraph5 extends BaseFeedItem implements Serializable {
        private String title;
        private String leftChartTextLabel;
        private String rightChartTextLabel;
        private String leftChartTextValue;
        private String rightChartTextValue;
        private Double chartSplit;

        public BarGraph5(String title, String leftChartTextLabel, String rightChartTextLabel, String leftChartTextValue, String rightChartTextValue, Double chartSplit) {
            super(FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_5);
            this.title = title;
            this.leftChartTextLabel = leftChartTextLabel;
            this.rightChartTextLabel = rightChartTextLabel;
            this.leftChartTextValue = leftChartTextValue;
            this.rightChartTextValue = rightChartTextValue;
            this.chartSplit = chartSplit;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftChartTextLabel() {
            return leftChartTextLabel;
        }

        public String getRightChartTextLabel() {
            return rightChartTextLabel;
        }

        public String getLeftChartTextValue() {
            return leftChartTextValue;
        }

        public String getRightChartTextValue() {
            return rightChartTextValue;
        }

        public Double getChartSplit() {
            return chartSplit;
        }
    }

    /**
     * A titled radial graph under RADIAL_GRAPH_2 with one caption and one boxed Double value that
     * may be null.
     */
    public static class RadialGraph2 extends BaseFeedItem implements Serializable {
        private String title;
        private String graphText;
        private Double graphValue;

        public RadialGraph2(String title, String graphText, Double graphValue) {
            super(FeedItemDisplayFragment.FeedItemType.RADIAL_GRAPH_2);
            this.title = title;
            this.graphText = graphText;
            this.graphValue = graphValue;
        }

        public String getTitle() {
            return title;
        }

        public String getGraphText() {
            return graphText;
        }

        public Double getGraphValue() {
            return graphValue;
        }
    }

    /**
     * Odds for one match under ODDS_MATCH: home, away and draw prices, each with a title, plus a
     * link, a logo id and a region restriction. Only drawOddsTitle has a setter.
     */
    public static class OddsMatch extends BaseFeedItem implements Serializable {

        /**
         * The two restriction values named in this class. restrictionType is stored as given and
         * is never compared with them here, so any allow or deny check is made by the reader.
         */
        public static String RESTRICTION_ALLOW = "allow";
        public static String RESTRICTION_DENY = "deny";

        private String title;
        private String url;
        private String logoImageID;
        private String homeOdds;
        private String awayOdds;
        private String drawOdds;
        private String awayOddsTitle;
        private String homeOddsTitle;
        private String drawOddsTitle;
        private String restrictionType;
        private List<String> restrictionRegions;

        /**
         * Takes homeOddsTitle before awayOddsTitle, while the fields are declared the other way
         * round. Assignment is by name, so only the order at the call site matters.
         */
        public OddsMatch(String title, String url, String logoImageID, String homeOdds, String awayOdds, String drawOdds, String homeOddsTitle, String awayOddsTitle, String drawOddsTitle, String restrictionType, List<String> restrictionRegions) {
            super(FeedItemDisplayFragment.FeedItemType.ODDS_MATCH);
            this.title = title;
            this.url = url;
            this.logoImageID = logoImageID;
            this.homeOdds = homeOdds;
            this.awayOdds = awayOdds;
            this.drawOdds = drawOdds;
            this.awayOddsTitle = awayOddsTitle;
            this.homeOddsTitle = homeOddsTitle;
            this.drawOddsTitle = drawOddsTitle;
            this.restrictionType = restrictionType;
            this.restrictionRegions = restrictionRegions;
        }

        public String getDrawOdds() {
            return drawOdds;
        }

        public String getDrawOddsTitle() {
            return drawOddsTitle;
        }

        public void setDrawOddsTitle(String drawOddsTitle) {
            this.drawOddsTitle = drawOddsTitle;
        }

        public String getAwayOddsTitle() {
            return awayOddsTitle;
        }

        public String getHomeOddsTitle() {
            return homeOddsTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getLogoImageID() {
            return logoImageID;
        }

        public String getHomeOdds() {
            return homeOdds;
        }

        public String getAwayOdds() {
            return awayOdds;
        }

        public String getRestrictionType() {
            return restrictionType;
        }

        public List<String> getRestrictionRegions() {
            return restrictionRegions;
        }
    }

    public static class OddsMatchSlip extends BaseFeedItem implements Serializable {

        /**
         * Grouped declarations: the left and draw groups declare title, odds and URL in that
         * order, while the right group declares the odds before the title.
         */
        private String matchId, title, tracking,
                leftOddsTitle, leftOdds, leftOddsURL,
                color,
                drawOddsTitle, drawOdds, drawOddsURL,
                rightOdds, rightOddsTitle, rightOddsURL,
                image, imageUrl, restrictionType, after;
        /**
         * Passed and stored by reference, so later changes by the caller change the item's
         * restriction.
         */
        private List<String> restrictionRegions;

        /**
         * The argument order is not uniform. The left and draw groups go title, odds, URL, but the
         * right group goes odds, title, URL, so writing a call to match the left pattern would put
         * values in the wrong fields. restrictionRegions is the last argument even though after is
         * assigned after it.
         */
        public OddsMatchSlip(String matchId, String title, String tracking,
                             String leftOddsTitle, String leftOdds, String leftOddsURL,
                             String color,
                             String drawOddsTitle, String drawOdds, String drawOddsURL,
                             String rightOdds, String rightOddsTitle, String rightOddsURL, String image, String imageUrl,
                             String restrictionType,
                             String after,
                             List<String> restrictionRegions) {
            super(FeedItemDisplayFragment.FeedItemType.ODDS_MATCH_SLIP);
            this.matchId = matchId;
            this.title = title;
            this.tracking = tracking;
            this.leftOddsTitle = leftOddsTitle;
            this.leftOdds = leftOdds;
            this.leftOddsURL = leftOddsURL;
            this.color = color;
            this.drawOddsTitle = drawOddsTitle;
            this.drawOdds = drawOdds;
            this.drawOddsURL = drawOddsURL;
            this.rightOdds = rightOdds;
            this.rightOddsTitle = rightOddsTitle;
            this.rightOddsURL = rightOddsURL;
            this.image = image;
            this.imageUrl = imageUrl;
            this.restrictionType = restrictionType;
            this.restrictionRegions = restrictionRegions;
            this.after = after;
        }

        public String getTitle() {
            return title;
        }

        public String getTracking() {
            return tracking;
        }

        public String getLeftOddsTitle() {
            return leftOddsTitle;
        }

        public String getLeftOdds() {
            return leftOdds;
        }

        public String getLeftOddsURL() {
            return leftOddsURL;
        }

        public String getColor() {
            return color;
        }

        public String getDrawOddsTitle() {
            return drawOddsTitle;
        }

        public String getDrawOdds() {
            return drawOdds;
        }

        public String getDrawOddsURL() {
            return drawOddsURL;
        }

        public String getRightOdds() {
            return rightOdds;
        }

        public String getRightOddsTitle() {
            return rightOddsTitle;
        }

        public String getRightOddsURL() {
            return rightOddsURL;
        }

        public String getImage() {
            return image;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRestrictionType() {
            return restrictionType;
        }

        public String getAfter() {
            return after;
        }

        public void setAfter(String after) {
            this.after = after;
        }

        public List<String> getRestrictionRegions() {
            return restrictionRegions;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }
    }

    /**
     * A title, subtitle, date and url under DRAFTSTARS. The date is an unparsed String.
     */
    public static class Draftstars extends BaseFeedItem implements Serializable {
        private String title;
        private String subtitle;
        private String date;
        private String url;

        public Draftstars(String title, String subtitle, String date, String url) {
            super(FeedItemDisplayFragment.FeedItemType.DRAFTSTARS);
            this.title = title;
            this.subtitle = subtitle;
            this.date = date;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }
    }


    /**
     * Pairs a text and a url with two GridNumberSection cells under DRAFTSTARS_PLAYER. The section
     * getters are declared ahead of the fields, which Java allows.
     */
    public static class DraftstarsPlayer extends BaseFeedItem implements Serializable {

        public GridNumberSection getSection0() {
            return section0;
        }

        public GridNumberSection getSection1() {
            return section1;
        }

        private String text, url;
        private GridNumberSection section0;
        private GridNumberSection section1;

        public DraftstarsPlayer(String text, String url, GridNumberSection section0, GridNumberSection section1) {
            super(FeedItemDisplayFragment.FeedItemType.DRAFTSTARS_PLAYER);
            this.text = text;
            this.url = url;
            this.section0 = section0;
            this.section1 = section1;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * A single price under ODDS_PLAYER: image, tracking value, colour, description, odds value,
     * url and the same restriction pair as OddsMatch and OddsMatchSlip. All fields are set once
     * and have no setters.
     */
    public static class Odds extends BaseFeedItem implements Serializable {

        private String image, tracking, color, oddsDescription, oddsValue, url, restrictionType;
        private List<String> restrictionRegions;

        public Odds(String image, String tracking, String color, String oddsDescription, String oddsValue, String url, String restrictionType, List<String> restrictionRegions) {
            super(FeedItemDisplayFragment.FeedItemType.ODDS_PLAYER);
            this.image = image;
            this.tracking = tracking;
            this.color = color;
            this.oddsDescription = oddsDescription;
            this.oddsValue = oddsValue;
            this.url = url;
            this.restrictionType = restrictionType;
            this.restrictionRegions = restrictionRegions;
        }

        public String getImage() {
            return image;
        }

        public String getTracking() {
            return tracking;
        }

        public String getColor() {
            return color;
        }

        public String getOddsDescription() {
            return oddsDescription;
        }

        public String getOddsValue() {
            return oddsValue;
        }

        public String getUrl() {
            return url;
        }

        public String getRestrictionType() {
            return restrictionType;
        }

        public List<String> getRestrictionRegions() {
            return restrictionRegions;
        }
    }


    /**
     * Tagged PLAYER. playerId and teamId are boxed and may be null. The constructor takes
     * playerId, teamId and then subText, even though subText is assigned first.
     */
    public static class PlayerStat extends BaseFeedItem implements Serializable {

        private String subText;
        private Integer playerId;
        private Integer teamId;

        public PlayerStat(Integer playerId, Integer teamId, String subText) {
            super(FeedItemDisplayFragment.FeedItemType.PLAYER);
            this.subText = subText;
            this.playerId = playerId;
            this.teamId = teamId;
        }

        public String getSubText() {
            return subText;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public Integer getTeamId() {
            return teamId;
        }
    }


    /**
     * Passes a null tag, so getType returns null. values and titles are two separate lists, and
     * nothing here checks that they are the same length before readers pair them by index.
     */
    public static class PlayerTopPerformer extends BaseFeedItem implements Serializable {

        private Integer playerId;
        private String subText;
        private List<String> values;
        private List<String> titles;

        public PlayerTopPerformer(Integer playerId, String subText, List<String> values, List<String> titles) {
            super(null);
            this.playerId = playerId;
            this.subText = subText;
            this.values = values;
            this.titles = titles;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public String getSubText() {
            return subText;
        }

        public List<String> getValues() {
            return values;
        }

        public List<String> getTitles() {
            return titles;
        }
    }


    /**
     * Passes a null tag and is used as a row of StandardSectionItem. The two-argument constructor
     * leaves color null. The three-argument one takes color between playerId and text, so the two
     * overloads differ in where text sits.
     */
    public static class PlayerTop extends BaseFeedItem implements Serializable {

        private Integer playerId;
        private String text;
        private String color;

        public PlayerTop(Integer playerId, String text) {
            super(null);
            this.playerId = playerId;
            this.text = text;
        }

        public PlayerTop(Integer playerId, String color, String text) {
            super(null);
            this.playerId = playerId;
            this.color = color;
            this.text = text;
        }

        public Integer getPlayerId() {
            return playerId;
        }

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * A title with a left and a right streak string under FORM. It has the same shape as Streak;
     * only the tag differs.
     */
    public static class Form extends BaseFeedItem implements Serializable {

        private String title;
        private String leftStreak;
        private String rightStreak;

        public Form(String title, String leftStreak, String rightStreak) {
            super(FeedItemDisplayFragment.FeedItemType.FORM);
            this.title = title;
            this.leftStreak = leftStreak;
            this.rightStreak = rightStreak;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftStreak() {
            return leftStreak;
        }

        public String getRightStreak() {
            return rightStreak;
        }
    }

    /**
     * Identical in fields to Form but tagged STREAK, so a consumer distinguishes the two by tag or
     * class alone.
     */
    public static class Streak extends BaseFeedItem implements Serializable {

        private String title;
        private String leftStreak;
        private String rightStreak;

        public Streak(String title, String leftStreak, String rightStreak) {
            super(FeedItemDisplayFragment.FeedItemType.STREAK);
            this.title = title;
            this.leftStreak = leftStreak;
            this.rightStreak = rightStreak;
        }

        public String getTitle() {
            return title;
        }

        public String getLeftStreak() {
            return leftStreak;
        }

        public String getRightStreak() {
            return rightStreak;
        }
    }

    /**
     * A title with left and right text under LEFT_RIGHT_TEXT. All three are stored as given.
     */
    public static class LeftRightText extends BaseFeedItem implements Serializable {

        private String title;
        private String left;
        private String right;

        public LeftRightText(String title, String left, String right) {
            super(FeedItemDisplayFragment.FeedItemType.LEFT_RIGHT_TEXT);
            this.title = title;
            this.left = left;
            this.right = right;
        }

        public String getTitle() {
            return title;
        }

        public String getLeft() {
            return left;
        }

        public String getRight() {
            return right;
        }
    }

    /**
     * A main title and column titles under TABLE_HEADER. The column list is kept by reference.
     */
    public static class TableHeader extends BaseFeedItem implements Serializable {

        private String mainTitle;
        private ArrayList<String> columnTitles;

        public TableHeader(String mainTitle, ArrayList<String> columnTitles) {
            super(FeedItemDisplayFragment.FeedItemType.TABLE_HEADER);
            this.mainTitle = mainTitle;
            this.columnTitles = columnTitles;
        }

        public ArrayList<String> getColumnTitles() {
            return columnTitles;
        }

        public String getMainTitle() {
            return mainTitle;
        }
    }

    /**
     * One row under TABLE_ROW: a label and its column values. Nothing checks the column count
     * against the columnTitles of any TableHeader.
     */
    public static class TableRow extends BaseFeedItem implements Serializable {

        private String label;
        private ArrayList<String> columns;

        public TableRow(String label, ArrayList<String> columns) {
            super(FeedItemDisplayFragment.FeedItemType.TABLE_ROW);
            this.label = label;
            this.columns = columns;
        }

        public ArrayList<String> getColumns() {
            return columns;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Wraps a list of EventListItem entries under EVENT_LIST. The list is shared with the caller
     * and may be empty or null.
     */
    public static class EventList extends BaseFeedItem implements Serializable {

        private ArrayList<EventListItem> eventList;

        public EventList(ArrayList<EventListItem> eventList) {
            super(FeedItemDisplayFragment.FeedItemType.EVENT_LIST);
            this.eventList = eventList;
        }

        public ArrayList<EventListItem> getEventList() {
            return eventList;
        }

    }

    /**
     * An untagged entry of EventList with text, sub-text and a primitive int team id, so the id is
     * never null.
     */
    public static class EventListItem implements Serializable {

        private String text;
        private String subText;
        private int teamId;

        public EventListItem(String text, String subText, int teamId) {
            this.text = text;
            this.subText = subText;
            this.teamId = teamId;
        }

        public String getText() {
            return text;
        }

        public String getSubText() {
            return subText;
        }

        public int getTeamId() {
            return teamId;
        }

    }

    /**
     * Wraps a list of PastMatchItem entries under PAST_MATCHES, stored by reference.
     */
    public static class PastMatches extends BaseFeedItem implements Serializable {

        private ArrayList<PastMatchItem> pastMatches;

        public PastMatches(ArrayList<PastMatchItem> pastMatches) {
            super(FeedItemDisplayFragment.FeedItemType.PAST_MATCHES);
            this.pastMatches = pastMatches;
        }

        public ArrayList<PastMatchItem> getPastMatches() {
            return pastMatches;
        }

    }

    /**
     * An untagged entry of PastMatches. winningTeamId is a primitive int, while result and margin
     * are display strings stored as given.
     */
    public static class PastMatchItem implements Serializable {

        private String title;
        private int winningTeamId;
        private String result;
        private String margin;

        public PastMatchItem(String title, int winningTeamId, String result, String margin) {
            this.title = title;
            this.winningTeamId = winningTeamId;
            this.result = result;
            this.margin = margin;
        }

        public String getTitle() {
            return title;
        }

        public int getWinningTeamId() {
            return winningTeamId;
        }

        public String getResult() {
            return result;
        }

        public String getMargin() {
            return margin;
        }

    }

    /**
     * A label and a number under KEY_NUMBER. The number is a String, so it can carry units or
     * formatting and is never parsed here.
     */
    public static class KeyNumber extends BaseFeedItem implements Serializable {
        private String text;
        private String number;

        public KeyNumber(String text, String number) {
            super(FeedItemDisplayFragment.FeedItemType.KEY_NUMBER);
            this.text = text;
            this.number = number;
        }

        public String getText() {
            return text;
        }

        public String getNumber() {
            return number;
        }
    }

    /**
     * Root of every feed item here. It stores the FeedItemType tag given at construction, which
     * has no setter and so cannot change, and a left or right position flag. Both fields are
     * serialized with every subclass.
     */
    public static class BaseFeedItem implements Serializable {
        private FeedItemType type;
        /**
         * Starts true, so an item that never passes through Split2x1 reports itself as left.
         */
        private boolean isLeft = true;

        public BaseFeedItem(FeedItemType type) {
            this.type = type;
        }

        public FeedItemType getType() {
            return type;
        }

        /**
         * Called by the Split2x1 constructor on its left child. setRight below is called on the
         * right child. Each call simply overwrites the flag, so the last call wins.
         */
        public void setLeft() {
            this.isLeft = true;
        }

        public void setRight() {
            this.isLeft = false;
        }

        public boolean isLeft() {
            return isLeft;
        }
    }
}
