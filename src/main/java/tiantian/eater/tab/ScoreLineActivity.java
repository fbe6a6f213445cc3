/*
 * Shows the weight records in the cardlist table twice: as a line graph in ascending date order
 * and as a list in descending date order, and refreshAll rebuilds both. For each list row it
 * keeps, at the same index, a where clause matching that row's date and score. confirmDelete hands
 * the tapped position to the delete listener of a confirmation dialog. The button and list
 * listeners receive this activity, and the weight unit is read from the stored profile once, in
 * onCreate.
 */
package tiantian.eater.tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordDbHelper;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.storage.UserProfile;
import tiantian.eater.widget.line.GraphItem;
import tiantian.eater.widget.line.StudyGraphView;

public class ScoreLineActivity extends Activity {

    int weightUnit;
    ImageView bigButton, smallButton;
    StudyGraphView graphView;
    ListView listView;
    private ArrayList<GraphItem> graphPoints;

    /**
     * Parallel to dateConditions: index i in both arrays is the list row at position i, newest
     * date first. With no rows, listLabels is empty and dateConditions is null.
     */
    String[] listLabels = null;
    String[] dateConditions;

    public void refreshAll(){

        loadGraphData();
        loadListData();
    }

    /**
     * Only the yes button receives the position. The dialog is cancelable, so Back also dismisses
     * it.
     */
    public void confirmDelete(int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除体重记录");
        builder.setMessage("您是否删除该条体重记录？");
        builder.setCancelable(true);
        builder.setPositiveButton("是", new DeleteClickListener(this,position));
        builder.setNeutralButton("否", new CancelClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * An empty table gives three blank points. One or two rows are preceded by three blanks, so
     * two rows give five points. Three or more rows give only real points. Blank points carry an
     * empty label, a zero value and a false last flag, while real points carry true.
     */
    public void loadGraphData(){
        Cursor cursor=RecordDbHelper.getInstance(getApplicationContext())
                .query(" select dates , scores  from cardlist order by dates asc");
        graphPoints = new ArrayList<GraphItem>();
        if((cursor==null)||cursor.getCount()==0){
            graphPoints.add(new GraphItem("", 0, false, false));
            graphPoints.add(new GraphItem("", 0, false, false));
            graphPoints.add(new GraphItem("", 0, false, false));
        }else{
            if(cursor.getCount()<3){
                /**
                 * fewer than three records: pad the graph with empty points
                 */
                graphPoints.add(new GraphItem("", 0, false, false));
                graphPoints.add(new GraphItem("", 0, false, false));
                graphPoints.add(new GraphItem("", 0, false, false));
            }
            cursor.moveToFirst();
            // Appending "" turns a null date into the text "null" instead of passing null on.
            graphPoints.add(new GraphItem(cursor.getString(0)+"", cursor.getFloat(1), false, true));
            while(cursor.moveToNext()){
                graphPoints.add(new GraphItem(cursor.getString(0)+"", cursor.getFloat(1), false, true));
            }
        }
        // Fill is disabled before the items are handed over, and the cursor is closed only after
        // every row has been copied.
        graphView.disableFilled();
        graphView.setTargetItems(graphPoints);
        if(cursor!=null){
            cursor.close();
        }
    }

    public void loadListData(){
        dateConditions = null;
        listLabels = new String[0];
        Cursor cursor = RecordDbHelper.getInstance(this)
                .query(" select * from cardlist order by dates desc");
        if((cursor!=null)&&(cursor.getCount()!=0)){
            listLabels = new String[cursor.getCount()];
            dateConditions = new String[cursor.getCount()];
            cursor.moveToFirst();
            for(int i=0; i<listLabels.length; i++){
                cursor.moveToPosition(i);
                // A row with date 12 and score 60.5 yields " dates = '12' and scores = 60.5",
                // which matches both columns.
                dateConditions[i] = " dates = '"+cursor.getString(0) 
                        +"' and scores = "+cursor.getFloat(1);
                // The sign test reads column 1 as a float, so a score of -0.5 takes this branch,
                // which shows it negated.
                if(cursor.getFloat(1)<=0){
                    // The label joins the date followed by 号, the score's absolute value to one
                    // decimal followed by kg, and column 2, separated by commas.
                    listLabels[i] = cursor.getString(0)+"号" + "," + 
                            AppUtils.roundOneDecimal(-cursor.getFloat(1))+"kg" + 
                            "," + cursor.getString(2);
                }else{
                    listLabels[i] = cursor.getString(0)+"号" + "," + 
                            AppUtils.roundOneDecimal(cursor.getFloat(1))+"kg" + 
                            "," + cursor.getString(2);
                }
            }
        }
        if(cursor!=null){
            cursor.close();
        }
        // The adapter is set on every load, so deleted rows leave the list.
        if(listLabels!=null){
            ScoreLineAdapter goArrowAdapter = new ScoreLineAdapter(this,this);
            listView.setAdapter(goArrowAdapter);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features have to be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.scoreline);
        bigButton = (ImageView)this.findViewById(R.id.btbig);
        smallButton = (ImageView) this.findViewById(R.id.btsmall);
        graphView = (StudyGraphView) findViewById(R.id.study_graph);
        listView = (ListView) this.findViewById(R.id.listshow);
        bigButton.setOnClickListener(new ScoreResetListener(this));
        smallButton.setOnClickListener(new ScoreRefreshListener(this));
        listView.setOnItemClickListener(new ScoreItemClickListener(this));
        UserProfile info = new UserProfile(this);
        weightUnit = info.getWeightUnit();
        // Loads only after graphView and listView are found, because both loaders write into them.
        refreshAll();
    }

}
