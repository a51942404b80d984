package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Games' leaderboards (there is no games service here). Its one player is
 * the local one: submitScore keeps that player's best score per leaderboard id in memory, and the
 * loads answer from it, with the player at rank 1. A board with no score gives an empty buffer and
 * a null player score.
 */
public class Leaderboards {
    private static final String PLAYER_NAME = "Local player";
    private final Map<String, Long> bestScores = new HashMap<>();

    public interface LoadScoresResult {
        LeaderboardScoreBuffer getScores();
    }

    public interface LoadPlayerScoreResult {
        LeaderboardScore getScore();
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }

    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
                                                         int span, int leaderboardCollection,
                                                         int maxResults, boolean forceReload) {
        final List<LeaderboardScore> top = new ArrayList<>();
        LeaderboardScore score = playerScore(leaderboardId);
        if (score != null && maxResults > 0) {
            top.add(score);
        }
        return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
            @Override
            public LeaderboardScoreBuffer getScores() {
                return new LeaderboardScoreBuffer(top);
            }
        });
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
                                                                                  String leaderboardId,
                                                                                  int span,
                                                                                  int leaderboardCollection) {
        final LeaderboardScore score = playerScore(leaderboardId);
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public LeaderboardScore getScore() {
                return score;
            }
        });
    }

    private LeaderboardScore playerScore(String leaderboardId) {
        Long best = bestScores.get(leaderboardId);
        return best == null ? null : new LeaderboardScore(1, PLAYER_NAME, best);
    }
}
