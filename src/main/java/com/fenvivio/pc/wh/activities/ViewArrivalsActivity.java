/*
 * Lists arrivals in a paged view and filters them by a query typed in the custom toolbar's search
 * view. Every reload goes through loadData, which cancels any running LoadDataTask and starts a
 * new one. The task shows a blocking progress dialog, reads arrivals from DatabaseUtils on a pool
 * thread, then builds a fresh pager adapter on the main thread. The first load happens in onResume
 * rather than onCreate, so setupActionBar has already created the search view that onResume reads.
 * The title bar's back button opens MenuActivity and finishes this screen.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.ViewArrivalPagerAdapter;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.widgets.CirclePageIndicator;

import java.util.ArrayList;

public class ViewArrivalsActivity extends AppCompatActivity {
    private CirclePageIndicator pageIndicator;
    private TextView txtTitleBarText;
    private SearchView ImgSearchArrivalId;
    private ImageButton title_bar_btn_back;

    public ViewPager pager;

    public ViewArrivalPagerAdapter pagerAdapter;

    ArrayList<ModelArrival> list;

    /**
     * Holds the latest load so cancelLoad can stop it and close its dialog; each loadData call
     * overwrites it.
     */
    private LoadDataTask loadTask;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_view_arrivals_activity);
        setupActionBar();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume with the current search query, so a filter stays applied.
        loadData(ImgSearchArrivalId.getQuery().toString());
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps a finished query from calling setAdapter on a
        // destroyed activity, and closes a dialog that would otherwise outlive its window.
        cancelLoad();
        super.onDestroy();
    }

    private void cancelLoad() {
        if (loadTask != null) {
            // With false the database query is not interrupted; cancel only makes AsyncTask skip
            // onPostExecute, which is why the dialog is dismissed here rather than by the task.
            loadTask.cancel(false);
            if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing())
                loadTask.progressDialog.dismiss();
        }
    }

    private void setupActionBar() {
        Toolbar xoolToolbar = findViewById(R.id.toolbar_view_arrivals);
        setSupportActionBar(xoolToolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setCustomView(R.layout.layout_view_arrival_title_bar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // The search view lives in the custom title bar, so it can only be looked up after
        // setCustomView has inflated that layout.
        ImgSearchArrivalId = (SearchView) getSupportActionBar().getCustomView().findViewById(R.id.search_arrival_id);

        title_bar_btn_back = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.title_bar_btn_back);
        title_bar_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back starts MenuActivity explicitly and then finishes, instead of only leaving
                // this screen.
                Intent ai = new Intent(ViewArrivalsActivity.this, MenuActivity.class);
                startActivity(ai);
                finish();
            }
        });
        getSupportActionBar().setIcon(R.drawable.ic_launcher);

        ImgSearchArrivalId.setSelected(false);
        ImgSearchArrivalId.setMaxWidth(android.R.attr.width);
        ImgSearchArrivalId.setIconified(true);

        // Only the keyboard is asked for capitals; the query text is passed on as typed.
        ImgSearchArrivalId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);

        ImgSearchArrivalId.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering happens only on submit; returning false leaves the search view's own
                // submit handling in place.
                loadData(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not reload; only clearing the text does, so deleting the last
                // character of a query reloads with an empty query.
                if (TextUtils.isEmpty(newText)) {
                    loadData(new String());
                }
                return false;
            }
        });
        ImgSearchArrivalId.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search view also reloads with an empty query, so the filter goes
                // away along with the field.
                loadData(new String());
                return false;
            }
        });

        ImgSearchArrivalId.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
    }

    public void initUI() {
        pager = (ViewPager) findViewById(R.id.layout_view_arrival_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.layout_view_arrival_page_indicator);
    }


    private class LoadDataTask extends AsyncTask<String, Void, ArrayList<ModelArrival>> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Create a new progress dialog
            progressDialog = new ProgressDialog(ViewArrivalsActivity.this);

            // Not cancelable, so the user waits until the load finishes or cancelLoad dismisses
            // it.
            progressDialog.setCancelable(false);
            // Set progress dialog message
            progressDialog.setMessage("Loading data...");

            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<ModelArrival> arrivals) {
            super.onPostExecute(arrivals);
            // Runs on the main thread, so the pager can be touched here; a cancelled task never
            // reaches this point.
            setAdapter(arrivals);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        protected ArrayList<ModelArrival> doInBackground(String... params) {
            // Runs on a pool thread; params[0] is the single query passed by loadData.
            return  getAdapterData(params[0]);
        }
    }

    private void loadData(String query) {

        // A load still running is cancelled, so an older result cannot replace a newer one.
        cancelLoad();
        loadTask = new LoadDataTask();
        // The parallel pool lets a new query start without waiting for a cancelled one still
        // reading the database, which the default serial executor would make it do.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
    }

    private ArrayList<ModelArrival> getAdapterData(String farmTactId) {
        // The search query is passed through as the id to look up arrivals by.
        ArrayList<ModelArrival> list = DatabaseUtils.getArrivalsList(ViewArrivalsActivity.this, farmTactId);
        return list;
    }

    private void setAdapter(ArrayList<ModelArrival> arrivals) {
        // A new adapter per load, built on the support fragment manager, so the pages show only
        // the latest result.
        pagerAdapter = new ViewArrivalPagerAdapter(getSupportFragmentManager(), arrivals);
        pager.setAdapter(pagerAdapter);

        // The indicator is rebound because the adapter behind the pager has changed.
        pageIndicator.setViewPager(pager);
        // Every load returns to the first page, so the page open before a reload is not kept.
        pager.setCurrentItem(0);
    }
}
