/*
 * Binds a list of Player rows to a RecyclerView. onCreateViewHolder inflates score_row and caches
 * its three text views in a ViewHolder. onBindViewHolder fills those views from the player at that
 * position, and getItemCount reports the list's size as the row count.
 */
package veldenia.triangle.com.veldenia;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the top scores of a leaderboard, a row each with rank, name and score.
 */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ViewHolder> {
    private final List<Player> players;

    public ScoreAdapter(List<Player> players) {
        this.players = players;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes its layout params without attaching the row; the
        // RecyclerView adds the row itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_row, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Player player = players.get(position);
        // Numbers are turned into strings first, since TextView.setText(int) would read an int as
        // a string resource id.
        holder.rank.setText("" + player.getRank());
        holder.name.setText(player.getName());
        holder.score.setText("" + player.getScore());
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rank;
        TextView name;
        TextView score;

        ViewHolder(View row) {
            super(row);
            rank = (TextView) row.findViewById(R.id.rank);
            name = (TextView) row.findViewById(R.id.name);
            score = (TextView) row.findViewById(R.id.score);
        }
    }
}
