/*
 * Holds one recommended dish loaded from a foodnews row: main and detail nutrient arrays, a
 * weight, and a score split into score2, score and totalWeight, whose sum is getTotal. merge folds
 * a second dish into this one, adding its amounts and recording that dish's category in classfy
 * and its name in category2. The scaling methods resize all amounts together. decorateText,
 * appendText, appendCategory and boostScore rewrite the display name from category and category2,
 * with reversed recording which name comes first. load, merge and the three scaling methods call
 * callback.onChanged when a callback is set.
 */
package tiantian.eater.exercise.recommend;

import android.content.Context;
import android.database.Cursor;

import tiantian.eater.nutrition3.Food;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.record.FoodScorer;

/*
 * 
 * 一个FoodItem代表一道推荐的菜，可以与另一道菜合并成一组。
 * 
 * */

public class FoodItem extends Food {

	public static final String[] placeholders = {"", "", "", "", "", "", "", "",
			"", ""};

	protected String foodCode = "-1";//代表食物的编码
	protected String category2 = "";//合并进来的菜的名字
	protected String foodName = "";//食材名字
	
	protected int classfy = -1;//合并进来的菜的主分类
	protected float score2 = 0;
	public float totalWeight = 0f;//合并进来的菜的总量
	private String displayText = "";
	private String keyword = "";
	private boolean checked = false;

	private boolean flagged = false;
	public float weight2 = 0f;
	boolean reversed = false;

	//将cursor中指定行的数据封装到当前对象
	public void load(Cursor cursor, int itemIndex) {

		// Columns read: 0 name, 2 to 5 the four main nutrients, 6 weight, 7 to 17 the detail
		// nutrients, 18 food code, 19 main category (position) and 20 score2. A null or empty
		// cursor leaves the object unchanged.
		if (cursor == null || cursor.getCount() == 0) {
			return;
		}
		cursor.moveToPosition(itemIndex);
		// Clears earlier amounts so that values from a previously loaded row do not remain.
		reset();
		for (int i = 0; i < cursor.getColumnCount(); i++) {

			if (i < 4) {
				//将四个营养数据封装到mainNutrients中
				mainNutrients[i] = cursor.getFloat(i + 2);
			}
			//获取食物的重量
			else if (i == 4) {//食物重量
				this.weight = cursor.getFloat(i + 2);
			}
			//封装下一级营养数据
			else if (i < 16) {
				detailNutrients[i - 5] = cursor.getFloat(i + 2);
			}
		}
		this.category = cursor.getString(0);
		this.foodName = cursor.getString(0);
		this.score2 = cursor.getInt(20);
		this.position = cursor.getInt(19);//代表foodnews表的主分类
		this.foodCode = cursor.getString(18);
		
		if (callback != null) callback.onChanged();
	}

	//将item合并到当前菜中，并记录item的主分类
	public void merge(FoodItem item) {

		totalWeight = item.getTotal();
		// tweight is item's total as a rounded percent of this dish's total, kept within 1 to 99;
		// for example, 30 against 100 gives 30.
		int tweight = (int) (totalWeight / getTotal() * 100+0.5f);//四舍五入
		if(tweight == 0) tweight = 1;
		else if(tweight == 100) tweight = 99;
		
		// For a kind 0 dish with a share above 28, up to three passes shrink item while the share
		// exceeds 36. A share of 50 multiplies item by 0.6, and the share is then recomputed
		// against the combined total.
		if(getKind() == 0 && tweight > 28){
			for(int i=0;i<3;i++){
				if(tweight>36){
					item.multiplyAll(1-tweight*1f/100 + 0.1f);//缩小合并菜的份量
					totalWeight = item.getTotal();
					tweight = (int) (totalWeight / (totalWeight+getTotal()) * 100+0.5f);
				}
			}
		} 
		if(item.getCategory().contains("") || item.getCategory().equals("")) {
			if(tweight > 15){
				
				for(int i=0;i<3;i++){
					if(tweight>36){
						item.multiplyAll(1-tweight*1f/100 + 0.1f);//缩小合并菜的份量
						totalWeight = item.getTotal();
						tweight = (int) (totalWeight / getTotal() * 100+0.5f);
					}
				}
			}
		} else {
			if(reversed){
				this.displayText = "" + (100 - tweight)+ "/" + tweight;
			} else  {
				this.displayText = "" + tweight + "/" + (100 - tweight) ;
			}
		}
		
		// Sums item's amounts into this dish, then addBonusB adds nutrients from this dish's own
		// score2. Item's kind and name are recorded for isAllowed and decorateText.
		for (int z = 0; z < detailNutrients.length; z++) {
			this.detailNutrients[z] += item.getDetailNutrients()[z];
		}
		for (int z = 0; z < mainNutrients.length; z++) {
			this.mainNutrients[z] += item.getMainNutrients()[z];
		}
		this.weight += item.getWeight();
		this.addBonusB(score2);
		classfy = item.getKind();//需要重新设置主分类属性
		category2 = item.getCategory();
		if (callback != null) callback.onChanged();
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	//自身或合并进来的菜属于该分类时返回true
	@Override
	public boolean isAllowed(int classfy) {
		return position == classfy || this.classfy == classfy;
	}
	
	public boolean isSuitable(Context cont){

		// Rejected when FoodRecorder.computeScore is 3 or more (except for category 8) or when
		// FoodScorer rates it below 0.
		float value = FoodRecorder.computeScore(this, cont);
		if (value >= 3 && position != 8) {
			return false;
		}
		FoodScorer scorer = new FoodScorer();
		float v1 = scorer.scoreItem(this);
		if(v1 < 0) return false;
		return true;
	}
	
	public void setWeight2(float total){
		this.weight2  = total;
	}
	
	public void setClassfyId(int id){
		this.position = id;
	}
	public void setKeyword(String keyword){
		this.keyword = keyword;
		this.category2 = keyword;
	}
	
	public void setScore(float weight){
		this.score2  = weight;
	}
	
	public void adjustByRatio(float weight){

		// Ratios up to 1.25 change nothing. Above that, score2 becomes total/(0.9*weight) and
		// score takes the truncated rest; for example, total 90 and weight 2 give score2 50 and
		// score 40.
		if(weight > 1.25f){
			float total = this.getTotal();
			this.setScore(total/(0.9f*weight));
			this.score = (int) (total - total/(0.9f*weight));
		}
		
	}

	public boolean containsKeyword(String keyword) {

		return (foodCode+"").contains(keyword);
	}

	public void appendText(String text) {
		
		if (position == 2
				|| classfy == 2) {
			score2 *= 0.92f;
		} else score2 *= 0.97f;

		if (text.equals("")) 
			this.category = "" + this.category;
		else if(!text.contains("") && !text.contains("") && !text.contains("") && !text.contains("")){
			reversed = false;
			this.category = text + this.category;
		} else {
			this.category += text ;
		}

	}

	//将item中的所有内容按m与总量的比例缩放
	public void scaleAll(float m) {
		// Multiplies each amount by m/t so that getTotal becomes about m; for example, a total of
		// 200 scaled to 100 halves everything, with score and weight2 truncated to whole numbers.
		float t = getTotal();

		for (int i = 0; i < this.mainNutrients.length; i++) {
			this.mainNutrients[i] = this.mainNutrients[i]*m/t;
		}
		this.weight = this.weight*m/t;
		for (int z = 0; z < this.detailNutrients.length; z++) {
			this.detailNutrients[z] = this.detailNutrients[z]*m/t;
		}
		this.score2 = score2*m/t;
		this.score = (int) (score*m/t);
		this.weight2 = (int) (weight2*m/t);
		this.totalWeight = totalWeight*m/t;
		if (callback != null) callback.onChanged();
	}
	
	//与scaleAll相同，但不缩放weight2
	public void scaleNoRate(float total){
		// Uses the same ratio as scaleAll, but weight2 keeps its value.
		float t = getTotal();

		for (int i = 0; i < this.mainNutrients.length; i++) {
			this.mainNutrients[i] = this.mainNutrients[i]*total/t;
		}
		this.weight = this.weight*total/t;
		for (int z = 0; z < this.detailNutrients.length; z++) {
			this.detailNutrients[z] = this.detailNutrients[z]*total/t;
		}
		this.score2 = score2*total/t;
		this.score = (int) (score*total/t);
		this.totalWeight = totalWeight*total/t;
		if (callback != null) callback.onChanged();
	}

	@Override
	public int getKind() {
		return position;
	}

	//将item中的所有内容乘以m倍
	public void multiplyAll(float m) {

		for (int i = 0; i < this.mainNutrients.length; i++) {
			this.mainNutrients[i] = this.mainNutrients[i] * m;
		}
		this.weight = this.weight * m;
		for (int z = 0; z < this.detailNutrients.length; z++) {
			this.detailNutrients[z] = this.detailNutrients[z]*m;
		}
		this.score2 = score2 * m;
		// score and weight2 are truncated to int after multiplying, so their fractions are lost.
		this.score = (int) (score*m);
		this.weight2 = (int) (weight2 * m);
		this.totalWeight = totalWeight*m;
		if (callback != null) callback.onChanged();
	}

	@Override
	public float getTotal() {

		return (score2 + score + totalWeight);
	}
	
	public void addBonusA(float value){
		
		// Works like addBonusB but with smaller factors on main nutrients 0 and 2: value 10 adds
		// 2.4 and 0.3 to them.
		this.mainNutrients[0] += value * 0.04f * 6;
		this.weight += value * 0.04f;
		this.mainNutrients[2] += 0.03f * value;
		this.detailNutrients[6] += value * 0.04f * 3;
		this.detailNutrients[7] += value * 0.04f * 2;
	}

	/**
	 * Adds nutrients in proportion to value: for example, 10 adds 3.6 to main nutrient 0, 0.4 to
	 * weight, 0.5 to main nutrient 2, 1.2 to detail 6 and 0.8 to detail 7.
	 */
	public void addBonusB(float value){
		this.mainNutrients[0] += 0.06f * value * 6;//1
		this.weight += value * 0.04f;
		this.mainNutrients[2] += 0.05f * value;//2

		this.detailNutrients[6] += value * 0.04f * 3;//3
		this.detailNutrients[7] += value * 0.04f * 2;//4
	}

	public float getExtras() {
		return weight;
	}

	public boolean isChecked() {
		return checked;
	}

	public String getKeyword(){
		return keyword;
	}
	
	public String getCategory2(){
		// Returns the food code, not category2.
		return foodCode+"";
	}
	
	public float getScore(){
		return score2;
	}
	
	public String getFoodCode(){
		return foodCode;
	}
	
	public void reset() {

		for (int i = 0; i < this.mainNutrients.length; i++) {
			this.mainNutrients[i] = 0;
		}
		for (int i = 0; i < this.detailNutrients.length; i++) {
			this.detailNutrients[i] = 0;
		}
		// Names and the food code are not cleared here; load overwrites them after calling reset.
		score2 = 0;
		totalWeight = 0f;
		weight = 0;
		position = -1;//代表不属于任何一个主分类。
		classfy = -1;
	}

	public void decorateText(){

		// score2 is damped on every call, by 0.92 when this or the merged dish is category 2 and
		// otherwise by 0.97, so repeated calls keep lowering it.
		if (position == 2
				|| classfy == 2) {
			score2 *= 0.92f;
		} else score2 *= 0.97f;

		// The merged name goes first for category 0, and for categories 3 to 6 unless the merged
		// dish is category 0; in every other case it goes after, and reversed is true exactly when
		// it comes after.
		if (category2.equals(""))
			this.category = "" + this.category;
		else 
			
		if(position == 0){
		
			reversed = false;
			this.category = category2 + "" + this.category;
		}
		else if(position == 5 || position == 4
			|| position == 6 || position == 3){
			if(classfy == 0){
				reversed = true;
				this.category +=	"" + category2;
			} else {
				reversed = false;
				this.category = category2 + "" + this.category;
			}
		}
		else {
		
			reversed = true;
			this.category =  this.category + "" + category2;
		}
		
	}
	
	public void appendCategory(){

		if (category2.equals("")) 
			this.category = "" + this.category;
		else {
			reversed = true;
			this.category +=	"" + category2;
		}
	}
	
	//将分数提升百分之20
	public void boostScore(){
		// Also sets the name from category2 and clears reversed.
		score2 *= 1.2f;
		reversed = false;
		this.category = category2 + "";
	}
}
