/*
 * Shows a list of matches with tip statistics, where tapping a team flag picks that side, plus an
 * optional header row and an optional footer row. setHeaderData inserts a placeholder Match at
 * index 0 when the header's completed count equals the list size and a tip exists. updateRounds
 * removes that placeholder before swapping in new data, and size checks subtract one for it while
 * showHeader is set. Each accepted flag tap recalculates the correct-tip count from what
 * SettingsManager holds, bumps footerCount and passes the result to OnItemClickListener. The
 * footer row is appended once footerCount equals the number of real matches while showFooter is
 * still set.
 */
package com.telrozo.core.ui.tips

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrozo.core.R
import com.telrozo.core.SMApplicationCore
import com.telrozo.core.data.Match
import com.telrozo.core.data.Team
import com.telrozo.core.image.TeamImageManager2
import com.telrozo.core.ui.tips.header.TipsHeaderData
import com.telrozo.core.ui.tips.header.TipsHeaderFlagData
import com.telrozo.core.ui.tips.header.TipsHeaderItemAdapter
import com.telrozo.core.util.SettingsManager
import com.telrozo.core.util.UIUtils
import com.telrozo.core.util.Utils

class TipsListAdapter(val context: Context,
                      private var compId: String,
                      count: Int,
                      var matches: MutableList<Match>,
                      val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Running correct-tip total; getCount reloads it from SettingsManager for compId on every tap
     * before adjusting it, so it never carries over between taps.
     */
    private var count: Int = 0
    private var correctCount: Int = 0
    /**
     * These two flags and positionClicked are shared by all rows, not kept per row: they only
     * block a repeat tap on the same side of the row tapped last.
     */
    private var isHomeClickable: Boolean = true
    private var isAwayClickable: Boolean = true
    private var positionClicked: Int = -1
    /**
     * Whether the header's completed count equalled matches.size when setHeaderData ran; it is
     * only forwarded to the listener.
     */
    private var isCompleteCountEqual: Boolean = false
    /**
     * Counts accepted taps on matches that had no saved selection at tap time; getItemCount
     * compares it with the number of real matches to decide whether the footer row exists.
     */
    private var footerCount = 0
    private var showFooter = true
    private var showHeader = false
    private lateinit var tipsHeaderData: TipsHeaderData
    private lateinit var headerDataFromSelectionMap: MutableList<TipsHeaderFlagData>
    fun updateRounds(data: MutableList<Match>) {
        // The reset runs before the new list is assigned, so the header check and removal run
        // against the old list that holds the placeholder.
        resetFooterVariables()
        resetHeaderVariables()
        // Each side is made tappable again so the first tap on any row of the new data is
        // accepted.
        matches = data
        isHomeClickable = true
        isAwayClickable = true
        // A full refresh is used because the row count and the header and footer types can all
        // change here.
        notifyDataSetChanged()
    }

    fun setFooterCountFromView(footerCount: Int) {
        this.footerCount = footerCount
        // matches.size still includes the header placeholder if one is present. Example: 10 real
        // matches with no header and a count of 10 turns the footer off, so getItemCount stays at
        // 10.
        if(footerCount == matches.size) {
            showFooter = false
        }
    }

    private fun resetFooterVariables() {
        footerCount = 0
        showFooter = true
    }

    fun setHeaderData(tipsHeaderData: TipsHeaderData) {
        this.tipsHeaderData = tipsHeaderData
        headerDataFromSelectionMap = tipsHeaderData.teamList
        // The comparison uses the size before any placeholder is added; after the insert the list
        // is one longer, so later calls compare against the larger size.
        isCompleteCountEqual = tipsHeaderData.tipsHeaderCompletedCount == matches.size
        if(isCompleteCountEqual && tipsHeaderData.isAtleastOneTipSelected) {
            // The empty Match only reserves position 0 for the header row; no notify call is made
            // here.
            matches.add(0, Match())
            showHeader = true
        }
    }

    private fun resetHeaderVariables() {
        headerDataFromSelectionMap = mutableListOf() //empty data
        // Index 0 is removed only while the header is shown and that row's h is 0, so a real match
        // at index 0 is left in place.
        if(showHeader && matches[0].h == 0){
            matches.removeAt(0)
        }
        showHeader = false
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEMS = 1
        private const val TYPE_FOOTER = 2
    }
    /**
     * Called after every accepted flag tap. count is the recalculated correct-tip total, and
     * position is the adapter position, which includes the header row when showHeader is true.
     */
    interface OnItemClickListener {
        fun onItemClick(item: Match,
                        isHome: Boolean,
                        count: Int,
                        position: Int,
                        showHeader: Boolean,
                        isCompleteCountEqual: Boolean)
    }

    class TipsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Refilled from SMApplicationCore on every bind and keyed by the team id as a string.
         */
        private var teams: ArrayMap<String, Team> = ArrayMap()
        private val tipsPreview: LinearLayout = view.findViewById(R.id.tips_preview_container)

        val homeName: TextView = view.findViewById(R.id.home_name)
        val homeNick: TextView = view.findViewById(R.id.home_nick)
        val homeFlag: ImageView = view.findViewById(R.id.home_flag)
        val homeScore: TextView = view.findViewById(R.id.home_score)
        val teamHomeWin: ImageView = view.findViewById(R.id.team_home_win)
        val teamHomeLose: ImageView = view.findViewById(R.id.team_home_lose)
        val teamAwayWin: ImageView = view.findViewById(R.id.team_away_win)
        val teamAwayLose: ImageView = view.findViewById(R.id.team_away_lose)
        val awayNick: TextView = view.findViewById(R.id.away_nick)
        val awayName: TextView = view.findViewById(R.id.away_name)
        val awayFlag: ImageView = view.findViewById(R.id.away_flag)
        val awayScore: TextView = view.findViewById(R.id.away_score)
        val leftPos: TextView = view.findViewById(R.id.leftPos)
        private val centerPos: TextView = view.findViewById(R.id.centerPos)
        val rightPos: TextView = view.findViewById(R.id.rightPos)

        val leftStreak: TextView = view.findViewById(R.id.leftStreak)
        private val centerStreak: TextView = view.findViewById(R.id.centerStreak)
        val rightStreak: TextView = view.findViewById(R.id.rightStreak)

        val leftWinLoss: TextView = view.findViewById(R.id.leftWinLoss)
        private val centerWinLoss: TextView = view.findViewById(R.id.centerWinLoss)
        val rightWinLoss: TextView = view.findViewById(R.id.rightWinLoss)

        val leftPerc: TextView = view.findViewById(R.id.leftPerc)
        private val centerPerc: TextView = view.findViewById(R.id.centerPerc)
        val rightPerc: TextView = view.findViewById(R.id.rightPerc)


        private fun setupTwoLineTeamName(
            team: Team,
            txtTeamName: TextView,
            txtTeamNick: TextView
        ) {

            val context = txtTeamName.context
            UIUtils.setupTwoLineTeamName(team, txtTeamName, txtTeamNick)

            // --- Smart sizing ---
            val maxLen = if (txtTeamName.text.length >= 14 || txtTeamNick.text.length >= 14) 11f else 12f

            // The dp value is converted to pixels here and applied with COMPLEX_UNIT_PX, so the
            // font scale setting does not enlarge it further.
            val textSize = UIUtils.getPixelsForDip(context, maxLen).toFloat()

            txtTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            txtTeamNick.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        @SuppressLint("CheckResult")
        fun bindItems(match: Match) {
            match.ms?.let {
                val isLive = match.ms!!.equals("s", ignoreCase = true)
            }
            teams =
                SMApplicationCore.getInstance().teams
            // A team missing from the map skips setupTwoLineTeamName, so a recycled holder keeps
            // the name it showed before.
            val teamHome: Team? = teams[match.h.toString()]
            val teamAway: Team? = teams[match.a.toString()]
            teamHome?.let { setupTwoLineTeamName(it, homeName, homeNick) }
            teamAway?.let { setupTwoLineTeamName(it, awayName, awayNick) }
            TeamImageManager2.getInstance().loadLarge(homeFlag, match.h)
            TeamImageManager2.getInstance().loadLarge(awayFlag, match.a)
            if (match.isCompleted) {
                // INVISIBLE rather than GONE keeps the preview's space, so the row height stays
                // the same between completed and upcoming matches.
                tipsPreview.visibility = View.INVISIBLE
                homeScore.visibility = View.VISIBLE
                awayScore.visibility = View.VISIBLE
                homeScore.text = match.hs
                awayScore.text = match.`as`
            } else {
                homeScore.visibility = View.GONE
                awayScore.visibility = View.GONE
                if (!Utils.isEmpty(match.tipping)) {
                    tipsPreview.visibility = View.VISIBLE
                    // Expects at least four tipping rows, filled in order into the position,
                    // streak, win/loss and percentage lines; fewer rows throw an index error.
                    leftPos.text = match.tipping[0].home
                    centerPos.text = match.tipping[0].title
                    rightPos.text = match.tipping[0].away
                    leftStreak.text = match.tipping[1].home
                    // Only the first character picks the colour: W gives the won colour, L the
                    // loss colour, and anything else deuce. An empty streak string throws here.
                    if (match.tipping[1].home[0].equals('W', ignoreCase = true)) {
                        leftStreak.setBackgroundResource(R.color.tips_streak_won)
                    } else if (match.tipping[1].home[0].equals('L', ignoreCase = true)) {
                        leftStreak.setBackgroundResource(R.color.tips_streak_loss)
                    } else {
                        leftStreak.setBackgroundResource(R.color.deuce)
                    }
                    centerStreak.text = match.tipping[1].title
                    rightStreak.text = match.tipping[1].away
                    if (match.tipping[1].away[0].equals('W', ignoreCase = true)) {
                        rightStreak.setBackgroundResource(R.color.tips_streak_won)
                    } else if (match.tipping[1].away[0].equals('L', ignoreCase = true)) {
                        rightStreak.setBackgroundResource(R.color.tips_streak_loss)
                    } else {
                        rightStreak.setBackgroundResource(R.color.deuce)
                    }
                    leftWinLoss.text = match.tipping[2].home
                    centerWinLoss.text = match.tipping[2].title
                    rightWinLoss.text = match.tipping[2].away
                    leftPerc.text = match.tipping[3].home
                    centerPerc.text = match.tipping[3].title
                    rightPerc.text = match.tipping[3].away
                } else {
                    tipsPreview.visibility = View.INVISIBLE
                }
            }
        }
    }

    class TipsHeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Assigned in init from the header layout: the grid of team flags and the correct-count
         * text.
         */
        val tipsHeader: RecyclerView
        val tipsHeaderCount: TextView
        init {
            tipsHeaderCount = view.findViewById(R.id.tips_correct_count)
            tipsHeader = view.findViewById(R.id.tips_header_rv)
        }
    }

    class TipsFooterViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tipsCompletedContainer: ConstraintLayout
        init {
            tipsCompletedContainer = view.findViewById(R.id.tips_completed_container)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

       // TYPE_ITEMS has no branch of its own and falls through to the match layout, as would any
       // other type.
       return when(viewType){

            TYPE_HEADER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.tips_view_header, parent, false)
                TipsHeaderViewHolder(view)
            }

            TYPE_FOOTER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.tips_view_footer, parent, false)
                TipsFooterViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.tips_view, parent, false)
                TipsViewHolder(view)
            }

        }

    }

    override fun getItemCount(): Int{
        // A footer row is added only when every real match has been counted in footerCount and
        // showFooter is still true. Example: with a header, 11 entries (10 real) and footerCount
        // 10, the count is 12 and the footer sits at position 11.
        return if(footerCount == (if(showHeader) matches.size - 1 else matches.size) && showFooter){
            matches.size + 1
        }else{
            matches.size
        }
    }

    fun getItem(position: Int): Match {
        // The index is raw, so with a header shown, position 0 returns the placeholder.
        return matches[position]
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The footer check comes first; position can only equal matches.size when getItemCount
            // has added the extra row.
            position == matches.size -> TYPE_FOOTER
            position == 0 && showHeader -> TYPE_HEADER
            else -> TYPE_ITEMS
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        if (holder is TipsViewHolder) {
            // The click handlers below capture this value at bind time, so they report the
            // position the row had when it was last bound.
            val bindingPosition = holder.bindingAdapterPosition
            val item = matches[bindingPosition]
            holder.bindItems(item)
            // Compares the numbers that Utils.getStringWithinParentheses extracts from the home
            // and away scores. A tie, an unfinished match or a null ms gives false, which the rest
            // of the adapter treats like an away win.
            val isHome = if (item.ms != null && item.isCompleted) {
                Utils.getStringWithinParentheses(item.hs)
                    .toInt() > Utils.getStringWithinParentheses(item.`as`).toInt()
            } else {
                false
            }
            // The reset to a neutral state runs first, and the saved selection is applied after
            // it, so a stored pick always wins over the neutral look.
            updateTipsNonSelectionView(holder, item, isHome)
            setUpSelectionView(item, holder, isHome)
            holder.homeFlag.setOnClickListener {
                // A repeat tap on the home side of the same row is ignored. Switching to away, or
                // tapping any other row, goes through.
                if (positionClicked == bindingPosition && !isHomeClickable) {
                    return@setOnClickListener
                } else {
                    positionClicked = bindingPosition
                }
                isAwayClickable = true
                isHomeClickable = false
                setupImageAlphaOnCLicked(holder, true)
                // Marking the match clicked makes later binds skip the neutral reset for completed
                // matches, so the dimming set here survives a rebind.
                item.isClicked = true
                correctCount = getCount(item, isHome, true)
                // getFooterCount runs before hideFooter because hideFooter reads itemCount, which
                // depends on the updated footerCount.
                getFooterCount(item, isHome, true)
                hideFooter(bindingPosition)
                listener.onItemClick(item, true, correctCount, bindingPosition, showHeader, isCompleteCountEqual)
            }
            holder.awayFlag.setOnClickListener {
                // Mirror of the home guard: only a repeat away tap on the same row is ignored.
                if (positionClicked == bindingPosition && !isAwayClickable) {
                    return@setOnClickListener
                } else {
                    positionClicked = bindingPosition
                }
                isAwayClickable = false
                isHomeClickable = true
                setupImageAlphaOnCLicked(holder, false)
                item.isClicked = true
                correctCount = getCount(item, isHome, false)
                getFooterCount(item, isHome, false)
                hideFooter(bindingPosition)
                listener.onItemClick(item, false, correctCount, bindingPosition, showHeader, isCompleteCountEqual)
            }
        }else if (holder is TipsFooterViewHolder) {
            holder.tipsCompletedContainer.visibility = View.VISIBLE
            // The sound plays on every bind of the footer, including rebinding after it scrolls
            // back into view. Each player releases itself when playback completes.
            val mp = MediaPlayer.create(context, R.raw.tipsfooter)
            mp.setOnCompletionListener { it.release() }
            mp.start()
        } else if(holder is TipsHeaderViewHolder){
            // The header body is filled only when the flag list is non-empty; otherwise the header
            // layout is left as inflated.
            if(headerDataFromSelectionMap.size > 0) {
                val spanCount = getSpanCount(headerDataFromSelectionMap.size)
                holder.tipsHeaderCount.text = context.getString(R.string.tips_header_correct, tipsHeaderData.tipsHeaderCorrectCount,
                    if(showHeader) matches.size - 1 else matches.size)
                // A new layout manager and adapter are set on every bind, so the grid always
                // reflects the current flag list.
                holder.tipsHeader.layoutManager = GridLayoutManager(context, spanCount)
                holder.tipsHeader.adapter = TipsHeaderItemAdapter(headerDataFromSelectionMap)
            }
        }
    }

    private fun setupImageAlphaOnCLicked(holder: TipsViewHolder, isHomeCLicked: Boolean) {
        // The picked side gets full opacity and the other side 0.5, matching what setupImageAlpha
        // does for a saved Home or Away selection.
        holder.homeName.alpha = if (isHomeCLicked) 1.0f else 0.5f
        holder.homeNick.alpha = if (isHomeCLicked) 1.0f else 0.5f
        holder.homeFlag.alpha = if (isHomeCLicked) 1.0f else 0.5f
        holder.homeScore.alpha = if (isHomeCLicked) 1.0f else 0.5f
        holder.leftPos.alpha = if (isHomeCLicked) 1.0f else 0.5f
        holder.leftStreak.alpha = if (isHomeCLicked) 1.0f else 0.5f
        holder.leftWinLoss.alpha = if (isHomeCLicked) 1.0f else 0.5f
        holder.leftPerc.alpha = if (isHomeCLicked) 1.0f else 0.5f

        holder.awayName.alpha = if (isHomeCLicked) 0.5f else 1.0f
        holder.awayNick.alpha = if (isHomeCLicked) 0.5f else 1.0f
        holder.awayFlag.alpha = if (isHomeCLicked) 0.5f else 1.0f
        holder.awayScore.alpha = if (isHomeCLicked) 0.5f else 1.0f
        holder.rightPos.alpha = if (isHomeCLicked) 0.5f else 1.0f
        holder.rightStreak.alpha = if (isHomeCLicked) 0.5f else 1.0f
        holder.rightWinLoss.alpha = if (isHomeCLicked) 0.5f else 1.0f
        holder.rightPerc.alpha = if (isHomeCLicked) 0.5f else 1.0f
    }

    private fun hideFooter(position: Int) {
        // This applies only when the tapped row is currently the last row and not all matches are
        // counted. Example: 5 matches with no footer yet, last row 4 tapped, footerCount 3 gives
        // showFooter false, so the footer cannot appear until the footer values are reset. No
        // notify call is made here.
        if (position == itemCount - 1 && footerCount < matches.size) {
            showFooter = false
        }
    }

    private fun getFooterCount(
        item: Match,
        homeWinning: Boolean,
        isHomeClicked: Boolean
    ) {
        // The homeWinning and isHomeClicked parameters are not read; only whether the match
        // already has a saved entry matters.
        val userSelectedTipsData: MutableMap<String, UserSelectionTip.UserSelection?>? =
            SettingsManager.getUserTipSelection(context)
        if (userSelectedTipsData != null) {
            // If the saved map is unchanged in between, a second accepted tap on the same unsaved
            // match adds one again.
            if (!userSelectedTipsData.containsKey(item.id)) {
                footerCount++
            }
        } else {
            footerCount++
        }
    }

    private fun getCount(
        item: Match,
        homeWinning: Boolean,
        isHomeClicked: Boolean
    ): Int{
        // Throws if SettingsManager has no count stored for compId, so a count must be saved
        // before the first tap.
        count = SettingsManager.getUserTipCount(context)[compId]!!
        // Taps on matches that are not completed return the stored count unchanged.
        if (item.isCompleted) {
            // Get the user's saved tip selections
            val userSelectedTipsData: MutableMap<String, UserSelectionTip.UserSelection?>? =
                SettingsManager.getUserTipSelection(context)
            //Null in case no tip has been saved yet
            if (userSelectedTipsData != null) {
                if (isHomeClicked) {
                    // Example: home won, no saved pick, home tapped gives +1. A saved Away pick
                    // changed to Home gives +1 if home won and -1 otherwise. A saved Undefined or
                    // null entry counts as not Home, so it can also give -1.
                    if (homeWinning && !userSelectedTipsData.containsKey(item.id)) {
                        count++
                    } else if (userSelectedTipsData.containsKey(item.id) &&
                        userSelectedTipsData[item.id] != UserSelectionTip.UserSelection.Home) {
                        if (homeWinning) {
                            count++
                        } else {
                            count -= 1
                        }
                    }
                } else if (!homeWinning && !userSelectedTipsData.containsKey(item.id)) {
                    count++
                } else if (userSelectedTipsData.containsKey(item.id) &&
                    userSelectedTipsData[item.id] != UserSelectionTip.UserSelection.Away) {
                    if (!homeWinning) {
                        count++
                    } else {
                        count -= 1
                    }
                }
            } else {
                // With no saved map at all, a tap adds one only when the picked side won and never
                // subtracts.
                if (item.isCompleted) {
                    if (isHomeClicked) {
                        if (homeWinning) {
                            count++
                        }
                    } else {
                        if (!homeWinning) {
                            count++
                        }
                    }
                }
            }
        }
        return count
    }

    //update the views
    private fun updateTipsNonSelectionView(
        holder: TipsViewHolder,
        item: Match,
        home: Boolean
    ) {
        // Once a completed match has been tapped, the reset is skipped so the dimming from the tap
        // is not undone on rebind.
        if (item.isCompleted && item.isClicked) {
            return  //No need to update anything otherwise view will be changed if clicked
        }
        setupViews(holder)
        setupImageAlpha(holder, UserSelectionTip.UserSelection.Undefined)
    }

    private fun setupViews(holder: TipsViewHolder) {
        // Hides all four result badges; setUpSelectionView shows at most one of them afterwards.
        holder.teamHomeWin.visibility = View.GONE
        holder.teamHomeLose.visibility = View.GONE
        holder.teamAwayWin.visibility = View.GONE
        holder.teamAwayLose.visibility = View.GONE
    }

    private fun setupImageAlpha(
        holder: TipsViewHolder,
        userSelectedTipsData: UserSelectionTip.UserSelection?
    ) {
        // Home and Away dim the other side to 0.5. Undefined or null restores full opacity on both
        // sides.
        when (userSelectedTipsData) {
            UserSelectionTip.UserSelection.Home -> {
                holder.homeName.alpha = 1.0f
                holder.homeNick.alpha = 1.0f
                holder.homeFlag.alpha = 1.0f
                holder.homeScore.alpha = 1.0f
                holder.leftPos.alpha = 1.0f
                holder.leftStreak.alpha = 1.0f
                holder.leftWinLoss.alpha = 1.0f
                holder.leftPerc.alpha = 1.0f
                holder.awayName.alpha = 0.5f
                holder.awayNick.alpha = 0.5f
                holder.awayFlag.alpha = 0.5f
                holder.awayScore.alpha = 0.5f
                holder.rightPos.alpha = 0.5f
                holder.rightStreak.alpha = 0.5f
                holder.rightWinLoss.alpha = 0.5f
                holder.rightPerc.alpha = 0.5f
            }

            UserSelectionTip.UserSelection.Away -> {
                holder.homeFlag.alpha =  0.5f
                holder.homeName.alpha = 0.5f
                holder.homeNick.alpha = 0.5f
                holder.homeScore.alpha = 0.5f
                holder.leftPos.alpha = 0.5f
                holder.leftStreak.alpha = 0.5f
                holder.leftWinLoss.alpha = 0.5f
                holder.leftPerc.alpha = 0.5f
                holder.awayFlag.alpha = 1.0f
                holder.awayName.alpha = 1.0f
                holder.awayNick.alpha = 1.0f
                holder.awayScore.alpha = 1.0f
                holder.rightPos.alpha = 1.0f
                holder.rightStreak.alpha = 1.0f
                holder.rightWinLoss.alpha = 1.0f
                holder.rightPerc.alpha = 1.0f
            }

            else -> {
                holder.homeName.alpha = 1.0f
                holder.homeNick.alpha = 1.0f
                holder.homeFlag.alpha = 1.0f
                holder.homeScore.alpha = 1.0f
                holder.awayFlag.alpha = 1.0f
                holder.awayName.alpha = 1.0f
                holder.awayNick.alpha = 1.0f
                holder.awayScore.alpha = 1.0f
                holder.leftPos.alpha = 1.0f
                holder.leftStreak.alpha = 1.0f
                holder.leftWinLoss.alpha = 1.0f
                holder.leftPerc.alpha = 1.0f
                holder.rightPos.alpha = 1.0f
                holder.rightStreak.alpha = 1.0f
                holder.rightWinLoss.alpha = 1.0f
                holder.rightPerc.alpha = 1.0f
            }
        }
    }

    private fun setUpSelectionView(
        item: Match,
        holder: TipsViewHolder,
        isHome: Boolean
    ) {
        val userSelectedTipsData: MutableMap<String, UserSelectionTip.UserSelection?>? =
            SettingsManager.getUserTipSelection(context)
        if(userSelectedTipsData != null) {
            // Scans the keys for the match id. When no entry is found, the badges and alpha stay
            // as updateTipsNonSelectionView left them.
            for (key in userSelectedTipsData.keys) {
                if (key == item.id) {
                    val userSelection = userSelectedTipsData[key]
                    // Result badges appear only for completed matches with a non-null pick, using
                    // isHome from the score comparison.
                    if (item.isCompleted && userSelection != null) {
                        when (userSelection) {
                            UserSelectionTip.UserSelection.Home -> {
                                // A Home pick shows the home win badge when the home side won, and
                                // the home lose badge otherwise, including ties.
                                if (isHome) {
                                    holder.teamHomeWin.visibility = View.VISIBLE
                                } else {
                                    holder.teamHomeLose.visibility = View.VISIBLE
                                }
                                holder.teamAwayWin.visibility = View.GONE
                                holder.teamAwayLose.visibility = View.GONE
                            }

                            UserSelectionTip.UserSelection.Away -> {
                                if (!isHome) {
                                    holder.teamAwayWin.visibility = View.VISIBLE
                                } else {
                                    holder.teamAwayLose.visibility = View.VISIBLE
                                }
                                holder.teamHomeWin.visibility = View.GONE
                                holder.teamHomeLose.visibility = View.GONE
                            }

                            else -> {
                                holder.teamHomeWin.visibility = View.GONE
                                holder.teamHomeLose.visibility = View.GONE
                                holder.teamAwayWin.visibility = View.GONE
                                holder.teamAwayLose.visibility = View.GONE
                            }
                        }
                    }
                    // Alpha is applied for any saved entry, so an upcoming match already shows its
                    // pick dimmed.
                    setupImageAlpha(holder, userSelection)
                }
            }
        }
    }

    private fun getSpanCount(teamSize: Int): Int {
        // Caps the grid at five columns. Example: 3 flags give 3 columns and 8 flags give 5
        // columns across two rows.
        return if(teamSize < 5){
            teamSize
        }else{
            5
        }
    }
}
