/*
 * Lets a user enter an arrival by hand, save it to the local database and submit it to the server,
 * then move on to QR or bulk assaying. onCreate reads a serialized ModelArrival and a mode string
 * from the intent, binds the views and fills the spinners from database lookups and preferences;
 * dispatchView and setUpData then adjust the mode and copy the record's values into the views.
 * Save and submit both run isValid and then performSave, which writes the view values back into
 * the same modelArrival. Submit also starts BasicArrivalCreationTask, and on a login or
 * server-down error goes through RouteTask with a second task. The shared mMode string decides
 * which buttons show and whether submit is allowed, and every step reads or changes the one
 * modelArrival instance.
 */
package com.fenvivio.pc.wh.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.CenterAutoCompleteAdapter;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.file.FileManager;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelCommodity;
import com.fenvivio.pc.wh.models.ModelPCMaster;
import com.fenvivio.pc.wh.models.ModelWarehose;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.tasks.BasicArrivalCreationTask;
import com.fenvivio.pc.wh.tasks.RouteTask;
import com.fenvivio.pc.wh.utils.DecimalFilter;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import com.fenvivio.pc.wh.utils.Constants;

public class BasicArrivalCreationActivity extends AppCompatActivity {

    public EditText edtAgencyId;
    public EditText edtVehicleNo, edtRefNo, edtArrivalDate, edtDID;
    public TableRow layout_did;
    public EditText edtNoOfBags, edtQty;
    public Spinner spnCommodity, spinSeasonId, spnBagType, spnSourceType, spnWarehouse;
    ArrayList<String> commList, sourceList;
    /**
     * Placeholder kept at index 0 of every spinner list, and isValid treats position 0 as nothing
     * chosen. After Collections.sort it stays first against entries that begin with letters or
     * digits, because '-' sorts before them.
     */
    public String select = "-Select-";
    public Button cancel, save, submit, btnAssaying;
    private ScrollView layoutScrollView;
    public AutoCompleteTextView edtCenter;
    /**
     * Holds one of "mode_new", "mode_edit", "mode_dispatch" or "mode_view". handleIntent replaces
     * this default with the intent's "mode" extra, which is null when the extra is absent.
     */
    private String mMode = "mode_new";
    /**
     * modelArrival is the record shown and edited here, and every save writes into it in place;
     * mod ends up holding the dispatch row that dispatchView found for the arrival.
     */
    ModelArrival modelArrival, mod;
    ArrayList<ModelWarehose> mappedWarehouseList = new ArrayList<>();
    ArrayList<ModelArrival> modelDispatchArrivalArrayList = new ArrayList<>();
    ArrayList<ModelPCMaster> center;
    private FileManager fileManager;
    /**
     * Time of the last accepted save or submit tap. Both handlers share it, so a submit tapped
     * right after a save is also ignored.
     */
    private long mLastClickTime = 0;
    ArrayAdapter<String> adapterSourceType;
    /**
     * Reset to zero at the start of each isValid call.
     */
    public double qty = 0.0, grossqty = 0.0;
    private AppPreferences preferences;
    /**
     * Set by performSave and read right after it by the save and submit handlers to decide whether
     * to continue.
     */
    private boolean saveFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_create_basic_arrival);

        fileManager = new FileManager(this);
        preferences = new AppPreferences(this);

        handleIntent(getIntent());
        initUI();
        initActionBar();
        dispatchView();
        setUpData(modelArrival);

    }

    private void initActionBar() {
        // setSupportActionBar must run before any getSupportActionBar call, including the subtitle
        // and title changes made later in setUpData.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_create_arrival_from_dispatch);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);

    }

    public void handleIntent(Intent intent) {
        // getExtras returns null for an intent without extras, and the next line would then throw,
        // so callers must always supply the "obj" extra.
        Bundle bundle = intent.getExtras();
        modelArrival = (ModelArrival) bundle.getSerializable("obj");
        // The default of null means an intent without "mode" leaves mMode null rather than
        // "mode_new".
        mMode = bundle.getString("mode", null);

        if (mMode != null && mMode.equalsIgnoreCase("mode_new")) {
        }

    }

    public void initUI() {
        layoutScrollView = (ScrollView) findViewById(R.id.layout_create_arrivals_against_dispatch_scroll_view);
        edtNoOfBags = (EditText) findViewById(R.id.edtNoOfBags);
        edtQty = (EditText) findViewById(R.id.edtQty);
        edtAgencyId = (EditText) findViewById(R.id.edt_agency_id);
        edtVehicleNo = (EditText) findViewById(R.id.edtVehiclaNo);
        edtRefNo = (EditText) findViewById(R.id.edtRefNo);
        edtArrivalDate = (EditText) findViewById(R.id.edtArrivalDate);
        edtDID = (EditText) findViewById(R.id.edtDID);
        spnWarehouse = (Spinner) findViewById(R.id.layout_create_arrival_agains_dispatch_spn_warehouse);
        edtCenter = (AutoCompleteTextView) findViewById(R.id.layout_create_arrival_against_dispach_edt_center);
        spinSeasonId = (Spinner) findViewById(R.id.spinSeasonId);
        spnBagType = (Spinner) findViewById(R.id.spnBagType);
        spnCommodity = (Spinner) findViewById(R.id.spnCommodity);
        spnSourceType = (Spinner) findViewById(R.id.spnSourceType);
        layout_did = (TableRow) findViewById(R.id.layout_did);
        // Hidden until setUpData finds a dispatch ID on the record.
        layout_did.setVisibility(View.GONE);
        cancel = (Button) findViewById(R.id.create_arrival_btn_cancel);
        save = (Button) findViewById(R.id.create_arrival_btn_save);
        submit = (Button) findViewById(R.id.create_arrival_btn_submit);
        btnAssaying = (Button) findViewById(R.id.create_arrival_btn_assaying);

        setOnClickListener();
        setFilter();
        setCenterAdapter();
        setWarehouseAdapter();
        setSourceTypeAdapter();
        // Starts with the commodities for an empty center code; setUpData and dispatchView reload
        // the list for the record's center once one is known.
        setCommodityAdapter("");
    }

    /**
     * Builds the commodity spinner as the placeholder plus the commodity names for a center,
     * sorted. A record without a dispatch ID gets the full list with its commodity preselected,
     * while a dispatch-linked record is limited to the placeholder and its own commodity, so the
     * value cannot be changed. Each selection fires onCommodityItemSelectedListener, which
     * rebuilds the season and bag type spinners.
     */
    private void setCommodityAdapter(String centerCode) {

        commList = new ArrayList<String>();
        commList.add(0, select);
        ArrayList<ModelCommodity> commodities = getCommodities(centerCode);
        if (commodities.size() > 0) {
            for (ModelCommodity commodity : commodities) {
                commList.add(commodity.getCommodity());
            }
        }
        Collections.sort(commList);
        spnCommodity.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, commList));

        // Requires modelArrival to be non-null; handleIntent must have loaded it.
        if (modelArrival.getCommodity() != null && TextUtils.isEmpty(modelArrival.getDispatchId())) {
            int pos = Utils.getIndex(modelArrival.getCommodity(), commList);
            spnCommodity.setSelection(pos);

        } else if (modelArrival.getCommodity() != null && !TextUtils.isEmpty(modelArrival.getDispatchId())) {
            // Rebuilds the list so that only the dispatched commodity can be picked, for example
            // ["-Select-", "RICE"], with "RICE" then selected at index 1.
            commList.clear();
            commList.add(0, select);
            commList.add(1, modelArrival.getCommodity());
            spnCommodity.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, commList));
            int pos = Utils.getIndex(modelArrival.getCommodity(), commList);
            spnCommodity.setSelection(pos);
        }
    }

    /**
     * Removes duplicate rows using a HashSet, so two rows count as duplicates only when
     * ModelCommodity's equals and hashCode treat them as equal. The set leaves the order
     * unspecified, which is why setCommodityAdapter sorts the names afterwards.
     */
    private ArrayList<ModelCommodity> getCommodities(String centerCode) {

        ArrayList<ModelCommodity> commodities = new ArrayList<>();

        commodities = DatabaseUtils.getCommodityDetalis(this, centerCode);
        HashSet<ModelCommodity> h = new HashSet<ModelCommodity>();
        h.addAll(commodities);
        commodities.clear();
        commodities.addAll(h);

        return commodities;


    }

    private void setCenterAdapter() {

        CenterAutoCompleteAdapter adapter = new CenterAutoCompleteAdapter(this, null);
        adapter.notifyDataSetChanged();
        edtCenter.setAdapter(adapter);
        // Suggestions appear after the first character is typed.
        edtCenter.setThreshold(1);
    }

    /**
     * The listener fields are instance initializers, so they already exist when onCreate reaches
     * this method.
     */
    private void setOnClickListener() {
        cancel.setOnClickListener(onCancelClickListener);
        save.setOnClickListener(onSaveClickListener);
        submit.setOnClickListener(onSubmitClickListener);
        btnAssaying.setOnClickListener(onAssyingClickListener);
        edtArrivalDate.setOnClickListener(onArrivalDateClickListener);
        spnCommodity.setOnItemSelectedListener(onCommodityItemSelectedListener);

    }

    private void setFilter() {

        DecimalFilter filter = new DecimalFilter();
        // The quantity filter is set to 3 digits, the same number of decimal places that isValid
        // keeps when it rounds with "#.###".
        filter.setDigits(3);
        edtQty.setFilters(new InputFilter[]{filter});
        // setFilters replaces any filters set in the layout, so the center, reference and vehicle
        // fields keep only upper-casing, applied as the user types.
        edtCenter.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtRefNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtVehicleNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    /**
     * Selects the record's warehouse by comparing its code with the text before the first '-' of
     * each entry. The index list matches the spinner one for one; for example the placeholder
     * "-Select-" splits to "" and "Select", so index 0 holds "".
     */
    private void setWarehouseAdapter() {
        ArrayList<String> warehouses = getWarehouseList();
        spnWarehouse.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, warehouses));
        if (modelArrival != null) {
            ArrayList<String> temp = new ArrayList<String>();
            for (int i = 0; i < warehouses.size(); i++) {
                String[] tem1 = warehouses.get(i).split("-");
                temp.add(tem1[0]);
            }
            int pos = Utils.getIndex(modelArrival.getWarehouseCode(), temp);
            spnWarehouse.setSelection(pos);
        } else {
            spnWarehouse.setSelection(0);
        }

    }

    private ArrayList<String> getWarehouseList() {

        // Also refreshes the mappedWarehouseList field as a side effect.
        mappedWarehouseList = DatabaseUtils.getMappedWarehouseList(this);
        ArrayList<String> warehouses = new ArrayList<>();
        warehouses.add(0, select);
        // Codes keep the database order and are not sorted, unlike the commodity, season and bag
        // lists.
        for (int i = 0; i < mappedWarehouseList.size(); i++) {
            warehouses.add(mappedWarehouseList.get(i).getWarehouseCode());
        }

        return warehouses;


    }

    /**
     * Offers only the source types whose preference flag is exactly "Y": with both flags the list
     * is placeholder, "Center", "Mill"; with one flag only that option sits at index 1. A stored
     * source type is mapped from its code ("ML" to "Mill", "MKT" to "Center") to the label shown.
     */
    private void setSourceTypeAdapter() {
        sourceList = new ArrayList<String>();
        sourceList.add(0, select);
        if (preferences.getSourceMKT() != null && preferences.getSourceMKT().equals("Y") && preferences.getSourceML() != null && preferences.getSourceML().equals("Y")) {
            sourceList.add(1, "Center");
            sourceList.add(2, "Mill");
        } else {
            if (preferences.getSourceMKT() != null && preferences.getSourceMKT().equals("Y")) {
                sourceList.add(1, "Center");
            }
            if (preferences.getSourceML() != null && preferences.getSourceML().equals("Y")) {
                sourceList.add(1, "Mill");
            }
        }

        adapterSourceType = new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, sourceList);
        spnSourceType.setAdapter(adapterSourceType);
        if (modelArrival.getStype() != null) {
            String stype = "";
            if (modelArrival.getStype().equalsIgnoreCase("ML")) {
                stype = "Mill";
            } else if (modelArrival.getStype().equalsIgnoreCase("MKT")) {
                stype = "Center";
            }
            // Any other stored code maps to "", which is not in the list, so getPosition returns
            // -1 for it.
            int selectedPos = adapterSourceType.getPosition(stype);
            spnSourceType.setSelection(selectedPos);
        } else {
            spnSourceType.setSelection(0);
        }

    }

    /**
     * When the record has an ID, loads its dispatch rows and uses the last one to decide the mode.
     * A dispatch ID on that row switches to "mode_dispatch" and takes the source type from the
     * dispatch record, and a synced row switches to "mode_view" and hides save and submit. Any
     * exception is logged and the view-mode locking below still runs.
     */
    public void dispatchView() {
        try {
            if (modelArrival.getAID() != null) {
                mod = new ModelArrival();
                modelDispatchArrivalArrayList = DatabaseUtils.getDID(BasicArrivalCreationActivity.this, modelArrival.getAID());
                if (modelDispatchArrivalArrayList != null && modelDispatchArrivalArrayList.size() > 0) {

                    // Each pass replaces mod, so after the loop it holds the last row returned.
                    for (int i = 0; i < modelDispatchArrivalArrayList.size(); i++) {
                        mod = modelDispatchArrivalArrayList.get(i);
                        mod.setDispatchId(modelDispatchArrivalArrayList.get(i).getDispatchId());
                        mod.setSynced(modelDispatchArrivalArrayList.get(i).isSynced());
                    }
                }
                if (mod.getDispatchId() != null && !TextUtils.isEmpty(mod.getDispatchId())) {
                    mMode = "mode_dispatch";
                    String stype = DatabaseUtils.getSourceType(BasicArrivalCreationActivity.this, mod.getDispatchId());
                    modelArrival.setStype(stype);
                }
                if (mod.isSynced()) {
                    mMode = "mode_view";
                    submit.setVisibility(View.INVISIBLE);
                    save.setVisibility(View.INVISIBLE);
                    edtArrivalDate.setEnabled(false);
                    edtRefNo.setEnabled(false);
                }
            }

        } catch (Exception e) {
            Logger.log(e);
        }
        // In view mode every input is disabled except the reference number, which stays editable
        // only when the record has none yet.
        if (mMode != null && mMode.equalsIgnoreCase("mode_view")) {
            edtDID.setEnabled(false);
            edtVehicleNo.setEnabled(false);
            edtCenter.setEnabled(false);
            edtQty.setEnabled(false);
            edtNoOfBags.setEnabled(false);
            spnWarehouse.setEnabled(false);
            spnSourceType.setEnabled(false);
            edtCenter.setEnabled(false);
            spnCommodity.setEnabled(false);
            if (modelArrival.getReferenceNo() != null && !TextUtils.isEmpty(modelArrival.getReferenceNo())) {
                edtRefNo.setEnabled(false);
            } else {
                edtRefNo.setEnabled(true);
            }
            spinSeasonId.setEnabled(false);
            spnBagType.setEnabled(false);
            // Reloads commodities for the stored center so the disabled spinner still shows the
            // record's commodity.
            setCommodityAdapter(modelArrival.getCenterCode());
        }


    }

    /**
     * Shows save and submit for new or edit mode and hides them in view mode. "mode_dispatch"
     * matches neither branch, so the buttons keep their current visibility. A null mMode throws
     * inside the try and is only logged.
     */
    public void handleViews() {
        try {
            if (mMode.equalsIgnoreCase("mode_new") || mMode.equalsIgnoreCase("mode_edit")) {
                submit.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);

            } else if (mMode.equalsIgnoreCase("mode_view")) {
                edtArrivalDate.setEnabled(false);
                submit.setVisibility(View.INVISIBLE);
                save.setVisibility(View.INVISIBLE);
                btnAssaying.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.log(e);
        }

    }

    /**
     * Copies a record's values into the views after handleViews has set the buttons. Net quantity
     * and bag count use -1 for "not entered", so -1 shows an empty field and 12.5 shows "12.5".
     * Any exception in the inner block is logged and skips the fields after it, and the subtitle
     * is then set again outside that block.
     */
    public void setUpData(ModelArrival arrival) {
        handleViews();
        if (arrival != null) {
            try {
                if (!TextUtils.isEmpty(arrival.getSampleCode())) {
                    String temp = String.format(getResources().getString(R.string.str_create_arrival_sub_title_sample_code), arrival.getSampleCode());
                    getSupportActionBar().setSubtitle(temp);
                }
                if (arrival.isSynced()) {
                    getSupportActionBar().setTitle("Created Arrivals");
                }
                // A dispatch ID made of a single space counts as none, so the row stays hidden.
                if (!TextUtils.isEmpty(arrival.getDispatchId()) && arrival.getDispatchId() != null && !arrival.getDispatchId().equalsIgnoreCase(" ")) {
                    layout_did.setVisibility(View.VISIBLE);
                    edtDID.setText(arrival.getDispatchId());
                }

                if (!TextUtils.isEmpty(arrival.getReferenceNo())) {
                    edtRefNo.setText(arrival.getReferenceNo());
                }
                if (!TextUtils.isEmpty(arrival.getVehicleNo())) {
                    edtVehicleNo.setText(arrival.getVehicleNo());
                }
                if (arrival.getNetQty() == -1) {
                    edtQty.setText("");
                } else {
                    edtQty.setText(String.valueOf(arrival.getNetQty()));
                }

                if (arrival.getNoOfBags() == -1) {
                    edtNoOfBags.setText("");
                } else {
                    edtNoOfBags.setText(String.valueOf(arrival.getNoOfBags()));
                }

                if (!TextUtils.isEmpty(arrival.getCenterCode())) {
                    edtCenter.setText(arrival.getCenterCode());
                    // Looks up the center by the part before the first '-' and takes the agency
                    // code from the first result. An empty result makes get(0) throw, and the
                    // outer catch then skips the arrival date.
                    ArrayList<ModelPCMaster> centers = DatabaseUtils.getAllCenterList(BasicArrivalCreationActivity.this, edtCenter.getText().toString().split("-")[0]);
                    edtAgencyId.setText(centers.get(0).getAgencyCode());
                    setCommodityAdapter(arrival.getCenterCode());
                }

                try {
                    if (arrival.getArrivalDate() != null && !TextUtils.isEmpty(arrival.getArrivalDate())) {
                        // performSave stores the date with " 00:00:00" appended, so keeping only
                        // the text before the first space shows just the day-month-year part.
                        String temp = arrival.getArrivalDate().split(" ")[0];
                        edtArrivalDate.setText(String.valueOf(temp));
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
            } catch (Exception e) {
                Logger.log(e);
            }

            // Also runs when the inner block threw, so the subtitle matches the sample code either
            // way; an empty code or a single space clears it.
            if (!TextUtils.isEmpty(arrival.getSampleCode()) && !arrival.getSampleCode().equals(" ")) {
                String temp = String.format(getResources().getString(R.string.str_create_arrival_sub_title_sample_code), arrival.getSampleCode());
                getSupportActionBar().setSubtitle(temp);
            } else {
                getSupportActionBar().setSubtitle(null);
            }
        } else {
            getSupportActionBar().setSubtitle(null);
        }


    }

    /**
     * Builds the season spinner from the rows for the selected commodity. The list is deduplicated
     * and sorted after every add, which gives the same result as doing it once: seasons "S2",
     * "S1", "S2" become ["-Select-", "S1", "S2"]. Which value is selected, and whether the list is
     * limited to the stored season, follows the same dispatch rule as the commodity spinner.
     */
    private void setSeasonTypeAdapter() {
        ArrayList<String> temp = new ArrayList<String>();
        ArrayList<ModelCommodity> commoditiesAssayingParames;
        temp.add(select);
        // The commodity spinner always has at least the placeholder, so getSelectedItem is not
        // null here; the placeholder is passed as the commodity name.
        commoditiesAssayingParames = getCommoditiesBagTypes(spnCommodity.getSelectedItem().toString().trim());
        temp.clear();
        temp.add(select);
        for (ModelCommodity m : commoditiesAssayingParames) {
            temp.add(m.getSeasonId());
            HashSet<String> h = new HashSet<String>();
            h.addAll(temp);
            temp.clear();
            temp.addAll(h);
            Collections.sort(temp);
        }

        // A record with no stored season starts on the placeholder.
        if (modelArrival.getSeasonID() == null) {
            spinSeasonId.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, temp));
            spinSeasonId.setSelection(0);

        } else if (modelArrival.getSeasonID() != null && TextUtils.isEmpty(modelArrival.getDispatchId())) {
            spinSeasonId.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, temp));
            int pos = Utils.getIndex(modelArrival.getSeasonID(), temp);
            spinSeasonId.setSelection(pos);

        } else if (modelArrival.getSeasonID() != null && !TextUtils.isEmpty(modelArrival.getDispatchId())) {
            temp.clear();
            temp.add(0, select);
            temp.add(1, modelArrival.getSeasonID());
            spinSeasonId.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, temp));
            int pos = Utils.getIndex(modelArrival.getSeasonID(), temp);
            spinSeasonId.setSelection(pos);
        }
    }

    /**
     * Builds the bag type spinner the same way as the season spinner, from the pack types of the
     * selected commodity's rows, with the same choice between the full list and the single stored
     * value.
     */
    private void setBagTypeAdapter() {

        ArrayList<ModelCommodity> commoditiesAssayingParamblies;
        commoditiesAssayingParamblies = getCommoditiesBagTypes(spnCommodity.getSelectedItem().toString().trim());

        ArrayList<String> temp = new ArrayList<String>();

        temp.add(select);
        temp.clear();
        temp.add(select);

        for (ModelCommodity t : commoditiesAssayingParamblies) {
            temp.add(t.getPackType());
            HashSet<String> h = new HashSet<String>();
            h.addAll(temp);
            temp.clear();
            temp.addAll(h);
            Collections.sort(temp);
        }

        if (modelArrival.getBagType() == null) {
            spnBagType.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, temp));
            spnBagType.setSelection(0);

        } else if (modelArrival.getBagType() != null && TextUtils.isEmpty(modelArrival.getDispatchId())) {
            spnBagType.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, temp));
            int pos = Utils.getIndex(modelArrival.getBagType(), temp);
            spnBagType.setSelection(pos);

        } else if (modelArrival.getBagType() != null && !TextUtils.isEmpty(modelArrival.getDispatchId())) {
            temp.clear();
            temp.add(0, select);
            // A stored bag type of a single space is shown as a second placeholder, giving
            // ["-Select-", "-Select-"].
            if (!modelArrival.getBagType().equalsIgnoreCase(" ")) {
                temp.add(1, modelArrival.getBagType());
            } else {
                temp.add(1, select);
            }
            spnBagType.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, temp));
            int pos = Utils.getIndex(modelArrival.getBagType(), temp);
            spnBagType.setSelection(pos);
        }
    }

    /**
     * Shared by the season and bag type spinners, which read the season ID and pack type from the
     * same rows.
     */
    private ArrayList<ModelCommodity> getCommoditiesBagTypes(String commodity) {
        return DatabaseUtils.getBagTypeByCommodity(this, commodity);
    }

    View.OnClickListener onArrivalDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog picker = new DatePickerDialog(BasicArrivalCreationActivity.this, R.style.DialogTheme,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Calendar months are 0-based, so one is added; picking day 7 of
                            // 0-based month 2 writes "7-3-" followed by the year, without zero
                            // padding.
                            edtArrivalDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                        }
                    }, year, month, day);
            picker.setTitle("Arrival Date");
            // Limits the picker to today or earlier, so a future arrival date cannot be picked.
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());
            picker.show();

        }
    };

    /**
     * Runs on every commodity selection, including the placeholder, so the season and bag type
     * lists always match the current commodity.
     */
    AdapterView.OnItemSelectedListener onCommodityItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            setSeasonTypeAdapter();
            setBagTypeAdapter();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    View.OnClickListener onCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Leaves without saving; changes not yet saved are lost.
            finish();
        }
    };

    View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Ignores a tap that comes less than 1000 ms after the last accepted save or submit
            // tap, for example a second tap 400 ms later.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // The success dialog appears only when performSave did not flag a failure, since
            // performSave shows its own error dialog.
            if (isValid()) {
                performSave();
                if (!saveFailed) {
                    DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, getResources().getString(R.string.str_create_arrival_label),
                            getResources().getString(R.string.str_create_arrival_save_successfull)).show();
                }
            }


        }
    };
    View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Submitting does nothing in view mode. The record is saved before the network call so
            // a local row exists, and performSave sets mMode to "mode_edit", so the submit can be
            // tried again after a failure.
            if ((mMode.equalsIgnoreCase("mode_new") || mMode.equalsIgnoreCase("mode_edit") || mMode.equalsIgnoreCase("mode_dispatch"))) {
                if (isValid()) {
                    performSave();
                    if (!saveFailed) {
                        excecuteCreateArrivalProcess();
                    }
                }
            }

        }
    };

    View.OnClickListener onAssyingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The assaying flow is decided in this order: a stored assaying type, then the QR
            // assaying status, then the bulk assaying status, then the warehouse commodity flags
            // (both must be true for QR), and finally a dialog asking the user.
            String assayingType = DatabaseUtils.getAssayingTypeForArrival(BasicArrivalCreationActivity.this, modelArrival.getAID());
            if (!TextUtils.isEmpty(assayingType) && assayingType.equals("QR")) {
                startQRAssaying();
            } else if (!TextUtils.isEmpty(assayingType) && assayingType.equals("BLK")) {
                startNormalAssaying();
            } else if (DatabaseUtils.getQRAssayingStatus(BasicArrivalCreationActivity.this, modelArrival.getAID())) {
                startQRAssaying();
            } else if (DatabaseUtils.getNormalAssayigStatus(BasicArrivalCreationActivity.this, modelArrival.getAID())) {
                startNormalAssaying();
            } else if (Utils.convStringToBoolean(DatabaseUtils.getIsWHCommodityFlag(BasicArrivalCreationActivity.this, preferences.getWarehouseID(), modelArrival.getCommodity(), "_keyIsAssayingReq")) && Utils.convStringToBoolean(DatabaseUtils.getIsWHCommodityFlag(BasicArrivalCreationActivity.this, preferences.getWarehouseID(), modelArrival.getCommodity(), "_keyIsbagScan"))) {
                startQRAssaying();
            } else {
                // Confirming picks QR assaying and any other answer picks bulk assaying; both
                // paths close this screen.
                DialogUtils.getAssayingSelectionTypeDialog(BasicArrivalCreationActivity.this, new AlertDialogListener() {
                    @Override
                    public void onConfirmed(boolean isConfirmed) {
                        if (isConfirmed) {
                            startQRAssaying();
                        } else {
                            startNormalAssaying();
                        }
                    }
                }).show();
            }

        }
    };

    /**
     * Runs the checks in a fixed order, and the first failure shows its dialog and returns false.
     * Quantity text that does not parse stays 0 and is rejected. Rounding with "#.###" in
     * Locale.US keeps '.' as the decimal point so Double.valueOf can read it: "12.3456" becomes
     * 12.346, and "0.0004" becomes 0 and is rejected.
     */
    private boolean isValid() {
        qty = 0.0;
        grossqty = 0.0;
        double enteredQty = 0.0;
        double finalquanity = 0.0;
        DecimalFormat decimalformat = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));

        try {
            enteredQty = Double.parseDouble(edtQty.getText().toString());
        } catch (NumberFormatException nfe) {
        }
        try {
            finalquanity = Double.valueOf(decimalformat.format(enteredQty));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // set once a check has failed and its error dialog is about to be shown
        boolean checkFailed = false;
        try {
            // The center list is fetched only for a non-empty code. The check below tests the
            // code's emptiness first, so a list left over from an earlier call is never used for
            // an empty code.
            if (!getCenterCode().isEmpty()) {
                center = DatabaseUtils.getAllCenterList(BasicArrivalCreationActivity.this, getCenterCode());
            }

            String temp = getResources().getString(R.string.str_create_arrival_label);
            // Commodity and season are written into the record before any check, so even a
            // rejected attempt changes them on modelArrival.
            modelArrival.setCommodity(spnCommodity.getSelectedItem().toString());
            modelArrival.setSeasonID(spinSeasonId.getSelectedItem().toString());

            if (spnWarehouse.getSelectedItemPosition() == 0) {
                checkFailed = true;
                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, temp, getResources().getString(R.string.err_msg_warehouse)).show();
                return false;
            } else if (spnSourceType.getSelectedItemPosition() == 0) {
                checkFailed = true;
                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, temp, getResources().getString(R.string.err_msg_source_type)).show();
                return false;
            } else if (TextUtils.isEmpty(edtCenter.getText().toString())) {
                checkFailed = true;
                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, temp, getResources().getString(R.string.err_msg_center)).show();
                return false;
            } else if (getCenterCode().isEmpty() || center == null || center.isEmpty()) {
                checkFailed = true;
                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, temp, getResources().getString(R.string.err_mag_wrong_center)).show();
                return false;
            } else if (spnCommodity.getSelectedItemPosition() == 0) {
                checkFailed = true;
                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, temp, getResources().getString(R.string.err_msg_commodity)).show();
                return false;
            } else if (TextUtils.isEmpty(edtNoOfBags.getText().toString()) || edtNoOfBags.getText().toString().equals("0")) {
                checkFailed = true;
                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, temp, getResources().getString(R.string.err_msg_no_of_bags)).show();
                return false;
            } else if (spinSeasonId.getSelectedItem().toString().equals("-Select-")) {
                checkFailed = true;
                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, temp, getResources().getString(R.string.err_msg_season_id)).show();
                return false;
            } else if (TextUtils.isEmpty(edtQty.getText().toString()) || finalquanity == 0.0) {
                checkFailed = true;
                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, temp, getResources().getString(R.string.err_msg_qty)).show();
                return false;
            } else if (TextUtils.isEmpty(edtQty.getText().toString())) {
                checkFailed = true;
                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, temp, getResources().getString(R.string.err_msg_qty)).show();
                return false;
            } else if (TextUtils.isEmpty(edtVehicleNo.getText().toString())) {
                checkFailed = true;
                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, temp, getResources().getString(R.string.err_msg_vehicle_no)).show();
                return false;
            } else if (TextUtils.isEmpty(edtArrivalDate.getText().toString())) {
                checkFailed = true;
                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, temp, getResources().getString(R.string.err_msg_arrival_date)).show();
                return false;
            }

            // When the preference requires a sample, an arrival without a sample code is rejected
            // even if every field passed.
            if (preferences.getIsArrivalSampleRequired() && TextUtils.isEmpty(modelArrival.getSampleCode())) {
                DialogUtils.getSimpleDialog(this, "Submit Arrival", "Sample code missing while submitting arrival record.").show();
                return false;
            }

            return true;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // a missing resource during the checks themselves does not block the arrival
            return !checkFailed;
        }
    }

    /**
     * Copies the view values into modelArrival, stores it with insertOrUpdateArrivalDetails and
     * marks its flow type as "QR". Any exception, for example a NumberFormatException from bag or
     * quantity text, sets saveFailed and shows an error dialog instead.
     */
    private void performSave() {
        saveFailed = false;
        try {

            // An ID is generated only once, so later saves of the same record update the row with
            // the same ID.
            if (TextUtils.isEmpty(modelArrival.getAID())) {
                modelArrival.setAID(Utils.generateArrivalId(this));
            }
            modelArrival.setCenterCode(getCenterCode());
            modelArrival.setCommodity(spnCommodity.getSelectedItem().toString());
            modelArrival.setNoOfBags(Integer.parseInt(edtNoOfBags.getText().toString()));
            modelArrival.setSeasonID(spinSeasonId.getSelectedItem().toString());
            modelArrival.setBagType(spnBagType.getSelectedItem().toString());
            modelArrival.setNetQty(Double.parseDouble(edtQty.getText().toString()));
            modelArrival.setVehicleNo(edtVehicleNo.getText().toString());
            // Status and synced are set only while the status is null, so saving again keeps a
            // status set earlier, such as "PENDING".
            if (modelArrival.getStatus() == null) {
                modelArrival.setSynced(false);
            }
            modelArrival.setInstanceId(preferences.getInstanceID());
            // A dispatch ID already on the record is kept when the field is empty.
            if (!TextUtils.isEmpty(edtDID.getText().toString())) {
                modelArrival.setDispatchId(edtDID.getText().toString());
            }
            if (modelArrival.getStatus() == null) {
                modelArrival.setStatus("SAVED");
            }
            modelArrival.setWarehouseCode(spnWarehouse.getSelectedItem().toString());
            // Maps the label back to its stored code; the placeholder leaves the existing code
            // unchanged.
            if (spnSourceType.getSelectedItem().toString().equals("Center")) {
                modelArrival.setStype("MKT");
            }
            if (spnSourceType.getSelectedItem().toString().equals("Mill")) {
                modelArrival.setStype("ML");
            }
            if (edtArrivalDate != null && !TextUtils.isEmpty(edtArrivalDate.getText().toString())) {
                modelArrival.setArrivalDate(edtArrivalDate.getText().toString() + " " + "00:00:00");
            }
            if (!TextUtils.isEmpty(edtRefNo.getText().toString())) {
                modelArrival.setReferenceNo(edtRefNo.getText().toString());
            }
            // The created date is set only while the mode is "mode_new"; the switch to "mode_edit"
            // below means it is set on the first save only.
            if (mMode.equalsIgnoreCase("mode_new")) {
                modelArrival.setCreatedDate(Utils.getDate());
                modelArrival.setSDATE(Utils.getSQLiteDate(Utils.getDate()));
            }
            // For a dispatch-linked record, the source type from the dispatch record replaces the
            // one chosen in the spinner.
            if (modelArrival.getDispatchId() != null) {
                String stype = DatabaseUtils.getSourceType(BasicArrivalCreationActivity.this, modelArrival.getDispatchId());
                modelArrival.setStype(stype);
            }
            // After any save the record exists locally, so later saves and submits run as edits.
            mMode = "mode_edit";
            DatabaseUtils.insertOrUpdateArrivalDetails(this, modelArrival);
            DatabaseUtils.updateFlowTypeForArrival(BasicArrivalCreationActivity.this, modelArrival.getAID(), "QR");


        } catch (Exception e) {
            saveFailed = true;
            Logger.log(e);
            DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, getResources().getString(R.string.str_create_arrival_label), "Problem while saving arrival.").show();
        }
    }

    /**
     * Returns the trimmed center text up to its first '-', so "C012-TOWN" gives "C012" and "-TOWN"
     * gives "". Empty text stays empty.
     */
    private String getCenterCode() {

        String centerCode = edtCenter.getText().toString().trim();

        if (!TextUtils.isEmpty(centerCode)) {
            centerCode = centerCode.split("-")[0];
        }

        return centerCode;
    }

    /**
     * Submits the saved record on the thread pool executor, with a progress dialog that cannot be
     * cancelled. Only a response carrying TC_BASIC_ARRIVAL_CREATION counts as success: the record
     * becomes "PENDING" and synced, the mode becomes view and the assaying button appears. A login
     * or server-down error resets the socket and retries through
     * excecuteCreateArrivalRouteProcess.
     */
    public void excecuteCreateArrivalProcess() {

        BasicArrivalCreationTask task = new BasicArrivalCreationTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;
            private boolean m_ConnectionErr = false;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(BasicArrivalCreationActivity.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }


            @Override
            public void onProgress(int current, int total) {
            }

            @Override
            public void onComplete(Object object) {

                if (!m_ConnectionErr) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (object != null) {
                        ModelArrival arrival = (ModelArrival) object;
                        // A non-null result with any other transaction code dismisses the dialog
                        // and changes nothing.
                        if (arrival.getTransCode() == Constants.API.TC_BASIC_ARRIVAL_CREATION) {
                            DatabaseUtils.updateFlowTypeForArrival(BasicArrivalCreationActivity.this, modelArrival.getAID(), "QR");

                            modelArrival.setStatus("PENDING");
                            modelArrival.setSynced(true);
                            mMode = "mode_view";
                            try {
                                DatabaseUtils.updateStatusForArrivalDetails(BasicArrivalCreationActivity.this, modelArrival.getAID(),
                                        true, modelArrival);
                                String Title = getResources().getString(R.string.str_create_arrival_label);
                                String Message = getResources().getString(R.string.str_create_arrival_success);
                                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, Title, Message + "With ID: " + modelArrival.getAID()).show();
                                // handleViews hides save and submit now that mMode is "mode_view".
                                handleViews();
                                btnAssaying.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                Logger.log(e.getMessage());
                            }

                        }
                    }

                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {
                    NetworkUtils.resetBusinessSocket();
                    excecuteCreateArrivalRouteProcess();
                } else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {
                    // Retry resubmits directly, and only when a network is available.
                    DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, message, "Retry", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isConfirmed) {
                            if (isConfirmed) {
                                if (Utils.isNetworkAvailable(BasicArrivalCreationActivity.this)) {
                                    excecuteCreateArrivalProcess();
                                } else {
                                    DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, R.string.str_err_network_issue_en).show();
                                }
                            }
                        }
                    }).show();
                } else {
                    // An error without a message shows nothing after the progress dialog closes.
                    if (!TextUtils.isEmpty(message)) {
                        DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, message, new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean isConfirmed) {

                                // for these rejections the local arrival is dropped and the user returns to the menu
                                if (errorCode == Constants.ErrorCode.ERR_) {
                                    // The user is sent to the menu only when the delete reports
                                    // exactly one row removed.
                                    if (DatabaseUtils.deleteArrivalDetails(BasicArrivalCreationActivity.this, modelArrival.getAID()) == 1) {
                                        Intent i = new Intent(BasicArrivalCreationActivity.this, MenuActivity.class);
                                        startActivity(i);
                                    }
                                } else if (errorCode == Constants.ErrorCode.ERR_1) {
                                    if (DatabaseUtils.deleteArrivalDetails(BasicArrivalCreationActivity.this, modelArrival.getAID()) == 1) {
                                        Intent i = new Intent(BasicArrivalCreationActivity.this, MenuActivity.class);
                                        startActivity(i);
                                    }
                                } else if (errorCode == Constants.API.TC_DUPLICATE_ARRIVAL) {
                                    if (DatabaseUtils.deleteArrivalDetails(BasicArrivalCreationActivity.this, modelArrival.getAID()) == 1) {
                                        Intent i = new Intent(BasicArrivalCreationActivity.this, MenuActivity.class);
                                        startActivity(i);
                                    }
                                } else if (errorCode == Constants.ErrorCode.ERR_3) {
                                    if (DatabaseUtils.deleteArrivalDetails(BasicArrivalCreationActivity.this, modelArrival.getAID()) == 1) {
                                        Intent i = new Intent(BasicArrivalCreationActivity.this, MenuActivity.class);
                                        startActivity(i);


                                    }
                                }
                            }
                        }).show();
                    }
                }
            }
        }, modelArrival);
        // The record is passed both to the task's constructor and as the execute argument.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, modelArrival);

    }

    /**
     * Builds a second creation task with its own callback but does not start it; it is handed to
     * RouteTask, which runs on the serial executor. The RouteTask callback reacts only to errors,
     * by showing their message.
     */
    public void excecuteCreateArrivalRouteProcess() {

        final BasicArrivalCreationTask task = new BasicArrivalCreationTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;
            private boolean m_ConnectionErr = false;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(BasicArrivalCreationActivity.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }


            @Override
            public void onProgress(int current, int total) {
            }

            @Override
            public void onComplete(Object object) {

                if (!m_ConnectionErr) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (object != null) {
                        ModelArrival arrival = (ModelArrival) object;
                        // Unlike the first submit path, the flow type is updated for any non-null
                        // result, before the transaction code is checked.
                        DatabaseUtils.updateFlowTypeForArrival(BasicArrivalCreationActivity.this, modelArrival.getAID(), "QR");

                        if (arrival.getTransCode() == Constants.API.TC_BASIC_ARRIVAL_CREATION) {
                            modelArrival.setStatus("PENDING");
                            modelArrival.setSynced(true);
                            mMode = "mode_view";
                            try {
                                DatabaseUtils.updateStatusForArrivalDetails(BasicArrivalCreationActivity.this, modelArrival.getAID(),
                                        true, modelArrival);
                                String Title = getResources().getString(R.string.str_create_arrival_label);
                                String Message = getResources().getString(R.string.str_create_arrival_success);
                                DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, Title, Message + "With ID: " + modelArrival.getAID()).show();
                                handleViews();
                                btnAssaying.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                Logger.log(e.getMessage());
                            }

                        }
                    }

                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Here these codes only reset the socket and show the failure. They do not start
                // another route lookup, so a failing route does not loop.
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {
                    NetworkUtils.resetBusinessSocket();
                    DialogUtils.getErrorDialog(BasicArrivalCreationActivity.this, message).show();
                } else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {
                    DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, message, "Retry", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isConfirmed) {
                            if (isConfirmed) {
                                if (Utils.isNetworkAvailable(BasicArrivalCreationActivity.this)) {
                                    // Retry here goes back to the plain submit, not to another
                                    // route lookup.
                                    excecuteCreateArrivalProcess();
                                } else {
                                    DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, R.string.str_err_network_issue_en).show();
                                }
                            }
                        }
                    }).show();
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, message).show();
                    }
                }
            }
        }, modelArrival);


        RouteTask routeTask = new RouteTask(this, null, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int current, int total) {

            }

            @Override
            public void onComplete(Object object) {

            }

            @Override
            public void onError(int errorCode, String message) {
                if (!TextUtils.isEmpty(message)) {
                    DialogUtils.getSimpleDialog(BasicArrivalCreationActivity.this, message).show();
                }
            }
        }, task, modelArrival);
        routeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


    }


    /**
     * Opens bulk assaying for this arrival, in view mode when bulk assaying is already recorded
     * and in new mode otherwise, and tags it with SCAN_MODE "BLK". finish() closes this screen, so
     * Back does not return to the arrival form.
     */
    private void startNormalAssaying() {

        Intent normalAssayingIntent = new Intent(getApplicationContext(),
                NormalAssayingActivity.class);
        normalAssayingIntent.putExtra("obj",
                modelArrival);
        if (DatabaseUtils.getNormalAssayigStatus(this, modelArrival.getAID())) {
            mMode = "mode_view";
        } else {
            mMode = "mode_new";
        }
        normalAssayingIntent.putExtra("mode", mMode);
        normalAssayingIntent.putExtra("SCAN_MODE", "BLK");
        startActivity(normalAssayingIntent);
        finish();
    }

    /**
     * Same as startNormalAssaying but for QR assaying: the mode comes from the QR assaying status,
     * SCAN_MODE is "QR" and this screen is closed as well.
     */
    private void startQRAssaying() {

        Intent baseAssayingIntent = new Intent(getApplicationContext(),
                QRAssayingActivity.class);
        baseAssayingIntent.putExtra("obj",
                modelArrival);
        if (DatabaseUtils.getQRAssayingStatus(this, modelArrival.getAID())) {
            mMode = "mode_view";
        } else {
            mMode = "mode_new";
        }
        baseAssayingIntent.putExtra("mode", mMode);
        baseAssayingIntent.putExtra("SCAN_MODE", "QR");
        startActivity(baseAssayingIntent);
        finish();
    }

}
