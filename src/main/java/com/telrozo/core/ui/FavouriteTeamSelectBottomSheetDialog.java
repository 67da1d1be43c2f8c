/*
 * Shows a bottom sheet of the user's favourite teams, sorted by name and with the first few left
 * out as set by the arguments, and reports the tapped team through EventBus. onCreateDialog builds
 * the view and keeps the sheet behaviour, and onStart expands the sheet. onActivityCreated turns
 * the saved favourite ids into Team objects and fills the list. A tap hides the sheet, posts a
 * TeamSelectedEvent with the fragment arguments and the tapped id, then dismisses.
 */
package com.telrozo.core.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.TeamSelectedEvent;
import com.telrozo.core.util.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class FavouriteTeamSelectBottomSheetDialog extends BottomSheetDialogFragment implements RecyclerItemClickListener.OnItemClickListener {
    @BindView(R.id.select_team_view)
    TextView selectTeam;
    private RecyclerView recyclerView;
    private BottomSheetBehavior mBehavior;
    /**
     * Holds each favourite id that resolved to a loaded team, in the iteration order of the saved
     * id set; only entries from the skip count onward are shown.
     */
    List<Team> teamsList = new ArrayList<>();
    private Set<String> favTeamsList;

    /**
     * A null bundle leaves the fragment without arguments. These arguments supply "fav_team_count"
     * and are copied into the selection event.
     */
    public static FavouriteTeamSelectBottomSheetDialog createInstance(Bundle bundle) {

        FavouriteTeamSelectBottomSheetDialog fragment = new FavouriteTeamSelectBottomSheetDialog();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_teams, null);

        ButterKnife.bind(this, contentView);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        selectTeam.setText(getString(R.string.select_team));

        dialog.setContentView(contentView);

        // The content view has a parent only after setContentView, so this lookup must come after
        // it; onStart and onItemClick both use the mBehavior set here.
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        favTeamsList = SettingsManager.getFavoriteTeams(getActivity());
        int count = getArguments().getInt("fav_team_count");
        for (String teamId : favTeamsList) {
            Team team = SMApplicationCore.getInstance().getTeamById(teamId);
            // Ids whose team is not loaded are skipped; a null entry would fail in the name sort.
            if (team != null) {
                teamsList.add(team);
            }
        }

        // Offer only the favourite teams after the first "count" ones
        List<Team> modifiedList = new ArrayList<>();
        // For example, five resolved teams and a count of 2 show the entries at indices 2, 3 and
        // 4; a count at or above the size gives an empty list.
        for (int i = count; i < teamsList.size(); i++) {
            modifiedList.add(teamsList.get(i));
        }
        setupTeamListView(modifiedList);

    }

    private void setupTeamListView(List<Team> teamsList) {

        // Sorts the given list in place by name, so the shown order does not depend on the
        // iteration order of the saved id set.
        Collections.sort(teamsList, new Comparator<Team>() {
            @Override
            public int compare(Team getSchedule, Team getSchedule2) {
                return getSchedule.getName().compareTo(getSchedule2.getName());
            }
        });

        TeamSelectItemAdapter mAdapter = new TeamSelectItemAdapter(teamsList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));

    }

    @Override
    public void onItemClick(RecyclerView parent, View clickedView, int position) {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Each row view from the adapter must carry the team id String as its tag; the position
        // argument is not used.
        String selectedTeamId = (String) clickedView.getTag();
        TeamSelectedEvent teamSelectedEvent = new TeamSelectedEvent(getArguments());
        teamSelectedEvent.setTeamId(selectedTeamId);
        EventBus.getDefault().post(teamSelectedEvent);
        dismiss();
    }
}
