package veldenia.triangle.com.veldenia.util;

/**
 * The games that have online leaderboards. value() is the "MyPrefs" key prefix of the stored best
 * score, a long, kept apart from the int keys the result screens write.
 */
public enum GameTypeEnum {
    BvsB("BEST_BVB_"),
    QUICKSEARCH("BEST_QUICK_SEARCH_"),
    MATHSKILL("BEST_MATH_SKILL_"),
    MULTITASKING("BEST_MULTI_TASKING_");

    private final String value;

    GameTypeEnum(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
