/*
 * Menu screen linking to other parts of the app. onCreate applies the theme, inflates the moreme
 * layout and gives each row a listener that opens its screen; the back button's listener finishes
 * this activity.
 */
package tiantian.eater.setting.body;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.database.ThemeHelper;

/**
 * 更多
 */
public class MoreMeActivity extends Activity {

	// 返回键
	ImageButton toggleButton;
	Handler handler = new Handler();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView, since Android throws once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.moreme);
		/**
		 * 更多的几个跳转按钮
		 */
		TextView skip1 = (TextView) findViewById(R.id.skip1);// 关于我
		TextView skip2 = (TextView) findViewById(R.id.skip2);// 健康状况
		TextView skip3 = (TextView) findViewById(R.id.skip3);// 异常通知
		TextView skip4 = (TextView) findViewById(R.id.skip4);// 营养卡片
		TextView skip6 = (TextView) findViewById(R.id.skip6);
		TextView skip5 = (TextView) findViewById(R.id.skip5);// 拍摄识别

		toggleButton = (ImageButton) this.findViewById(R.id.toggleView);
		// Each listener receives this activity so it can start the next screen from it.
		skip1.setOnClickListener(new MoreMeOpenMeListener(this));
		skip6.setOnClickListener(new MoreMeOpenMorningListener(this));
		skip2.setOnClickListener(new MoreMeOpenHealthStateListener(this));
		skip3.setOnClickListener(new OpenWarnListener(this));
		skip4.setOnClickListener(new OpenCardListener(this));
		skip5.setOnClickListener(new OpenPhotoListener(this));
		toggleButton.setOnClickListener(new FinishListener(this));
	}
}
