/*
 * Builds a short text note for a FoodItem: its total weight in whole grams, then a portion phrase
 * taken either from the item's own count and tag or from PortionCalculator's estimate. Each note
 * is also appended to the static history list, shared by all instances. describe overwrites
 * description, weight and names on every call, so an instance only holds the latest note.
 */
package tiantian.eater.record;

import android.content.Context;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.nutrition3.PortionCalculator;
import tiantian.eater.exercise.session.FoodItem;

//get the description of each food item
public class HistoryNoteBuilder {
    public String description = "";
    /**
     * Static, so notes from every builder pile up in one list for the life of the process; nothing
     * here removes entries.
     */
    public static ArrayList<String> history = new ArrayList<String>();
    String[] names;
    boolean multi;
    float ratio = (float) 1.0;
    float factor = 1.0f;
    float weight = 0;

    public String describe(Context context, FoodItem foodItem) {
        weight = foodItem.getTotal();
        // The cast truncates, so 12.9 is written as 12 before the gram unit.
        description = "" + (int) weight + context.getString(R.string.dm_g); //add weight to description
        String result = description;
        // Example: total 300 with count 2 gives 150 per portion, formatted by formatPortion and
        // followed by the tag.
        if (foodItem.count > 0) { //use the stored portion weight
            float num = weight / foodItem.count;
            description += "," + PortionCalculator.formatPortion(num) + foodItem.tag;
            history.add(description);
            result = description;
        } else {
            PortionCalculator portionCal = new PortionCalculator(context, foodItem);
            // estimate returns one or two portion names; names[0] is read without a length check,
            // so the array must not be empty.
            names = portionCal.estimate(foodItem.getCategory(), weight, multi, foodItem.getStage()); //estimate the portion number
            boolean add1 = false;
            boolean add2 = false;
            if (foodItem.count > 0) {
                float num = weight / foodItem.count;
                String portion = PortionCalculator.formatPortion(num);
                description += "," + portion + foodItem.tag;
                history.add(description);
                result = description;
            } else {

                String[] smallPortion = context.getResources().getStringArray(R.array.keepdims);

                // A first name containing any keepdims entry is appended; the loop breaks at the
                // first match so the name is added once.
                if (!names[0].equals("")) {
                    for (int k = 0; k < smallPortion.length; k++) {
                        if (names[0].contains(smallPortion[k])) {
                            add1 = true;
                            description += "," + this.names[0];
                            break;
                        }
                    }
                }

                if ((names.length == 2) && !names[1].equals("")) {
                    for (int k = 0; k < smallPortion.length; k++) {
                        if (names[1].contains(smallPortion[k])) {
                            add2 = true;
                            description += "," + this.names[1];
                            break;
                        }
                    }
                }
                // When neither name matched keepdims, a non-empty first name is still appended; if
                // both names are empty the note keeps only the weight.
                if (!add1 && !add2 && !names[0].equals("")) {
                    description += "," + this.names[0];
                }
                history.add(description);
                result = description;
            }
        }
        return result;
    }

}
