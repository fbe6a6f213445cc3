/*
 * Binds "_"-separated strings to rank_adapter3 rows. The constructor and setItems split every
 * string into activity.rows, which getView and ItemOpenListener index by list position, so items
 * and rows must be replaced together. getView chooses the icon and the title, detail and big-text
 * layout from field 6, parses field 0 by commas, and shows field 1 as a comment line.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.util.List;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

class FoodListAdapter extends BaseAdapter {
    Context context;
    /**
     * These view fields are reassigned on every getView call, so they always refer to the views of
     * the row bound most recently.
     */
    ImageView iconView;
    List<String> items;
    RelativeLayout rowLayout;
    private TextView bigSayView;
    private TextView commentView;
    private TextView detailView;
    private LayoutInflater inflater;
    private TextView titleView;
    /**
     * Owner of the shared rows table, which this adapter writes and ItemOpenListener reads.
     */
    final  StateMeActivity activity;

    public FoodListAdapter(StateMeActivity activity, Context context, List items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        // With an empty list the activity's previous rows table is left in place.
        if (this.items.size() != 0) {
            // Every row of this items.size() by 7 table is then replaced by its split result, so a
            // row's length is the number of "_" parts, not always 7.
            int[] tableSize = new int[]{this.items.size(), 7};
            activity.rows = (String[][]) Array.newInstance(String.class, tableSize);
            for (int k = 0; k < this.items.size(); k++) {
                activity.rows[k] = ((String) this.items.get(k)).split("_");
                // For type "3" rows, spaces in field 0 become "+", so "a b,c" becomes "a+b,c"; the
                // length check keeps index 6 in range.
                if (activity.rows[k][0].contains(" ") && activity.rows[k].length > 6 && activity.rows[k][6].equals("3")) {
                    activity.rows[k][0] = activity.rows[k][0].replace(" ", "+");
                }
            }
        }
    }

    /**
     * Same parsing as the constructor, but an empty list yields a zero-row table; ListLoadUpdater
     * calls this before notifyDataSetChanged.
     */
    public void setItems(List items) {
        this.items = items;
        activity.rows = (String[][]) Array.newInstance(String.class, new int[]{this.items.size(), 7});
        for (int k = 0; k < this.items.size(); k++) {
            activity.rows[k] = ((String) this.items.get(k)).split("_");
            if (activity.rows[k][0].contains(" ") && activity.rows[k].length > 6 && activity.rows[k][6].equals("3")) {
                activity.rows[k][0] = activity.rows[k][0].replace(" ", "+");
            }
        }
    }

    public int getCount() {
        // The count comes from items while getView reads activity.rows, so the two stay the same
        // size only because both are set together.
        return this.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String curFoodString;
        String[] curFoods;
        if (convertView == null) {
            // A view is inflated only when there is no recycled one to reuse.
            convertView = this.inflater.inflate(R.layout.rank_adapter3, parent, false);
        }
        this.titleView = (TextView) convertView.findViewById(R.id.foodnames);
        this.commentView = (TextView) convertView.findViewById(R.id.commont);
        this.detailView = (TextView) convertView.findViewById(R.id.foodname);
        this.rowLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
        this.iconView = (ImageView) convertView.findViewById(R.id.iv);
        this.bigSayView = (TextView) convertView.findViewById(R.id.bigsay);
        String foodsString = activity.rows[position][0];
        // the seventh field of a row holds the entry type
        if (activity.rows[position].length == 7) {
            // Types "4", "10", "11" and "12" share the else branch further down; "3", "15" and "0"
            // each have their own branch.
            if (!activity.rows[position][6].equals("4") && !activity.rows[position][6].equals("10") && !activity.rows[position][6].equals("11") && !activity.rows[position][6].equals("12")) {
                if (activity.rows[position][6].equals("3")) {
                    if (!foodsString.contains(",")) {
                        this.titleView.setText(foodsString);
                    } else if (foodsString.split(",").length > 3) {
                        curFoods = foodsString.split(",");
                        this.titleView.setText(curFoods[0]);
                        // Field 4 is shown from index 5 on, so it must have at least 5 characters;
                        // for "abcdefgh" and field 5 "8" the tail reads "fgh-8点".
                        this.detailView.setText(new StringBuilder(String.valueOf(curFoods[2])).append("\n").append("今日体重 ").append(curFoods[1]).append("\n").append(activity.rows[position][4].substring(5, activity.rows[position][4].length())).append("-").append(activity.rows[position][5]).append("点").toString());
                        curFoodString = curFoods[curFoods.length - 1];
                        // Only the last two characters get the 8 * density size span, so "12kg"
                        // sizes the range 2 to 4.
                        this.bigSayView.setText(AppUtils.createSizeSpan(curFoodString, curFoodString.length() - 2, curFoodString.length(), (int) (8.0f * activity.density)));
                    } else {
                        // With two or three parts, part 1 is the detail line.
                        curFoods = foodsString.split(",");
                        this.titleView.setText(curFoods[0]);
                        this.detailView.setText(new StringBuilder(String.valueOf(curFoods[1])).append("\n").append(activity.rows[position][4].substring(5, activity.rows[position][4].length())).append("-").append(activity.rows[position][5]).append("点").toString());
                        curFoodString = curFoods[curFoods.length - 1];
                        this.bigSayView.setText(AppUtils.createSizeSpan(curFoodString, curFoodString.length() - 2, curFoodString.length(), (int) (8.0f * activity.density)));
                    }
                    this.iconView.setImageResource(R.drawable.icon_wgt);
                } else if (activity.rows[position][6].equals("15")) {
                    this.iconView.setImageResource(R.drawable.g_sport);
                    if (foodsString.contains(",")) {
                        // The title runs to the first comma, and the middle runs from there to the
                        // last comma, with commas turned into line breaks; "Run,a,b,30" gives
                        // title "Run", detail "a\nb" and big text "30". With one comma, as in
                        // "Run,30", the middle is "30".
                        String foodTitle = foodsString.substring(0, foodsString.indexOf(","));
                        String allFoods = foodsString.lastIndexOf(",") > foodTitle.length() ? foodsString.substring(foodTitle.length() + 1, foodsString.lastIndexOf(",")) : foodTitle.length() + 1 < foodsString.length() ? foodsString.substring(foodTitle.length() + 1, foodsString.length()) : "";
                        allFoods = allFoods.replaceAll(",", "\n");
                        this.detailView.setText(new StringBuilder(String.valueOf(allFoods)).append("\n").append(activity.rows[position][4].substring(5, activity.rows[position][4].length())).append("-").append(activity.rows[position][5]).append("点").toString());
                        this.titleView.setText(foodTitle);
                    } else {
                        this.titleView.setText(foodsString);
                    }
                    // With no comma, lastIndexOf returns -1, so the big text is the whole string.
                    foodsString = foodsString.substring(foodsString.lastIndexOf(",") + 1, foodsString.length());
                    this.bigSayView.setText(AppUtils.createSizeSpan(foodsString, foodsString.length() - 2, foodsString.length(), (int) (8.0f * activity.density)));
                } else if (activity.rows[position][6].equals("0")) {
                    this.iconView.setImageResource(R.drawable.g_talks);
                    this.titleView.setText(foodsString);
                    // Detail and big text are cleared because a recycled view may still hold
                    // another row's text.
                    this.detailView.setText("");
                    this.bigSayView.setText("");
                }
            } else {
                if (!foodsString.contains(",")) {
                    this.titleView.setText(foodsString);
                } else {
                    curFoodString = foodsString.substring(0, foodsString.indexOf(","));
                    // Unlike type "15", a single comma leaves the middle empty here, so "Egg,2"
                    // gives title "Egg", a detail with only the time, and big text "2" without a
                    // size span.
                    this.detailView.setText(new StringBuilder(String.valueOf((foodsString.lastIndexOf(",") > curFoodString.length() ? foodsString.substring(curFoodString.length() + 1, foodsString.lastIndexOf(",")) : "").replaceAll(",", "\n"))).append("\n").append(activity.rows[position][4].substring(5, activity.rows[position][4].length())).append("-").append(activity.rows[position][5]).append("点").toString());
                    this.titleView.setText(curFoodString);
                    foodsString = foodsString.substring(foodsString.lastIndexOf(",") + 1, foodsString.length());
                    this.bigSayView.setText(foodsString);
                }
                this.iconView.setImageResource(R.drawable.morning);
            }
        } else {
            this.titleView.setText(foodsString);
        }
        // The comment is hidden when the row has fewer than 2 fields, when field 1 is blank, or
        // when the type is "2".
        if (activity.rows[position].length < 2 || activity.rows[position][1].trim().equals("") || (activity.rows[position].length > 6 && activity.rows[position][6].equals("2"))) {
            this.commentView.setVisibility(View.GONE);
        } else {
            this.commentView.setVisibility(View.VISIBLE);
            // "~" separates the lines of a comment
            if (activity.rows[position][1].contains("~")) {
                curFoodString = activity.rows[position][1];
                // Text longer than 50 characters is cut to 48 plus "...", so 60 characters become
                // 51.
                if (curFoodString.length() > 50) {
                    foodsString = new StringBuilder(String.valueOf(activity.rows[position][1].substring(0, 48))).append("...").toString();
                }else {
                    foodsString = activity.rows[position][1];
                }
                // Each line gets an "s" prefix, so "a~b" shows as "sa\nsb".
                this.commentView.setText(new StringBuilder("s").append(foodsString.replaceAll("~", "\ns")).toString());
            } else {
                this.commentView.setText(new StringBuilder("s").append(activity.rows[position][1]).toString());
            }
        }
        if (activity.rows[position].length < 4) {
        }
        return convertView;
    }
}
