/*
 * nutrientNames holds seventeen foodrecord column names in the relative order insertFoodRecord
 * lists them; nutrientNamesNoWater drops water and folder, leaving fifteen.
 */
package tiantian.eater.base.database;

public class NutrientNames {

    public static final String nutrientNames[] = { "enegy", "protain", "fat", "co", "water", "df", "vb1", "vb2", "vpp",
            "vc", "ve", "na", "ca", "fe", "cholesterin", "va", "folder" };

    public static final String nutrientNamesNoWater[] = { "enegy", "protain", "fat", "co", "df", "vb1", "vb2", "vpp",
            "vc", "ve", "na", "ca", "fe", "cholesterin", "va" };

}
