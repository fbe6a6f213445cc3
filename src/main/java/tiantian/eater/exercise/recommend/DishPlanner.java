/*
 * Builds and adjusts the dish list for one meal type, with subclasses filling the slots.
 * listIndices records the meal type, computes per-kind target weights with MealTargets, scales the
 * current dishes to the calories still left, and then calls the subclass's fillSlots only if
 * dishes remain. The other methods all edit the shared dishes list in place and use each dish's
 * checked flag as a claim: pairing, styling and substitution mark the dishes they touch, and
 * finalizeDishNames decorates, replaces or drops whatever is still unchecked. Foods are looked up
 * with queries on the foodnews and matchtable tables, and one row is picked at random with
 * randomIndex. typeWeights is set only in listIndices, so the add methods need it to have run
 * first.
 */
package tiantian.eater.exercise.recommend;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.AppConstants;
import tiantian.eater.base.database.EncryptedDbHelper;
import tiantian.eater.base.nutrition.NutritionData;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.nutrition2.NutritionCalculator;
import tiantian.eater.nutrition2.NutritionScorer;
import tiantian.eater.nutrition3.Candidates;
import tiantian.eater.exercise.session.EnergySuit;

public abstract class DishPlanner extends Candidates {

	/**
	 * Edited in place by every helper. Loops that remove entries run from the end, and loops that
	 * only record indices finish before any removal.
	 */
	protected ArrayList<FoodItem> dishes = new ArrayList<FoodItem>();
	/**
	 * Per-kind target quantities indexed by FoodItem.getKind(). This stays null until listIndices
	 * fills it.
	 */
	float[] typeWeights;
	Context appContext;
	/**
	 * First multiplied by the hourly factor, then replaced by the per-meal targets whenever
	 * calories remain.
	 */
	float[] ratios = { 0, 0, 0 };
	/**
	 * Daily calorie target times the hourly factor, minus the intake already recorded, clamped at
	 * zero.
	 */
	float remainingCalories = 0;
	/**
	 * Holds 9 until listIndices stores the real meal type; substituteIngredient reads it to scale
	 * the foods it adds.
	 */
	int mealType = 9;

	private float[] baseScores = { 650.f, 310.f, 360.f, 145.f, 240.f, 210.f, 360.f, 560.f, 40.f };
	String[] styleNames;
	String[] methodNames;
	/**
	 * Set true only when substituteIngredient links a food to the dish at index 0.
	 * adjustMainCourse resets it and stops substituting once it turns true.
	 */
	boolean replaced = false;

	/**
	 * Returns a value from 0 to upper-1 for a positive upper; with upper 5, a Math.random() result
	 * in [0,1) times 5 truncates to 0 through 4. An upper of 0 gives 0.
	 */
	public static int randomIndex(int upper) {
		return (int) (Math.random() * upper);
	}

	public DishPlanner(Context context, ArrayList<FoodItem> recommended) {
		appContext = context.getApplicationContext();
		// Stores the caller's list object itself, so every later edit is visible to the caller
		// through its own reference.
		dishes = recommended;
		styleNames = appContext.getResources().getStringArray(R.array.foodmakestyle);
		methodNames = appContext.getResources().getStringArray(R.array.foodmakemethod);
	}

	protected void onBuildStart() {
	}

	/**
	 * Called only from listIndices, after the calorie budget has been applied and only when dishes
	 * is non-empty.
	 */
	public abstract void fillSlots(int baseKindIndex, int mealTypeArg);

	@Override
	public ArrayList<Integer> listIndices(int mealTypeArg, int baseKindIndex) {
		this.mealType = mealTypeArg;
		// Weights are computed before the budget step because applyCalorieBudget scales every dish
		// by typeWeights of its kind.
		typeWeights = MealTargets.computeTargets(appContext, mealType);
		applyCalorieBudget(mealType);
		// The budget step clears the list when no calories are left, so in that case fillSlots is
		// skipped. The method returns null either way.
		if (dishes == null || dishes.size() == 0)
			return null;
		fillSlots(baseKindIndex, mealType);
		return null;
	}

	public void addRandomDish(String nutrient, String label) {
		if (nutrient == null || nutrient.equals(""))
			return;
		// Maps a nutrient key at positions 9 to 13 to row 0 to 4 of foodSources; a nutrient equal
		// to nutrientKeys[11] gives row 2. Callers must pass one of those five keys;
		// applyUserStyle checks this before calling.
		int nutrientIdx = -1;
		for (int n = 0; n < 5; n++) {
			if (NutritionData.nutrientKeys[n + 9].equals(nutrient))
				nutrientIdx = n;
		}
		// Picks one source food name at random, and the query below looks for foods with that
		// name.
		int randIdx = randomIndex(NutritionData.foodSources[nutrientIdx].length);
		String favFood = NutritionData.foodSources[nutrientIdx][randIdx];

		EncryptedDbHelper db = EncryptedDbHelper.getInstance(appContext.getApplicationContext());
		Cursor rs = db.query("select * from foodnews where classfys>-1 and name like \"" + favFood + "\"");
		if (rs != null && rs.getCount() > 0) {
			// When several rows match, one of them is chosen at random.
			int arandIdx = randomIndex(rs.getCount());
			FoodItem ni = new FoodItem();
			ni.load(rs, arandIdx);
			ni.setName(label);
			// The new food is scaled to the target weight of its own kind.
			ni.scaleAll(typeWeights[ni.getKind()]);
			if (dishes.size() > 0) {
				// Runs from the end so removals don't shift entries that haven't been checked yet.
				// Checked dishes of the same kind stay, and unchecked ones are replaced by the new
				// food.
				for (int i = dishes.size() - 1; i >= 0; i--) {
					if (dishes.get(i).getKind() == ni.getKind() && dishes.get(i).isChecked() == false) {
						dishes.remove(i);
					}
				}
			}
			// The new food is added after the removal pass, so that pass can't remove it.
			dishes.add(ni);
		}
		if (rs != null)
			rs.close();
	}

	/**
	 * like addRandomDish() but restricted to a specific food class.
	 * 
	 * @return true if a matching food was found and added
	 */
	public boolean addDishByClass(String nutrient, String label, int classFilter) {
		if (nutrient == null || nutrient.equals(""))
			return false;
		int nutrientIdx = -1;
		for (int n = 0; n < 5; n++) {
			if (NutritionData.nutrientKeys[n + 9].equals(nutrient))
				nutrientIdx = n;
		}
		int randIdx = randomIndex(NutritionData.foodSources[nutrientIdx].length);
		String favFood = NutritionData.foodSources[nutrientIdx][randIdx];

		EncryptedDbHelper db = EncryptedDbHelper.getInstance(appContext.getApplicationContext());
		// Same lookup as addRandomDish, but it also requires the given classfy value. Unlike
		// addRandomDish, it adds the food without removing any same-kind dishes.
		Cursor rs = db.query("select * from foodnews where classfys>-1 and classfy = " + classFilter + " and name like \"" + favFood + "\"");
		if (rs != null && rs.getCount() > 0) {
			int arandIdx = randomIndex(rs.getCount());
			FoodItem ni = new FoodItem();
			ni.load(rs, arandIdx);
			ni.setName(label);
			ni.scaleAll(typeWeights[ni.getKind()]);
			dishes.add(ni);
			if (rs != null)
				rs.close();
			return true;
		}
		if (rs != null)
			rs.close();
		return false;
	}

	/** Merge each dish with the dish whose category equals its keyword. */
	protected void mergeLinkedDishes() {
		// Removing j shifts later indices, so i is reset and the scan repeats from the start of
		// the list; the loop increment resumes it at index 1.
		for (int i = 0; i < dishes.size(); i++) {
			// Dishes with an empty keyword link to nothing and are skipped.
			if (!dishes.get(i).getKeyword().equals("")) {
				for (int j = 0; j < dishes.size(); j++) {
					if (dishes.get(j).getCategory().equals(dishes.get(i).getKeyword())) {
						dishes.get(i).merge(dishes.get(j));
						dishes.remove(j);
						i = 0;
						break;
					}
				}
			}
		}
	}

	/**
	 * select one random dish from the top foods for the nutrient, replacing any
	 * unchecked same-kind dishes already in the list.
	 */
	public void addTopDish(String nutrient, String label) {
		if (nutrient == null || nutrient.equals(""))
			return;

		EncryptedDbHelper db = EncryptedDbHelper.getInstance(appContext.getApplicationContext());
		// select the top 48 foods by nutrient per folder, then pick one at random
		Cursor rs = db.query("select * from foodnews where classfys>-1 order by ( " + nutrient + "/folder ) desc limit 48 ");
		if (rs != null && rs.getCount() > 0) {
			// One of up to 48 top-ranked rows is picked at random, so repeated calls can give
			// different foods.
			int randIdx = randomIndex(rs.getCount());
			FoodItem ni = new FoodItem();
			ni.load(rs, randIdx);
			ni.setName(label);
			ni.scaleAll(typeWeights[ni.getKind()]);
			// Same replacement rule as addRandomDish: unchecked dishes of the new food's kind are
			// dropped before the new food is added.
			if (dishes.size() > 0) {
				for (int i = dishes.size() - 1; i >= 0; i--) {
					if (dishes.get(i).getKind() == ni.getKind() && dishes.get(i).isChecked() == false) {
						dishes.remove(i);
					}
				}
			}
			dishes.add(ni);
		}
		if (rs != null)
			rs.close();
	}

	/**
	 * like addTopDish() but restricted to a specific food class.
	 * 
	 * @return true if a matching food was found and added
	 */
	public boolean addTopDishByClass(String nutrient, String label, int classFilter) {
		if (nutrient == null || nutrient.equals(""))
			return false;

		EncryptedDbHelper db = EncryptedDbHelper.getInstance(appContext.getApplicationContext());
		// The class filter narrows the top-48 ranking to one classfy value. Nothing is removed
		// before the add.
		Cursor rs = db.query("select * from foodnews where classfy = " + classFilter
				+ " and classfys>-1 order by ( " + nutrient + "/folder ) desc limit 48 ");
		if (rs != null && rs.getCount() > 0) {
			int randIdx = randomIndex(rs.getCount());
			FoodItem ni = new FoodItem();
			ni.load(rs, randIdx);
			ni.setName(label);
			ni.scaleAll(typeWeights[ni.getKind()]);
			dishes.add(ni);
			if (rs != null)
				rs.close();
			return true;
		}
		if (rs != null)
			rs.close();
		return false;
	}

	/** Pair an unchecked dish marked "5" with an unchecked kind 4 or 5 dish marked the same. */
	protected void pairSides() {
		// Each role keeps the last matching index because the loop overwrites it; with unchecked
		// "5" dishes of kinds 1, 4 and 3, sideIdx ends at the kind 3 dish and sideMatchIdx at the
		// kind 4 one.
		int sideIdx = -1, sideMatchIdx = -1;
		for (int i = 0; i < dishes.size(); i++) {
			if (dishes.get(i).containsKeyword("5") && dishes.get(i).isChecked() == false) {
				if (dishes.get(i).getKind() != 5 && dishes.get(i).getKind() != 4)
					sideIdx = i;
				else
					sideMatchIdx = i;
			}
		}
		// Both dishes are marked checked, so later steps leave the pair alone.
		if (sideIdx > -1 && sideMatchIdx > -1) {
			dishes.get(sideIdx).setKeyword(dishes.get(sideMatchIdx).getCategory());
			dishes.get(sideIdx).appendCategory();
			dishes.get(sideIdx).setChecked(true);
			dishes.get(sideMatchIdx).setChecked(true);
		}
	}

	/**
	 * Scale dish quantities to the calories left for this meal.
	 * Clears the dishes when no calories are left.
	 */
	protected boolean applyCalorieBudget(int mealTypeArg) {
		boolean handled = false;
		// The hourly factor scales both the ratios and the daily calorie target to the share that
		// belongs to this meal.
		float hourFactor = MealTargets.getHourlyFactor(mealTypeArg, appContext);
		for (int j = 0; j < ratios.length; j++) {
			ratios[j] *= hourFactor;
		}
		float consumedCal = NutritionScorer.sumRecordedIntake(appContext);
		// For example, a factor of 0.3, a daily target of 2000 and 400 already recorded give
		// 0.3*2000-400 = 200 calories left.
		remainingCalories = hourFactor * tiantian.eater.base.nutrition.NutritionCalculator.getNutrientTargets(appContext)[0] - consumedCal;
		// When EnergySuit reports a high nutrient record, every kind 0 dish is dropped, whatever
		// the budget.
		if (new EnergySuit(null, appContext).hasHighNutrientRecord()) {
			if (dishes.size() > 0) {
				for (int i = dishes.size() - 1; i >= 0; i--) {
					if (dishes.get(i).getKind() == 0) {
						dishes.remove(i);
					}
				}
			}
		}
		// With nothing left, both this list and RecommendBase.recommended are emptied and the
		// method returns false.
		if (remainingCalories <= 0) {
			remainingCalories = 0.f;
			if (dishes != null)
				dishes.clear();
			if (RecommendBase.recommended != null)
				RecommendBase.recommended.clear();
		} else {
			// Ratios are recomputed from the calories left, which overwrites the hour-scaled
			// values.
			ratios = tiantian.eater.base.nutrition.NutritionCalculator.getMealTargets(appContext, (int) remainingCalories);
			float[] mealKindWeights = typeWeights;
			if (dishes.size() > 0) {
				for (int i = dishes.size() - 1; i >= 0; i--) {
					// The dish's macro share of its total weight is normalized per kind, and the
					// result sets how far its kind's target weight is scaled.
					float macroRatio = NutritionCalculator.normalizedRatio(
							dishes.get(i).getSumMacros() / dishes.get(i).getTotal(), dishes.get(i).getKind());
					float scaledWeight = mealKindWeights[dishes.get(i).getKind()] * macroRatio;
					// Below a ratio of 0.7, weight2 keeps the difference between the current total
					// and the new scaled weight. This is recorded before the adjust and scale
					// steps below change the total.
					if (macroRatio < 0.7)
						dishes.get(i).setWeight2(dishes.get(i).getTotal() - scaledWeight);
					dishes.get(i).adjustByRatio(macroRatio);
					dishes.get(i).scaleNoRate(scaledWeight);
				}
			}
			handled = true;
		}
		return handled;
	}

	/** Substitute ingredients for dishes marked "b", then pair unchecked dishes marked "1". */
	protected void adjustMainCourse(int mealTypeArg) {
		// Substitutions run for each dish marked "b", in order, until one of them links a food to
		// the dish at index 0.
		replaced = false;
		for (int i = 0; i < dishes.size(); i++) {
			if (dishes.get(i).containsKeyword("b") && replaced == false) {
				substituteIngredient(i);
			}
		}
		// For meal type 0, a successful substitution on the first dish ends the method and skips
		// the pairing below.
		if (replaced && mealTypeArg == 0) {
			return;
		}
		// Each role keeps the last matching unchecked index: a kind 2 dish marked "1", or a dish
		// of kind 3, 4, 5 or 6 marked "1". Dishes marked "b" are excluded from both roles.
		int fruitIdx = -1, mainIdx = -1;
		for (int i = 0; i < dishes.size(); i++) {
			if (dishes.get(i).getKind() == 2 && dishes.get(i).containsKeyword("1") && !dishes.get(i).containsKeyword("b")) {
				if (!dishes.get(i).isChecked())
					fruitIdx = i;
			} else if ((dishes.get(i).getKind() == 5 || dishes.get(i).getKind() == 3 || dishes.get(i).getKind() == 4 || dishes.get(i).getKind() == 6) && !dishes.get(i).containsKeyword("b")) {
				if (dishes.get(i).containsKeyword("1") && dishes.get(i).isChecked() == false)
					mainIdx = i;
			}
		}
		// With both indices found they are linked and checked. With only the kind 2 dish it is
		// decorated alone. With only the other dish, a partner is added only when its food code is
		// "1".
		if (fruitIdx > -1 && mainIdx > -1) {
			dishes.get(fruitIdx).setKeyword(dishes.get(mainIdx).getCategory());
			dishes.get(fruitIdx).decorateText();
			dishes.get(fruitIdx).setChecked(true);
			dishes.get(mainIdx).setChecked(true);
		} else if (fruitIdx > -1 && mainIdx == -1) {
			dishes.get(fruitIdx).decorateText();
			dishes.get(fruitIdx).setChecked(true);
		} else if (fruitIdx == -1 && mainIdx > -1) {
			if (dishes.get(mainIdx).getFoodCode().equals("1")) {
				DatabaseRecommender recommender = new DatabaseRecommender(appContext);
				FoodItem ni = recommender.pickRandomFood();
				ni.setChecked(true);
				dishes.get(mainIdx).setKeyword(ni.getCategory());
				dishes.get(mainIdx).decorateText();
				dishes.get(mainIdx).setChecked(true);
				float w = dishes.get(mainIdx).getTotal();
				// The added food is scaled relative to the main dish; a main total of 200 with
				// amounts of 100 for the new kind and 200 for the main kind gives 200*100/200 =
				// 100.
				ni.scaleAll(w * AppConstants.amounts[ni.getKind()] / AppConstants.amounts[dishes.get(mainIdx).getKind()]);
				dishes.add(ni);
			}
		}
	}

	/** Prefix a random cooking method to the names of unchecked kind 4 dishes. */
	protected void applyCookingStyle() {
		String[] methods = methodNames;
		for (int i = 0; i < dishes.size(); i++) {
			// Only unchecked kind 4 dishes get a method prefix. Each styled dish gets a bonus and
			// is checked, so finalizeDishNames skips it.
			if (dishes.get(i).getKind() == 4 && !dishes.get(i).isChecked()) {
				int randIdx = randomIndex(methods.length);
				// Categories that contain the makexiami string are left unchanged. Those
				// containing makexia are always prefixed, and those containing makeyu are prefixed
				// only when the food code contains "0".
				if (!dishes.get(i).getCategory().contains(appContext.getString(R.string.makexiami))) {
					if (dishes.get(i).getCategory().contains(appContext.getString(R.string.makexia))) {
						dishes.get(i).setCategory(methods[randIdx] + dishes.get(i).getCategory());
						dishes.get(i).addBonusB(dishes.get(i).getTotal());
						dishes.get(i).setChecked(true);
					} else if (dishes.get(i).getCategory().contains(appContext.getString(R.string.makeyu)) && dishes.get(i).getFoodCode().contains("0")) {
						dishes.get(i).setCategory(methods[randIdx] + dishes.get(i).getCategory());
						dishes.get(i).addBonusB(dishes.get(i).getTotal());
						dishes.get(i).setChecked(true);
					}
				}
			}
		}
	}

	/** Label dishes rich in the user's goal nutrient; add such a dish if none matches. */
	public void applyUserStyle() {
		UserProfile profile = new UserProfile(appContext);
		int goalType = profile.getGoalType();
		boolean matched = false;
		String goalNutrient = "", goalTitle = "";
		// Goal type 0 means no goal. Types 1, 2 and 3 map to keys 3, 4 and 7 with fixed titles,
		// and any other type maps to key goalType-4; for example, type 13 maps to key 9.
		if (goalType != 0) {
			if (goalType == 1) {
				goalNutrient = NutritionData.nutrientKeys[3];
				goalTitle = appContext.getString(R.string.meibai);
			} else if (goalType == 2) {
				goalNutrient = NutritionData.nutrientKeys[4];
				goalTitle = appContext.getString(R.string.fengxiong);
			} else if (goalType == 3) {
				goalNutrient = NutritionData.nutrientKeys[7];
				goalTitle = appContext.getString(R.string.zengji);
			} else {
				goalNutrient = NutritionData.nutrientKeys[goalType - 4];
				goalTitle = NutritionData.nutrientNames[goalType - 4];
			}
		}
		if (!goalNutrient.equals("")) {
			// The five keys at positions 9 to 13 are matched through the foodSources name lists.
			// Any other key is matched against the 48 foods ranked highest for that nutrient
			// column.
			if (goalNutrient.equals(NutritionData.nutrientKeys[9]) || goalNutrient.equals(NutritionData.nutrientKeys[10])
					|| goalNutrient.equals(NutritionData.nutrientKeys[11]) || goalNutrient.equals(NutritionData.nutrientKeys[12])
					|| goalNutrient.equals(NutritionData.nutrientKeys[13])) {
				int nutrientIdx = -1;

				for (int n = 0; n < 5; n++) {
					nutrientIdx = NutritionData.nutrientKeys[n + 9].equals(goalNutrient) ? n : nutrientIdx;
				}
				// Every dish whose category contains any source name for the nutrient is relabeled
				// with the goal title.
				for (int i = 0; i < dishes.size(); i++) {
					for (int n = 0; n < NutritionData.foodSources[nutrientIdx].length; n++) {
						if (dishes.get(i).getCategory().contains(NutritionData.foodSources[nutrientIdx][n])) {
							dishes.get(i).setName(goalTitle);
							matched = true;
							break;
						}
					}
				}
				if (!matched) {
					// The most lacking index is compared with dish kinds and also passed as the
					// class filter, so it serves both as a kind and as a classfy value.
					int lackingNutrient = NutritionCalculator.findMostLackingIndex(appContext);
					boolean hasLackingInMeal = false;
					for (int i = 0; i < dishes.size(); i++) {
						if (dishes.get(i).getKind() == lackingNutrient) {
							hasLackingInMeal = true;
							break;
						}
					}
					if (!hasLackingInMeal) {
						// If no food of the lacking class is found, a food from any class is added
						// instead.
						if (!addDishByClass(goalNutrient, goalTitle, lackingNutrient)) {
							addRandomDish(goalNutrient, goalTitle);
						}
					} else {
						addRandomDish(goalNutrient, goalTitle);
					}
					return;
				}
			} else {
				EncryptedDbHelper db = EncryptedDbHelper.getInstance(appContext.getApplicationContext());
				Cursor rs = db.query("select name from foodnews where classfys>-1 order by ( " + goalNutrient + "/folder ) desc limit 48 ");
				if (rs != null && rs.getCount() > 0) {
					for (int i = 0; i < rs.getCount(); i++) {
						rs.moveToPosition(i);
						for (int j = 0; j < dishes.size(); j++) {
							// Here a category must equal a ranked name exactly, while the branch
							// above only needs it to contain a source name.
							if (dishes.get(j).getCategory().equals(rs.getString(0))) {
								dishes.get(j).setName(goalTitle);
								matched = true;
								break;
							}
						}
					}
				}
				if (rs != null)
					rs.close();
				if (!matched) {
					int lackingNutrient = NutritionCalculator.findMostLackingIndex(appContext);
					boolean hasLackingInMeal = false;
					for (int i = 0; i < dishes.size(); i++) {
						if (dishes.get(i).getKind() == lackingNutrient) {
							hasLackingInMeal = true;
							break;
						}
					}
					if (!hasLackingInMeal) {
						// Same fallback as above: try the lacking class first, then any class.
						if (!addTopDishByClass(goalNutrient, goalTitle, lackingNutrient)) {
							addTopDish(goalNutrient, goalTitle);
						}
					} else {
						addTopDish(goalNutrient, goalTitle);
					}
					return;
				}
			}
		}
	}

	/**
	 * Pair the dish at index with a random entry from the match table: either a
	 * style prefix or another food that is added to the list.
	 */
	public void substituteIngredient(int index) {
		String[] styles = styleNames;
		EncryptedDbHelper db = EncryptedDbHelper.getInstance(appContext.getApplicationContext());
		// Looks up the dish's category in the match table. Column 1 holds the candidate matches
		// joined by colons.
		Cursor rs = db.query("select * from matchtable where name = \"" + dishes.get(index).getCategory() + "\" ");
		int ub;
		if (rs != null && rs.getCount() > 0) {
			rs.moveToFirst();
			String texts = rs.getString(1);
			String[] names = texts.split(":");
			ub = randomIndex(names.length);

			// find the style the picked match starts with
			int ai = -1;
			// When several style names are prefixes of the pick, the last one in the array wins.
			for (int k = 0; k < styles.length; k++) {
				if (names[ub].startsWith(styles[k])) {
					ai = k;
				}
			}
			// A style match only adds text and a bonus to the dish. Otherwise the pick is treated
			// as a food name and a new dish is added.
			if (ai >= 0) {
				dishes.get(index).addBonusB(dishes.get(index).getTotal());
				dishes.get(index).appendText(styles[ai]);
				dishes.get(index).setChecked(true);
			} else {
				Cursor rd = db.query("select * from foodnews where name = \"" + names[ub] + "\" ");
				if (rd != null && rd.getCount() > 0) {
					FoodItem dd = new FoodItem();
					dd.load(rd, 0);
					// Targets are recomputed from the stored mealType rather than read from
					// typeWeights.
					float[] ms = MealTargets.computeTargets(appContext, mealType);
					dd.scaleAll(ms[dd.getKind()]);
					dishes.get(index).setKeyword(dd.getCategory());
					dishes.get(index).setChecked(true);

					dd.setChecked(true);
					dishes.add(dd);
					// The two literal noodle category names get a score boost, and every other
					// category gets decorated text. Both the base dish and the added food end up
					// checked.
					if (!dishes.get(index).getCategory().equals("面条") && !dishes.get(index).getCategory().equals("面")) {
						dishes.get(index).decorateText();
						dishes.get(index).setChecked(true);
					} else {
						dishes.get(index).boostScore();
						dishes.get(index).setChecked(true);
					}

					if (dishes.size() > 0) {
						// Checked dishes, including the two just linked, survive this removal of
						// unchecked dishes of the added food's kind.
						for (int i = dishes.size() - 1; i >= 0; i--) {
							if (dishes.get(i).getKind() == dd.getKind() && dishes.get(i).isChecked() == false) {
								dishes.remove(i);
							}
						}
					}
					if (index == 0) {
						replaced = true;
					}
				}
				if (rd != null)
					rd.close();
			}
		}
		if (rs != null)
			rs.close();
	}

	/**
	 * Label dishes rich in the user's goal nutrient without adding any.
	 */
	public void applyStyleLabels() {
		UserProfile profile = new UserProfile(appContext);
		int goalType = profile.getGoalType();
		String goalNutrient = "", goalTitle = "";
		if (goalType != 0) {
			if (goalType == 1) {
				goalNutrient = NutritionData.nutrientKeys[3];
				goalTitle = appContext.getString(R.string.meibai);
			} else if (goalType == 2) {
				goalNutrient = NutritionData.nutrientKeys[4];
				goalTitle = appContext.getString(R.string.fengxiong);
			} else if (goalType == 3) {
				goalNutrient = NutritionData.nutrientKeys[7];
				goalTitle = appContext.getString(R.string.zengji);
			} else {
				goalNutrient = NutritionData.nutrientKeys[goalType - 4];
				goalTitle = NutritionData.nutrientNames[goalType - 4];
			}
		}
		// Same goal mapping and matching as applyUserStyle, but nothing is added when no dish
		// matches.
		if (!goalNutrient.equals("")) {
			if (goalNutrient.equals(NutritionData.nutrientKeys[9]) || goalNutrient.equals(NutritionData.nutrientKeys[10])
					|| goalNutrient.equals(NutritionData.nutrientKeys[11]) || goalNutrient.equals(NutritionData.nutrientKeys[12])
					|| goalNutrient.equals(NutritionData.nutrientKeys[13])) {
				int nutrientIdx = -1;
				for (int n = 0; n < 5; n++) {
					if (NutritionData.nutrientKeys[n + 9].equals(goalNutrient))
						nutrientIdx = n;
				}
				for (int i = 0; i < dishes.size(); i++) {
					for (int n = 0; n < NutritionData.foodSources[nutrientIdx].length; n++) {
						if (dishes.get(i).getCategory().contains(NutritionData.foodSources[nutrientIdx][n])) {
							dishes.get(i).setName(goalTitle);
							break;
						}
					}
				}
			} else {
				EncryptedDbHelper db = EncryptedDbHelper.getInstance(appContext.getApplicationContext());
				Cursor rs = db.query("select name from foodnews where classfys>-1 order by ( " + goalNutrient + "/folder ) desc limit 48 ");
				if (rs != null && rs.getCount() > 0) {
					for (int i = 0; i < rs.getCount(); i++) {
						rs.moveToPosition(i);
						for (int j = 0; j < dishes.size(); j++) {
							if (dishes.get(j).getCategory().equals(rs.getString(0))) {
								dishes.get(j).setName(goalTitle);
								break;
							}
						}
					}
				}
				if (rs != null)
					rs.close();
			}
		}
	}

	/** Decorate unchecked dish names by their code; replace or remove dishes still unchecked. */
	public void finalizeDishNames() {
		if (dishes.size() > 0) {
			for (int i = dishes.size() - 1; i >= 0; i--) {
				// Only unchecked dishes whose food code isn't "0" are processed, from the end of
				// the list so removals are harmless.
				if (!dishes.get(i).isChecked() && !dishes.get(i).getFoodCode().equals("0")) {
					String keyword = "";
					// A category2 longer than one character is a set of codes. "1b" and "-1" drop
					// the dish, and when "b" is present both "b" and "1" are stripped before one
					// character is picked at random; "2b5" becomes "25", which gives "2" or "5".
					if (dishes.get(i).getCategory2().length() > 1) {
						if (dishes.get(i).getCategory2().equals("1b")) {
							dishes.remove(i);
							// Removing this dish skips to the next lower index.
							continue;
						}
						String ub = dishes.get(i).getCategory2();
						if (ub.equals("-1")) {
							dishes.remove(i);
							continue;
						}
						if (ub.contains("b")) {
							ub = ub.replace("b", "").replace("1", "");
						}
						int mRandIndex = randomIndex(ub.length());
						keyword = ub.substring(mRandIndex, mRandIndex + 1);
					} else if (dishes.get(i).getCategory2().length() == 1) {
						keyword = dishes.get(i).getCategory2();
					}
					// Codes "3" and "8" append their placeholder and add bonus B. Code "1"
					// decorates only kind 2 dishes. Any other non-empty code prefixes its
					// placeholder and adds bonus A.
					if (keyword.equals("3")) {
						dishes.get(i).setCategory(dishes.get(i).getCategory()
								+ FoodItem.placeholders[Integer.valueOf(keyword).intValue()]);
						dishes.get(i).setChecked(true);
						dishes.get(i).addBonusB(dishes.get(i).getTotal());
					} else if (keyword.equals("8")) {
						dishes.get(i).setCategory(dishes.get(i).getCategory()
								+ FoodItem.placeholders[Integer.valueOf(keyword).intValue()]);
						dishes.get(i).setChecked(true);
						dishes.get(i).addBonusB(dishes.get(i).getTotal());
					} else if (keyword.equals("1")) {
						if (dishes.get(i).getKind() == 2) {
							dishes.get(i).decorateText();
							dishes.get(i).addBonusB(dishes.get(i).getTotal());
							dishes.get(i).setChecked(true);
						}
					} else if (!keyword.equals("")) {
						dishes.get(i).setCategory(
								FoodItem.placeholders[Integer.valueOf(keyword).intValue()]
										+ dishes.get(i).getCategory());
						dishes.get(i).setChecked(true);
						dishes.get(i).addBonusA(dishes.get(i).getTotal());
					}
					// A dish still unchecked and without a "0" keyword is replaced if it is kind
					// 0, using the first of its main nutrients, and removed otherwise.
					if (!dishes.get(i).containsKeyword("0") && dishes.get(i).isChecked() == false) {
						// replace kind 0 dishes with a picked food, drop the others
						if (dishes.get(i).getKind() == 0) {
							DatabaseRecommender recommender = new DatabaseRecommender(appContext);
							dishes.set(i, recommender.pickFoodByClassfy(0, dishes.get(i).getMainNutrients()[0]));
						} else {
							dishes.remove(i);
						}
					}
				}
			}
		}
	}
}
