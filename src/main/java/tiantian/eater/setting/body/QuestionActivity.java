/*
 * Runs a paged symptom questionnaire, or in watch mode only lists previously saved results.
 * Questions come from NutritionData.deficiencySymptoms, with index selecting the current one.
 * Answers live in the static NutritionData.nutrientCounts rows: the checkbox listeners update
 * them, and showQuestion reads them back to restore ticks when paging. collectAnswers turns those
 * counts into checkedFlags and stores them through UserProfile.
 */
package tiantian.eater.setting.body;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.base.nutrition.NutritionData;

public class QuestionActivity extends Activity {

	// 返回键
	ImageButton toggleButton, toggleButton1, toggleButton2;
	// 显示每道题的结果
	TextView numText, resultButton, resultText;
	// 答案内容
	CheckBox checkBox1, checkBox2, checkBox3;
	// 只查看已保存的结果
	boolean watchMode = false;
	/**
	 * This is a zero-based position in deficiencySymptoms, shown one-based, so index 0 reads as
	 * question 1 of N.
	 */
	int index = 0;

	/**
	 * 题目内容展示
	 */
	public void showQuestion() {
		// 现是多少题
		numText.setText("第" + (index + 1) + "/"
				+ NutritionData.deficiencySymptoms.length + "道题");
		// All three boxes are first made visible and unticked so nothing from the previous
		// question carries over.
		checkBox1.setVisibility(View.VISIBLE);
		checkBox2.setVisibility(View.VISIBLE);
		checkBox3.setVisibility(View.VISIBLE);
		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);
		// Labels come from the current row; a row with no entries or more than three leaves every
		// label unchanged.
		if (NutritionData.deficiencySymptoms[index].length == 1)
			checkBox1.setText(NutritionData.deficiencySymptoms[index][0]);
		else if (NutritionData.deficiencySymptoms[index].length == 2) {
			checkBox1.setText(NutritionData.deficiencySymptoms[index][0]);
			checkBox2.setText(NutritionData.deficiencySymptoms[index][1]);
		} else if (NutritionData.deficiencySymptoms[index].length == 3) {
			checkBox1.setText(NutritionData.deficiencySymptoms[index][0]);
			checkBox2.setText(NutritionData.deficiencySymptoms[index][1]);
			checkBox3.setText(NutritionData.deficiencySymptoms[index][2]);
		}
	

		// Ticks are restored from the parallel nutrientCounts row, which must be at least as long
		// as the symptom row. For a two-entry row, the third box is hidden.
		if (NutritionData.deficiencySymptoms[index].length == 1) {
			checkBox1.setChecked(NutritionData.nutrientCounts[index][0] > 0);
			checkBox2.setVisibility(View.GONE);
			checkBox3.setVisibility(View.GONE);
		} else if (NutritionData.deficiencySymptoms[index].length == 2) {
			checkBox1.setChecked(NutritionData.nutrientCounts[index][0] > 0);
			checkBox2.setChecked(NutritionData.nutrientCounts[index][1] > 0);
			checkBox3.setVisibility(View.GONE);
		} else if (NutritionData.deficiencySymptoms[index].length == 3) {
			checkBox1.setChecked(NutritionData.nutrientCounts[index][0] > 0);
			checkBox2.setChecked(NutritionData.nutrientCounts[index][1] > 0);
			checkBox3.setChecked(NutritionData.nutrientCounts[index][2] > 0);
		}
		// The result button appears only on the last question.
		if (index == NutritionData.deficiencySymptoms.length - 1)
			resultButton.setVisibility(View.VISIBLE);
		else
			resultButton.setVisibility(View.GONE);
	}

	/**
	 * 根据各题选择更改数据库缺乏情况
	 * 
	 */
	public String collectAnswers() {
		// A nutrient row is flagged when more of its counts are positive than not: {1,0,2} gives 2
		// against 1 and is flagged, while {1,0} ties and is not.
		String nutrientString = "";
		for (int i = 0; i < NutritionData.nutrientCounts.length; i++) {
			int count1 = 0;
			int count2 = 0;
			for (int j = 0; j < NutritionData.nutrientCounts[i].length; j++) {
				if (NutritionData.nutrientCounts[i][j] > 0)
					count1++;
				else
					count2++;
			}
			if (count1 > count2) {
				// Flags are only set here and never cleared, so one that is already true stays
				// true. The returned string joins each majority key with a trailing colon, e.g.
				// A:B:.
				NutritionData.checkedFlags[i] = true;
				nutrientString += NutritionData.nutrientKeys[i] + ":";
			}
		}
		// The whole flag array is saved, including flags set before this call.
		new UserProfile(this).saveCheckedFlags(NutritionData.checkedFlags);
		return nutrientString;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ask_activity);
		numText = (TextView) this.findViewById(R.id.numtext);
		resultButton = (TextView) this.findViewById(R.id.result);
		resultText = (TextView) this.findViewById(R.id.resultshow);

		toggleButton = (ImageButton) this.findViewById(R.id.toggleView);
		toggleButton1 = (ImageButton) this.findViewById(R.id.toggleView1);
		toggleButton2 = (ImageButton) this.findViewById(R.id.toggleView2);
		checkBox1 = (CheckBox) this.findViewById(R.id.check1);
		checkBox2 = (CheckBox) this.findViewById(R.id.check2);
		checkBox3 = (CheckBox) this.findViewById(R.id.check3);

		checkBox1.setOnClickListener(new SymptomCheckBox0Listener(this));
		checkBox2.setOnClickListener(new SymptomCheckBox1Listener(this));
		checkBox3.setOnClickListener(new SymptomCheckBox2Listener(this));

		toggleButton1.setOnClickListener(new PreviousPageListener(this));
		toggleButton2.setOnClickListener(new NextPageListener(this));
		toggleButton.setOnClickListener(new FinishClickListener(this));
		resultButton.setOnClickListener(new ResultOpenListener(this));

		// 查看模式：只显示已保存的结果
		if (getIntent().getBooleanExtra("watch", false)) {
			// Watch mode lists each key whose saved watch flag is true, one per line. It hides the
			// paging and answer controls and shows a fixed message when no flag is set.
			UserProfile myProfile = new UserProfile(this);
			boolean[] flags = myProfile.getWatchFlags();
			String v = "";
			for (int i = 0; i < flags.length; i++)
				if (flags[i])
					v += NutritionData.nutrientKeys[i] + "\n";
			watchMode = true;
			resultButton.setVisibility(View.GONE);
			resultText.setVisibility(View.VISIBLE);
			checkBox1.setVisibility(View.GONE);
			checkBox2.setVisibility(View.GONE);
			checkBox3.setVisibility(View.GONE);
			toggleButton1.setVisibility(View.GONE);
			toggleButton2.setVisibility(View.GONE);
			if (v.equals(""))
				resultText.setText("暂未发现异常");
			else
				resultText.setText("您当前可能缺乏的元素有\n\n" + v
						+ "\n我们会在食谱中为您定制相关改善食谱");
		} else {
			// Otherwise the question at the current index, initially 0, is displayed.
			showQuestion();
		}
	}
}
