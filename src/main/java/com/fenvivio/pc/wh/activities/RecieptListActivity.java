/*
 * Lists dispatch receipts as pages of a ViewPager, with a title-bar search that filters by the
 * typed text. loadData() starts a LoadDataTask on the thread pool. Its background step queries the
 * receipts and marks each one COMPLETED or PENDING from its dispatch arrival status. Its result
 * then replaces the pager adapter on the main thread. Each new search, cleared or closed search,
 * resume and destroy cancels the previous task, so only the latest load's results reach the pager.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fenvivio.pc.wh.PCWarehouseApp;
import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.ReceiptListPagerAdapter;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.sms.OnSMSReceiveListener;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;
import com.fenvivio.pc.wh.widgets.CirclePageIndicator;

import java.util.ArrayList;

public class RecieptListActivity extends AppCompatActivity implements OnSMSReceiveListener {
    private CirclePageIndicator pageIndicator;
    private ViewPager pager;
    AppPreferences preferences;
    Typeface font;
    private ImageButton title_bar_btn_back;
    private SearchView ImgSearchDispatchId;
    ArrayList<ModelReceiptDetail> entryItems;
    /**
     * The most recent load. loadData() and onDestroy() cancel it, so a cancelled task's results
     * are never applied.
     */
    private LoadDataTask loadTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reciept_list);
        // Starts a load before init() has assigned the pager. This works because onPostExecute
        // runs on the main thread only after onCreate returns, by which time the pager is set.
        loadData(new String());
        init();
    }

    private void initActionBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_dispatch_list));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setCustomView(R.layout.layout_view_reciept_title_bar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ImgSearchDispatchId = (SearchView) getSupportActionBar().getCustomView().findViewById(R.id.search_dispatch_id);

        title_bar_btn_back = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.title_bar_btn_back_disptach);
        title_bar_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the list for MenuActivity and finishes this screen.
                Intent intent = new Intent(RecieptListActivity.this, MenuActivity.class);
                startActivity(intent);
                finish();
            }
        });

        getSupportActionBar().setIcon(R.drawable.ic_launcher);
        ImgSearchDispatchId.setSelected(false);
        ImgSearchDispatchId.setMaxWidth(android.R.attr.width);
        ImgSearchDispatchId.setIconified(true);
        ImgSearchDispatchId.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        ImgSearchDispatchId.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filters by the submitted text. Returning false lets the SearchView run its own
                // submit handling as well.
                loadData(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the box reloads, using the same empty query as at start; other
                // typing waits for submit.
                if (TextUtils.isEmpty(newText)) {
                    loadData(new String());
                }
                return false;
            }
        });

        ImgSearchDispatchId.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search also reloads with an empty query.
                loadData(new String());
                return false;
            }
        });

        ImgSearchDispatchId.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));

    }


    public void init() {
        PCWarehouseApp.setOnSMSReceiveListener(this);
        // The action bar must be set up before onResume, which reads the search view's query.
        initActionBar();
        preferences = new AppPreferences(this);
        pager = (ViewPager) findViewById(R.id.layout_order_list_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.layout_order_list_pager_indicator);
    }


    /**
     * A new adapter is built on every load and the indicator is rebound to it. The pager returns
     * to the first page, so a reload loses the user's page position.
     */
    private void setAdapter(ArrayList<ModelReceiptDetail> entryItems1) {
        ReceiptListPagerAdapter adapter = new ReceiptListPagerAdapter(getSupportFragmentManager(), entryItems1);
        pager.setAdapter(adapter);
        pageIndicator.setViewPager(pager);
        pager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        // On first start this replaces the task from onCreate. The current search query is kept.
        loadData(ImgSearchDispatchId.getQuery().toString());
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // cancel(false) lets a running query finish but stops onPostExecute, and so setAdapter,
        // from running on this destroyed screen. The dialog is also closed here directly.
        if (loadTask != null) {
            loadTask.cancel(false);
            loadTask.dismissDialog();
        }
        super.onDestroy();
    }

    private void loadData(String dispatchId) {
        if (loadTask != null) {
            // Loads run on the thread pool and may overlap. Cancelling the previous task means,
            // for example, that a submitted search is never overwritten by a slower earlier
            // empty-query load.
            loadTask.cancel(false);
            loadTask.dismissDialog();
        }
        loadTask = new LoadDataTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dispatchId);
    }

    /**
     * Runs on the task's background thread. Each receipt costs one more lookup for its arrival
     * status, so n receipts mean n + 1 queries.
     */
    private ArrayList<ModelReceiptDetail> getAdapterData(String dispatchId) {
        ArrayList<ModelReceiptDetail> modelReceiptDetails = DatabaseUtils.getReceiptList(this, dispatchId);
        for (int i = 0; i < modelReceiptDetails.size(); i++) {
            if (DatabaseUtils.getDispatchArrivalStatus(getApplicationContext(), modelReceiptDetails.get(i).getDID())) {
                modelReceiptDetails.get(i).setArrivalStatus("COMPLETED");
            } else {
                modelReceiptDetails.get(i).setArrivalStatus("PENDING");
            }
        }
        return modelReceiptDetails;
    }


    @Override
    public void onMessageReceive(int length) {

    }


    /**
     * Each load shows a dialog that cannot be cancelled. The dialog is closed after the new
     * adapter is in place, or when the load is replaced or the screen is destroyed.
     */
    private class LoadDataTask extends AsyncTask<String, Void, ArrayList<ModelReceiptDetail>> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RecieptListActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading data...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<ModelReceiptDetail> entryItems) {
            super.onPostExecute(entryItems);
            setAdapter(entryItems);
            dismissDialog();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dismissDialog();
        }

        private void dismissDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected ArrayList<ModelReceiptDetail> doInBackground(String... params) {
            // params[0] is the single search text passed by loadData().
            return RecieptListActivity.this.getAdapterData(params[0]);
        }
    }
}
