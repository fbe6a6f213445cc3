/*
 * Binds each underscore-split record in activity.rows to one inflated rank_adapter3 row for the
 * friends list. getView reads the record type from field 6 and picks the icon and how field 0 is
 * split into comma-separated parts. It also shows or hides the comment from field 1. The row count
 * comes from activity.items, so items and rows must be swapped together, as
 * FriendsLoadDoneRunnable does.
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

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

/**
 * 状态Item数据对应的适配器。
 */
class FriendsAdapter extends BaseAdapter {

	/**
	 * Owner of the items and rows arrays and of fontScale, all read on every getView call.
	 */
	final FrendsActivity activity;

	Context context;
	private LayoutInflater inflater;

	/**
	 * These view fields are looked up again on every getView call, so they only hold the views of
	 * the last row bound.
	 */
	private TextView bigSayText;

	private TextView foodNameText;
	private TextView commentText;
	private TextView dateText;

	private TextView foodNamesText;

	RelativeLayout itemLayout;

	ImageView iconView;

	public FriendsAdapter(FrendsActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;

		if (activity.items.size() == 0)
			return;

	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads activity.rows directly by position, so no item object is returned here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rank_adapter3, parent,
					false);
		}
		this.foodNamesText = (TextView) convertView
				.findViewById(R.id.foodnames);
		this.foodNameText = (TextView) convertView.findViewById(R.id.foodname);
		this.commentText = (TextView) convertView.findViewById(R.id.commont);
		this.dateText = (TextView) convertView.findViewById(R.id.date);
		this.bigSayText = (TextView) convertView.findViewById(R.id.bigsay);

		this.itemLayout = (RelativeLayout) convertView
				.findViewById(R.id.layout);

		this.iconView = (ImageView) convertView.findViewById(R.id.iv);

		// Field 0 holds comma-separated parts whose meaning depends on the type in field 6; field
		// 2 is appended after an "s" line.
		String foodName = activity.rows[position][0];
		// Only rows with exactly seven fields get type-specific layout; any other length shows
		// field 0 as it is.
		if (activity.rows[position].length == 7) {
			if (activity.rows[position][6].equals("4")
					|| activity.rows[position][6].equals("10")
					|| activity.rows[position][6].equals("11")
					|| activity.rows[position][6].equals("12")) {

				if (foodName.contains(",")) {
					// Example "A,B,C,D": star is "A", food is "B\nC", say is "D". With a single
					// comma, as in "A,B", first and last comma are the same, so Math.max keeps the
					// end from falling before the start: food is "" and say is "B".
					String star = foodName.substring(0, foodName.indexOf(","));

					String food = foodName.substring(
							star.length() + 1,
							Math.max(star.length() + 1, foodName.lastIndexOf(",")))
							.replaceAll(",", "\n");
					this.foodNameText.setText(food + "\n" + "s"
							+ activity.rows[position][2]);
					this.foodNamesText.setText(star);
					String say = foodName.substring(
							foodName.lastIndexOf(",") + 1,
							foodName.length());

					bigSayText.setText(say);
				} else {
					this.foodNamesText.setText(foodName);
				}

				this.iconView.setImageResource(R.drawable.morning);

			} else if (activity.rows[position][6].equals("3")) {
				if (foodName.contains(",")) {

					// Four or more parts put part 2 first and part 1 after the weight label; fewer
					// parts show part 1 alone. The last part always becomes the big text.
					String[] names = foodName.split(",");
					if (names.length > 3) {
						this.foodNamesText.setText(names[0]);
						this.foodNameText.setText(names[2] + "\n今日体重 "
								+ names[1] + "\n" + "s"
								+ activity.rows[position][2]);
					} else {
						this.foodNamesText.setText(names[0]);
						this.foodNameText.setText(names[1] + "\n" + "s"
								+ activity.rows[position][2]);
					}

					String say = names[names.length - 1];

					// The last two characters of say are given a size of 8 scaled by
					// activity.fontScale, so say needs at least two characters.
					bigSayText.setText(AppUtils.createSizeSpan(say,
							say.length() - 2, say.length(),
							(int) (8 * activity.fontScale)));

				} else {
					this.foodNamesText.setText(foodName);
				}

				this.iconView.setImageResource(R.drawable.g_weight);

			} else

			{

				this.iconView.setImageResource(R.drawable.g_talks);
				this.foodNamesText.setText(foodName);
				this.foodNameText.setText("");
				this.bigSayText.setText("");
			}

		} else {
			this.foodNamesText.setText(foodName);

		}

		// The comment shows only when field 1 is not blank and the type is not "2". Field 6 is
		// read here for every row, so each row needs seven fields.
		if (activity.rows[position][1].trim().equals("") == false
				&& activity.rows[position][6].equals("2") == false) {
			this.commentText.setVisibility(View.VISIBLE);
			// 换为S行
			String text = activity.rows[position][1];
			// Only text containing "~" is shortened: over 50 characters it is cut to 48 plus
			// "...". Then each "~" starts a new line that begins with "s".
			if (text.contains("~")) {
				// 判断最大字数
				if (text.length() > 50) {
					text = text.substring(0, 48) + "...";

				}
				text = text.replaceAll("~", "\ns");

			}

			this.commentText.setText("s" + text);
		}

		else {
			this.commentText.setVisibility(View.GONE);

		}

		if (activity.rows[position].length < 4) {
		}

		return convertView;
	}

}
