/*
 * Scores a food from its main nutrient values, saves a static queue of pending FoodItems, and
 * counts in the classfyrecord table how often each category is picked for an action. flushPending
 * saves every queued item and empties the queue, and when a network is available it also sends one
 * feedback string built from the batch. recordClick keeps one counter row per category and action:
 * it inserts the row on first use and increments it afterwards.
 */
package tiantian.eater.nutrition3;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import tiantian.eater.base.database.FoodDbHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.exercise.session.FoodItem;

public class  FoodRecorder{
    public static int chartWidth=108;
    public static int chartHeight=60;
    public static ArrayList<FoodItem> pending=new ArrayList<FoodItem>();
    public static FoodItem current=null;
    
    /**
     * Eight rows of code strings, three to seven codes long.
     */
    public static String[][] byTypes={
        {"vb1","vb2","vpp"},{"vc","vb2","ca","Fe"},{"vc","vb2","ca","Fe"},
        {"va","vd","vb1","vb2"},{"Fe","va","vd","vb1","vb2","vpp","ca"},
        {"Fe","va","vd","vb1","vb2","vpp"},
        {"vb1","vb2","ca"},
        {"va","vd","vc","vb1","vb2","vpp","ca"}
                                     };
    boolean enabled = true;

    /**
     * Chooses one of four branches from how main values 1, 2 and 3 compare, then sets a base score
     * from ratios against getTotal or against value 0. In the last three branches it then shrinks
     * the score when getSumMacros is a small share of getTotal, and again by 0.72 when
     * isAllowed(2) holds. The context argument plays no part.
     */
    public static float computeScore(Food item,Context context) {
        float score=0f;
        float[] integers=item.getMainNutrients();//{0.0f E-> Pr-> Fat -> Carb}
        if(integers[1]>integers[2]&&integers[1]>integers[3]){//蛋白质最高
            score=0.0f;
        }else if ((integers[2] * 9f) / integers[0] > 0.50f && integers[2] > integers[1]*0.95f && (integers[2] / item.getTotal()) > 0.05f){//脂肪给分
            if ((integers[3] > integers[1]*0.50f ) ||
                    (integers[1] / item.getTotal()) < 0.12f || (integers[2] / item.getTotal()) > 0.4f) {
                // Steep line: a ratio of 0.8 gives 10+50*0.3=25. A ratio of 0.9 gives 30, which
                // the cap above 28 flattens to 28+0.35*2=28.7.
                if ((integers[2] * 9f) / integers[0] > 0.65f) {
                    score = 10.0f + 50f * ((integers[2] * 9f) / integers[0] - 0.50f);
                    if (score > 28f) {
                        score = 28f + 0.35f * (score - 28f);
                    }
                } else {
                    score = 7.0f + 45f * ((integers[2] * 9f) / integers[0] - 0.50f);
                }
            } else {
                // Gentler line for foods passing none of the three tests above. A ratio of 0.8
                // gives 4+12.6=16.6, which the cap above 8 turns into 8+0.56*8.6, about 12.8.
                score = 4.0f + 42f * ((integers[2] * 9f) / integers[0] - 0.50f);
                if (score > 8.00f) {
                    score = 8f + 0.56f * (score - 8f);
                }
            }
            // Sparse foods keep little of the score: a macro share under 14% of getTotal keeps
            // 15%, and one under 26% keeps 37%.
            if ((item.getSumMacros() / item.getTotal()) < 0.14f) {
                score *= 0.15f;
            } else if ((item.getSumMacros() / item.getTotal()) < 0.26f) {
                score *= 0.37f;
            }
            if (item.isAllowed(2)) {
                score *= 0.72f;
            }
        } else if (integers[3] > integers[2] && integers[3] > 2.2f * integers[1] && integers[2] > 1.4f * integers[1]
                && (integers[2] / item.getTotal()) > 0.03f) {
            // Over 30% of value 2 scores 18. The third tier is reached only with value 2 between
            // 3% and 10% of getTotal, so its percentage score lies between 3 and 10.
            if ((integers[2] / item.getTotal()) > 0.30f ) {
                score = 18f;
            } else if ((integers[2] / item.getTotal()) > 0.1f
                    && integers[2] > 2.0f * integers[1]) {
                score = 15f;
            } else if(integers[2] > 2.0f * integers[1]){
                score=(integers[2]*100f/item.getTotal());
            }else{
                score=3f;
            }
            if ((item.getSumMacros() / item.getTotal()) < 0.14f) {
                score *= 0.16f;
            } else if ((item.getSumMacros() / item.getTotal()) < 0.26f) {
                score *= 0.33f;
            }
            if (item.isAllowed(2)) {
                score *= 0.72f;
            }
        } else {
            // Covers foods with value 1 under 0.03 that still carry some value 3 or value 2: base
            // 12, raised to 16 or 21 by larger shares.
            if (integers[1] < 0.03f && ((integers[3] / item.getTotal()) > 0.10f ||
                    (integers[2] / item.getTotal()) > 0.06f )){
                score = 12.0f;
                if ((integers[3] / item.getTotal()) > 0.55f || (integers[2] / item.getTotal()) > 0.30f) {
                    score = 21f;
                } else if ((integers[3] / item.getTotal()) > 0.36f || (integers[2] / item.getTotal()) > 0.20f) {
                    score = 16f;
                }
            }else if(integers[3] > integers[1] *6f && (integers[3] / item.getTotal()) > 0.35f){
                if ((integers[1] / item.getTotal()) < 0.06f && (integers[3] / item.getTotal()) > 0.46f) {//蛋白质太少
                    score = 7.0f;
                    if(integers[3] / item.getTotal()>0.65f) score=15f;
                    else if(integers[3] / item.getTotal()>0.50f) score=12f;
                }else if(integers[1] / item.getTotal()< 0.10f){
                    if(integers[3] / item.getTotal()>0.72f) score=6.2f;
                    else if(integers[3] / item.getTotal()>0.60f) score=5f;
                    else if(integers[3] / item.getTotal()>0.49f) score=3.2f;
                    
                    // f is value 2 minus value 1 in percentage points of getTotal, and the step
                    // added can be negative. With value 2 at 1 and value 1 at 6 per 100, f=-5,
                    // which adds -2.6-0.5=-3.1.
                    float f = (integers[2] - integers[1]) * (100f / item.getTotal());
                    if (f < -3f) {
                        score += (-2.6f + f * 0.1f);
                    } else if (f < -1.5f) {
                        score += -1.9f;
                    } else if (f < -0.5f) {
                        score += 0.3f;
                    } else if (f > 5.0f) {
                        score += 2.6f;
                    } else if (f > 0.5f) {
                        score += 1.9f;
                    } else {
                        score += 0.9f;
                    }
                }
                
            }
            if ((item.getSumMacros() / item.getTotal()) < 0.14f) {
                score *= 0.03f;
            } else if ((item.getSumMacros() / item.getTotal()) < 0.26f) {
                score *= 0.2f;
            }
            if (item.isAllowed(2)) {
                score *= 0.72f;
            }
        }
        
        
        
        return score;
    }
    /**
     * Both branches save every item with the application context and clear the list; the network
     * state decides only whether feedback is also sent.
     */
    public static void flushPending(Context context){
        if(pending.size()==0) return;
        boolean netWorking=AppUtils.isNetworkAvailable(context);
        //连网
        if(netWorking) {
            String feedbackStr = "";
            String sfeedback = "";
            // Categories are joined without a trailing comma, but every value 1 entry gets one.
            // For items A and B with values 3.0 and 5.0 and a first value 0 of 120.0, the message
            // is _A,B_3.0,5.0,_120.0.
            for (int i = 0; i < pending.size(); i++) {//遍历记录下来的摄入食物列表
                pending.get(i).saveRecord(context.getApplicationContext());
                String endv = "";
                if (i == pending.size() - 1) endv = "";
                else endv = ",";
                
                feedbackStr +=
                        pending.get(i).getCategory() + endv;
                sfeedback +=
                        pending.get(i).getMainNutrients()[1] + ",";
            }
            // Read before the clear below, because pending.get(0) on the emptied list would throw.
            String calstr = pending.get(0).getMainNutrients()[0] + "";
            pending.clear();
            AppUtils.sendFeedback(context.getApplicationContext(),"_"+feedbackStr + "_" + sfeedback + "_" + calstr);
        }else{
            for(int i=0;i<pending.size();i++){
                pending.get(i).saveRecord(context.getApplicationContext());
            }
            pending.clear();
        }
    }

    
    public void recordClick(FoodItem items, Context context, int action) {
            if (items.getMainNutrients( )[1] >= -1) {
                FoodDbHelper helper=new FoodDbHelper(context);
                // double quotes in the name are doubled so it stays inside the quoted SQL literal
                String name = String.valueOf(items.getCategory()).replace("\"", "\"\"");
                String sql = " select * from classfyrecord where types=" +
                        action +
                        " and name=\"" + name + "\"";
                // The query uses select *, so the positions read below (3 for count, 6 for _id)
                // depend on the table's column order.
                Cursor c = helper.query(sql);
                // A null cursor is handled like a missing row and leads to an insert.
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    int count=c.getInt(3);
                    int _id=c.getInt(6);
                    String s = "\""+ name +"\"," + action + "," + (count+1) + "";
                    helper.executeWritable("update  classfyrecord set count= " + (count+1) + " where _id ="+_id);
                    if (c != null) {
                        c.close();
                    }
                } else {
                    if (c != null) {
                        c.close();
                    }
                    // A new row starts its count at 2 and stores getKind and
                    // getSecondaryExerciseId as its two classification columns.
                    String s = "\""+ name +"\"," + action + ",2," + items.getKind( ) + "," + items.getSecondaryExerciseId( ) + " ";
                    helper.executeWritable(
                            "insert into classfyrecord ( name,types,count,mainclassfy ,smallclassfy )  values  ( " + s + " ) ");
                }
            }
    }

}
