package veldenia.triangle.com.veldenia;

/**
 * Ball Math's menu: its progress file is "ballmath".
 */
public class BallMathMenuActivity extends GameMenuActivity {
    public BallMathMenuActivity() {
        super("ballmath", BallMathActivity.class);
    }
}
