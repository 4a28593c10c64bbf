/*
 * Screen for entering assaying values for one arrival record, received as a ModelArrival under the
 * "obj" intent extra. It reads the parameter names, UI types and option ranges stored for the
 * record's commodity and centre code, builds one input row per parameter, and prefills the rows
 * from stored arrival or dispatch values. On submit it validates the rows, saves the record
 * locally through DatabaseUtils, sends it with ArrivalAssayingTask, then uploads the arrival's
 * unsynced "AA" images with UploadImagesTask. Fused location updates run while the screen is
 * visible so captured photos can be tagged with the last fix. The label and input arrays filled by
 * createChild are indexed by parameter position, and validation, cap/floor checks and value
 * serialisation all rely on index i meaning the same parameter.
 */
package com.fenvivio.pc.wh.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.file.FileManager;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelCommodityParamRule;
import com.fenvivio.pc.wh.models.ModelDispatchAssaying;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.tasks.ArrivalAssayingTask;
import com.fenvivio.pc.wh.tasks.UploadImagesTask;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.DecimalFilter;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the Play services connection, failure, settings-result and location callbacks itself,
 * so this instance is registered as the listener on the GoogleApiClient and on every location
 * update request.
 */
public class ArrivalsAssayingActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, LocationListener {


    /**
     * Request code sent with the fine-location permission request in checkLocationPermission.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 9954;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1350;
    /**
     * Interval values are in milliseconds, so 1 asks for updates as fast as the fused provider
     * will deliver them, and a displacement of 0 applies no minimum-movement filter.
     */
    private static int UPDATE_INTERVAL = 1;
    private static int FATEST_INTERVAL = 1;
    private static int DISPLACEMENT = 0; // 0 meters
    /**
     * Request code passed to startResolutionForResult when the location settings check reports
     * that the user can resolve the problem.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1651;

    private EditText edtArrivalId;
    private EditText edtDispatchId;
    private EditText edt_status;
    private Button btnSubmit;
    private Button btnBack;
    private FileManager fileManager;
    private LinearLayout layoutAssayParams;
    /**
     * Target file for the image being captured or picked; set before the camera launches or while
     * copying a picked image, and read back in onActivityResult, so it must still hold the same
     * file when the result arrives.
     */
    private File tempImage;
    /**
     * Last sync-status row loaded in setUpData; executeArrivalAssaying marks it as sent after a
     * successful send.
     */
    private ModelDispatchAssaying modelDispatchAssaying;
    /**
     * Last row returned by DatabaseUtils.getDID for this arrival, or an empty ModelArrival when
     * there are none; its dispatch id decides whether the screen runs in dispatch mode.
     */
    private ModelArrival mod;

    private AppPreferences preferences;

    /**
     * Names string from generateUI or generateUiUpdate, joined with the SMS separator; performSave
     * stores it unchanged as the record's parameter keys.
     */
    private String lotAssayingParamKeys;

    /**
     * Rebuilt by each isRequiredtoCheckCapAndFloor call with "label - limit" entries for inputs
     * above a CAP limit or below a FLOOR limit, then turned into the warning text by
     * GenerateMessageForCapAndFloor.
     */
    private ArrayList<String> floorList, capList;

    /**
     * Labels and input views (EditText or Spinner) are parallel arrays indexed by parameter
     * position and filled by createChild; a skipped blank name leaves null in both arrays at that
     * index.
     */
    private TextView[] lotAssayParamNames;
    private EditText[] lotAssayParamVals;
    private View[] lotAssayParamValsNew;

    private GoogleApiClient mGoogleApiClient;

    private LocationRequest mLocationRequest;

    /**
     * Latest fix from the fused provider. Captured photos are tagged with it, and the camera is
     * refused while it is null.
     */
    private Location mLastLocation;
    ArrayList<ModelImageItem> gallaryViewList;

    /**
     * Request codes for the gallery picker and the camera, matched in onActivityResult.
     */
    private final int PICK_IMAGE = 1564;
    private final int REQUEST_CAPTURE_IMAGE = 5364;

    /**
     * Arrival record from the intent. The screen mutates it in place (status, ids, values) and
     * hands the same object to save, send, edit and image flows.
     */
    ModelArrival modelArrival;

    View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Success dialog kept in a field so that the send and upload callbacks show at most one copy
     * at a time; a new one is built only when none is showing.
     */
    AlertDialog dialogAssaying = null;

    /**
     * When true, isValid skips the minimum image count. The new-photo menu sets it before saving,
     * so a first photo can be taken even when a minimum is configured, and a normal submit resets
     * it to false.
     */
    boolean isImageValid = false;

    private String assyingId;
    /**
     * setUpData switches this to "mode_dispatch" when the arrival has a dispatch id; in the listed
     * modes the new-photo menu validates and saves before opening the camera.
     */
    private String mMode = "mode_new";
    private String arrivalId = "";
    /**
     * Starts as a single space, not an empty string, and keeps that value unless setUpData finds a
     * dispatch id; it is used as-is in the dispatch status lookup and saved on the record.
     */
    private String dispatchId = " ";

    private String commodity = "";
    private String market = "";
    /**
     * Status letters read from local tables in setUpData, where "C" is shown as COMPLETED and "P"
     * as PENDING; neither field is reset between setUpData calls.
     */
    private String dispach_assaying_status = "";
    private String arrival_assaying_status = "";

    /**
     * Date/time sync prompt from getConfirmationDialog; onResume dismisses it before getFlag may
     * build and show a new one.
     */
    private AlertDialog alertDialog = null;

    /**
     * Menu items captured at inflation; only menu_edit is changed later, by handleMenus.
     */
    private MenuItem menuItemImgages = null;
    private MenuItem menuItemNew = null;
    private MenuItem menuItemView = null;
    private MenuItem menuItemUpload = null;
    private MenuItem menu_edit = null;
    /**
     * Results of DatabaseUtils.isArrivalAssyaing and isDisptachAssyaing from setUpData. When both
     * are true, dispatch wins, both in loading stored values and in the "from" tag that
     * performSave passes.
     */
    private boolean isArrival = false;
    private boolean isDisptach = false;

    /**
     * The order of steps matters: handleIntent sets modelArrival, initUI binds the views, and only
     * then can setUpData fill them and build the parameter rows through generateUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrivals_assaying);
        fileManager = new FileManager(this);
        preferences = new AppPreferences(this);
        handleIntent(this.getIntent());
        setupActionBar();
        initUI(modelArrival);
        setUpData(modelArrival);
    }

    /**
     * Runs setUpData again on each return to the foreground, which reloads status and stored
     * values and rebuilds every parameter row from scratch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpData(modelArrival);
        // Both callbacks are empty, so an initialisation result or error has no visible effect on
        // this screen.
        AWSMobileClient.getInstance().initialize(this, new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails result) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // A client left from an earlier resume is stopped and disconnected before a new one is
        // built, so only one client delivers updates to this activity.
        if (mGoogleApiClient != null) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
        buildGoogleApiClient();
        // connect() is asynchronous, so right after buildGoogleApiClient the client is normally
        // not connected yet and this call returns without requesting; onConnected creates the
        // request and repeats the call.
        startLocationUpdates();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Checks the automatic time setting on every resume and prompts again if it is still off.
        getFlag(this);
    }

    /**
     * Updates are stopped and the client disconnected on every stop; onResume builds a fresh
     * client.
     */
    @Override
    protected void onStop() {
        super.onStop();

        stopLocationUpdates();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // handleMenus dereferences menu_edit, so it can only run after the items are looked up
        // here.
        getMenuInflater().inflate(R.menu.menu_arrival_assaying, menu);
        menuItemImgages = menu.findItem(R.id.menu_arrival_assaying_capture_image);
        menuItemNew = menu.findItem(R.id.menu_arrival_assaying_capture_img_new);
        menuItemView = menu.findItem(R.id.menu_arrival_assaying_capture_img_view);
        menuItemUpload = menu.findItem(R.id.menu_arrival_assaying_capture_img_upload);
        menu_edit = menu.findItem(R.id.menu_edit);
        handleMenus();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_edit:
                // Passes the same arrival object to the modification screen under the "obj" key,
                // the key handleIntent reads here.
                Intent mainIntent = new Intent(getBaseContext(), ArrivalsAssayingModificationActivity.class);
                mainIntent.putExtra("obj", (Serializable) modelArrival);
                startActivity(mainIntent);
                break;
            case R.id.menu_arrival_assaying_capture_img_view:
                Intent intent = new Intent(this, ViewImages.class);
                // ViewImages gets the arrival id and the "AA" type, the same type this screen uses
                // when it stores captured and picked images.
                intent.putExtra("_aid", modelArrival.getAID());
                intent.putExtra("_imageType", "AA");
                startActivity(intent);
                break;
            case R.id.menu_arrival_assaying_capture_img_new:
                // In these modes the form is validated and saved locally before the camera opens;
                // if validation fails, no photo is taken.
                if (mMode.equalsIgnoreCase("mode_new") || mMode.equalsIgnoreCase("mode_edit") || mMode.equalsIgnoreCase("mode_dispatch")) {
                    isImageValid = true;
                    if (isValid()) {
                        performSave();
                        takeNewPhoto();
                    }
                } else {
                    takeNewPhoto();
                }

                break;
            case R.id.menu_arrival_assaying_capture_img_upload:
                // "Menu" only selects which success message the upload callback shows.
                executeUploadImageTask("Menu");
                break;
            case R.id.menu_arrival_assaying_capture_image:
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // Matches the request code used in startScanningProcess; the scanned code is stored on
            // the record and shown as the toolbar subtitle, and an empty code changes nothing.
            if (requestCode == 34347) {
                String sampleCode = data.getExtras().getString("_qrSampleCode");
                if (!TextUtils.isEmpty(sampleCode)) {
                    modelArrival.setSampleCode(sampleCode);
                    String subTitle = String.format(getResources().getString(R.string.str_create_arrival_sub_title_sample_code), sampleCode);
                    getSupportActionBar().setSubtitle(subTitle);
                }
            } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
                try {
                    // The camera wrote straight to tempImage through EXTRA_OUTPUT, so the file is
                    // scaled and tagged with mLastLocation in place before being recorded.
                    Utils.scaleBitmap(tempImage);
                    Utils.addLocationProperties(tempImage, mLastLocation);
                    // Records the image path under the arrival id and type "AA" with the current
                    // date; any failure above or here shows the capture-failed dialog instead.
                    ModelImageItem modelImageItem = new ModelImageItem(modelArrival.getAID(), "AA", tempImage.getAbsolutePath(), Utils.getSQLiteDate(Utils.getDate()), false);
                    DatabaseUtils.insertOrUpdateFarmerImageItem(this, modelImageItem);
                    DialogUtils.getSimpleDialog(this, "New Image", "Image saved successfully.").show();
                } catch (Exception ex) {
                    Logger.log(ex);
                    DialogUtils.getSimpleDialog(this, "New Image", "Image capture failed.").show();
                }
            } else if (requestCode == PICK_IMAGE) {
                try {
                    // The picked content is read fully into memory in 4 KB chunks, then written
                    // out in one call to a new file for this arrival.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                    byte[] b = new byte[1024 * 4];
                    int c;
                    while ((c = inputStream.read(b)) != -1) {
                        bytearrayoutputstream.write(b, 0, c);
                    }
                    // Picked images use the path from getArrivalsImageFilePath, while camera
                    // captures use getArrivalAssayingImageFilePath.
                    tempImage = new File(fileManager.getArrivalsImageFilePath(modelArrival.getAID()));
                    FileOutputStream fileoutputstream = new FileOutputStream(tempImage.getAbsolutePath());
                    try {
                        fileoutputstream.write(bytearrayoutputstream.toByteArray());
                        fileoutputstream.flush();
                    } finally {
                        fileoutputstream.close();
                    }
                    // A scaling failure is tolerated here, so the unscaled copy is still recorded;
                    // unlike the camera path, no location properties are added.
                    try {
                        Utils.scaleBitmap(tempImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ModelImageItem modelImageItem = new ModelImageItem(modelArrival.getAID(), "AA", tempImage.getAbsolutePath(), Utils.getSQLiteDate(Utils.getDate()), false);
                    DatabaseUtils.insertOrUpdateFarmerImageItem(this, modelImageItem);
                    DialogUtils.getSimpleDialog(this, "New Image", "Image saved successfully.").show();
                } catch (Exception ex) {
                    Logger.log(ex);
                    DialogUtils.getSimpleDialog(this, "New Image", "Image selection failed.").show();
                }
            }
        }
    }

    /**
     * Builds a client for the location API with this activity as connection and failure listener
     * and starts connecting; updates begin only once onConnected runs.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();


        mGoogleApiClient.connect();
    }


    /**
     * Called from onConnected, so mLocationRequest is null until the first connection;
     * startLocationUpdates only requests when connected, and by then this has already run.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
        Logger.log("location request");

    }

    protected void startLocationUpdates() {
        // Without the permission a request is made and nothing starts; the next onConnected or
        // onResume tries again.
        if (!checkLocationPermission()) {
            return;
        }

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Takes the last known fix at once so a photo can be tagged before the first update
            // arrives; the value may be null when the provider has none.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }

    }

    protected void stopLocationUpdates() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
        }

    }

    /**
     * Returns true only when fine location is already granted. Otherwise both branches request the
     * permission the same way and return false, so callers give up for this attempt.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);


            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;


        }
    }


    @Override
    public void onLocationChanged(Location location) {

        // Each update replaces the stored fix; photos taken later use whichever fix arrived last.
        mLastLocation = location;
        Logger.log("onLocationChanged()");
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        Logger.log("Location service connected");
        // The request must exist before startLocationUpdates passes it to requestLocationUpdates.
        createLocationRequest();
        startLocationUpdates();

    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.log("Location service onConnectionSuspended");


        // Reconnects the same client; the next onConnected recreates the request and restarts
        // updates.
        mGoogleApiClient.connect();

    }

    /**
     * Only logs the error code; mLastLocation keeps its previous value, so while it is null the
     * camera stays blocked.
     */
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Logger.log("Connection failed: " + "ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());

    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        // SUCCESS restarts updates, RESOLUTION_REQUIRED starts the system resolution dialog under
        // REQUEST_CHECK_SETTINGS, and SETTINGS_CHANGE_UNAVAILABLE or any other code is only
        // logged.
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Logger.log("All location settings are satisfied.");
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Logger.log("Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Logger.log("PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Logger.log("Location settings are inadequate, and cannot be fixed here. Dialog " +
                        "not created.");
                break;
        }
    }


    /**
     * The edit menu ends visible when either the dispatch status looked up by dispatchId or the
     * arrival status looked up by arrival id is "C", and hidden otherwise; e.g. arrival "C" with
     * dispatch null shows it.
     */
    private void handleMenus() {
        String row12 = DatabaseUtils.getDispatchAssayStatus(this, dispatchId, "C");
        String row11 = DatabaseUtils.getArrivalAssayStatus(this, modelArrival.getAID(), "C");
        if (row12 != null && row12.equalsIgnoreCase("C")) {
            menu_edit.setVisible(true);
        } else {
            menu_edit.setVisible(false);
        }
        if ((row11 != null && row11.equalsIgnoreCase("C")) || (row12 != null && row12.equalsIgnoreCase("C"))) {
            menu_edit.setVisible(true);
        } else {
            menu_edit.setVisible(false);
        }


    }

    /**
     * Sets the screen's toolbar as the action bar with the launcher icon shown.
     */
    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_lot_collection);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
    }

    public void handleIntent(Intent intent) {
        // The intent must carry extras holding a ModelArrival under "obj"; getExtras() returns
        // null for an intent without extras, and this line then throws during onCreate.
        modelArrival = (ModelArrival) intent.getExtras().getSerializable("obj");
    }

    /**
     * Binds the fixed fields and the submit and back listeners; the per-parameter rows are added
     * later by generateUI.
     */
    private void initUI(ModelArrival modelArrival) {
        btnSubmit = (Button) findViewById(R.id.layout_create_gate_entry_btn_submit);
        btnBack = (Button) findViewById(R.id.layout_create_gate_entry_btn_back);
        edtArrivalId = (EditText) findViewById(R.id.layout_create_gate_entry_edt_arrival_id);
        edtDispatchId = (EditText) findViewById(R.id.layout_create_gate_entry_edt_dispatch_id);
        edt_status = (EditText) findViewById(R.id.edt_status);
        layoutAssayParams = (LinearLayout) findViewById(R.id.layout_create_gate_entry_layout_params_parent);
        btnBack.setOnClickListener(onBackClickListener);
        btnSubmit.setOnClickListener(onSendClickListener);
    }

    private void startScanningProcess() {
        Intent intent = new Intent(this, ScannerActivity.class);
        // Scanner result comes back under the same code checked in onActivityResult.
        startActivityForResult(intent, 34347);
    }

    /**
     * Time of the last accepted submit tap on the elapsedRealtime clock, which keeps counting
     * across wall-clock changes.
     */
    private long mLastClickTime = 0;
    View.OnClickListener onSendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Taps within 1000 ms of the last accepted tap are dropped; e.g. a tap at 1.4 s after
            // one accepted at 0.9 s is ignored, one at 2.0 s is accepted.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();


            // A normal submit enforces the minimum image count in isValid.
            isImageValid = false;
            if (isValid()) {
                // When some numeric value crosses its cap or floor, the user must confirm before
                // saving and sending; answering No leaves nothing saved or sent.
                if (isRequiredtoCheckCapAndFloor()) {
                    // Reads capList and floorList as just filled by isRequiredtoCheckCapAndFloor.
                    String str = GenerateMessageForCapAndFloor();
                    DialogUtils.getConfirmationDialog(ArrivalsAssayingActivity.this, getResources().getString(R.string.str_assay_arrival_label), str, "Yes", "No", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isPositiveBtn) {
                            if (isPositiveBtn) {
                                performSave();
                                executeArrivalAssayingProcess();
                            }
                        }
                    }).show();

                } else {
                    performSave();
                    executeArrivalAssayingProcess();
                }
            }
        }
    };

    /**
     * Copies the form into modelArrival, sets its status by rule and writes it locally; a new
     * assaying id is generated on each call.
     */
    private void performSave() {
        modelArrival.setAssayingID(Utils.generateAssayingId(ArrivalsAssayingActivity.this));
        // arrivalId was set from this same record in setUpData.
        modelArrival.setAID(arrivalId);

        modelArrival.setAssayParamKeys(getAssayingParamKeys());
        modelArrival.setAssayParamValues(getAssayingParamValues());
        modelArrival.setDispatchId(dispatchId);

        try {
            // Nothing is written when the arrival id is null or empty.
            if (modelArrival.getAID() != null && !TextUtils.isEmpty(modelArrival.getAID())) {
                String from = "";
                // QCI "Y" forces "P"; otherwise roles AS, AO, WO and WS set "C" and QO sets "P";
                // any other role keeps the status setUpData chose.
                if (modelArrival.getQCI() != null && modelArrival.getQCI().equalsIgnoreCase("Y")) {
                    modelArrival.setAssayingStatus("P");
                } else if (preferences.getUSerRole().equalsIgnoreCase("AS") || preferences.getUSerRole().equalsIgnoreCase("AO") || preferences.getUSerRole().equalsIgnoreCase("WO") || preferences.getUSerRole().equalsIgnoreCase("WS")) {
                    modelArrival.setAssayingStatus("C");
                } else if (preferences.getUSerRole().equalsIgnoreCase("QO")) {
                    modelArrival.setAssayingStatus("P");
                }


                // "dispatch" takes precedence when both flags are set; with neither set, an empty
                // string is passed.
                if (isDisptach) {
                    from = "dispatch";
                } else if (isArrival) {
                    from = "arrival";
                }

                DatabaseUtils.insertOrUpdateArrivalsAssayDetails(this, modelArrival, from);


            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.log(ex.getMessage());

        }
    }

    /**
     * Returns the names string from the last row build.
     */
    private String getAssayingParamKeys() {

        return lotAssayingParamKeys;
    }

    /**
     * Serialises one entry per slot, each followed by the SMS separator: EditText text, the value
     * part of the selected spinner option, or a single space when empty or unselected. Example:
     * text "12" then an unselected spinner give "12", separator, " ", separator.
     */
    private String getAssayingParamValues() {

        StringBuilder sb = new StringBuilder();
        String[] paramRanges;
        String assayParamsRanges = DatabaseUtils.getAssayParamsRanges(this, commodity, market);
        if (assayParamsRanges == null) {
            assayParamsRanges = "";
        }
        // Ranges are split on INTERNAL_PACKET_DETAILS_SEPARATOR, the same split createChild uses
        // to build spinner options, so entry i matches the options that row shows.
        paramRanges = assayParamsRanges.split(com.fenvivio.pc.wh.utils.Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR);
        // Null slots from skipped blank names match neither instanceof test, so only the separator
        // is appended for them and later positions stay aligned.
        for (int i = 0; i < lotAssayParamValsNew.length; i++) {
            if (lotAssayParamValsNew[i] instanceof Spinner) {

                // Options are comma-separated "value-label" pairs; the part before the dash is
                // what is saved.
                String[] list2 = paramRanges[i].split(",");
                String[] lotSpinnerList_Val = new String[list2.length];
                String[] lotSpinnerList_key = new String[list2.length];
                for (int j = 0; j < list2.length; j++) {
                    try {
                        lotSpinnerList_Val[j] = list2[j].split("-")[0];
                        lotSpinnerList_key[j] = list2[j].split("-")[1];

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Spinner spinner = (Spinner) lotAssayParamValsNew[i];
                int iPosition = spinner.getSelectedItemPosition();
                // Position 0 is the "-Select-" prompt added in createChild, so option j sits at
                // position j+1; e.g. position 2 saves lotSpinnerList_Val[1].
                if (spinner.getSelectedItemPosition() != 0) {
                    sb.append(lotSpinnerList_Val[iPosition - 1]);
                } else {
                    sb.append(" ");
                }


            } else if (lotAssayParamValsNew[i] instanceof EditText) {

                // Text is saved as typed; an empty field becomes a single space so the entry still
                // occupies its slot.
                EditText edt = (EditText) lotAssayParamValsNew[i];
                if (!TextUtils.isEmpty(edt.getText().toString())) {
                    sb.append(edt.getText().toString());
                } else {
                    sb.append(" ");
                }

            }
            sb.append(com.fenvivio.pc.wh.utils.Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);

        }
        Logger.log(sb.toString());
        return sb.toString();
    }

    /**
     * Compares each CAP_FLOOR numeric input with its rule value: type "CAP" flags a value above
     * the limit, "FLOOR" one below. Example: CAP rule "14" with input 15.5 adds "<label> - 14.0"
     * to capList. Returns true when either list is non-empty.
     */
    protected boolean isRequiredtoCheckCapAndFloor() {
        boolean isRequired = false;

        try {
            // Names, types and ranges come from getAssayParams, getAssayParamsTypes and
            // getAssayParamsRanges and are matched to the input rows by index.
            String assayParams = DatabaseUtils.getAssayParams(this, commodity, market);
            String assayParamsTypes = DatabaseUtils.getAssayParamsTypes(this, commodity, market);
            String assayParamsRanges = DatabaseUtils.getAssayParamsRanges(this, commodity, market);

            // Both lists are recreated on every call so entries from an earlier check never reach
            // the message.
            capList = new ArrayList<>();
            floorList = new ArrayList<>();
            if (assayParams != null && !TextUtils.isEmpty(assayParams)) {
                // A null types or ranges string throws here; the outer catch then returns false,
                // so the warning is skipped rather than blocking the submit.
                String[] paramTypes = assayParamsTypes.split(com.fenvivio.pc.wh.utils.Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                String[] paramRules = assayParamsRanges.split(com.fenvivio.pc.wh.utils.Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);

                for (int i = 0; i < lotAssayParamNames.length; i++) {

                    TextView tv = lotAssayParamNames[i];
                    if (tv != null) {
                        String type = "";
                        try {
                            type = paramTypes[i];
                        } catch (Exception e) {

                        }

                        // 3456 - numeric parameter
                        if (Utils.getCommodityUIType(type).getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.CAP_FLOOR) {
                            // This cast holds because createChild stores an EditText for every
                            // CAP_FLOOR row.
                            EditText editText = (EditText) lotAssayParamValsNew[i];
                            // An unparseable rule stays 0.0 and so does an unparseable input; e.g.
                            // an empty CAP rule flags any positive input.
                            Double ruleValue = 0.0;
                            try {
                                ruleValue = Double.parseDouble(paramRules[i]);
                            } catch (Exception e) {

                            }
                            if (editText instanceof EditText) {
                                if (!TextUtils.isEmpty(editText.getText().toString())) {
                                    String source = editText.getText().toString();
                                    Double sourceValue = 0.0;
                                    try {
                                        sourceValue = Double.parseDouble(source);
                                    } catch (Exception e) {

                                    }

                                    // Only types spelled CAP or FLOOR, in any case, add entries;
                                    // other CAP_FLOOR types are never flagged.
                                    if (type.equalsIgnoreCase("CAP")) {
                                        if (sourceValue > ruleValue) {
                                            capList.add(new String(tv.getText().toString() + " - " + ruleValue));
                                        }
                                    } else if (type.equalsIgnoreCase("FLOOR")) {
                                        if (sourceValue < ruleValue) {
                                            floorList.add(new String(tv.getText().toString() + " - " + ruleValue));
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                if ((capList != null && capList.size() > 0) || (floorList != null && floorList.size() > 0)) {
                    isRequired = true;
                }
            }
        } catch (Exception e) {

        }
        return isRequired;
    }


    /**
     * Decides dispatch or arrival mode and the shown status from local tables, then loads stored
     * values and rebuilds the rows. Statuses and flags are fields that persist between calls, and
     * an exception in the first part is only logged while the second part still runs.
     */
    public void setUpData(final ModelArrival modelArrival) {
        try {
            String aid = modelArrival.getAID();
            if (aid != null) {
                // Default when getDID returns no rows, leaving the dispatch id unset.
                mod = new ModelArrival();
                modelArrival.setQCI(DatabaseUtils.getQCI(this, modelArrival));
                ArrayList<ModelArrival> modelArrivalList = DatabaseUtils.getDID(this, modelArrival.getAID());
                if (modelArrivalList != null && modelArrivalList.size() > 0) {
                    // After the loop, mod holds the last row in the list.
                    for (int i = 0; i < modelArrivalList.size(); i++) {
                        mod = modelArrivalList.get(i);
                        mod.setDispatchId(modelArrivalList.get(i).getDispatchId());
                        mod.setSynced(modelArrivalList.get(i).isSynced());

                    }
                }

                // Flag refresh happens on every call, but isDisptach is only recomputed when a
                // dispatch id exists.
                isArrival = DatabaseUtils.isArrivalAssyaing(this, modelArrival.getAID());
                if (mod.getDispatchId() != null) {
                    isDisptach = DatabaseUtils.isDisptachAssyaing(this, mod.getDispatchId());
                }

                // With a dispatch id the screen switches to dispatch mode and reads the dispatch
                // status; otherwise it reads the arrival status, and the other status field keeps
                // whatever it held.
                if (mod.getDispatchId() != null && !TextUtils.isEmpty(mod.getDispatchId())) {


                    dispatchId = mod.getDispatchId();
                    mMode = "mode_dispatch";

                    dispach_assaying_status = DatabaseUtils.getDispatchAssayStatus(ArrivalsAssayingActivity.this, dispatchId, "P");


                } else {
                    arrival_assaying_status = DatabaseUtils.getArrivalAssayStatus(ArrivalsAssayingActivity.this, modelArrival.getAID(), "P");
                }


                // Priority: stored dispatch status, then stored arrival status, then a role
                // default. E.g. no stored status and role QO gives "P"; role WS with a stored
                // status other than C or P falls through and sets nothing.
                if (dispach_assaying_status != null && dispach_assaying_status.equalsIgnoreCase("C")) {
                    modelArrival.setAssayingStatus("C");
                } else if (dispach_assaying_status != null && dispach_assaying_status.equalsIgnoreCase("P")) {
                    modelArrival.setAssayingStatus("P");
                } else if (arrival_assaying_status != null && arrival_assaying_status.equalsIgnoreCase("C")) {
                    modelArrival.setAssayingStatus("C");
                } else if (arrival_assaying_status != null && arrival_assaying_status.equalsIgnoreCase("P")) {
                    modelArrival.setAssayingStatus("P");
                } else if (preferences.getUSerRole().equalsIgnoreCase("AS") || preferences.getUSerRole().equalsIgnoreCase("AO")
                        || preferences.getUSerRole().equalsIgnoreCase("WO")
                        || (preferences.getUSerRole().equalsIgnoreCase("WS") &&
                        (TextUtils.isEmpty(dispach_assaying_status) && TextUtils.isEmpty(arrival_assaying_status)))) {
                    modelArrival.setAssayingStatus("C");
                } else if (preferences.getUSerRole().equalsIgnoreCase("QO")) {
                    if (TextUtils.isEmpty(dispach_assaying_status) && TextUtils.isEmpty(arrival_assaying_status)) {
                        modelArrival.setAssayingStatus("P");
                    }
                }


                // "C" shows COMPLETED and "P" PENDING; any other status shows PENDING only when
                // neither stored status is set, and otherwise leaves the text unchanged.
                if (modelArrival.getAssayingStatus() != null && modelArrival.getAssayingStatus().equalsIgnoreCase("C")) {
                    edt_status.setText("COMPLETED");
                } else if (modelArrival.getAssayingStatus() != null && modelArrival.getAssayingStatus().equalsIgnoreCase("P")) {
                    edt_status.setText("PENDING");
                } else {
                    if (TextUtils.isEmpty(dispach_assaying_status) && TextUtils.isEmpty(arrival_assaying_status)) {
                        edt_status.setText("PENDING");
                    }
                }

            }

            // Replaced on each call; when the lookup returns rows, the last one is kept for
            // onComplete to mark as sent.
            modelDispatchAssaying = new ModelDispatchAssaying();

            ArrayList<ModelDispatchAssaying> modelDispatchAssayingList = DatabaseUtils.getAssayingSyncStatus(this, modelArrival.getAID());

            if (modelDispatchAssayingList != null && modelDispatchAssayingList.size() > 0) {
                for (int i = 0; i < modelDispatchAssayingList.size(); i++) {
                    modelDispatchAssaying = modelDispatchAssayingList.get(i);
                    modelDispatchAssaying.setDispatchID(modelDispatchAssayingList.get(i).getDispatchID());
                    modelDispatchAssaying.setIsStatus(modelDispatchAssayingList.get(i).isStatus());

                }
            }

        } catch (Exception e) {
            Logger.log(e);
        }

        if (modelArrival != null) {

            try {


                // commodity and market feed every parameter lookup in generateUI, createChild and
                // validation, so they must be set before generateUI runs.
                arrivalId = modelArrival.getAID();
                commodity = modelArrival.getCommodity();
                market = modelArrival.getCenterCode();


                // Values come from dispatch tables when isDisptach and from arrival tables when
                // isArrival; the QCI pending variants are used when QCI is "Y" and the matching
                // status is "P". With neither flag, the values already on modelArrival are kept.
                if (isDisptach) {
                    if (modelArrival.getQCI() != null && modelArrival.getQCI().equalsIgnoreCase("Y") && dispach_assaying_status.equalsIgnoreCase("P")) {
                        modelArrival.setAssayParamValues(DatabaseUtils.getQCIDispatchedArrivalsAssayingParams(this, mod.getDispatchId(), "P"));
                    } else {
                        modelArrival.setAssayParamValues(DatabaseUtils.getDispatchedArrivalsAssayingParams(this, mod.getDispatchId()));
                    }

                } else if (isArrival) {
                    if (modelArrival.getQCI() != null && modelArrival.getQCI().equalsIgnoreCase("Y") && arrival_assaying_status.equalsIgnoreCase("P")) {
                        modelArrival.setAssayParamValues(DatabaseUtils.getQCIArrivalsAssayingParams(this, arrivalId, "P"));
                    } else {
                        modelArrival.setAssayParamValues(DatabaseUtils.getArrivalsAssayingParams(this, arrivalId));
                    }
                }

                // Rebuilds every row and resets the label and input arrays, so any earlier view
                // references are dropped.
                generateUI(commodity, market);
                edtArrivalId.setText(arrivalId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Checks in order and shows one dialog for the first failure: record not synced, no rows, a
     * missing required value (isParamsValid shows its own dialog), then too few "AA" images.
     * Example: ARSC "2", one counted image and isImageValid false gives "Minimum 2 images
     * required".
     */
    private boolean isValid() {
        if (!modelArrival.isSynced()) {
            DialogUtils.getSimpleDialog(this, "Arrival Assaying", "Arrival details not synced. Please submit arrival details and try again.").show();
        } else if (layoutAssayParams.getChildCount() <= 0) {
            DialogUtils.getSimpleDialog(this, "Arrival Assaying", "No assaying parameters to submit.").show();
        } else if (!isParamsValid()) {

        } else if ((!TextUtils.isEmpty(preferences.getARSC()) && !preferences.getARSC().equals("0")) && !isImageValid && (DatabaseUtils.getImageCountByType(this, "AA", modelArrival.getAID(), false) < Integer.parseInt(preferences.getARSC()))) {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_create_arrival_label), "Minimum " + preferences.getARSC() + " images required to submit arrival record").show();
        } else {
            return true;
        }
        return false;
    }

    private boolean isParamsValid() {
        boolean isValid = true;
        /**
         * If { assaying_req=false the assaying params are optional }
         * if { assaying_req=true the assaying params are validate }
         */
        boolean isRequired = DatabaseUtils.getAssayingRequiredFlagFromCommmodity(this, commodity, market) ? true : false;
        // When the commodity/market flag says assaying is optional, every row passes and this
        // returns true.
        if (isRequired) {

            try {
                // A spinner at position 0 or an empty EditText marks its slot invalid, while null
                // labels count as valid; the first invalid slot in index order names the dialog.
                boolean[] isPramValid = new boolean[lotAssayParamNames.length];

                String key = null;
                View view = null;
                for (int i = 0; i < lotAssayParamNames.length; i++) {

                    if (lotAssayParamNames[i] != null) {
                        View vw = lotAssayParamValsNew[i];
                        if (vw instanceof Spinner) {
                            Spinner spinner = (Spinner) vw;
                            if (spinner.getSelectedItemPosition() == 0) {
                                isPramValid[i] = false;
                            } else {
                                isPramValid[i] = true;
                            }

                        } else if (vw instanceof EditText) {
                            EditText editText = (EditText) vw;
                            if (TextUtils.isEmpty(editText.getText().toString())) {
                                isPramValid[i] = false;
                            } else {
                                isPramValid[i] = true;
                            }
                        }
                    } else {
                        // Set valid for null view;
                        isPramValid[i] = true;
                    }
                }
                for (int i = 0; i < isPramValid.length; i++) {
                    if (!isPramValid[i]) {
                        isValid = false;
                        key = lotAssayParamNames[i].getText().toString();
                        view = lotAssayParamValsNew[i];
                        break;
                    }
                }

                if (!isValid) {
                    // The wording depends on the input kind: "select" for spinners, "enter" for
                    // text or numbers.
                    if (view instanceof Spinner) {
                        DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_assay_arrival_label), "Please select " + key + " parameter.").show();
                    } else {
                        DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_assay_arrival_label), "Please enter " + key + " value").show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isValid;
    }

    /**
     * Builds rows from the names and types stored for the commodity and market, prefilling from
     * modelArrival only when its commodity and centre code match the ones asked for. With no names
     * it clears the layout and leaves 7-slot arrays of nulls, so later loops find only null slots.
     */
    private void generateUI(String commCode, String marketCode) {

        lotAssayingParamKeys = DatabaseUtils.getAssayParamsForArrivals(this, commCode, marketCode);
        String types = DatabaseUtils.getAssayParamsTypesForArrivals(this, commCode, marketCode);

        if (!TextUtils.isEmpty(lotAssayingParamKeys)) {
            try
            {
                layoutAssayParams.removeAllViews();
                String[] paramNames = lotAssayingParamKeys
                        .split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                String[] typeList = types
                        .split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);

                lotAssayParamNames = new TextView[paramNames.length];
                // Row i reads its UI type from typeList and its value from the stored values by
                // position; a name with no type entry gets the default (text) row.
                lotAssayParamValsNew = new View[paramNames.length];

                for (int i = 0; i < paramNames.length; i++)
                {
                    String name = paramNames[i];
                    String type = i < typeList.length ? typeList[i] : "";
                    ModelCommodityParamRule uiType = Utils
                            .getCommodityUIType(type);

                    String value = null;
                    // The whole stored values string is used only on a commodity and centre code
                    // match; otherwise every row starts empty.
                    if (modelArrival != null
                            && modelArrival.getAssayParamValues() != null
                            && modelArrival.getCommodity()
                            .equalsIgnoreCase(commCode)
                            && modelArrival.getCenterCode()
                            .equalsIgnoreCase(marketCode))
                    {
                        value = modelArrival.getAssayParamValues();
                    }
                    // A blank name is skipped, leaving null at index i in both arrays; i still
                    // advances, so later rows keep their positions.
                    if (TextUtils.isEmpty(name.trim()))
                    {
                        continue;
                    }

                    // String.split drops trailing empty entries, so a values string ending in
                    // separators yields fewer entries and the rows past its end get null. Example:
                    // values "A", separator, "12" with three names fill rows 0 and 1 and leave row
                    // 2 empty.
                    String[] values = TextUtils.isEmpty(value) ? new String[0] : value.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                    if (i < values.length)
                    {
                        createChild(
                                i,
                                name,
                                values[i],
                                uiType);
                    } else
                    {
                        createChild(i, name, null, uiType);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        } else {
            layoutAssayParams.removeAllViews();
            layoutAssayParams.invalidate();

            lotAssayParamNames = new TextView[7];
            lotAssayParamValsNew = new View[7];
        }

    }

    /**
     * Walks each row by fixed child positions: TableLayout, its first TableRow, that row's child 1
     * as a RelativeLayout, then the EditText at 0 and the Spinner at 1; it depends on the row
     * layout keeping that order.
     */
    private void setAssayParamEditable(boolean isEditable) {
        int count = layoutAssayParams.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout parentView = (LinearLayout) layoutAssayParams.getChildAt(i);

            TableLayout tableRow = (TableLayout) parentView.getChildAt(0);
            TableRow table = (TableRow) tableRow.getChildAt(0);
            RelativeLayout relativeLayout = (RelativeLayout) table.getChildAt(1);


            //  Get left EditText
            View editTextView = relativeLayout.getChildAt(0);
            //  Get right  Spinner
            View spinnerView = relativeLayout.getChildAt(1);

            editTextView.setEnabled(isEditable);
            spinnerView.setEnabled(isEditable);

        }

        layoutAssayParams.invalidate();
    }

    /**
     * Rebuilds rows from names and a ranges string passed by the caller; entry i of ranges serves
     * both as the UI type source and as the prefill value for row i.
     */
    private void generateUiUpdate(String paramNames, String ranges) {

        lotAssayingParamKeys = paramNames;

        if (!TextUtils.isEmpty(lotAssayingParamKeys)) {
            try {
                layoutAssayParams.removeAllViews();
                String[] paramNames1 = lotAssayingParamKeys.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                String[] ranges1 = ranges.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);

                lotAssayParamNames = new TextView[paramNames1.length];
                // The input array is sized from the ranges count; if ranges has fewer entries than
                // names, ranges1[i] throws and the catch stops building, keeping the rows already
                // added.
                lotAssayParamValsNew = new View[ranges1.length];
                for (int i = 0; i < paramNames1.length; i++) {
                    String name = paramNames1[i];
                    String range = ranges1[i];
                    ModelCommodityParamRule uiType = Utils.getCommodityUIType(range);

                    if (TextUtils.isEmpty(name.trim())) {
                        continue;
                    }

                    if (!TextUtils.isEmpty(ranges)) {
                        createChild(i, name, ranges.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS)[i], uiType);
                    } else {
                        createChild(i, name, null, uiType);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            layoutAssayParams.removeAllViews();
            layoutAssayParams.invalidate();

            lotAssayParamNames = new TextView[7];
            lotAssayParamValsNew = new View[7];
        }
    }

    /**
     * Inflates one row, stores its label and input view at index, and appends it to
     * layoutAssayParams. The UI rule picks the input: caps text, decimal number, date picker or
     * option spinner; a rule matching none of these still adds the row but leaves the input slot
     * null.
     */
    private void createChild(int index, String label, String value,
                             ModelCommodityParamRule uiType) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View assayItem = inflater.inflate(
                R.layout.layout_lot_assaying_params_layout_item, null);
        TextView lblParamName = (TextView) assayItem
                .findViewById(R.id.layout_lot_assaying_params_layout_item_lbl_param_name);

        EditText edtParamInputType = (EditText) assayItem
                .findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val);

        Spinner lotSpinner = (Spinner) assayItem
                .findViewById(R.id.layout_lot_assaying_params_layout_item_spn_param_val);

        lblParamName.setText(label);
        lotAssayParamNames[index] = lblParamName;

        // Ranges are fetched for every row, even text rows; a null result throws here and the
        // caller's catch stops building the remaining rows.
        String spinnerListTypeTemp = DatabaseUtils.getAssayParamsRanges(this, commodity, market);
        String[] paramRanges = spinnerListTypeTemp.split(com.fenvivio.pc.wh.utils.Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR);

        // 5647 - Mean. EditText field will accept alphanumeric type values
        if (uiType.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.DISCRETE) {
            // AllCaps converts typed letters to upper case as they are entered.
            edtParamInputType.setInputType(InputType.TYPE_CLASS_TEXT);
            edtParamInputType.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps()
            });
            edtParamInputType.setVisibility(View.VISIBLE);
            lotSpinner.setVisibility(View.GONE);
            if (value != null) {
                // Keeps only the text before any SMS separator in the value.
                edtParamInputType.setText(value.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS)[0]);
            } else {
                edtParamInputType.setText("");
            }
            lotAssayParamValsNew[index] = edtParamInputType;
        }
        // 3456 - Mean. EditText field will accept numeric type values
        else if (uiType.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.CAP_FLOOR) {
            // Numeric rows take decimal input, further limited by a DecimalFilter set to 3 digits;
            // isRequiredtoCheckCapAndFloor later parses this text as a double.
            edtParamInputType.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            DecimalFilter filter = new DecimalFilter();
            filter.setDigits(3);
            edtParamInputType.setFilters(new InputFilter[]{
                    filter
            });
            edtParamInputType.setVisibility(View.VISIBLE);
            lotSpinner.setVisibility(View.GONE);
            if (value != null) {
                edtParamInputType.setText(value);
            } else {
                edtParamInputType.setText("");
            }
            lotAssayParamValsNew[index] = edtParamInputType;
        }
        // 4567 - Mean. EditText field will accept date type values
        else if (uiType.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.DATE) {
            edtParamInputType.setInputType(InputType.TYPE_CLASS_TEXT);
            // Captured when the row is built, so the picker always opens on the date the screen
            // was built rather than on the field's current text.
            final Calendar newCalendar = Calendar.getInstance();
            edtParamInputType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(ArrivalsAssayingActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based
                            int month = monthOfYear + 1;
                            String formattedDayOfMonth = String.valueOf(dayOfMonth);
                            String formattedMonthOfYear = String.valueOf(month);
                            // Pads day and month to two digits in day-month-year order; e.g. day 5
                            // with month index 2 becomes "05-03-" followed by the year.
                            if (dayOfMonth < 10) {
                                formattedDayOfMonth = "0" + dayOfMonth;
                            }
                            if (month < 10) {
                                formattedMonthOfYear = "0" + month;
                            }
                            edtParamInputType.setText(formattedDayOfMonth + "-" + formattedMonthOfYear + "-" + year);

                        }
                    }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
            });
            edtParamInputType.setVisibility(View.VISIBLE);
            lotSpinner.setVisibility(View.GONE);
            if (value != null) {
                edtParamInputType.setText(value.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS)[0]);
            } else {
                edtParamInputType.setText("");
            }
            lotAssayParamValsNew[index] = edtParamInputType;
        }
        //4167 - Means.Spinner field will show list of values to select one from them.
        else if (uiType.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.DROPDOWN) {
            // Dropdown rows show only the spinner; the value saved later is the value part of the
            // chosen option.
            edtParamInputType.setVisibility(View.GONE);    //EditText
            lotSpinner.setVisibility(View.VISIBLE);        //Spinner
            // Options for this row come from range entry index, written as comma-separated
            // "value-label" pairs; e.g. "G1-Grade 1,G2-Grade 2" saves G1 or G2 and shows Grade 1
            // or Grade 2.
            String list[] = paramRanges[index].split(",");
            String[] lotSpinnerList_Val = new String[list.length];
            String[] lotSpinnerList_key = new String[list.length];

            try {
                for (int j = 0; j < list.length; j++) {
                    String[] parts = list[j].split("-");
                    // An entry without a dash uses itself as both value and label.
                    lotSpinnerList_Val[j] = parts.length > 0 ? parts[0] : list[j];
                    lotSpinnerList_key[j] = parts.length > 1 ? parts[1] : lotSpinnerList_Val[j];
                }

            } catch (Exception e) {
                Logger.log(e.getMessage());

            }
            if (paramRanges[index] != null) {
                try {
                    // Arrays.asList returns a fixed-size list, so it is copied into a LinkedList
                    // before the "-Select-" prompt is inserted at position 0.
                    List<String> wordList = new LinkedList<String>(Arrays.asList(lotSpinnerList_key));
                    wordList.add(0, "-Select-");
                    ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, wordList);
                    lotSpinner.setAdapter(aa);
                    int iPosition = 0;
                    // Compares the stored value with the option values, ignoring case; the last
                    // match wins and no match leaves the prompt selected. Example: value "g2" with
                    // values G1, G2 selects position 2.
                    if (value != null) {
                        for (int j = 0; j < lotSpinnerList_Val.length; j++) {

                            if (value.equalsIgnoreCase(lotSpinnerList_Val[j])) {
                                iPosition = j + 1;
                            }
                        }

                    }
                    lotSpinner.setSelection(iPosition);

                } catch (Exception e) {
                    Logger.log("exception--->" + e);

                }
            }
            lotAssayParamValsNew[index] = lotSpinner;
        }
        layoutAssayParams.addView(assayItem);
    }

    /**
     * Builds the confirmation text from the lists filled by the latest
     * isRequiredtoCheckCapAndFloor: each non-empty list gets a heading, a "Parameter - Limit"
     * line, one line per entry and a blank line, and the question always comes last.
     */
    protected String GenerateMessageForCapAndFloor() {
        StringBuilder sb = new StringBuilder();

        if (capList != null && capList.size() > 0) {
            sb.append("The values of the following Assaying Parameters exceeds the limit.");
            sb.append(System.lineSeparator());
            sb.append("Parameter - MaxLimit");
            sb.append(System.lineSeparator());
            for (String temp : capList) {
                sb.append(temp);
                sb.append(System.lineSeparator());
            }
            sb.append(System.lineSeparator());
        }
        if (floorList != null && floorList.size() > 0) {
            sb.append("The values of the following Assaying Parameters is below the limit.");
            sb.append(System.lineSeparator());
            sb.append("Parameter - MinLimit");
            sb.append(System.lineSeparator());
            for (String temp : floorList) {
                sb.append(temp);
                sb.append(System.lineSeparator());
            }
            sb.append(System.lineSeparator());
        }
        sb.append("Do you want to continue anyway?");

        return sb.toString();
    }

    private void executeArrivalAssayingProcess() {
        // Runs after performSave, so with no network the record stays saved locally and only the
        // send is skipped.
        if (!Utils.isNetworkAvailable(this)) {
            DialogUtils.getSimpleDialog(this, "Arrival Assaying", getResources().getString(R.string.str_err_network_issue_en)).show();
            return;
        }

        executeArrivalAssaying();

    }

    /**
     * Sends modelArrival through ArrivalAssayingTask on the thread pool; the callbacks show a
     * progress dialog, then on success mark the local status, refresh the edit menu, and either
     * upload pending images or show the success dialog.
     */
    private void executeArrivalAssaying() {
        new ArrivalAssayingTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(ArrivalsAssayingActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }

            @Override
            public void onComplete(Object output) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Marks the arrival's assaying row as sent locally before the image check,
                // whatever the upload outcome later.
                modelDispatchAssaying.setIsStatus(true);
                DatabaseUtils.updateStatusForArrivalAssayingDetails(ArrivalsAssayingActivity.this, modelArrival.getAID(), true);


                ArrayList<ModelImageItem> lstImages = new ArrayList<>();
                lstImages = DatabaseUtils.getArrivalUnsyncedImagesByType(
                        ArrivalsAssayingActivity.this, modelArrival.getAID(),
                        "AA");

                // The status update above can make the edit menu visible.
                handleMenus();

                // With unsynced images, the upload's success dialog takes the place of the
                // assaying one; otherwise the assaying dialog shows only when the response carries
                // TC_ARRIVAL_ASSAYING.
                if (lstImages.size() > 0) {
                    executeUploadImageTask("assay");
                } else {
                    if (output != null && ((ModelArrival) output).getTransCode() == Constants.API.TC_ARRIVAL_ASSAYING) {

                        String title = getResources().getString(
                                R.string.str_create_arrival_label);
                        String body = "Arrival Assaying Sent Successfully";

                        // Only one success dialog at a time; its positive button opens
                        // ViewArrivalsActivity and closes this screen.
                        if (dialogAssaying == null || (dialogAssaying != null && !dialogAssaying.isShowing())) {
                            dialogAssaying = DialogUtils.getSimpleDialogForFeatures(ArrivalsAssayingActivity.this, title, body, new AlertDialogListener() {
                                @Override
                                public void onConfirmed(boolean isPositiveBtn) {
                                    if (isPositiveBtn) {
                                        Intent intent = new Intent(ArrivalsAssayingActivity.this, ViewArrivalsActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                            dialogAssaying.show();
                        }
                    }
                }

            }

            @Override
            public void onError(final int errorCode, String data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Not-logged-in and server-down reset the business socket and resend once through
                // executeArrivalAssayingRouteProcess, whose own handling of these codes does not
                // resend again.
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || (errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN)) {
                    NetworkUtils.resetBusinessSocket();
                    executeArrivalAssayingRouteProcess(modelArrival);
                } else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {
                    // Retry checks the network first, then resends through the route path.
                    DialogUtils.getSimpleDialog(ArrivalsAssayingActivity.this, data, "Retry", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isPositiveBtn) {
                            if (isPositiveBtn) {
                                if (!Utils.isNetworkAvailable(ArrivalsAssayingActivity.this)) {
                                    DialogUtils.getSimpleDialog(ArrivalsAssayingActivity.this, R.string.str_err_network_issue_en).show();
                                } else {
                                    executeArrivalAssayingRouteProcess(modelArrival);
                                }
                            }
                        }
                    }).show();
                } else {
                    // Other errors show their message only when there is text to show.
                    if (!TextUtils.isEmpty(data)) {
                        DialogUtils.getSimpleDialog(ArrivalsAssayingActivity.this, data).show();
                    }
                }
            }

            @Override
            public void onProgress(int completed, int total) {

            }
        }, modelArrival).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, modelArrival);
    }

    /**
     * Resend path: the same task with the record passed in, but on success it shows only a simple
     * dialog, with no local status update, menu refresh or image upload; its Retry goes back
     * through executeArrivalAssayingProcess.
     */
    private void executeArrivalAssayingRouteProcess(final ModelArrival modelSendArrival) {
        new ArrivalAssayingTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(ArrivalsAssayingActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }

            @Override
            public void onComplete(Object output) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Exceptions while building or showing the success dialog are swallowed.
                if (output != null && ((ModelArrival) output).getTransCode() == Constants.API.TC_ARRIVAL_ASSAYING) {
                    try {
                        String title = getResources().getString(R.string.str_assay_arrival_label);
                        String body = getResources().getString(R.string.str_arrival_assaying_success);
                        DialogUtils.getSimpleDialog(ArrivalsAssayingActivity.this, title, body).show();
                    } catch (Exception ex) {

                    }
                }
            }

            @Override
            public void onError(final int errorCode, String data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Here these two codes only reset the socket, with no resend and no dialog.
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {
                    NetworkUtils.resetBusinessSocket();
                } else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {
                    DialogUtils.getSimpleDialog(ArrivalsAssayingActivity.this, data, "Retry", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isPositiveBtn) {
                            if (isPositiveBtn) {
                                if (!Utils.isNetworkAvailable(ArrivalsAssayingActivity.this)) {
                                    DialogUtils.getSimpleDialog(ArrivalsAssayingActivity.this, R.string.str_err_network_issue_en).show();
                                } else {
                                    executeArrivalAssayingProcess();
                                }
                            }
                        }
                    }).show();
                } else {
                    if (!TextUtils.isEmpty(data)) {
                        DialogUtils.getSimpleDialog(ArrivalsAssayingActivity.this, data).show();
                    }
                }
            }

            @Override
            public void onProgress(int completed, int total) {

            }
        }, modelSendArrival).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, modelSendArrival);
    }

    /**
     * Offers the camera only while the number of stored "AA" images for the arrival is below the
     * limit from preferences; e.g. a limit of 3 with 3 stored shows "Maximum Image Limit reached."
     */
    private void takeNewPhoto() {
        if (modelArrival != null) {
            int imgCount = DatabaseUtils.getImageCountByType(this,
                    "AA",
                    modelArrival.getAID(), false);
            if (imgCount < preferences.getArrivalImageCount()) {

                String[] items = new String[1];
                items[0] = "Open Camera";
                AlertDialog.Builder mBuilderDialog = new AlertDialog.Builder(
                        this);
                mBuilderDialog.setTitle("Select Option");
                mBuilderDialog.setAdapter(new ArrayAdapter<String>(this,
                                android.R.layout.simple_list_item_1,
                                android.R.id.text1, items),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The chooser lists a single option, so position 0 is the only
                                // case.
                                switch (which) {
                                    case 0:
                                        takeArrivalAssayingDocumentPhoto("AA");
                                        break;
                                }
                            }
                        });
                mBuilderDialog.create().show();
            } else {
                DialogUtils.getSimpleDialog(
                        this,
                        getResources().getString(
                                R.string.str_create_arrival_label),
                        "Maximum Image Limit reached.").show();

            }
        }
        else {

            DialogUtils.getSimpleDialog(
                    this,
                    getResources()
                            .getString(R.string.str_create_arrival_label),
                    "Farmer not synced. Please submit farmer record.")
                    .show();
        }
    }

    /**
     * Opens a content chooser for any image type; the result is copied into an arrival image file
     * under PICK_IMAGE in onActivityResult.
     */
    private void openGallary() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                PICK_IMAGE);
    }


    /**
     * Needs a non-empty arrival id, type "AA" and a known location, then points the camera at a
     * new file from getArrivalAssayingImageFilePath and waits for REQUEST_CAPTURE_IMAGE.
     */
    private void takeArrivalAssayingDocumentPhoto(String imageType) {
        if (!TextUtils.isEmpty(modelArrival.getAID())) {
            if (modelArrival != null) {
                if (TextUtils.isEmpty(imageType)) {
                    DialogUtils.getSimpleDialog(this, "New Photo", "Invalid photo type.").show();

                } else if ("AA".equalsIgnoreCase(imageType)) {
                    // Move to image capture

                    if (mLastLocation == null) {
                        // Capture is refused without a fix, because onActivityResult tags the
                        // captured file with mLastLocation.
                        DialogUtils.getSimpleDialog(this, "New Photo", "Location not found. Please turn ON your GPS.").show();
                        return;
                    }

                    DatabaseUtils.getLastSerialNumberByImageType(this, modelArrival.getAID(), imageType);
                    tempImage = new File(fileManager.getArrivalAssayingImageFilePath(modelArrival.getAID()));
                    if (tempImage != null) {
                        Uri imgUri;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            imgUri = FileProvider.getUriForFile(this, "com.fenvivio.pc.wh.provider", tempImage);
                        } else {
                            imgUri = Uri.fromFile(tempImage);
                        }
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The camera writes the full image to this URI, so onActivityResult reads
                        // tempImage rather than the intent data.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
                    } else {
                        DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_create_arrival_label), "SD card not found.").show();
                    }
                } else {
                    DialogUtils.getSimpleDialog(this, "New Photo", "Invalid photo type.").show();
                }
            }
            // No arrival
            else {

                DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_create_arrival_label), "Arrival record already synced.").show();
            }
        } else {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_create_arrival_label), "Arrival not synced. Please submit arrival record.").show();
        }
    }

    /**
     * Uploads the arrival's unsynced "AA" images, fetched when this is called and passed as the
     * task argument, behind a horizontal progress dialog; isFrom only chooses the success message.
     */
    private void executeUploadImageTask(final String isFrom) {
        new UploadImagesTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(ArrivalsAssayingActivity.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.setMax(100);
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();
            }

            @Override
            public void onComplete(Object output) {


                // runOnUiThread runs the dismissal at once when already on the main thread and
                // posts it otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                });
                // A non-empty returned list shows the success dialog (one at a time through
                // dialogAssaying); an empty list leads only to a getPendingFarmerImagesByType
                // call; a null output does nothing more.
                if (output != null) {
                    ArrayList<ModelImageItem> lstImages = (ArrayList<ModelImageItem>) output;
                    if ((lstImages != null) && (lstImages.size() > 0)) {
                        String title = getResources().getString(
                                R.string.str_assay_arrival_label);
                        String message = "";
                        if (isFrom.equalsIgnoreCase("assay")) {
                            message = getResources().getString(R.string.str_image_uploaded_assaying_success);
                        } else if (isFrom.equalsIgnoreCase("Menu")) {
                            message = getResources().getString(R.string.str_image_uploaded_success);
                        }
                        if (dialogAssaying == null || (dialogAssaying != null
                                && !dialogAssaying.isShowing())) {
                            dialogAssaying = DialogUtils.getSimpleDialogForFeatures(ArrivalsAssayingActivity.this, title,
                                    message, new AlertDialogListener() {
                                        @Override
                                        public void onConfirmed(boolean isPositiveBtn) {
                                            if (isPositiveBtn) {
                                                Intent intent = new Intent(ArrivalsAssayingActivity.this, ViewArrivalsActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    });
                            dialogAssaying.show();
                        }

                    } else {
                        DatabaseUtils.getPendingFarmerImagesByType(ArrivalsAssayingActivity.this,
                                modelArrival.getAID(), "AA");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onProgress(int completed, int total) {
                try {
                    // The maximum is reset to the reported total on each callback; e.g. 2 of 5
                    // images shows 2/5.
                    progressDialog.setMax(total);
                    progressDialog.setProgress(completed);
                } catch (Exception ex) {
                    Logger.log(ex);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DatabaseUtils.getArrivalUnsyncedImagesByType(this, modelArrival.getAID(), "AA"));

    }

    /**
     * Non-cancelable prompt: "Sync Now" opens the system date settings and "Cancel" closes this
     * screen. It is kept in alertDialog so the next onResume can dismiss it before getFlag checks
     * again.
     */
    private AlertDialog getConfirmationDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.app_name));
        builder.setMessage("Please sync date/time");

        builder.setPositiveButton("Sync Now", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                dialog.dismiss();

                Intent newSettings = new Intent("android.settings.DATE_SETTINGS");
                startActivityForResult(newSettings, 7878);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                dialog.dismiss();

                finish();

            }
        });
        this.alertDialog = builder.create();

        return this.alertDialog;
    }

    /**
     * Shows the sync prompt when automatic time is off. On API 17 and later it reads
     * Settings.Global.AUTO_TIME, and a read failure leaves 0, which also shows the prompt; earlier
     * versions read the System setting as a string.
     */
    private void getFlag(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int isAutotime = 0;

            try {
                isAutotime = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME);
            } catch (Exception e) {
            }

            if (isAutotime == 0) {

                getConfirmationDialog(context).show();
            }
            new Date(System.currentTimeMillis());
        } else {
            String isAutoTime = Settings.System.getString(context.getContentResolver(), Settings.Global.AUTO_TIME);

            if (isAutoTime.contentEquals("0")) {
                getConfirmationDialog(context).show();

            }

            new Date(System.currentTimeMillis());
        }
    }
}
