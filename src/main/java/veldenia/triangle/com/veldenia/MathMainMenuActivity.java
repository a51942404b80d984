package veldenia.triangle.com.veldenia;

/**
 * Math's menu: its progress file is "math".
 */
public class MathMainMenuActivity extends GameMenuActivity {
    public MathMainMenuActivity() {
        super("math", MathMainActivity.class);
    }
}
