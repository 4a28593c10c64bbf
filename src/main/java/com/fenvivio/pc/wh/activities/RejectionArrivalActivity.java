/*
 * Splits an arrival's bags and quantity into accepted and rejected parts, with rejected rows
 * entered through a dialog, listed by RejectionNormalAdapter and summed into the rejected fields.
 * The launching intent supplies the arrival, scan mode and screen mode, and stored rejection rows
 * are loaded by the arrival's dispatch id. Save writes the rows and the arrival to the local
 * database. Sync validates the form, runs a QrAssayingTask, and on success writes the same data
 * plus a dispatch-assaying record before closing. On some error codes the sync is attempted again
 * by handing a new assaying task to a RouteTask. In "mode_view" the accepted inputs are frozen and
 * list edits are ignored.
 */
package com.fenvivio.pc.wh.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.RejectionNormalAdapter;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RejectReceiptDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelDispatchAssaying;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.models.QRAssayingModel;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.tasks.QrAssayingTask;
import com.fenvivio.pc.wh.tasks.RouteTask;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;
import com.fenvivio.pc.wh.utils.Constants;

/**
 * Registers itself with each adapter it builds, so deletions and edited rows from the list come
 * back through onDeleteClick and onConfirmed.
 */
public class RejectionArrivalActivity extends AppCompatActivity implements RejectionNormalAdapter.OnDeleteClickListener {

    Button btnCancel, btnSync, btnSave;
    EditText edtAcceptedQty, edtRejectedQty, edtAccptedNoOfBags, edtRejectedNoOfBags;
    LinearLayout linearParent;
    public boolean isReject = false;
    FloatingActionButton addRejectedRow;
    RejectionNormalAdapter adapter;
    ListView listview;
    /**
     * The one list shared by the adapter, the add and edit handlers, the totals calculation and
     * the database writes; add and remove work on this instance in place.
     */
    ArrayList<ModelRejectionDetails> rejectionDetailsArrayList;
    /**
     * Keeps the add-row dialog so that a tap while it is still showing does not open a second one.
     */
    AlertDialog RejectedItems = null;
    /**
     * Comes from the intent; getInputData writes the edit fields into this same object, so each
     * call changes it in place.
     */
    ModelArrival modelArrival;
    /**
     * Passed to the assaying tasks and stored as the arrival's assaying type after a successful
     * sync.
     */
    String scanMode;
    /**
     * Any value equal to "mode_view", ignoring case, makes the screen read-only.
     */
    String mMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rejection_arrival);
        // Order matters: initUI builds the adapter from the list and mode read here, and setupData
        // needs the views that initUI finds.
        onHandleIntentData(getIntent());
        initUI();
        setupData();
    }

    private void initUI() {
        edtAcceptedQty = findViewById(R.id.edtAcceptedQty);
        edtRejectedQty = findViewById(R.id.edtRejectedQty);
        edtAccptedNoOfBags = findViewById(R.id.edtAccptedNoOfBags);
        edtRejectedNoOfBags = findViewById(R.id.edtRejectedNoOfBags);
        btnCancel = findViewById(R.id.create_arrival_btn_cancel);
        btnSave = findViewById(R.id.create_arrival_btn_save);
        btnSync = findViewById(R.id.create_arrival_btn_submit);
        addRejectedRow = findViewById(R.id.addRejectRow);
        listview = findViewById(R.id.listview);
        linearParent = findViewById(R.id.list_view_parent);
        // The adapter gets the same list instance, so later changes to the list show after
        // notifyDataSetChanged or a new adapter.
        adapter = new RejectionNormalAdapter(this, rejectionDetailsArrayList, mMode);
        adapter.setOnDeleteClickistener(this);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The list section is hidden while there are no rejection rows.
        if (rejectionDetailsArrayList.size() > 0){
            linearParent.setVisibility(View.VISIBLE);
        }else {
            linearParent.setVisibility(View.GONE);
        }

        setOnClickListener();
    }


    /**
     * Sums each row's bag count, parsed as an int, and quantity, then writes both totals into the
     * rejected fields. Rows of 2 bags / 2.5 and 3 bags / 1.25 give "5" and "3.750"; an empty list
     * gives "0" and "0.000". A bag count that is not an integer string throws
     * NumberFormatException out of this method.
     */
    public void quantityBagsCalculations() {
        if (rejectionDetailsArrayList != null) {
            int rejectedNoOfBags = 0;
            double rejectedQty = 0;
            for (int i = 0; i < rejectionDetailsArrayList.size(); i++) {
                rejectedNoOfBags += Integer.parseInt(rejectionDetailsArrayList.get(i).getNoOfBags());
                // The String round trips leave the value equal to plain addition of the row
                // quantity.
                rejectedQty = Double.parseDouble(String.valueOf(rejectedQty + Double.parseDouble(String.valueOf(rejectionDetailsArrayList.get(i).getQuantity()))));

            }
            // US symbols keep '.' as the decimal separator whatever the device locale, so
            // Double.parseDouble in getInputData can read the text back.
            DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
            edtRejectedQty.setText(String.valueOf(df.format(rejectedQty)));
            edtRejectedNoOfBags.setText(String.valueOf(rejectedNoOfBags));
        }

    }

    private void setOnClickListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RejectionArrivalActivity.this.finish();
            }
        });

        // Save does not close the screen, and a ParseException from the writes is only logged.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    try {
                        // Save writes the rejection rows and modelArrival. Like sync, it first
                        // copies the edit fields into the model through getInputData.
                        DatabaseUtils.insertOrUpdateRejectionDetails(RejectionArrivalActivity.this, rejectionDetailsArrayList);
                        DatabaseUtils.insertOrUpdateArrivalDetails(RejectionArrivalActivity.this, getInputData());
                    } catch (ParseException e) {
                        Logger.log(e);
                    }
                }
            }
        });


        // Sync starts only after the same checks as save pass.
        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    executeAssayingProcess();
                }
            }
        });

        addRejectedRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ModelRejectionDetails modelRejectionDetails = new ModelRejectionDetails();
                    // A new dialog is made only when none exists or the previous one has been
                    // closed.
                    if (RejectedItems == null || (RejectedItems != null && !RejectedItems.isShowing())) {
                        // The dialog fills the new empty model and hands it back through
                        // onConfirmed.
                        RejectedItems = DialogUtils.rejectReceipt(modelRejectionDetails, RejectionArrivalActivity.this, 10.0, 5, mMode, new RejectReceiptDialogListener() {
                            @Override
                            public void onConfirmed(boolean isConfirmed, final ModelRejectionDetails updatedRejectionDetails) {
                                // In view mode the confirmed row is dropped and the list is
                                // unchanged.
                                if (!mMode.equalsIgnoreCase("mode_view")) {
                                    // Rows are tagged with the arrival id and dispatch id; the
                                    // dispatch id is what getRejectList uses to load them again.
                                    updatedRejectionDetails.setArrivalId(modelArrival.getAID());
                                    updatedRejectionDetails.setDispatchID(modelArrival.getDispatchId());
                                    rejectionDetailsArrayList.add(updatedRejectionDetails);
                                    // A new adapter is made on each add, so the delete listener
                                    // has to be set again on it.
                                    adapter = new RejectionNormalAdapter(RejectionArrivalActivity.this, rejectionDetailsArrayList, mMode);
                                    listview.setAdapter(adapter);
                                    adapter.setOnDeleteClickistener(RejectionArrivalActivity.this);
                                    adapter.notifyDataSetChanged();
                                    // Refreshes the rejected totals so they match the list before
                                    // validation or saving.
                                    quantityBagsCalculations();
                                    if (rejectionDetailsArrayList.size() > 0){
                                        linearParent.setVisibility(View.VISIBLE);
                                    }else {
                                        linearParent.setVisibility(View.GONE);
                                    }
                                }

                            }
                        });
                        RejectedItems.show();
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        });

    }

    /**
     * The list reference is captured here and the same list is given to any retry. A callback owns
     * its own progress dialog and handles success, the retry codes and the retry prompt.
     */
    private void executeAssayingProcess() {
        final ArrayList<ModelRejectionDetails> rejectionDetails = rejectionDetailsArrayList;
        final QrAssayingTask task = new QrAssayingTask(this, new RequestCallback() {

            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(RejectionArrivalActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();

            }

            @Override
            public void onComplete(Object data) {
                // The progress dialog is dismissed before any result dialog opens.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only non-null data counts as success; null data leaves the screen open and shows
                // nothing.
                if (data != null) {
                    DialogUtils.getSimpleDialog(RejectionArrivalActivity.this, "Sync Successfully", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isConfirmed) {
                            try {
                                // The fields are read again when the user confirms, so the stored
                                // values are those on screen at that moment.
                                ModelArrival updatedArrival = getInputData();
                                DatabaseUtils.insertOrUpdateRejectionDetails(RejectionArrivalActivity.this, rejectionDetailsArrayList);
                                DatabaseUtils.insertOrUpdateArrivalDetails(RejectionArrivalActivity.this, updatedArrival);
                                DatabaseUtils.updateAssayingTypeForArrival(RejectionArrivalActivity.this, updatedArrival.getAID(), scanMode);
                                // The dispatch-assaying record mirrors the arrival's accepted and
                                // rejected bags and quantities, with quantities stored as strings.
                                ModelDispatchAssaying modelDispatchAssaying = new ModelDispatchAssaying();
                                modelDispatchAssaying.setArrivalID(updatedArrival.getAID());
                                modelDispatchAssaying.setAssayedAcceptedBag(updatedArrival.getAcceptedNoOfBags());
                                modelDispatchAssaying.setAssayedRejectedBag(updatedArrival.getRejectedNoOfBags());
                                modelDispatchAssaying.setAssayedAcceptedQty(String.valueOf(updatedArrival.getAQty()));
                                modelDispatchAssaying.setAssayedRejectedQty(String.valueOf(updatedArrival.getRQty()));
                                modelDispatchAssaying.setAssayKeys(updatedArrival.getAssayParamKeys());
                                modelDispatchAssaying.setAssayValues(updatedArrival.getAssayParamValues());
                                modelDispatchAssaying.setDispatchID(updatedArrival.getDispatchId());
                                modelDispatchAssaying.setCreatedDate(updatedArrival.getCreatedDate());
                                DatabaseUtils.insertOrUpdateDisptachArrivalsAssayDetails(RejectionArrivalActivity.this, modelDispatchAssaying);
                            } catch (ParseException e) {
                                Logger.log(e);
                            }
                            // The screen closes even when a ParseException stopped the writes part
                            // way.
                            RejectionArrivalActivity.this.finish();
                        }
                    }).show();
                }

            }

            @Override
            public void onProgress(int progress, int max) {

            }

            @Override
            public void onError(final int errorCode, String errorMessage) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // 915 / -9999: reset the business socket and retry through the route task
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {
                    NetworkUtils.resetBusinessSocket();
                    // The retry uses the modelArrival field, already filled by getInputData, and
                    // an empty QR assaying list.
                    executeAssayingProcessRoute(modelArrival, scanMode, new ArrayList<QRAssayingModel>(), rejectionDetails);
                } else {
                    // Only INCORRECT_RESPONSE offers a retry button, and the retry first checks
                    // that a network is available.
                    if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {
                        DialogUtils.getSimpleDialog(RejectionArrivalActivity.this, errorMessage, "Retry", new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean isConfirmed) {
                                if (isConfirmed) {
                                    if (Utils.isNetworkAvailable(RejectionArrivalActivity.this)) {
                                        executeAssayingProcessRoute(modelArrival, scanMode, new ArrayList<QRAssayingModel>(), rejectionDetails);
                                    } else {
                                        DialogUtils.getSimpleDialog(RejectionArrivalActivity.this, R.string.str_err_network_issue_en).show();
                                    }
                                }
                            }
                        }).show();
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        DialogUtils.getSimpleDialog(RejectionArrivalActivity.this, errorMessage).show();
                    }
                }

            }
        }, getInputData(), scanMode, new ArrayList<QRAssayingModel>(), rejectionDetails);

        // The thread pool executor runs this task without waiting behind tasks on the serial
        // executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getInputData());
    }

    /**
     * Same success and error handling as executeAssayingProcess, but the new assaying task is
     * passed to a RouteTask instead of being run directly. Each retry-code error starts another
     * call to this method with the same arguments.
     */
    private void executeAssayingProcessRoute(final ModelArrival modelArrival, final String scanMode, final ArrayList<QRAssayingModel> assayingList, final ArrayList<ModelRejectionDetails> rejectionDetails) {

        final QrAssayingTask task = new QrAssayingTask(this, new RequestCallback() {

            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(RejectionArrivalActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }

            @Override
            public void onComplete(Object data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (data != null) {
                    DialogUtils.getSimpleDialog(RejectionArrivalActivity.this, "Sync Successfully", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isConfirmed) {
                            try {
                                // getInputData fills the modelArrival field, not the parameter;
                                // from the calls in this code both refer to the same object.
                                ModelArrival updatedArrival = getInputData();
                                DatabaseUtils.insertOrUpdateRejectionDetails(RejectionArrivalActivity.this, rejectionDetailsArrayList);
                                DatabaseUtils.insertOrUpdateArrivalDetails(RejectionArrivalActivity.this, updatedArrival);
                                DatabaseUtils.updateAssayingTypeForArrival(RejectionArrivalActivity.this, updatedArrival.getAID(), scanMode);
                                ModelDispatchAssaying modelDispatchAssaying = new ModelDispatchAssaying();
                                modelDispatchAssaying.setArrivalID(updatedArrival.getAID());
                                modelDispatchAssaying.setAssayedAcceptedBag(updatedArrival.getAcceptedNoOfBags());
                                modelDispatchAssaying.setAssayedRejectedBag(updatedArrival.getRejectedNoOfBags());
                                modelDispatchAssaying.setAssayedAcceptedQty(String.valueOf(updatedArrival.getAQty()));
                                modelDispatchAssaying.setAssayedRejectedQty(String.valueOf(updatedArrival.getRQty()));
                                modelDispatchAssaying.setAssayKeys(updatedArrival.getAssayParamKeys());
                                modelDispatchAssaying.setAssayValues(updatedArrival.getAssayParamValues());
                                modelDispatchAssaying.setDispatchID(updatedArrival.getDispatchId());
                                modelDispatchAssaying.setCreatedDate(updatedArrival.getCreatedDate());
                                DatabaseUtils.insertOrUpdateDisptachArrivalsAssayDetails(RejectionArrivalActivity.this, modelDispatchAssaying);
                            } catch (ParseException e) {
                                Logger.log(e);
                            }
                            RejectionArrivalActivity.this.finish();
                        }
                    }).show();
                }
            }

            @Override
            public void onError(final int errorCode, String errorMessage) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // The same two codes that start the route path also repeat it, each time with new
                // task objects.
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {
                    NetworkUtils.resetBusinessSocket();
                    executeAssayingProcessRoute(modelArrival, scanMode, assayingList, rejectionDetails);
                } else {
                    if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {
                        DialogUtils.getSimpleDialog(RejectionArrivalActivity.this, errorMessage, "Retry", new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean isConfirmed) {
                                if (isConfirmed) {
                                    if (Utils.isNetworkAvailable(RejectionArrivalActivity.this)) {
                                        executeAssayingProcessRoute(modelArrival, scanMode, assayingList, rejectionDetails);
                                    } else {
                                        DialogUtils.getSimpleDialog(RejectionArrivalActivity.this, R.string.str_err_network_issue_en).show();
                                    }
                                }
                            }
                        }).show();
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        DialogUtils.getSimpleDialog(RejectionArrivalActivity.this, errorMessage).show();
                    }
                }
            }

            @Override
            public void onProgress(int progress, int max) {

            }
        }, modelArrival, scanMode, assayingList, rejectionDetails);

        // The RouteTask receives the assaying task and the arrival; only its onError has a body
        // here.
        RouteTask routeTask = new RouteTask(this, null, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Object data) {

            }

            @Override
            public void onProgress(int progress, int max) {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                try {
                    // ERR_IMEI_CHANGE adds a logging-out note to the message; confirming that
                    // dialog runs no code in this callback.
                    if(errorCode == Constants.ErrorCode.ERR_IMEI_CHANGE){
                        DialogUtils.getSimpleDialog(RejectionArrivalActivity.this, getResources().getString(R.string.app_name), errorMessage + "\n LOGGING OUT OF APPLICATION..!!", new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean aBoolean) {

                            }
                        }).show();

                    }else if (!TextUtils.isEmpty(errorMessage.trim())){
                        DialogUtils.getSimpleDialog(RejectionArrivalActivity.this, getResources().getString(R.string.app_name), errorMessage).show();

                    }
                    else {
                        // A blank message falls back to a fixed "Connection Error" text.
                        DialogUtils.getSimpleDialog(RejectionArrivalActivity.this, getResources().getString(R.string.app_name), "Connection Error").show();
                    }
                } catch (Exception ex) {
                    Logger.log(ex);
                }
            }
        }, task, modelArrival);

        // The route task runs on the serial executor, unlike the direct sync above.
        routeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Reads the "Arrival", "SCAN_MODE" and "Mode" extras; the arrival must be present because its
     * dispatch id is read straight away.
     */
    private void onHandleIntentData(Intent intent) {
        modelArrival = (ModelArrival) intent.getSerializableExtra("Arrival");
        scanMode = intent.getStringExtra("SCAN_MODE");
        mMode = intent.getStringExtra("Mode");
        rejectionDetailsArrayList = DatabaseUtils.getRejectList(this, modelArrival.getDispatchId());
        // An empty result is replaced by a new list, while a null result stays null.
        if (rejectionDetailsArrayList != null && rejectionDetailsArrayList.size() == 0) {
            rejectionDetailsArrayList = new ArrayList<>();

        }
    }

    /**
     * Only view mode fills the fields from the stored arrival; in edit mode they start empty and
     * the rejected totals change only when the list does.
     */
    private void setupData() {

        if (modelArrival != null) {
            if (mMode.equalsIgnoreCase("mode_view")) {
                edtAccptedNoOfBags.setText(modelArrival.getAcceptedNoOfBags());
                // A stored quantity of -1.0 is shown as "0".
                if (modelArrival.getAQty() == -1.0) {
                    edtAcceptedQty.setText("0");
                } else {
                    edtAcceptedQty.setText(String.valueOf(modelArrival.getAQty()));
                }
                if (modelArrival.getRQty() == -1.0) {
                    edtRejectedQty.setText("0");
                } else {
                    edtRejectedQty.setText(String.valueOf(modelArrival.getRQty()));
                }

                edtRejectedNoOfBags.setText(modelArrival.getRejectedNoOfBags());
                freezeUI();
                // The list is loaded again from the database, and the add button is hidden when
                // rows exist, so no rows can be added in view mode.
                rejectionDetailsArrayList = DatabaseUtils.getRejectList(this, modelArrival.getDispatchId());
                if (rejectionDetailsArrayList != null && rejectionDetailsArrayList.size() != 0) {
                    addRejectedRow.setVisibility(View.GONE);
                    adapter = new RejectionNormalAdapter(this, rejectionDetailsArrayList, mMode);
                    adapter.setOnDeleteClickistener(this);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    linearParent.setVisibility(View.VISIBLE);
                } else {
                    linearParent.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Disables only the accepted inputs and hides save and sync; the rejected fields are left as
     * they are.
     */
    private void freezeUI() {
        edtAcceptedQty.setEnabled(false);
        edtAccptedNoOfBags.setEnabled(false);
        btnSync.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
    }

    /**
     * Copies the four edit fields into modelArrival in place and returns that same object. A
     * quantity that cannot be parsed, including an empty one, keeps the model's previous value;
     * for example "12.5" sets AQty to 12.5, while "" leaves it as it was. An empty rejected bag
     * count is stored as "0".
     */
    private ModelArrival getInputData() {
        try {
            modelArrival.setAcceptedNoOfBags(edtAccptedNoOfBags.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            modelArrival.setAQty(Double.parseDouble(edtAcceptedQty.getText().toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(edtRejectedNoOfBags.getText().toString())) {
                modelArrival.setRejectedNoOfBags(edtRejectedNoOfBags.getText().toString());
            } else {
                modelArrival.setRejectedNoOfBags("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            modelArrival.setRQty(Double.parseDouble(edtRejectedQty.getText().toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return modelArrival;
    }


    /**
     * Always true in view mode. Otherwise it checks accepted quantity, then accepted bags, then
     * that accepted plus rejected bags equals the arrival's total bag count, showing a dialog for
     * the first failure. Quantities are only checked for being non-empty, not for being numbers.
     */
    private boolean isValid() {
        boolean isValid = true;
        if (!mMode.equalsIgnoreCase("mode_view")) {
            if (TextUtils.isEmpty(edtAcceptedQty.getText().toString())) {
                DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_please_enter_accepted_qty)).show();
                isValid = false;
            } else if (TextUtils.isEmpty(edtAccptedNoOfBags.getText().toString())) {
                DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_please_enter_accepted_nob)).show();
                isValid = false;
            } else {
                try {
                    // No rejection rows leave the rejected bags empty, which counts as 0.
                    String rejectedBags = edtRejectedNoOfBags.getText().toString();
                    // With 50 bags in total, 45 accepted and 5 rejected give 50 and pass, while 44
                    // and 5 give 49 and fail.
                    int total = Integer.parseInt(edtAccptedNoOfBags.getText().toString()) + (TextUtils.isEmpty(rejectedBags) ? 0 : Integer.parseInt(rejectedBags));

                    if (total != modelArrival.getNoOfBags()) {
                        DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), "Sum of Accepted and Rejected number of bags is not equal to total number of bags.").show();
                        isValid = false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    DialogUtils.getSimpleDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_please_enter_accepted_nob)).show();
                    isValid = false;
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return isValid;
    }


    @Override
    public void onDeleteClick(int pos) {
        if (rejectionDetailsArrayList != null & rejectionDetailsArrayList.size() > 0){
            rejectionDetailsArrayList.remove(pos);
        }
        if (rejectionDetailsArrayList.size() > 0){
            linearParent.setVisibility(View.VISIBLE);
        }else {
            linearParent.setVisibility(View.GONE);
        }
        quantityBagsCalculations();
    }

    @Override
    public void onConfirmed(int clickPosition, ModelRejectionDetails data) {

        if (!mMode.equalsIgnoreCase("mode_view")) {
            data.setArrivalId(modelArrival.getAID());
            data.setDispatchID(modelArrival.getDispatchId());
            rejectionDetailsArrayList.remove(clickPosition);
            rejectionDetailsArrayList.add(data);
            adapter = new RejectionNormalAdapter(RejectionArrivalActivity.this, rejectionDetailsArrayList, mMode);
            listview.setAdapter(adapter);
            adapter.setOnDeleteClickistener(RejectionArrivalActivity.this);
            adapter.notifyDataSetChanged();
            quantityBagsCalculations();
            if (rejectionDetailsArrayList.size() > 0){
                linearParent.setVisibility(View.VISIBLE);
            }else {
                linearParent.setVisibility(View.GONE);
            }
        }
    }


}
