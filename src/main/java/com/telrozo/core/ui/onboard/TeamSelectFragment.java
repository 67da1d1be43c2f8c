/*
 * ButterKnife binds the views in onCreateView. onActivityCreated then fills one or two
 * three-column grids from settings held by SMApplicationCore, mapping each group's team ids to
 * Team objects. A tap on a cell in either grid records one selection shared across both grids and
 * enables OK. OK stores the team, posts TeamSelectedEvent and starts the onboarding sync before
 * the common finish step. The close button goes straight to that finish step.
 */
package com.telrozo.core.ui.onboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.event.TeamSelectedEvent;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.TeamSelectItemAdapter;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * First-run team pick. The first grid holds the first favouriting group of the settings (the
 * national teams), or the primary teams when none is configured; the second grid holds the next
 * group, when there is one. "OK" makes the tapped team My Team; "Maybe later" skips. Either way
 * the first run is marked done and the screen closes.
 */
public class TeamSelectFragment extends Fragment implements RecyclerItemClickListener.OnItemClickListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.team_select_label) TextView teamSelectLabel;
    @BindView(R.id.recycler_view_national) RecyclerView rv;
    @BindView(R.id.recycler_view_team_page_2) RecyclerView rvTeamPage;
    @BindView(R.id.button_bar) ButtonBarLayout buttonContainer;
    @BindView(R.id.button_divider) View buttonDivider;
    @BindView(R.id.btn_close) Button btnClose;
    @BindView(R.id.btn_ok) Button btnOk;

    /**
     * Team id read from the tapped cell's tag. It stays null until the first tap, which is why OK
     * starts disabled.
     */
    private String selectedTeamId;
    /**
     * The one highlighted cell across both grids, so a tap in either grid clears the other grid's
     * highlight.
     */
    private View selectedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_team_select, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.select_team);

        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Onboarding/Team Select");
        }

        // A null or empty group list falls back to the primary teams in the first grid and hides
        // the second grid.
        List<SettingsResponse.Favouriting> groups = SMApplicationCore.getInstance().getFavouriting();
        if (Utils.isEmpty(groups)) {
            teamSelectLabel.setText(R.string.select_team);
            setupGrid(rv, SMApplicationCore.getInstance().getPrimaryTeams());
            rvTeamPage.setVisibility(View.GONE);
        } else {
            teamSelectLabel.setText(groups.get(0).getTitle());
            setupGrid(rv, toTeams(groups.get(0).getTeams()));
            // Only the first two groups are shown; any further groups are not displayed.
            if (groups.size() > 1) {
                setupGrid(rvTeamPage, toTeams(groups.get(1).getTeams()));
            } else {
                rvTeamPage.setVisibility(View.GONE);
            }
        }

        // OK is enabled only in onItemClick, so onOkClicked runs only after a cell has been
        // tapped.
        btnOk.setEnabled(false);
        btnOk.setOnClickListener(v -> onOkClicked());
    }

    private List<Team> toTeams(List<Integer> ids) {
        List<Team> teams = new ArrayList<>();
        // A group without ids gives an empty grid rather than a null list.
        if (ids == null) {
            return teams;
        }
        for (Integer id : ids) {
            // Ids are held as integers but looked up as strings. Ids with no known team are
            // dropped.
            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(id));
            if (team != null) {
                teams.add(team);
            }
        }
        // Sorted with String.compareTo, which is case sensitive: "Zambia" comes before "angola".
        Collections.sort(teams, (t1, t2) -> t1.getName().compareTo(t2.getName()));
        return teams;
    }

    private void setupGrid(RecyclerView recyclerView, List<Team> teams) {
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new TeamSelectItemAdapter(teams == null ? new ArrayList<>() : teams, true));
        // Both grids report their taps to this fragment's onItemClick.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
    }

    /**
     * The adapter puts the team id in each cell's tag; the tapped cell is marked selected.
     */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        if (selectedView != null) {
            // The earlier highlight is cleared first, so only one cell is ever selected.
            selectedView.setSelected(false);
        }
        selectedView = view;
        view.setSelected(true);
        selectedTeamId = (String) view.getTag();
        btnOk.setEnabled(true);
    }

    private void onOkClicked() {
        Activity activity = getActivity();
        // Stores the tapped id as My Team. The event then carries the same id to its subscribers.
        SMApplicationCore.setMyTeamId(activity, selectedTeamId);

        TeamSelectedEvent event = new TeamSelectedEvent();
        event.setTeamId(selectedTeamId);
        EventBus.getDefault().post(event);

        // The onboarding sync is started only on this path; Maybe later skips it.
        SMApplicationCore.getInstance().getAppModule().startOnboardingSync(activity);
        finishOnboarding();
    }

    @OnClick(R.id.btn_close)
    void onMayBeLaterClicked() {
        finishOnboarding();
    }

    private void finishOnboarding() {
        Activity activity = getActivity();
        // Both OK and Maybe later end here, so first run is recorded as done whether or not a team
        // was chosen, and RESULT_OK is returned in both cases.
        SettingsManager.setFirstRunDone(activity);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
