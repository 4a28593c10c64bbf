/*
 * Shows dispatch details as pages with a circle indicator, under header labels whose language
 * comes from the stored preference. onCreate registers the activity as the app's SMS listener,
 * loads preferences and sets up the custom action bar. It then calls initUI, which finds the
 * header views, sets their labels and binds the pager. The pager holds one fixed sample
 * ModelRODispatch built in setAdapter rather than data read from storage. The hardware back key
 * opens MenuActivity and finishes this screen.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.ViewDispatchPagerAdapter;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.listeners.sms.OnSMSReceiveListener;
import com.fenvivio.pc.wh.models.ModelRODispatch;
import com.fenvivio.pc.wh.widgets.CirclePageIndicator;

import java.util.ArrayList;

public class ViewDispatchActivity extends FragmentActivity implements OnSMSReceiveListener {

    private ViewPager pager;
    private CirclePageIndicator pageIndicator;
    private TextView txtTitleBarText,
            txtRONo,
            txtVehNo,
            txtCommodity,
            txtROQty, txtmarket,
            txtStatus;

    private ImageButton imgTitleBack;
    private AppPreferences preferences = null;
    private ImageView imgTitleSync;
    /**
     * Backing list for the pager; setAdapter appends to it, so every call adds one more sample
     * page.
     */
    private ArrayList<ModelRODispatch> listData = new ArrayList<>();
    View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewDispatchActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_view_dispatch);

        PCWarehouseApp.setOnSMSReceiveListener(ViewDispatchActivity.this);
        // Created before initUI, which reads the language from it.
        preferences = new AppPreferences(ViewDispatchActivity.this);
        // Runs before initUI because initUI attaches the back listener to imgTitleBack and the
        // language setup rewrites txtTitleBarText, and both views are found here.
        setupActionBar();

        initUI();
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(R.layout.layout_view_dispatch_title_bar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        txtTitleBarText = (TextView) actionBar.getCustomView().findViewById(R.id.layout_view_dispatch_title_bar_txt_title);
        imgTitleBack = (ImageButton) actionBar.getCustomView().findViewById(R.id.layout_view_dispatch_title_bar_btn_back);
        imgTitleSync = (ImageView) actionBar.getCustomView().findViewById(R.id.layout_view_dispatch_title_bar_btn_sync);
        // English title by default; setupDataLanguageSpecific may replace it.
        txtTitleBarText.setText(R.string.str_view_dis_en_lbl_title);
        actionBar.setIcon(R.drawable.ic_launcher);
    }

    private void initUI() {
        pager = (ViewPager) findViewById(R.id.layout_view_dispatch_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.layout_view_dispatch_pager_indicator);

        imgTitleBack.setOnClickListener(onBackClickListener);

        txtRONo = (TextView) findViewById(R.id.layout_view_dispatch_header_txt_delivery_order_id);
        txtVehNo = (TextView) findViewById(R.id.layout_view_dispatch_header_txt_veh_no);
        txtCommodity = (TextView) findViewById(R.id.layout_view_dispatch_header_txt_commodity);
        txtROQty = (TextView) findViewById(R.id.layout_view_dispatch_header_txt_do_qty);
        txtmarket = (TextView) findViewById(R.id.layout_view_dispatch_header_txt_society);
        txtStatus = (TextView) findViewById(R.id.layout_view_dispatch_header_txt_status);
        // Runs after all the header views are found, since it writes into each of them.
        setupDataLanguageSpecific(preferences.getLanguage());

        setAdapter();
    }

    private void setAdapter() {
        // Every constructor argument is the literal "Demo" except one "Saved". The setters return
        // the model, so they chain, and quantity, moisture and accepted quantity are kept as
        // strings such as "100".
        ModelRODispatch modelDispatch = new ModelRODispatch("Demo", "Demo", "Demo",
                "Demo", "Demo", "Demo", "Demo", "Demo", "Demo",
                "Demo", "Demo", "Demo", "Demo", "Demo", "Demo", "Demo",
                "Demo", "Saved", "Demo", "Demo")
                .setQUANTITY("100")
                .setMOISTURE("10")
                .setAcceptedQty("55");
        listData.add(modelDispatch);
        attachPageItems(listData);
    }

    private void attachPageItems(ArrayList<ModelRODispatch> list) {
        // A new adapter per call over the same list reference; the pager and indicator go back to
        // the first page.
        ViewDispatchPagerAdapter adapter = new ViewDispatchPagerAdapter(getSupportFragmentManager(), list);

        pager.setAdapter(adapter);
        pageIndicator.setViewPager(pager);
        pager.setCurrentItem(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to MenuActivity explicitly and finishes; the event is still passed on to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(ViewDispatchActivity.this, MenuActivity.class);
            startActivity(i);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks one label set per language code: 1 English, 3 Hindi, 2 Marathi, and -1 falls back to
     * English. Any other code matches no branch, so a stored 4, for example, leaves the header
     * labels as the layout defines them and the title as the English one from setupActionBar.
     */
    private void setupDataLanguageSpecific(int language) {
        if (language != -1) {
            if (language == 1) {   //English
                txtRONo.setText(R.string.str_view_dis_en_lbl_ro_id);
                txtVehNo.setText(R.string.str_view_dis_en_lbl_veh_no);
                txtCommodity.setText(R.string.str_view_dis_en_lbl_comm);
                txtROQty.setText(R.string.str_view_dis_en_lbl_ro_qty);
                txtmarket.setText(R.string.str_load_ro_en_market);
                txtStatus.setText(R.string.str_view_dis_en_lbl_status);
                txtTitleBarText.setText(R.string.str_view_dis_en_lbl_title);
            } else if (language == 3) { //Hindi
                txtRONo.setText(R.string.str_view_dis_hin_lbl_ro_id);
                txtVehNo.setText(R.string.str_view_dis_hin_lbl_veh_no);
                txtCommodity.setText(R.string.str_view_dis_hin_lbl_comm);
                txtROQty.setText(R.string.str_view_dis_hin_lbl_ro_qty);
                txtmarket.setText(R.string.str_load_ro_hin_market);
                txtStatus.setText(R.string.str_view_dis_hin_lbl_status);
                txtTitleBarText.setText(R.string.str_view_dis_hin_lbl_title);
            } else if (language == 2) { //Marathi
                txtRONo.setText(R.string.str_view_dis_mar_lbl_ro_id);
                txtVehNo.setText(R.string.str_view_dis_mar_lbl_veh_no);
                txtCommodity.setText(R.string.str_view_dis_mar_lbl_comm);
                txtROQty.setText(R.string.str_view_dis_mar_lbl_ro_qty);
                txtmarket.setText(R.string.str_load_ro_mar_society);
                txtStatus.setText(R.string.str_view_dis_mar_lbl_status);
                txtTitleBarText.setText(R.string.str_view_dis_mar_lbl_title);
            }
        } else {    //Default English
            txtRONo.setText(R.string.str_view_dis_en_lbl_ro_id);
            txtVehNo.setText(R.string.str_view_dis_en_lbl_veh_no);
            txtCommodity.setText(R.string.str_view_dis_en_lbl_comm);
            txtROQty.setText(R.string.str_view_dis_en_lbl_ro_qty);
            txtmarket.setText(R.string.str_load_ro_en_market);
            txtStatus.setText(R.string.str_view_dis_en_lbl_status);
            txtTitleBarText.setText(R.string.str_view_dis_en_lbl_title);
        }
    }

    /**
     * Empty, so SMS events that reach this activity through the registration in onCreate cause
     * nothing.
     */
    @Override
    public void onMessageReceive(int type) {

    }
}
