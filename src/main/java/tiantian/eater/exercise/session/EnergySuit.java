/*
 * Scales the portion weights of a list of candidate foods so a suggested meal fits a share of
 * userInfo[0] for breakfast, lunch or dinner, then asks ScoreCalculator2 for the result indices.
 * listIndices runs a fixed pipeline. It restores each record, sizes the meal against today's
 * logged rows from the foodrecord table, applies adjustments chosen by name endings from the
 * recordmakewater array, caps heavy items and the total weight, trims items by a nutrient ratio,
 * name prefixes, suffixes and a name score, and applies unit-based portions. Most steps use the
 * blend dm + (1 - dm) * k, which moves only part of the way toward a target. adjustByMeal sets
 * ratio, maxEnergy, recordCount and itemTotal, which later steps read.
 */
package tiantian.eater.exercise.session;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;
import android.util.Log;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.nutrition3.Candidates;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.nutrition3.PortionCalculator;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.search.FoodUtils;
import tiantian.eater.record.FoodScorer;
import tiantian.eater.record.ScoreCalculator2;

/**
 * Works directly on the FoodItem objects of the list given to the constructor; no copies are made
 * here.
 */
public class EnergySuit extends Candidates {
  /**
   * Static, so it is shared by all instances; updateLightFlag sets it to true when the meal has
   * two or fewer items in total.
   */
  public static boolean lightMealFlag=false;
  ArrayList<FoodItem> records;
  /**
   * Energy already logged for this meal divided by the meal's energy target; set by adjustByMeal
   * and passed to computeScores.
   */
  public float ratio;
  /**
   * The meal's energy target, userInfo[0] times the meal share; set by adjustByMeal.
   */
  public float maxEnergy;
  Context context;
  /**
   * Sum of countActive over the records plus the number of logged rows for the meal; read by
   * updateLightFlag.
   */
  private int itemTotal=0;


  /**
   * True when a logged row or a record has a zero flag, or a record name contains 加; chooses
   * between the two scale factors in adjustByMeal.
   */
  private  boolean hasSpecialItem=false;
  /**
   * Raises dmSource in adjustByMeal; set by a name ending from searchsosimple3 or by the
   * realWeight share test.
   */
  private  boolean hasRecommendedItem=false;

  /**
   * Number of today's logged rows in the meal's hour window.
   */
  private int recordCount=0;

  /**
   * Leaves records and context null, so listIndices needs the two-argument constructor.
   */
  public EnergySuit() {
  }

  public EnergySuit(ArrayList<FoodItem> records, Context cont) {
    this.records = records;
    // Stores the application context, used for resources, the database and UserProfile.
    this.context = cont.getApplicationContext();

  }


  /**
   * Scales the records so the meal plus today's logged food approaches a share of userInfo[0].
   * mealIndex 0, 1 and 2 select hours up to 10, above 10 up to 15, and above 15. Any other value
   * skips the query and keeps percent at 1.
   */
  private void adjustByMeal(int mealIndex) {
    Context context = this.context;
    // Flags and recordCount are reset on each call because listIndices can run again on the same
    // object.
    hasSpecialItem = false;
    hasRecommendedItem = false;
    RecordDbHelper mRecordDB = RecordDbHelper.getInstance(context
            .getApplicationContext());

    float cEnergy = 0;
    String sql = "";
    recordCount = 0;

    if (mealIndex == 0) {
      sql = " select * from foodrecord where date = \"" + AppUtils.getTodayDate()
              + "\" and hour <= 10";
    } else if (mealIndex == 1) {
      sql = " select * from foodrecord where date = \"" + AppUtils.getTodayDate()
              + "\" and hour <= 15 and hour > 10 ";

    } else if (mealIndex == 2) {
      sql = " select * from foodrecord where date = \"" + AppUtils.getTodayDate()
              + "\" and hour > 15 ";

    }
    // Name endings that mark an item as recommended; they also decide which records get dmTarget.
    String ss[] = context.getResources().getStringArray(R.array.searchsosimple3);


    if (!sql.equals("")) {
      Cursor cc = mRecordDB.query(sql);
      if (cc != null && cc.getCount() > 0) {
        recordCount = cc.getCount();

        cc.moveToFirst();
        // Column 1 is summed as energy. Only the first row with a zero in any of columns 25 to 29
        // has its name in column 0 tested against ss, because hasSpecialItem then blocks the
        // check.
        for (int i = 0; i < recordCount; i++) {

          cEnergy += cc.getFloat(1);

          if (!hasSpecialItem
                  && (cc.getInt(25) == 0
                  || cc.getInt(26) == 0
                  || cc.getInt(27) == 0
                  || cc.getInt(28) == 0
                  || cc.getInt(29) == 0)) {
            for (int m = 0; m < ss.length; m++) {
              if (cc.getString(0)
                      .endsWith(ss[m])) {
                hasRecommendedItem = true;
                break;
              }
            }

            hasSpecialItem = true;
          }

          cc.moveToNext();
        }

      }
      if (cc != null) {
        cc.close();
      }
    }else{
      cEnergy =0;
    }
    // share of the daily energy for breakfast, lunch and dinner
    float percent = 1;
    if (mealIndex == 1) {
      percent = 0.4f;
    } else if (mealIndex == 2) {
      percent = 0.32f;
    } else if (mealIndex == 0) {
      percent = 0.28f;
    }


    // newEnergy is the logged energy plus the first main nutrient of every record, enabled or not.
    float newEnergy = 0;
    int i;

    newEnergy += cEnergy;

    for (i = 0; i < records.size(); i++) {
      newEnergy += records.get(i).getMainNutrients()[0];

      // A record with a zero among its first five exerciseIds counts as special. The share test
      // runs only while nothing earlier was special: realWeight 30 of weight 100 gives 0.3, inside
      // 0.12 to 0.82, so the item is recommended.
      if (records.get(i).exerciseIds[0] == 0 || records.get(i).exerciseIds[1] == 0
              || records.get(i).exerciseIds[2] == 0 || records.get(i).exerciseIds[3] == 0
              || records.get(i).exerciseIds[4] == 0) {
        for (int m = 0; m < ss.length; m++) {
          if (records.get(i).getName().endsWith(ss[m])) {
            hasRecommendedItem = true;
            break;
          }
        }

        if (!hasSpecialItem) {
          float dm = records.get(i).getRealWeight() / records.get(i).getWeight();
          if (dm < 0.82f && dm > 0.12f) {
            hasRecommendedItem = true;
          }
        }


        hasSpecialItem = true;
      }
    }
    // itemTotal is rebuilt from countActive here, and recordCount is added to it later.
    itemTotal = 0;
    for (i = 0; i < records.size(); i++) {
      itemTotal += records.get(i).countActive();

      if (records.get(i).getName().contains("加")) {
        hasSpecialItem = true;
      }
    }

    UserProfile userProfile = new UserProfile(context);
    int[] userInfo = userProfile.getUserInfo();

    // Example: userInfo[0] 2000 at lunch gives maxEnergy 800; 200 already logged gives ratio 0.25.
    maxEnergy = userInfo[0] * percent;
    ratio = cEnergy / (userInfo[0] * percent);

    EnergyScorer es = new EnergyScorer(records);

    itemTotal += recordCount;
    // Index 0 is used when a special item is present and index 1 when none is.
    float[] ss1 = es.scaleFactors(records.size() + recordCount, context,
            ratio, hasSpecialItem);


    float dmSource = ss1[0];
    float dmSmall = ss1[1];


    if(AppUtils.debugMode){
      Log.d("dbg", "dbg_enegysuit_step333333_dmsourcedmmain" + dmSource + "__"+dmSmall);
    }

    // Example: dmSource 0.6 becomes 0.6 + 0.072 + 0.04 = 0.712.
    if (hasRecommendedItem) {
      dmSource = dmSource + 0.072f + (1 - dmSource) * 0.1f;
    }

    // A lone record with nothing logged gets 0.05 more when its secondary exercise id is 0 or
    // more.
    if (records.size() == 1 && recordCount == 0) {
      if (records.get(0).getSecondaryExerciseId() >= 0) {
        dmSource = dmSource + 0.05f;
      }
    }

    // Fractions under 0.65 move 10% (dmSmall) or 12% (dmSource) of the way toward 1, e.g. 0.5
    // becomes 0.55 or 0.56.
    if (dmSmall < 0.65f) {
      dmSmall = dmSmall + (1 - dmSmall) * 0.1f;
    }
    if (dmSource < 0.65f) {
      dmSource = dmSource + (1 - dmSource) * 0.12f;
    }

    if(AppUtils.debugMode){
      Log.d("dbg", "dbg_enegysuit_step333333_dmsourcedmmain" + dmSource + "__"+dmSmall);
    }

    // Growth branch for meals with a special item, where dm is target over current energy and
    // above 1. Each tier pulls dm back toward 1, e.g. dm 2.0 gives dmNow 1.84 and dmTarget 1.85.
    // Names ending with an ss entry use dmTarget. Only enabled records are scaled, though disabled
    // ones still count in newEnergy.
    if (userInfo[0] * percent * dmSource > newEnergy
            && (hasSpecialItem)) {
      float dm = userInfo[0] * percent * dmSource / newEnergy;
      float dmNow;
      float dmTarget;

      if (dm > 4.2f) {
        dmNow = dm + (1 - dm) * 0.2f;
        dmTarget = dm + (1 - dm) * 0.18f;
      } else if (dm > 3f) {
        dmNow = dm + (1 - dm) * 0.16f;
        // In this tier dmTarget is derived from dmNow rather than dm: dm 3.5 gives dmNow 3.1 and
        // dmTarget about 2.74.
        dmTarget = dmNow + (1 - dmNow) * 0.17f;
      } else if (dm > 2.3f) {
        dmNow = dm + (1 - dm) * 0.16f;
        dmTarget = dm + (1 - dm) * 0.15f;
      } else if (dm > 1.6f) {
        dmNow = dm + (1 - dm) * 0.16f;
        dmTarget = dm + (1 - dm) * 0.15f;
      } else {
        dmNow = dm + (1 - dm) * 0.15f;
        dmTarget = dm + (1 - dm) * 0.14f;
      }
      if(AppUtils.debugMode){
        Log.d("dbg", "dbg_enegysuit_step3_dmsource" + dmTarget + "_"
                + "dmnow" + dmNow);
      }
      for (i = 0; i < records.size(); i++) {
        if (records.get(i).isEnabled()) {
          boolean flag = false;
          for (int m = 0; m < ss.length; m++) {
            if (records.get(i).getName().endsWith(ss[m])) {
              flag = true;
              break;
            }
          }
          if (flag) {
            records.get(i).scaleAll(dmTarget);
          } else {
            records.get(i).scaleAll(dmNow);
          }
        }
        if(AppUtils.debugMode){
          Log.d("dbg", "multirecord_pesent_main" + dmSource + "_"
                  + "weight_" + records.get(i).getWeight() + "enegy_" + records.get(i).getMainNutrients()[0]
                  + "_dm_" + dmNow);
        }
      }
    }else if(!hasSpecialItem&&userInfo[0] * percent * dmSmall > newEnergy ){
      // Growth branch without a special item, using dmSmall; dm 2.0 gives dmNow 2 - 0.21 = 1.79
      // for every enabled record.
      float dm = userInfo[0] * percent * dmSmall / newEnergy;
      float dmNow;

      if (dm > 4.2f) {
        dmNow = dm + (1 - dm) * 0.32f;
      } else if (dm > 3f) {
        dmNow = dm + (1 - dm) * 0.22f;
      } else if (dm > 2.3f) {
        dmNow = dm + (1 - dm) * 0.21f;
      } else if (dm > 1.6f) {
        dmNow = dm + (1 - dm) * 0.21f;
      } else {
        dmNow = dm + (1 - dm) * 0.20f;
      }
      if(AppUtils.debugMode){
        Log.d("dbg", "dbg_enegysuit_step3_dmsmal" + userInfo[0] * percent * dmSmall / newEnergy
                + "_"+"dmnow" + dmNow);
      }
      for (i = 0; i < records.size(); i++) {
        if (records.get(i).isEnabled()) {
          records.get(i).scaleAll(dmNow);
        }
        if(AppUtils.debugMode){
          Log.d("dbg", "multirecord_pesent_small" + dmSmall + "_"
                  + "weight_" + records.get(i).getWeight() + "enegy_" + records.get(i).getMainNutrients()[0]
                  + "_dm_" + dmNow);
        }
      }
    }
    else if (userInfo[0] * percent * ss1[0] < newEnergy
            && (hasSpecialItem)) {
      // Shrink branch compared with the raw ss1[0], not the adjusted dmSource; it keeps only a
      // third of the cut, so dm 0.5 gives 0.83.
      float dm = userInfo[0] * percent * ss1[0] / newEnergy;
      float dmNow = dm + (1 - dm) * 0.66f;
      for (i = 0; i < records.size(); i++) {
        if (records.get(i).isEnabled()) {
          records.get(i).scaleAll(dmNow);
        }
        if(AppUtils.debugMode){
          Log.d("dbg", "multirecord_pesent_mainfull" + dmSource + "_"
                  + "weight_" + records.get(i).getWeight() + "enegy_" + records.get(i).getMainNutrients()[0]
                  + "_dm_" + dmNow);
        }
      }

    } else if (!hasSpecialItem
            && userInfo[0] * percent * ss1[1] < newEnergy) {
      // Shrink branch without a special item: dm 0.5 gives 0.5 + 0.5 * 0.68 = 0.84.
      float dm = userInfo[0] * percent * ss1[1] / newEnergy;
      float dmNow = dm + (1 - dm) * 0.68f;
      for (i = 0; i < records.size(); i++) {
        if (records.get(i).isEnabled()) {
          records.get(i).scaleAll(dmNow);
        }

        if(AppUtils.debugMode){
          Log.d("dbg", "multirecord_pesent_smallfull" + dmSmall + "_"
                  + "weight_" + records.get(i).getWeight() + "enegy_" + records.get(i).getMainNutrients()[0]
                  + "_dm_" + dmNow);
        }
      }
    }

  }

  /**
   * Soft-caps single heavy items: only 20% of the weight above a cap chosen from userInfo[0] is
   * kept.
   */
  private void capHeavyItems(ArrayList<FoodItem> candidates) {
    int weight_limit = 0;
    UserProfile userProfile = new UserProfile(context);
    int[] userInfo = userProfile.getUserInfo();

    if (userInfo[0] > 2500) {
      weight_limit = 550;
    } else if (userInfo[0] > 2280) {
      weight_limit = 505;
    } else if (userInfo[0] > 1800) {
      weight_limit = 470;
    } else {
      weight_limit = 440;
    }
    float dm;
    float dmNow;


    for (int i = 0; i < candidates.size(); i++) {
      // Items with a negative secondary exercise id are capped earlier, at 85% of the limit. With
      // limit 470, a 600 item goes to 399.5 + 200.5 * 0.2 = 439.6, and the second test then no
      // longer applies.
      if (candidates.get(i).getSecondaryExerciseId() < 0 &&
              candidates.get(i).getWeight() > weight_limit * 0.85f && candidates.get(i).isEnabled()) {
        dmNow = weight_limit * 0.85f + (candidates.get(i).getWeight() - weight_limit * 0.85f) * 0.20f;

        dm = dmNow / candidates.get(i).getWeight();
        candidates.get(i).scaleAll(dm);
      }

      // Reads the weight left by the first step; with limit 470, a 600 item whose id is 0 or more
      // goes to 470 + 130 * 0.2 = 496.
      if (candidates.get(i).getWeight() > weight_limit && candidates.get(i).isEnabled()) {
        dmNow = weight_limit + (candidates.get(i).getWeight() - weight_limit) * 0.20f;

        dm = dmNow / candidates.get(i).getWeight();
        candidates.get(i).scaleAll(dm);
      }

    }

  }
  /**
   * The realWeight share step and the nutrient 6 step always run. The prefix, 酱 suffix and
   * FoodScorer steps run only while isExist is still false, so at most one of them applies, and a
   * marked nutrient item blocks all three. The final 糖 cap always runs.
   */
  private void adjustSpecialFoods(ArrayList<FoodItem> suitRecord) {
    float dmnow;
    float dm;
    boolean isExist = false;

    if (AppUtils.debugMode) {
      Log.d("dbg", "specalbefore" + suitRecord.get(0).getWeight());
    }


    // limit is not reset for each item, so an item with a share between 0.85 and 0.90 uses the
    // limit left by the last item above 0.90, or 65 if there was none.
    int limit = 65;
    for (int i = 0; i < suitRecord.size(); i++) {

    // Example: limit 65 and weight 50 fall in the half-limit band; integer 65 / 2 is 32, dm is
    // 0.64 and the factor is 0.64 + 0.36 * 0.69 = 0.888, about 44.4.
    if(suitRecord.get(i).getRealWeight() / suitRecord.get(i).getWeight() > 0.90){
      if (suitRecord.get(i).getKind() == 3
              || suitRecord.get(i).getKind() == 5 || suitRecord.get(i).getKind() == 8) {
        limit = 40;
      } else {
        limit = 65;
      }

      if (suitRecord.get(i).getWeight() > limit) {
        dm = limit / suitRecord.get(i).getWeight();

        suitRecord.get(i).scaleAll(dm + (1 - dm) * 0.45f);

      } else if (suitRecord.get(i).getWeight() > limit / 2) {
        dm = (limit / 2) / suitRecord.get(i).getWeight();

        suitRecord.get(i).scaleAll(dm + (1 - dm) * 0.69f);

      }
    }
    else if(suitRecord.get(i).getRealWeight()/suitRecord.get(i).getWeight()  > 0.85){

          // Thresholds are limit + 5 and its integer half, e.g. 70 and 35 for limit 65.
          if (suitRecord.get(i).getWeight() > limit + 5) {
            dm = (limit + 5) / suitRecord.get(i).getWeight();
            suitRecord.get(i).scaleAll(dm + (1 - dm) * 0.55f);
          } else if (suitRecord.get(i).getWeight() > (limit + 5) / 2) {
            dm = ((limit + 5) / 2) / suitRecord.get(i).getWeight();
            suitRecord.get(i).scaleAll(dm + (1 - dm) * 0.76f);
          }
        }

    }
      if (AppUtils.debugMode) {
        Log.d("dbg", "specalbefore2:" + suitRecord.get(0).getWeight());
      }

      for (int i = 0; i < suitRecord.size(); i++) {
        float sugarInfo[] = suitRecord.get(i).getDetailNutrients();
        // Ratio of nutrient index 6 to weight. Above 6.7 the item is marked and sets isExist even
        // if it is not scaled. Example: weight 100 and ratio 12 give dm 0.2 and factor 0.2 + 0.8 *
        // 0.5 = 0.6.
        float sugarRatio = sugarInfo[6] / suitRecord.get(i).getWeight();

        if (sugarRatio > 6.7f) {
          suitRecord.get(i).markSpecial();

          if (suitRecord.get(i).isEnabled()
                  && (suitRecord.get(i).getWeight() > 20)) {
            dm = 20 / suitRecord.get(i).getWeight();
            if (sugarRatio > 20) {
              dmnow = dm + (1 - dm) * 0.1f;
            } else if (sugarRatio > 32) {
              dmnow = dm + (1 - dm) * 0.16f;
            } else if (sugarRatio > 22) {
              dmnow = dm + (1 - dm) * 0.26f;
            } else if (sugarRatio > 18) {
              dmnow = dm + (1 - dm) * 0.32f;
            } else if (sugarRatio > 14) {
              dmnow = dm + (1 - dm) * 0.42f;
            } else if (sugarRatio > 10) {
              dmnow = dm + (1 - dm) * 0.5f;
            } else if (sugarRatio > 8) {
              dmnow = dm + (1 - dm) * 0.65f;
            } else {
              dmnow = dm + (1 - dm) * 0.8f;
            }
            suitRecord.get(i).scaleAll(dmnow);
          }
          isExist=true;
        }

      }


// Names starting with either prefix in s are marked and drawn toward 10, keeping 15% of the gap;
// weight 50 gives 0.2 + 0.8 * 0.15 = 0.32. Items at 10 or below are marked but not scaled.
if(!isExist) {
  String s[] = {"咸", "腌"};
  for (int i = 0; i < s.length; i++) {
    for (int j = 0; j < suitRecord.size(); j++) {
      if (suitRecord.get(j).getName().startsWith(s[i])) {
        suitRecord.get(j).markSpecial();
        dm = 10 / suitRecord.get(j).getWeight();
        if (dm < 1) {
          dmnow = dm + (1 - dm) * 0.15f;
          suitRecord.get(j).scaleAll(dmnow);
        }

        isExist=true;
      }

    }
  }
}
      // The check reads isExist, so only the first name ending in 酱 is drawn toward 5.
      for (int i = 0; i < suitRecord.size(); i++) {
        if (!isExist &&suitRecord.get(i).getName().endsWith("酱")) {
          dm = 5 / suitRecord.get(i).getWeight();
          if(dm<1) {
            dmnow = dm + (1 - dm) * 0.1f;
            suitRecord.get(i).scaleAll(dmnow);
          }
          isExist=true;
        }
      }

      // A score above 1 pulls weights over 90, 120 or 200 toward those values; 300 gives 0.667 +
      // 0.333 * 0.39 = 0.797, about 239. Scores above 0.1 up to 1 use flat factors by weight band.
      if (!isExist) {
        FoodScorer fs = new FoodScorer();
        for (int i = 0; i < suitRecord.size(); i++) {
          float f = fs.scoreByName(suitRecord.get(i)
                  .getName());

          if (f > 1) {
            if (suitRecord.get(i).getWeight() > 200) {
              dm = 200 / suitRecord.get(i).getWeight();
              suitRecord.get(i).scaleAll(dm + (1 - dm) * 0.39f);
            } else if (suitRecord.get(i).getWeight() > 120) {
              dm = 120 / suitRecord.get(i).getWeight();
              suitRecord.get(i).scaleAll(dm + (1 - dm) * 0.64f);
            } else if (suitRecord.get(i).getWeight() > 90) {
              dm = 90 / suitRecord.get(i).getWeight();
              suitRecord.get(i).scaleAll(dm + (1 - dm) * 0.72f);
            }
          } else if (f > 0.1f) {
            if (suitRecord.get(i).getWeight() > 250) {
              suitRecord.get(i).scaleAll(0.7f);
            } else if (suitRecord.get(i).getWeight() > 200) {
              suitRecord.get(i).scaleAll(0.75f);
            } else if (suitRecord.get(i).getWeight() > 120) {
              suitRecord.get(i).scaleAll(0.86f);
            }
          }
        }
      }
      if (AppUtils.debugMode) {
        Log.d("dbg", "specalbefore3:" + suitRecord.get(0).getWeight());
      }
      FoodUtils.adjustMealScores(suitRecord);

      if (AppUtils.debugMode) {
        Log.d("dbg", "specalbefore4:" + suitRecord.get(0).getWeight());
      }
      // Names ending in 糖 that weigh over 16 are pulled toward 16; a weight of 40 gives 0.4 + 0.6
      // * 0.15 = 0.49, about 19.6.
      for (int i = 0; i < suitRecord.size(); i++) {
        if (suitRecord.get(i).getName().endsWith("糖")
                && suitRecord.get(i).getWeight() > 16) {
          dm = 16 / suitRecord.get(i).getWeight();
          suitRecord.get(i).scaleAll(dm + (1 - dm) * 0.15f);
        }
      }

    }


  /**
   * Caps the summed weight at 1.16 times a per-user maximum by scaling only items above
   * each_max_weight. Smaller items are untouched, so the total can stay above the cap.
   */
  private void capTotalWeight(ArrayList<FoodItem> candidates) {
    float max_weight;
    float each_max_weight;
    UserProfile userProfile = new UserProfile(context);
    int[] userInfo = userProfile.getUserInfo();

    if (userInfo[0] > 2500) {
      max_weight = 550;
      each_max_weight = 210;
    } else if (userInfo[0] > 2280) {
      max_weight = 505;
      each_max_weight = 200;
    } else if (userInfo[0] > 1800) {
      max_weight = 470;
      each_max_weight = 192;
    } else {
      max_weight = 440;
      each_max_weight = 186;
    }
    float max_total_weight = max_weight * 1.160f;

    float dm;


    float totalWeight = 0;
    // Sums every record's weight, enabled or not.
    for (int i = 0; i < candidates.size(); i++) {
      totalWeight += candidates.get(i).getWeight();
    }

    // Example: userInfo[0] 2000 gives a cap of 545.2. A total of 800 gives dm 0.6815, so a 350
    // item is multiplied by 0.634 to about 222 and a 250 item by 0.729 to about 182.
    if(totalWeight> max_total_weight) {
      dm = max_total_weight / totalWeight;


      for (int i = 0; i < candidates.size(); i++) {
        if (candidates.get(i).getWeight() > each_max_weight + 100) {
          candidates.get(i).scaleAll(dm * 0.93f);
        }else if(candidates.get(i).getWeight() > each_max_weight){
          candidates.get(i).scaleAll(dm+(1-dm)*0.15f);
        }

      }


    }


  }



  /**
   * Only records with paceMin above 2 change. FoodRecorder.pending is indexed by the same m as
   * records, so the two lists must line up and pending must be at least as long.
   */
  private void applyBaseWeights() {
    for (int m=0; m < records.size(); m++) {
      if(records.get(m).paceMin>2) {
        // An empty tag runs PortionCalculator.matchDatabase on the pending entry; its return value
        // is not kept here.
        if (records.get(m).tag.equals("")) {
          new PortionCalculator(context,
                  FoodRecorder.pending.get(m)).matchDatabase(FoodRecorder.pending.get(m)
                    .getCategory(), FoodRecorder.pending.get(m).countActive());
        }
        if (!records.get(m).paceLabel.equals("")
                && records.get(m).paceLabel.equals(records.get(m).tag)) {
          // Closes 85% of the gap to unit weight times unit count, or to paceMin. Example: dm
          // 0.5 gives factor 0.575.
          float dm = records.get(m).count*records.get(m).paceMax
                    / records.get(m).getWeight();

          records.get(m).scaleAll(dm + (1 - dm) * 0.15f);

        } else {

          // Items below the target grow as well: paceMin 150 and weight 100 give 1.5 - 0.5 * 0.15
          // = 1.425.
          float dm = records.get(m).paceMin
                    / records.get(m).getWeight();


          records.get(m).scaleAll(dm + (1 - dm) * 0.15f);
        }

      }
    }
  }

  /**
   * Order matters. resetAll comes first so repeated calls start from restored values rather than
   * compounding scales. adjustByMeal must precede updateLightFlag and computeScores because it
   * sets itemTotal, ratio, maxEnergy and recordCount.
   */
  @Override
  public ArrayList<Integer> listIndices(int mealIndex, int adjust) {
    resetAll();
    ExerciseWeighter exerciseWeighter = new ExerciseWeighter(records);
    exerciseWeighter.refresh();

    if (AppUtils.debugMode) {
      Log.d("dbg", "dbg_startsuit1_" + records.get(0).getWeight());
    }


    adjustByMeal(mealIndex);
    if (AppUtils.debugMode) {
      Log.d("dbg", "dbg_startsuit2_" + records.get(0).getWeight());
    }

    adjustMakeWater();
    if (AppUtils.debugMode) {
      Log.d("dbg", "dbg_startsuit3_" + records.get(0).getWeight());
    }
    capHeavyItems(records);
    if (AppUtils.debugMode) {
      Log.d("dbg", "dbg_startsuit4_" + records.get(0).getWeight());
    }
    capTotalWeight(records);

    updateLightFlag();

    if (AppUtils.debugMode) {
      Log.d("dbg", "dbg_startsuit6_" + records.get(0).getWeight());
    }
    adjustSpecialFoods(records);

    if (AppUtils.debugMode) {
      Log.d("dbg", "dbg_startsuit7_" + records.get(0).getWeight());
    }

    applyBaseWeights();



    if (AppUtils.debugMode) {
      Log.d("dbg", "dbg_startsuit8_" + records.get(0).getWeight());
    }
    // computeScores receives the meal state but not the records list; its indices are returned as
    // they are.
    ScoreCalculator2 sc = new ScoreCalculator2();

    ArrayList<Integer> indices = sc.computeScores(ratio,
            maxEnergy, context, recordCount,mealIndex);


    return indices;
  }

  /**
   * Calls restoreSaved on every record so each pipeline run starts over.
   */
  public void resetAll() {
    for (int i = 0; i < records.size(); i++) {
      records.get(i).restoreSaved();
    }

  }

  /**
   * For kinds of 0 or more, caps realWeight above 28 at the smaller of 28 and scaledTargets[kind]
   * * 0.0264. A negative kind with realWeight above 28 returns before any score or weight change.
   * Example: a target of 600 gives 15.84, so realWeight 40 scales by 0.396 + 0.604 * 0.42 = 0.65.
   */
  public void adjustTangWeight(FoodItem record, Context context) {

    float dm;
    if (AppUtils.debugMode) {
      Log.d("dbg", "rtang_weight" + record.getWeight()
              + "realweight_" + record.getRealWeight()+"_moreweight"+record.score);
    }

    if (record.getRealWeight() > 28) {
      if(record.getKind()<0){
        return;
      }
      dm = (float) (MealTargets.scaledTargets[record.getKind()]*0.33f*0.20f * 0.4f);
      if (dm < 28) {
        dm = dm / record.getRealWeight();
        if (dm < 1) {
          record.scaleAll(dm + (1 - dm) * 0.42f);
        }
      } else {
        dm = 28 / record.getRealWeight();
        if (dm < 1) {
          record.scaleAll(dm + (1 - dm) * 0.45f);
        }

      }
    }

    // Score rises with truncated weight and realWeight, more when realWeight is over 36% of the
    // weight; at or below 6% nothing is added.
    if (record.getRealWeight() / record.getWeight() > 0.36f) {
      int w = (int) record.getWeight();
      int l = (int) record.getRealWeight();
      record.score = record.score + (w * 1.5f + l * 2);
    } else if (record.getRealWeight() / record.getWeight() > 0.06f) {
      int w = (int) record.getWeight();
      int l = (int) record.getRealWeight();
      record.score = record.score + (float) (w * 1 + l * 2);
    }


    if (AppUtils.debugMode) {
      Log.d("dbg", "rtang_weight" + record.getWeight()
              + "realweight_" + record.getRealWeight()
              + "_moreweight2:" + record.score);
    }
    // Weights under 160 go halfway toward 160, e.g. 120 becomes 140. Above 450 the target is 500,
    // so 460 grows to about 488 while 600 shrinks to about 530.
    if (record.getWeight() < 160) {
      dm = 160 / record.getWeight();
      record.scaleAll(dm + (1 - dm) * 0.5f);
    }
    if (record.getWeight() > 450) {
      dm = 500 / record.getWeight();
      record.scaleAll(dm + (1 - dm) * 0.3f);
    }

  }


  public void updateLightFlag(){
    if(itemTotal<=2){
      lightMealFlag = true;
    }else{
      lightMealFlag = false;
    }
  }



  /**
   * Adds score by tiers of realWeight over weight; a share at or below 0.1 adds nothing. Weights
   * under 120 go halfway up, e.g. 80 becomes 100, and weights over 450 move toward 500, keeping
   * 42% of the gap.
   */
  public void adjustRdunWeight(FoodItem record, Context context) {


    Time t = new Time();
    float dm;
    t.setToNow();

    if (record.getRealWeight() / record.getWeight() > 0.35f) {
      int w = (int) (record.getWeight() * 0.54f);
      int l = (int) (record.getRealWeight() * 0.3f);

      record.score = record.score + (float) (w + l);
    } else if (record.getRealWeight() / record.getWeight() > 0.15f) {
      int w = (int) (record.getWeight() * 0.17f);
      int l = (int) (record.getRealWeight() * 0.3f);

      record.score = record.score + (float) (w + l);
    } else if (record.getRealWeight() / record.getWeight() > 0.1f) {
      int w = (int) (record.getWeight() * 0.15f);
      int l = (int) (record.getRealWeight() * 0.28f);

      record.score = record.score + (float) (w + l);
    }


    if (AppUtils.debugMode) {
      Log.d("dbg", "rdun_weight" + record.getWeight()
              + "realweight_" + record.getRealWeight());
    }
    if (record.getWeight() < 120) {
      dm = 120 / record.getWeight();
      record.scaleAll(dm + (1 - dm) * 0.5f);
    }
    if (record.getWeight() > 450) {
      dm = 500 / record.getWeight();
      record.scaleAll(dm + (1 - dm) * 0.42f);
    }

  }

  /**
   * Caps realWeight above 46 at the smaller of 46 and scaledTargets[kind] * 0.0924, using index 0
   * for a negative kind. Example: a target of 300 gives 27.72, so realWeight 60 scales by 0.462 +
   * 0.538 * 0.42 = 0.688.
   */
  public void adjustRzhouWeight(FoodItem record, Context context) {


    Time t = new Time();
    float dm;
    t.setToNow();
    if (record.getRealWeight() > 46) {

      if(record.getKind()<0){
        dm = MealTargets.scaledTargets[0] * 0.33f * 0.28f;
      }else {
        dm = (float) (MealTargets.scaledTargets[record.getKind()]*  0.33f * 0.28f);
      }
      if (dm < 46) {
        dm = dm / record.getRealWeight();
        if (dm < 1) {
          record.scaleAll(dm + (1 - dm) * 0.42f);
        }

      } else {
        dm = 46 / record.getRealWeight();
        if (dm < 1) {
          record.scaleAll(dm + (1 - dm) * 0.42f);
        }
      }
    }

    // Example: weight 200 and realWeight 80 give a share of 0.4, which adds 190 + 80 = 270 to
    // score.
    if (record.getRealWeight() / record.getWeight() > 0.34f) {
      int w = (int) (record.getWeight() * 0.95);
      int l = (int) (record.getRealWeight());
      record.score = record.score + (float) (w + l);
    } else if (record.getRealWeight() / record.getWeight() > 0.16f) {
      int w = (int) (record.getWeight() * 0.72);
      int l = (int) (record.getRealWeight());

      record.score = record.score + (float) (w + l);
    } else if (record.getRealWeight() / record.getWeight() > 0.11f) {
      int w = (int) (record.getWeight() * 0.36f);
      int l = (int) (record.getRealWeight());

      record.score = record.score + (float) (w + l);
    } else if (record.getRealWeight() / record.getWeight() > 0.08f) {
      int w = (int) (record.getWeight() * 0.18f);
      int l = (int) (record.getRealWeight());

      record.score = record.score + (float) (w + l);
    }


    if (AppUtils.debugMode) {
      Log.d("dbg", "rzhou_weight" + record.getWeight()
              + "realweight_" + record.getRealWeight());
    }
    // Weights under 150 go halfway up; over 420 the target is 500 with 25% of the gap kept, so 450
    // grows to about 487.
    if (record.getWeight() < 150) {
      dm = 150 / record.getWeight();
      record.scaleAll(dm + (1 - dm) * 0.5f);
    }
    if (record.getWeight() > 420) {
      dm = 500 / record.getWeight();
      record.scaleAll(dm + (1 - dm) * 0.25f);
    }

  }
  /**
   * Picks the same hour windows as adjustByMeal from the current hour. Every hour falls in one
   * branch, so a query always runs. Returns true at the first qualifying row and closes the cursor
   * first.
   */
  public boolean hasHighNutrientRecord(){
    boolean found=false;
    Context context = this.context;

    RecordDbHelper mRecordDB = RecordDbHelper.getInstance(context
            .getApplicationContext());
    String sql = "";

    Time time = new Time();
    time.setToNow();

    if (time.hour <= 10) {
      sql = " select * from foodrecord where date = \"" + AppUtils.getTodayDate()
              + "\" and hour <= 10";
    } else if (time.hour > 10 && time.hour <= 15) {
      sql = " select * from foodrecord where date = \"" + AppUtils.getTodayDate()
              + "\" and hour <= 15 and hour > 10 ";

    } else if (time.hour > 15) {
      sql = " select * from foodrecord where date = \"" + AppUtils.getTodayDate()
              + "\" and hour > 15 ";

    }


    if (!sql.equals("")) {
      Cursor cc = mRecordDB.query(sql);
      if (cc != null && cc.getCount() > 0) {
        cc.moveToFirst();
        for (int i = 0; i < cc.getCount(); i++) {
          // a record with a zero flag whose values in columns 30 to 34 sum above 100
          if ((cc.getInt(25) == 0
                  || cc.getInt(26) == 0
                  || cc.getInt(27) == 0
                  || cc.getInt(28) == 0
                  || cc.getInt(29) == 0)&&
                  (cc.getFloat(30)+

                          cc.getFloat(31)+
                          cc.getFloat(32)+
                          cc.getFloat(33)+
                          cc.getFloat(34)>100)) {
            found= true;
            if (cc != null) {
              cc.close();
            }
            return found;
          }
          cc.moveToNext();
        }
      }
      if (cc != null) {
        cc.close();
      }
    }
    return found;
  }


  /**
   * Routes each record to a type-specific adjustment by the name endings in recordmakewater, which
   * needs at least 13 entries. remark replaces the name when it is not empty, and records of kind
   * -1 are skipped. Branches are tried in order and the first match wins.
   */
  public void adjustMakeWater() {
    Context context = this.context;

    String ss[] = context.getResources().getStringArray(R.array.recordmakewater);

    for (int i = 0; i < records.size(); i++) {
      String recgName = records.get(i).getName();
      if(records.get(i).remark.length()>0){
        recgName = records.get(i).remark;
      }
      if(records.get(i).getKind() !=-1){
      if (recgName.endsWith(ss[0]) || recgName.endsWith(ss[1])
              || recgName.endsWith(ss[2]) || recgName.endsWith(ss[2])
              || recgName.endsWith("奶")) {
        boolean tang = false;
        // Only names ending in ss[0] with kind 5 or 0 and secondary exercise id 5 or 0 go to
        // adjustRzhouWeight; the rest of this group go to adjustTangWeight.
        if (recgName.endsWith(ss[0])
                && (records.get(i).getKind() == 5
                || records.get(i).getKind() == 0)
                && (records.get(i).getSecondaryExerciseId() == 5
                || records.get(i).getSecondaryExerciseId() == 0)) {
          tang = false;
        } else {
          tang = true;
        }

        if (tang) {
          adjustTangWeight(records.get(i), context);
        }else{
          adjustRzhouWeight(records.get(i), context);
        }
      } else if (recgName.contains(ss[3]) || recgName.contains(ss[4])) {

        adjustRdunWeight(records.get(i), context);
      } else if(recgName.endsWith(ss[4])||recgName.endsWith(ss[5])||recgName.endsWith(ss[6])){
        adjustRzhouWeight(records.get(i), context);
      } else if (recgName.endsWith(ss[7])
                || recgName.endsWith(ss[8])
                || recgName.endsWith(ss[9])
                || recgName.endsWith(ss[10])
                || recgName.endsWith(ss[11])
                || recgName.endsWith(ss[12])) {
        adjustRchaWeight(records.get(i), context);
      }

    }
    }
  }
  /**
   * Caps realWeight above 5 at scaledTargets[kind] * 0.066 for kinds 7 and 2, that times 0.8 for
   * other kinds, or 5 for a negative kind, and never below minTashi. Only 16% of the cut is kept.
   * Example: kind 2 with a target of 100 gives 6.6, so realWeight 10 scales by 0.66 + 0.34 * 0.16
   * = 0.714.
   */
  public void adjustRchaWeight(FoodItem record, Context context) {

    float minTashi = 2.5f;
    Time t = new Time();
    float dm;
    t.setToNow();

    if (record.getRealWeight() > 5) {
      float l = 5;
      if(record.getKind()>=0) {
        if (record.getKind() == 7
                || record.getKind() == 2) {
          l = (float) (MealTargets.scaledTargets[record.getKind()] * 0.33f * 0.2f);
        } else {
          l = (float) (MealTargets.scaledTargets[record.getKind()] * 0.33f * 0.2f * 0.8f);
        }
      }

      if (l < minTashi) {
        dm = minTashi / record.getRealWeight();
        if (dm < 1) {
          record.scaleAll(dm + (1 - dm) * 0.16f);
        }
      } else {
        dm = l / record.getRealWeight();
        if (dm < 1) {
          record.scaleAll(dm + (1 - dm) * 0.16f);
        }
      }
    }

    // Score grows by 42 per unit of realWeight plus 9 or 8 per unit of truncated weight; weight
    // 200 and realWeight 30 add 1260 + 1800 = 3060.
    if (record.getRealWeight() / record.getWeight() > 0.1f) {
      int w = (int) record.getWeight();
      float l = record.getRealWeight() * 21;
      record.score = l * 2 + w * 9 + record.score;
    } else if (record.getRealWeight() / record.getWeight() > 0.01f) {
      int w = (int) record.getWeight();
      float l = record.getRealWeight() * 21;
      record.score = l * 2 + w * 8 + record.score;
    }



    if (AppUtils.debugMode) {
      Log.d("dbg", "rcha_weight" + record.getWeight()
              + "realweight_" + record.getRealWeight());
    }

      // Under 160 goes halfway up; above 420 moves toward 500, keeping 30% of the gap.
      if (record.getWeight() < 160) {
        dm = 160 / record.getWeight();
        record.scaleAll(dm + (1 - dm) * 0.5f);
      }
      if (record.getWeight() > 420) {
        dm = 500 / record.getWeight();
        record.scaleAll(dm + (1 - dm) * 0.3f);
      }


  }
}
