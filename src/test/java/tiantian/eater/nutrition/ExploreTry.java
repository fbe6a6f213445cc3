package tiantian.eater.nutrition;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;

@RunWith(RobolectricTestRunner.class)
public class ExploreTry {
  static void add(String name, String date, int hour, float[] n, int kind, float grams) {
    StringBuilder v = new StringBuilder("'" + name + "','" + date + "'," + hour + ",0");
    for (float f : n) v.append(",").append(f);
    v.append(",''," + kind + ",-1,-1,-1,-1," + grams + ",0,0,0,0," + grams);
    RecordDbHelper.getInstance(RuntimeEnvironment.getApplication()).insertFoodRecord(RuntimeEnvironment.getApplication(), v.toString());
  }
  static void dump(View v, String ind) {
    String s = v.getClass().getSimpleName();
    String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
    if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
    if (v instanceof ProgressBar) s += " p=" + ((ProgressBar) v).getProgress() + " s=" + ((ProgressBar) v).getSecondaryProgress();
    System.out.println("DUMP " + ind + s + " " + id + (v.getVisibility()!=View.VISIBLE?" hidden":""));
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
  }
  @Test public void t() {
    new File(Environment.getDataDirectory(), "data/tiantian.eater").mkdirs();
    ShadowSystemClock.advanceBy(Duration.ofHours(12).plusMinutes(30));
    // enegy protain fat co water df vb1 vb2 vpp vc ve na ca fe chol va
    add("米饭", "1970.01.1", 8, new float[]{232,5.2f,0.6f,51.8f,140,0.6f,0.04f,0.06f,3.8f,0,0,5,14,2.6f,0,0}, 0, 200);
    add("红烧肉", "1970.01.1", 12, new float[]{700,20,65,5,40,0,0.3f,0.2f,4,0,0.5f,800,10,1.5f,150,20}, 3, 150);
    add("苹果", "1969.12.31", 12, new float[]{100,0.4f,0.4f,27,170,2.4f,0.01f,0.04f,0.4f,8,0.4f,2,8,0.6f,0,6}, 1, 200);
    NutritionActivity a = Robolectric.buildActivity(NutritionActivity.class).setup().get();
    System.out.println("SCORE " + a.score);
    dump(a.getWindow().getDecorView(), "");
    a.findViewById(R.id.protain).performClick();
    Intent i = shadowOf(a).getNextStartedActivity(); System.out.println("NEXT " + i.getComponent().getClassName() + " " + i.getExtras());
    HistoryLineActivity h = Robolectric.buildActivity(HistoryLineActivity.class, i).setup().get();
    dump(h.getWindow().getDecorView(), "");
    ListView lv = (ListView) h.findViewById(R.id.listview);
    System.out.println("HIST rows " + lv.getAdapter().getCount());
    for (int k=0;k<lv.getAdapter().getCount();k++) dump(lv.getAdapter().getView(k,null,lv),"  ");
    a.findViewById(R.id.more).performClick();
    i = shadowOf(a).getNextStartedActivity(); System.out.println("NEXT " + i.getComponent().getClassName());
    KindActivity k = Robolectric.buildActivity(KindActivity.class, i).setup().get();
    dump(k.getWindow().getDecorView(), "");
    System.out.println("KIND labels " + java.util.Arrays.toString(k.pieChart.labels) + " foods " + java.util.Arrays.toString(k.foodNames));
    a.findViewById(R.id.doctor).performClick();
    i = shadowOf(a).getNextStartedActivity(); System.out.println("NEXT " + i);
    IllActivity il = Robolectric.buildActivity(IllActivity.class, i).setup().get();
    dump(il.getWindow().getDecorView(), "");
    System.out.println("ILL foods " + java.util.Arrays.toString(il.foodNames) + " fin " + il.isFinishing());
    FdTestActivity f = Robolectric.buildActivity(FdTestActivity.class, new Intent().putExtra("nutrinow", a.score)).setup().get();
    dump(f.getWindow().getDecorView(), "");
    System.out.println("FD foods " + java.util.Arrays.toString(f.foods));
  }
}
