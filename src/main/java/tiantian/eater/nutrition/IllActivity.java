/*
 * Shows diet warnings from DietAdvisor along with a short list of suggested foods, and closes
 * itself when nothing is wrong. onCreate binds the views and listeners, and each onStart reruns
 * loadData, which gets an int[][] of advice rows and a score from DietAdvisor. Row 0 becomes an
 * intake warning, rows 1 to 3 become deficiency warnings, and row 4's first value picks the
 * category that loadFoods recommends from. getIntakeWarning reads the score field, so loadData
 * must set it before showWarnings runs.
 */
package tiantian.eater.nutrition;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.nutrition2.DietAdvisor;
import tiantian.eater.exercise.recommend.DatabaseRecommender;
import tiantian.eater.exercise.recommend.FoodItem;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.database.VitaminMineralNames;
import tiantian.eater.base.nutrition.NutritionData;

public class IllActivity extends Activity
{
	private TextView warnText, warnLabel,warnTitle;
	String noteText = "";
	int score = 0;
	ListView nameList;
	LinearLayout warnLayout;
	ArrayList<String> warnings = new ArrayList<String>();
	private ImageButton toggleButton;
	String[] foodNames = null; 
	public void loadData()
	{
		Time t = new Time();
		t.setToNow();
		
		warnLayout.setVisibility(View.VISIBLE);
		
		DietAdvisor advisor = new DietAdvisor(this);
		int[][] des = advisor.findAdviceIndices();
		score = advisor.score;
		// A null result or a score of zero or less both mean nothing was found, so a toast is
		// shown and the activity closes instead of showing empty warnings.
		if (des == null || score <= 0)
		{
			Toast.makeText(this, "暂未监测到不良现象", Toast.LENGTH_SHORT).show();
			finish();
		}
		else
		{
			showWarnings(des);
			loadFoods(des[4][0],true);
		}
	}
	
	public void loadFoods(int classfy,boolean shouldShow)
	{
		// When the category is -1 no query is made, so foodNames keeps the list from an earlier
		// call, or becomes an empty array if there was none.
		if(classfy!=-1)
		{
			DatabaseRecommender rec = new DatabaseRecommender(this);
			ArrayList<FoodItem> defFoods = rec.recommendByClassfy(classfy, 2);
			// Only the first three recommended items are kept, and each adds its category string
			// to the list.
			while (defFoods.size() > 3)
				defFoods.remove(3);
			foodNames = new String[defFoods.size()];
			for (int i = 0; i < defFoods.size(); i++)
			{
				foodNames[i] = defFoods.get(i).getCategory();
			}
		}
		if (foodNames == null)
			foodNames = new String[0];

		if (shouldShow)
		{
			IllItemAdapter adapter = new IllItemAdapter(this, this, foodNames);
			nameList.setAdapter(adapter);
			nameList.setVisibility(View.VISIBLE);
		}
		else
		{
			nameList.setVisibility(View.GONE);
		}
	}
	public void showWarnings(int[][] des)
	{
		warnings.clear();
		String waningText0 = getIntakeWarning(des[0]);
		if(!waningText0.equals(""))
		{
			warnings.add(waningText0);
		}
		String warningText1 = getDeficiencyText(des[1]);
		if(!warningText1.equals(""))
		{
			warnings.add(warningText1);
		}
		String warningText2 = getDeficiencyText(des[2]);
		if(!warningText2.equals(""))
		{
			warnings.add(warningText2);
		}
		String warningText3 = getDeficiencyText(des[3]);
		if(!warningText3.equals(""))
		{
			warnings.add(warningText3);
		}
		String warnMessage="";
		// Each kept warning is followed by a newline, so two warnings give "a\nb\n". If all four
		// are empty the result is "", which closes the activity.
		for(int i=0;i<warnings.size();i++)
		{
			warnMessage+=warnings.get(i)+"\n";
		}
		if(warnMessage.equals(""))
		{
			Toast.makeText(this, "暂未监测到不良现象", Toast.LENGTH_SHORT).show();
			finish();
		}
		warnText.setText(warnMessage);
	}
	public String getIntakeWarning(int[] des)
	{
		String p = "";
		// A des[1] of 0 means a shortage and any other value means an excess. des[0] picks the
		// nutrient (1 protein, 2 fat, 3 carbohydrate), and score sets when the message appears.
		// For example, {2, 0} with score 40 gives the low-fat text, but with score 70 it gives "".
		if (des[1] == 0)
		{
			if (des[0] == 1
					&& score > 10)
				p = "蛋白质摄入不足：营养缺乏，易引起身体懒散，精力不足，严重者引起厌食症";
			else if (des[0] == 2
					 && (score < 65 && score > 18))
				p = "脂肪摄入不足：皮肤松弛无光泽，乏力，无持续力";
			else if (des[0] == 3
					&&  score<68)
				p = "碳水化合物摄入不足：容易饥饿，容易暴饮暴食";
		}
		else 
		{
			// Excess warnings are skipped below score 10, and protein excess never produces text.
			if (score < 10){return p;}
			if (des[0] == 1){}
			else if (des[0] == 2
					 &&score > 65)
				p = "脂肪摄入过多：易引起脂肪堆积，长期易发生三高疾病";
			else if (des[0] == 3
					&&score > 85)
				p = "碳水化合物摄入过多：营养不均衡，不利于健康";
		}
		return p;
	}
	public String getDeficiencyText(int[] des)
	{
		// Only des[1] == 0 can produce text. Vitamin and mineral indices start at 4, so des[0] = 4
		// maps to vitaminMineralNames[0].
		if (des[1] ==1 || des[0]<0)
		{
			return "";
		}
		String nutrientKey = VitaminMineralNames.vitaminMineralNames[des[0] - 4];
		String warnText = "";

		if (des[1] == 0)
		{
			// The key is looked up in nutrientKeys to find the display name and symptom list at
			// the same position. If nothing matches, the result stays empty.
			for (int i = 0; i < NutritionData.nutrientKeys.length; i++)
			{
				if (nutrientKey.equals(NutritionData.nutrientKeys[i]))
				{
					String sx = NutritionData.nutrientNames[i] + "不足：";
					for (int j = 0; j < NutritionData.deficiencySymptoms[i].length; j++)
					{
						sx += " "+NutritionData.deficiencySymptoms[i][j];
					}
					warnText = getString(R.string.maybeill) + sx;
					break;
				}
			}
		}

		return warnText;

	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.illactivity);
		toggleButton=(ImageButton)findViewById(R.id.toggleView);
		warnText = (TextView)findViewById(R.id.arc);
		warnLabel = (TextView)findViewById(R.id.tvwarn);
		warnTitle = (TextView)findViewById(R.id.warntitle);
		nameList = (ListView) findViewById(R.id.listname);
		warnLayout = (LinearLayout) findViewById(R.id.layoutwarn);
		toggleButton.setOnClickListener(new CloseIllListener(this));
		nameList.setOnItemClickListener(new IllItemClickListener(this));
		warnLabel.setOnClickListener(new RefreshIllListener(this));
	}
	@Override
	public void onStart()
	{
		super.onStart();
		loadData();
	}

}
