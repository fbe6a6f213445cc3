/*
 * recommend clears the per-instance items list and the static recommended list, which every
 * instance shares. It then lets the subclass fill candidates, passes items and the user's rank to
 * QuickRecommender.listIndices, and returns that same list. The rank is read from UserProfile when
 * the context is set.
 */
package tiantian.eater.exercise.recommend;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Random;

import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.exercise.session.ExerciseState;

/*
 * 
 * 饮食推荐的基类
 * 
 * */
public abstract class RecommendBase {

	protected ArrayList<FoodItem> items = new ArrayList<FoodItem>();//存储推荐的套餐
	//已推荐过的菜式
	public static ArrayList<ExerciseState> recommended = new ArrayList<ExerciseState>();
	private int rank = 0;//当前用户级别
	Context context;
	
	//构造函数
	public RecommendBase(Context con) {
		
		setContext(con);
	}
	
	//在distinct范围内获取一个随机数
	public static int randomIndex(int distinct) {
		// distinct must be positive, since Random.nextInt throws IllegalArgumentException
		// otherwise; the result lies from 0 to distinct-1.
		return new Random().nextInt(distinct);
	}

	//对外的推荐接口
	public ArrayList<FoodItem> recommend(int count) {
		
		//清空上一次的推荐结果
		if (items != null) {
			items.clear();
		}
		if (recommended != null) {
			recommended.clear();
		}
		
		fill(count);//由子类填充候选菜式
		new QuickRecommender(context, items).listIndices(count,rank);//重新构建套餐的组合
		
		return items;
	}

	public abstract void fill(int ill);

	//添加一个新的数据，数据是根据cursor结构填充。
	public FoodItem addItem(Cursor cursor, int index) {

		FoodItem tem = new FoodItem();
		tem.load(cursor, index);
		items.add(tem);
		return tem;
	}
	
	public void setContext(Context con) {

		// Keeps the application context and reads the user rank that recommend passes on.
		context = con.getApplicationContext();
		UserProfile utils = new UserProfile(context);
		rank = utils.getRank();
	}
}
