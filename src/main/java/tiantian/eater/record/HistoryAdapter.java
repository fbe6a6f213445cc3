/*
 * Expandable list adapter for eating history. Each group row is a day label built from the first
 * string of a groups entry. Each child row is one food record from children at the same group
 * index, showing a meal label picked from the hour in element 2 and the food name in element 0.
 * Unit and meal strings are read once in the constructor, so the view methods never look them up
 * per row, and positions double as ids.
 */
package tiantian.eater.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.NutritionCalculator;

public class HistoryAdapter extends BaseExpandableListAdapter {
    /**
     * Indexed in parallel with children: groups.get(g) and children.get(g) describe the same day,
     * so both lists must stay the same length or the child lookups go out of range.
     */
    public List<String[]> groups;

    public List<List<String[]>> children;

    private Context context;
    String dayUnit;
    String monthUnit;
    String morningLabel;
    String noonLabel;
    String afternoonLabel;
    /**
     * Energy target, taken as element 0 of the nutrient targets when the adapter is built.
     */
    float dailyEnergy = 0;

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public HistoryAdapter(Context context, ArrayList<List<String[]>> children, ArrayList<String[]> group) {
        super();
        this.context = context;
        groups = group;
        this.children = children;
        dayUnit = context.getString(R.string.day);
        monthUnit = context.getString(R.string.mounth);
        morningLabel = context.getString(R.string.moningfood);
        noonLabel = context.getString(R.string.noonfood);
        afternoonLabel = context.getString(R.string.afternoonfood);
        dailyEnergy = NutritionCalculator.getNutrientTargets(context)[0];
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.children.get(groupPosition).get(childPosition);
    }

    //get child ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    //get child row view
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View childView = null;
        childView = LayoutInflater.from(this.context).inflate(
                R.layout.historyadapter, null);
        // Both views are looked up in the freshly inflated child layout, so the ids must exist in
        // historyadapter.
        TextView label = (TextView) childView.findViewById(R.id.h_enegy);
        TextView foodText = (TextView) childView.findViewById(R.id.foodname);
        // Element 2 must parse as an integer, or Integer.valueOf throws NumberFormatException;
        // example: 10 gives the morning label, 11 to 15 the noon label, 16 and above the afternoon
        // label.
        int time = Integer.valueOf(children.get(groupPosition).get(childPosition)[2]);
        if (time <= 10) {
            label.setText(morningLabel);
        } else if ((time > 10) && (time <= 15)) {
            label.setText(noonLabel);
        } else {
            label.setText(afternoonLabel);
        }
        foodText.setText(children.get(groupPosition).get(childPosition)[0]);
        return childView;

    }

    //get child number
    @Override
    public int getChildrenCount(int groupPosition) {
        return this.children.get(groupPosition).size();
    }

    //get parent object
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    //get parent number
    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    //get parent ID
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //get parent row view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View groupView = null;
        groupView = LayoutInflater.from(context).inflate(
                R.layout.historyadapter2, null);
        TextView text = (TextView) groupView.findViewById(R.id.name);
        TextView labelsum = (TextView) groupView.findViewById(R.id.label);

        ((ImageButton) groupView.findViewById(R.id.add)).setVisibility(View.GONE);
        // A dotted label such as "3.14" has every dot replaced by the month unit and the day unit
        // appended; a label without a dot, such as "14", only gets the day unit.
        if (groups.get(groupPosition)[0].contains(".")) {
            text.setText(groups.get(groupPosition)[0].replace(".", monthUnit) + dayUnit);
        } else
            text.setText(groups.get(groupPosition)[0] + dayUnit);

        return groupView;
    }

    //selected
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
