/*
 * Turns one feed item, given as a map of keys to decoded values, into a typed view model object
 * for display. createFeedItem reads the "type" key, resolves it to a FeedItemType and runs the one
 * branch for that type, which pulls named keys out with casts and passes them to a constructor.
 * Types with no branch here go to the application's feed item module. Any exception inside a
 * branch is logged and the item comes back as null. The helpers parse venues, number-grid boxes,
 * odds and match slips, and parseOddsMatchSlipItems also stores every slip row it parses in a
 * static list that callers read through getOddsRowList.
 */
package com.telrozo.core.feed.parser;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.StatData;
import com.telrozo.core.data.types.NewsItemBody;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * All members are static, and oddsRowList is the only state. That list is shared by every caller
 * and is rebuilt on each parseOddsMatchSlipItems call, including the calls made from
 * createFeedItem for ODDS_MATCH_SLIP items.
 */
public class SMFeedItemParse {

    /**
     * Holds the rows from the most recent parseOddsMatchSlipItems call in parse order. It can
     * contain null entries for region-blocked rows. It stays null until that method or
     * setOddsRowList first runs.
     */
    private static List<VisualStatStyles.OddsMatchSlip> oddsRowList;

    /**
     * Returns the view model for one map, or null when any cast, parse or lookup in the chosen
     * branch throws. Branches are told apart by enum identity, and the result's runtime class
     * depends on the branch: SPLIT_2X1 calls this method again for its two children. Content types
     * such as TEXT, VIDEO and POLL return NewsItemBody classes, which must therefore be assignable
     * to BaseFeedItem.
     */
    public static VisualStatStyles.BaseFeedItem createFeedItem(HashMap<String, Object> tableDataDictionary) {

        try {
            FeedItemDisplayFragment.FeedItemType feedItemType = null;
            // With a null map the type stays null, so no branch matches. The call then reaches the
            // module fallback with a null type and a null map instead of failing here.
            if (tableDataDictionary != null)
                feedItemType = FeedItemDisplayFragment.getFeedItemType((String) tableDataDictionary.get("type"));
            // Values throughout are read with casts. A missing key gives null, but a value of
            // another boxed type (a Long where an Integer is cast, say) throws ClassCastException.
            // The outer catch then turns the whole item into null.
            if (feedItemType == FeedItemDisplayFragment.FeedItemType.DUGOUT) {
                String embedHash = (String) tableDataDictionary.get("embedHash");
                String image = (String) tableDataDictionary.get("image");
                return new VisualStatStyles.Dugout(embedHash, image);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.TABLE_HEADER) {
                String mainTitle = (String) tableDataDictionary.get("mainTitle");
                ArrayList<String> columnTitles = (ArrayList<String>) tableDataDictionary.get("columnTitles");
                return new VisualStatStyles.TableHeader(mainTitle, columnTitles);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_SPLIT) {
                String title = (String) tableDataDictionary.get("title");
                String leftChartTextValue = (String) tableDataDictionary.get("leftChartTextValue");
                String rightChartTextValue = (String) tableDataDictionary.get("rightChartTextValue");
                // Concatenating with "" turns either a number or a string into text, so both
                // parse. For example, Integer 42 becomes "42" and then 42.0, and "3.5" becomes
                // 3.5. A missing key becomes the text "null", which throws NumberFormatException
                // and drops this item, because this branch has no local catch.
                Double leftChartValue = Double.parseDouble("" + tableDataDictionary.get("leftChartValue"));
                Double rightChartValue = Double.parseDouble("" + tableDataDictionary.get("rightChartValue"));
                return new VisualStatStyles.BarGraphSplit(title, leftChartTextValue, rightChartTextValue, leftChartValue, rightChartValue);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.TABLE_ROW) {
                String label = (String) tableDataDictionary.get("label");
                ArrayList<String> columns = (ArrayList<String>) tableDataDictionary.get("columns");
                return new VisualStatStyles.TableRow(label, columns);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.SECTION_HEADER) {
                String title = (String) tableDataDictionary.get("title");
                // Defaults to false only when the key is absent. A key that is present but holds
                // null fails when unboxed into the primitive boolean, and the item becomes null.
                boolean isCentered = false;
                if (tableDataDictionary.containsKey("isCentered")) {
                    isCentered = (Boolean) tableDataDictionary.get("isCentered");
                }
                return new VisualStatStyles.SectionHeader(title, isCentered);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.EXTERNAL_LINK) {
                String title = (String) tableDataDictionary.get("title");
                String url = (String) tableDataDictionary.get("url");
                String message = (String) tableDataDictionary.get("message");
                return new VisualStatStyles.ExternalLink(title, url, message);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.AD || feedItemType == FeedItemDisplayFragment.FeedItemType.AD_BANNER || feedItemType == FeedItemDisplayFragment.FeedItemType.AD_MIXED) {
                // The map is serialised back to JSON text so that LoganSquare can bind it onto
                // AdItem. Every ad key is mapped by AdItem's own binding, not by code in this
                // method, and the three ad types share this one path.
                return LoganSquare.parse(new JSONObject(tableDataDictionary).toString(), VisualStatStyles.AdItem.class);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.PLAYER) {
                // Both IDs must arrive boxed as Integer. A missing ID stays null and is passed on
                // as null.
                Integer teamID = (Integer) tableDataDictionary.get("teamID");
                Integer playerID = (Integer) tableDataDictionary.get("playerID");
                String text = (String) tableDataDictionary.get("subText");

                return new VisualStatStyles.PlayerStat(playerID, teamID, text);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.TEXT_BLOCK) {
                String text = (String) tableDataDictionary.get("text");
                String heading = tableDataDictionary.containsKey("heading") ? (String) tableDataDictionary.get("heading") : null;

                // When the application is set to flip home and away teams, the body text goes
                // through UIUtils.swapRightToLeft before it is stored. The heading is left as it
                // is.
                if (SMApplicationCore.getInstance().isFlipHomeAwayTeams()) {
                    text = UIUtils.swapRightToLeft(text);
                }

                return new VisualStatStyles.TextBlock(text, heading);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.ODDS_PLAYER) {
                String image = (String) tableDataDictionary.get("image");
                String tracking = (String) tableDataDictionary.get("tracking");
                String color = (String) tableDataDictionary.get("color");
                String oddsDescription = (String) tableDataDictionary.get("oddsDescription");
                String oddsValue = (String) tableDataDictionary.get("oddsValue");
                String url = (String) tableDataDictionary.get("url");

                // Restrictions are optional. When the "restrictions" map is present, both "type"
                // and "regions" are read from it. Otherwise both stay null. No region check is
                // done here, unlike parseOddsMatchSlip, which rejects the item.
                String restrictionType = null;
                ArrayList regions = null;
                if (tableDataDictionary.containsKey("restrictions")) {
                    HashMap<String, Object> restrictions = (HashMap<String, Object>) tableDataDictionary.get("restrictions");
                    restrictionType = (String) restrictions.get("type");
                    regions = (ArrayList) restrictions.get("regions");
                }

                // Reads the same keys as parseOdds, so a change to the ODDS_PLAYER format needs
                // the same change in both places.
                return new VisualStatStyles.Odds(image, tracking, color, oddsDescription, oddsValue, url, restrictionType, regions);

            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.DRAFTSTARS_PLAYER) {
                // Both boxes are required. A missing box passes null to parseGridNumberSection,
                // which fails on its first lookup and turns this item into null.
                VisualStatStyles.GridNumberSection box1 = parseGridNumberSection((HashMap) tableDataDictionary.get("box1"));
                VisualStatStyles.GridNumberSection box2 = parseGridNumberSection((HashMap) tableDataDictionary.get("box2"));
                String text = (String) tableDataDictionary.get("text");
                String url = (String) tableDataDictionary.get("url");

                return new VisualStatStyles.DraftstarsPlayer(text, url, box1, box2);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.DRAFTSTARS) {
                String title = (String) tableDataDictionary.get("title");
                String subtitle = (String) tableDataDictionary.get("subtitle");
                String date = (String) tableDataDictionary.get("date");
                String url = (String) tableDataDictionary.get("url");

                return new VisualStatStyles.Draftstars(title, subtitle, date, url);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.ODDS_MATCH_SLIP) {
                // Delegates with no story ID. The returned slip is either the last row of an
                // "items" list or the top-level slip, and oddsRowList is overwritten as a side
                // effect.
                return parseOddsMatchSlipItems(tableDataDictionary, null);

            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.ODDS_MATCH) {
                String title = (String) tableDataDictionary.get("title");
                String url = (String) tableDataDictionary.get("url");
                String logoImageID = (String) tableDataDictionary.get("logoImageID");
                String homeOdds = (String) tableDataDictionary.get("homeOdds");
                String awayOdds = (String) tableDataDictionary.get("awayOdds");
                String drawOdds = (String) tableDataDictionary.get("drawOdds");
                String awayOddsTitle = (String) tableDataDictionary.get("awayOddsTitle");
                String homeOddsTitle = (String) tableDataDictionary.get("homeOddsTitle");
                String drawOddsTitle = (String) tableDataDictionary.get("drawOddsTitle");

                String restrictionType = null;
                ArrayList regions = null;
                // Same optional restrictions shape as ODDS_PLAYER. The values are only stored, not
                // checked.
                if (tableDataDictionary.containsKey("restrictions")) {
                    HashMap<String, Object> restrictions = (HashMap<String, Object>) tableDataDictionary.get("restrictions");
                    restrictionType = (String) restrictions.get("type");
                    regions = (ArrayList) restrictions.get("regions");
                }
                // The constructor takes the odds in home, away, draw order, then the titles in
                // home, away, draw order. Keep this order if keys are added.
                return new VisualStatStyles.OddsMatch(title, url, logoImageID, homeOdds, awayOdds, drawOdds, homeOddsTitle, awayOddsTitle, drawOddsTitle, restrictionType, regions);

            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.STREAK) {
                String title = (String) tableDataDictionary.get("title");
                String leftStreak = (String) tableDataDictionary.get("leftStreak");
                String rightStreak = (String) tableDataDictionary.get("rightStreak");

                return new VisualStatStyles.Streak(title, leftStreak, rightStreak);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.FORM) {
                String title = (String) tableDataDictionary.get("title");
                String leftStreak = (String) tableDataDictionary.get("leftStreak");
                String rightStreak = (String) tableDataDictionary.get("rightStreak");

                return new VisualStatStyles.Form(title, leftStreak, rightStreak);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.SEPERATOR) {
                // SEPERATOR, PADDING, BOTTOM_LINE and LINE carry no data, so each becomes a bare
                // BaseFeedItem tagged with its own type.
                return new VisualStatStyles.BaseFeedItem(FeedItemDisplayFragment.FeedItemType.SEPERATOR);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.PADDING) {
                return new VisualStatStyles.BaseFeedItem(FeedItemDisplayFragment.FeedItemType.PADDING);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.LEFT_RIGHT_TEXT || feedItemType == FeedItemDisplayFragment.FeedItemType.RIGHT_RIGHT_TEXT) {
                String title = (String) tableDataDictionary.get("title");
                String leftText = (String) tableDataDictionary.get("left");
                String rightText = (String) tableDataDictionary.get("right");

                return new VisualStatStyles.LeftRightText(title, leftText, rightText);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.BOTTOM_LINE) {
                return new VisualStatStyles.BaseFeedItem(FeedItemDisplayFragment.FeedItemType.BOTTOM_LINE);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.LINE) {
                return new VisualStatStyles.BaseFeedItem(FeedItemDisplayFragment.FeedItemType.LINE);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.SPLIT_2X1) {
                HashMap leftObject = (HashMap) tableDataDictionary.get("leftItem");
                HashMap rightObject = (HashMap) tableDataDictionary.get("rightItem");

                // Each child map is parsed by this same method. A child that comes back null, for
                // example one whose own parse threw, is replaced with Split2x1Padding, so the
                // split view always gets two cells.
                VisualStatStyles.BaseFeedItem left = createFeedItem(leftObject);
                VisualStatStyles.BaseFeedItem right = createFeedItem(rightObject);
                VisualStatStyles.Split2x1 splitView = new VisualStatStyles.Split2x1(left == null ? new VisualStatStyles.Split2x1Padding() : left,
                        right == null ? new VisualStatStyles.Split2x1Padding() : right);
                // The title is set after construction, so a missing "title" leaves it null without
                // affecting the children.
                splitView.setTitle((String) tableDataDictionary.get("title"));

                return splitView;

            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.EVENT_LIST) {
                // A missing "data" list yields an empty EventList instead of failing. Each event's
                // teamID must be an Integer or absent.
                ArrayList<HashMap> events = (ArrayList<HashMap>) tableDataDictionary.get("data");
                ArrayList<VisualStatStyles.EventListItem> eventList = new ArrayList<VisualStatStyles.EventListItem>();
                if (events != null) {
                    for (HashMap eventDictionary : events) {
                        Integer teamID = (Integer) eventDictionary.get("teamID");
                        String eventText = (String) eventDictionary.get("text");
                        String timeText = (String) eventDictionary.get("subText");
                        eventList.add(new VisualStatStyles.EventListItem(eventText, timeText, teamID));
                    }
                }
                return new VisualStatStyles.EventList(eventList);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.RADIAL_GRAPH_1) {
                String title = (String) tableDataDictionary.get("title");

                // All three nested maps are required: a missing "graph", "field1" or "field2"
                // makes the next lookup throw, and the item becomes null. The graph value is
                // parsed strictly, unlike RADIAL_GRAPH_2.
                HashMap graphDictionary = (HashMap) tableDataDictionary.get("graph");
                String graphText = (String) graphDictionary.get("text");
                Double graphValue = Double.parseDouble("" + graphDictionary.get("value"));

                HashMap field1Dictionary = (HashMap) tableDataDictionary.get("field1");
                String subValue1Title = (String) field1Dictionary.get("label");
                String subValue1 = (String) field1Dictionary.get("value");
                // The "color" of field1 becomes the radial colour and the "color" of field2
                // becomes the square colour, so the two fields style different parts of the graph.
                String radialColor = (String) field1Dictionary.get("color");

                HashMap field2Dictionary = (HashMap) tableDataDictionary.get("field2");
                String subValue2Title = (String) field2Dictionary.get("label");
                String subValue2 = (String) field2Dictionary.get("value");
                String squareColor = (String) field2Dictionary.get("color");

                return new VisualStatStyles.RadialGraph1(title, graphValue, graphText, subValue1Title, radialColor, subValue1, subValue2Title, squareColor, subValue2);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.RADIAL_GRAPH_2) {
                String title = (String) tableDataDictionary.get("title");

                HashMap graphDictionary = (HashMap) tableDataDictionary.get("graph");
                String graphText = (String) graphDictionary.get("text");
                // Starts at 0.0 and keeps that value if parsing fails for any reason. For example,
                // a missing "value" gives "null" text and leaves 0.0. A missing "graph" map still
                // fails on the line before.
                Double graphValue = 0.0d;
                try {
                    graphValue = Double.parseDouble("" + graphDictionary.get("value"));
                } catch (Exception e) {
                }

                return new VisualStatStyles.RadialGraph2(title, graphText, graphValue);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_2) {
                String title = (String) tableDataDictionary.get("title");
                String leftChartTextValue = (String) tableDataDictionary.get("leftChartTextValue");
                String rightChartTextValue = (String) tableDataDictionary.get("rightChartTextValue");
                // Unlike BAR_GRAPH_SPLIT, a bad or missing chart value falls back to 0.0 here
                // instead of dropping the item. For example, "n/a" gives 0.0 while the text values
                // still show.
                Double leftChartValue = 0.0d;
                try {
                    leftChartValue = Double.parseDouble("" + tableDataDictionary.get("leftChartValue"));
                } catch (NumberFormatException e) {
                }

                Double rightChartValue = 0.0d;
                try {
                    rightChartValue = Double.parseDouble("" + tableDataDictionary.get("rightChartValue"));
                } catch (NumberFormatException e) {
                }

                String leftChartSubTextValue = (String) tableDataDictionary.get("leftChartSubTextValue");
                String rightChartSubTextValue = (String) tableDataDictionary.get("rightChartSubTextValue");

                return new VisualStatStyles.BarGraph2(title, leftChartTextValue, rightChartTextValue, leftChartValue, rightChartValue, leftChartSubTextValue, rightChartSubTextValue);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_5) {
                String title = (String) tableDataDictionary.get("title");
                // The keys map crosswise: "leftChartTextTitle" fills the variable named
                // leftChartTextValue, and "leftChartTextValue" fills leftBottomCaption. The right
                // side works the same way.
                String leftChartTextValue = (String) tableDataDictionary.get("leftChartTextTitle");
                String rightChartTextValue = (String) tableDataDictionary.get("rightChartTextTitle");
                String leftBottomCaption = (String) tableDataDictionary.get("leftChartTextValue");
                String rightBottomCaption = (String) tableDataDictionary.get("rightChartTextValue");
                // 0.0 is used only when "chartSplit" is absent or null. Text that is present but
                // not a number still throws and drops the item.
                Double chartSplit = 0.0;
                if (tableDataDictionary.get("chartSplit") != null)
                    chartSplit = Double.parseDouble("" + tableDataDictionary.get("chartSplit"));

                return new VisualStatStyles.BarGraph5(title, leftChartTextValue, rightChartTextValue, leftBottomCaption, rightBottomCaption, chartSplit);
            }

            else if (feedItemType == FeedItemDisplayFragment.FeedItemType.QUADRANT_GRAPH) {
                // The "quadrants" map and all four sides are required. Each side needs "text" and
                // a numeric "value", and any gap makes the whole graph null.
                HashMap quadrantDictionary = (HashMap) tableDataDictionary.get("quadrants");

                HashMap topDictionary = (HashMap) quadrantDictionary.get("top");
                VisualStatStyles.Quadrant topQuadrant = new VisualStatStyles.Quadrant((String) topDictionary.get("text"), Double.parseDouble("" + topDictionary.get("value")));

                HashMap bottomDictionary = (HashMap) quadrantDictionary.get("bottom");
                VisualStatStyles.Quadrant bottomQuadrant = new VisualStatStyles.Quadrant((String) bottomDictionary.get("text"), Double.parseDouble("" + bottomDictionary.get("value")));

                HashMap leftDictionary = (HashMap) quadrantDictionary.get("left");
                VisualStatStyles.Quadrant leftQuadrant = new VisualStatStyles.Quadrant((String) leftDictionary.get("text"), Double.parseDouble("" + leftDictionary.get("value")));

                HashMap rightDictionary = (HashMap) quadrantDictionary.get("right");
                VisualStatStyles.Quadrant rightQuadrant = new VisualStatStyles.Quadrant((String) rightDictionary.get("text"), Double.parseDouble("" + rightDictionary.get("value")));

                // Clockwise from the top
                ArrayList<VisualStatStyles.Quadrant> quadrants = new ArrayList<VisualStatStyles.Quadrant>();
                quadrants.add(topQuadrant);
                quadrants.add(rightQuadrant);
                quadrants.add(bottomQuadrant);
                quadrants.add(leftQuadrant);

                String title = (String) tableDataDictionary.get("title");
                // The subtitle comes from the "value" key.
                String subtitle = (String) tableDataDictionary.get("value");
                // maxValue must arrive boxed as a Double. A whole number decoded as an Integer
                // fails this cast and the item becomes null, while a missing key passes null.
                Double maxValue = (Double) tableDataDictionary.get("maxValue");

                return new VisualStatStyles.QuadrantGraph(title, subtitle, maxValue, quadrants);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.GRAPHS_3) {
                String title = (String) tableDataDictionary.get("title");

                HashMap graph1Dictionary = (HashMap) tableDataDictionary.get("graph1");
                // The graph's "label" key is stored in the variable named topColor and handed to
                // Graph as its first argument. The middle and bottom graphs follow the same
                // pattern.
                String topColor = (String) graph1Dictionary.get("label");
                String topField1 = (String) graph1Dictionary.get("valueText");
                // Each of the three graph values defaults to 0.0 on a parse failure, but each
                // "graphN" map itself is required.
                Double topValue = 0.0;
                try {
                    topValue = Double.parseDouble("" + graph1Dictionary.get("value"));
                } catch (NumberFormatException e) {
                }
                VisualStatStyles.Graph graph1stat = new VisualStatStyles.Graph(topColor, topField1, topValue);

                HashMap graph2Dictionary = (HashMap) tableDataDictionary.get("graph2");
                String middleColor = (String) graph2Dictionary.get("label");
                String middleField1 = (String) graph2Dictionary.get("valueText");
                Double middleValue = 0.0;
                try {
                    middleValue = Double.parseDouble("" + graph2Dictionary.get("value"));
                } catch (NumberFormatException e) {
                }
                VisualStatStyles.Graph graph2stat = new VisualStatStyles.Graph(middleColor, middleField1, middleValue);

                HashMap graph3Dictionary = (HashMap) tableDataDictionary.get("graph3");
                String bottomColor = (String) graph3Dictionary.get("label");
                String bottomField1 = (String) graph3Dictionary.get("valueText");
                Double bottomValue = 0.0;
                try {
                    bottomValue = Double.parseDouble("" + graph3Dictionary.get("value"));
                } catch (NumberFormatException e) {
                }
                VisualStatStyles.Graph graph3stat = new VisualStatStyles.Graph(bottomColor, bottomField1, bottomValue);

                return new VisualStatStyles.Graphs3(title, graph1stat, graph2stat, graph3stat);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.SECTION_TABLE_3) {
                // The three sections are parsed the same way. A missing section list leaves an
                // empty list, so the table can have zero to three filled sections.
                ArrayList<VisualStatStyles.SectionTable3.Section> sections1 = new ArrayList<>();
                ArrayList<HashMap> section1Data = (ArrayList<HashMap>) tableDataDictionary.get("section1");
                if (section1Data != null) {
                    for (HashMap dict : section1Data) {
                        String label = (String) dict.get("label");
                        String labelColor = (String) dict.get("labelColor");
                        String value = (String) dict.get("value");
                        String valueColor = (String) dict.get("valueColor");

                        sections1.add(new VisualStatStyles.SectionTable3.Section(label, labelColor, value, valueColor));
                    }
                }

                ArrayList<VisualStatStyles.SectionTable3.Section> sections2 = new ArrayList<>();
                ArrayList<HashMap> section2Data = (ArrayList<HashMap>) tableDataDictionary.get("section2");
                if (section2Data != null) {
                    for (HashMap dict : section2Data) {
                        String label = (String) dict.get("label");
                        String labelColor = (String) dict.get("labelColor");
                        String value = (String) dict.get("value");
                        String valueColor = (String) dict.get("valueColor");

                        sections2.add(new VisualStatStyles.SectionTable3.Section(label, labelColor, value, valueColor));
                    }
                }

                ArrayList<VisualStatStyles.SectionTable3.Section> sections3 = new ArrayList<>();
                ArrayList<HashMap> section3Data = (ArrayList<HashMap>) tableDataDictionary.get("section3");
                if (section3Data != null) {
                    for (HashMap dict : section3Data) {
                        String label = (String) dict.get("label");
                        String labelColor = (String) dict.get("labelColor");
                        String value = (String) dict.get("value");
                        String valueColor = (String) dict.get("valueColor");
                        sections3.add(new VisualStatStyles.SectionTable3.Section(label, labelColor, value, valueColor));
                    }
                }

                String title = (String) tableDataDictionary.get("title");
                return new VisualStatStyles.SectionTable3(title, sections1, sections2, sections3);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.BAR_GRAPH_DETAIL) {
                String leftChartTextValue = (String) tableDataDictionary.get("valueText");
                // Absent keys and bad values are kept apart. With no "value1" the value stays
                // null, but with "value1" set to "n/a" it becomes 0.0. The view can therefore tell
                // a missing bar from a zero bar.
                Double leftChartValue = null;
                if (tableDataDictionary.get("value1") != null) {
                    String value1 = "" + tableDataDictionary.get("value1");
                    try {
                        leftChartValue = Double.parseDouble(value1);
                    } catch (NumberFormatException e) {
                        leftChartValue = 0.0d;
                    }
                }
                Double rightChartValue = null;
                if (tableDataDictionary.get("value2") != null) {
                    String value2 = "" + tableDataDictionary.get("value2");
                    try {
                        rightChartValue = Double.parseDouble(value2);
                    } catch (NumberFormatException e) {
                        rightChartValue = 0.0d;
                    }
                }

                // Each of the three field maps is optional. When one is missing, its label, colour
                // and value all stay null.
                String field1Value = null;
                String field1Color = null;
                String field1Label = null;
                HashMap field1Dictionary = (HashMap) tableDataDictionary.get("field1");
                if (field1Dictionary != null) {
                    field1Label = (String) field1Dictionary.get("label");
                    field1Color = (String) field1Dictionary.get("color");
                    field1Value = (String) field1Dictionary.get("value");
                }

                String field2Value = null;
                String field2Color = null;
                String field2Label = null;
                HashMap field2Dictionary = (HashMap) tableDataDictionary.get("field2");
                if (field2Dictionary != null) {
                    field2Label = (String) field2Dictionary.get("label");
                    field2Color = (String) field2Dictionary.get("color");
                    field2Value = (String) field2Dictionary.get("value");
                }

                String field3Value = null;
                String field3Color = null;
                String field3Label = null;
                HashMap field3Dictionary = (HashMap) tableDataDictionary.get("field3");
                if (field3Dictionary != null) {
                    field3Label = (String) field3Dictionary.get("label");
                    field3Color = (String) field3Dictionary.get("color");
                    field3Value = (String) field3Dictionary.get("value");
                }
                String title = (String) tableDataDictionary.get("title");
                return new VisualStatStyles.DetailedBarGraph(leftChartTextValue, leftChartValue, rightChartValue, field1Label, field1Color, field1Value, field2Label, field2Color, field2Value, field3Label, field3Color, field3Value, title);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.SHOT_CHART) {
                String value = (String) tableDataDictionary.get("value");
                // The nested list type is an unchecked generic cast, so its elements are not
                // checked here. A point that is not a Double only fails later, where it is used.
                ArrayList<ArrayList<Double>> goals = (ArrayList<ArrayList<Double>>) tableDataDictionary.get("goals");

                String field1Label = null;
                String field1LabelColor = null;
                String field1Value = null;
                String field1ValueColor = null;
                // Same optional-field pattern as BAR_GRAPH_DETAIL, with separate label and value
                // colours.
                HashMap field1 = (HashMap) tableDataDictionary.get("field1");
                if (field1 != null) {
                    field1Label = (String) field1.get("label");
                    field1LabelColor = (String) field1.get("labelColor");
                    field1Value = (String) field1.get("value");
                    field1ValueColor = (String) field1.get("valueColor");
                }

                String field2Label = null;
                String field2LabelColor = null;
                String field2Value = null;
                String field2ValueColor = null;
                HashMap field2 = (HashMap) tableDataDictionary.get("field2");
                if (field2 != null) {
                    field2Label = (String) field2.get("label");
                    field2LabelColor = (String) field2.get("labelColor");
                    field2Value = (String) field2.get("value");
                    field2ValueColor = (String) field2.get("valueColor");
                }

                String field3Label = null;
                String field3LabelColor = null;
                String field3Value = null;
                String field3ValueColor = null;
                HashMap field3 = (HashMap) tableDataDictionary.get("field3");
                if (field3 != null) {
                    field3Label = (String) field3.get("label");
                    field3LabelColor = (String) field3.get("labelColor");
                    field3Value = (String) field3.get("value");
                    field3ValueColor = (String) field3.get("valueColor");
                }

                String title = (String) tableDataDictionary.get("title");

                return new VisualStatStyles.ShotChart(title, value, goals, field1Label, field1LabelColor, field1Value, field1ValueColor, field2Label, field2LabelColor, field2Value, field2ValueColor, field3Label, field3LabelColor, field3Value, field3ValueColor);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.PLAYER_MAP) {
                VisualStatStyles.PlayerMap.PlayerMapBodyPart left = null;
                VisualStatStyles.PlayerMap.PlayerMapBodyPart right = null;
                VisualStatStyles.PlayerMap.PlayerMapBodyPart head = null;
                VisualStatStyles.PlayerMap.PlayerMapBodyPart body = null;

                // The "bodyParts" map is required, but each of the four parts is optional and
                // stays null when missing.
                HashMap bodyPartsDictionary = (HashMap) tableDataDictionary.get("bodyParts");

                HashMap leftDictionary = (HashMap) bodyPartsDictionary.get("left");
                if (leftDictionary != null) {
                    String leftValue = (String) leftDictionary.get("value");
                    String leftValueColor = (String) leftDictionary.get("valueColor");
                    // scoredWith is kept boxed, so an absent flag reaches PlayerMapBodyPart as
                    // null instead of false.
                    Boolean leftScoredWith = (Boolean) leftDictionary.get("scoredWith");
                    left = new VisualStatStyles.PlayerMap.PlayerMapBodyPart(leftValue, leftValueColor, leftScoredWith);
                }

                HashMap rightDictionary = (HashMap) bodyPartsDictionary.get("right");
                if (rightDictionary != null) {
                    String rightValue = (String) rightDictionary.get("value");
                    String rightValueColor = (String) rightDictionary.get("valueColor");
                    Boolean rightScoredWith = (Boolean) rightDictionary.get("scoredWith");
                    right = new VisualStatStyles.PlayerMap.PlayerMapBodyPart(rightValue, rightValueColor, rightScoredWith);
                }

                HashMap headDictionary = (HashMap) bodyPartsDictionary.get("head");
                if (headDictionary != null) {
                    String headValue = (String) headDictionary.get("value");
                    String headValueColor = (String) headDictionary.get("valueColor");
                    Boolean headScoredWith = (Boolean) headDictionary.get("scoredWith");
                    head = new VisualStatStyles.PlayerMap.PlayerMapBodyPart(headValue, headValueColor, headScoredWith);
                }

                HashMap bodyDictionary = (HashMap) bodyPartsDictionary.get("body");
                if (bodyDictionary != null) {
                    String bodyValue = (String) bodyDictionary.get("value");
                    String bodyValueColor = (String) bodyDictionary.get("valueColor");
                    Boolean bodyScoredWith = (Boolean) bodyDictionary.get("scoredWith");
                    body = new VisualStatStyles.PlayerMap.PlayerMapBodyPart(bodyValue, bodyValueColor, bodyScoredWith);
                }

                String title = (String) tableDataDictionary.get("title");

                return new VisualStatStyles.PlayerMap(title, left, right, head, body);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.LINE_GRAPH) {
                ArrayList<String> columns = (ArrayList<String>) tableDataDictionary.get("columns");
                ArrayList<String> rows = (ArrayList<String>) tableDataDictionary.get("rows");
                // The ratio defaults to 1.0 when the key is absent. Text that is present but not a
                // number throws and drops the graph.
                Double heightRatio = 1.0d;
                if (tableDataDictionary.get("heightRatio") != null)
                    heightRatio = Double.parseDouble("" + tableDataDictionary.get("heightRatio"));

                // The "series" list is required: iterating a null list throws, and the item
                // becomes null.
                ArrayList<HashMap> series = (ArrayList<HashMap>) tableDataDictionary.get("series");
                ArrayList<VisualStatStyles.SeriesObject> seriesList = new ArrayList<>();

                for (HashMap seriesMap : series) {

                    String color = (String) seriesMap.get("color");
                    String pointLabel = (String) seriesMap.get("pointLabel");
                    Integer zIndex = (Integer) seriesMap.get("zIndex");
                    Boolean isAbove = (Boolean) seriesMap.get("isAbove");
                    String seriesLabel = (String) seriesMap.get("seriesLabel");

                    ArrayList<ArrayList> data = (ArrayList<ArrayList>) seriesMap.get("data");
                    ArrayList<VisualStatStyles.PointObject> pointList = new ArrayList<>();

                    // Each point is a list whose index 0 is x and index 1 is y. For example, [3,
                    // 7.5] becomes x 3.0 and y 7.5. A point with fewer than two entries throws
                    // IndexOutOfBoundsException and drops the whole graph.
                    for (ArrayList point : data) {
                        Double xValue = Double.parseDouble("" + point.get(0));
                        Double yValue = Double.parseDouble("" + point.get(1));

                        pointList.add(new VisualStatStyles.PointObject(xValue, yValue));
                    }

                    seriesList.add(new VisualStatStyles.SeriesObject(color, pointLabel, zIndex, isAbove, seriesLabel, pointList));
                }

                return new VisualStatStyles.LineGraph(columns, rows, heightRatio, seriesList);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.RADIAL_MULTI) {
                String title = (String) tableDataDictionary.get("title");
                String value = (String) tableDataDictionary.get("value");

                // The "subValues" list is required. Each entry's numeric value defaults to 0.0
                // when it cannot be parsed.
                ArrayList<HashMap> subs = (ArrayList<HashMap>) tableDataDictionary.get("subValues");
                ArrayList<VisualStatStyles.SubValue> subValues = new ArrayList<>();
                for (HashMap map : subs) {
                    String subValueTitle = (String) map.get("title");
                    String subValueText = (String) map.get("label");
                    Double subValueValue = new Double(0.0d);
                    try {
                        subValueValue = Double.parseDouble("" + map.get("value"));
                    } catch (NumberFormatException e) {
                    }
                    subValues.add(new VisualStatStyles.SubValue(subValueTitle, subValueText, subValueValue));
                }

                return new VisualStatStyles.RadialMulti(title, value, subValues);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.GAUGE) {
                String title = (String) tableDataDictionary.get("title");
                // A primitive 0 is used when "value" is missing or not numeric, so the gauge is
                // always built as long as the casts succeed.
                double value = 0d;
                try {
                    value = Double.parseDouble("" + tableDataDictionary.get("value"));
                } catch (NumberFormatException e) {
                }
                String valueText = (String) tableDataDictionary.get("valueText");
                String subValueText = (String) tableDataDictionary.get("subValueText");

                return new VisualStatStyles.Gauge(title, value, valueText, subValueText);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_1) {
                // NUMBER_GRID_1, NUMBER_GRID_2 and NUMBER_GRID_3 read one, two and three boxes.
                // Every box named is required, because parseGridNumberSection fails on a null map.
                VisualStatStyles.GridNumberSection box1 = parseGridNumberSection((HashMap) tableDataDictionary.get("box1"));
                return new VisualStatStyles.GridNumber1(box1);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_2) {
                VisualStatStyles.GridNumberSection box1 = parseGridNumberSection((HashMap) tableDataDictionary.get("box1"));
                VisualStatStyles.GridNumberSection box2 = parseGridNumberSection((HashMap) tableDataDictionary.get("box2"));
                return new VisualStatStyles.GridNumber2(box1, box2);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_3) {
                VisualStatStyles.GridNumberSection box1 = parseGridNumberSection((HashMap) tableDataDictionary.get("box1"));
                VisualStatStyles.GridNumberSection box2 = parseGridNumberSection((HashMap) tableDataDictionary.get("box2"));
                VisualStatStyles.GridNumberSection box3 = parseGridNumberSection((HashMap) tableDataDictionary.get("box3"));
                return new VisualStatStyles.GridNumber3(box1, box2, box3);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.KEY_NUMBER) {
                // The "text" key supplies the title and "number" the value, both as strings.
                String title = (String) tableDataDictionary.get("text");
                String value = (String) tableDataDictionary.get("number");
                return new VisualStatStyles.KeyNumber(title, value);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.TREND_GRAPH_2) {
                Integer homeTeamID = (Integer) tableDataDictionary.get("homeTeamID");
                Integer awayTeamID = (Integer) tableDataDictionary.get("awayTeamID");

                // The "periods" list is required, and each period's two team values are parsed
                // strictly. One bad period drops the whole trend graph.
                ArrayList<HashMap> periodsDictionaries = (ArrayList<HashMap>) tableDataDictionary.get("periods");
                ArrayList<VisualStatStyles.TrendPeriod> periodList = new ArrayList<>();

                for (HashMap periodsValues : periodsDictionaries) {
                    String title = (String) periodsValues.get("title");

                    Double homeTeamValue = Double.parseDouble("" + periodsValues.get("homeTeamValue"));
                    Double awayTeamValue = Double.parseDouble("" + periodsValues.get("awayTeamValue"));

                    String homeTeamTextValue = (String) periodsValues.get("homeTeamTextValue");
                    String awayTeamTextValue = (String) periodsValues.get("awayTeamTextValue");

                    periodList.add(new VisualStatStyles.TrendPeriod(title, homeTeamValue, awayTeamValue, homeTeamTextValue, awayTeamTextValue));
                }

                return new VisualStatStyles.TrendGraph2(homeTeamID, awayTeamID, periodList);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.PAST_MATCHES) {
                ArrayList<HashMap> pastMatches = (ArrayList<HashMap>) tableDataDictionary.get("matches");
                ArrayList<VisualStatStyles.PastMatchItem> pastMatchList = new ArrayList<>();

                for (HashMap match : pastMatches) {
                    String title = (String) match.get("title");
                    // Parsed as an integer from its text. Integer 3 gives "3" and then 3, but a
                    // Double 3.0 gives "3.0", which throws NumberFormatException and drops every
                    // past match in the item.
                    Integer winnerID = Integer.parseInt("" + match.get("winningTeamID"));
                    String result = (String) match.get("result");
                    String margin = (String) match.get("margin");

                    pastMatchList.add(new VisualStatStyles.PastMatchItem(title, winnerID, result, margin));
                }

                return new VisualStatStyles.PastMatches(pastMatchList);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.MATCH_RESULT2) {
                String winner = (String) tableDataDictionary.get("winningTeam");
                Integer score1teamID = (Integer) tableDataDictionary.get("leftTeamID");
                Integer score2teamID = (Integer) tableDataDictionary.get("rightTeamID");
                String score1 = (String) tableDataDictionary.get("leftScore");
                String score2 = (String) tableDataDictionary.get("rightScore");
                // The venue may be plain text or a map with a "name". getVenueString returns an
                // empty string when neither form can be read.
                String fixtureLocationTime = getVenueString(tableDataDictionary);
                String matchName = (String) tableDataDictionary.get("matchName");
                // String.valueOf keeps numeric IDs as text: 1234 becomes "1234". A missing ID
                // becomes the text "null", not a null reference.
                String matchID = String.valueOf(tableDataDictionary.get("matchID"));
                String utcStartTime = (String) tableDataDictionary.get("utcStartTime");

                return new VisualStatStyles.MatchResult2(winner, score1teamID, score1, score2, score2teamID, fixtureLocationTime, matchName, matchID, utcStartTime);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.MATCH_RESULT) {
                Boolean matchIsSelectable = (Boolean) tableDataDictionary.get("matchIsSelectable");
                String fixtureLocationTime = (String) tableDataDictionary.get("subText");
                Integer score1teamID = (Integer) tableDataDictionary.get("leftTeamID");
                String score1 = (String) tableDataDictionary.get("leftScore");
                String score2 = (String) tableDataDictionary.get("rightScore");
                Integer score2teamID = (Integer) tableDataDictionary.get("rightTeamID");
                String matchID = String.valueOf(tableDataDictionary.get("matchID"));
                String utcStartTime = (String) tableDataDictionary.get("utcStartTime");

                // A missing "matchIsSelectable" is treated as false.
                return new VisualStatStyles.MatchResult(matchIsSelectable == null ? false : matchIsSelectable, fixtureLocationTime, score1teamID, score1, score2, score2teamID, matchID, utcStartTime);
            }

            /*
            Content view
             */
            else if (feedItemType == FeedItemDisplayFragment.FeedItemType.TEXT) {
                String value = (String) tableDataDictionary.get("value");
                return new NewsItemBody.Text(value);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.VIDEO) {
                // Both flags stay boxed, so they may reach Video as null.
                Boolean isYouTube = (Boolean) tableDataDictionary.get("isYouTube");
                Boolean prerollAd = (Boolean) tableDataDictionary.get("prerollAd");
                String image = (String) tableDataDictionary.get("image");
                String video = (String) tableDataDictionary.get("video");
                String tagLine = (String) tableDataDictionary.get("tagLine");
                String restrictionType = null;
                ArrayList regions = null;
                if(tableDataDictionary.containsKey("restrictions")) {
                    HashMap<String, Object> restrictions = (HashMap)tableDataDictionary.get("restrictions");
                    restrictionType = (String) restrictions.get("type");
                    regions = (ArrayList) restrictions.get("regions");
                }

                return new NewsItemBody.Video(isYouTube, prerollAd, image, video, tagLine, restrictionType, regions);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.VIDEO_BRIGHTCOVE) {
                String id = (String) tableDataDictionary.get("brightcoveID");
                String image = (String) tableDataDictionary.get("image");
                String tagLine = (String) tableDataDictionary.get("tagLine");
                String adURL = (String) tableDataDictionary.get("overrideAdURL");
                // Casting to primitive boolean unboxes the value, so a missing "prerollAd" or
                // "autoplay" throws and the whole item becomes null. This is unlike VIDEO, which
                // keeps its flags boxed.
                boolean prerollAd = (boolean) tableDataDictionary.get("prerollAd");
                boolean autoplay = (boolean) tableDataDictionary.get("autoplay");

                String restrictionType = null;
                ArrayList regions = null;
                if(tableDataDictionary.containsKey("restrictions")) {
                    HashMap<String, Object> restrictions = (HashMap)tableDataDictionary.get("restrictions");
                    restrictionType = (String) restrictions.get("type");
                    regions = (ArrayList) restrictions.get("regions");
                }
                return new NewsItemBody.BrightcoveVideo(id, image, tagLine, adURL, prerollAd, autoplay, restrictionType, regions);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.POLL) {
                String pollID = (String) tableDataDictionary.get("pollID");
                String tintColor = (String) tableDataDictionary.get("tintColor");
                String title = (String) tableDataDictionary.get("title");
                String questionText = (String) tableDataDictionary.get("question");
                String logoImageID = (String) tableDataDictionary.get("sponsorImage");

                ArrayList<HashMap> optionsDictionaries = (ArrayList<HashMap>) tableDataDictionary.get("options");
                List<NewsItemBody.Poll.Option> options = new ArrayList<>();
                // The "options" list is required. Each option's count and id must be Integers,
                // since the int casts unbox them and fail on null.
                for (HashMap optionsValues : optionsDictionaries) {
                    String label = (String) optionsValues.get("label");
                    int count = (int) optionsValues.get("count");
                    int id = (int) optionsValues.get("id");
                    options.add(new NewsItemBody.Poll.Option(label, count, id));
                }
                return new NewsItemBody.Poll(pollID, tintColor, title, questionText, logoImageID, options);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.EXCERPT) {
                String value = (String) tableDataDictionary.get("value");
                return new NewsItemBody.Excerpt(value);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.MATCH_MAP) {
                String title = (String) tableDataDictionary.get("title");
                // The location label is read from the "list" key, and the two end labels from
                // "startLabel" and "endLabel".
                String matchLocationLabel = (String) tableDataDictionary.get("list");
                String matchLocationLeftLabel = (String) tableDataDictionary.get("startLabel");
                String matchLocationRightLabel = (String) tableDataDictionary.get("endLabel");

                return new VisualStatStyles.MatchMap(title, matchLocationLabel, matchLocationLeftLabel, matchLocationRightLabel);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.TOP_PERFORMERS) {
                String title = (String) tableDataDictionary.get("title");
                ArrayList<HashMap> playerDictionaries = (ArrayList<HashMap>) tableDataDictionary.get("data");
                List<VisualStatStyles.PlayerTopPerformer> players = new ArrayList<>();
                for (HashMap playersValues : playerDictionaries) {
                    Integer playerID = (Integer) playersValues.get("playerID");
                    // The value passed as playerImageID comes from the "subText" key.
                    String playerImageID = (String) playersValues.get("subText");
                    // Values and titles are passed as given, so their lengths are not checked
                    // against each other here.
                    List<String> textData = (List<String>) playersValues.get("values");
                    List<String> labelData = (List<String>) playersValues.get("titles");

                    players.add(new VisualStatStyles.PlayerTopPerformer(playerID, playerImageID, textData, labelData));
                }
                return new VisualStatStyles.TopPerformers(title, players);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.STANDARD) {
                String title = (String) tableDataDictionary.get("title");
                List<VisualStatStyles.PlayerTop> playerList = new ArrayList<>();
                ArrayList<HashMap> playerDictionaries = (ArrayList<HashMap>) tableDataDictionary.get("data");
                boolean isTeam = false;
                // When the list is empty or missing, no rows are added, isTeam stays false, and an
                // empty StandardPlayerItem is returned.
                if (!Utils.isEmpty(playerDictionaries)) {

                    for (HashMap titlesHashMap : playerDictionaries) {
                        Integer playerID = null;
                        String title2 = null;
                        // The last player or team entry decides the item kind
                        if (titlesHashMap.containsKey("playerID")) {
                            isTeam = false;
                            playerID = (Integer) titlesHashMap.get("playerID");
                            title2 = (String) titlesHashMap.get("text");
                        } else if (titlesHashMap.containsKey("teamID")) {
                            isTeam = true;
                            playerID = (Integer) titlesHashMap.get("teamID");
                            title2 = (String) titlesHashMap.get("text");
                        }

                        // An entry with neither "playerID" nor "teamID" still adds a row, with a
                        // null ID and null text, and leaves isTeam unchanged.
                        playerList.add(new VisualStatStyles.PlayerTop(playerID, title2));
                    }
                }
                if (isTeam) {
                    return new VisualStatStyles.StandardTeamItem(title, playerList);
                } else {
                    return new VisualStatStyles.StandardPlayerItem(title, playerList);
                }
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.TOP_PLAYERS) {
                String title = (String) tableDataDictionary.get("title");
                List<VisualStatStyles.PlayerTop> playerList = new ArrayList<>();
                ArrayList<HashMap> playerDictionaries = (ArrayList<HashMap>) tableDataDictionary.get("data");
                // Same row shape as parseTopThreePLayers, but here the "data" list is required and
                // a missing list drops the item.
                for (HashMap titlesHashMap : playerDictionaries) {
                    Integer playerID = (Integer) titlesHashMap.get("playerID");
                    String colour = (String) titlesHashMap.get("colour");
                    String title2 = (String) titlesHashMap.get("text");

                    playerList.add(new VisualStatStyles.PlayerTop(playerID, colour, title2));
                }
                return new VisualStatStyles.StandardPlayerItem(title, playerList);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.TOP_BROWSE) {
                ArrayList<StatData> statPlayersList = new ArrayList<>();
                ArrayList<StatData> statTeamsList = new ArrayList<>();
                boolean isTeams = false;
                // Each section goes to the player list or the team list depending on which key it
                // has. Sections with neither are skipped. The "data" list itself is required.
                ArrayList<HashMap> dataArray = (ArrayList) tableDataDictionary.get("data");
                for (HashMap section : dataArray) {
                    String key = (String) section.get("key");
                    String title = (String) section.get("title");
                    // A players section resets the teams flag set by earlier sections
                    if (section.containsKey("players")) {
                        isTeams = false;
                        ArrayList players = (ArrayList) section.get("players");
                        statPlayersList.add(new StatData(key, title, players, false));
                    } else if (section.containsKey("teams")) {
                        isTeams = true;
                        ArrayList teams = (ArrayList) section.get("teams");
                        statTeamsList.add(new StatData(key, title, teams, true));
                    }
                }

                String title = (String) tableDataDictionary.get("title");
                String buttonText = (String) tableDataDictionary.get("browseButtonText");
                // The "fullStatsID" key is stored as fullStatFlag.
                String fullStatFlag = (String) tableDataDictionary.get("fullStatsID");
                // The version must arrive boxed as a Long. A value decoded as an Integer fails the
                // cast and the item becomes null, while a missing key passes null.
                Long fullStatFlagVersion = (Long) tableDataDictionary.get("fullStatsVersion");
                return new VisualStatStyles.TopBrowse(title, buttonText, fullStatFlag, fullStatFlagVersion, statPlayersList, statTeamsList, isTeams);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.AUDIO) {
                String title = (String) tableDataDictionary.get("title");
                String text = (String) tableDataDictionary.get("artist");
                String image = (String) tableDataDictionary.get("image");
                String url = (String) tableDataDictionary.get("url");

                return new VisualStatStyles.Audio(title, text, image, url);
            } else if (feedItemType == FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_2_CONDENSED) {
                VisualStatStyles.GridNumberSection box1 = parseGridNumberSection((HashMap) tableDataDictionary.get("box1"));
                VisualStatStyles.GridNumberSection box2 = parseGridNumberSection((HashMap) tableDataDictionary.get("box2"));
                // The condensed grid reuses GridNumber2 and passes its own type explicitly, so the
                // renderer can tell the two layouts apart.
                return new VisualStatStyles.GridNumber2(FeedItemDisplayFragment.FeedItemType.NUMBER_GRID_2_CONDENSED, box1, box2);
            }

            // Reached for every type not matched above, including a null type from a null map or
            // an unresolved "type". The module's result is returned unchanged.
            return SMApplicationCore.getInstance().getFeedItemModule().parse(feedItemType, tableDataDictionary);
        } catch (Exception e) {
            // Only the exception is logged. The caller sees null and cannot tell a failed parse
            // from an unknown type that the module also rejected.
            Timber.e(e, "");
        }
        return null;
    }

    /**
     * A string venue is returned as it is, and a map venue yields its "name". A missing venue is
     * cast to a null map, so the lookup throws NullPointerException, which is logged, and "" is
     * returned. Any other value type fails the cast and also gives "".
     */
    private static String  getVenueString( HashMap<String, Object> tableDataDictionary){

        if ( tableDataDictionary.get("venue") instanceof String ){

            return (String) tableDataDictionary.get("venue");

        }
        else {

            try {
                HashMap<String, String> venue = (HashMap<String, String>) tableDataDictionary.get("venue");
                return venue.get("name");

            }
            catch(Exception e){

                Timber.e(e);
            }

        }

        return "";

    }

    /**
     * The box map must not be null, because the first lookup would throw and pass the failure to
     * the caller's catch. Each value must be a string, so a numeric "value" fails its cast.
     * Missing keys simply give null fields.
     */
    private static VisualStatStyles.GridNumberSection parseGridNumberSection(HashMap<String, String> boxHashMap) {
        String labelText = (String) boxHashMap.get("label");
        String labelColor = (String) boxHashMap.get("labelColor");
        String value = (String) boxHashMap.get("value");
        // The "valueImage" key supplies the image ID, which the section can show with or without
        // the text value.
        String valueImageID = (String) boxHashMap.get("valueImage");
        String valueColor = (String) boxHashMap.get("valueColor");
        String subValue = (String) boxHashMap.get("subValue");
        String subValueColor = (String) boxHashMap.get("subValueColor");

        return new VisualStatStyles.GridNumberSection(labelText, labelColor, value, valueImageID, valueColor, subValue, subValueColor);
    }

    /**
     * Builds the same Odds object as the ODDS_PLAYER branch from the same keys. It has no try
     * block, so a bad cast or a null map throws to the caller.
     */
    public static VisualStatStyles.Odds parseOdds(HashMap<String, Object> tableDataDictionary) {
        String image = (String) tableDataDictionary.get("image");
        String tracking = (String) tableDataDictionary.get("tracking");
        String color = (String) tableDataDictionary.get("color");
        String oddsDescription = (String) tableDataDictionary.get("oddsDescription");
        String oddsValue = (String) tableDataDictionary.get("oddsValue");
        String url = (String) tableDataDictionary.get("url");
        String restrictionType = null;
        ArrayList regions = null;
        if(tableDataDictionary.containsKey("restrictions")) {
            HashMap<String, Object> restrictions = (HashMap<String, Object>) tableDataDictionary.get("restrictions");
            restrictionType = (String) restrictions.get("type");
            regions = (ArrayList) restrictions.get("regions");
        }

        return new VisualStatStyles.Odds(image, tracking, color, oddsDescription, oddsValue, url, restrictionType, regions);
    }


    /**
     * The title is null when absent. When "data" is absent the loop is skipped and an empty player
     * list is returned. A "data" key present with a null value throws when iterated.
     */
    public static VisualStatStyles.StandardPlayerItem parseTopThreePLayers(HashMap<String, Object> tableDataDictionary) {
        String title = tableDataDictionary.containsKey("title") ? (String) tableDataDictionary.get("title") : null;
        List<VisualStatStyles.PlayerTop> playerList = new ArrayList<>();
        ArrayList<HashMap> playerDictionaries = (ArrayList<HashMap>) tableDataDictionary.get("data");
        if (tableDataDictionary.containsKey("data")) {
            for (HashMap titlesHashMap : playerDictionaries) {
                Integer playerID = (Integer) titlesHashMap.get("playerID");
                String colour = (String) titlesHashMap.get("colour");
                String title2 = (String) titlesHashMap.get("text");

                playerList.add(new VisualStatStyles.PlayerTop(playerID, colour, title2));
            }
        }
        return new VisualStatStyles.StandardPlayerItem(title, playerList);
    }

    /**
     * Rebuilds oddsRowList on every call. With a non-empty "items" list, each item is parsed as
     * its own slip, appended to the list and returned last. For example, three items where the
     * third is region-blocked leave [s1, s2, null] and return null. With no items, or after an
     * exception, it falls back to the top-level map.
     */
    public static VisualStatStyles.OddsMatchSlip parseOddsMatchSlipItems(HashMap<String, Object> tableDataDictionary, String storyID) {
              VisualStatStyles.OddsMatchSlip oddsMatchSlip  = null;
    try {

        //check for items before the main level items.
        oddsRowList = new ArrayList<>();
        // Items are cast as maps. A non-map entry throws inside the loop, so the rows parsed so
        // far stay in oddsRowList before the fallback runs.
        ArrayList<HashMap> playerDictionaries = (ArrayList<HashMap>) tableDataDictionary.get("items");
        if (playerDictionaries!= null && playerDictionaries.size() >= 1){

            for (HashMap item : playerDictionaries) {
                VisualStatStyles.OddsMatchSlip odds = parseOddsMatchSlip(item, storyID);
                oddsMatchSlip = odds;
                oddsRowList.add(odds);

            }
            // Only the last row is returned. The full set, including null rows for blocked items,
            // is available through getOddsRowList.
            return oddsMatchSlip;
        }

    }
    catch ( Exception e ){

        // Logged, then control falls through to parse the top-level map as a single slip, while
        // oddsRowList keeps whatever rows were added before the failure.
        Timber.e(e);

    }

        //Fallback to the main Match Slip

        return parseOddsMatchSlip(tableDataDictionary, storyID);

    }

    /**
     * Returns the stored list object itself, so changes made by the caller are seen by later
     * readers until the next parse replaces it.
     */
    public static List<VisualStatStyles.OddsMatchSlip> getOddsRowList() {
        return oddsRowList;
    }

    /**
     * Replaces the shared list. The next parseOddsMatchSlipItems call discards this value and
     * starts a new list.
     */
    public static void setOddsRowList(List<VisualStatStyles.OddsMatchSlip> oddsRowList) {
        SMFeedItemParse.oddsRowList = oddsRowList;
    }

    /**
     * Returns null when the item's region restriction rejects the current region, before any other
     * key is read. When "restrictions" is present, its "displayIfRegionUnknown" flag is unboxed to
     * a primitive, so a missing flag throws to the caller.
     */
    public static VisualStatStyles.OddsMatchSlip parseOddsMatchSlip(HashMap<String, Object> tableDataDictionary, String storyID) {
        String restrictionType = null;
        ArrayList regions = null;
        if(tableDataDictionary.containsKey("restrictions")) {
            HashMap<String, Object> restrictions = (HashMap<String, Object>) tableDataDictionary.get("restrictions");
            restrictionType = (String) restrictions.get("type");
            regions = (ArrayList) restrictions.get("regions");
            if (!Utils.checkIsRegionAllowed(restrictionType, regions, (boolean) restrictions.get("displayIfRegionUnknown")))
                return null;
        }

        // Converted with String.valueOf, so a numeric ID becomes its text and a missing one
        // becomes "null".
        String oddsMatchID = String.valueOf(tableDataDictionary.get("matchID"));
        String title = (String) tableDataDictionary.get("title");
        String tracking = (String) tableDataDictionary.get("tracking");

        String leftOddsTitle = (String) tableDataDictionary.get("leftOddsTitle");
        String leftOdds = (String) tableDataDictionary.get("leftOdds");
        String color = (String) tableDataDictionary.get("color");

        String drawOddsTitle = (String) tableDataDictionary.get("drawOddsTitle");
        String drawOdds = (String) tableDataDictionary.get("drawOdds");
        String rightOdds = (String) tableDataDictionary.get("rightOdds");
        String rightOddsTitle = (String) tableDataDictionary.get("rightOddsTitle");

        String image = (String) tableDataDictionary.get("image");
        String imageURL = (String) tableDataDictionary.get("imageURL");

        // These top-level links are the defaults, which an "android" map overrides.
        String leftOddsURL = (String) tableDataDictionary.get("leftOddsURL");
        String drawOddsURL = (String) tableDataDictionary.get("drawOddsURL");
        String rightOddsURL = (String) tableDataDictionary.get("rightOddsURL");


        // When an "android" map exists, all three links are taken from it, even where it lacks a
        // key. For example, a top-level "drawOddsURL" with no draw link in the "android" map ends
        // up null.
        if (tableDataDictionary.containsKey("android")) {
            HashMap<String, Object> androidOddsLinks = (HashMap<String, Object>) tableDataDictionary.get("android");
            leftOddsURL = (String) androidOddsLinks.get("leftOddsURL");
            drawOddsURL = (String) androidOddsLinks.get("drawOddsURL");
            rightOddsURL = (String) androidOddsLinks.get("rightOddsURL");
        }

        // The story ID is stored on the slip as given. It is null for slips built through
        // createFeedItem, and the restriction values are kept even after the region check has
        // passed.
        return new VisualStatStyles.OddsMatchSlip(oddsMatchID, title, tracking, leftOddsTitle, leftOdds, leftOddsURL, color, drawOddsTitle,drawOdds,drawOddsURL,
                rightOdds, rightOddsTitle,rightOddsURL, image, imageURL, restrictionType, storyID, regions);
    }
}
