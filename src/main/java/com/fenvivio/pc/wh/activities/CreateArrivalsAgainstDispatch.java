/*
 * Builds, saves and submits the arrival held in modelArrival. handleIntent creates or loads the
 * arrival and its rejection rows before initUI builds the adapters, and setUpData fills the form
 * from it. Save and Submit both run isValid and then performSave, which copies the form into the
 * model and writes the model and its rejection rows locally. Submit then chains CreateArrivalTask,
 * ArrivalRejectionTask and UploadImagesTask, each started from the previous one's success.
 * Location updates keep mLastLocation current for tagging photos, and mMode, which changes from
 * mode_new to mode_edit on the first save and to mode_view after a successful submit, decides
 * which controls are enabled.
 */
package com.fenvivio.pc.wh.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.CenterAutoCompleteAdapter;
import com.fenvivio.pc.wh.adapter.RejectionNormalAdapter;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RejectReceiptDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.file.FileManager;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelCommodity;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.models.ModelPCMaster;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.models.ModelWarehose;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.tasks.ArrivalRejectionTask;
import com.fenvivio.pc.wh.tasks.CreateArrivalTask;
import com.fenvivio.pc.wh.tasks.RouteTask;
import com.fenvivio.pc.wh.tasks.UploadImagesTask;
import com.fenvivio.pc.wh.utils.DecimalFilter;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import com.fenvivio.pc.wh.utils.Constants;

/**
 * Screen for creating one arrival with its accepted and rejected parts, its rejection rows and its
 * geo-tagged "AR" photos. Started with "mode" = "mode_new" (from the menu without "obj", or a
 * saved arrival from View Arrivals as "obj"), "mode_dispatch" (a ModelArrival prefilled from a
 * dispatch as "obj") or "mode_view" (a submitted arrival as "obj", read-only). Submit sends the
 * arrival (9063), then its saved rejection rows (9064), then uploads its unsynced photos.
 */
public class CreateArrivalsAgainstDispatch extends AppCompatActivity implements RejectionNormalAdapter.OnDeleteClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Read by DialogUtils.rejectReceipt from a fresh instance, hence static. True while the screen
     * shows a submitted arrival, so its rejection rows open read-only; false again once it is gone.
     */
    public static boolean isReject = false;

    /**
     * Request codes that onActivityResult uses to tell the camera result from the scanner result.
     */
    private final int REQUEST_CAPTURE_IMAGE = 5364;
    private final int REQUEST_SCAN_SAMPLE = 34347;

    public EditText edtAgencyId;
    public EditText edtVehicleNo, edtRefNo, edtArrivalDate, edtDID;
    /**
     * Shown by setUpData only when the arrival carries a dispatch id that is not blank.
     */
    public TableRow layout_did;
    public EditText edtNoOfBags, edtQty;
    /**
     * The rejected fields hold totals that quantityBagsCalculations recomputes from the rows after
     * each change. performSave reads them back from here.
     */
    EditText edtAcceptedQty, edtRejectedQty, edtAccptedNoOfBags, edtRejectedNoOfBags;
    public Spinner spnCommodity, spinSeasonId, spnBagType, spnSourceType, spnWarehouse;
    /**
     * Both lists keep "-Select-" at index 0, which isValid treats as nothing chosen.
     */
    ArrayList<String> commList, sourceList;
    public String select = "-Select-";
    public Button cancel, save, submit, btnAssaying;
    FloatingActionButton addRejectedRow;
    LinearLayout linearParent;
    ListView listview;
    RejectionNormalAdapter adapter;
    /**
     * Working list of rejection rows shared with the adapter. Adding, editing and deleting change
     * this list, and performSave writes it.
     */
    ArrayList<ModelRejectionDetails> rejectionDetailsArrayList;
    /**
     * Holds the open add-row dialog so a second one is not opened over it.
     */
    AlertDialog RejectedItems = null;
    public AutoCompleteTextView edtCenter;
    /**
     * Defaults to mode_new. handleIntent takes it from the intent, performSave changes mode_new to
     * mode_edit, and a successful submit sets mode_view.
     */
    private String mMode = "mode_new";
    ModelArrival modelArrival;
    /**
     * Filled by setWarehouseAdapter, and the spinner lists its codes after the placeholder.
     */
    ArrayList<ModelWarehose> mappedWarehouseList = new ArrayList<>();
    private FileManager fileManager;
    private long mLastClickTime = 0;
    /**
     * Set to true by performSave only when every step succeeded. Callers check it before sending
     * or taking a photo.
     */
    private boolean mSaved = false;
    /**
     * Kept so that the positions of "Mill" and "Center" can be looked up when the stored source
     * type is selected.
     */
    ArrayAdapter<String> adapterSourceType;
    private AppPreferences preferences;
    /**
     * Null until onCreateOptionsMenu runs. handleViews checks for null, so it can run before the
     * menu exists.
     */
    private MenuItem menuItemNew = null;
    /**
     * The file the camera writes to. It has to stay set until onActivityResult reads it.
     */
    private File tempImage;
    private GoogleApiClient mGoogleApiClient;
    /**
     * The latest location, taken from getLastLocation or later updates. While it is null,
     * takeNewPhoto refuses to open the camera.
     */
    private Location mLastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_create_arrivals_against_dispatch);

        fileManager = new FileManager(this);
        preferences = new AppPreferences(this);

        // This must run before initUI, because the adapters built there read modelArrival.
        handleIntent(getIntent());
        initUI();
        initActionBar();
        // setUpData calls handleViews first, so the enabled states follow the mode read from the
        // intent.
        setUpData(modelArrival);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client is built on the first resume, connected on every resume and disconnected in
        // onStop. Updates start from onConnected.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
        }
        // Each connect leads to onConnected, which requests updates again after onStop removed
        // them.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Updates are removed before disconnecting, so this listener does not stay registered
            // while the screen is stopped.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static flag stops a later rejection dialog from opening read-only because
        // of this screen.
        isReject = false;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission no location is read now. The request code 9954 comes back to
            // the activity's permission result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 9954);
            return;
        }
        // Can return null when no location is cached, and the updates that follow then fill
        // mLastLocation.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        LocationRequest locationRequest = new LocationRequest();
        // An interval of 1 ms and zero displacement ask for updates as often as the provider gives
        // them, at high accuracy.
        locationRequest.setInterval(1);
        locationRequest.setFastestInterval(1);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(0);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once, and onConnected then requests updates again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged. Without a connection no location arrives, and new photos are refused.
        Logger.log("Connection failed: " + "ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update replaces the last one, so a photo is tagged with the location held when the
        // camera returns.
        mLastLocation = location;
    }

    private void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_create_arrival_from_dispatch);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_arrival, menu);
        menuItemNew = menu.findItem(R.id.menu_create_arrival_img_new);
        // A read-only arrival offers no new photo. handleViews updates the same item again when
        // the mode changes.
        menuItemNew.setVisible(!mMode.equalsIgnoreCase("mode_view"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_create_arrival_img_view) {
            Intent intent = new Intent(this, ViewImages.class);
            // The viewer gets the arrival id and the "AR" type, the same pair the photos are
            // stored with.
            intent.putExtra("_aid", modelArrival.getAID());
            intent.putExtra("_imageType", "AR");
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_create_arrival_img_new) {
            // The arrival is validated and saved first, so the photo belongs to a stored record.
            if (isValid()) {
                performSave();
                if (mSaved) {
                    takeNewPhoto();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or scanner returns no OK result, and nothing is recorded.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SCAN_SAMPLE) {
                // The scanner returns the code under "_qrSampleCode". An empty code leaves the
                // model and subtitle unchanged.
                String sampleCode = data.getExtras().getString("_qrSampleCode");
                if (!TextUtils.isEmpty(sampleCode)) {
                    // Kept only in the model until the next performSave writes it with the
                    // arrival, which lets isValid pass on the next tap.
                    modelArrival.setSampleCode(sampleCode);
                    getSupportActionBar().setSubtitle(String.format(getResources().getString(R.string.str_create_arrival_sub_title_sample_code), sampleCode));
                }
            } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
                // The camera wrote to tempImage through EXTRA_OUTPUT. The file is scaled, then
                // tagged with the last known location, then recorded as an AR image.
                try {
                    // If scaling or tagging throws, no image record is written and a failure
                    // dialog is shown instead.
                    Utils.scaleBitmap(tempImage);
                    Utils.addLocationProperties(tempImage, mLastLocation);
                    // The record carries the arrival id, the "AR" type, the file path, the current
                    // time in the stored date form and false, the same flag value that
                    // takeNewPhoto counts with.
                    ModelImageItem modelImageItem = new ModelImageItem(modelArrival.getAID(), "AR", tempImage.getAbsolutePath(), Utils.getSQLiteDate(Utils.getDate()), false);
                    DatabaseUtils.insertOrUpdateFarmerImageItem(this, modelImageItem);
                    DialogUtils.getSimpleDialog(this, "New Image", "Image saved successfully.").show();
                } catch (Exception ex) {
                    Logger.log(ex);
                    DialogUtils.getSimpleDialog(this, "New Image", "Image capture failed.").show();
                }
            }
        }
    }

    /**
     * The photo count is capped by the arrival image count preference, and a location fix is
     * needed because it is written into the photo.
     */
    private void takeNewPhoto() {
        // The count uses the same type, arrival id and false flag the photos are stored with. With
        // a limit of 3, a fourth such photo is refused.
        if (DatabaseUtils.getImageCountByType(this, "AR", modelArrival.getAID(), false) >= preferences.getArrivalImageCount()) {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_create_arrival_label), "Maximum Image Limit reached.").show();
        } else if (mLastLocation == null) {
            DialogUtils.getSimpleDialog(this, "New Photo", "Location not found. Please turn ON your GPS.").show();
        } else {
            // The file path is derived from the arrival id, which handleIntent has already set.
            tempImage = new File(fileManager.getArrivalsImageFilePath(modelArrival.getAID()));
            // The authority must match the FileProvider declared for the app, otherwise
            // getUriForFile throws and the camera is not opened.
            Uri imgUri = FileProvider.getUriForFile(this, "com.fenvivio.pc.wh.provider", tempImage);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The grant flags let the camera app write the picture through the content URI.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
        }
    }

    public void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // The intent must carry extras. Without "obj" a new arrival is created below.
        modelArrival = (ModelArrival) bundle.getSerializable("obj");
        // Without "mode" the screen runs as mode_new.
        mMode = bundle.getString("mode", "mode_new");
        // The menu tile starts a new arrival without "obj".
        if (modelArrival == null) {
            modelArrival = new ModelArrival();
        }
        // The id is needed before the first save, because rejection rows and photos carry it.
        if (TextUtils.isEmpty(modelArrival.getAID())) {
            modelArrival.setAID(Utils.generateArrivalId(this));
        }
        // Rows of a stored arrival come with it from View Arrivals, keyed by its arrival id.
        rejectionDetailsArrayList = modelArrival.getRejectionLotDetails();
        // The adapter and quantityBagsCalculations need a list, so an arrival without rows gets an
        // empty one.
        if (rejectionDetailsArrayList == null) {
            rejectionDetailsArrayList = new ArrayList<>();
        }
    }

    public void initUI() {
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
        edtAcceptedQty = findViewById(R.id.edtAcceptedQty);
        edtRejectedQty = findViewById(R.id.edtRejectedQty);
        edtAccptedNoOfBags = findViewById(R.id.edtAccptedNoOfBags);
        edtRejectedNoOfBags = findViewById(R.id.edtRejectedNoOfBags);
        addRejectedRow = findViewById(R.id.addRejectRow);
        listview = findViewById(R.id.listview);
        linearParent = findViewById(R.id.list_view_parent);
        cancel = (Button) findViewById(R.id.create_arrival_btn_cancel);
        save = (Button) findViewById(R.id.create_arrival_btn_save);
        submit = (Button) findViewById(R.id.create_arrival_btn_submit);
        btnAssaying = (Button) findViewById(R.id.create_arrival_btn_assaying);

        // Listeners are attached before the adapters are set, so the first selection of the
        // commodity spinner already fills the season and bag-type lists.
        setOnClickListener();
        setFilter();
        setCenterAdapter();
        setWarehouseAdapter();
        setSourceTypeAdapter();
        // A null centre code is passed as an empty string.
        setCommodityAdapter(modelArrival.getCenterCode() == null ? "" : modelArrival.getCenterCode());
        setRejectionAdapter();
    }

    private void setRejectionAdapter() {
        // The adapter takes mMode as it is now, which is why setRejectionAdapter is called again
        // after a submit changes the mode.
        adapter = new RejectionNormalAdapter(this, rejectionDetailsArrayList, mMode);
        adapter.setOnDeleteClickistener(this);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The list container is hidden while there are no rows, and the rejected totals are
        // rebuilt at the same time.
        linearParent.setVisibility(rejectionDetailsArrayList.size() > 0 ? View.VISIBLE : View.GONE);
        quantityBagsCalculations();
    }

    /**
     * Rebuilds both rejected totals from the rows so they always match the list.
     */
    public void quantityBagsCalculations() {
        int rejectedNoOfBags = 0;
        double rejectedQty = 0;
        for (int i = 0; i < rejectionDetailsArrayList.size(); i++) {
            // Bag counts are stored as text and parsed here. A count that is not an integer throws
            // NumberFormatException out of this method.
            rejectedNoOfBags += Integer.parseInt(rejectionDetailsArrayList.get(i).getNoOfBags());
            rejectedQty += rejectionDetailsArrayList.get(i).getQuantity();
        }
        // Locale.US keeps "." as the decimal point, so performSave can parse the text back. Rows
        // of 2.5 and 1.25 give "3.750".
        edtRejectedQty.setText(new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US)).format(rejectedQty));
        edtRejectedNoOfBags.setText(String.valueOf(rejectedNoOfBags));
    }

    /**
     * The commodity spinner relies on "-Select-" sitting at position 0, because isValid treats
     * position 0 as nothing chosen. With a dispatch id the list is cut down to the dispatch's
     * commodity.
     */
    private void setCommodityAdapter(String centerCode) {
        commList = new ArrayList<String>();
        commList.add(0, select);
        if (modelArrival.getCommodity() != null && !TextUtils.isEmpty(modelArrival.getDispatchId())) {
            commList.add(1, modelArrival.getCommodity());
        } else {
            // A HashSet removes commodities that repeat across centre rows.
            HashSet<String> commodities = new HashSet<String>();
            for (ModelCommodity commodity : DatabaseUtils.getCommodityDetalis(this, centerCode)) {
                commodities.add(commodity.getCommodity());
            }
            commList.addAll(commodities);
            // The sort includes "-Select-", which stays first for names that begin with a digit or
            // letter because "-" orders before them.
            Collections.sort(commList);
        }
        spnCommodity.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, commList));
        if (modelArrival.getCommodity() != null) {
            spnCommodity.setSelection(Utils.getIndex(modelArrival.getCommodity(), commList));
        }
    }

    private void setCenterAdapter() {
        CenterAutoCompleteAdapter adapter = new CenterAutoCompleteAdapter(this, null);
        edtCenter.setAdapter(adapter);
        // Center suggestions start after one typed character.
        edtCenter.setThreshold(1);
        // A picked center fills its agency and offers the commodities assayed there.
        edtCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The agency comes from the first centre matching the typed code. If nothing
                // matches, the agency field keeps its old text.
                ArrayList<ModelPCMaster> centers = DatabaseUtils.getAllCenterList(CreateArrivalsAgainstDispatch.this, getCenterCode());
                if (centers.size() > 0) {
                    edtAgencyId.setText(centers.get(0).getAgencyCode());
                }
                // Picking a centre rebuilds the commodity list, so the selection goes back to the
                // placeholder unless the model already holds a commodity.
                setCommodityAdapter(getCenterCode());
            }
        });
    }

    private void setOnClickListener() {
        cancel.setOnClickListener(onCancelClickListener);
        save.setOnClickListener(onSaveClickListener);
        submit.setOnClickListener(onSubmitClickListener);
        btnAssaying.setOnClickListener(onAssayingClickListener);
        addRejectedRow.setOnClickListener(onAddRejectedRowClickListener);
        edtArrivalDate.setOnClickListener(onArrivalDateClickListener);
        spnCommodity.setOnItemSelectedListener(onCommodityItemSelectedListener);
    }

    private void setFilter() {
        // One DecimalFilter allows three digits after the point in both the total and the accepted
        // quantity fields.
        DecimalFilter filter = new DecimalFilter();
        filter.setDigits(3);
        edtQty.setFilters(new InputFilter[]{filter});
        edtAcceptedQty.setFilters(new InputFilter[]{filter});
        // Centre, reference and vehicle entries are changed to upper case as they are typed.
        edtCenter.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtRefNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtVehicleNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    private void setWarehouseAdapter() {
        // The list is kept in a field, and spinner position i+1 shows warehouse i, after the
        // placeholder.
        mappedWarehouseList = DatabaseUtils.getMappedWarehouseList(this);
        ArrayList<String> warehouses = new ArrayList<>();
        warehouses.add(0, select);
        for (int i = 0; i < mappedWarehouseList.size(); i++) {
            warehouses.add(mappedWarehouseList.get(i).getWarehouseCode());
        }
        spnWarehouse.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, warehouses));
        spnWarehouse.setSelection(Utils.getIndex(modelArrival.getWarehouseCode(), warehouses));
    }

    /**
     * The source types offered come from two preference flags, each enabled only by exactly "Y".
     * Stored codes "ML" and "MKT" map to the labels "Mill" and "Center"; performSave maps them back.
     */
    private void setSourceTypeAdapter() {
        sourceList = new ArrayList<String>();
        sourceList.add(select);
        // Center is added before Mill, so with both flags on the list is placeholder, Center,
        // Mill.
        if ("Y".equals(preferences.getSourceMKT())) {
            sourceList.add("Center");
        }
        if ("Y".equals(preferences.getSourceML())) {
            sourceList.add("Mill");
        }
        adapterSourceType = new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, sourceList);
        spnSourceType.setAdapter(adapterSourceType);
        // A source code that is unknown or absent leaves the placeholder selected.
        if ("ML".equalsIgnoreCase(modelArrival.getStype())) {
            spnSourceType.setSelection(adapterSourceType.getPosition("Mill"));
        } else if ("MKT".equalsIgnoreCase(modelArrival.getStype())) {
            spnSourceType.setSelection(adapterSourceType.getPosition("Center"));
        }
    }

    /**
     * Buttons and inputs by mode: a submitted arrival ("mode_view") is read-only and offers
     * Assaying; the other modes can be saved and submitted.
     */
    public void handleViews() {
        boolean isEditable = !mMode.equalsIgnoreCase("mode_view");
        // isReject is static, so it follows whichever screen called handleViews last, until
        // onDestroy clears it.
        isReject = !isEditable;
        // INVISIBLE keeps the space of Save and Submit in the layout, while GONE on Assaying and
        // on the add-row button removes theirs.
        submit.setVisibility(isEditable ? View.VISIBLE : View.INVISIBLE);
        save.setVisibility(isEditable ? View.VISIBLE : View.INVISIBLE);
        btnAssaying.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        addRejectedRow.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        if (menuItemNew != null) {
            menuItemNew.setVisible(isEditable);
        }
        // A dispatch fixes the source, center, commodity, season and bag type.
        boolean isFree = isEditable && TextUtils.isEmpty(modelArrival.getDispatchId());
        spnSourceType.setEnabled(isFree);
        edtCenter.setEnabled(isFree);
        spnCommodity.setEnabled(isFree);
        spinSeasonId.setEnabled(isFree);
        spnBagType.setEnabled(isFree);
        spnWarehouse.setEnabled(isEditable);
        edtVehicleNo.setEnabled(isEditable);
        edtRefNo.setEnabled(isEditable);
        edtArrivalDate.setEnabled(isEditable);
        edtQty.setEnabled(isEditable);
        edtNoOfBags.setEnabled(isEditable);
        edtAcceptedQty.setEnabled(isEditable);
        edtAccptedNoOfBags.setEnabled(isEditable);
    }

    /**
     * Fills the form from the arrival given by the caller. -1 marks a quantity or bag count that
     * has not been entered and shows an empty field.
     */
    public void setUpData(ModelArrival arrival) {
        handleViews();
        if (arrival.isSynced()) {
            getSupportActionBar().setTitle("Created Arrivals");
        }
        // A sample code of a single space counts as absent, so no subtitle is shown.
        if (!TextUtils.isEmpty(arrival.getSampleCode()) && !arrival.getSampleCode().equals(" ")) {
            getSupportActionBar().setSubtitle(String.format(getResources().getString(R.string.str_create_arrival_sub_title_sample_code), arrival.getSampleCode()));
        }
        // A dispatch id of a single space counts as absent.
        if (!TextUtils.isEmpty(arrival.getDispatchId()) && !arrival.getDispatchId().equalsIgnoreCase(" ")) {
            layout_did.setVisibility(View.VISIBLE);
            edtDID.setText(arrival.getDispatchId());
        }
        // An empty reference number or vehicle number leaves the field as it is.
        if (!TextUtils.isEmpty(arrival.getReferenceNo())) {
            edtRefNo.setText(arrival.getReferenceNo());
        }
        if (!TextUtils.isEmpty(arrival.getVehicleNo())) {
            edtVehicleNo.setText(arrival.getVehicleNo());
        }
        // String.valueOf of a double always shows a fraction part, so 100 is shown as "100.0".
        if (arrival.getNetQty() != -1) {
            edtQty.setText(String.valueOf(arrival.getNetQty()));
        }
        if (arrival.getNoOfBags() != -1) {
            edtNoOfBags.setText(String.valueOf(arrival.getNoOfBags()));
        }
        if (arrival.getAQty() != -1) {
            edtAcceptedQty.setText(String.valueOf(arrival.getAQty()));
        }
        // The accepted bag count is stored as text, so an empty value, rather than -1, marks it as
        // not entered.
        if (!TextUtils.isEmpty(arrival.getAcceptedNoOfBags())) {
            edtAccptedNoOfBags.setText(arrival.getAcceptedNoOfBags());
        }
        if (!TextUtils.isEmpty(arrival.getCenterCode())) {
            // Only the code is shown. getCenterCode keeps the text before the first "-", so a code
            // without "-" reads back unchanged.
            edtCenter.setText(arrival.getCenterCode());
            ArrayList<ModelPCMaster> centers = DatabaseUtils.getAllCenterList(this, arrival.getCenterCode());
            if (centers.size() > 0) {
                edtAgencyId.setText(centers.get(0).getAgencyCode());
            }
        }
        // Stored dates carry a time part (performSave appends " 00:00:00"). Only the date is shown.
        if (!TextUtils.isEmpty(arrival.getArrivalDate())) {
            edtArrivalDate.setText(arrival.getArrivalDate().split(" ")[0]);
        }
    }

    /**
     * Season ids and bag types offered for the selected commodity, with the stored value selected.
     * With a dispatch id only the dispatch's value is offered.
     */
    private void setSeasonAndBagTypeAdapters() {
        HashSet<String> seasons = new HashSet<String>();
        HashSet<String> bagTypes = new HashSet<String>();
        // Reads the rows of the selected commodity. With the placeholder selected, the lookup is
        // made for "-Select-".
        for (ModelCommodity m : DatabaseUtils.getBagTypeByCommodity(this, spnCommodity.getSelectedItem().toString().trim())) {
            seasons.add(m.getSeasonId());
            bagTypes.add(m.getPackType());
        }
        if (!TextUtils.isEmpty(modelArrival.getDispatchId())) {
            seasons.clear();
            seasons.add(modelArrival.getSeasonID());
            bagTypes.clear();
            bagTypes.add(modelArrival.getBagType());
        }
        setSpinnerItems(spinSeasonId, seasons, modelArrival.getSeasonID());
        setSpinnerItems(spnBagType, bagTypes, modelArrival.getBagType());
    }

    private void setSpinnerItems(Spinner spinner, HashSet<String> values, String selected) {
        // A null season or bag type is dropped, because sorting a list that holds null by natural
        // order throws.
        values.remove(null);
        ArrayList<String> temp = new ArrayList<String>(values);
        Collections.sort(temp);
        // The placeholder is added after sorting, so it always sits at index 0. For seasons {B, A}
        // the spinner shows "-Select-", "A", "B".
        temp.add(0, select);
        spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_settings_spinner_item, R.id.layout_settings_lbl_spinner_item, temp));
        // A null stored value selects the placeholder.
        spinner.setSelection(selected == null ? 0 : Utils.getIndex(selected, temp));
    }

    View.OnClickListener onArrivalDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens on today.
            final Calendar c = Calendar.getInstance();
            DatePickerDialog picker = new DatePickerDialog(CreateArrivalsAgainstDispatch.this, R.style.DialogTheme,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // The month index starts at zero, so one is added. The parts are not
                            // zero-padded, so day 5 with month index 2 gives "5-3-" and then the
                            // year.
                            edtArrivalDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            picker.setTitle("Arrival Date");
            // Arrival dates later than now cannot be picked.
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());
            picker.show();
        }
    };

    AdapterView.OnItemSelectedListener onCommodityItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Every selection, the placeholder included, rebuilds both lists.
            setSeasonAndBagTypeAdapters();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    View.OnClickListener onCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps within one second of the last save or submit are ignored.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (isValid()) {
                // Save only writes locally. The status stays SAVED until Submit succeeds.
                performSave();
                if (mSaved) {
                    DialogUtils.getSimpleDialog(CreateArrivalsAgainstDispatch.this, getResources().getString(R.string.str_create_arrival_label),
                            getResources().getString(R.string.str_create_arrival_save_successfull)).show();
                }
            }
        }
    };

    View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The timestamp is shared with Save, so a submit within one second of a save is
            // ignored as well.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // An arrival in mode_view is not sent again from this button.
            if (!mMode.equalsIgnoreCase("mode_view") && isValid()) {
                // The arrival is written locally before it is sent.
                performSave();
                if (mSaved) {
                    // false: the first attempt runs directly on the thread pool, not through
                    // RouteTask.
                    executeCreateArrivalProcess(false);
                }
            }
        }
    };

    View.OnClickListener onAssayingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CreateArrivalsAgainstDispatch.this, ArrivalsAssayingActivity.class);
            // The submitted arrival is passed under "obj", and this screen closes.
            intent.putExtra("obj", modelArrival);
            startActivity(intent);
            finish();
        }
    };

    View.OnClickListener onAddRejectedRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Rows of this screen belong to the arrival: their dispatch id column carries the
                // arrival id, which is how View Arrivals reads them back.
                ModelRejectionDetails modelRejectionDetails = new ModelRejectionDetails();
                modelRejectionDetails.setDispatchID(modelArrival.getAID());
                if (RejectedItems == null || !RejectedItems.isShowing()) {
                    // A confirmed new row comes back with position -1, so onConfirmed adds it
                    // instead of replacing one.
                    RejectedItems = DialogUtils.rejectReceipt(modelRejectionDetails, CreateArrivalsAgainstDispatch.this, 10.0, 5, mMode, new RejectReceiptDialogListener() {
                        @Override
                        public void onConfirmed(boolean isConfirmed, ModelRejectionDetails updatedRejectionDetails) {
                            CreateArrivalsAgainstDispatch.this.onConfirmed(-1, updatedRejectionDetails);
                        }
                    });
                }
            } catch (Exception e) {
                // If the dialog cannot be opened, the error is only logged.
                Logger.log(e);
            }
        }
    };

    @Override
    public void onDeleteClick(int pos) {
        // Removing a row updates the container visibility and the rejected totals. The stored rows
        // change only at the next performSave.
        rejectionDetailsArrayList.remove(pos);
        linearParent.setVisibility(rejectionDetailsArrayList.size() > 0 ? View.VISIBLE : View.GONE);
        quantityBagsCalculations();
    }

    /**
     * An edited row (position >= 0) replaces the old one; a new row (position -1) is added.
     */
    @Override
    public void onConfirmed(int clickPosition, ModelRejectionDetails data) {
        if (!mMode.equalsIgnoreCase("mode_view")) {
            // Both ids are set to the arrival id whatever the dialog returned, so every row stays
            // tied to this arrival.
            data.setArrivalId(modelArrival.getAID());
            data.setDispatchID(modelArrival.getAID());
            if (clickPosition >= 0) {
                // The old row is removed and the edited one appended, so an edited row moves to
                // the end of the list.
                rejectionDetailsArrayList.remove(clickPosition);
            }
            rejectionDetailsArrayList.add(data);
            // Rebuilding the adapter also recomputes the rejected totals.
            setRejectionAdapter();
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its own message: the arrival
     * header as in BasicArrivalCreationActivity, then the accepted part, then the sample code.
     */
    private boolean isValid() {
        double finalquanity = 0.0;
        try {
            // The quantity is rounded to three decimals before the zero check, so 0.0004 formats
            // as "0" and counts as zero. Empty or unparsable text leaves 0.0.
            finalquanity = Double.valueOf(new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(edtQty.getText().toString())));
        } catch (NumberFormatException nfe) {
        }
        String temp = getResources().getString(R.string.str_create_arrival_label);
        String error = null;
        if (spnWarehouse.getSelectedItemPosition() == 0) {
            error = getResources().getString(R.string.err_msg_warehouse);
        } else if (spnSourceType.getSelectedItemPosition() == 0) {
            error = getResources().getString(R.string.err_msg_source_type);
        } else if (TextUtils.isEmpty(edtCenter.getText().toString())) {
            error = getResources().getString(R.string.err_msg_center);
        } else if (DatabaseUtils.getAllCenterList(this, getCenterCode()).isEmpty()) {
            error = getResources().getString(R.string.err_mag_wrong_center);
        } else if (spnCommodity.getSelectedItemPosition() == 0) {
            error = getResources().getString(R.string.err_msg_commodity);
        } else if (TextUtils.isEmpty(edtNoOfBags.getText().toString()) || edtNoOfBags.getText().toString().equals("0")) {
            error = getResources().getString(R.string.err_msg_no_of_bags);
        } else if (spinSeasonId.getSelectedItemPosition() <= 0) {
            error = getResources().getString(R.string.err_msg_season_id);
        } else if (finalquanity == 0.0) {
            error = getResources().getString(R.string.err_msg_qty);
        } else if (TextUtils.isEmpty(edtVehicleNo.getText().toString())) {
            error = getResources().getString(R.string.err_msg_vehicle_no);
        } else if (TextUtils.isEmpty(edtArrivalDate.getText().toString())) {
            error = getResources().getString(R.string.err_msg_arrival_date);
        } else if (TextUtils.isEmpty(edtAcceptedQty.getText().toString())) {
            error = getResources().getString(R.string.str_please_enter_accepted_qty);
        } else if (TextUtils.isEmpty(edtAccptedNoOfBags.getText().toString())) {
            error = getResources().getString(R.string.str_please_enter_accepted_nob);
        } else if (Integer.parseInt(edtAccptedNoOfBags.getText().toString()) + Integer.parseInt(edtRejectedNoOfBags.getText().toString())
                != Integer.parseInt(edtNoOfBags.getText().toString())) {
            // Rejected bags come from the row totals, so 40 accepted plus 10 rejected pass for 50
            // bags, while 40 plus 5 fail.
            error = "Sum of Accepted and Rejected number of bags is not equal to total number of bags.";
        }
        if (error != null) {
            DialogUtils.getSimpleDialog(this, temp, error).show();
            return false;
        }
        // Where the server's configuration asks for a sample code, it is scanned from the sample.
        if (preferences.getIsArrivalSampleRequired() && TextUtils.isEmpty(modelArrival.getSampleCode())) {
            // Checked only after the form passes. Confirming opens the scanner, whose result
            // onActivityResult stores in the model for the next tap.
            DialogUtils.getSimpleDialog(this, "Sample code missing while submitting arrival record. Scan the sample.", new AlertDialogListener() {
                @Override
                public void onConfirmed(boolean isConfirmed) {
                    startActivityForResult(new Intent(CreateArrivalsAgainstDispatch.this, ScannerActivity.class), REQUEST_SCAN_SAMPLE);
                }
            }).show();
            return false;
        }
        return true;
    }

    /**
     * Copies the form into modelArrival and stores it, then its rejection rows (storing the
     * arrival clears the rows kept under its id). Any exception is logged and reported in a
     * dialog.
     */
    private void performSave() {
        // Reset first, so a failure part-way leaves mSaved false and the caller stops.
        mSaved = false;
        try {
            modelArrival.setCenterCode(getCenterCode());
            // getSelectedItem returns the text shown, so the commodity, season, bag type and
            // warehouse are stored as they appear in the spinners.
            modelArrival.setCommodity(spnCommodity.getSelectedItem().toString());
            modelArrival.setNoOfBags(Integer.parseInt(edtNoOfBags.getText().toString()));
            modelArrival.setSeasonID(spinSeasonId.getSelectedItem().toString());
            modelArrival.setBagType(spnBagType.getSelectedItem().toString());
            modelArrival.setNetQty(Double.parseDouble(edtQty.getText().toString()));
            modelArrival.setVehicleNo(edtVehicleNo.getText().toString());
            modelArrival.setAQty(Double.parseDouble(edtAcceptedQty.getText().toString()));
            modelArrival.setAcceptedNoOfBags(edtAccptedNoOfBags.getText().toString());
            // The rejected totals are parsed back from the fields that quantityBagsCalculations
            // filled.
            modelArrival.setRQty(Double.parseDouble(edtRejectedQty.getText().toString()));
            modelArrival.setRejectedNoOfBags(edtRejectedNoOfBags.getText().toString());
            modelArrival.setInstanceId(preferences.getInstanceID());
            // Only an arrival without a status is marked SAVED and unsynced. An existing status is
            // kept.
            if (modelArrival.getStatus() == null) {
                modelArrival.setSynced(false);
                modelArrival.setStatus("SAVED");
            }
            modelArrival.setWarehouseCode(spnWarehouse.getSelectedItem().toString());
            // The shown label is mapped back to its code. isValid has already refused the
            // placeholder.
            if (spnSourceType.getSelectedItem().toString().equals("Center")) {
                modelArrival.setStype("MKT");
            } else if (spnSourceType.getSelectedItem().toString().equals("Mill")) {
                modelArrival.setStype("ML");
            }
            // " 00:00:00" is appended to the picked date, and setUpData removes it again by
            // splitting on the space.
            modelArrival.setArrivalDate(edtArrivalDate.getText().toString() + " " + "00:00:00");
            if (!TextUtils.isEmpty(edtRefNo.getText().toString())) {
                modelArrival.setReferenceNo(edtRefNo.getText().toString());
            }
            // The model keeps the created date in the stored "yyyy-MM-dd HH:mm:ss" form, which
            // EncoderCreateArrival expects; a new arrival is stamped now, one from a dispatch keeps
            // the dispatch's date.
            if (mMode.equalsIgnoreCase("mode_new") && TextUtils.isEmpty(modelArrival.getCreatedDate())) {
                // SDATE and the created date get the same time stamp.
                modelArrival.setSDATE(Utils.getSQLiteDate(Utils.getDate()));
                modelArrival.setCreatedDate(modelArrival.getSDATE());
            }
            // insertOrUpdateArrivalDetails reads the created date in the day-first form.
            String createdDate = modelArrival.getCreatedDate();
            // The converted date is used only for this write and restored right after, so the
            // model keeps the form the send task reads.
            modelArrival.setCreatedDate(Utils.getSyncDate(createdDate));
            DatabaseUtils.insertOrUpdateArrivalDetails(this, modelArrival);
            modelArrival.setCreatedDate(createdDate);
            // Rows are numbered afresh on every save, so an added row cannot take an old one's
            // number.
            for (ModelRejectionDetails row : rejectionDetailsArrayList) {
                row.setSequenceNo(null);
            }
            // Rows are written after the arrival, because writing the arrival clears the rows kept
            // under its id.
            DatabaseUtils.insertOrUpdateRejectionDetails(this, rejectionDetailsArrayList);
            // After the first save, later saves and submits treat this arrival as an edit.
            if (mMode.equalsIgnoreCase("mode_new")) {
                // Only mode_new changes, so mode_dispatch keeps its mode across saves.
                mMode = "mode_edit";
            }
            mSaved = true;
        } catch (Exception e) {
            Logger.log(e);
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_create_arrival_label), "Problem while saving arrival.").show();
        }
    }

    /**
     * Returns the text before the first "-", trimmed. For example, "C12-Name" gives "C12".
     */
    private String getCenterCode() {
        String centerCode = edtCenter.getText().toString().trim();
        if (!TextUtils.isEmpty(centerCode)) {
            centerCode = centerCode.split("-")[0];
        }
        return centerCode;
    }

    /**
     * Shows the message of a failed request; 888, 890, 891 and 892 drop the local arrival and
     * return to the menu after OK, as the other arrival screens do.
     */
    private void showRequestError(final int errorCode, String message) {
        // The Retry path checks the network first and then sends the arrival again, without
        // routing.
        if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {
            DialogUtils.getSimpleDialog(this, message, "Retry", new AlertDialogListener() {
                @Override
                public void onConfirmed(boolean isConfirmed) {
                    if (isConfirmed) {
                        if (Utils.isNetworkAvailable(CreateArrivalsAgainstDispatch.this)) {
                            // Only the arrival is resent here. Its rows and photos follow from its
                            // success, as on the first attempt.
                            executeCreateArrivalProcess(false);
                        } else {
                            DialogUtils.getSimpleDialog(CreateArrivalsAgainstDispatch.this, R.string.str_err_network_issue_en).show();
                        }
                    }
                }
            }).show();
        } else if (!TextUtils.isEmpty(message)) {
            DialogUtils.getSimpleDialog(this, message, new AlertDialogListener() {
                @Override
                public void onConfirmed(boolean isConfirmed) {
                    // Only these codes delete the local arrival. The menu opens only when exactly
                    // one record was deleted, and this screen itself is not finished.
                    if (errorCode == Constants.API.TC_DUPLICATE_ARRIVAL || errorCode == Constants.ErrorCode.ERR_3 || errorCode == Constants.ErrorCode.ERR_1 || errorCode == Constants.ErrorCode.ERR_) {
                        if (DatabaseUtils.deleteArrivalDetails(CreateArrivalsAgainstDispatch.this, modelArrival.getAID()) == 1) {
                            startActivity(new Intent(CreateArrivalsAgainstDispatch.this, MenuActivity.class));
                        }
                    }
                }
            }).show();
        }
    }

    /**
     * Runs the task at once, or (isRoute) through RouteTask after the business socket was reset
     * for 915 or -9999; a second 915 or -9999 then only resets the socket.
     */
    private void execute(AsyncTask task, Object params, boolean isRoute) {
        if (isRoute) {
            // RouteTask is given the real task and its parameters, and runs on the serial
            // executor, which runs queued tasks one at a time. The callback here only shows
            // RouteTask's own error messages.
            new RouteTask(this, null, new RequestCallback() {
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
                        DialogUtils.getSimpleDialog(CreateArrivalsAgainstDispatch.this, message).show();
                    }
                }
            }, task, params).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            // The parallel pool lets a direct run start without waiting for other AsyncTasks.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }

    /**
     * Sends the arrival (9063). On success it becomes COMPLETED, synced and read-only, and its
     * rejection rows follow.
     */
    public void executeCreateArrivalProcess(final boolean isRoute) {
        CreateArrivalTask task = new CreateArrivalTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(CreateArrivalsAgainstDispatch.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onProgress(int current, int total) {
            }

            @Override
            public void onComplete(Object object) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                modelArrival.setStatus("COMPLETED");
                modelArrival.setSynced(true);
                // The model is marked COMPLETED and synced before the database update, which is
                // given the model.
                DatabaseUtils.updateStatusForArrivalDetails(CreateArrivalsAgainstDispatch.this, modelArrival.getAID(), true, modelArrival);
                // Changing to mode_view before handleViews locks the form. Rebuilding the adapter
                // then passes the new mode to the rows.
                mMode = "mode_view";
                handleViews();
                setRejectionAdapter();
                // Rejection rows are sent only after the arrival has succeeded, and through the
                // direct path first.
                executeArrivalRejectionProcess(false);
            }

            @Override
            public void onError(int errorCode, String message) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {
                    NetworkUtils.resetBusinessSocket();
                    if (!isRoute) {
                        executeCreateArrivalProcess(true);
                    }
                } else {
                    // Any other code goes to showRequestError, which can offer a retry or delete
                    // the local arrival.
                    showRequestError(errorCode, message);
                }
            }
        }, modelArrival);
        // The model goes to the task's constructor and is also passed as its run parameter.
        execute(task, modelArrival, isRoute);
    }

    /**
     * Sends the arrival's rejection rows still SAVED (9064), then its photos.
     */
    private void executeArrivalRejectionProcess(final boolean isRoute) {
        // Only rows still stored as SAVED under this arrival id are sent. When there are none, the
        // chain goes straight to the photos.
        ArrayList<ModelRejectionDetails> rows = DatabaseUtils.getRejectSavedList(this, modelArrival.getAID());
        if (rows.isEmpty()) {
            executeUploadImageTask();
            return;
        }
        ArrivalRejectionTask task = new ArrivalRejectionTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(CreateArrivalsAgainstDispatch.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onProgress(int current, int total) {
            }

            @Override
            public void onComplete(Object object) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Photos follow only after the rows are accepted. An error stops the chain before
                // the created dialog.
                executeUploadImageTask();
            }

            @Override
            public void onError(int errorCode, String message) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {
                    NetworkUtils.resetBusinessSocket();
                    if (!isRoute) {
                        executeArrivalRejectionProcess(true);
                    }
                } else if (!TextUtils.isEmpty(message)) {
                    DialogUtils.getSimpleDialog(CreateArrivalsAgainstDispatch.this, message).show();
                }
            }
        }, rows);
        execute(task, rows, isRoute);
    }

    /**
     * Uploads the arrival's unsynced AR photos, then reports the arrival as created.
     */
    private void executeUploadImageTask() {
        // Only this arrival's AR photos that are not yet synced are sent. When there are none, the
        // created dialog appears at once.
        ArrayList<ModelImageItem> images = DatabaseUtils.getArrivalUnsyncedImagesByType(this, modelArrival.getAID(), "AR");
        if (images.isEmpty()) {
            showCreatedDialog();
            return;
        }
        new UploadImagesTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(CreateArrivalsAgainstDispatch.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onProgress(int current, int total) {
            }

            @Override
            public void onComplete(Object output) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showCreatedDialog();
            }

            @Override
            public void onError(int errorCode, String message) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, images);
    }

    private void showCreatedDialog() {
        // The message ends with the arrival id, the same id carried by its rows and photos.
        DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_create_arrival_label),
                getResources().getString(R.string.str_create_arrival_success) + " With ID: " + modelArrival.getAID()).show();
    }
}
