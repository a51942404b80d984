/*
 * App-wide sound and ad switches kept as mutable static flags, both on by default.
 */
package veldenia.triangle.com.veldenia;

public class SettingsUtil {
    public static boolean isSound= true;
    public static boolean displayAds=true;

    public SettingsUtil() {
    }
}
