/*
 * The first four entries of NutrientNames.nutrientNames, in the same order.
 */
package tiantian.eater.base.database;

public class MacroNutrients {

    public static final String macroNutrientNames[] = { "enegy", "protain", "fat", "co" };

}
