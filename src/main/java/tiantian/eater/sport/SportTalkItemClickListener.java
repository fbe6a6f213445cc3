package tiantian.eater.sport;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tiantian.eater.base.server.TalkDetailActivity;

class SportTalkItemClickListener implements AdapterView.OnItemClickListener {

	final SportTalkActivity sportTalkActivity;

	SportTalkItemClickListener(SportTalkActivity sportTalkActivity) {
		this.sportTalkActivity = sportTalkActivity;
	}

	/**
	 * Rows are split on "_": 0 title, 1 text, 2 name, 3 id, 4 and 5 joined as "x-y点". The check
	 * checks that the clicked row exists. Each row needs six fields for the indexes below.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (this.sportTalkActivity.talkList != null
				&& arg2 < this.sportTalkActivity.talkList.length
				&& this.sportTalkActivity.talkList[arg2].length >= 6) {
			Intent intent = new Intent();
			intent.setClass(this.sportTalkActivity, TalkDetailActivity.class);
			intent.putExtra("text", this.sportTalkActivity.talkList[arg2][1]);
			intent.putExtra("title", this.sportTalkActivity.talkList[arg2][0]);
			intent.putExtra(
					"time",
					this.sportTalkActivity.talkList[arg2][4]
							+ "-"
							+ this.sportTalkActivity.talkList[arg2][5]
							+ "点");
			intent.putExtra("id", this.sportTalkActivity.talkList[arg2][3]);
			intent.putExtra("name", this.sportTalkActivity.talkList[arg2][2]);
			this.sportTalkActivity.startActivity(intent);
		}
	}

}
