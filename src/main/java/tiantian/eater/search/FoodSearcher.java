/*
 * Resolves a typed dish name into one or more database food records and folds their scaled weights
 * back into the food item. matches or searchWithThreshold normalizes the name and calls
 * loadMatches. loadMatches calls findFoodIds, which carves known allnames entries out of the text,
 * may strip one leading decorator word and retry once, bumps each hit's usage count and judges any
 * leftover text through isValidMatch and stripKeywords. loadMatches then reads each matched
 * foodnews row, sizes it against the meal's per-kind targets, and rebalances the set through
 * adjustWeights and capWeights before merging it into the item. The mMatchedNames field is rebuilt
 * by every findFoodIds call and must stay index-aligned with the returned ids; candidates is read
 * again by searchWithThreshold to choose a cooking-style adjustment and a count-based scale
 * factor.
 */
package tiantian.eater.search;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.EncryptedDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.exercise.recommend.FoodItem;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.nutrition2.NutritionCalculator;

/**
 * 食物搜索器 - 基于数据库的食物名称匹配
 */
public class FoodSearcher implements FoodFilter {

    /**
     * Mode and threshold codes read by isValidMatch and stripKeywords: above MATCH_OK a
     * one-character leftover in a name of three or more characters counts as significant, above
     * MIN_MATCH_THRESHOLD it also counts for names of at most four characters, and only FILTER_ON
     * selects the STEAMED_FOODS branch of stripKeywords.
     */
    public static int MIN_MATCH_THRESHOLD = -1;
    public static int MATCH_OK = 0;
    public static int FILTER_OFF = 1;
    public static int FILTER_ON = 2;

    /**
     * Cooking and style words that findFoodIds strips from the front of an unmatched name and
     * stripKeywords removes from a leftover; both take the first hit in array order, and all
     * multi-character words precede the single characters, so a word like 清炒 goes before 炒 can
     * match.
     */
    private static String[] DECORATOR_WORDS = {
            "早餐", "午餐", "白硕", "红焖", "白妁",
            "白灼", "川香", "黑椒", "意大利", "墨西哥",
            "韩国", "日本", "韩式", "日式", "台湾",
            "台式", "红烧", "凉拌", "凉调", "姜汁",
            "凉调", "爆炒", "咖喱", "锅塌", "椒盐",
            "丸子", "团子", "砂锅", "微波", "虎皮",
            "鱼香", "宫保", "煲仔", "木桶", "原味",
            "五香", "香辣", "麻辣", "油炸", "石锅",
            "地锅", "清炒", "清炖", "干煸", "京酱",
            "孜然", "清蒸", "水煮", "清水", "素炒",
            "干锅", "铁板", "锡纸", "农家", "手撕",
            "锅仔", "炒", "煲", "烤", "蒸",
            "拌", "煎", "焖", "炖", "煮",
            "溜", "炸", "卤", "麻", "烩",
            "爆", "熘", "煸", "炝", "焗",
            "拌", "腌", "腊", "烙", "烹",
            "厚", "泥", "糕", "煲", "加",
            "鲜", "汆", "蜜", "贴", "煨",
            "茶", "汁", "汤", "羹", "桨",
            "糊", "水", "煮", "夹", "和", "调"
    };


    /**
     * allnames entries matched by the latest findFoodIds call, in the same order as the ids it
     * returns, so loadMatches can label candidate i with entry i.
     */
    ArrayList<String> mMatchedNames;
    boolean hadIs = false;
    /**
     * Passed to checkCompletion after a successful search; changed only through setAutoCorrect.
     */
    boolean autoCorrect = true;

    /**
     * Keyword groups tested by searchWithThreshold in the order braised, grilled, deep-fried,
     * flavor, stir-fry; the first group with a word in the item name wins, so a word in two
     * groups, like 香辣, takes the earlier one. STEAMED_FOODS is used only by stripKeywords in
     * FILTER_ON mode.
     */
    String[] BRAISED_FOODS = {"红焖", "红烧", "香辣"};
    String[] GRILLED_FOODS = {"椒盐", "铁板", "烤"};
    String[] STIR_FRY_FOODS = {"凉拌", "姜汁", "白灼"};
    String[] DEEP_FRIED_FOODS = {"油炸", "煎", "炸"};
    String[] FLAVOR_FOODS = {"香辣", "麻辣", "铁板", "干煸", "川香", "咖喱", "椒盐", "砂锅", "宫保", "五香", "石锅", "地锅", "宫保", "孜然", "干锅", "干煸", "红焖", "锅仔", "京酱", "川香", "椒盐", "煲", "焖", "爆", "炒", "炖", "熘", "炝", "焗", "焖", "煨", "爆", "煸"};
    String[] STEAMED_FOODS = {"清炒", "清炖", "清蒸", "水煮", "炭烤", "砂锅", "五香", "石锅", "地锅", "干锅", "铁板", "锅仔", "煲", "烧", "煲", "炖", "熘", "煸", "炝", "焗", "焖", "煨", "加", "拌", "煮"};

    /**
     * Food records for the current search, replaced by loadMatches once ids are found and rescaled
     * in place before searchWithThreshold reads their count and kinds.
     */
    ArrayList<FoodItem> candidates = new ArrayList<>();

    /**
     * Runs only with two or more candidates. Foods listed in searchsosimple2 are forced to a fixed
     * share of the summed weight and the others shift to compensate; if none matched and
     * adjustItemScores returned false, a low-share kind-0 candidate is raised toward 25% of the
     * total.
     */
    private void adjustWeights(Context context) {
        boolean found = FoodUtils.adjustItemScores(candidates);
        if (candidates.size() > 1) {
            float total = 0;
            for (int i = 0; i < candidates.size(); i++) {
                total += candidates.get(i).getTotal();
            }
            int matches = 0;
            // Read in parallel with weights below, so this resource may not hold more entries than
            // weights does.
            String[] foodNames = context.getResources().getStringArray(R.array.searchsosimple2);
            // target share of the total weight for each entry of searchsosimple2
            float[] weights = new float[]{0.65f, 0.58f, 0.54f, 0.52f, 0.68f, 0.72f, 0.66f, 0.66f, 0.04f, 0.04f, 0.72f, 0.71f, 0.71f, 0.71f};
            for (int c = 0; c < foodNames.length; c++) {
                // Only the first candidate with each listed name is rebalanced; the labelled break
                // moves on to the next name, and total is never recomputed, so later names are
                // sized against the original sum.
                candidateLoop:
                for (int i = 0; i < candidates.size(); i++) {
                    if (candidates.get(i).getName().equals(foodNames[c])) {
                        float ratio = candidates.get(i).getTotal() / total;
                        candidates.get(i).scaleAll(weights[c] * total);
                        if (weights[c] > ratio) {
                            // Spread the gap evenly over the others: with 3 candidates, total 300,
                            // this one at 60 (ratio 0.2) and weight 0.65, drop is 0.45 / 2 = 0.225
                            // and each other candidate is rescaled to 77.5% of its weight.
                            float drop = (weights[c] - ratio) / (candidates.size() - 1);
                            for (int j = 0; j < candidates.size(); j++) {
                                if (j != i) {
                                    candidates.get(j).scaleAll(candidates.get(j).getTotal() * (1 - drop));
                                } else {
                                    matches = 1;
                                    continue;
                                }
                            }
                        } else if (weights[c] < ratio) {
                            // Mirror case: this food already exceeds its share, so each other
                            // candidate grows by the excess divided by the number of others.
                            float drop = (-(weights[c] - ratio)) / (candidates.size() - 1);
                            for (int j = 0; j < candidates.size(); j++) {
                                if (j != i) {
                                    candidates.get(j).scaleAll(candidates.get(j).getTotal() * (1 + drop));
                                } else {
                                    matches = 1;
                                    continue;
                                }
                            }
                        }
                        matches = 1;
                        break candidateLoop;
                    }
                }
            }
            // The fallback below runs only when no listed name was rebalanced and adjustItemScores
            // returned false.
            if (matches != 0 || found) return;
            // At least one candidate must have a kind other than 0; with only kind-0 candidates
            // nothing changes.
            boolean exists = false;
            for (int d = 0; d < candidates.size(); d++) {

                if (candidates.get(d).getKind() != 0) {
                    exists = true;
                }
            }
            if (!exists) {
                return;
            }
            // Picks the last kind-0 candidate whose main nutrient at index 3 is under 95% of its
            // summed macros; later qualifying entries overwrite earlier ones.
            int index = -1;
            for (int d = 0; d < candidates.size(); d++) {
                if (candidates.get(d).getKind() == 0) {
                    float ratio = candidates.get(d).getMainNutrients()[3] / candidates.get(d).getSumMacros();
                    if (ratio < 0.95f) {
                        index = d;
                    }
                }
            }
            if (index != -1) {
                float ratio = (candidates.get(index).getTotal() / total);
                float min = 0.25f;
                // Candidates already above 25% of the total are left alone.
                if (ratio > min) {
                    return;
                }
                // Close three quarters of the gap to 25%: a ratio of 0.1 becomes 0.1 + 0.15 * 0.75
                // = 0.2125 of total, and with 3 candidates each other one is rescaled by 1 - 0.15
                // / 2 = 0.925.
                candidates.get(index).scaleAll(total * (ratio + ((min - ratio) * 0.75f)));
                float drop = (min - ratio) / (candidates.size() - 1);
                for (int j = 0; j < candidates.size(); j++) {
                    if (j != index) {
                        candidates.get(j).scaleAll(candidates.get(j).getTotal() * (1 - drop));
                    } else {
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Exact, case-sensitive comparison against the cannotFoods resource array; a partial name does
     * not match.
     */
    public static boolean isCannotEat(String food, Context context) {
        String[] excluded = context.getResources().getStringArray(R.array.cannotFoods);
        boolean match = false;
        for (int i = 0; i < excluded.length; i++) {
            if (food.equals(excluded[i])) {
                match = true;
                break;
            }
        }
        return match;
    }

    /**
     * Returns false when findFoodIds finds no ids (candidates then keeps its old contents) or when
     * the single-id rejection below fires; otherwise returns true, even if every row lookup came
     * back empty.
     */
    private boolean loadMatches(tiantian.eater.exercise.session.FoodItem item, Context context, int meal, String name, int mode) {
        // classfy is saved into previousClassfy before matching, even when the search then fails.
        item.previousClassfy = item.classfy;
        ArrayList<String> ids = findFoodIds(context, name, mode, true);
        if (ids == null || ids.size() <= 0) return false;
        candidates = new ArrayList<>();
        EncryptedDbHelper db = EncryptedDbHelper.getInstance(context.getApplicationContext());
        Cursor cursor = null;
        for (int i = 0; i < ids.size(); i++) {
            // Each id is fetched separately; a row missing from foodnews is skipped but keeps its
            // mMatchedNames entry, so index i still follows the ids list.
            cursor = db.query("select * from foodnews where _id=" + ids.get(i));
            if (cursor == null || cursor.isClosed() || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                continue;
            }
            FoodItem fItem = new FoodItem();
            cursor.moveToPosition(0);
            fItem.load(cursor, 0);
            // With exactly one id, a record of kind -1 aborts the whole search with false unless
            // that id string equals the searched name.
            if ((ids.size() == 1) && !ids.get(0).equals(name)) {
                if (fItem.getKind() == -1) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return false;
                }
            }
            if (AppUtils.debugMode)
                Log.d("ygn", "ygn_autosearch_11111" + item.getName() + "weight" + fItem.getTotal() + "_main_" + fItem.getMainNutrients()[1] + "_" + fItem.getMainNutrients()[2] + "_" + fItem.getMainNutrients()[3]);
            // Records of kind 0 or more are sized for the meal: the kind's meal target is scaled
            // by a multiplier derived from the record's macro-to-weight ratio, but never below the
            // kind's scaled minimum times the same multiplier.
            if (fItem.getKind() > -1) {
                float multiplier = NutritionCalculator.normalizedRatio(fItem.getSumMacros() / fItem.getTotal(), fItem.getKind());
                float target = MealTargets.computeTargets(context, meal)[fItem.getKind()];
                float adjusted = target * multiplier;
                float floor = MealTargets.scaledMinimums[fItem.getKind()] * multiplier;
                if (adjusted <= floor) {
                    adjusted = floor;
                }
                if (AppUtils.debugMode)
                    Log.d("ygn", "ygn_before_auto_foodname_" + fItem.getName() + "classfyNeed" + target + "pesent" + multiplier + "|||_limitneed" + floor);
                // Low-multiplier foods keep 80% of the lost weight as weight2: target 200 with
                // multiplier 0.5 gives adjusted 100 and weight2 (200 - 100) * 0.8 = 80.
                if (multiplier < 0.8f) {
                    fItem.setWeight2((target - adjusted) * 0.8f);
                }
                fItem.scaleNoRate(adjusted);
                fItem.adjustByRatio(multiplier);
                if (AppUtils.debugMode)
                    Log.d("ygn", "ygn_before_auto_foodname_" + fItem.getName() + "weight" + fItem.getTotal() + "_lessweight_" + fItem.weight2);
            }
            // Relies on mMatchedNames holding one entry per id in the same order.
            fItem.setKeyword(mMatchedNames.get(i));
            candidates.add(fItem);
            if (cursor != null) {
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Order matters: adjustWeights works on shares of the sum, capWeights then multiplies
        // heavy entries down, and only the final weights reach accumulateItems.
        adjustWeights(context);
        capWeights();
        item.accumulateItems(candidates, context);
        if (AppUtils.debugMode)
            Log.d("ygn", "ygn_autosearch_" + item.getName() + "weight" + item.getTotal() + "_main_" + item.getMainNutrients()[1] + "_" + item.getMainNutrients()[2] + "_" + item.getMainNutrients()[3]);
        return true;
    }

    /**
     * Returns the leftover with keywords removed, an empty string when the leftover is fully
     * explained, or null when nothing was removed or it is a lone keyword. length starts as the
     * full name length and drops with each removal, so comparing it to the word shows whether
     * other text surrounded it.
     */
    public String stripKeywords(String word, Context context, int length, int mode) {
        if (AppUtils.debugMode) Log.d("ygn", "SearchMode:" + mode);
        // Removes every occurrence of the first STEAMED_FOODS word present and returns null when
        // none is present.
        if (mode == FILTER_ON) {
            int lastIndex = -1;
            for (int s = 0; s < STEAMED_FOODS.length; s++) {
                if (word.contains(STEAMED_FOODS[s])) {
                    word = word.replace(STEAMED_FOODS[s], "");
                    length -= STEAMED_FOODS[s].length();
                    lastIndex = 1;
                    break;
                }
            }
            if (lastIndex == -1) {
                word = null;
            }
            return word;
        } else {
            // Five stages follow: containfamousmore, shape suffixes, DECORATOR_WORDS and
            // containleftmore remove contained words, then containleftend trims endings; the first
            // three stop at their first removal, the last two apply every matching entry.
            int removed = -1;
            int d = 0;
            String[] prefix = context.getResources().getStringArray(R.array.containfamousmore);
            for (d = 0; d < prefix.length; d++) {
                // A fragment that is exactly a keyword yields an empty string when length exceeds
                // its length (the name held more text), else null; the next three stages repeat
                // this rule.
                if (prefix != null && word.equals(prefix[d])) {
                    if (length > word.length()) {
                        return "";
                    }
                    return null;
                }
                if (word.contains(prefix[d])) {
                    word = word.replace(prefix[d], "");
                    length -= prefix[d].length();
                    removed = 1;
                    break;
                }
            }
            String[] suffixes = new String[]{"丝", "片", "条", "团", "丸", "球", "块", "卷", "仔", "串", "滑"};
            for (d = 0; d < suffixes.length; d++) {
                // Suppose 牛肉 was matched from 牛肉丝: the leftover 丝 equals a suffix and length 3 >
                // 1, so an empty string is returned, provided no containfamousmore entry acted
                // first.
                if (prefix != null && word.equals(suffixes[d])) {
                    if (length > word.length()) {
                        return "";
                    }
                    return null;
                }
                if (word.contains(suffixes[d])) {
                    word = word.replace(suffixes[d], "");
                    length -= suffixes[d].length();
                    removed = 1;
                    break;
                }
            }
            if (DECORATOR_WORDS != null && DECORATOR_WORDS.length > 2) {
                for (d = 0; d < DECORATOR_WORDS.length; d++) {
                    if (word.equals(DECORATOR_WORDS[d])) {
                        if (length > word.length()) {
                            return "";
                        }
                        return null;
                    }
                    if (word.contains(DECORATOR_WORDS[d])) {
                        word = word.replace(DECORATOR_WORDS[d], "");
                        length -= DECORATOR_WORDS[d].length();
                        removed = 1;
                        break;
                    }
                }
            }
            String[] leftMore = context.getResources().getStringArray(R.array.containleftmore);
            for (d = 0; d < leftMore.length; d++) {
                if (word.equals(leftMore[d])) {
                    if (length > word.length()) {
                        return "";
                    }
                    return null;
                }
                if (word.contains(leftMore[d])) {
                    word = word.replace(leftMore[d], "");
                    length -= leftMore[d].length();
                    removed = 1;
                }
            }
            String[] leftEnd = context.getResources().getStringArray(R.array.containleftend);
            for (d = 0; d < leftEnd.length; d++) {
                if (word.endsWith(leftEnd[d])) {
                    // Each matching ending drops only the word's last character, while length
                    // falls by the full ending length.
                    word = word.substring(0, word.length() - 1);
                    length -= leftEnd[d].length();
                    removed = 1;
                }
            }
            // No stage removed anything, so the fragment stays unexplained.
            if (removed == -1) {
                word = null;
            }
            return word;
        }
    }

    /**
     * Returns the _id strings of the allnames entries found in name, an empty list when nothing
     * matched but the leftover is tolerated, or null when the leftover counts as unmatched food.
     * Usage counts of found ids are incremented even when it then returns null.
     */
    public ArrayList<String> findFoodIds(Context context, String name, int mode, boolean firstPass) {
        EncryptedDbHelper db = EncryptedDbHelper.getInstance(context.getApplicationContext());
        String remainder = name;
        ArrayList<String> ids = new ArrayList<>();
        mMatchedNames = new ArrayList<>();
        // Each scan tries rows in descending namelenth order.
        String sql = " select name,_id from allnames order by namelenth desc";
        Cursor cursor = db.query(sql);
        // With no rows nothing can match; the usage update gets an empty array and only the
        // leftover checks decide between an empty list and null.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            int[] iccc = new int[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                iccc[i] = Integer.valueOf(ids.get(i));
            }
            incrementUsage(context, iccc);
            remainder = remainder.trim();
            if (remainder.length() != 0) {
                if (isValidMatch(remainder, name, mode) && remainder != null && !remainder.equals("")) {
                    String stripped = stripKeywords(remainder, context, name.length(), mode);
                    if (stripped == null) {
                        ids = null;
                    } else {
                        if (stripped.length() == 0) {
                            return ids;
                        }
                        if (isValidMatch(stripped, name, mode)) {
                            ids = null;
                        }
                    }
                }
            }
            return ids;
        } else {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                // Prefix pass: replace removes every occurrence of the name, not only the prefix,
                // and setting i to 0 restarts the scan, which the loop increment resumes at row 1.
                if (!(remainder.equals("") || !remainder.startsWith(cursor.getString(0)))) {
                    remainder = remainder.replace(cursor.getString(0), "");
                    if (AppUtils.debugMode)
                        Log.d("ygn", "ygn_auto_ids_" + cursor.getString(0) + ":" + remainder);
                    ids.add(cursor.getString(1));
                    mMatchedNames.add(cursor.getString(0));
                    i = 0;
                }
            }
            // When no prefix matched on the first call, strip the first leading decorator word in
            // array order and redo the whole search on the rest with firstPass false, so this
            // happens at most once; a name that is exactly a decorator word is kept.
            if (remainder.length() == name.length() && firstPass) {
                for (int i = 0; i < DECORATOR_WORDS.length; i++) {
                    if (DECORATOR_WORDS != null && remainder.equals(DECORATOR_WORDS[i])) {
                        break;
                    }
                    if (remainder.startsWith(DECORATOR_WORDS[i])) {
                        remainder = remainder.replace(DECORATOR_WORDS[i], "");
                        if (AppUtils.debugMode)
                            Log.d("ygn", "ygn_auto_ids_cicle_" + DECORATOR_WORDS[i] + ":" + remainder);
                        cursor.close();
                        return findFoodIds(context, remainder, mode, false);
                    }
                }
            }

            // Second pass takes entries found anywhere in the remaining text, with the same
            // restart rule.
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                if (!(remainder.equals("") || !remainder.contains(cursor.getString(0)))) {
                    remainder = remainder.replace(cursor.getString(0), "");
                    if (AppUtils.debugMode)
                        Log.d("ygn", "ygn_auto_ids2_" + cursor.getString(0) + ":" + remainder);
                    ids.add(cursor.getString(1));
                    mMatchedNames.add(cursor.getString(0));
                    i = 0;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        int[] iccc = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            iccc[i] = Integer.valueOf(ids.get(i));
        }
        incrementUsage(context, iccc);
        remainder = remainder.trim();
        // A leftover isValidMatch accepts fails the search unless stripKeywords empties it or
        // reduces it to text isValidMatch rejects; a leftover isValidMatch rejects is ignored.
        if (remainder.length() != 0) {
            if (isValidMatch(remainder, name, mode) && remainder != null && !remainder.equals("")) {
                String stripped = stripKeywords(remainder, context, name.length(), mode);
                if (stripped == null) {
                    ids = null;
                } else {
                    if (stripped.length() == 0) {
                        return ids;
                    }
                    if (isValidMatch(stripped, name, mode)) {
                        ids = null;
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Multiplies each candidate of kind 0 or more that is heavier than its kind's scaled minimum
     * by 0.6 when there are two candidates and by 0.4 when there are three or more; a single
     * candidate is untouched.
     */
    public void capWeights() {
        if (candidates.size() >= 2) {
            float cap = candidates.size() == 2 ? 0.6f : candidates.size() >= 3 ? 0.4f : 1;
            for (int i = 0; i < candidates.size(); i++) {
                if (candidates.get(i).getKind() >= 0) {
                    if (candidates.get(i).getTotal() > MealTargets.scaledMinimums[candidates.get(i).getKind()]) {
                        candidates.get(i).multiplyAll(cap);
                    }
                }
            }
        }

    }

    /**
     * Runs one update per id, adding 1 to its often column in foodnews, then closes the helper.
     */
    public void incrementUsage(Context context, int[] ids) {
        EncryptedDbHelper db = EncryptedDbHelper.getInstance(context.getApplicationContext());
        for (int i = 0; i < ids.length; i++) {
            String sql = "update  foodnews set often= often+1  where _id =" + ids[i] + " ";
            db.executeSql(sql);
        }
        db.close();
    }

    public void setAutoCorrect(boolean correct) {
        this.autoCorrect = correct;
    }

    /**
     * True when findFoodIds returns a list, even an empty one; it still rewrites mMatchedNames and
     * bumps usage counts of the ids found.
     */
    public boolean canSearch(Context context, String name) {
        if (AppUtils.debugMode) {
            Log.d("ygn", "ygn_cansearch");
        }
        ArrayList<String> ids = findFoodIds(context, name, FILTER_OFF, true);
        return ids != null;
    }

    /**
     * True means the leftover counts as unmatched food, which sends it to stripKeywords in
     * findFoodIds.
     */
    public boolean isValidMatch(String remainder, String original, int threshold) {
        remainder = remainder.trim();
        boolean valid = false;
        // An empty leftover yields false for any non-empty original; one character in a longer
        // name counts when threshold exceeds MATCH_OK, or also at MATCH_OK for names of at most
        // four characters.
        valid = remainder.length() > 0 && threshold > MATCH_OK;
        int length = original.length();
        if (length <= 4) {
            if (remainder.length() > 0 && threshold > MIN_MATCH_THRESHOLD) {
                valid = true;
            }
        }
        // Two or more characters, or at least half the original length, always count: 丝 left from
        // 牛肉丝 fails 3 <= 2, so valid decides, true at threshold 0 because the name has at most
        // four characters.
        if (remainder.length() >= 2 || length <= remainder.length() * 2) {
            return true;
        }
        return valid;
    }

    /**
     * FoodFilter entry point; MATCH_OK sends stripKeywords down its non-FILTER_ON branch.
     */
    @Override
    public boolean matches(tiantian.eater.exercise.session.FoodItem item, Context context, int meal, int mealType) {
        return searchWithThreshold(item, context, meal, mealType, MATCH_OK);
    }

    /**
     * Rejects net-only foods, matches the normalized name through loadMatches, then on success
     * applies a cooking-style effort, a candidate-count scale, special nutrients and completion
     * checks.
     */
    public boolean searchWithThreshold(tiantian.eater.exercise.session.FoodItem item, Context context, int meal, int mealType, int threshold) {
        if (FoodUtils.isNetOnlyFood(context, item.getName())) {
            return false;
        } else {
            // Matching reads the name back from item after normalizeFoodNames, so the given name
            // is kept and restored on both outcomes.
            String name = item.getName();
            FoodUtils.normalizeFoodNames(context, item);
            boolean matched = loadMatches(item, context, meal, item.getName(), threshold);
            if (matched) {
                // Each later group runs only while honed is false, so at most one style effort is
                // applied.
                boolean honed = false;
                for (int i = 0; i < BRAISED_FOODS.length; i++) {
                    if (item.getName().contains(BRAISED_FOODS[i])) {
                        item.applyMixedEffort(item.getTotal());
                        honed = true;
                        break;
                    }
                }
                if (!honed) {
                    for (int i = 0; i < GRILLED_FOODS.length; i++) {
                        if (item.getName().contains(GRILLED_FOODS[i])) {
                            // The same sweet-potato check applies to every grilled word, so such
                            // names fall through to the later groups.
                            if (item.getName().contains("红薯") || item.getName().contains("地瓜") || item.getName().contains("甘薯")) {
                                continue;
                            }
                            item.applyCycleEffort(item.getTotal());
                            honed = true;
                            break;
                        }
                    }
                }
                if (!honed) {
                    for (int i = 0; i < DEEP_FRIED_FOODS.length; i++) {
                        if (item.getName().contains(DEEP_FRIED_FOODS[i])) {
                            // Any name containing 炸酱 skips the whole deep-fried group.
                            if (item.getName().contains("炸酱")) continue;
                            item.applyJumpEffort(item.getTotal());
                            honed = true;
                            break;
                        }
                    }
                }
                if (!honed) {
                    for (int i = 0; i < FLAVOR_FOODS.length; i++) {
                        if (item.getName().contains(FLAVOR_FOODS[i])) {
                            item.applyRunEffort(item.getTotal());
                            honed = true;
                            break;
                        }
                    }
                }
                if (!honed) {
                    for (int i = 0; i < STIR_FRY_FOODS.length; i++) {
                        if (item.getName().contains(STIR_FRY_FOODS[i])) {
                            item.applyWalkEffort(item.getTotal());
                            honed = true;
                            break;
                        }
                    }
                }
                // No keyword matched: two or more candidates, or a lone candidate of kind 2 or 5,
                // get the swim effort; others get none.
                if (!honed) {
                    if (candidates.size() >= 2) {
                        item.applySwimEffort(item.getTotal());
                        honed = true;
                    }
                    if (!honed) {
                        for (int i = 0; i < candidates.size(); i++) {
                            if (candidates.get(i).getKind() == 2 || candidates.get(i).getKind() == 5) {
                                item.applySwimEffort(item.getTotal());
                                break;
                            }
                        }
                    }
                }
                // Scale by candidate count n: 1 keeps 1.0, otherwise 1 + (4 - n) * 0.2, so 2 gives
                // 1.4, 3 gives 1.2, 4 gives 1.0 and 5 gives 0.8.
                item.scaleAll(candidates.size() == 1 ? 1.0f : 1 + (4 - candidates.size()) * 0.2f);
                FoodUtils.addSpecialNutrients(context, item);
                item.checkCompletion(context, meal, autoCorrect);
                item.setName(name);
                return true;
            } else {
                item.setName(name);
                return false;
            }
        }
    }
}
