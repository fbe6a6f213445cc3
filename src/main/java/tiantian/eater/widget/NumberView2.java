/*
 * A TextView that shows a number as its magnitude, formatted with no decimals and at least two
 * characters wide, followed by suffix. The number part is sized to 58 dp through
 * AppUtils.createSizeSpan. The sign does not appear in the text.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;
import tiantian.eater.base.nutrition.AppUtils;

public class NumberView2 extends TextView{

    int duration = 600;
    float number;
    public String suffix="";
    String positivePrefix = "+";
    String negativePrefix = "-";
    /**
     * Replaced by the real display density in the constructor.
     */
    float density = 1.5f;

    public NumberView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number){
        this.number = number;
        String string;
        // Values within 0.01 of their integer part take the first branch. Both branches round to
        // whole numbers: 12.6 shows as 13, and -3 shows as " 3".
        if(Math.abs(number - (int)number) < 0.01F ) {

            if(number>=0)string = String.format("%1$2.0f",number);
            else string = String.format("%1$2.0f",-number);
        }else{

            if(number>=0)string = String.format("%1$2.0f", number);
            else string = String.format("%1$2.0f",-number);
        }

        // suffix is read at the time of the call, so set it before setNumber. The span covers only
        // the digits. For example, with "12" and the suffix "g" the span runs from 0 to 2.
        string+=suffix;
        if(suffix.length()>0)
            this.setText(AppUtils.createSizeSpan(string, 0, string.length() - suffix.length(), (int) (density * 58.0F)));
        else
            this.setText(AppUtils.createSizeSpan(string, 0, string.length(), (int) (density * 58.0F)));
    }
}
