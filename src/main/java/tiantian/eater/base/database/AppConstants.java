/*
 * Shared static values: ratios and thresholds each hold four entries, amounts holds nine, and
 * table has nine rows of three ints; texts and enabled can be changed at runtime.
 */
package tiantian.eater.base.database;

public class AppConstants {
    public static final float ratios[] = { 0.12f, 0.18f, 0.35f, 0.42f };
    public static final float thresholds[] = { 36, 28, 120, 120 };
    public static String[] texts = { "", "", "" };
    public static final int[] amounts = { 500, 320, 250, 122, 235, 105, 145, 70, 10 };
    public static int[][] table = new int[9][3];
    public static boolean enabled = false;

}
