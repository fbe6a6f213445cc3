/*
 * Form for entering a new food by hand: name, weight, unit, energy, protein, fat and the co field,
 * with the name prefilled from the "name" extra. onCreate wires three listeners that each hold
 * this activity: close, the energy label that changes the energy unit, and add. FoodNutritionSaver
 * and UploadResultHandler also receive the activity when it is constructed, so they can reach its
 * fields and views. onCreateDialog builds a progress dialog for id 0.
 */
package tiantian.eater.record;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import tiantian.eater.R;

public class NewFoodActivity extends Activity{
	EditText foodNameEdit,weightEdit,unitEdit;
	EditText energyEdit,proteinEdit,fatEdit,coEdit;
	ImageButton addButton;
	private ImageButton toggleButton;
	boolean enabled = true;

	
	String name = "";
	TextView energyLabel;// 指定热量
			
	FoodNutritionSaver saver = new FoodNutritionSaver(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newfood);
        
		// If the "name" extra is absent, name is null and is passed to setText as null.
		this.name = this.getIntent().getStringExtra("name");
		addButton = (ImageButton)this.findViewById(R.id.btadd);
		toggleButton = (ImageButton)this.findViewById(R.id.toggleView);
		foodNameEdit = (EditText)this.findViewById(R.id.foodname);
		weightEdit = (EditText)this.findViewById(R.id.weight);
		
		energyEdit = (EditText)this.findViewById(R.id.enegy);
		proteinEdit = (EditText)this.findViewById(R.id.protain);
		fatEdit = (EditText)this.findViewById(R.id.fat);
		coEdit = (EditText)this.findViewById(R.id.co);
		unitEdit = (EditText)this.findViewById(R.id.unit);

		energyLabel = (TextView)this.findViewById(R.id.tvenegy);
		foodNameEdit.setText(this.name);// 设置已知名称
		
		// 关闭
		toggleButton.setOnClickListener(new FinishClickListener(this));

		
		// 改变热量单位
		energyLabel.setOnClickListener(new UnitToggleListener(this));
		
		// 监听添加
		addButton.setOnClickListener(new SearchClickListener(this));
	}
	
	/**
	 * Built during construction of the activity, so it is bound to the thread that creates it.
	 */
	Handler uploadHandler = new UploadResultHandler(this);

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Only id 0 yields a dialog, a ProgressDialog with an empty message; any other id returns
		// null.
		String msg = "";
		ProgressDialog prgDialog = null;
		switch(id)
		{
		case 0:

			prgDialog = new ProgressDialog(this);
			prgDialog.setMessage(msg);
			break;
		default:
			break;
		}

		return prgDialog;
	}
}
