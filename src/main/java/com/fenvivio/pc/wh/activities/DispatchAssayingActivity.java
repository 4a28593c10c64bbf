/*
 * Runs the assaying form for one dispatch: onCreate reads the ModelArrival extra, builds the
 * parameter rows through the inherited generateUI and refills them from any stored assaying for
 * the current status. isValid, performSave, newAssayingTask and onAssayingSent fill in hooks of
 * BaseAssayingActivity, whose listeners drive the submit and back buttons. After a send is
 * reported, the assaying is marked synced and the unsynced "DA" photos of the dispatch are
 * uploaded before the closing dialog. assayingStatus is the one switch a subclass overrides, and
 * it decides whether the photo menu, the location client and the photo minimum apply. A
 * fused-location client keeps mLastLocation current, and that value is written into each photo.
 */
package com.fenvivio.pc.wh.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.AssayerIDAutoSuggestAdapter;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.file.FileManager;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.tasks.DispatchAssayingTask;
import com.fenvivio.pc.wh.tasks.UploadImagesTask;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.util.ArrayList;

/**
 * Assaying of a QCI dispatch by a QO user, started by the Assaying button of ReceiptDetails with
 * "mode" = "mode_dispatch" and "obj" (a ModelArrival with a new arrival id and the dispatch's
 * fields). The parameters of the commodity, the assayer id (suggested from the master data's
 * assayers) and location-tagged "DA" photos of the dispatch are sent with DispatchAssayingTask
 * (TC 9065), then the photos are uploaded. The assaying stays pending here until the server's
 * completed assaying comes with Download Transactions. DispatchAssayingModificationActivity is this
 * screen for the completed assaying ("C"), without photos.
 */
public class DispatchAssayingActivity extends BaseAssayingActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request code for the location permission asked for in startLocationUpdates.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 9954;
    /**
     * Request code of the camera intent; onActivityResult reacts to this code only.
     */
    private final int REQUEST_CAPTURE_IMAGE = 5364;

    private EditText edtDispatchId;
    private EditText edt_status;
    private AutoCompleteTextView edtAssayerId;
    private Button btnSubmit;
    private Button btnBack;
    private FileManager fileManager;
    /**
     * Holds the path of the latest capture only; takeNewPhoto replaces it, and onActivityResult
     * reads it back.
     */
    private File tempImage;
    /**
     * Empty until setUpData copies it from modelArrival; it is the key for the photos, the image
     * viewer and the stored assayer id.
     */
    private String dispatchId = "";

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Last fix from getLastLocation or onLocationChanged; while it is null, takeNewPhoto refuses
     * to open the camera.
     */
    private Location mLastLocation;

    /**
     * Kept so that showSuccessDialog does not stack a second dialog while one is still showing.
     */
    private AlertDialog dialogAssaying = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_assaying);
        fileManager = new FileManager(this);
        preferences = new AppPreferences(this);
        // getExtras() and the "obj" extra are read without null checks, so the starting intent
        // must carry a ModelArrival under "obj".
        modelArrival = (ModelArrival) getIntent().getExtras().getSerializable("obj");
        setupActionBar();
        // initUI must run before setUpData, which writes into the views that initUI looks up.
        initUI();
        setUpData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // As on ArrivalsAssayingActivity: a new client on every resume; updates start once it
        // has connected. Only the photos need the location.
        if (takesPhotos()) {
            // Updates are removed from the previous client and it is disconnected, so only one
            // client stays registered for updates.
            if (mGoogleApiClient != null) {
                stopLocationUpdates();
                mGoogleApiClient.disconnect();
            }
            buildGoogleApiClient();
            // The new client has only begun connecting, so this call at most asks for the
            // permission; onConnected calls it again once the client is connected.
            startLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates are removed before disconnecting, because stopLocationUpdates acts only on a
        // connected client.
        stopLocationUpdates();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without photos the menu is not inflated, so on the modification screen
        // onOptionsItemSelected never receives these items.
        if (takesPhotos()) {
            getMenuInflater().inflate(R.menu.menu_dispatch_assaying, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_dispatch_assaying_img_new) {
            takeNewPhoto();
        } else if (item.getItemId() == R.id.menu_dispatch_assaying_img_view) {
            // ViewImages gets the dispatch id and the type "DA", the same pair the photos are
            // stored under.
            Intent intent = new Intent(this, ViewImages.class);
            intent.putExtra("_did", dispatchId);
            intent.putExtra("_imageType", "DA");
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_dispatch_assaying_img_upload) {
            // false selects the plain upload message rather than the after-assaying one; the
            // upload still needs unsynced photos to show anything.
            executeUploadImageTask(false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote to tempImage; the picture is scaled, tagged with the last location and
        // recorded as a "DA" image of the dispatch.
        if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == RESULT_OK) {
            try {
                // mLastLocation was non-null when the camera opened, but onLocationChanged may
                // have replaced it with a newer fix by now.
                Utils.scaleBitmap(tempImage);
                Utils.addLocationProperties(tempImage, mLastLocation);
                // The row is keyed by the dispatch id and "DA", the same keys takeNewPhoto and
                // isValid count by.
                ModelImageItem modelImageItem = new ModelImageItem(dispatchId, "DA", tempImage.getAbsolutePath(), Utils.getSQLiteDate(Utils.getDate()), false);
                DatabaseUtils.insertOrUpdateFarmerImageItem(this, modelImageItem);
                DialogUtils.getSimpleDialog(this, "New Image", "Image saved successfully.").show();
            } catch (Exception ex) {
                // If scaling, tagging or storing throws, the user is asked to retake the photo;
                // the counts include only rows that were actually stored.
                Logger.log(ex);
                DialogUtils.getSimpleDialog(this, "New Image", "Image could not be saved. Please take the photo again.").show();
            }
        }
    }

    /**
     * "P": a new assaying, stored pending until the server's completed one comes.
     */
    protected String assayingStatus() {
        return "P";
    }

    /**
     * Photos are taken and uploaded with a pending assaying only.
     */
    private boolean takesPhotos() {
        // Compares with the overridable status, so DispatchAssayingModificationActivity, which
        // returns "C", gets false here.
        return "P".equals(assayingStatus());
    }

    /**
     * DispatchAssayingModificationActivity calls this and then adds its subtitle to the same
     * action bar.
     */
    protected void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_dispatch_assaying);
        setSupportActionBar(toolbar);
        // getSupportActionBar is used unchecked; it is non-null only because setSupportActionBar
        // was just given the layout's toolbar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
        getSupportActionBar().setTitle(R.string.str_dispatch_assaying_label);
    }

    private void initUI() {
        edtDispatchId = (EditText) findViewById(R.id.layout_dispatch_assaying_edt_dispatch_id);
        edt_status = (EditText) findViewById(R.id.layout_dispatch_assaying_edt_status);
        edtAssayerId = (AutoCompleteTextView) findViewById(R.id.layout_dispatch_assaying_edt_assayer_id);
        // layoutAssayParams is a base-class field: generateUI fills it with one row per parameter,
        // and isValid counts its children.
        layoutAssayParams = (LinearLayout) findViewById(R.id.layout_dispatch_assaying_layout_params_parent);
        btnSubmit = (Button) findViewById(R.id.layout_dispatch_assaying_btn_submit);
        btnBack = (Button) findViewById(R.id.layout_dispatch_assaying_btn_back);
        // The adapter only suggests ids; isValid checks only that the trimmed text is not empty.
        edtAssayerId.setAdapter(new AssayerIDAutoSuggestAdapter(this));
        // Both listeners are inherited from BaseAssayingActivity.
        btnBack.setOnClickListener(onBackClickListener);
        btnSubmit.setOnClickListener(onSendClickListener);
    }

    /**
     * A pending assaying stored for the dispatch (saved or sent before) fills the rows again.
     */
    private void setUpData() {
        try {
            dispatchId = modelArrival.getDispatchId();
            // The QCI is read from the local database into modelArrival, which performSave and
            // DispatchAssayingTask later use.
            modelArrival.setQCI(DatabaseUtils.getQCI(this, modelArrival));
            edtDispatchId.setText(dispatchId);
            edt_status.setText(takesPhotos() ? "PENDING" : "COMPLETED");
            // The assayer id that performSave stored for this dispatch, shown again when the
            // screen reopens.
            edtAssayerId.setText(DatabaseUtils.getDispatchAssayerId(this, dispatchId));
            // Stored values are fetched for the current status, so the pending screen shows
            // pending values and the modification screen shows completed ones.
            generateUI(modelArrival.getCommodity(), modelArrival.getCenterCode(),
                    DatabaseUtils.getQCIDispatchedArrivalsAssayingParams(this, dispatchId, assayingStatus()));
        } catch (Exception e) {
            // A failure is only logged; the fields set before it keep their values and the rest
            // stay empty.
            Logger.log(e);
        }
    }

    /**
     * Checks run in order and only the first failure is shown: rows, parameters, assayer id, then
     * (with photos) the minimum number of photos (the same minimum as arrival assaying photos).
     */
    @Override
    protected boolean isValid() {
        if (layoutAssayParams.getChildCount() <= 0) {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_dispatch_assaying_label), "No assaying parameters to submit.").show();
        } else if (!isParamsValid()) {

        } else if (TextUtils.isEmpty(edtAssayerId.getText().toString().trim())) {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_dispatch_assaying_label), "Please enter " + getResources().getString(R.string.hint_assayer_id) + " value").show();
        } else if (takesPhotos() && (!TextUtils.isEmpty(preferences.getARSC()) && !preferences.getARSC().equals("0")) && (DatabaseUtils.getImageCountByType(this, "DA", dispatchId, false) < Integer.parseInt(preferences.getARSC()))) {
            // An empty ARSC or "0" turns the minimum off; with ARSC "3" and two "DA" photos
            // stored, this message shows and false is returned.
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_dispatch_assaying_label), "Minimum " + preferences.getARSC() + " images required to submit assaying record").show();
        } else {
            // Each failing branch shows its own dialog and falls through to return false.
            return true;
        }
        return false;
    }

    /**
     * Only QCI dispatches are assayed here, and a QCI assaying is stored pending (as
     * ArrivalsAssayingActivity.performSave does), keyed by the dispatch id; a modified one stays
     * completed.
     */
    @Override
    protected void performSave() {
        // A new assaying id is generated on every save, including each save of a modification.
        modelArrival.setAssayingID(Utils.generateAssayingId(this));
        // Keys and values come from the rows built by generateUI, read through the base class.
        modelArrival.setAssayParamKeys(getAssayingParamKeys());
        modelArrival.setAssayParamValues(getAssayingParamValues());
        modelArrival.setAssayingStatus(assayingStatus());
        try {
            // Both writes share one try: if the assaying write throws, the assayer id is not
            // updated, and either failure is only logged.
            DatabaseUtils.insertOrUpdateArrivalsAssayDetails(this, modelArrival, "dispatch");
            DatabaseUtils.updateDispatchAssayerId(this, dispatchId, edtAssayerId.getText().toString().trim());
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    @Override
    protected AsyncTask<Object, Void, ModelArrival> newAssayingTask(RequestCallback callback) {
        // A new task is built for each send over modelArrival as performSave left it, since an
        // AsyncTask runs only once.
        return new DispatchAssayingTask(this, callback, modelArrival);
    }

    /**
     * Marks the assaying synced, then uploads the dispatch's unsynced "DA" photos, whose dialog
     * then replaces this one.
     */
    @Override
    protected void onAssayingSent(ModelArrival output) {
        // The assaying is marked synced before any photo upload, so a later upload error still
        // leaves it marked synced.
        DatabaseUtils.updateStatusForArrivalAssayingDetails(this, modelArrival.getAID(), true);
        // The unsynced list is read here to decide, and read again inside executeUploadImageTask
        // to upload.
        if (takesPhotos() && DatabaseUtils.getArrivalUnsyncedImagesByType(this, dispatchId, "DA").size() > 0) {
            executeUploadImageTask(true);
        } else {
            // No photos to upload, or the modification screen: the success dialog shows at once.
            showSuccessDialog(getResources().getString(R.string.str_dispatch_assaying_success));
        }
    }

    private void showSuccessDialog(String message) {
        // If a dialog from this method is already showing, nothing is added; for example, a manual
        // upload that finishes while the success dialog is open shows no second one.
        if (dialogAssaying == null || !dialogAssaying.isShowing()) {
            dialogAssaying = DialogUtils.getSimpleDialogForFeatures(this, getResources().getString(R.string.str_dispatch_assaying_label),
                    message, new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isPositiveBtn) {
                            // Only the positive button closes the screen; any other answer leaves
                            // the form open.
                            if (isPositiveBtn) {
                                finish();
                            }
                        }
                    });
            dialogAssaying.show();
        }
    }

    private void takeNewPhoto() {
        // The number of "DA" photos of the dispatch is capped like arrival photos.
        if (DatabaseUtils.getImageCountByType(this, "DA", dispatchId, false) >= preferences.getArrivalImageCount()) {
            // With an arrival image count of 5, a sixth "DA" photo is refused here before any file
            // or camera intent is made.
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_dispatch_assaying_label), "Maximum Image Limit reached.").show();
            return;
        }
        // The location is written into the saved picture.
        if (mLastLocation == null) {
            DialogUtils.getSimpleDialog(this, "New Photo", "Location not found. Please turn ON your GPS.").show();
            return;
        }
        // The path comes from FileManager for this dispatch and must stay in tempImage until
        // onActivityResult.
        tempImage = new File(fileManager.getDispatchAssayingImageFilePath(dispatchId));
        // The authority must match the app's declared FileProvider, and the path must be covered
        // by its configuration, or getUriForFile throws.
        Uri imgUri = FileProvider.getUriForFile(this, "com.fenvivio.pc.wh.provider", tempImage);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants the camera app read and write access to the content URI.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With EXTRA_OUTPUT the camera writes the full picture to the file, which is why
        // onActivityResult reads tempImage instead of the result intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
    }

    /**
     * Uploads every unsynced "DA" photo of the dispatch; afterAssaying only picks the message.
     */
    private void executeUploadImageTask(final boolean afterAssaying) {
        // The photos to upload are read from the database when the task is started, after this
        // callback has been built.
        new UploadImagesTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(DispatchAssayingActivity.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onComplete(Object output) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Output is cast to the image list; a null or empty list shows no dialog, so the
                // screen stays open.
                ArrayList<ModelImageItem> lstImages = (ArrayList<ModelImageItem>) output;
                if (lstImages != null && lstImages.size() > 0) {
                    showSuccessDialog(getResources().getString(afterAssaying ? R.string.str_image_uploaded_dispatch_assaying_success : R.string.str_image_uploaded_success));
                }
            }

            @Override
            public void onError(int errorCode, String data) {
                // An error only closes the progress dialog: no message is shown, and after a send
                // the screen stays open without the success dialog, while the upload menu item can
                // try again.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onProgress(int completed, int total) {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DatabaseUtils.getArrivalUnsyncedImagesByType(this, dispatchId, "DA"));
    }

    /**
     * Each call replaces mGoogleApiClient, so the previous client must be disconnected first, as
     * onResume does.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        // connect() returns at once; onConnected or onConnectionFailed reports the result later.
        mGoogleApiClient.connect();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Intervals of 1 ms and zero displacement ask for updates as often as the provider gives
        // them, even while the device stands still.
        mLocationRequest.setInterval(1);
        mLocationRequest.setFastestInterval(1);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(0);
    }

    /**
     * As on ArrivalsAssayingActivity: without the permission it is only asked for; updates start
     * on a later call.
     */
    protected void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            return;
        }
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // getLastLocation gives an immediate fix, possibly null, before the first update
            // arrives.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        // Only a connected client can remove updates; otherwise nothing is done.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update replaces the fix that the next photo will be tagged with.
        mLastLocation = location;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The request is built here, before startLocationUpdates uses it, because mLocationRequest
        // is null until the first connection.
        createLocationRequest();
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnecting leads to onConnected again, which rebuilds the request and restarts the
        // updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failure is only logged; mLastLocation stays as it was, and new photos still need it to
        // be non-null.
        Logger.log("Connection failed: " + connectionResult.getErrorCode());
    }
}
