/*
 * Computes the high-score totals shown for several games from the progress the games store. It
 * takes the highest level reached from the "MyPrefs" preferences, falls back to the serialized
 * level map in the game's private file, and adds up the per-level scores. It also builds
 * LeaderBoardDetails: the leaderboard id is picked by level from a string-array resource, and the
 * best score per game and level is kept in the preferences.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Map;

import veldenia.triangle.com.veldenia.util.GameTypeEnum;
import veldenia.triangle.com.veldenia.util.LeaderBoardDetails;

public class LeaderBoardUtil {

    /**
     * Adds up MULTI_TASK_SCORE_1 through the highest level, counting 200 for any level with no
     * stored score. For example, level 3 with stored scores 1200, none and 1100 gives 2500. If no
     * level is stored, the "math" file is used, and a result of 0 gives a total of 0.
     */
    public static int getMultiTaskHighScore(Context context) {
        int total = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        int level = sharedPreferences.getInt("MULTI_TASK_LEVEL", -1);
        if (level == -1) {
            level = getLevel(context, "math");
        }
        for (int i = 1; i <= level; i++) {
            int score = sharedPreferences.getInt("MULTI_TASK_SCORE_" + i, 200);
            total = total + score;
        }
        return total;
    }

    public static int getColorHighScore() {
        return 0;
    }

    public static int getSearchTaskHighScore() {
        return 0;
    }

    public static int getMathHighScore() {
        return 0;
    }

    public static int getFocusHighScore() {
        return 0;
    }

    /**
     * Reads the int stored under the game key, defaulting to 1. The four level-based games convert
     * level n into (n-1)*200, so memory_level 4 gives 600 and a missing key gives 0. The three
     * summing games ignore that value and compute their own total, and any other key returns the
     * raw value or 1.
     */
    public static int getHighScore(Context c, String game) {
        int score = c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt(game, 1);
        if ("memory_level".equalsIgnoreCase(game)) {
            score = (score - 1) * 200;
        } else if ("brainvsbrain_level".equalsIgnoreCase(game)) {
            score = (score - 1) * 200;
        } else if ("colorvsbrain_level".equalsIgnoreCase(game)) {
            score = (score - 1) * 200;
        } else if ("focus".equalsIgnoreCase(game)) {
            score = (score - 1) * 200;
        } else if ("QUICK_SEARCH_LEVEL".equalsIgnoreCase(game)) {
            score = getQuickSearchScore(c);
        } else if ("MULTI_TASK_LEVEL".equalsIgnoreCase(game)) {
            score = getMultiTaskHighScore(c);
        } else if ("BALL_MATH_LEVEL".equalsIgnoreCase(game)) {
            score = getBallMathHighScore(c);
        }
        return score;
    }

    /**
     * Follows the same pattern as the multitask total, using the BALL_MATH keys and the "ballmath"
     * file.
     */
    private static int getBallMathHighScore(Context c) {
        int total = 0;
        SharedPreferences sharedPreferences = c.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        int level = sharedPreferences.getInt("BALL_MATH_LEVEL", -1);
        if (level == -1) {
            level = getLevel(c, "ballmath");
        }
        for (int i = 1; i <= level; i++) {
            int score = sharedPreferences.getInt("BALL_MATH_SCORE_" + i, 200);
            total = total + score;
        }
        return total;
    }


    /**
     * QUICK_SEARCH_LEVEL is the highest level won, as saved by the reverse game's result screen;
     * without it, the "reverse" file is used. For example, level 2 with only level 1 scored at
     * 1250 gives 1250+200 = 1450.
     */
    public static int getQuickSearchScore(Context c) {
        int total = 0;
        SharedPreferences sharedPreferences = c.getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        int level = sharedPreferences.getInt("QUICK_SEARCH_LEVEL", -1);
        if (level == -1) {
            level = getLevel(c, "reverse");
        }
        for (int i = 1; i <= level; i++) {
            int score = sharedPreferences.getInt("QUICK_SEARCH_SCORE_" + i, 200);
            total = total + score;
        }
        return total;
    }


    /**
     * The game name is also the private file name. Any failure, such as a missing file or
     * unexpected contents, gives 0.
     */
    public static int getLevel(Context c, String game) {

        int completedLevel = 0;
        try (FileInputStream fis = c.openFileInput(game);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            Map anotherMap = (Map) ois.readObject();
            completedLevel = getCompletedLevel(anotherMap);
            // Converts the next-level marker back into the level won: levelCompleted5 gives 4,
            // while a value of 1 stays 1.
            if (completedLevel > 1) {
                completedLevel = completedLevel - 1;
            }
        } catch (Exception e) {
            completedLevel = 0;
        }
        return completedLevel;
    }

    /**
     * Checks keys from 14 down to 1 and returns the first one present, so gaps below it don't
     * matter, keys above 14 are ignored, and an empty map gives 0.
     */
    private static int getCompletedLevel(Map anotherMap) {
        if (anotherMap.get("levelCompleted14") != null) {
            return 14;
        } else if (anotherMap.get("levelCompleted13") != null) {
            return 13;
        } else if (anotherMap.get("levelCompleted12") != null) {
            return 12;
        } else if (anotherMap.get("levelCompleted11") != null) {
            return 11;
        } else if (anotherMap.get("levelCompleted10") != null) {
            return 10;
        } else if (anotherMap.get("levelCompleted9") != null) {
            return 9;
        } else if (anotherMap.get("levelCompleted8") != null) {
            return 8;
        } else if (anotherMap.get("levelCompleted7") != null) {
            return 7;
        } else if (anotherMap.get("levelCompleted6") != null) {
            return 6;
        } else if (anotherMap.get("levelCompleted5") != null) {
            return 5;
        } else if (anotherMap.get("levelCompleted4") != null) {
            return 4;
        } else if (anotherMap.get("levelCompleted3") != null) {
            return 3;
        } else if (anotherMap.get("levelCompleted2") != null) {
            return 2;
        } else if (anotherMap.get("levelCompleted1") != null) {
            return 1;
        }
        return 0;
    }

    /**
     * Only the four listed game types fill in the details; any other type returns an empty
     * LeaderBoardDetails with no id. Level must be between 1 and the length of the resource array,
     * otherwise the index throws.
     */
    public static LeaderBoardDetails getLeaderBoardDetails(GameTypeEnum gameType, int level, long currentScore,
                                                           Context context) {
        LeaderBoardDetails lb = new LeaderBoardDetails();
        if (GameTypeEnum.BvsB == gameType) {
            String[] ids = context.getResources().getStringArray(R.array.leaderboard_bvb);
            lb.setLeadId(ids[level - 1]);
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // The best score is kept as a long under the game value plus the level, apart from the
            // int score keys. If the stored best is 1300 and the current score is 1250, 1300 is
            // returned and nothing is written.
            long score = sharedPreferences.getLong(gameType.value() + level, 0);
            if (currentScore > score) {
                lb.setScore(currentScore);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(gameType.value() + level, currentScore);
                editor.commit();
            } else {
                lb.setScore(score);
            }
        } else if (GameTypeEnum.QUICKSEARCH == gameType) {
            String[] ids = context.getResources().getStringArray(R.array.leaderboard_quicksearch);
            lb.setLeadId(ids[level - 1]);
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            long score = sharedPreferences.getLong(gameType.value() + level, 0);
            if (currentScore > score) {
                lb.setScore(currentScore);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(gameType.value() + level, currentScore);
                editor.commit();
            } else {
                lb.setScore(score);
            }
        } else if (GameTypeEnum.MATHSKILL == gameType) {
            String[] ids = context.getResources().getStringArray(R.array.leaderboard_mathskills);
            lb.setLeadId(ids[level - 1]);
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            long score = sharedPreferences.getLong(gameType.value() + level, 0);
            if (currentScore > score) {
                lb.setScore(currentScore);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(gameType.value() + level, currentScore);
                editor.commit();
            } else {
                lb.setScore(score);
            }
        } else if (GameTypeEnum.MULTITASKING == gameType) {
            String[] ids = context.getResources().getStringArray(R.array.leaderboard_multitasking);
            lb.setLeadId(ids[level - 1]);
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            long score = sharedPreferences.getLong(gameType.value() + level, 0);
            if (currentScore > score) {
                lb.setScore(currentScore);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(gameType.value() + level, currentScore);
                editor.commit();
            } else {
                lb.setScore(score);
            }
        }
        return lb;
    }

}
