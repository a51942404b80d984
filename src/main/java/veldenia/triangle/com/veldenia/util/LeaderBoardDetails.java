package veldenia.triangle.com.veldenia.util;

/**
 * A leaderboard id and the score to submit to it.
 */
public class LeaderBoardDetails {
    private String leadId;
    private long score;

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
