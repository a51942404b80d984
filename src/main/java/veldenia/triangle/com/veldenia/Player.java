/*
 * Holds one leaderboard row for ScoreAdapter: the rank, the player's name and a long score, which
 * the adapter shows, plus an image Uri that is stored with the row.
 */
package veldenia.triangle.com.veldenia;

import android.net.Uri;

/**
 * One row of a leaderboard's top scores.
 */
public class Player {
    private int rank;
    private String name;
    private long score;
    private Uri image;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setImage(Uri image) {
        this.image = image;
    }
}
