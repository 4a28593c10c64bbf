/*
 * Lets the user pick a warehouse, commodity and season from locally stored lists, then looks up
 * pending arrivals for that combination in the local database and hands any matches to
 * PendingArrivalsListActivity. The three spinners keep the selected*Position fields up to date,
 * and executeSearch uses those fields as indexes into warehouseList, commodityList and seasonList.
 * Choosing a warehouse reloads commodityList for that warehouse. A second path sends the selection
 * to the server through FetchArrivalTask and, on a matching reply, refreshes the in-page list,
 * whose rows open BasicArrivalCreationActivity. onCreate must bind the views before the spinners
 * and the list adapter are wired to them.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.ViewArrivalsListAdapter;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelWarehose;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.tasks.FetchArrivalTask;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;
import com.fenvivio.pc.wh.utils.Constants;

public class FetchArrivalsActivity extends AppCompatActivity {

    private Spinner spWarehouse;
    private Spinner spCommodity;
    private Spinner spSeason;
    private Button btnSearch;
    private ListView listView;
    private LinearLayout llList;
    private TextView tvNoData;

    /**
     * Holds the rows of the in-page list and is also read by its click handler. executeSearch
     * replaces this field with a new query result rather than filling the existing list object.
     */
    private ArrayList<ModelArrival> arrivalList = new ArrayList<>();
    /**
     * Runs parallel to the warehouse spinner: spinner position i shows the name of element i here,
     * so a selected position maps straight to a warehouse code.
     */
    private ArrayList<ModelWarehose> warehouseList = new ArrayList<>();
    private ArrayList<String> commodityList = new ArrayList<>();
    private ArrayList<String> seasonList = new ArrayList<>();
    private ViewArrivalsListAdapter adapter;
    /**
     * The three positions start at 0, matching the setSelection(0) calls, and only the spinner
     * listeners update them. executeSearch checks each one against its list size before indexing.
     */
    private int selectedSeasonPosition = 0;
    private int selectedCommodityPosition = 0;
    private int selectedWareHousePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_arrivals);
        setupActionBar();
        // initUI must run before setSpinnerAdapter and setAdapter, because both use the views it
        // looks up.
        initUI();
        setSpinnerAdapter();
        setAdapter();
        setOnClickListener();
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
    }

    private void setOnClickListener() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeSearch();
            }
        });
    }

    private void executeSearch() {
        // Guards against empty lists and stale positions. With no warehouses stored, the size is
        // 0, so position 0 fails the check and only the toast is shown. It also catches a
        // commodity position not yet updated after the commodity list was swapped for a shorter
        // one, before get() could throw.
        if (selectedWareHousePosition >= warehouseList.size()
                || selectedCommodityPosition >= commodityList.size()
                || selectedSeasonPosition >= seasonList.size()) {
            Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
            return;
        }
        // The query runs on the UI thread against the local database and filters by the warehouse
        // code, not the display name shown in the spinner.
        arrivalList = DatabaseUtils.getPendingArrivalsList(getApplicationContext(),
                warehouseList.get(selectedWareHousePosition).getWarehouseCode(),
                commodityList.get(selectedCommodityPosition),
                seasonList.get(selectedSeasonPosition));
        // An empty result only shows a toast, and the user stays on the selection screen to change
        // the filters.
        if(arrivalList.size() == 0){
          Toast.makeText(getApplicationContext(),"No Data Found", Toast.LENGTH_SHORT).show();
        }else{
        Intent intProcess = new Intent(getApplicationContext(),PendingArrivalsListActivity.class);
        // The list goes through the Serializable overload of putExtra, so every ModelArrival in it
        // must itself be serializable when the intent is delivered.
        intProcess.putExtra("ARRIVAL_LIST",arrivalList);
        startActivity(intProcess);
        }
    }

    /**
     * Builds a request model from the display strings currently selected in the three spinners and
     * runs FetchArrivalTask on the shared thread pool. The callback below drives the progress
     * dialog, the list refresh and the retry paths.
     */
    private void callAPISearch() {
        ModelArrival modelArrival = new ModelArrival();
        modelArrival.setWarehouseCode(spWarehouse.getSelectedItem().toString());
        modelArrival.setCommodity(spCommodity.getSelectedItem().toString());
        modelArrival.setSeasonID(spSeason.getSelectedItem().toString());
        FetchArrivalTask task = new FetchArrivalTask(this, new RequestCallback() {
            ProgressDialog pDialog;
            boolean m_ConnectionErr = false;
            @Override
            public void onStart() {
                // The dialog cannot be cancelled, so it stays on screen until onComplete or
                // onError dismisses it.
                pDialog = new ProgressDialog(FetchArrivalsActivity.this);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();

            }

            @Override
            public void onComplete(Object response) {
                if(!m_ConnectionErr){
                    if(pDialog != null && pDialog.isShowing()){
                        pDialog.dismiss();
                }
                    if(response != null){
                        ModelArrival modelArrival = (ModelArrival) response;
                        // Only a reply carrying the create-arrival transaction code triggers a
                        // refresh, and updateListAdapter redraws from arrivalList rather than from
                        // the response. Any other non-null reply is dropped without feedback.
                        if(modelArrival.getTransCode() == Constants.API.TC_CREATE_ARRIVAL){
                            updateListAdapter();
                        }
                    }
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if(pDialog != null && pDialog.isShowing()){
                    pDialog.dismiss();
                }
                // For a logged-out or server-down error, the business socket is reset and the same
                // search is sent again at once, without asking the user.
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN
                        || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {
                    {
                        NetworkUtils.resetBusinessSocket();
                        callAPISearch();
                    }
                } else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {
                    // A malformed reply offers Retry. The request is resent only if the device has
                    // a network when the user confirms; otherwise a network-issue dialog is shown
                    // instead.
                    DialogUtils.getSimpleDialog(FetchArrivalsActivity.this, errorMessage, "Retry",
                            new AlertDialogListener() {
                                @Override
                                public void onConfirmed(boolean success) {
                                    if (success) {
                                        if (Utils.isNetworkAvailable(FetchArrivalsActivity.this)) {
                                            callAPISearch();
                                        } else {
                                            DialogUtils.getSimpleDialog(FetchArrivalsActivity.this,
                                                    R.string.str_err_network_issue_en).show();
                                        }
                                    }
                                }
                            }).show();

                } else if (!TextUtils.isEmpty(errorMessage)) {
                    // Any other error is shown only when it carries text, so an empty message ends
                    // the request silently.
                    DialogUtils.getSimpleDialog(FetchArrivalsActivity.this, errorMessage).show();
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }
        }, modelArrival);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, modelArrival);
    }

    /**
     * Reveals the container that initUI hid, then switches between the no-data text and the list.
     * For example, an empty arrivalList makes tvNoData VISIBLE and listView GONE.
     */
    private void updateListAdapter() {
        llList.setVisibility(View.VISIBLE);
        if (arrivalList.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // The adapter is handed the current arrivalList because executeSearch may have replaced
        // the list object the adapter was built with.
        adapter.updateData(arrivalList);
        adapter.notifyDataSetChanged();
    }

    private void setAdapter() {
        adapter = new ViewArrivalsListAdapter(FetchArrivalsActivity.this, arrivalList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes arrivalList directly, so the adapter's rows must stay
                // in the same order as this field.
                ModelArrival model = arrivalList.get(position);
                Intent intent = new Intent(FetchArrivalsActivity.this, BasicArrivalCreationActivity.class);
                intent.putExtra("mode", "mode_view");
                intent.putExtra("obj", model);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the warehouse and season spinners from the local database and chains the commodity
     * spinner to the chosen warehouse. Each listener records its spinner's position for
     * executeSearch.
     */
    private void setSpinnerAdapter() {
        warehouseList = DatabaseUtils.getWarehouseList(getApplicationContext());
        ArrayList<String> spinnerArray = new ArrayList<String>();
        for (int i = 0; i < warehouseList.size(); i++) {
            spinnerArray.add(warehouseList.get(i).getWarehouseName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, spinnerArray);
        spWarehouse.setAdapter(adapter);
        spWarehouse.setSelection(0);
        spWarehouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also reports its initial selection once laid out, so the first call here
                // fills the commodities for warehouse 0. Each later pick reloads the commodities
                // for the chosen warehouse code and resets the commodity spinner to its first
                // entry.
                commodityList = DatabaseUtils.getCommodityList(getApplicationContext(),
                        warehouseList.get(position).getWarehouseCode());
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(FetchArrivalsActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, commodityList);
                spCommodity.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                spCommodity.setSelection(0);
                selectedWareHousePosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spCommodity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is kept; executeSearch reads the commodity string from
                // commodityList at search time.
                selectedCommodityPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


            // Seasons are loaded once and do not depend on the chosen warehouse or commodity.
            seasonList = DatabaseUtils.getSeasonList(getApplicationContext());
            ArrayAdapter<String> seasonAdapter = new ArrayAdapter<String>(FetchArrivalsActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, seasonList);
            spSeason.setAdapter(seasonAdapter);
            spSeason.setSelection(0);
            spSeason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedSeasonPosition = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

    }

    private void initUI() {
        spWarehouse = (Spinner) findViewById(R.id.spWarehouse);
        spCommodity = (Spinner) findViewById(R.id.spCommodity);
        spSeason = (Spinner) findViewById(R.id.spSeason);
        listView = (ListView) findViewById(R.id.listView);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        llList = (LinearLayout) findViewById(R.id.llList);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        // Stays hidden until updateListAdapter runs, so a fresh screen shows only the selectors
        // and the search button.
        llList.setVisibility(View.GONE);


    }
}
