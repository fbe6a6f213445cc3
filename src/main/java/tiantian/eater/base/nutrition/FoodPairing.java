package tiantian.eater.base.nutrition;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tiantian.eater.R;
import tiantian.eater.base.database.FoodDbHelper;

/**
 * Looks up rows in the "fit" table for each listed food name found in a command string.
 */
public class FoodPairing {
    /**
     * Names are scanned in array order, and each hit is cut out of the command before later names
     * are tested. An earlier name that is a substring of a later one therefore consumes it, and a
     * repeated entry matches only the first time.
     */
    final String[] foodNames = {"\u9e21\u86cb", "\u9178\u725b\u5976", "\u91d1\u9488\u8339", "\u897f\u7ea2\u67ff",
            "\u97ed\u83dc\u82b1", "\u5496\u54e9", "\u9cd5\u9c7c", "\u6880\u5b50", "\u9ca4\u9c7c", "\u54b8\u83dc",
            "\u82a5\u8309", "\u767d\u841d\u535c", "\u80e1\u841d\u535c", "\u8fa3\u6912", "\u9ec4\u74dc", "\u767d\u85af",
            "\u5357\u74dc", "\u67ff\u5b50", "\u767d\u85af", "\u918b", "\u8702\u871c", "\u6854\u5b50", "\u67e0\u6aac",
            "\u6c7d\u6c34", "\u8fa3\u6912", "\u54c8\u5bc6\u74dc", "\u9999\u7126", "\u82b9\u83dc", "\u835e\u9ea6",
            "\u8c46\u6d46", "\u8783\u87f9", "\u83e0\u83dc", "\u8783\u87f9", "\u91d1\u74dc", "\u5c71\u6942",
            "\u6d77\u9c9c", "\u5496\u5561", "\u70e7\u70e4", "\u767d\u9152", "\u5564\u9152", "\u6d77\u53c2",
            "\u83e0\u83dc", "\u732a\u809d", "\u571f\u8c46", "\u6817\u5b50", "\u677f\u6817", "\u677f\u7c9f",
            "\u5c71\u836f", "\u7c73\u918b", "\u9ca4\u9c7c", "\u83e0\u83dc", "\u8c37\u7269", "\u8c46\u82d7",
            "\u867e\u4ec1", "\u80e1\u841d\u535c", "\u83e0\u83dc", "\u82f9\u679c", "\u8336\u53f6", "\u6d0b\u8471",
            "\u829d\u9ebb", "\u8c46\u8150", "\u5185\u810f", "\u767e\u5408", "\u871c\u7cd6", "\u6bdb\u8c46",
            "\u756a\u8304", "\u9cab\u9c7c", "\u9ed1\u6728\u8033", "\u7eff\u8336", "\u8584\u8377", "\u897f\u74dc",
            "\u732a\u8170", "\u767d\u9e2d", "\u5730\u9ec4", "\u5c71\u836f", "\u83ca\u82b1", "\u4e1d\u74dc",
            "\u83b4\u7b0b", "\u849c\u82d7", "\u7af9\u7b0b", "\u67b8\u675e", "\u8611\u83c7", "\u83b2\u5b50",
            "\u732a\u809a", "\u4eba\u53c2", "\u7ae0\u9c7c", "\u732a\u8e44", "\u751f\u59dc", "\u9ec4\u82aa",
            "\u732a\u809a", "\u5c71\u836f", "\u592a\u5b50\u53c2", "\u9ec4\u82aa", "\u97ed\u83dc", "\u8c46\u82bd",
            "\u5496\u5561", "\u7cd9\u7c73", "\u82b1\u751f", "\u8461\u8404\u9152", "\u6ce2\u83dc", "\u9e21\u8840",
            "\u852c\u83dc", "\u849c\u82d7", "\u8c46\u8150\u5e72", "\u9999\u83dc", "\u8304\u5b50", "\u9ec4\u8c46",
            "\u9999\u8339", "\u83dc\u82b1", "\u9c9c\u8611", "\u51e4\u5c3e\u8339", "\u67b8\u675e", "\u7eff\u8c46",
            "\u82a6\u835f", "\u6728\u8033", "\u9752\u6912", "\u9cdd\u9c7c", "\u9752\u6912", "\u82e6\u74dc",
            "\u4e09\u4e03", "\u4e4c\u9e21", "\u8611\u83c7", "\u6241\u8c46", "\u6c34\u9e2d", "\u91d1\u94f6\u82b1",
            "\u6392\u9aa8", "\u86e4\u870a", "\u751f\u83dc", "\u7ea2\u8c46", "\u5e72\u8d1d", "\u6392\u9aa8",
            "\u5c71\u6942", "\u51ac\u74dc", "\u6ce5\u9cc5", "\u4e4c\u9c7c", "\u6842\u5706", "\u5c71\u836f",
            "\u8c46\u82bd", "\u867e\u7c73", "\u82b9\u83dc", "\u867e\u4ec1", "\u9ca2\u9c7c\u5934", "\u9752\u9c7c",
            "\u94f6\u8033", "\u6d77\u5e26", "\u7a7a\u5fc3\u83dc", "\u7ea2\u6912", "\u8c46\u8150\u76ae",
            "\u9999\u83dc\u6897", "\u828b\u5934", "\u7af9\u7b0b", "\u732a\u8170", "\u82a6\u7b0b", "\u94f6\u674f",
            "\u4e1d\u74dc", "\u6bdb\u8c46", "\u8c46\u89d2", "\u571f\u8c46", "\u7eff\u8c46\u82bd", "\u7389\u7c73\u7b0b",
            "\u6728\u74dc", "\u8695\u8c46", "\u67b8\u675e", "\u94f6\u8033", "\u5377\u5fc3\u83dc", "\u6d77\u7c73",
            "\u83dc\u5fc3", "\u83dc\u82b1", "\u751f\u83dc", "\u83dc\u82b1", "\u83b4\u7b0b", "\u8c46\u82d7",
            "\u849c\u82d4", "\u9178\u83dc", "\u7af9\u7b0b", "\u7532\u9c7c", "\u51ac\u74dc", "\u8304\u5b50",
            "\u82e6\u74dc", "\u828b\u5934", "\u69a8\u83dc", "\u8c46\u82bd", "\u83b2\u5b50", "\u97ed\u9ec4",
            "\u5e73\u8339", "\u82e6\u74dc", "\u83b2\u5b50", "\u7c73\u9152", "\u7f8a\u6392", "\u6851\u6939",
            "\u7cb3\u7c73", "\u8fa3\u6912", "\u82b9\u83dc", "\u6bdb\u8c46", "\u9999\u8339", "\u767d\u83dc",
            "\u867e\u4ec1", "\u6ce1\u83dc", "\u9c7f\u9c7c", "\u8611\u83c7", "\u9752\u8c46", "\u8150\u7af9",
            "\u706b\u817f", "\u6817\u5b50", "\u7ea2\u67a3", "\u871c\u67a3", "\u6cb9\u83dc", "\u725b\u8089",
            "\u732a\u8089", "\u72d7\u8089", "\u9e21\u8089", "\u7f8a\u8089", "\u7f8a\u8089", "\u7eff\u8c46",
            "\u82b9\u83dc", "\u5730\u74dc", "\u732a\u6392", "\u82a6\u835f", "\u67e0\u6aac", "\u8c46\u5e72",
            "\u82a6\u835f", "\u8272\u62c9", "\u5e26\u9c7c", "\u8c4c\u8c46", "\u8611\u83c7", "\u8304\u5b50",
            "\u725b\u5976", "\u6a59\u6c41", "\u67e0\u6aac", "\u67b8\u675e", "\u5154", "\u6843", "\u59dc", "\u9c7c",
            "\u8471", "\u9e2d", "\u83b2", "\u59dc", "\u7c9f", "\u5154", "\u72d7", "\u9e21", "\u867e", "\u6880",
            "\u8471", "\u67a3", "\u7f8a", "\u86e4", "\u9152", "\u849c"};

    /**
     * Returns maps with "title" and "contains" keys, ordered by food list and then by row. The
     * list is empty when no listed name occurs in the command. The command must not be null.
     */
    public List<Map<String, String>> findPairings(String command, Context context) {
        List<Map<String, String>> retVal = new ArrayList<>();

        FoodDbHelper foodDbHelper = new FoodDbHelper(context);
        // Only rows with classfy=0 are considered.
        String sql = " select * from fit  where classfy=0 ";
        Cursor cursor = foodDbHelper.query(sql);
        // The count is read once, and rows are revisited by position for every matched name.
        int cnt = cursor.getCount();
        for (int i = 0; i < foodNames.length; i++) {
            if (command.contains(foodNames[i])) {
                // Removal stops the same text from matching again through a duplicate or longer
                // entry.
                command = command.replace(foodNames[i], "");
                boolean isFirst = false;
                for (int j = 0; j < cnt; j++) {
                    cursor.moveToPosition(j);
                    if (cursor.getString(0).contains(foodNames[i])
                            || cursor.getString(1).contains(foodNames[i])) {
                        // True when column 0 holds the name, even if column 1 holds it too.
                        isFirst = cursor.getString(0).contains(foodNames[i]);
                        // skip rows whose description is already listed
                        boolean shouldContinue = false;
                        for (int k = 0; k < retVal.size(); k++) {
                            // containsValue checks the values of both keys, so a row is also
                            // skipped when its column-2 text equals an earlier title.
                            if (retVal.get(k).containsValue(cursor.getString(2))
                                    || retVal.get(k).containsValue("与" + cursor.getString(0)
                                            + "同食" + cursor.getString(2))
                                    || retVal.get(k).containsValue("与" + cursor.getString(1)
                                            + "同食" + cursor.getString(2))) {
                                shouldContinue = true;
                                break;
                            }
                        }
                        if (shouldContinue) {
                            continue;
                        }
                        // The resource flag picks the output form. When it is set, every matching
                        // row is listed; otherwise only rows whose column 5 equals 1 are listed.
                        if (context.getResources().getBoolean(R.bool.fit_for_good)) {
                            // The title puts the matched food after "--": a match in column 0
                            // gives "col1--col0", otherwise "col0--col1".
                            if (cursor.getInt(5) == 1) {
                                Map<String, String> map = new HashMap<String, String>();
                                if (!isFirst) {
                                    map.put("title", cursor.getString(0) + "--"
                                            + cursor.getString(1));

                                } else {
                                    map.put("title", cursor.getString(1) + "--"
                                            + cursor.getString(0));
                                }
                                map.put("contains", cursor.getString(2));

                                retVal.add(map);
                            } else {
                                // Rows whose column 5 is not 1 keep their stored order, joined
                                // with "+".
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("title", cursor.getString(0) + "+"
                                        + cursor.getString(1));
                                map.put("contains", cursor.getString(2));

                                retVal.add(map);
                            }
                        } else {
                            if (cursor.getInt(5) == 1) {
                                Map<String, String> map = new HashMap<String, String>();
                                // The title is the partner food; the text names the matched food
                                // and then the column-2 description.
                                if (!isFirst) {
                                    map.put("title", cursor.getString(0));
                                    map.put("contains", "与" + cursor.getString(1) + "同食"
                                            + cursor.getString(2));

                                } else {
                                    map.put("title", cursor.getString(1));
                                    map.put("contains", "与" + cursor.getString(0)
                                            + "同食" + cursor.getString(2));
                                }
                                retVal.add(map);
                            }
                        }


                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return retVal;
    }
}
