package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Google Play Games (there is no games service here): the entry to the leaderboards.
 */
public final class Games {
    public static final Leaderboards Leaderboards = new Leaderboards();
}
