/*
 * Turns a FoodItem's weight into short portion strings, or else stores a unit weight (count) and
 * tag on the food for its caller to use. estimate drives the work: it tries a stored per-category
 * record, the special category lists, the eatnews table through matchDatabase and the per-category
 * default weights, and falls back to ratios against four reference serving sizes. Those ratios
 * fill the shared portions array, where assignPortion and pickOne zero slots until at most two
 * remain. formatPortion then rounds each survivor to a half step and the matching units entry is
 * appended. scale is set in the constructor from the food's macro share and multiplies every
 * reference size.
 */
package tiantian.eater.nutrition3;

import android.content.Context;
import android.database.Cursor;

import tiantian.eater.R;
import tiantian.eater.base.database.DmWeightStore;
import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.exercise.session.FoodItem;

public class PortionCalculator {
    /**
     * Slot i of portions and units[i] both belong to servingGrams[i], so these three arrays must
     * stay aligned.
     */
    final float[] servingGrams = new float[] { 420f, 208f, 360f, 121f };
    
    /**
     * Indexed like mainCategories: estimate reads defaultGrams[i] for each mainCategories index,
     * so that resource may hold at most twelve entries.
     */
    int[] defaultGrams = new int[] { 90,140,135,135,90,90,90,100,90,310,140,132 };
    float scale=1.0f;
    String[] units;
    String[] mainCategories;
    Context context;
    FoodItem food;
    String[] specialDims;
    String[] specialDims2;
    String[] specialDims3;
    
    /**
     * Scratch slots shared by the portion methods. estimate's ratio path, portionsFor and
     * portionsFromIndex2 each reset all four before filling them.
     */
    Float[] portions={0f,0f,0f,0f};

    /**
     * food is assigned before computeScale runs because computeScale reads it, and scale is
     * computed once, here.
     */
    public PortionCalculator(Context context, FoodItem food) {
       this.context=context;
       this.food=food;
       scale=computeScale();
       units = context.getResources().getStringArray(R.array.keepdims);
       mainCategories=context.getResources().getStringArray(R.array.mainclassfydim);
       specialDims=context.getResources().getStringArray(R.array.dimspecial);
       specialDims2=context.getResources().getStringArray(R.array.dimspecial2);
       specialDims3=context.getResources().getStringArray(R.array.dimspecial3);
    }
    /**
     * Keeps one slot of a pair (0 and 1, or 2 and 3 when firstGroup is false) by zeroing the other
     * one. The first slot goes when g1 is under 0.65 or isBalanced returns true; otherwise the
     * second goes. For example, g1=0.71 and g2=1.44 are balanced, so 1.44 stays.
     */
    private void assignPortion(float g1, float g2, boolean firstGroup) {
        boolean balanced = isBalanced(g1, g2);
        if (g1 < 0.65f) {
            if (firstGroup)portions[0]= 0f;
            else portions[2]=0f;
        } else if (balanced) {
            if(firstGroup) portions[0]=0f;
            else portions[2]=0f;
        } else {
            if(firstGroup)portions[1]=0f;
            else portions[3]=0f;
        }
    }
    /**
     * Same rule without the 0.65 test, for any two slots. A main value under 0.35 always yields to
     * the secondary slot.
     */
    private void pickOne(int main, int secondary) {
        boolean balanced = isBalanced(portions[main],portions[secondary]);
        if (balanced)portions[main]= 0f;
        else portions[secondary]= 0f;
    }
    /**
     * Rounds to half steps with quarter-point boundaries: 2.2 gives 2, 2.3 and 2.7 give 2.5, and
     * 2.8 gives 3. A result that would read 0 becomes 0.5, so a tiny portion is never shown as
     * zero.
     */
    public static String formatPortion(float value) {
        float decimal=value-(int)value;
        int head=(int)value;
        String tail="";
        if (decimal < 0.25){
            tail="";
        } else if (decimal >= 0.25 && decimal < 0.5) {
            tail=".5";
        } else if (decimal >= 0.5 && decimal <= 0.75) {
            tail = ".5";
        } else if (decimal > 0.75) {
            head=head+1;
            tail="";
        }
        if(head==0&&tail.equals("")){
            tail=".5";
        }
        return head+tail;
    }
    /**
     * cal is getSumMacros as a percentage of getTotal. For cal=68, a=30, b=38 and scale is about
     * 0.74. For cal=8, a=18.8, b=26.8 and scale is about 1.045. Exactly 28, above 98.6 or a NaN
     * share give 1.0, and under 1 gives 1.106.
     */
    public float computeScale() {
        float scale=1.0f;
        float cal=food.getSumMacros()/food.getTotal()*100f;
        if(cal>98.6f){
            scale=1.0f;
        }else if (cal > 28.0f) {
            float a = (cal-28f)*3f/4f;
            float b = cal - a;
            scale = 28f / b;
        } else if (cal < 28.0f&&cal>=1.0f) {
            
            float a = (28-cal)*0.94f;
            float b = cal + a;
            scale = 28f / b;
        } else if (cal < 1.0f) {
            scale = 1.106f;
        } else  scale=1.0f;
        return scale;
    }
    /**
     * Folds each fraction to its distance from the nearest multiple of 0.5 (0 to 0.25) and returns
     * true when v2 lies at least as close as v1, after three guards. For example, 1.3 folds to 0.2
     * and 0.9 to 0.1, so isBalanced(1.3, 0.9) is true.
     */
    public boolean isBalanced(float v1, float v2) {
        if(v1<0.35f){
            return true;
        }
        if(v2<0.1f){
            return false;
        }
        if(v2>2.3f){
            return false;
        }
        float fr1 = v1 - (int) v1;
        float fr2 = v2 - (int) v2;
        if(fr1>0.5f) fr1-=0.5f;
        if(fr2>0.5f) fr2-=0.5f;
        if(fr1>0.25f) fr1=0.5f-fr1;
        if(fr2>0.25f) fr2=0.5f-fr2;
        return fr1>=fr2;
    }

    /**
     * Every row gets the exact pass before any row gets the suffix pass. So an exact hit on a
     * later row beats a suffix hit on an earlier one. A hit leaves the cursor on that row, whose
     * dmweight and dm become count and tag.
     */
    public boolean matchDatabase(String title, int loose) {
        boolean found=false;
        FoodDbHelper helper=new FoodDbHelper(context);
        // Rows whose dm is "0" never take part, and a null or empty result returns false.
        Cursor mCursor  = helper.query(" select name,dm, dmweight,rename from eatnews where dm !=\"0\"  ");
        if(mCursor==null){
                return false;
          }
        if(mCursor.getCount() == 0) {
                mCursor.close();
                return false;
        }
        //精准比对
        int n=mCursor.getCount();
        int i=0;
        // Exact pass: the title must equal the name, an entry of rename split on the full-width
        // comma, or the trimmed part of name before a full-width opening parenthesis.
        for(i=0;i<n;i++){
            mCursor.moveToPosition(i);
           String name=mCursor.getString(0);
            String rename=mCursor.getString(3);
            if(name.equals(title)){
                found=true;
                break;
            }
            if(rename!=null&& !rename.equals("")) {
                if (rename.contains("，")) {
                    String[] parts = rename.split("，");
                    for (int j = 0; j < parts.length; j++) {
                        if (parts[j].length() > 0 && parts[j].equals(title)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                } else if (rename.equals(title)) {
                    found = true;
                    break;
                }
            }
            if(!found) {
                if (name.contains("（")) {
                    String nameSlim = name.substring(0, name.indexOf("（")).trim();
                    if (nameSlim.equals(title)) {
                        found = true;
                        break;
                    }
                }
            }
        }
        // The suffix pass runs only when loose is under 2. It accepts a title ending with a rename
        // entry, with the name, or with the untrimmed part before the parenthesis.
        if(!found&&loose<2){
            for(i=0;i<n;i++) {
                mCursor.moveToPosition(i);
                String name = mCursor.getString(0);
                String rename = mCursor.getString(3);
                
                if (rename != null && !rename.equals("")) {
                    if (rename.contains("，")) {
                        String[] parts = rename.split("，");
                        for (int j = 0; j < parts.length; j++) {
                            // Skipped because every string ends with the empty string, which would
                            // match any title.
                            if (parts[j].equals("")) continue;
                            if (title.endsWith(parts[j])) {
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            break;
                        }
                    } else if (title.endsWith(rename)) {
                        found = true;
                        break;
                    }
                }
                if (title.endsWith(name)) {
                    found = true;
                    break;
                }
                if(!found){
                    if (name.contains("（")) {
                        String nameSlim = name.substring(0, name.indexOf("（"));
                        if (title.endsWith(nameSlim)) {
                            found = true;
                            break;
                        }
                    }
                }
            }
        }
        if(found){
            food.count =mCursor.getInt(2);
            food.tag =mCursor.getString(1);
            if (mCursor != null) {
                mCursor.close();
            }
            return true;
        }else{
            if (mCursor != null) {
                mCursor.close();
            }
            return false;
        }
    }
    
    /**
     * Uses only the first two reference sizes and keeps ratios strictly between 0.25 and 4.75.
     * assignPortion then drops one, so at most one string is filled and the other entry stays
     * empty. With scale 1 and 300, the ratios 0.71 and 1.44 are balanced and slot 0 is dropped;
     * formatPortion gives 1.5 for any value from 1.25 to 1.75.
     */
    public String[] portionsFor(float grams) {
        int i, j = 0;
        portions[0]= 0f;
        portions[1]= 0f;
        portions[2]= 0f;
        portions[3] = 0f;
        for (i = 0; i < servingGrams.length - 2; i++) {
            Float is = grams/ (servingGrams[i]*scale);
            if (is < 4.75f && is > 0.25f) {
                portions[i]=is;
            }
        }
        assignPortion(portions[0],portions[1], true);
        String[] ret={"",""};
        j=0;
        for( i=0;i<2;i++){
            if(portions[i]>0.1f&&j<2){
                ret[j++]=
                       PortionCalculator.formatPortion(AppUtils.roundOneDecimal( portions[i]))+ units[i];
            }
        }
        return ret;
    }
    /**
     * Returns {"", ""} after setting count and tag for the caller. Returns a single
     * count string when a unit weight is already known, or otherwise up to two portion strings.
     * The special category lists measure food.getTotal(), not weight.
     */
    public String[] estimate(String category, float weight, boolean simpleAllowed, int looseMatch) {
        String[] ret;
        // A positive count means a unit weight is already set, and the final else just divides
        // weight by it.
        if (food.count <= 0) {
            if (food.count <= 0) {
                // A stored record gives count (index 2, truncated) and tag (index 1), and is kept
                // only if weight comes to under 5.25 units. With weight 300, a unit of 100 gives 3
                // and is kept, while 50 gives 6 and is discarded so the search goes on. A parse
                // failure is swallowed.
                String[] dmrecord = DmWeightStore.findDmRecord(context, food.getCategory());
                if (dmrecord != null) {
                    try {
                        float f = Float.valueOf(dmrecord[2]);
                        food.count = (int) f;
                        float unitq = (weight / food.count);
                        if (unitq >= 5.25f) {
                            food.count =0;
                            food.tag ="";
                        } else {
                            food.tag = dmrecord[1];
                            return new String[]{"", ""};
                        }
                    }catch(Exception ee){}
                }
            }
            // In specialDims3, entry 1 must end the category, while the other entries may appear
            // anywhere in it.
            for(int i=0;i<specialDims3.length;i++){
                if(i!=1) {
                    if (food.getCategory().contains(specialDims3[i])) {
                        return portionsFromIndex2(food.getTotal());
                    }
                }else{
                    if (food.getCategory( ).endsWith(specialDims3[i])) {
                        return portionsFromIndex2(food.getTotal());
                    }
                }
            }
            // Only stage-1 foods try eatnews: first with the whole category, then once with the
            // first contained specialDims entry removed. A second miss ends that list.
            if(food.getStage()==1) {
                if (matchDatabase(food.getCategory(), looseMatch)) {
                    return new String[]{"", ""};
                } else {
                    for(int i=0;i<specialDims.length;i++){
                        if(food.getCategory().contains(specialDims[i])){
                            String fixedStr=food.getCategory().replace(specialDims[i],"");
                            boolean debug = AppUtils.debugMode;
                            if(matchDatabase(fixedStr, looseMatch)){
                                return new String[]{"", ""};
                            }else{
                                break;
                            }
                        }
                    }
                }
            }
            // A category ending with a specialDims2 entry is sized from the first two reference
            // sizes alone.
            for(int i=0;i<specialDims2.length;i++){
                if(food.getCategory().endsWith(specialDims2[i])){
                    return portionsFor(food.getTotal());
                }
            }
            if (food.count > 0) {
                String gj = PortionCalculator.formatPortion(AppUtils.roundOneDecimal(weight / food.count));
                ret = new String[]{gj + food.tag};
                return ret;
            } else {
                // The first mainCategories suffix whose default weight fits the food in at most
                // 5.2 units wins. For example, 400 against 90 gives about 4.4 and sets count 90
                // with the R.string.ge text as tag.
                for(int i=0;i<mainCategories.length;i++){
                    if(food.getCategory().endsWith(mainCategories[i])&&(weight / defaultGrams[i])<=5.2){
                        food.count =defaultGrams[i];
                        food.tag =context.getString(R.string.ge);
                        return new String[]{"", ""};
                    }
                }
            }
            // Fallback: ratios against all four reference sizes, kept when above 0.25 and at most
            // 4.75.
            portions[0]= 0f;
            portions[1]= 0f;
            portions[2]= 0f;
            portions[3] = 0f;
            for (int i = 0; i < servingGrams.length; i++) {
                Float is = weight / (servingGrams[i] * scale);
                if (is <= 4.75f && is > 0.25f) {
                    portions[i]=is;
                }
            }
            // Slots 2 and 3 are emptied when score exceeds getTotal, when the macro share is under
            // 6%, or when it is under 13% and both isAllowed(1) and isAllowed(2) are false. Here
            // && binds tighter than ||.
            if (food.score > food.getTotal() || (food.getSumMacros() / food.getTotal()) < 0.06f
                    || !food.isAllowed(1) && !food.isAllowed(2) && (food.getSumMacros() / food.getTotal()) < 0.13f) {
                portions[2]= 0f;
                portions[3] = 0f;
            }
            
            // Each pair keeps one slot, then slot 1 is weighed against slots 3 and 2. pickOne
            // never touches slot 0, so a surviving slot 0 can be listed beside slot 2 or 3, and at
            // most two slots stay nonzero.
            assignPortion(portions[0],portions[1], true);
            assignPortion(portions[2],portions[3], false);
            pickOne(1,3);
            pickOne(1,2);
            int j=0;
            ret=new String[]{"",""};
            for(int i=0;i<portions.length;i++){
                // Slots are listed in index order. The 0.25 cut here is stricter than the 0.1 used
                // in portionsFor and portionsFromIndex2.
                if(portions[i]>0.25f&&j<2){
                    ret[j++]=
                            PortionCalculator.formatPortion(AppUtils.roundOneDecimal( portions[i]))+ units[i];
                }
            }
            return ret;
        } else {
            String gj = PortionCalculator.formatPortion(AppUtils.roundOneDecimal(weight / food.count));
            ret = new String[]{gj + food.tag};
            return ret;
            
        }
    }
    /**
     * Works like portionsFor but with the last two reference sizes and an upper bound of 5.2.
     * Slots 0 and 1 stay zero, so the loop over all four fills at most one string.
     */
    public String[] portionsFromIndex2(float grams) {
        portions[0]= 0f;
        portions[1]= 0f;
        portions[2]= 0f;
        portions[3] = 0f;
        int i=0, j = 0;
        for (i = 2; i < servingGrams.length; i++) {
            Float is = (grams/ (servingGrams[i]*scale));
            
            if (is < 5.2f && is > 0.25f) {
                portions[i]=is;
            }
        }
        assignPortion(portions[2],portions[3], false);
        String[] ret={"",""};
        j=0;
        for( i=0;i<portions.length;i++){
            if(portions[i]>0.1f&&j<2){
                ret[j++]=
                        PortionCalculator.formatPortion(AppUtils.roundOneDecimal( portions[i]))+ units[i];
            }
        }
        return ret;
    }
  
}
