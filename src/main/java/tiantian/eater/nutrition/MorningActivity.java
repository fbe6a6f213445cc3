/*
 * Runs the current meal's check-in page: a day score on an arc, meal cards filled by a background
 * thread, and sharing of the meal. onCreate binds views and listeners, scores the day with
 * refreshScore and starts CardLoadThread. shareMeal groups today's cached records by meal time,
 * requires a stored user id, records the per-meal share date and count in UserProfile, recomputes
 * the same score and passes it to SaveRecordThread. When no user id is stored, showRegisterPage
 * opens sign-up.
 */
package tiantian.eater.nutrition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.gui.RegisterPage;

import tiantian.eater.R;
import tiantian.eater.nutrition2.DietAdvisor;
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordRows;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.record.FoodScorer;
import tiantian.eater.record.TodayListActivity;
import tiantian.eater.widget.CustomArc;

public class MorningActivity extends Activity
{
	ImageButton moreButton;
	CustomArc arcView;
	int score;
	ListView recordList;
	ImageView goRecordView;
	TextView titleView;
	Handler handler=new Handler();
	String[][] shareRecords;
	public void refreshScore()
	{
		DietAdvisor advisor = new DietAdvisor(this);
		// The score is the DietAdvisor energy score plus a FoodScorer value for the name in column
		// 0 of each cached record. shareMeal repeats this calculation, so the two must change
		// together.
		int tempScore=score = advisor.computeEnergyScore(this);
		
		RecordRows records = RecordCache.loadRecords(this);
		if (records != null && records.size() > 0)
		{
			int count = records.size();
			records.rewind();
			int tmpScore = 0;
			FoodScorer scorer = new FoodScorer();
			for (int i = 0; i < count; i++)
			{
				tmpScore += scorer.scoreByName(records.getString(0));
				records.moveNext();
			}
			tempScore += tmpScore;
		}
		score=tempScore;
		// The score is clamped to 0–99 and then graded: below 46 is poor, below 70 is good,
		// otherwise excellent. For example, energy 40 plus foods 12 gives 52, which is good.
		if (score < 0)
			score = 0;
		else if (score > 99)
			score = 99;
		
		String level = "";
		if (score < 46)
			level = "差";
		else if (score < 70)
			level = "良";			
		else
			level = "优";			
		arcView.setSmallStyle(true);
		arcView.setScore(score,level);
	}
	public void showRegisterPage(Context ctx)
	{
		// 显示注册界面
		RegisterPage page = new RegisterPage();
		page.setTempCode(null);
		page.setRegisterCallback(new RegisterEventHandler(this,page));
		page.show(ctx);
	}
	public void fillMealCard(String[] g,TextView foodsView,TextView foodsView0,TextView foodsView2,TextView foodsView3)
	{
		// The first and last fields of the comma list in g[0] are dropped, and the middle fields
		// become lines. The last field fills foodsView0 only if it is one character long. For
		// example, "A,B,C,X" gives "B\nC" and "X". With fewer than two commas nothing is set.
		String str = g[0];
		if (str != null && str.contains(","))
		{
			int bgbs = str.substring(0, str.indexOf(",")).length() + 1;
			int bgbe = str.lastIndexOf(",");
			if (bgbs < bgbe)
			{
				str = str.substring(bgbs, bgbe);
				str = str.replaceAll(",", "\n");
				String abbr = g[0].substring(g[0].lastIndexOf(",") + 1, g[0].length());

				foodsView.setText(str);
				String score="s"+g[2];
				foodsView3.setText(score);
				if (abbr.length() == 1)
				{
					foodsView0.setText(abbr);
				}
				foodsView2.setText(str);
				// A blank g[1] hides foodsView2. Otherwise, if the text contains "~" and is longer
				// than 50 characters, it is cut to 48 plus "...", and each "~" starts a new line
				// prefixed with "s".
				if(g[1]!=null&&!g[1].trim().equals(""))
				{
					foodsView2.setVisibility(View.VISIBLE);
					if(g[1].contains("~"))
					{
					String text=g[1];
					if(text.length()>50)
						text=text.substring(0,48)+"...";
					
					foodsView2.setText("s"+text.replaceAll("~","\ns"));
					}
					else
						foodsView2.setText("s"+g[1]);
				}
				else
					foodsView2.setVisibility(View.GONE);
			}
		}
	}
	public void startBackgroundTask()
	{
		new CardLoadThread(this).start();
	}
	public void shareMeal()
	{
		int typeIndex = 0;
		int h = AppUtils.getMealIndex();
		String[] g = {"","",""};
		RecordRows records = RecordCache.loadRecords(this);
		if (records != null && records.size() > 0)
		{
			int count = records.size();
			for (int i = 0; i < count; i++)
			{
				records.setPosition(i);
				int mealTime = records.getInt(21);
				if (mealTime <= 10)
					typeIndex = 0;
				else if (mealTime <= 15)
					typeIndex = 1;
				else
					typeIndex = 2;
				g[typeIndex] += records.getString(0) + ",";
			}
		}
		UserProfile profile = new UserProfile(this);
		String userId = profile.getUserId();
		if (userId.equals(""))
		{
			Toast.makeText(this, "登陆后才能分享", Toast.LENGTH_SHORT).show();
			showRegisterPage(this);
		}
		else
		{
			// h indexes g, so it must be 0, 1 or 2. An empty slot or a list longer than 38
			// characters blocks sharing and opens the day's record list instead.
			if (g[h] == null || g[h].length() == 0 || (g[h].length() > 38))
			{
				Toast.makeText(this, "您还没添加食物，暂不能分享", Toast.LENGTH_SHORT).show();
				Intent intent=new Intent();
				intent.setClass(this,TodayListActivity.class);
				startActivity(intent);
				return;
			}
			String typeName = "";
			g[h] = g[h].substring(0, g[h].length() - 1);
			
			if (h == 0)
			{
				// Each meal can be shared once a day. On a first share, the count and today's date
				// are saved before the upload thread starts.
				if (profile.getBreakfastDate().equals(AppUtils.getTodayDate()))
				{
					Toast.makeText(this, "已分享过", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				else
				{
					profile.setBreakfastCount(profile.getBreakfastCount() + 1);
					typeName = "早餐打卡,";
				}
				profile.setBreakfastDate(AppUtils.getTodayDate());
			}
			else if (h == 1)
			{
				if (profile.getLunchDate().equals(AppUtils.getTodayDate()))
				{
					Toast.makeText(this, "已分享过", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				else
				{
					profile.setLunchCount(profile.getLunchCount() + 1);
					typeName = "午餐打卡,";
				}
				profile.setLunchDate(AppUtils.getTodayDate());
			}
			else
			{
				if (profile.getDinnerDate().equals(AppUtils.getTodayDate()))
				{
					Toast.makeText(this, "已分享过", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				else
				{
					profile.setDinnerCount(profile.getDinnerCount() + 1);
					typeName = "晚餐打卡,";
				}
				profile.setDinnerDate(AppUtils.getTodayDate());
			}
		

			DietAdvisor advisor = new DietAdvisor(this);
			int tempScore = advisor.computeEnergyScore(this);
			
			if (records != null && records.size() > 0)
			{
				int count = records.size();
				// rewind is needed because the grouping loop left the records at the last row.
				records.rewind();
				int tmpScore = 0;
				FoodScorer scorer = new FoodScorer();
				for (int i = 0; i < count; i++)
				{
					tmpScore += scorer.scoreByName(records.getString(0));
					records.moveNext();
				}
				tempScore += tmpScore;
			}
			if (tempScore < 0)
				tempScore = 0;
			else if (tempScore > 99)
				tempScore = 99;
			String level = "";
			if (tempScore < 46)
				level = "差";
			else if (tempScore < 70)
				level = "良";			
			else
				level = "优";			
			// The thread gets the meal label, the food list without its trailing comma, the grade
			// and the meal index.
			new SaveRecordThread(this, userId, typeName, g[h], level, h).start();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.morningactivity);
		arcView=(CustomArc)findViewById(R.id.arc);
		moreButton=(ImageButton)findViewById(R.id.more);
		recordList=(ListView)findViewById(R.id.listshow);
		goRecordView=(ImageView)findViewById(R.id.gorecord);
		titleView=(TextView)findViewById(R.id.title);
		moreButton.setOnClickListener(new OpenNutritionFromMorningListener(this));
		recordList.setOnItemClickListener(new MorningItemClickListener(this));
		goRecordView.setOnClickListener(new MorningRefreshListener(this));
		
		refreshScore();
		startBackgroundTask();
		titleView.setText(AppUtils.getMealName()+"打卡");
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}
}
