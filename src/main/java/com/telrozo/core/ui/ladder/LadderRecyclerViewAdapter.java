/*
 * Feeds a sectioned ladder table into a RecyclerView, where every section header, every team row
 * and one trailing footer each take an adapter position. ladderSort translates positions into
 * headers, section titles, row numbers and team ids, and the team rows themselves come from a
 * SparseArray keyed by team id that the constructor builds. Column views are created once per item
 * holder from the tab's column list and refilled on each bind, so both steps depend on the same
 * column order. Every bound view also gets GridSLM layout params naming its section's header
 * position. The footer lists the legend entries.
 */
package com.telrozo.core.ui.ladder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LadderColumn;
import com.telrozo.core.data.types.LadderLegend;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.data.types.LadderTab;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;
import com.tonicartos.superslim.GridSLM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import timber.log.Timber;

class LadderRecyclerViewAdapter extends RecyclerView.Adapter {

    public final static int TYPE_HEADER = 0;
    public final static int TYPE_ITEM = 1;
    public final static int TYPE_FOOTER = 2;
    /**
     * Read from the tablet boolean resource; it chooses the left title cell, the team-name width
     * and how the flag image is loaded.
     */
    private boolean isTablet;
    private boolean isRowClickable;

    /**
     * Keyed by team id, so a duplicate id in the input list keeps only the last row given for it.
     */
    private SparseArray<LadderRow> ladderRows = new SparseArray<>();
    private LadderTab ladderTab;
    private LadderSort ladderSort;

    private List<LadderLegend> legends;
    /**
     * Selects which value list of each LadderRow feeds the columns in bindColumns.
     */
    private int tabIndex;
    private int dividerHighlightedColor;
    private int dividerColor;
    /**
     * Pixel sizes are computed once from dip: 22 by 15 for the tablet flag, 64 for label width and
     * 4 for label padding.
     */
    private int dp22;
    private int dp15;
    private int dp64;
    private int dp4;

    private Context ctx;

    public LadderRecyclerViewAdapter(Context ctx, LadderTab ladderTab, LadderSort ladderSort,
                                     ArrayList<LadderRow> ladderRows, ArrayList<LadderLegend> legends,
                                     int indexTab, boolean isRowClickable) {
        this.isTablet = false;
        this.isRowClickable = true;
        this.ladderRows = new SparseArray<>();
        this.ladderSort = ladderSort;
        this.ladderTab = ladderTab;
        this.tabIndex = indexTab;
        this.legends = legends;

        this.isTablet = ctx.getResources().getBoolean(R.bool.tablet);
        this.isRowClickable = isRowClickable;
        this.ctx = ctx;
        this.dividerHighlightedColor = ctx.getResources().getColor(R.color.divider_highlighted);
        this.dividerColor = ctx.getResources().getColor(R.color.divider);
        this.dp22 = UIUtils.getPixelsForDip(ctx, 22f);
        this.dp15 = UIUtils.getPixelsForDip(ctx, 15f);
        this.dp64 = UIUtils.getPixelsForDip(ctx, 64f);
        this.dp4 = UIUtils.getPixelsForDip(ctx, 4f);

        for (LadderRow ladderRow : ladderRows) {
            this.ladderRows.put(ladderRow.getTeamId(), ladderRow);
        }
    }

    @Override
    public int getItemCount() {
        // One position per team row, one per section header and one for the footer. For example,
        // 10 teams in 2 sections give 13 positions, 0 to 12, with 12 being the footer.
        return ladderSort.getItemsCount() + ladderSort.getSortSections().size() + 1;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ladder_flag)
        ImageView imgTeamFlag;
        @BindView(R.id.ladder_legenda_box)
        View legendaBox;
        @BindView(R.id.ladder_position)
        TextView txtNumber;
        @BindView(R.id.txt_team_name)
        TextView txtTeamName;
        @BindView(R.id.separator)
        View separator;
        @BindView(R.id.id_ladder_row_text)
        ViewGroup rowContainer;

        /**
         * Keyed by column index for text and form columns only; createColumns fills it and
         * bindColumns reads it.
         */
        HashMap<Integer, View> textViews;
        /**
         * Filled five at a time by createTeamsView, where slot i pairs a team image with its home
         * icon in imgHomeViews.
         */
        List<View> imgTeamViews = new ArrayList<>(5);
        List<View> imgHomeViews = new ArrayList<>(5);

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_ladder_header_layouts)
        ViewGroup container;
        @BindView(R.id.group_header)
        View groupHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public @Nullable
    LadderRow getItem(int position) {
        // Expects an item position with the headers already subtracted. A negative position yields
        // null, and so does a team id that has no row in the map.
        if (position < 0) return null;
        return ladderRows.get(ladderSort.getTeamIdItem(position));
    }

    public int getItemPosition(int position) {
        // Subtracts the section headers before the position to turn an adapter position into a
        // team-row position; without a sort the position is returned unchanged.
        return ladderSort == null
                ? position : position - ladderSort.getHeadersCountBefore(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so a header at the last position would be reported as a
        // header rather than the footer.
        if (ladderSort.isHeader(position))
            return TYPE_HEADER;
        else if (position == getItemCount() - 1)
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than header and footer, including TYPE_ITEM, gets an item holder.
        switch (viewType) {
            case TYPE_HEADER:
                return createHeaderViewHolder(parent);
            default:
                return createItemViewHolder(parent);
            case TYPE_FOOTER:
                return createFooterViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders get no binding here because createFooterViewHolder builds their content
        // once.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                bindHeaderViewHolder((HeaderViewHolder) holder, position);
                break;
            case TYPE_ITEM:
                bindItemViewHolder((ItemViewHolder) holder, position);
                break;
            case TYPE_FOOTER:
                break;
        }

        // Grid
        final View itemView = holder.itemView;
        final ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        final GridSLM.LayoutParams glp = GridSLM.LayoutParams.from(lp);
        // Every holder, the footer included, is given its section's header position so GridSLM
        // groups it under that header.
        glp.setFirstPosition(ladderSort.getHeaderIndex(position));
        itemView.setLayoutParams(glp);
    }

    private RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ladder_header, parent, false);
        return new HeaderViewHolder(v);
    }

    private void bindHeaderViewHolder(HeaderViewHolder holder, int position) {
        String sectionTitle = ladderSort.getSectionTitle(position);
        String sectionGroupTitle = ladderSort.getSectionGroupTitle(position);
        // The group band is shown only for a non-empty group title; otherwise GONE removes it from
        // the layout.
        if (!TextUtils.isEmpty(sectionGroupTitle)) {
            holder.groupHeader.setVisibility(View.VISIBLE);
            ((TextView)holder.groupHeader.findViewById(R.id.text))
                    .setBackground(new ColorDrawable(ctx.getResources().getColor(R.color.main_background_light)));;
            ((TextView)holder.groupHeader.findViewById(R.id.text)).setText(sectionGroupTitle);
        } else {
            holder.groupHeader.setVisibility(View.GONE);
        }
        // Recycled header holders still carry the previous section's cells, so the container is
        // cleared before rebuilding.
        holder.container.removeAllViews();
        TextView leftView;
        // Only tablets and the "long" team style get a title cell on the left. Otherwise leftView
        // is null, and the first column aligns to the container's left edge.
        if (isTablet || "long".equals(ladderTab.getTeamStyle())) {
            leftView = (TextView) LayoutInflater.from(holder.itemView.getContext())
                    .inflate(R.layout.ladder_header_title, holder.container, false);
            leftView.setText(sectionTitle);
            holder.container.addView(leftView);
        } else {
            leftView = null;
        }
        float columnWidthPercent = getColumnWidthPercent(
                ladderTab);
        int viewId = 0;
        for (LadderColumn column : ladderTab.getLadderColumns()) {
            TextView v = (TextView) LayoutInflater.from(holder.itemView.getContext())
                    .inflate(R.layout.sm_feed_item_table_row_text_item, holder.container, false);
            // header column ids run 100, 101, 102, ...
            v.setId(viewId++ + 100);
            v.setText(column.getTitle());
            // Each cell is placed to the right of the previous one, so the header cells chain left
            // to right in column order.
            holder.container.addView(v, createLayoutParams(leftView, columnWidthPercent));
            leftView = v;
        }
    }

    private RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sm_ladder_row_short_name_phone2, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(v);
        // The listener is attached only when isRowClickable is false. It takes the item position
        // from the tag that bindItemViewHolder sets.
        if (!isRowClickable) {
            itemViewHolder.itemView.setOnClickListener(v1 -> LadderFragment.startTeamActivity(v1.getContext(), getItem((Integer) v1.getTag())));
        }
        // Column views are built once per holder here, not on every bind; binding only fills them.
        createColumns(parent, itemViewHolder);
        return itemViewHolder;
    }

    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        // For example, adapter position 5 with 2 headers before it becomes item 3, which is used
        // for the row lookup, the row number and the separator.
        int itemPosition = position - ladderSort.getHeadersCountBefore(position);
        LadderRow ladderItem = getItem(itemPosition);
        if (ladderItem == null) {
            return;
        }
        // A missing legend colour gives 0, a fully transparent background. A non-null string that
        // Color.parseColor rejects throws.
        holder.legendaBox.setBackgroundColor(ladderItem.getLegendColor() != null ? Color.parseColor(ladderItem.getLegendColor()) : 0);
        holder.txtNumber.setText(String.valueOf(ladderSort.getRowNumber(itemPosition)));
        holder.separator.setBackgroundColor(ladderSort.hasSeparatorLine(itemPosition) ? dividerHighlightedColor : dividerColor);
        holder.itemView.setTag(itemPosition);

        setupTeamName(holder, ladderItem);
        setupTeamFlag(holder, ladderItem);
        bindColumns(holder, ladderItem);
    }

    private void bindColumns(ItemViewHolder holder, LadderRow ladderItem) {
        int i = 0;
        // Values and column definitions are matched by index i, so a row with more values than
        // columns throws on get(i). A column type other than the three listed is skipped but still
        // advances i.
        for (String value : ladderItem.getValues().get(tabIndex)) {
            switch (ladderTab.getLadderColumns().get(i).getColumn()) {
                case "text":
                    setupTextViewValue(holder, i, value);
                    break;
                case "form":
                    setupFormValue(holder, i, value);
                    break;
                case "teams":
                    bindTeamsView(holder, ladderItem, value);
                    break;
            }
            i++;
        }
    }

    private void setupFormValue(ItemViewHolder holder, int i, String value) {
        // The value must be non-empty because charAt(0) is read. "-" shows black text on white,
        // while a value starting with L, D or W gets white text on the lose, deuce or win colour.
        TextView textView = (TextView) holder.textViews.get(i);
        textView.setText(value);
        int colorText = !value.equals("-") ? Color.WHITE : Color.BLACK;
        textView.setTextColor(colorText);
        int colorDrawableId;
        if (value.charAt(0) == 'L') {
            colorDrawableId = R.color.lose;
        } else if (value.charAt(0) == 'D') {
            colorDrawableId = R.color.deuce;
        } else if (value.charAt(0) == 'W') {
            colorDrawableId = R.color.win;
        } else {
            colorDrawableId = android.R.color.white;
        }
        textView.setBackgroundColor(textView.getContext().getResources().getColor(colorDrawableId));
    }

    private void setupTextViewValue(ItemViewHolder holder, int i, String value) {
        TextView textView = (TextView) holder.textViews.get(i);
        textView.setText(value);
    }

    private void createColumns(ViewGroup parent, ItemViewHolder holder) {
        holder.textViews = new HashMap<>(ladderTab.getLadderColumns().size());

        // The first column is chained to the right of the team-name view.
        View preView = holder.txtTeamName;

        int viewId = 0;
        float columnWidthPercent = getColumnWidthPercent(ladderTab);
        for (LadderColumn column : ladderTab.getLadderColumns()) {
            View view = null;
            switch (column.getColumn()) {
                case "text":
                    // Text and form views are stored in textViews under viewId before it is
                    // incremented, so the keys are 0-based while view ids start at 1.
                    view = createTextView(parent, holder, column, viewId);
                    break;
                case "form":
                    view = createFormView(parent, holder, viewId);
                    break;
                case "teams":
                    view = createTeamsView(parent, holder, column);
                    break;
            }
            if (view != null) {
                // For example, columns text, teams and form get ids 1, 2 and 3 and textViews keys
                // 0 and 2, which are the indices bindColumns walks. A column of unknown type
                // produces no view and does not advance viewId, so later keys shift down.
                view.setId(++viewId);
                holder.rowContainer.addView(view, createLayoutParams(preView, columnWidthPercent));
                preView = view;
            }

        }
    }

    private RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        // With no legends the footer is an empty View that still occupies the last position.
        if (Utils.isEmpty(legends)) {
            return new FooterViewHolder(new View(parent.getContext()));
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ladder_legenda_footer, parent, false);
        ViewGroup container = v.findViewById(R.id.legenda_container);
        for (LadderLegend legend : legends) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ladder_legenda_view, container, false);
            View viewLegenda = view.findViewById(R.id.ladder_legenda_box);
            TextView textView = view.findViewById(R.id.txt_ladder_legenda_title);
            textView.setText(legend.getTitle());
            // A color that cannot be parsed is skipped, and the box keeps its layout background.
            try {
                viewLegenda.setBackgroundColor(Color.parseColor(legend.getColor()));
            } catch (Exception ignored) {
            }
            container.addView(view);
        }
        return new FooterViewHolder(v);
    }

    private PercentRelativeLayout.LayoutParams createLayoutParams(View preView, float columnWidthPercent) {
        PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (preView != null) {
            // RIGHT_OF refers to preView's id, so both the header and item paths set each view's
            // id before the next view is chained to it.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, preView.getId());
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // widthPercent is a fraction of the parent's width, so 0.15 means 15 percent.
        layoutParams.getPercentLayoutInfo()
                .widthPercent = columnWidthPercent;
        return layoutParams;
    }

    private float getColumnWidthPercent(LadderTab ladderTab) {
        // In the "long" style the columns share 80 percent on tablets or 60 percent on phones, and
        // the rest goes to the team name in setupTeamName; other styles split 100 percent. For
        // example, 4 columns in long style on a phone give 60/4 = 15, returned as 0.15. Zero
        // columns gives infinity from float division, not an exception.
        int columnSize = ladderTab.getLadderColumns().size();
        float columnWidthPercent;
        if ("long".equals(ladderTab.getTeamStyle())) {
            float teamTitleWidthPercent = isTablet ? 80f / columnSize : 60f / columnSize;
            columnWidthPercent = teamTitleWidthPercent;
        } else {
            columnWidthPercent = 100f / columnSize;
        }
        return (float) (columnWidthPercent / 100f);
    }

    private View createFormView(ViewGroup parent, ItemViewHolder holder, int viewId) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sm_ladder_list_item_text_with_bg, parent, false);
        // Only the inner TextView is registered for setupFormValue, while the inflated wrapper is
        // what goes into the row.
        TextView textView = v.findViewById(R.id.ladder_team_name);
        holder.textViews.put(viewId, textView);
        return v;
    }

    private View createTeamsView(ViewGroup parent, ItemViewHolder holder, LadderColumn column) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ladder_next5, parent, false);
        // Each teams column appends five team images and five home icons, and bindTeamsView fills
        // them by index.
        holder.imgTeamViews.add(view.findViewById(R.id.img_team_1));
        holder.imgTeamViews.add(view.findViewById(R.id.img_team_2));
        holder.imgTeamViews.add(view.findViewById(R.id.img_team_3));
        holder.imgTeamViews.add(view.findViewById(R.id.img_team_4));
        holder.imgTeamViews.add(view.findViewById(R.id.img_team_5));
        holder.imgHomeViews.add(view.findViewById(R.id.img_home_icon_1));
        holder.imgHomeViews.add(view.findViewById(R.id.img_home_icon_2));
        holder.imgHomeViews.add(view.findViewById(R.id.img_home_icon_3));
        holder.imgHomeViews.add(view.findViewById(R.id.img_home_icon_4));
        holder.imgHomeViews.add(view.findViewById(R.id.img_home_icon_5));
        return view;
    }

    private View createTextView(ViewGroup parent, ItemViewHolder holder, LadderColumn column, int viewId) {
        Context context = parent.getContext();
        TextView textView = new TextView(context);
        textView.setTextColor(parent.getContext().getResources().getColor(R.color.dark_text));
        holder.textViews.put(viewId, textView);
        textView.setGravity(Gravity.CENTER);
        if (column.isBold()) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        // A label column is wrapped in a right-aligned container, while the same TextView stays
        // registered in textViews so binding still reaches it.
        if (column.isLabel()) {
            return createLabelContainer(column, context, textView);
        }
        return textView;
    }

    private LinearLayout createLabelContainer(LadderColumn column, Context context, TextView textView) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.RIGHT);
        ViewGroup labelContainer = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.ladder_label_container, linearLayout, false);
        // The label colour must be accepted by Color.parseColor, or creating the holder throws.
        textView.setBackgroundColor(Color.parseColor(column.getLabelColour()));
        textView.setTextColor(context.getResources().getColor(android.R.color.white));
        textView.setPadding(dp4, dp4, dp4, dp4);
        textView.setWidth(dp64);
        // The URL is read from the column on each click.
        labelContainer.setOnClickListener(v -> clickUrl(v.getContext(), column.getAndroidUrl()));
        labelContainer.addView(textView);
        linearLayout.addView(labelContainer);
        return linearLayout;
    }

    private void clickUrl(Context ctx, String url) {
        Timber.d("@24 url - " + url);
        // A null or empty URL does nothing; otherwise an ACTION_VIEW intent is started with the
        // clicked view's context.
        if (TextUtils.isEmpty(url)) return;
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void bindTeamsView(ItemViewHolder holder, LadderRow ladderItem, String value) {
        String[] homeAwayValues = null;
        if (!TextUtils.isEmpty(ladderItem.getNextFiveHomeAwayValues())) {
            homeAwayValues = ladderItem.getNextFiveHomeAwayValues().split(",");
        }

        // StringTokenizer skips empty tokens, so "12,,34" gives two ids, and a non-numeric token
        // throws NumberFormatException.
        StringTokenizer tokens = new StringTokenizer(value, ",");
        ArrayList<Integer> teamIds = new ArrayList<>();
        while (tokens.hasMoreTokens()) {
            teamIds.add(Integer.parseInt(tokens.nextToken()));
        }
        // Every team slot without an id is hidden and its home icon is made invisible so the row
        // keeps its height.
        if (teamIds.size() < holder.imgTeamViews.size()) {
            for (int i = teamIds.size(); i < holder.imgTeamViews.size(); i++) {
                holder.imgTeamViews.get(i).setVisibility(View.GONE);
            }
            for (int i = teamIds.size(); i < holder.imgHomeViews.size(); i++) {
                holder.imgHomeViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
        // For example, value "12,34" with home/away "home,away" shows slots 0 and 1, shows a home
        // icon only on slot 0 and hides slots 2 to 4. More ids than slots throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < teamIds.size(); i++) {
            holder.imgTeamViews.get(i).setVisibility(View.VISIBLE);
            TeamImageManager2.getInstance().loadSmall(( ImageView)holder.imgTeamViews.get(i), teamIds.get(i));
            // Home icons are shown only when a matching home/away entry says "home"; otherwise
            // they are made invisible.
            if (homeAwayValues != null && i < homeAwayValues.length) {
                holder.imgHomeViews.get(i).setVisibility(homeAwayValues[i].equals("home") ? View.VISIBLE : View.INVISIBLE);
            } else {
                holder.imgHomeViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setupTeamName(ItemViewHolder holder, LadderRow ladderItem) {
        // The name is set only when the app core knows the team. Its width of 0.2 on tablets or
        // 0.4 on phones adds to the columns' 80 or 60 percent to make 100.
        if (isTablet || "long".equals(ladderTab.getTeamStyle())) {
            Team team = SMApplicationCore.getInstance().getTeamById(
                    String.valueOf(ladderItem.getTeamId()));
            if (team != null) {
                holder.txtTeamName.setText(team.getName());
                ((PercentRelativeLayout.LayoutParams)holder.txtTeamName.getLayoutParams())
                        .getPercentLayoutInfo()
                        .widthPercent = isTablet ? 0.2f : 0.4f ;
            }
        }
    }

    private void setupTeamFlag(ItemViewHolder holder, LadderRow ladderItem) {
        // Phones use loadSmall, while tablets pass the precomputed dp22 by dp15 pixel size.
        if (!isTablet) {
            TeamImageManager2.getInstance().loadSmall(holder.imgTeamFlag, ladderItem.getTeamId());
        } else {
            TeamImageManager2.getInstance().load(holder.imgTeamFlag, ladderItem.getTeamId(), dp22, dp15);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are adapter positions, not team ids, so a row's id changes whenever rows or headers
        // before it change.
        return position;
    }
}
