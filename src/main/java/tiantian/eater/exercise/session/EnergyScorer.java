/*
 * Builds three scaling factors for the stored item list, starting from fixed bases, stepping them
 * up by the count n, then nudging them per item and finally by counts taken across all items. The
 * list is held by reference from the constructor, so later changes to it show up in the next call.
 * Each call starts again from the bases, so results never build up across calls. When debug mode
 * is on, the logging reads the first item, so the list must not be empty then.
 */
package tiantian.eater.exercise.session;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import tiantian.eater.base.nutrition.AppUtils;

public class EnergyScorer {
	ArrayList<FoodItem> items;
	public EnergyScorer(ArrayList<FoodItem> list){
		items = list;
	}
	public float[] scaleFactors(int n, Context c, float waist, boolean partialExercise){
		float[] factors = new float[3];
		factors[0] = 0.53F;
		factors[1] = 0.28F;
		factors[2] = 1.25F;
		
		// Only n above 1 raises the bases: n=3 gives 0.635, 0.44 and 1.25, n=4 or more gives 0.65,
		// 0.49 and 1.28, and n of 1 or less keeps 0.53, 0.28 and 1.25.
		if(n > 3){
			factors[0] += 0.12F;
			factors[1] += 0.21F;
			factors[2] = 1.28F;
		}else if(n > 2){
			factors[0] += 0.105F;
			factors[1] += 0.16F;
			factors[2] = 1.25F;
		}else if(n > 1){
			factors[0] += 0.09F;
			factors[1] += 0.13F;
			factors[2] = 1.25F;
		}
		if(AppUtils.debugMode)
			Log.d("ygn", "ygn_enegysuit_step1"+factors[0] +"_"+factors[1] +"_"+factors[2] +"____" + items.get(0).getMainNutrients()[0]/items.get(0).getTotal());
		
		boolean disRuleHeavy = false;
		for(int i=0;i<items.size();i++){
			// Each item lands in at most one band by its first main nutrient over total; the "<
			// 1F" checks make the first two factors grow more slowly once they reach 1.
			if(items.get(i).getMainNutrients()[0]/items.get(i).getTotal() > 1.97F){
				
				if(factors[0]<1F) factors[0] += 0.06F;
				else factors[0] += 0.025F;
				if(factors[1]<1F) factors[1] += 0.05F;
				else factors[1] += 0.025F;
				
			}else if(items.get(i).getMainNutrients()[0]/items.get(i).getTotal() > 1.86F){
				
				if(factors[0]<1F) factors[0] += 0.042F;
				else factors[0] += 0.015F;
				if(factors[1]<1F) factors[1] += 0.042F;
				else factors[1] += 0.02D;
				
			}else if(items.get(i).getMainNutrients()[0]/items.get(i).getTotal() > 1.58F){
				if(factors[0]<1F) factors[0] += 0.03F;
				if(factors[1]<1F) factors[1] += 0.018F;
			}else if(items.get(i).getMainNutrients()[0]/items.get(i).getTotal() < 0.18F){
				// Only the first item with a ratio under 0.28 takes the larger cut: two items at
				// 0.1 lower factors[0] by 0.05, then by 0.03.
				if(disRuleHeavy){
					factors[0] -= 0.03F;
					factors[1] -= 0.02F;
					factors[2] -= 0.03F;
				}else{
					factors[0] -= 0.05F;
					factors[1] -= 0.04F;
					factors[2] -= 0.05F;
					disRuleHeavy = true;
				}
			}else if(items.get(i).getMainNutrients()[0]/items.get(i).getTotal() < 0.28F){
				if(disRuleHeavy){
					factors[0] -= 0.032F;
					factors[1] -= 0.022F;
					factors[2] -= 0.032F;
				}else{
					factors[0] -= 0.052F;
					factors[1] -= 0.042F;
					factors[2] -= 0.052F;
					disRuleHeavy = true;
				}
			}else if(items.get(i).getMainNutrients()[0]/items.get(i).getTotal() < 0.56F){
				factors[0] -= 0.03F;
				factors[1] -= 0.02F;
				factors[2] -= 0.03F;
			}else if(items.get(i).getMainNutrients()[0]/items.get(i).getTotal() < 0.86F){
				factors[0] -= 0.01F;
				factors[1] -= 0.01F;
				factors[2] -= 0.02F;
			}
			
			// All three ratio tests must pass; this bonus and the active-count bonus below apply
			// to every item independently of the band above.
			if(((items.get(i).getMainNutrients()[2] + items.get(i).getMainNutrients()[3]) / items.get(i).getTotal()) > 0.42F
					&& (items.get(i).getMainNutrients()[2]/items.get(i).getTotal())  > 0.062F
					&& (items.get(i).getWeight()/ items.get(i).getTotal())  < 0.78F){
				if(factors[0]<1F)
					factors[0] += 0.06F;
				else factors[0] += 0.03F;
				if(factors[1]<1F)
					factors[1] += 0.06F;
				else factors[1] += 0.03D;
				
				factors[2] += 0.04F;
			}
			
			if(items.get(i).countActive() == 2){
				factors[0] += 0.025F;
				factors[1] += 0.025F;
			}else if(items.get(i).countActive() > 2){
				factors[0] += 0.035F;
				factors[1] += 0.035F;
			}
		}
		if(AppUtils.debugMode)
			Log.d("ygn", "ygn_enegysuit_step4:"+factors[0] +"_"+factors[1] +"_"+factors[2]);
		int health = 0;int notHealth=0; int countSugar = 0; int countHighFat = 0;
		// Items of kind -1 are left out of these counts, and these ratios divide by weight, not
		// total, so one item can add to health twice.
		for(int i=0;i<items.size();i++){
			if(items.get(i).getKind() !=-1){
				if(items.get(i).getMainNutrients()[2]/items.get(i).getWeight() > 0.65){
					health++;
					
				}else if(items.get(i).getMainNutrients()[2]/items.get(i).getWeight() > 0.36F){
					notHealth++;
				}
				if(items.get(i).getMainNutrients()[3]/items.get(i).getWeight() > 0.96){
					health++;
				}
				if(items.get(i).isAllowed(5))
					countSugar++;
				if(items.get(i).isAllowed(0))
					countHighFat++;
			}
		}
		
		// With partialExercise one high-fat item is enough; otherwise at least two are needed.
		if((partialExercise && (countHighFat > 0)) || (countHighFat > 1)){
			if(factors[0]<1F) factors[0] += 0.01F ;
			if(factors[1]<1F) factors[1] += 0.01F ;
			factors[2] += 0.01F;
		}
		if(countSugar > 0){
			if(factors[0]<1F) factors[0] += 0.04F ;
			if(factors[1]<1F) factors[1] += 0.03F ;
			factors[2] += 0.05F;
			if(countSugar > 1){
				factors[0] += 0.01F ;
				factors[1] += 0.01F;
				factors[2] += 0.01F;
			}
		}
		
		// The notHealth bonus applies only when no item counted as healthy.
		if(health > 0){
			factors[0] += 0.045F;
			factors[1] += 0.045F;
			factors[2] += 0.04F;
			if(health > 1){
				if(factors[0]<1F) factors[0] += 0.024F;
				if(factors[1]<1F) factors[1] += 0.024F;
				factors[2] += 0.04F;
			}
		}else if(notHealth > 0){
			factors[0] += 0.036F;
			factors[1] += 0.036F;
			factors[2] += 0.03F;
			if(notHealth > 1){
				factors[0] += 0.018F;
				factors[1] += 0.018F;
				factors[2] += 0.018F;
			}
		}
		
		int emptyCount = 0;
		for(int i=0;i<items.size();i++){
			if(items.get(i).getKind() ==2 && items.get(i).getActiveIdList().size() == 0)
				emptyCount++;
		}
		if(emptyCount > 0){
			factors[0]-=0.03F;
			factors[1]-=0.03F;
			factors[2]-=0.03F;
		}
		
		if(AppUtils.debugMode)
			Log.d("ygn", "ygn_enegysuit_step2"+factors[0] +"_"+factors[1] +"_"+factors[2]);
		return factors;
	}
}
