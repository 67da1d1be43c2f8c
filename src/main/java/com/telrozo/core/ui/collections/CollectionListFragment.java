/*
 * Shows one collection's detail screen. It reads the collection passed to the host activity and
 * fills a collapsing header with its title, type, image and colour. It then lists the collection's
 * media and related collections from database queries. An app-bar offset listener fades the header
 * and toolbar title as the page scrolls. A description toggle swaps the header between the title
 * view and the description view. Taps in both lists come back to onItemClick, which either plays a
 * media item or opens another collection.
 */
package com.telrozo.core.ui.collections;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.CollectionItem;
import com.telrozo.core.data.MediaItem;
import com.telrozo.core.db.AppDatabase;
import com.telrozo.core.ui.BaseLifecycleFragment;
import com.telrozo.core.ui.BaseRecyclerAdapter;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.util.CircleImageTransform;
import com.telrozo.core.util.EdgeToEdgeUtils;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CollectionListFragment extends BaseLifecycleFragment implements RecyclerItemClickListener.OnItemClickListener {


    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.recycler_view_media)
    RecyclerView rvMedia;

    @BindView(R.id.recycler_view_collection)
    RecyclerView rvCollection;

    @BindView(R.id.header)
    View headerView;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.txt_description)
    TextView txtDescription;

    @BindView(R.id.txt_description_header)
    TextView txtDescriptionHeader;

    @BindView(R.id.txt_header_title)
    TextView txtHeaderTitle;

    @BindView(R.id.txt_type)
    TextView txtType;

    @BindView(R.id.text)
    TextView txtRelatedCollectionTitle;

    @BindView(R.id.related_collection_section)
    View relatedCollectionSection;

    @BindView(R.id.img_header)
    ImageView imgHeader;

    @BindView(R.id.description)
    ImageView description;

    /**
     * Every loader and header method reads this without a null check, so the host intent must
     * carry "collection_item".
     */
    private CollectionItem item;

    /**
     * Scroll distance over which the header fades out. It is the denominator in setupTitleAlpha.
     */
    private float headerTranslationY;

    /**
     * True while the header shows the title rather than the description. clickDescription flips
     * it.
     */
    private boolean isClicked = true;
    /**
     * True while the description is expanded. The offset listener uses it to show the description
     * again after the bar moves away from full collapse.
     */
    private boolean isClickedOffset;

    public static Fragment newInstance()
    {
        return new CollectionListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_collection_list, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // This is the extra that CollectionGridFragment.startCollectionList puts on the intent.
        item = (CollectionItem) getActivity().getIntent().getSerializableExtra("collection_item");

        // Screen tracking runs only on first creation, so a restore after rotation is not counted
        // again.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Collections Detail", item.getTitle());
                        SMApplicationCore.getInstance().trackFBScreen(getActivity(),"Collections Detail" + item.getTitle());

            AnalyticsBuilder.trackFBScreenViewEvent("Podcasts Detail");
        }
        // This must run before setupActionBarToolbar, because that calls setupTitleAlpha(0), which
        // divides by headerTranslationY.
        initHeaderTranslationY();
        setupActionBarToolbar();
        loadMediaData();
        loadRelatedCollectionData();
        setupHeader();

    }


    private void initHeaderTranslationY() {
        // Header height minus the action bar and status bar. For example, 300 - 56 - 24 = 220 px
        // of scrolling fades the header completely.
        headerTranslationY = getResources().getDimensionPixelSize(R.dimen.collection_header_height)
                - UIUtils.getActionBarHeight(getActivity())
                - UIUtils.getStatusBarHeight(getActivity().getResources());
    }


    private AppDatabase getDb()
    {
        return SMApplicationCore.getInstance().getDatabase();
    }

    private void loadMediaData() {
        // With no media ids no query is made and the media list stays empty.
        if (Utils.isEmpty(item.getMediaIdList())) {
            return;
        }

        getDb().getMediaDao().loadMediaByIds(item.getMediaIdList()).observe(this, mediaItems -> setupMediaRecyclerView(mediaItems));
    }

    private void loadRelatedCollectionData() {
        // With no related ids the whole related section is hidden and no query runs.
        if (Utils.isEmpty(item.getRelatedCollectionIdList())) {
            relatedCollectionSection.setVisibility(View.GONE);
            return;
        }

        getDb().getCollectionDao().loadCollectionByIds(item.getRelatedCollectionIdList()).observe(this, collectionItems -> setupCollectionRecyclerView(collectionItems));
    }

    protected void setupActionBarToolbar()
    {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Edge-to-edge inset handling is applied only on API 30 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getActivity() != null) {
            EdgeToEdgeUtils.setupCollapsingToolbarInsets(getActivity().findViewById(android.R.id.content), toolbar);
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and grows negative as it collapses,
                // so it is negated to get the scrolled distance.
                setupTitleAlpha(-verticalOffset);
                // The description toggle is hidden only when the bar is fully collapsed, that is
                // when |offset| equals the total scroll range.
                description.setVisibility(Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0 ? View.GONE : View.VISIBLE);
                // At full collapse an open description is hidden. As soon as the bar opens again,
                // isClickedOffset brings it back, so the user's choice survives the scroll.
                if (txtDescription.getVisibility() == View.VISIBLE && Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    txtDescriptionHeader.setVisibility(View.GONE);
                    txtDescription.setVisibility(View.GONE);
                }
                else if (isClickedOffset) {
                    txtDescriptionHeader.setVisibility(View.VISIBLE);
                    txtDescription.setVisibility(View.VISIBLE);
                }
            }
        });

        // A blank title keeps the collapsing layout from drawing its own text, leaving txtTitle,
        // faded by setupTitleAlpha, as the only visible title.
        collapsingToolbar.setTitle(" ");
        setupTitleAlpha(0);
    }

    // Fades the toolbar title in and the header content out as the app bar collapses
    private void setupTitleAlpha(float scrolledY) {
        final float ratio = UIUtils.clamp(scrolledY / headerTranslationY, 0, 1);
        float fadeStart = 0.8f;
        float toolbarFadeFactor = 5f;

        // Toolbar alpha equals ratio·5 − 4, clamped, so it stays 0 until ratio 0.8 and then rises,
        // reaching 0.5 at 0.9. Header alpha equals 1 − clamp(2·ratio − 0.8), so it stays 1 until
        // ratio 0.4 and drops to 0.5 at 0.65. The two fades therefore do not overlap.
        float toolbarTextAlpha = UIUtils.clamp(ratio * toolbarFadeFactor - (toolbarFadeFactor - 1), 0, 1);
        float headerTextAlpha = 1- UIUtils.clamp(ratio*2 - fadeStart, 0, 1);

        txtTitle.setAlpha(toolbarTextAlpha);
        txtHeaderTitle.setAlpha(headerTextAlpha);
        imgHeader.setAlpha(headerTextAlpha);
        txtDescriptionHeader.setAlpha(headerTextAlpha);
        txtDescription.setAlpha(headerTextAlpha);

    }

    private void setupHeader()
    {
        txtTitle.setText(item.getTitle());
        txtHeaderTitle.setText(item.getTitle());
        txtType.setText(item.getTypeTitle());

        // The header gradient and status bar colour are applied only when the collection has a
        // colour. Otherwise the layout defaults stay.
        if (!TextUtils.isEmpty(item.getColor()))
        {
            setupHeaderBackground(Color.parseColor(item.getColor()));
            UIUtils.setStatusBarColor(getActivity(), item.getColor(), 0.3f);
        }

        // The thumbnail is requested at the 210x210 variant and cropped to a circle before it
        // lands in imgHeader.
        String url = ImageUtils.createVersionedImageUrl(getActivity(), item.getThumbImage(), "210x210");

        Picasso.get()
                .load(url)
                .transform(new CircleImageTransform(false, "#EDEFF3"))
                .into(imgHeader);


    }

    private void setupHeaderBackground(int color)
    {
        // The gradient runs top to bottom from the most darkened shade through a slightly lighter
        // one to the item colour itself. In night mode plain black is used instead.
        int gradientInterimColor = UIUtils.colorDarker(color, 0.8f);
        int gradientStartColor = UIUtils.colorDarker(color, 0.76f);


        headerView.setBackground(UIUtils.isNightModeOn(getContext()) ? getContext().getResources().getDrawable(R.color.black) :
                UIUtils.createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {gradientStartColor, gradientInterimColor, color}));

    }

    private void setupMediaRecyclerView(List<MediaItem> list)
    {
        if (Utils.isEmpty(list)) {
            return;
        }

        // The layout manager, divider and touch listener are added only while there is no adapter,
        // meaning on the first non-empty emission. Later emissions therefore do not stack them.
        if (rvMedia.getAdapter() == null) {
            rvMedia.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvMedia.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_shape));
            rvMedia.addOnItemTouchListener(new RecyclerItemClickListener(rvMedia, this));
        }
        rvMedia.setHasFixedSize(true);
        rvMedia.setNestedScrollingEnabled(false);
        // Each emission installs a new adapter with the full media list.
        rvMedia.setAdapter(new MediaListRecyclerAdapter(list, true));
    }

    private void setupCollectionRecyclerView(List<CollectionItem> list)
    {
        if (Utils.isEmpty(list)) {
            return;
        }
        // The section title is set only once related collections actually arrive.
        txtRelatedCollectionTitle.setText(R.string.more_for_you);
        // Unlike the media list, the horizontal layout manager is replaced on every emission. Only
        // the touch listener is guarded by the null-adapter check.
        rvCollection.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (rvCollection.getAdapter() == null) {
            rvCollection.addOnItemTouchListener(new RecyclerItemClickListener(rvCollection, this));
        }
        rvCollection.setHasFixedSize(true);
        rvCollection.setNestedScrollingEnabled(false);
        rvCollection.setAdapter(new CollectionsRecyclerAdapter(list, true));
    }

    @OnClick(R.id.description)
    public void clickDescription() {
        if (isClicked) {
            txtTitle.setVisibility(View.GONE);
            txtHeaderTitle.setVisibility(View.GONE);
            imgHeader.setVisibility(View.GONE);
            txtType.setVisibility(View.GONE);

            txtDescription.setVisibility(View.VISIBLE);
            txtDescriptionHeader.setVisibility(View.VISIBLE);
            txtDescription.setText(item.getDescription());
            isClicked = false;
            // These two flags always hold opposite values. The offset listener reads
            // isClickedOffset to decide whether to show the description again.
            isClickedOffset = true;
        }
        else {
            txtTitle.setVisibility(View.VISIBLE);
            txtHeaderTitle.setVisibility(View.VISIBLE);
            txtHeaderTitle.setText(item.getTitle());
            imgHeader.setVisibility(View.VISIBLE);
            txtType.setVisibility(View.VISIBLE);

            txtDescription.setVisibility(View.GONE);
            txtDescriptionHeader.setVisibility(View.GONE);
            isClicked = true;
            isClickedOffset = false;
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position)
    {
        // Both lists share this listener, so the runtime type of the tapped item decides the
        // action.
        Object obj = ((BaseRecyclerAdapter)parent.getAdapter()).getItem(position);
        if (obj instanceof MediaItem) {
            // Playback starts first. An analytics event with the media title and the tap location
            // "podcast detail" is then logged.
            MediaItem.startMedia(getActivity(), (MediaItem) obj, view);
            Bundle bundle = new Bundle();
            MediaItem item = (MediaItem) obj;
            bundle.putString(AnalyticsBuilder.smParam_title_key, item.getTitle());
            bundle.putString(AnalyticsBuilder.smParam_tap_location_key,"podcast detail");
            SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_podcast_play, bundle);

        }

        if (obj instanceof CollectionItem)
            CollectionGridFragment.startCollectionList(getActivity(), (CollectionItem) obj);

    }




}
