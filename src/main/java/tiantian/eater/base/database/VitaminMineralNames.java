/*
 * The eleven entries of NutrientNames.nutrientNames from df through va, in the same order.
 */
package tiantian.eater.base.database;

public class VitaminMineralNames {

    public static final String vitaminMineralNames[] = { "df", "vb1", "vb2", "vpp", "vc", "ve", "na", "ca", "fe", "cholesterin", "va", };

}
