package com.google.android.gms.games.leaderboard;

import android.net.Uri;

/**
 * Stand-in for Google Play Games' LeaderboardScore: one player's entry on a board. The local
 * player has no picture.
 */
public class LeaderboardScore {
    private final long rank;
    private final String name;
    private final long rawScore;

    LeaderboardScore(long rank, String name, long rawScore) {
        this.rank = rank;
        this.name = name;
        this.rawScore = rawScore;
    }

    public long getRank() {
        return rank;
    }

    public String getScoreHolderDisplayName() {
        return name;
    }

    public long getRawScore() {
        return rawScore;
    }

    public Uri getScoreHolderHiResImageUri() {
        return null;
    }
}
