/*
 * Bottom sheet that lists teams eligible to be the user's team and saves the one tapped. A loader
 * queries teams with canBeMyTeam set and drops the team already chosen for the other slot. It then
 * sorts them by name and shows them with TeamSelectItemAdapter. A tap stores the id as my team,
 * removes it from favourites, posts a TeamSelectedEvent with the dialog arguments, logs analytics
 * when fromLocation is set, and dismisses the sheet.
 */
package com.telrozo.core.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.TeamSelectedEvent;
import com.telrozo.core.util.SettingsManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class TeamSelectBottomSheetDialog extends BottomSheetDialogFragment implements RecyclerItemClickListener.OnItemClickListener
{
    /**
     * Tap location for analytics; createInstance passes null, so the analytics block in
     * onItemClick runs only when this constructor was given a non-empty value.
     */
    private String fromLocation;
    private RecyclerView recyclerView;
    /**
     * tag, itemId1 and itemId2 are static: createInstance sets them and the loader callback reads
     * them, so all instances share them, and they keep earlier values when args is null.
     */
    private static String tag;
    private static String itemId1;
    private static String itemId2;
    /**
     * Set in onCreateDialog; onStart and onItemClick use it.
     */
    private BottomSheetBehavior mBehavior;

    public TeamSelectBottomSheetDialog()
	{
	}

    public TeamSelectBottomSheetDialog(String fromLocation)
	{
        this.fromLocation = fromLocation;
	}

	public static TeamSelectBottomSheetDialog createInstance(Bundle args)
	{
		TeamSelectBottomSheetDialog dialog = new TeamSelectBottomSheetDialog(null);
		if (args != null)
        {
            // A team_tag of "team2" makes the list hide itemId1; any other tag hides itemId2.
            tag = args.getString("team_tag");
            itemId1 = args.getString("itemId1");
            itemId2 = args.getString("itemId2");
			dialog.setArguments(args);
        }
		return dialog;
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        BottomSheetDialog dialog = (BottomSheetDialog)super.onCreateDialog(savedInstanceState);

        View dialogView = View.inflate(getContext(), R.layout.bottom_sheet_teams, null);
        recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 1 = vertical orientation
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        dialog.setContentView(dialogView);
        // The behaviour comes from the parent container that setContentView wraps dialogView in.
        mBehavior = BottomSheetBehavior.from((View) dialogView.getParent());

        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Opens fully expanded rather than at peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Loader id 8 in this fragment's loader manager; loading starts once the host activity
        // exists.
        getLoaderManager().initLoader(8, null, new TeamCursorLoaderCallback());
    }

    private void setupTeamListView(List<Team> teams)
    {
        Collections.sort(teams, new Comparator<Team>()
        {
            @Override
            public int compare(Team o1, Team o2)
            {
                // Plain String compareTo, so the order is case-sensitive.
                return o1.getName().compareTo(o2.getName());
            }
        });

        TeamSelectItemAdapter adapter = new TeamSelectItemAdapter(teams);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position)
    {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The team id is the String tag the adapter set on the row view.
        String idTeam = (String)view.getTag();

        SMApplicationCore.setMyTeamId(view.getContext(), idTeam);

        // Rebuilds favourites without the chosen team, compared ignoring case; for example
        // favourites {"3","7"} with selection "7" saves {"3"}.
        final Set<String> teams = SettingsManager.getFavoriteTeams(view.getContext());
        Set<String> removed = new HashSet<String>();

        if (teams != null)
        {
            for (String teamId : teams)
            {
                if (!teamId.equalsIgnoreCase(idTeam))
                    removed.add(teamId);
            }
            SettingsManager.setFavoriteTeams(view.getContext(), removed);
        }

        // The event carries the dialog arguments along with the chosen id.
        TeamSelectedEvent event = new TeamSelectedEvent(getArguments());
        event.setTeamId(idTeam);

        EventBus.getDefault().post(event);

        // The team is looked up only to get its name for analytics.
        Team t = SMApplicationCore.getInstance().getTeamById(idTeam);

        if (t != null)
        {
            if (!TextUtils.isEmpty(fromLocation))
            {
                Bundle params = new Bundle();
                params.putString(AnalyticsBuilder.smParam_tap_location_key, fromLocation);
                params.putString(AnalyticsBuilder.smParam_team_name, t.getName());

                SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_myteam_select, params);
                SMApplicationCore.getInstance().trackFacebookEvent("My Team Selection - " + idTeam);
            }
        }

        this.dismiss();
    }

    private class TeamCursorLoaderCallback implements LoaderManager.LoaderCallbacks<List<Team>>
    {
        @Override
        public Loader<List<Team>> onCreateLoader(int id, Bundle args)
        {
            // Selects only rows whose canBeMyTeam column equals "1", each converted to a full
            // Team.
            return CursorLoaderBuilder.forUri(Team.Db.CONTENT_URI)
                    .where("canBeMyTeam=?", new String[]{"1"})
                    .transformRow(Team.TRANSFORM_CURSOR_FULL)
                    .build(getContext());
        }

        @Override
        public void onLoadFinished(Loader<List<Team>> loader, List<Team> data)
        {
            for (int i = 0; i < data.size(); i++)
            {
                // With tag "team2", drops the team whose id equals itemId1, ignoring case; with
                // any other tag, drops itemId2.
                if ("team2".equals(tag))
                {
                    if (data.get(i).getId().equalsIgnoreCase(itemId1))
                    {
                        data.remove(data.get(i));
                    }
                }
                else if (data.get(i).getId().equalsIgnoreCase(itemId2))
                {
                    data.remove(data.get(i));
                }
            }

            setupTeamListView(data);
        }

        @Override
        public void onLoaderReset(Loader<List<Team>> loader)
        {

        }


    }
}
