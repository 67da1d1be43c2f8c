/*
 * Draws all of its content once in onCreateView from the table given to newInstance, keyed by team
 * id, and nothing updates it afterwards. A MatchContainer host decides only which ids come first.
 * Each id is looked up in the app's team store for its name, colour and flag. Rows go straight
 * into a LinearLayout, so all of them are inflated up front.
 */
package com.telrozo.core.ui.match;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.KpiRow;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pre-match KPI tab: for each team (home first, then away, then any other team id the feed
 * holds) a header with its flag and name in its colour, then its rows of a key number and its
 * text.
 */
public class KpiFragment extends BaseFragment {

    private static final String ARG_KPIS = "kpis";

    public static KpiFragment newInstance(HashMap<String, ArrayList<KpiRow>> kpiTable) {
        Bundle args = new Bundle();
        // Kept as a Serializable in the arguments, so the table comes back with the fragment after
        // it is recreated.
        args.putSerializable(ARG_KPIS, kpiTable);
        KpiFragment fragment = new KpiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kpi, container, false);
        LinearLayout kpiContainer = view.findViewById(R.id.kpi_container);

        // The cast is unchecked; the arguments hold only what newInstance put there.
        HashMap<String, ArrayList<KpiRow>> kpis = (HashMap<String, ArrayList<KpiRow>>) getArguments().getSerializable(ARG_KPIS);
        if (kpis != null) {
            for (String teamId : getTeamOrder(kpis)) {
                addTeam(inflater, kpiContainer, teamId, kpis.get(teamId));
            }
        }
        // When the wrapper has a card_view it is made visible; without one the lookup returns null
        // and nothing changes.
        View cardView = UIUtils.inflateCardViewWrapperIfTablet(container, view, R.string.kpis, 2);
        View card = cardView.findViewById(R.id.card_view);
        if (card != null) {
            card.setVisibility(View.VISIBLE);
        }
        return cardView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            SMApplicationCore.getInstance().trackScreen("PreMatch KPIs");
        }
    }

    private List<String> getTeamOrder(HashMap<String, ArrayList<KpiRow>> kpis) {
        List<String> order = new ArrayList<>();
        // With no MatchContainer host or no match, the order is just the map's key order.
        Match match = getActivity() instanceof MatchContainer ? ((MatchContainer) getActivity()).getMatch() : null;
        if (match != null) {
            String home = String.valueOf(match.getH());
            String away = String.valueOf(match.getA());
            // Only ids present in the table are added. Example: home 5, away 9 and keys {9, 12}
            // give 9 first, then 12.
            if (kpis.containsKey(home)) order.add(home);
            if (kpis.containsKey(away)) order.add(away);
        }
        // HashMap iteration has no fixed order, so teams other than home and away come in no set
        // order.
        for (String teamId : kpis.keySet()) {
            if (!order.contains(teamId)) order.add(teamId);
        }
        return order;
    }

    private void addTeam(LayoutInflater inflater, LinearLayout parent, String teamId, List<KpiRow> rows) {
        View header = inflater.inflate(R.layout.kpi_header, parent, false);
        Team team = SMApplicationCore.getInstance().getTeamById(teamId);
        TextView teamName = header.findViewById(R.id.txt_team_name);
        // An unknown team id keeps the layout's own name text and background, but its rows are
        // still listed.
        if (team != null) {
            teamName.setText(team.getName());
            try {
                // Night mode uses one fixed dark background instead of the team colour.
                // Color.parseColor throws on malformed text and on a null colour, and the broad
                // catch covers both.
                header.setBackgroundColor(Color.parseColor(UIUtils.isNightModeOn(getActivity()) ? "#232425" : team.getTeamBaseColor()));
            } catch (RuntimeException ignored) {
                // A team without a usable colour keeps the layout's background.
            }
            try {
                // Integer.parseInt throws on an id that isn't numeric.
                TeamImageManager2.getInstance().loadSmall((ImageView) header.findViewById(R.id.img_team), Integer.parseInt(teamId));
            } catch (NumberFormatException ignored) {
                // Only numeric team ids have a flag.
            }
        }
        parent.addView(header);

        // A team without rows still gets its header.
        if (rows == null) return;
        for (KpiRow row : rows) {
            View item = inflater.inflate(R.layout.kpi_item, parent, false);
            ((TextView) item.findViewById(R.id.txt_number)).setText(row.getNumber());
            ((TextView) item.findViewById(R.id.txt_text)).setText(row.getText());
            parent.addView(item);
        }
    }
}
