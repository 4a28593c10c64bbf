/*
 * Shows ModelBagRO entries as swipeable pages with a circle indicator, under a custom title bar
 * that appends the user id from AppPreferences. The list starts empty and nothing in this class
 * adds to it, so the pager is bound to an empty adapter. The activity registers itself with
 * PCWarehouseApp as the SMS receive listener, but its handler does nothing.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.ViewBagROListPagerAdapter;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.listeners.sms.OnSMSReceiveListener;
import com.fenvivio.pc.wh.models.ModelBagRO;
import com.fenvivio.pc.wh.widgets.CirclePageIndicator;

import java.util.ArrayList;

public class ViewBagRO extends FragmentActivity implements OnSMSReceiveListener {
    private ViewPager pager;
    private CirclePageIndicator pageIndicator;
    private TextView txtTitleBarText;

    // Nothing fills the list yet, so the pager opens with no page instead of failing on null.
    ArrayList<ModelBagRO> list = new ArrayList<ModelBagRO>();

    private AppPreferences preferences;

    View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewBagRO.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_view_bag_ro);

        // Preferences must exist before setupActionBar, which reads the user id for the title.
        preferences = new AppPreferences(this);
        setupActionBar();
        initUI();
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(R.layout.layout_view_bag_ro_pages_title_bar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        txtTitleBarText = (TextView) actionBar.getCustomView().findViewById(R.id.layout_ro_title_bar_txt_title);
        // The resource text is read back and suffixed, so the title becomes that text, then " - ",
        // then the user id.
        txtTitleBarText.setText(R.string.str_view_bag_ro_title);
        String userTitleTxt = txtTitleBarText.getText()+" - "+preferences.getUSerId();
        txtTitleBarText.setText(userTitleTxt);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.ic_launcher);
    }

    private void initUI() {
        // Registering here means every initUI call, including the one after an activity result,
        // sets this activity as the app's listener again.
        PCWarehouseApp.setOnSMSReceiveListener(this);
        pager = (ViewPager) findViewById(R.id.layout_view_bag_ro_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.layout_view_bag_ro_pager_indicator);

        attachPageItems(list);
    }

    private void attachPageItems(ArrayList<ModelBagRO> list) {
        // A new adapter on each call over the given list; the pager and indicator go back to page
        // 0.
        ViewBagROListPagerAdapter adapter = new ViewBagROListPagerAdapter(getSupportFragmentManager(), list);

        pager.setAdapter(adapter);
        pageIndicator.setViewPager(pager);
        pager.setCurrentItem(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 rebuilds the pages; other results change nothing.
        if (requestCode == 1) {
            initUI();
        }
    }

    @Override
    public void onMessageReceive(int type) {

    }
}
