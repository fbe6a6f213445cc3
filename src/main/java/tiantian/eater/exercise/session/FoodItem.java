/*
 * Holds one food record, built either by reading stored columns at fixed positions or by folding a
 * list of recommended items into its sums. accumulateItems first rescales the items by kind, then
 * adds their nutrients, extra weight and scores into this object, giving each kind a score slot,
 * and trims the items once more at the end. resolveSearch rewrites the name and tries several
 * searchers in turn, keeping the matched name as category. accumulateRecords totals the cached
 * rows, and saveRecord writes the current state as a row of comma-separated values.
 */
package tiantian.eater.exercise.session;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.database.RecordRows;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.search.FoodSearcher;
import tiantian.eater.search.LocalFoodSearcher;
import tiantian.eater.search.NetFoodSearcher;
import tiantian.eater.search.WeightParser;

public class FoodItem extends ExerciseState {

	/**
	 * Column layout: 0 category, 1-4 main nutrients, 5 weight, 6 on detail nutrients, 18 total
	 * score, 19 note, 25-29 slot kinds, 30-34 slot scores. score is the rest after slots: column
	 * 18 at 120.7 with slots summing 45.9 gives 120 - 45 = 75.
	 */
	public void readFromCursor(Cursor cursor){
		this.reset();
		this.category = cursor.getString(0);
		for(int i=0;i<4;i++)
			this.mainNutrients[i] = cursor.getFloat(i+1);
		for(int i=0;i<5;i++)
			this.scores[i] = cursor.getFloat(i+30);
		for(int i=0;i<5;i++){
			this.exerciseIds[i] = cursor.getInt(i+25);
		}
		this.score = (int)(cursor.getFloat(18)) - (int)(scores[0]+scores[1]+scores[2]+scores[3]+scores[4]);
		this.weight = cursor.getFloat(5);
		this.note = cursor.getString(19);
		for(int i=0;i<detailNutrients.length;i++)
			this.detailNutrients[i] = cursor.getFloat(i+6);
	}
	/**
	 * Same column layout as readFromCursor, and also copies column 22 into startTime[1].
	 */
	public void setListener(RecordRows record){
		this.reset();
		this.category = record.getString(0);
		for(int i=0;i<4;i++)
			this.mainNutrients[i] = record.getFloat(i+1);
		for(int i=0;i<5;i++)
			this.scores[i] = record.getFloat(i+30);
		for(int i=0;i<5;i++){
			this.exerciseIds[i] = record.getInt(i+25);
		}
		this.score = (int)(record.getFloat(18)) - (int)(scores[0]+scores[1]+scores[2]+scores[3]+scores[4]);
		this.weight = record.getFloat(5);
		this.note = record.getString(19);
		for(int i=0;i<detailNutrients.length;i++)
			this.detailNutrients[i] = record.getFloat(i+6);
		this.startTime[1] = record.getInt(22);
	}
	public boolean matchFirst(Context c, int backTime,int backDays){
		return new LocalFoodSearcher().matches(this, c, backTime, backDays);
	}
	/**
	 * Indexed by kind, so only kinds 0 to 8 are valid; anything else throws.
	 */
	public float getFactor(int kind){
		float[] list = {1f,1f,0.35f,1f,0.3f,0.3f,0.4f,0.3f,1f};
		return list[kind];
	}
	public void reduceStats(){
		detailNutrients[1] *= 0.6F;
		detailNutrients[2] *= 0.6F;
		detailNutrients[3] *= 0.6F;
		detailNutrients[4] =0F;
		detailNutrients[5] *= 0.72F;
	}
	/**
	 * Shrinks items over 8 that lack the same ending: total 20 gives factor 0.4 and multiplier 0.4
	 * + 0.6*0.15 = 0.49, so the total becomes 9.8.
	 */
	public void capItemWeights(ArrayList<tiantian.eater.exercise.recommend.FoodItem> items){
		if(category.endsWith("糖")){
			for(int i=0;i<items.size();i++){
				if(items.get(i).getTotal() > 8 && !items.get(i).getKeyword().endsWith("糖")){
					float factor = 8/items.get(i).getTotal();
					items.get(i).multiplyAll(factor+(1F-factor)*0.15F);
				}
			}
		}
	}
	
	/**
	 * t5 comes from the last kind-2 item. With t5 = 10 and a kind-5 item totalling 30, des = 0.1
	 * and the multiplier is 0.9*0.46 + 0.1 = 0.514.
	 */
	public void scaleByCategoryFive(ArrayList<tiantian.eater.exercise.recommend.FoodItem> items,Context c){
		boolean found3 = false;
		boolean foundFood = false;
		float t5 = 0;

		for(int i=0;i<items.size();i++){

			if(items.get(i).getKind() == 2){
				found3 = true;
				t5 = items.get(i).getTotal();
			}else foundFood = true;
		}
		if(found3 && foundFood){
			for(int i=0;i<items.size();i++){

				if(items.get(i).getKind()==5){
					float des = t5 * 0.3F / items.get(i).getTotal();
					items.get(i).multiplyAll((1F-des)*0.46F+des);
				}
			}
		}
	}
	/**
	 * Each item other than kind 0 or -1 is pulled toward the kind-0 total scaled by getFactor;
	 * when des goes above 1 the multiplier goes above 1 and the item grows.
	 */
	public void scaleByCategory(ArrayList<tiantian.eater.exercise.recommend.FoodItem> items,Context c){
		boolean found2 = false;
		boolean foundFood = false;
		float t2 = 0;

		for(int i=0;i<items.size();i++){

			if(items.get(i).getKind() == 0){
				found2 = true;
				t2 = items.get(i).getTotal();
			}else if(items.get(i).getKind() != -1)foundFood = true;
		}
		if(found2 && foundFood){
			for(int i=0;i<items.size();i++){

				if(items.get(i).getKind() != 0
						&& items.get(i).getKind() != -1){
					float des = t2 * getFactor(items.get(i).getKind()) / items.get(i).getTotal();
					items.get(i).multiplyAll((1F-des)*0.46F+des);
				}
			}
		}
	}
	/**
	 * Only the last kind -1 item is scaled, and only while the combined total is under 150: a
	 * total of 75 gives bonus 0.5 and multiplier 0.78.
	 */
	public void scaleUnassigned(ArrayList<tiantian.eater.exercise.recommend.FoodItem> items,Context c){
		if(items.size()>1){
			
			int un = -1;
			for(int i=0;i<items.size();i++){
				if(items.get(i).getKind() == -1){
					un = i;
				}
			}
			if(un > -1){
				float total = 0;
				for(int i=0;i<items.size();i++){
					total += items.get(i).getTotal();
				}
				if(total > 0.01F && total < 150){
					float bonus = total/150F;
					items.get(un).multiplyAll((1F - bonus)*0.56F + bonus);
				}
			}
		}
	}

	//汇总各食物的营养和分值
	public void accumulateItems(ArrayList<tiantian.eater.exercise.recommend.FoodItem> items,Context c){
		// reset runs before any scaling so the sums start from zero; the unassigned item is scaled
		// using totals taken before the kind-based scaling.
		reset();
		scaleUnassigned(items, c);
		if(items.size() > 0){
			scaleByCategory(items, c);
			scaleByCategoryFive(items, c);
		}
		// Kinds that appear more than once are damped: two of a kind become 0.58 each, three or
		// more 0.45 each.
		int[] kindCounts = new int[9];
		for(int i=0;i<items.size();i++){
			if(items.get(i).getKind() >= 0)
				kindCounts[items.get(i).getKind()]++;
		}
		for(int k=0;k<kindCounts.length;k++){
			if(kindCounts[k] > 1){
				for(int i=0;i<items.size();i++){
					if(items.get(i).getKind() == k){
						if(kindCounts[k] == 2) items.get(i).multiplyAll(0.58F);
						else if(kindCounts[k] > 2) items.get(i).multiplyAll(0.45F);
					}
				}
			}
		}
		// The total is taken after all scaling and is the base for the 5.5% cap, which is then
		// bounded by an absolute 8.
		float total = 0;
		for(int i=0;i<items.size();i++){
			total += items.get(i).getTotal();
		}
		for(int i=0;i<items.size();i++){
			if(FoodSearcher.isCannotEat(items.get(i).getKeyword(), c)
					|| (items.get(i).getKind() == 8 && items.size() > 1)){
				if(items.get(i).getTotal() > total*0.055F) items.get(i).scaleAll(total*0.055F);
				if(items.get(i).getTotal() > 8F) items.get(i).scaleAll(8F);
			}
			for(int j=0;j<this.mainNutrients.length;j++)
				this.mainNutrients[j] += items.get(i).getMainNutrients()[j];
			for(int j=0;j<detailNutrients.length;j++)
				this.detailNutrients[j] += items.get(i).getDetailNutrients()[j];
			mergeExtras(items.get(i).getExtras());
			this.score += items.get(i).score;
			boolean assigned = false;
			// A slot already holding this kind takes the score; otherwise the first -1 slot is
			// claimed. With no free slot the score is dropped and weight2 is not taken out
			// of score.
			for(int j=0;j<exerciseIds.length;j++){
				if(exerciseIds[j] > -1 && exerciseIds[j] == items.get(i).getKind()){
					this.scores[j] += items.get(i).getScore() + items.get(i).weight2;
					this.score -= items.get(i).weight2;
					assigned = true;
				}
			}
			if(!assigned){
				for(int j=0;j<exerciseIds.length;j++){
					if(exerciseIds[j] == -1){
						exerciseIds[j] = items.get(i).getKind();
						this.scores[j] += items.get(i).getScore() + items.get(i).weight2;
						this.score -= items.get(i).weight2;
						break;
					}
				}
			}
		}
		// Runs after the sums are taken, so it changes only the items, not this object's totals.
		capItemWeights(items);
	}

	/**
	 * Name substitution uses two parallel arrays matched by index. The searchers are tried in a
	 * fixed order until one matches; on success the matched name goes to category and the original
	 * name, including any weight text, is restored.
	 */
	public boolean resolveSearch(Context c,int backTime,int backDays){
		boolean found = false;
		String[] substitute = c.getResources().getStringArray(R.array.searchsosimple);
		String original = getName();
		WeightParser parser = new WeightParser(); 
		// When the name carries a weight, the bare name is kept and total weight, amount and unit
		// go into the pace fields.
		if(parser.parse(getName())){
			setName(parser.getName());
			this.paceMin = parser.getTotalWeight();
			this.paceMax = parser.amount;
			this.paceLabel = parser.unit;
		}
		for(int i=0;i<substitute.length;i++){
			if(getName().equals(substitute[i])){
				setName(c.getResources().getStringArray(R.array.searchinstead)[i]);//有些可能不是本地库里面，就需要替换名称
			}
		}
		if(new LocalFoodSearcher().matches(this, c, this.getStartTime()[0], backDays)){
			found = true;
		}else if(new FoodSearcher().searchWithThreshold(this, c, this.getStartTime()[0], backDays, FoodSearcher.FILTER_ON)){
			found = true;
		}else if(new NetFoodSearcher().matches(this, c, this.getStartTime()[0], backDays)){
			found = true;
		} else if(new FoodSearcher().searchWithThreshold(this, c, this.getStartTime()[0], backDays, FoodSearcher.MATCH_OK)){
			found = true;
		}
		
		if(found){ setCategory(getName()); setName(original); }
		return found;
	}
	private boolean loaded = false;
	public int classfy = -1, previousClassfy = -1;
	/**
	 * Returns true only when the cache has rows; null or empty leaves the object reset. Each row
	 * adds into the main nutrient, weight and detail sums, and the listener is called only while
	 * loaded is false.
	 */
	public boolean accumulateRecords(Context c) {

		boolean rel = false;
		reset();phase = stateResume;
		RecordRows search = RecordCache.loadRecords(c);
		
	if(search!=null && search.size() != 0){
			rel = true;
			search.rewind();
			for (int i=0;i<search.size();i++){//更新营养数据
				for(int j=0;j<4;j++){
					this.mainNutrients[j] += search.getFloat(j+1);
				}
				this.weight += search.getFloat(5);
				for(int j=0;j<detailNutrients.length;j++){
					this.detailNutrients[j] += search.getFloat(j+6);
				}
				search.moveNext();
			}
			
			if(this.listener!=null && !loaded)
				listener.onAccept(); 
		}else 
			reset();
		return rel;
	}

	/**
	 * Adds an ingredient's weight, which the nutrient sums above leave out.
	 */
	public void mergeExtras(float extraWeight){
		this.weight += extraWeight;
	}

	/**
	 * Skips saving when the first main nutrient is NaN. Values are written in order: category,
	 * today's date, both start times, main nutrients, weight, detail nutrients, note, slot kinds,
	 * slot scores and total; the score loop expects scores to be as long as exerciseIds.
	 */
	public void saveRecord(Context c){
		
		if(new StringBuilder().append(this.mainNutrients[0]).toString().equals("NaN"))return;
		String record = "\""+quoteText(category)+"\"" +",\""
				+ AppUtils.getTodayDate() + "\","+this.startTime[0]+" , "+this.startTime[1]+" , ";
		for (int i = 0; i < mainNutrients.length; i++) {
			record += mainNutrients[i] + " , ";
		}
		record += weight + " , ";
		for (int i = 0; i < detailNutrients.length; i++) {
			record += detailNutrients[i] + " , ";
		}
		record += " \""+quoteText(note) + "\" , ";
		for (int i = 0; i < exerciseIds.length; i++) {
			record += exerciseIds[i] + " , ";
		}
		for (int i = 0; i < exerciseIds.length-1; i++) {
			record += scores[i] + " , ";
		}
		record += scores[scores.length-1] + ", ";
		record += getTotal() + " ";

		RecordDbHelper.getInstance(c.getApplicationContext()).insertFoodRecord(c, record);
	}

	/**
	 * Doubles each double quote so the text stays inside its quotes; a null value is written as
	 * "null".
	 */
	private static String quoteText(String value){
		return String.valueOf(value).replace("\"", "\"\"");
	}
}
