/*
 * An ImageView that records the display width and height when it is constructed. saveBitmap hands
 * a bitmap to FoodImageRecognizer.recognizeFood and stores the returned string in imagePath. None
 * of the other fields are read by the code in this class.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;
import tiantian.eater.base.nutrition.FoodImageRecognizer;

/*
 * 用于显示拍摄的图片的类
 */
public class PhotoView extends ImageView {
	// SD卡上的图片路径
	public final static String SAVE_PATH = Environment
			.getExternalStorageDirectory().toString()
			+ "/eater/b.png";

	int imageIndex = 0;
	int rotation = 0;
	int zoom = 0;
	int[][] points = null;
	long[] timestamps = new long[3];
	// 保存路径
	public String imagePath = "";
	int screenWidth = 0;
	int screenHeight = 0;
	public boolean saveEnabled = false;
	boolean hasImage = true;

	Context context;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		// Display size in pixels, taken from the default display of the window manager.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
	}

	public PhotoView(Context context) {
		super(context);
		this.context = context;
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
	}

	public void saveBitmap(Bitmap b) {
		// imagePath holds whatever recognizeFood returns. It is overwritten on each call and stays
		// "" until the first one.
		imagePath = FoodImageRecognizer.recognizeFood (context, b);
	}


}
