/*
 * Takes a meal photo and saves it as a food record. onCreate wires the buttons to listeners and
 * immediately calls launchCamera, which stores a timestamped image path in food.note.
 * onActivityResult then runs two stages: it sends the captured file to a square crop, and when the
 * crop returns it decodes a screen-scaled bitmap into photo and starts SaveImageTask. saveRecord
 * later builds food from the shared fields portion, foodName, startHour and startMinute plus the
 * static per-100 g calorie value. It saves and uploads the record with food.note as the photo
 * path, then clears that path.
 */
package tiantian.eater.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.FoodImageRecognizer;
import tiantian.eater.base.server.UploadClient;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.widget.PhotoView;

public class PhotoRecordActivity extends Activity {

int startHour;
int startMinute;
PhotoView photoView;
ImageButton bt1Button,toggleButton,moreButton;
TextView debugView;
float portion = 0;   //份量

/**
 * Request code for the camera intent; the crop uses the literal 3, so the two results are told
 * apart by code.
 */
public static int REQUEST_CAPTURE = 100;

String foodName;
ProgressDialog loadingDialog;

FoodItem food = new FoodItem();
Bitmap photo = null;


/**
 * Decodes the image file, optionally downsampled to fit the screen width and half the screen
 * height. The first decode only reads the dimensions into options; with needZoom false only that
 * pass runs and its result is returned.
 */
public static Bitmap decodeScaled(Activity activity, String filePath,boolean needZoom) {
  BitmapFactory.Options options = new BitmapFactory.Options();
 options.inJustDecodeBounds = true;
 Bitmap pic = BitmapFactory.decodeFile(filePath, options);

 if( needZoom ) {
	 options.inSampleSize = 1;
	 int imageHeight = options.outHeight;
	 int imageWidth = options.outWidth;
	 WindowManager wm = activity.getWindowManager();
	 int width = wm.getDefaultDisplay().getWidth();
	 int scaleWidth = width;
	 int height = wm.getDefaultDisplay().getHeight();
	 int scaleHeight = height / 2;  // target 1/2 screen height
	 // The axis that exceeds its target by more sets the sample size, so both sides fit. Example:
	 // a 1080x1920 screen gives a 1080x960 target; a 4000x3000 image has ratios 3.70 wide and
	 // 3.125 high, so inSampleSize = ceil(3.70) = 4.
	 if ((float) imageHeight / (float) scaleHeight < (float) imageWidth / (float) scaleWidth) {
		   options.inSampleSize = (int) Math
	             .ceil((float) imageWidth / (float) scaleWidth);
	   }
	   else {
	      options.inSampleSize = (int) Math
	            .ceil((float) imageHeight / (float) scaleHeight);
	   }
	   // Must be switched off before the second decode, or it would again read only the bounds.
	   options.inJustDecodeBounds = false;
	   pic = BitmapFactory.decodeFile(filePath, options);
  }
    return pic;
}

/**
 * Offers the three meal names; ChoiceDialogListener handles the chosen index, and the activity
 * itself builds the dialog.
 */
void showSaveDialog(Context context) {
	 String[] items = {"早餐","午餐","晚餐"};
	 AlertDialog dlg = new AlertDialog.Builder(this)
	.setTitle("保存到")
	.setItems(items, new ChoiceDialogListener(this))
	.create();
	dlg.show();
}

/**
 * Asks a crop activity for a 1:1, 420x420 crop written back to the same URI, so food.note still
 * names the cropped image; the result arrives under request code 3.
 */
private void startCrop(Uri data){
	Intent intent = new Intent("com.android.camera.action.CROP");  
    intent.setDataAndType(data, "image/*");
    intent.putExtra("crop", "true");  
    intent.putExtra("aspectX", 1);  
    intent.putExtra("aspectY", 1);  
    intent.putExtra(MediaStore.EXTRA_OUTPUT, data);  
    intent.putExtra("outputX", 420);  
    intent.putExtra("outputY", 420);
    intent.putExtra("return-data", true); 
    intent.putExtra("noFaceDetection", true); // no face detection
     startActivityForResult(intent, 3);  
}

/**
 * Asks for a food name and a weight in grams, with the label showing the recognizer's per-100 g
 * calories; FoodNameDialogListener gets both fields for the Save button.
 */
final void showEditDialog()
{
	AlertDialog.Builder builder=new AlertDialog.Builder(this);
	builder.setTitle("保存记录");
	LayoutInflater inflater=getLayoutInflater();
	View layout=inflater.inflate(R.layout.dialogedit, null);
	EditText ednameEditText=(EditText) layout.findViewById(R.id.edname);
	EditText valueEditText=(EditText) layout.findViewById(R.id.edvalue);
	TextView tv=(TextView) layout.findViewById(R.id.tvweight);
	valueEditText.setHint("克");
	tv.setVisibility(View.VISIBLE);
	tv.setText("请输入摄入的重量( "
			+FoodImageRecognizer.calories+"千卡/100克) ");
	builder.setView(layout);
	builder.setPositiveButton("保存",  new FoodNameDialogListener(this, ednameEditText, valueEditText));
	builder.setNegativeButton("取消", new CancelDialogListener(this));
	builder.show();
}
public void saveRecord()
{
	// A negative calorie value means there is no calorie data: the user is told, and the activity
	// stays open without saving.
	if( FoodImageRecognizer.calories<0) {
		Toast.makeText(this, "无热量数据", Toast.LENGTH_SHORT).show();
		return;
	}
	// Only slot 0 (energy) is filled; e.g. 250 kcal per 100 g with a portion of 150 gives 375, and
	// the other three slots stay 0.
	float mainNutrients[] = new float[4];
	// calories is per 100 g, so the portion's energy is calories * portion / 100.
	mainNutrients[0] = FoodImageRecognizer.calories*portion/100;
	food.setMainNutrients(mainNutrients);
	food.setName(foodName);
	food.setCategory(foodName);
	food.score = portion;
	int[] time=new int[2];
	time[0] = startHour;
	time[1] = startMinute;
	food.setStartTime(time);
	// An empty string replaces null so the upload below is given a string path.
	if( food.note==null ) food.note = "";
	try {   //保存到记录表
		food.saveRecord(this);
		UploadClient.upload(food.toRecordMap(this), food.note);   //上传服务器
		// Clearing note after the upload means a later save does not resend this photo path.
		food.note = "";
	} catch (Exception e1) {
		// Save or upload failures are only printed; the success toast and finish below still run.
		e1.printStackTrace();
	}
	Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
	finish();
}

/**
 * Shares text, plus the image at picPath when it names an existing file. A non-empty path to a
 * missing file leaves the intent with no type and no stream.
 */
public void shareResult(String title,String subject,String content,String picPath)
{
	Intent intent=new Intent(Intent.ACTION_SEND);
	if (picPath == null || picPath.equals("")) {
		intent.setType("text/plain"); // 纯文本
	} else {
		File f = new File(picPath);
		if (f != null && f.exists() && f.isFile()) {
			intent.setType("image/png");
			Uri u = Uri.fromFile(f);
			intent.putExtra(Intent.EXTRA_STREAM, u);
		}
	}
	intent.putExtra(Intent.EXTRA_SUBJECT, subject);
	intent.putExtra(Intent.EXTRA_TEXT, content);
	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	startActivity(Intent.createChooser(intent, title));
}

/**
 * The shown dialog can be reached only through loadingDialog; the return value is always null.
 */
protected Dialog showLoadingDialog(){
	loadingDialog = new ProgressDialog(this);
	loadingDialog.setMessage("正在加载......");
	loadingDialog.show();
	return null;
}

/**
 * The file name joins day-of-year, hour, minute and second with no separators, e.g. day 45 at
 * 09:05:30 gives 459530.png. The path goes into food.note because onActivityResult reads the photo
 * from there.
 */
public void launchCamera() {
	 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	 File path = new File(Environment.getExternalStorageDirectory()
			 .toString() + "/healthmanager");
	if (!path.exists()) {
	   path.mkdirs();
	}
	Time t = new Time();
	t.setToNow();
	String time = "" + t.yearDay + t.hour + t.minute + t.second;
	food.note = Environment.getExternalStorageDirectory()
			 .toString() + "/healthmanager/" + time + ".png";
	File photo = new File(food.note);
	intent.putExtra(MediaStore.EXTRA_OUTPUT,
	Uri.fromFile(photo));
	intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
	startActivityForResult(intent,
	           REQUEST_CAPTURE);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data)
{
	// Capture stage: the camera wrote to food.note, so the crop is started on that same file.
	if( requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK ) {
		Uri imageFileUri = Uri.fromFile(new File(food.note));
		startCrop(imageFileUri);
	}
    if (3 == requestCode && resultCode == RESULT_OK) {//这里的requestCode是自己设置的，就是确定返回到那个Activity的标志
    	// Crop stage: the crop wrote over food.note, which is decoded, downsampled, into photo
    	// before the background save.
    	photo = decodeScaled(this,food.note,true);
    	new SaveImageTask(this).execute("");   //后台保存
    }
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.photoenegy);
	moreButton = (ImageButton) findViewById(R.id.more);
	bt1Button = (ImageButton) findViewById(R.id.bt1);
	debugView = (TextView) findViewById(R.id.tvdebug);
	toggleButton = (ImageButton) findViewById(R.id.toggleView);
	photoView = (PhotoView) findViewById(R.id.pv);
	toggleButton.setOnClickListener(new FinishClickListener2(this));
	moreButton.setOnClickListener(new ShareClickListener(this));
	bt1Button.setOnClickListener(new ReloadClickListener(this));
	photoView.setOnClickListener(new CopyClickListener(this));
	// The camera opens as soon as the screen is created, so the photo flow starts without a tap.
	launchCamera();
    }

}
