package veldenia.triangle.com.veldenia;

/**
 * Quick Search's menu: its progress file is "reverse".
 */
public class GoReverseLevelSeceletionActivity extends GameMenuActivity {
    public GoReverseLevelSeceletionActivity() {
        super("reverse", LoadTextureExample.class);
    }
}
