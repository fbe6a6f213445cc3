/*
 * Hosts a three-tab screen over a ViewPager of four pages, with an empty page at each end and the
 * show and list views in the middle. onCreate runs findViews before bindListeners and setupPager,
 * since both use the tab buttons and the pager found there. A tab click moves the pager to page 1,
 * 2 or 3 and sets currentTab to 0, 1 or 2. updateTabColors then marks the chosen tab blue and the
 * others grey.
 */
package tiantian.eater.record;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import tiantian.eater.R;

public class baseRecordActivity extends Activity implements View.OnClickListener {

    Button tab1, tab2, tab3;
    ViewPager pager;
    ArrayList<View> pages;
    public View showView, listView;
    /**
     * Runs one behind the pager page: tab 0 shows page 1, tab 2 shows page 3.
     */
    int currentTab = 0;
    int currentPage;

    /**
     * A currentTab outside 0 to 2 leaves all three colours as they were.
     */
    final void updateTabColors() {
        if (currentTab == 0) {
            tab1.setTextColor(0xff0099cc);
            tab2.setTextColor(0xff666666);
            tab3.setTextColor(0xff666666);
        } else if (currentTab == 1) {
            tab1.setTextColor(0xff666666);
            tab2.setTextColor(0xff0099cc);
            tab3.setTextColor(0xff666666);
        } else if (currentTab == 2) {
            tab1.setTextColor(0xff666666);
            tab2.setTextColor(0xff666666);
            tab3.setTextColor(0xff0099cc);
        }
    }

    /**
     * Page order is empty, show, list, empty. The list is filled before RecordPagerAdapter is set.
     */
    private void setupPager() {
        pages = new ArrayList<View>();

        showView = getLayoutInflater().inflate(
                R.layout.pageshow, null);
        listView = getLayoutInflater().inflate(
                R.layout.pagelist, null);
        pages.add(getLayoutInflater().inflate(
                R.layout.pageempty, null));
        pages.add(showView);
        pages.add(listView);
        pages.add(getLayoutInflater().inflate(
                R.layout.pageempty, null));
        pager.setAdapter(new RecordPagerAdapter(this));
    }

    private void bindListeners() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);

        pager.setOnPageChangeListener(
                new RecordPageChangeListener(this));

    }

    private void findViews() {
        tab1 = (Button) findViewById(R.id.btn1);
        tab2 = (Button) findViewById(R.id.btn2);
        tab3 = (Button) findViewById(R.id.btn3);
        pager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1) {
            pager.setCurrentItem(1);
            currentTab = 0;
        } else if (v.getId() == R.id.btn2) {
            pager.setCurrentItem(2);
            currentTab = 1;
        } else if (v.getId() == R.id.btn3) {
            pager.setCurrentItem(3);
            currentTab = 2;
        }
        updateTabColors();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taocanactivity);
        findViews();
        bindListeners();
        setupPager();
        // Opens on the show page, which matches currentTab 0 from its declaration.
        pager.setCurrentItem(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
