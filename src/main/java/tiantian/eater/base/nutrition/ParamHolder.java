package tiantian.eater.base.nutrition;

/**
 * Shared counters. UploadStatsThread reports slots 0–9 and then zeroes the whole array.
 */
public class ParamHolder {
    public static int[] params = new int[16];

    /**
     * Named positions 0–9, the slots that the upload reports.
     */
    public static int indexZero = 0;
    public static int indexOne = 1;
    public static int indexTwo = 2;
    public static int indexThree = 3;
    public static int indexFour = 4;
    public static int indexFive = 5;
    public static int indexSix = 6;
    public static int indexSeven = 7;
    public static int indexEight = 8;
    public static int indexNine = 9;
}
