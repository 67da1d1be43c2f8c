/*
 * Shows the matches of one competition round in a horizontal list so the user can tip the home or
 * away side, and reports how many tips were correct. onCreate reads the competition id, round
 * index, competitions and rounds from the intent, then starts loader 0 with
 * CompetitionMatchesCursorLoaderCallback over every match of the competition. When that result
 * arrives, setupCompetitionTipsView counts the correct stored tips and restarts loader 0 with
 * MatchCursorLoaderCallback for the current round. That result flows into setupTipsView, which
 * builds or refreshes the adapter, header data and status text. Tips live in SettingsManager and
 * are read back on every rebuild, so the activity holds no selection state of its own.
 */
package com.telrozo.core.ui.tips

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.getbase.android.db.loaders.CursorLoaderBuilder
import com.telrozo.core.R
import com.telrozo.core.data.Competition
import com.telrozo.core.data.Match
import com.telrozo.core.data.Round
import com.telrozo.core.event.FixtureLoadedEvent
import com.telrozo.core.ui.tips.UserSelectionTip.UserSelection.Away
import com.telrozo.core.ui.tips.UserSelectionTip.UserSelection.Home
import com.telrozo.core.ui.tips.header.TipsHeaderData
import com.telrozo.core.ui.tips.header.TipsHeaderFlagData
import com.telrozo.core.util.SettingsManager
import com.telrozo.core.util.Utils
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

class TipsActivity : AppCompatActivity() {

    private var rounds: ArrayList<Round>? = ArrayList()
    private var competitions: ArrayList<Competition>? = ArrayList()
    private lateinit var compName: String
    private lateinit var competitionId: String
    /**
     * Holds the round id the round loader queries, which is the intent's index plus one. The arrow
     * buttons keep it between 1 and rounds.size.
     */
    var roundId = 0
    private lateinit var tips_recycler_view: RecyclerView
    private var count: Int = 0
    private lateinit var adapter: TipsListAdapter
    private var selectionMap: HashMap<String, UserSelectionTip.UserSelection>? = null
    private lateinit var tips_status: TextView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var headerData: TipsHeaderData
    private var loader: Loader<List<Match>>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tips)
        tips_recycler_view = findViewById(R.id.tips_recycler_view)
        tips_status = findViewById(R.id.tips_status)
        findViewById<TextView>(R.id.tips_status)
// If the user visits the Select Tips screen for the first time, then shows a information screen instead
        val activity = this
        // Hidden round views use INVISIBLE rather than GONE, so they keep their place in the
        // layout while the introduction is shown.
        if (!SettingsManager.isFirstTipsDone(this)) {
            findViewById<View>(R.id.tips_introduction_container).visibility = View.VISIBLE
            findViewById<View>(R.id.tips_recycler_view).visibility = View.GONE
            findViewById<View>(R.id.tips_round_value)
                    .visibility = View.INVISIBLE
            findViewById<View>(R.id.tips_round_left_button).visibility = View.GONE
            findViewById<View>(R.id.tips_round_right_button).visibility = View.GONE
            findViewById<View>(R.id.tips_status).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tips_introduction_view)
                    .text = getString(R.string.tips_introduction_label,
                    getString(R.string.app_name),
                    getString(R.string.tips_sports_label))
        }

// Show the Tips UI and hide the information screen once the introduction button is tapped
        findViewById<View>(R.id.tips_introduction_button).setOnClickListener {
            // Stores the flag before the views change, so later launches skip the introduction
            // entirely.
            SettingsManager.setFirstTipsDone(activity)
            findViewById<View>(R.id.tips_recycler_view).visibility = View.VISIBLE
            findViewById<View>(R.id.tips_round_value)
                    .visibility = View.VISIBLE
            findViewById<View>(R.id.tips_round_left_button).visibility = View.VISIBLE
            findViewById<View>(R.id.tips_round_right_button).visibility = View.VISIBLE
            findViewById<View>(R.id.tips_status).visibility = View.VISIBLE
            findViewById<View>(R.id.tips_introduction_container).visibility = View.GONE
        }
        findViewById<View>(R.id.tips_clear_button).setOnClickListener { finish() }
        findViewById<View>(R.id.tips_round_left_button).setOnClickListener {
            // 1 is the lowest round. From roundId 2 the tap moves to 1, and at 1 it does nothing.
            if (roundId != 1) {
                --roundId
                updateRoundLabel(roundId)
                // The round loader reads roundId when it is created, so roundId must change before
                // this restart or the old round would load again.
                LoaderManager.getInstance(activity)
                        .restartLoader(0, null, MatchCursorLoaderCallback())
            }
        }
        findViewById<View>(R.id.tips_round_right_button).setOnClickListener {
            // Moves up only while roundId is below the round count. With 5 rounds, a tap at 4
            // moves to 5 and a tap at 5 does nothing.
            if (roundId < rounds!!.size) {
                ++roundId
                updateRoundLabel(roundId)
                LoaderManager.getInstance(activity)
                        .restartLoader(0, null, MatchCursorLoaderCallback())
            }
        }
    setupRecyclerView()
        // The "compId" extra is required, and the !! throws if it is absent.
        competitionId = intent.getStringExtra("compId")!!
        // A missing extra gives -1 + 1 = 0, and an extra of 4 gives round id 5.
        roundId = intent.getIntExtra("roundId", -1) + 1
        // From API 33 the typed getParcelableExtra overload is used. Its result is an unchecked
        // cast to the list type.
        if (Build.VERSION.SDK_INT >= 33) {
            competitions = intent.getParcelableExtra("comps", ArrayList::class.java) as ArrayList<Competition>?
        } else {
            competitions =
                    intent.getParcelableArrayListExtra("comps")
        }
        if (Build.VERSION.SDK_INT >= 33) {
            rounds = intent.getParcelableExtra("rounds", ArrayList::class.java) as ArrayList<Round>?
        } else {
            rounds = intent.getParcelableArrayListExtra("rounds")
        }
        // Loader results arrive asynchronously, so the labels set below are already in place when
        // the callbacks run.
        loader = LoaderManager.getInstance(activity)
                .initLoader(0, null, CompetitionMatchesCursorLoaderCallback())
        setupViews(competitions)
        updateRoundLabel(roundId)
    }

    /**
     * Precondition: competitions must contain competitionId. compName is lateinit and is read here
     * and in dispatchInformation, so without a match (or with a null list) reading it throws. If
     * several entries match, the last one wins.
     */
    private fun setupViews(competitions: ArrayList<Competition>?) {
        if (competitions == null) {
            return
        }
        for (competition in competitions) {
            if (competition.id == competitionId) {
                competition.name.also { compName = it }
            }
        }
        val competitionView = findViewById<TextView>(R.id.tips_total_label)
        competitionView.text = getString(R.string.tips_competition_label, compName)
    }

    /**
     * Scans rounds for an id equal to roundId as a string. When no round matches, the label keeps
     * its previous text. rounds must be non-null.
     */
    private fun updateRoundLabel(roundId: Int) {
        for (round in rounds!!) {
            if (round.id == roundId.toString()) {
                findViewById<TextView>(R.id.tips_round_value).text =
                        round.name
            }
        }
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.tips_recycler_view).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.tips_recycler_view).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.tips_recycler_view).setHasFixedSize(false)
    }

    /**
     * The first call creates the adapter and its click listener. Later calls (round changes) reuse
     * it: they scroll back to the start, swap in the new matches and recompute the footer and
     * header.
     */
    private fun setupTipsView(data: MutableList<Match>) {
        if (tips_recycler_view.adapter == null) {
            adapter =
                    TipsListAdapter(this, competitionId, count, data,
                            object : TipsListAdapter.OnItemClickListener {
                                override fun onItemClick(
                                        item: Match,
                                        isHome: Boolean,
                                        count: Int,
                                        position: Int,
                                        isExtraHeader: Boolean,
                                        isCompleteCountEqual: Boolean
                                ) {
                                    // Here count is the listener's parameter, not the field. It is
                                    // stored with the tip and then shown in the total label.
                                    UserSelectionTip.manageTips(baseContext, item, isHome, count)
                                    dispatchInformation(count)

                                    itemAutoScroll(adapter,
                                            position,
                                            isExtraHeader,
                                            isCompleteCountEqual)

                                    // The header is rebuilt only when the tapped match now has a
                                    // stored selection.
                                    if (SettingsManager.getUserTipSelection(baseContext)!!
                                                    .containsKey(item.id)
                                    ) {
                                        adapter.setHeaderData(
                                                getHeaderDataFromSelectionMap(adapter.matches))
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                            })
            adapter.setFooterCountFromView(getFooterCountFromSelectionMap(data))
            headerData = getHeaderDataFromSelectionMap(data)
            adapter.setHeaderData(headerData)
            tips_recycler_view.adapter = adapter
        } else {
            tips_recycler_view.scrollToPosition(0)
            adapter.updateRounds(data)
            adapter.setFooterCountFromView(getFooterCountFromSelectionMap(data))
            headerData = getHeaderDataFromSelectionMap(data)
            adapter.setHeaderData(headerData)
            adapter.notifyDataSetChanged()
        }
        // An empty list leaves the status text unchanged. The expected number of tips is
        // data.size, less one when the first item has h == 0. For example, 9 items with the first
        // at h == 0 need 8 tips. With 8 clicked and at least one tipped match completed, the
        // status shows the correct count out of 8. With 8 clicked but no completed tip it shows
        // "Complete", and otherwise "Incomplete".
        if (!Utils.isEmpty(data)) {
            tips_status.text = when {
                headerData.isAtleastOneTipSelected &&
                        headerData.tipsTotalSelectedCount ==
                        if (data[0].h == 0) data.size - 1 else data.size ->
                    getString(R.string.tips_status_complete,
                            headerData.tipsHeaderCorrectCount,
                            if (data[0].h == 0) data.size - 1 else data.size)
                headerData.tipsTotalSelectedCount ==
                        if (data[0].h == 0) data.size - 1 else data.size ->
                    getString(R.string.tips_status, "Complete")
                else -> getString(R.string.tips_status, "Incomplete")
            }
        }
    }

    /**
     * Chooses how far to scroll after a tap. If the next position has view type 2, or its item is
     * already clicked, the list moves two ahead when there is one match and no extra header, or
     * one ahead when the next type is 2. Otherwise it stays put. In the remaining case it skips
     * two when there is no extra header and the complete count is equal, or else one. For example,
     * a tap at position 3 targets 4 or 5.
     */
    private fun itemAutoScroll(
            tipsListAdapter: TipsListAdapter,
            position: Int,
            isExtraHeader: Boolean,
            isCompleteCountEqual: Boolean
    ) {
        when {
            // getItem runs only when the next view type is not 2, because || short-circuits.
            tipsListAdapter.getItemViewType(position + 1) == 2 ||
                    tipsListAdapter.getItem(position + 1).isClicked -> {
                when {
                    tipsListAdapter.matches.size == 1 && !isExtraHeader ->
                        layoutManager.smoothScrollToPosition(tips_recycler_view, null, position + 2)
                    tipsListAdapter.getItemViewType(position + 1) == 2 ->
                        layoutManager.smoothScrollToPosition(tips_recycler_view, null, position + 1)
                }
            }
            !isExtraHeader && isCompleteCountEqual ->
                layoutManager.smoothScrollToPosition(tips_recycler_view, null, position + 2)
            else -> layoutManager.smoothScrollToPosition(tips_recycler_view, null, position + 1)
        }
    }

    /**
     * Counts the matches in the list that have a stored selection. A null selection map gives 0.
     */
    private fun getFooterCountFromSelectionMap(matches: List<Match>): Int {
        var userTipSelection = 0
        val mapTips = SettingsManager.getUserTipSelection(this)
        for (match in matches) {
            if (mapTips != null && mapTips.containsKey(match.id)) {
                userTipSelection++
            }
        }
        return userTipSelection
    }

    /**
     * tipsHeaderCompletedCount counts every completed match, tipped or not. The correct count and
     * the flag list cover only completed matches that have a stored tip. tipsTotalSelectedCount
     * comes from isClicked, which onLoadFinished sets from the same map.
     */
    private fun getHeaderDataFromSelectionMap(matches: List<Match>): TipsHeaderData {
        var tipsHeaderCorrectCount = 0
        var tipsTotalSelectedCount = 0
        var tipsHeaderCompletedCount = 0
        var isAtleastOneTipSelected = false
        val teamList: MutableList<TipsHeaderFlagData> = ArrayList()
        val mapTips = SettingsManager.getUserTipSelection(this)
        for (match in matches) {
            if (match.isCompleted) {
                if (mapTips != null && mapTips.containsKey(match.id)) {
                    val isHomeWon = isHomeWinning(match)
                    val referenceFlag = TipsHeaderFlagData()
                    val selected = mapTips[match.id]
                    // The flag records the id of the side the user chose: h for a Home tip, a for
                    // an Away tip.
                    referenceFlag.setTeamId(if (selected === Home) match.h else match.a)
                    // A draw makes isHomeWon false, so an Away tip on a draw counts as correct.
                    referenceFlag.setCorrectTip(selected === Home && isHomeWon ||
                            selected === Away &&
                            !isHomeWon)
                    if (selected === Home && isHomeWon || selected === Away && !isHomeWon) {
                        ++tipsHeaderCorrectCount
                    }
                    teamList.add(referenceFlag)
                    isAtleastOneTipSelected = true
                }
                ++tipsHeaderCompletedCount
            }
            if (match.isClicked) {
                ++tipsTotalSelectedCount
            }
        }
        val tipsHeaderData = TipsHeaderData()
        tipsHeaderData.setTipsTotalSelectedCount(tipsTotalSelectedCount)
        tipsHeaderData.setTipsHeaderCompletedCount(tipsHeaderCompletedCount)
        tipsHeaderData.setTeamList(teamList)
        tipsHeaderData.setAtleastOneTipSelected(isAtleastOneTipSelected)
        tipsHeaderData.setTipsHeaderCorrectCount(tipsHeaderCorrectCount)
        return tipsHeaderData
    }

    /**
     * Parses the text that Utils.getStringWithinParentheses extracts from each score and compares
     * them strictly. Text that is not an integer throws NumberFormatException.
     */
    private fun isHomeWinning(match: Match): Boolean {
        return Integer.parseInt(Utils.getStringWithinParentheses(match.hs)) >
                Integer.parseInt(Utils.getStringWithinParentheses(match.`as`))
    }

    /**
     * Sets the label to the competition text followed by the number, for example the label then "
     * 3". It also saves the number for this competition through manageTipsCount.
     */
    internal fun dispatchInformation(totalCount: Int) {
        findViewById<TextView>(R.id.tips_total_label).text = "${getString(R.string.tips_competition_label, compName)} $totalCount"
        UserSelectionTip.manageTipsCount(baseContext, competitionId, totalCount)
    }

    /**
     * An empty result for the whole competition sets up loader 0 with the round callback and
     * returns without touching the label.
     */
    private fun setupCompetitionTipsView(data: List<Match>) {
        if (data.isEmpty()) {
            loader = LoaderManager.getInstance(this)
                    .initLoader(0, null, MatchCursorLoaderCallback())
            return
        } else {
            // This uses the same id 0, so the restart replaces the competition-wide loader with
            // the round loader.
            LoaderManager.getInstance(this).restartLoader(0, null, MatchCursorLoaderCallback())
            var userTipSelection = 0
            val m = SettingsManager.getUserTipSelection(this)
            if (m != null) {
                // Compares every stored tip with every match, which costs tips × matches. Only
                // completed matches whose chosen side won are counted. For example, with 3 stored
                // tips of which 2 are on finished matches the chosen side won, the label shows 2.
                for (entry in m.entries) {
                    for (match in data) {
                        if (match.isCompleted) {
                            if (entry.key == match.id) {
                                if (isHomeWinning(match) && m[entry.key] === Home ||
                                        !isHomeWinning(match) && m[entry.key] === Away) {
                                    ++userTipSelection
                                }
                            }
                        }
                    }
                }
            }
            dispatchInformation(userTipSelection)
        }
    }

    inner class MatchCursorLoaderCallback :
        LoaderManager.LoaderCallbacks<List<Match>> {
        override fun onCreateLoader(
                i: Int,
                bundle: Bundle?
        ): Loader<List<Match>> {
            return createByRoundLoader(competitionId, roundId.toString())
        }

        override fun onLoadFinished(
                cursorLoader: Loader<List<Match>>,
                matches: List<Match>
        ) {
            // Works on a copy and iterates the original list, so removing matches never changes
            // the list being looped over.
            val matchList = matches.toMutableList()
            val mapTips = SettingsManager.getUserTipSelection(applicationContext)
            for (match in matches) {
                // Matches with a team id of -1 are dropped from what is shown. They are still
                // marked clicked below if a tip is stored for them.
                if (match.h == -1 || match.a == -1) {
                    matchList.remove(match)
                }
                if (mapTips != null && mapTips.containsKey(match.id)) {
                    match.isClicked = true
                }
            }
            // The list is rendered before FixtureLoadedEvent is posted, so subscribers see the
            // round already bound to the adapter.
            setupTipsView(matchList)
            EventBus.getDefault().post(FixtureLoadedEvent())
        }

        override fun onLoaderReset(cursorLoader: Loader<List<Match>>) {
        }

        /**
         * Both ids are bound as string arguments and the rows are sorted by column s. Each cursor
         * row becomes a Match through Match.TRANSFORM_CURSOR.
         */
        private fun createByRoundLoader(
                competitionId: String,
                roundId: String
        ): Loader<List<Match>> {
            return CursorLoaderBuilder.forUri(Match.Db.CONTENT_URI)
                    .projection(*Match.PROJECTION_FIXTURE)
                    .where("competitionId=? AND roundId=?", competitionId, roundId)
                    .orderBy("s")
                    .transformRow(Match.TRANSFORM_CURSOR)
                    .build(this@TipsActivity)
        }
    }

    inner class CompetitionMatchesCursorLoaderCallback :
        LoaderManager.LoaderCallbacks<List<Match>> {
        /**
         * Uses the same query as the round loader but filters only by competitionId, so it returns
         * every round's matches. setupCompetitionTipsView counts correct tips from them.
         */
        override fun onCreateLoader(
                i: Int,
                bundle: Bundle?
        ): Loader<List<Match>> {
            return CursorLoaderBuilder.forUri(Match.Db.CONTENT_URI)
                    .projection(*Match.PROJECTION_FIXTURE)
                    .where("competitionId=?", competitionId)
                    .orderBy("s")
                    .transformRow(Match.TRANSFORM_CURSOR)
                    .build(this@TipsActivity)
        }

        override fun onLoadFinished(
                cursorLoader: Loader<List<Match>>,
                matches: List<Match>
        ) {
            setupCompetitionTipsView(matches)
        }

        override fun onLoaderReset(cursorLoader: Loader<List<Match>>) {}
    }
}
