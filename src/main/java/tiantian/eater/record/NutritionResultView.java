/*
 * Rates and shows a food's nutrients on the detail screen. bindViews must run first to look up
 * every row, value and label view in the activity; showResult then scales a copy of the food to
 * 100 g and, per nutrient, hides its row when the amount is near zero or shows the value with a
 * coloured label. computeLevels applies the same thresholds without views and returns the ratings
 * as integers. Both entry points set referenceAmount and portionScale, which the per-nutrient
 * helpers read.
 */
package tiantian.eater.record;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.nutrition.NutritionCalculator;
import tiantian.eater.exercise.session.FoodItem;

public class NutritionResultView {
    /**
     * Set by showResult and computeLevels to the food they were given.
     */
    FoodItem food;
    Activity activity;
    ScrollView scrollView;

    /**
     * Row containers, one per nutrient; a row is set GONE when its amount is under the cut-off.
     */
    LinearLayout energyLayout;
    LinearLayout coLayout;
    LinearLayout waterLayout;
    LinearLayout proteinLayout;
    LinearLayout fatLayout;
    LinearLayout feLayout;
    LinearLayout caLayout;
    LinearLayout vcLayout;
    LinearLayout veLayout;
    LinearLayout vb1Layout;
    LinearLayout vb2Layout;
    LinearLayout vppLayout;
    LinearLayout naLayout;
    LinearLayout vaLayout;
    LinearLayout shanLayout;
    LinearLayout danLayout;

    /**
     * Value cells, filled with the rounded amount and its unit.
     */
    TextView energyValue;
    TextView coValue;
    TextView waterValue;
    TextView proteinValue;
    TextView fatValue;
    TextView naValue;
    TextView feValue;
    TextView caValue;
    TextView vitaminAValue;
    TextView vitaminEValue;
    TextView vitaminCValue;
    TextView vitaminB1Value;
    TextView vitaminB2Value;
    TextView vppValue;
    TextView danValue;
    TextView shanValue;

    /**
     * Rating labels, each given a coloured background and a matching text.
     */
    TextView energyHeader;
    TextView fatHeader;
    TextView coHeader;
    TextView proteinHeader;
    TextView naHeader;
    TextView caHeader;
    TextView feHeader;
    TextView vcHeader;
    TextView vitaminEHeader;
    TextView vitaminB1Header;
    TextView vitaminB2Header;
    TextView vppHeader;
    TextView vitaminAHeader;
    TextView danHeader;
    TextView shanHeader;

    float unitScale = 1.0f;
    /**
     * Total of the scaled copy, normally 100; the ratio and high tests are skipped when it is not
     * above their small cut-off.
     */
    float referenceAmount = 0.0f;
    /**
     * Share of a daily reference that counts as high for detail nutrients; both entry points set
     * it to 1/9.
     */
    float portionScale = 1;


    /**
     * Returns 0 when main nutrient i is below 0.1, 2 when its amount per unit of referenceAmount
     * exceeds c, otherwise 1; example: 12 g protein per 100 g with c 0.11 gives 0.12 > 0.11, so 2.
     */
    public int nutrientLevel(int i, float c, FoodItem food2) {
        int j = 0;
        if (food2.getMainNutrients()[i] < 0.1) {
            j = 0;
        } else if ((referenceAmount > 0.1) && (food2.getMainNutrients()[i] / referenceAmount > c)) {
            j = 2;
        } else
            j = 1;
        return j;
    }

    /**
     * View form of nutrientLevel with the same thresholds: level 0 hides the row, level 2 shows a
     * green high label, level 1 a yellow low label; values are rounded to one decimal with the
     * gram unit.
     */
    public void showNutrient(int i, LinearLayout layout, TextView valueText, TextView labelText, float c, FoodItem food2) {
        if (food2.getMainNutrients()[i] < 0.1) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            valueText.setText(AppUtils.roundOneDecimal(food2.getMainNutrients()[i]) + activity.getString(R.string.dm_g));
            if ((referenceAmount > 0.1) && (food2.getMainNutrients()[i] / referenceAmount > c)) {
                labelText.setBackgroundResource(R.drawable.three_color_green);
                labelText.setText(activity.getString(R.string.higncontain));
            } else {
                labelText.setBackgroundResource(R.drawable.three_color_yellow);
                labelText.setText(activity.getString(R.string.lowcontain));
            }
        }
    }

    /**
     * Stores the activity and looks up all views by id; must run before showResult, whose helpers
     * write to these fields. An id missing from the activity's layout leaves its field null, and
     * the later setText or setVisibility on it throws NullPointerException.
     */
    public void bindViews(Activity activity2) {
        activity = activity2;
        scrollView = (ScrollView) activity.findViewById(R.id.scrolls);

        waterLayout = (LinearLayout) activity.findViewById(R.id.layoutwater);
        coLayout = (LinearLayout) activity.findViewById(R.id.layoutco);
        proteinLayout = (LinearLayout) activity.findViewById(R.id.layoutprotain);
        fatLayout = (LinearLayout) activity.findViewById(R.id.layoutfat);
        energyLayout = (LinearLayout) activity.findViewById(R.id.layoutenegy);

        naLayout = (LinearLayout) activity.findViewById(R.id.layoutna);
        caLayout = (LinearLayout) activity.findViewById(R.id.layoutca);
        feLayout = (LinearLayout) activity.findViewById(R.id.layoutfe);

        vcLayout = (LinearLayout) activity.findViewById(R.id.layoutvc);
        veLayout = (LinearLayout) activity.findViewById(R.id.layoutve);
        vb1Layout = (LinearLayout) activity.findViewById(R.id.layoutvb1);
        vb2Layout = (LinearLayout) activity.findViewById(R.id.layoutvb2);
        vppLayout = (LinearLayout) activity.findViewById(R.id.layoutvpp);
        danLayout = (LinearLayout) activity.findViewById(R.id.layoutdan);
        shanLayout = (LinearLayout) activity.findViewById(R.id.layoutshan);

        vaLayout = (LinearLayout) activity.findViewById(R.id.layoutva);


        proteinHeader = (TextView) activity.findViewById(R.id.h_protain);
        coHeader = (TextView) activity.findViewById(R.id.h_co);
        energyHeader = (TextView) activity.findViewById(R.id.h_enegy);
        fatHeader = (TextView) activity.findViewById(R.id.h_fat);

        naHeader = (TextView) activity.findViewById(R.id.h_na);
        caHeader = (TextView) activity.findViewById(R.id.h_ca);
        feHeader = (TextView) activity.findViewById(R.id.h_fe);
        vcHeader = (TextView) activity.findViewById(R.id.h_vc);

        vitaminEHeader = (TextView) activity.findViewById(R.id.h_ve);
        vitaminB1Header = (TextView) activity.findViewById(R.id.h_vb1);
        vitaminB2Header = (TextView) activity.findViewById(R.id.h_vb2);
        vppHeader = (TextView) activity.findViewById(R.id.h_vpp);
        vitaminAHeader = (TextView) activity.findViewById(R.id.h_va);
        danHeader = (TextView) activity.findViewById(R.id.h_dan);
        shanHeader = (TextView) activity.findViewById(R.id.h_shan);


        energyValue = (TextView) activity.findViewById(R.id.enegy);
        coValue = (TextView) activity.findViewById(R.id.co);
        waterValue = (TextView) activity.findViewById(R.id.water);
        proteinValue = (TextView) activity.findViewById(R.id.protain);
        fatValue = (TextView) activity.findViewById(R.id.fat);


        vitaminCValue = (TextView) activity.findViewById(R.id.vc);
        vitaminEValue = (TextView) activity.findViewById(R.id.ve);
        vitaminB1Value = (TextView) activity.findViewById(R.id.vb1);
        vitaminB2Value = (TextView) activity.findViewById(R.id.vb2);
        vppValue = (TextView) activity.findViewById(R.id.vpp);
        vitaminAValue = (TextView) activity.findViewById(R.id.va);

        naValue = (TextView) activity.findViewById(R.id.na);
        caValue = (TextView) activity.findViewById(R.id.ca);
        feValue = (TextView) activity.findViewById(R.id.fe);
        danValue = (TextView) activity.findViewById(R.id.dan);
        shanValue = (TextView) activity.findViewById(R.id.shan);
    }

    /**
     * Requires bindViews first; unit strings come from the bound activity, while label strings and
     * reference intakes come from context.
     */
    public void showResult(Context context, FoodItem food2) {
        if ((food2.getMainNutrients()[0] < 1) || (food2.getTotal() <= 0)) // nothing to show without energy or weight
            return;
        food = food2;
        // Only the copy is scaled; example: a total of 250 gives a factor of 100 / 250 = 0.4, and
        // the guard above keeps the total above zero.
        FoodItem food1 = food.duplicate();
        food1.scaleAll(100 / food.getTotal());
        //values are shown per 100 g; energy per gram decides the energy level

        referenceAmount = food1.getTotal();
        // One ninth of a daily reference intake counts as high for the detail nutrients.
        portionScale = (float) 1 / 9;

        energyValue.setText(AppUtils.roundOneDecimal(food1.getMainNutrients()[0]) + activity.getString(R.string.dm_enegy));
        // Example: 150 energy per 100 g is 1.5 per gram, above 0.98 but not 2.2, so the label
        // reads middle on a green background.
        if ((food1.getMainNutrients()[0] / food1.getTotal()) > 2.2f) {
            energyHeader.setBackgroundResource(R.drawable.three_color_green);
            energyHeader.setText(context.getString(R.string.higncontain));
        } else if ((food1.getMainNutrients()[0] / food1.getTotal()) > 0.98f) {
            energyHeader.setBackgroundResource(R.drawable.three_color_green);
            energyHeader.setText(context.getString(R.string.middlecontain));
        } else {
            energyHeader.setBackgroundResource(R.drawable.three_color_yellow);
            energyHeader.setText(context.getString(R.string.lowcontain));
        }

        // The water row is always hidden, whatever the food holds.
        waterLayout.setVisibility(View.GONE);
        // Debug logging reads detail indices 0 to 10, the same range the rows below need.
        if (AppUtils.debugMode) {
            Log.d("ygn", "after_" + food1.getCategory() + "_weight__main_" + food1.getMainNutrients()[0] + "," + food1.getMainNutrients()[1] + "," + food1.getMainNutrients()[2] + "," + food1.getMainNutrients()[3]);
            Log.d("ygn", "after__weight_" + food2.getTotal() + "_smalll_" + food1.getDetailNutrients()[0] + "," + food1.getDetailNutrients()[1] + "," + food1.getDetailNutrients()[2] + "," + food1.getDetailNutrients()[3]
                    + "," + food1.getDetailNutrients()[4] + "," + food1.getDetailNutrients()[5] + "," + food1.getDetailNutrients()[6] + "," + food1.getDetailNutrients()[7] + ","
                    + food1.getDetailNutrients()[8] + "," + food1.getDetailNutrients()[9] + "," + food1.getDetailNutrients()[10]);
        }

        // Per-100 g ratio thresholds: protein above 0.11, fat above 0.08 and co above 0.32 are
        // rated high.
        showNutrient(1, proteinLayout, proteinValue, proteinHeader, 0.11f, food1);
        showNutrient(2, fatLayout, fatValue, fatHeader, 0.08f, food1);
        showNutrient(3, coLayout, coValue, coHeader, 0.32f, food1);

        // Detail nutrients 0 to 10 are each rated against the reference intake at the same index,
        // fetched again for every row.
        showMineral(0, shanLayout, shanValue, shanHeader, NutritionCalculator.getReferenceIntake(context)[0], food1);
        showMineral(1, vb1Layout, vitaminB1Value, vitaminB1Header, NutritionCalculator.getReferenceIntake(context)[1], food1);
        showMineral(2, vb2Layout, vitaminB2Value, vitaminB2Header, NutritionCalculator.getReferenceIntake(context)[2], food1);
        showMineral(3, vppLayout, vppValue, vppHeader, NutritionCalculator.getReferenceIntake(context)[3], food1);
        showMineral(4, vcLayout, vitaminCValue, vcHeader, NutritionCalculator.getReferenceIntake(context)[4], food1);
        showMineral(5, veLayout, vitaminEValue, vitaminEHeader, NutritionCalculator.getReferenceIntake(context)[5], food1);
        showMineral(6, naLayout, naValue, naHeader, NutritionCalculator.getReferenceIntake(context)[6], food1);
        showMineral(7, caLayout, caValue, caHeader, NutritionCalculator.getReferenceIntake(context)[7], food1);
        // Index 8 is rated against 1.6 times its reference intake, so its high threshold is 1.6 /
        // 9 of that intake.
        showMineral(8, feLayout, feValue, feHeader, NutritionCalculator.getReferenceIntake(context)[8] * 1.6f, food1);
        showMineral(9, danLayout, danValue, danHeader, NutritionCalculator.getReferenceIntake(context)[9], food1);
        showMineral(10, vaLayout, vitaminAValue, vitaminAHeader, NutritionCalculator.getReferenceIntake(context)[10], food1);

    }


    /**
     * Returns 0 below 0.01; 2 when above reference × portionScale or above
     * defaultReferenceIntake[i]; otherwise 1. Unlike showMineral, both high cases give the same 2;
     * example: a reference of 800 gives a threshold near 88.9, so 100 rates 2.
     */
    public int mineralLevel(int i, float reference, FoodItem food2) {
        int j = 0;
        if (food2.getDetailNutrients()[i] < 0.01) {
            j = 0;
        } else if (((referenceAmount > 0.01) && (food2.getDetailNutrients()[i] > reference * portionScale)) ||
                (food2.getDetailNutrients()[i] > NutritionCalculator.defaultReferenceIntake[i])) {
            j = 2;
        } else
            j = 1;
        return j;
    }

    /**
     * Returns 15 levels in fixed order: energy (2 high, 1 middle, 0 low), then main nutrients 1 to
     * 3, then detail nutrients 0 to 10. It returns null under the same guard as showResult, so
     * callers must check for null; no bound views are needed.
     */
    public ArrayList<Integer> computeLevels(Context context, FoodItem food2) {
        if ((food2.getMainNutrients()[0] < 1) || (food2.getTotal() <= 0)) // nothing to rate without energy or weight
            return null;
        food = food2;
        FoodItem food1 = food.duplicate();
        food1.scaleAll(100 / food.getTotal());
        //values are rated per 100 g; energy per gram decides the energy level

        referenceAmount = food1.getTotal();
        portionScale = (float) 1 / 9;

        ArrayList<Integer> levels = new ArrayList<Integer>();
        // Same energy-per-gram thresholds as showResult, so a list entry of 2, 1 or 0 matches the
        // high, middle or low label.
        if ((food1.getMainNutrients()[0] / food1.getTotal()) > 2.2f) {
            levels.add(2);
        } else if ((food1.getMainNutrients()[0] / food1.getTotal()) > 0.98f) {
            levels.add(1);
        } else {
            levels.add(0);
        }
        levels.add(nutrientLevel(1, 0.11f, food1));
        levels.add(nutrientLevel(2, 0.08f, food1));
        levels.add(nutrientLevel(3, 0.32f, food1));

        levels.add(mineralLevel(0, NutritionCalculator.getReferenceIntake(context)[0], food1));
        levels.add(mineralLevel(1, NutritionCalculator.getReferenceIntake(context)[1], food1));
        levels.add(mineralLevel(2, NutritionCalculator.getReferenceIntake(context)[2], food1));
        levels.add(mineralLevel(3, NutritionCalculator.getReferenceIntake(context)[3], food1));
        levels.add(mineralLevel(4, NutritionCalculator.getReferenceIntake(context)[4], food1));
        levels.add(mineralLevel(5, NutritionCalculator.getReferenceIntake(context)[5], food1));
        levels.add(mineralLevel(6, NutritionCalculator.getReferenceIntake(context)[6], food1));
        levels.add(mineralLevel(7, NutritionCalculator.getReferenceIntake(context)[7], food1));
        // Keeps the 1.6 factor used by showResult so both give the same rating for index 8.
        levels.add(mineralLevel(8, NutritionCalculator.getReferenceIntake(context)[8] * 1.6f, food1));
        levels.add(mineralLevel(9, NutritionCalculator.getReferenceIntake(context)[9], food1));
        levels.add(mineralLevel(10, NutritionCalculator.getReferenceIntake(context)[10], food1));
        return levels;
    }

    /**
     * Hides row i below 0.01; otherwise shows the value rounded to two decimals and rates it. The
     * high test runs first, so an amount above both reference × portionScale and the default
     * intake shows the green high label, not the red one.
     */
    public void showMineral(int i, LinearLayout layout, final TextView valueText, final TextView labelText, float reference, FoodItem food2) {
        if (food2.getDetailNutrients()[i] < 0.01) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            String unit = activity.getString(R.string.dm_g);
            // Index 0 uses the gram unit; every other index uses this fixed unit string instead.
            if (i != 0)
                unit = "毫克";
            valueText.setText(AppUtils.roundToDecimals(food2.getDetailNutrients()[i], 2) + unit);
            if (((referenceAmount > 0.01) && (food2.getDetailNutrients()[i] > reference * portionScale))) {
                labelText.setBackgroundResource(R.drawable.three_color_green);
                labelText.setText(activity.getString(R.string.higncontain));
            } else if ((food2.getDetailNutrients()[i] > NutritionCalculator.defaultReferenceIntake[i])) {
                labelText.setBackgroundResource(R.drawable.three_color_red);
                labelText.setText(activity.getString(R.string.much));
            } else {
                labelText.setBackgroundResource(R.drawable.three_color_yellow);
                labelText.setText(activity.getString(R.string.lowcontain));
            }
        }
    }

}
