/*
 * Looks up a food by name through ServerApi when the network is up and turns the reply into
 * nutrition for the session item. The reply holds total weight at 1, four main nutrients at 2 to
 * 5, an optional tag at 6 and an optional alternate name at 7. matches first tries a local
 * FoodSearcher match and blends its weight with the network weight, and otherwise falls back to a
 * weight derived from the meal target. isValidFood applies the same checks without touching any
 * item.
 */
package tiantian.eater.search;

import android.content.Context;
import android.util.Log;

import tiantian.eater.R;
import tiantian.eater.base.database.DmWeightStore;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.server.ServerApi;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.nutrition2.MealTargets;

/**
 *	网络查找匹配
 */
public class NetFoodSearcher implements FoodFilter{
	/**
	 * Same rejection rules as matches: no network, empty name, a reply of four entries or fewer, a
	 * first main nutrient under 0.1, or the other three summing under 0.1.
	 */
	public boolean  isValidFood(Context context,String food){
		boolean valid = true;
		if(!AppUtils.isNetworkAvailable(context)){
			valid = false;
		}else{
			ServerApi st = new ServerApi();
			if(food.length()<1){
				valid = false;
			}else{
				String[] cursorStrings = st.fetchLocalData(food,context);
				if(cursorStrings == null||cursorStrings == null||cursorStrings.length<=4){
					valid = false;
				}else{
					float main[] = {Float.valueOf(cursorStrings[2]),Float.valueOf(cursorStrings[3]),Float.valueOf(cursorStrings[4]),Float.valueOf(cursorStrings[5])};
					if(main[0]<0.1f){
						valid = false;
					}else if(main[1]+main[2]+main[3]<0.1f){
						valid = false;
					}
				}
			}		
		}
		return valid;
	}
	@Override
	public boolean matches(FoodItem item, Context context,int meat, int kind) {
		if(!AppUtils.isNetworkAvailable(context)){
			return false;
		}else{
		item.phase = item.stateRun;
		ServerApi st = new ServerApi();
			if(item.getName().length()<1){
				return false;
			}else{
				String[] cursorStrings = st.fetchLocalData(item.getName(),context);
				if(cursorStrings == null){
				return false;
				}else{
					if(cursorStrings!=null&&cursorStrings.length>4){
						item.reset();
						float main[] = {Float.valueOf(cursorStrings[2]),Float.valueOf(cursorStrings[3]),Float.valueOf(cursorStrings[4]),Float.valueOf(cursorStrings[5])};
						if(main[0]<0.1f){
							item.reset();
							return false;
						}
						float total = Float.valueOf(cursorStrings[1]);
						float nutritionTotal= main[1]+main[2]+main[3];
						//存储数据
						if(cursorStrings[6]!=null&&!cursorStrings[6].equals("")){
							item.tag = cursorStrings[6];
							item.count = (int) total;
							DmWeightStore.saveDmRecord(new String[]{item.getName(),item.tag,item.count+""},context);
						}
						if(main[1]+main[2]+main[3]<0.1f){
							item.reset();
							return false;
						}else{
							if(AppUtils.debugMode) Log.d("ygn", "before_net_foodname_"+item.getName()+"_weight_"+total+"_main_"+main[0]+","+main[1]+","+main[2]+","+main[3]);
							FoodSearcher searcher = new FoodSearcher();
							searcher.setAutoCorrect(false);
							final String foodname = item.getName();
							if(cursorStrings.length>=8&&cursorStrings[7]!=null&&!cursorStrings[7].equals("")&&!cursorStrings[7].equals("null")){
								item.setName(cursorStrings[7]);
							}
							// Every string in the containfamousmore array is removed from the name
							// before the local search.
							final String njnj[] = context.getResources().getStringArray(R.array.containfamousmore);
							for(int z = 0;z < njnj.length;++z){
								if(item.getName().contains(njnj[z])){
									item.setName(item.getName().replace(njnj[z], ""));
								}
							}
							
							// On a local match, rate averages the network-to-local macro ratio and
							// the network-to-local weight ratio.
							if(searcher.searchWithThreshold(item, context, meat, kind, FoodSearcher.MATCH_OK)){
								float subRate;
								if(item.getSumMacros()<0.01f){
									subRate = 1.0f;
								}else{
									subRate = nutritionTotal/item.getSumMacros();
								}
								float staticrate = total/item.getWeight();
								float rate = subRate/2+staticrate/2;
								// Each branch moves rate toward 1 by a fixed share: 6 becomes 1.5,
								// 3 becomes 1.36, 1.5 becomes 1.15 and 0.5 becomes 0.85.
								if(rate>5){
									rate += (1-rate)*0.9f;
								}else if(rate>2){
									rate += (1-rate)*0.82f;
								}else{
									rate += (1-rate)*0.7f;
								}
								// The original name is restored, and the network nutrients are
								// rescaled by the item's weight after setWeight divided by total.
								item.setName(foodname);
								item.setWeight(rate);
								float xix = item.getWeight()/total;
								for(int i = 0,len = main.length;i < len;++i){
									main[i] *= xix;
								}
								item.setMainNutrients(main);
								item.checkCompletion(context, meat);
								if(AppUtils.debugMode) Log.d("ygn", "before_net_foodname_"+item.getName()+"_weight_"+total+"_main_"+main[0]+","+main[1]+","+main[2]+","+main[3]);
								if(AppUtils.debugMode) Log.d("ygn", "before_net_cursor__weight_"+item.getWeight()+"_smalll_"+item.getDetailNutrients()[0]+","+item.getDetailNutrients()[1]+","+item.getDetailNutrients()[2]+","+item.getDetailNutrients()[3]+","+item.getDetailNutrients()[4]+","+item.getDetailNutrients()[5]+","+item.getDetailNutrients()[6]+","+item.getDetailNutrients()[7]+","+item.getDetailNutrients()[8]+","+item.getDetailNutrients()[9]+","+item.getDetailNutrients()[10]);
								return true;
							}else{
								if(AppUtils.debugMode) Log.d("ygn", "before_net_foodname_fail"+item.getKind());
								// Uses the kind left on the item by the failed search, not the
								// kind argument. Weight is the mean of the kind's target and
								// total, as a fraction of total: target 200 and total 100 give
								// 1.5.
								if(item.getKind()>=0){
									float defweight = total;
									item.setName(foodname);
									item.setMainNutrients(main);
									item.setScores(new float[]{total,0,0,0,0});
									item.setWeight((MealTargets.computeTargets(context, meat)[item.getKind()]+defweight)/2/defweight);
									item.listener.onAccept();
									return true;
								}else{
									//总和比例为6:4
									final float max = MealTargets.computeTargets(context, meat)[0];
									float defweight = max>total*1.2f?total:max;
									defweight = total*0.6f+defweight*0.4f;
									item.setName(foodname);
									item.setMainNutrients(main);
									item.setScores(new float[]{total,0,0,0,0});
									item.setWeight(defweight/total);
									item.listener.onAccept();
									return true;
								}
							}
						}
					}else{
						return false;
					}
				}
			}
			
		}
		
	}
}
