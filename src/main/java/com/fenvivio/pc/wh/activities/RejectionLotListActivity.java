/*
 * Shows the rejection lots of one arrival, lets the user enter each lot's quantity, bag count,
 * rejection type and remark, and then stores them locally or sends them. onCreate reads the
 * arrival and a mode string from the intent, and initUI then picks the source of the lots: a fetch
 * built from the arrival's rejected QR records when the local reject list is empty, the locally
 * saved list, or the stored reject list shown read-only. The fields rejectionDetails, adapater and
 * mMode are shared by every callback and are replaced whenever a new list arrives. Network calls
 * run as AsyncTasks; after lost-login or server-down errors, or when the user accepts an
 * incorrect-response dialog, the business socket is reset and the same request is retried through
 * a RouteTask.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.RejectionLotListAdapater;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RejectReceiptDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelQR;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.tasks.ContinuousScanningQRTask;
import com.fenvivio.pc.wh.tasks.RejectionLotDetailsTask;
import com.fenvivio.pc.wh.tasks.RouteTask;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import com.fenvivio.pc.wh.utils.Constants;

public class RejectionLotListActivity extends AppCompatActivity {

    /**
     * Arrival taken from the intent extra "Arrival"; its dispatch id keys the reject lists and its
     * AID keys the rejected QR records. When it is null, initUI loads no lots.
     */
    ModelArrival modelArrival;
    ListView rejectionListView;
    Button btnCancel, btnSave, btnSync;
    /**
     * Lots bound to the list. Item clicks edit these objects in place, and both save and sync
     * write this same list. Each fetch result replaces it, including a null or empty result.
     */
    ArrayList<ModelRejectionDetails> rejectionDetails;
    /**
     * Rebuilt rather than updated whenever the lots or the mode change. Each new adapter gets the
     * activity, the lots, an empty list and the current mode.
     */
    RejectionLotListAdapater adapater;
    /**
     * Rejected QR records for the arrival, read in initUI before the fetch and passed to every
     * ContinuousScanningQRTask, retries included.
     */
    ArrayList<ModelQR> qrArrayList;
    /**
     * Holds "mode_view" or "mode_new" here and is compared ignoring case. It starts from the
     * intent's "Mode" extra and is overwritten by initUI and by non-empty fetch results. It
     * decides whether isValid checks anything, and it is passed to the adapter and the edit
     * dialog.
     */
    String mMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rejection_lot_list);
        // The order matters. The intent must be read before initUI, which needs modelArrival.
        // initUI must run before setupData, because initUI may switch mMode to "mode_view", and
        // setupData then hides the buttons.
        onHandleIntent(getIntent());
        initUI();
        setupData();
    }

    private void setupData() {
        // Checks the mode that initUI left. In view mode the stored reject list is read again and
        // bound, and the save and sync buttons are hidden, so the screen is read-only.
        if (mMode.equalsIgnoreCase("mode_view")) {
            rejectionDetails = DatabaseUtils.getRejectList(this, modelArrival.getDispatchId());
            adapater = new RejectionLotListAdapater(this, rejectionDetails, new ArrayList<>(), mMode);
            rejectionListView.setAdapter(adapater);
            adapater.notifyDataSetChanged();
            btnSave.setVisibility(View.GONE);
            btnSync.setVisibility(View.GONE);
        }
    }

    private void onHandleIntent(Intent intent) {
        // The arrival must have been put as a Serializable under "Arrival"; the mode string comes
        // from "Mode".
        modelArrival = (ModelArrival) intent.getSerializableExtra("Arrival");
        mMode = intent.getStringExtra("Mode");
    }

    /**
     * First attempt at fetching the rejection lots for modelArrival from qrArrayList. The success
     * callback replaces the list, and connection errors go to executeSendQRRoute with the same
     * params, arrival and QR list.
     */
    private void executeSendQR() {
        // An empty parameter list, kept final so the retry path can hand this same object to the
        // RouteTask.
        final ArrayList<Object> params = new ArrayList<>();
        ContinuousScanningQRTask service = new ContinuousScanningQRTask(this, new RequestCallback() {
            // Each request keeps its own non-cancelable progress dialog. It is created in onStart
            // and dismissed first in both onComplete and onError, so a retry can show a fresh one.
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(RejectionLotListActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }

            @Override
            public void onComplete(Object result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Unchecked cast of the task result. The field is assigned before the emptiness
                // check, so a null result leaves rejectionDetails null and isValid then refuses to
                // save or sync, while the previous adapter stays on screen.
                rejectionDetails = (ArrayList<ModelRejectionDetails>) result;
                if (rejectionDetails == null || rejectionDetails.size() == 0) {

                } else {
                    // A non-empty result switches to edit mode and binds a new adapter over the
                    // fetched lots.
                    mMode = "mode_new";
                    adapater = new RejectionLotListAdapater(RejectionLotListActivity.this, rejectionDetails, new ArrayList<>(), mMode);
                    rejectionListView.setAdapter(adapater);
                    adapater.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String responseDetails) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (errorCode) {
                    // connection lost: reset the socket and retry through the route task
                    case Constants.ErrorCode.USER_NOT_LOGGED_IN:
                    case Constants.ErrorCode.TC_ERROR_SERVER_DOWN:
                        NetworkUtils.resetBusinessSocket();
                        executeSendQRRoute(params, modelArrival, qrArrayList);
                        break;

                    // Shows the server message. Only if the user accepts is the socket reset and
                    // the request retried, and only when the device reports a network connection;
                    // otherwise a network-issue dialog is shown.
                    case Constants.ErrorCode.INCORRECT_RESPONSE:
                        DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                responseDetails,
                                new AlertDialogListener() {
                                    @Override
                                    public void onConfirmed(boolean isAccepted) {
                                        if (isAccepted) {
                                            NetworkUtils.resetBusinessSocket();
                                            if (Utils.isNetworkAvailable(RejectionLotListActivity.this)) {
                                                executeSendQRRoute(params, modelArrival, qrArrayList);
                                            } else {
                                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                                        RejectionLotListActivity.this.getResources().getString(R.string.str_err_network_issue_en))
                                                        .show();
                                            }
                                        }
                                    }
                                }).show();
                        break;
                    default:
                        // The trim runs inside the try, so a null responseDetails is caught and
                        // only logged, and no dialog appears. Blank text falls back to the
                        // network-issue message.
                        try {
                            if (!TextUtils.isEmpty(responseDetails.trim())) {
                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                        responseDetails).show();
                            } else {
                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                        RejectionLotListActivity.this.getResources().getString(R.string.str_err_network_issue_en)).show();
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                        break;
                }
            }

            @Override
            public void onProgress(int progress, int totalRecords) {

            }
        }, modelArrival, qrArrayList);
        // The empty params list is passed as the task's single argument, and the task runs on the
        // thread pool rather than the serial executor.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Retry path for the QR fetch. It builds a ContinuousScanningQRTask with the same arrival and
     * QR list but does not start it here; it hands the task and params to a RouteTask. Its
     * callbacks mirror executeSendQR, and another lost-login or server-down error calls this
     * method again with the same arguments.
     */
    private void executeSendQRRoute(final ArrayList<Object> params, final ModelArrival modelArrival,
                                    final ArrayList<ModelQR> qrList) {
        final ContinuousScanningQRTask service = new ContinuousScanningQRTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(RejectionLotListActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }

            @Override
            public void onComplete(Object result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                rejectionDetails = (ArrayList<ModelRejectionDetails>) result;
                if (rejectionDetails == null || rejectionDetails.size() == 0) {

                } else {
                    mMode = "mode_new";
                    adapater = new RejectionLotListAdapater(RejectionLotListActivity.this, rejectionDetails, new ArrayList<>(), mMode);
                    rejectionListView.setAdapter(adapater);
                    adapater.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String responseDetails) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (errorCode) {
                    case Constants.ErrorCode.USER_NOT_LOGGED_IN:
                    case Constants.ErrorCode.TC_ERROR_SERVER_DOWN:
                        NetworkUtils.resetBusinessSocket();
                        executeSendQRRoute(params, modelArrival, qrList);
                        break;

                    case Constants.ErrorCode.INCORRECT_RESPONSE:
                        DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                responseDetails,
                                new AlertDialogListener() {
                                    @Override
                                    public void onConfirmed(boolean isAccepted) {
                                        if (isAccepted) {
                                            NetworkUtils.resetBusinessSocket();
                                            if (Utils.isNetworkAvailable(RejectionLotListActivity.this)) {
                                                executeSendQRRoute(params, modelArrival, qrList);
                                            } else {
                                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                                        RejectionLotListActivity.this.getResources().getString(R.string.str_err_network_issue_en))
                                                        .show();
                                            }
                                        }
                                    }
                                }).show();
                        break;
                    default:
                        try {
                            if (!TextUtils.isEmpty(responseDetails.trim())) {
                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                        responseDetails).show();
                            } else {
                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                        RejectionLotListActivity.this.getResources().getString(R.string.str_err_network_issue_en)).show();
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                        break;
                }
            }

            @Override
            public void onProgress(int progress, int totalRecords) {

            }
        }, modelArrival, qrList);
        // This callback only reports errors; its onStart, onComplete and onProgress do nothing, so
        // only the service callback above updates the list. The second constructor argument is
        // passed as null.
        RouteTask routeTask = new RouteTask(this, null, new RequestCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Object result) {
            }

            @Override
            public void onProgress(int progress, int totalRecords) {
            }

            @Override
            public void onError(int errorCode, String responseDetails) {
                try {
                    // An ERR_IMEI_CHANGE error shows the server text with a logging-out notice,
                    // and the dialog's listener takes no action. Other errors show the server
                    // text, or "Connection Error" when it is blank; a null text is caught and
                    // logged.
                    if (errorCode == Constants.ErrorCode.ERR_IMEI_CHANGE) {
                        DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                responseDetails + "\n LOGGING OUT OF APPLICATION..!!",
                                new AlertDialogListener() {
                                    @Override
                                    public void onConfirmed(boolean option) {

                                    }
                                }).show();
                    } else if (!TextUtils.isEmpty(responseDetails.trim())) {
                        DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                responseDetails).show();
                    } else {
                        DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                RejectionLotListActivity.this.getResources().getString(R.string.app_name), "Connection Error").show();
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        }, service, params);
        // Tasks started on AsyncTask.SERIAL_EXECUTOR run one at a time in submission order.
        routeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private void initUI() {
        // Views must be found before setOnclickListener attaches handlers to them.
        rejectionListView = findViewById(R.id.listview);

        btnCancel = findViewById(R.id.rejection_lot_btn_cancel);
        btnSave = findViewById(R.id.rejection_lot_btn_save);
        btnSync = findViewById(R.id.rejection_lot_btn_submit);
        setOnclickListener();
        // Lots are loaded only when an arrival was passed; otherwise the list gets no adapter.
        if (modelArrival != null) {

            // nothing stored yet for this dispatch: fetch the rejection lots from the rejected QR codes
            if (DatabaseUtils.getRejectList(RejectionLotListActivity.this,
                    modelArrival.getDispatchId()) != null &&
                    DatabaseUtils.getRejectList(RejectionLotListActivity.this,
                            modelArrival.getDispatchId()).size() == 0) {
                // Rejected QR records are looked up by the arrival's AID, while the reject lists
                // use the dispatch id.
                qrArrayList = DatabaseUtils.getRejectedQrDataForArrival(RejectionLotListActivity.this,
                        modelArrival.getAID());
                // Asynchronous: mMode keeps its intent value until the fetch returns a non-empty
                // list.
                executeSendQR();
            } else {
                // Reached when the reject list is null or already has rows. A non-empty saved list
                // is reopened for editing; otherwise the stored reject list is shown read-only.
                // For example, 3 stored reject rows and 0 saved rows give "mode_view" with 3 rows,
                // and setupData then hides the buttons.
                ArrayList<ModelRejectionDetails> list = DatabaseUtils.getRejectSavedList(RejectionLotListActivity.this,
                        modelArrival.getDispatchId());
                if (list == null || list.size() == 0) {
                    mMode = "mode_view";
                    rejectionDetails = DatabaseUtils.getRejectList(RejectionLotListActivity.this,
                            modelArrival.getDispatchId());
                    adapater = new RejectionLotListAdapater(RejectionLotListActivity.this, rejectionDetails, new ArrayList<>(), mMode);
                    rejectionListView.setAdapter(adapater);
                    adapater.notifyDataSetChanged();
                } else {
                    mMode = "mode_new";
                    rejectionDetails = list;
                    adapater = new RejectionLotListAdapater(RejectionLotListActivity.this, list, new ArrayList<>(), mMode);
                    rejectionListView.setAdapter(adapater);
                    adapater.notifyDataSetChanged();
                }
            }
        }
    }

    private void setOnclickListener() {
        // Saving writes the current lots locally only after every lot is complete. Lot statuses
        // are left as they are, unlike after a successful sync. A ParseException from the write is
        // logged and no message is shown.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isValid()) {
                        DatabaseUtils.insertOrUpdateRejectionDetails(RejectionLotListActivity.this,
                                rejectionDetails);
                    }
                } catch (ParseException e) {
                    Logger.log(e);
                }
            }
        });
        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sync also requires every lot to be complete. It does not save locally first; the
                // local write happens only in the success callback.
                if (isValid()) executeRejectionQtyCall();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the edit dialog for the tapped lot with the fixed arguments 10.0 and 5 and the
        // current mode.
        rejectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    DialogUtils.rejectReceipt(rejectionDetails.get(position),
                            RejectionLotListActivity.this,
                            10.0, 5, mMode,
                            new RejectReceiptDialogListener() {
                                @Override
                                public void onConfirmed(boolean isAccepted, ModelRejectionDetails modelRejectionDetails) {
                                    // The lot is read from the list again when the dialog is
                                    // confirmed, so the position must still point at the same lot.
                                    // The four entered values are copied onto it and it is marked
                                    // complete, which is what isValid checks; the isAccepted flag
                                    // is not read.
                                    ModelRejectionDetails mRejectionDetail = rejectionDetails.get(position);
                                    mRejectionDetail.setQuantity(modelRejectionDetails.getQuantity());
                                    mRejectionDetail.setNoOfBags(modelRejectionDetails.getNoOfBags());
                                    mRejectionDetail.setRejectionType(modelRejectionDetails.getRejectionType());
                                    mRejectionDetail.setRemark(modelRejectionDetails.getRemark());
                                    mRejectionDetail.setInputCompleted(true);
                                    rejectionDetails.set(position, mRejectionDetail);
                                }
                            }).show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * In view mode validation passes at once. Otherwise it fails for a null list and stops at the
     * first lot not marked complete, showing one dialog. For example, with three lots where the
     * second is incomplete, it shows one message and returns false without checking the third. An
     * empty list passes.
     */
    private boolean isValid() {
        boolean isValid = true;
        if (!mMode.equalsIgnoreCase("mode_view")) {
            // No lots were fetched (the 9069 request failed): there is nothing to save or send.
            if (rejectionDetails == null) return false;
            for (ModelRejectionDetails modelRejectionDetails : rejectionDetails) {
                if (!modelRejectionDetails.isInputCompleted()) {
                    isValid = false;
                    DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                            RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                            RejectionLotListActivity.this.getResources().getString(R.string.str_please_enter_qty)).show();
                    break;
                }
            }
        }
        return isValid;
    }

    private void executeRejectionQtyCall() {
        // Sends the current lots for the arrival as the task argument, with the same
        // progress-dialog and error handling as the QR fetch.
        RejectionLotDetailsTask request = new RejectionLotDetailsTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(RejectionLotListActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }

            @Override
            public void onComplete(Object result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // On success every lot in the field list is marked "COMPLETED" and written
                    // back. A ParseException from the write is only logged, and the success dialog
                    // is still shown.
                    ArrayList<ModelRejectionDetails> data = new ArrayList<>();
                    for (ModelRejectionDetails modelRejectionDetails : rejectionDetails) {
                        modelRejectionDetails.setStatus("COMPLETED");
                        data.add(modelRejectionDetails);
                    }
                    DatabaseUtils.insertOrUpdateRejectionDetails(RejectionLotListActivity.this, data);
                } catch (ParseException e) {
                    Logger.log(e);
                }
                // finish is called from the listener's onConfirmed, so the screen stays open until
                // the dialog is confirmed.
                DialogUtils.getSimpleDialog(RejectionLotListActivity.this, "Data Send Successfully",
                        new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean option) {
                                finish();
                            }
                        }).show();
            }

            @Override
            public void onProgress(int progress, int totalRecords) {

            }

            @Override
            public void onError(int errorCode, String responseDetails) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (errorCode) {
                    case Constants.ErrorCode.USER_NOT_LOGGED_IN:
                    case Constants.ErrorCode.TC_ERROR_SERVER_DOWN:
                        NetworkUtils.resetBusinessSocket();
                        // Retries with the field list as it stands when the error arrives,
                        // together with the same arrival.
                        executeRejectionQtyCallRoute(rejectionDetails, modelArrival);
                        break;

                    case Constants.ErrorCode.INCORRECT_RESPONSE:
                        DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                RejectionLotListActivity.this.getResources().getString(R.string.app_name), responseDetails,
                                new AlertDialogListener() {
                                    @Override
                                    public void onConfirmed(boolean isAccepted) {
                                        if (isAccepted) {
                                            NetworkUtils.resetBusinessSocket();
                                            if (Utils.isNetworkAvailable(RejectionLotListActivity.this)) {
                                                executeRejectionQtyCallRoute(rejectionDetails, modelArrival);
                                            } else {
                                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                                        RejectionLotListActivity.this.getResources().getString(R.string.str_err_network_issue_en))
                                                        .show();
                                            }
                                        }
                                    }
                                }).show();
                        break;
                    default:
                        try {
                            if (!TextUtils.isEmpty(responseDetails.trim())) {
                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                        responseDetails).show();
                            } else {
                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                        RejectionLotListActivity.this.getResources().getString(R.string.str_err_network_issue_en)).show();
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                        break;
                }
            }
        }, modelArrival);
        // The field list itself is passed, so the task gets the same objects that item clicks
        // edited.
        request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, rejectionDetails);
    }

    /**
     * Route retry for sync. The parameter shadows the field, so the lots marked "COMPLETED" and
     * written on success are the list passed in, which every caller here takes from the field. It
     * builds a RejectionLotDetailsTask without starting it and hands it, with the lots, to a
     * RouteTask on the serial executor. Another connection error calls this method again.
     */
    private void executeRejectionQtyCallRoute(ArrayList<ModelRejectionDetails> rejectionDetails, ModelArrival modelArrival) {
        RejectionLotDetailsTask service = new RejectionLotDetailsTask(this, new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(RejectionLotListActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }

            @Override
            public void onComplete(Object result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    ArrayList<ModelRejectionDetails> data = new ArrayList<>();
                    for (ModelRejectionDetails modelRejectionDetails : rejectionDetails) {
                        modelRejectionDetails.setStatus("COMPLETED");
                        data.add(modelRejectionDetails);
                    }
                    DatabaseUtils.insertOrUpdateRejectionDetails(RejectionLotListActivity.this, data);
                } catch (ParseException e) {
                    Logger.log(e);
                }
                DialogUtils.getSimpleDialog(RejectionLotListActivity.this, "Data Send Successfully",
                        new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean option) {
                                finish();
                            }
                        }).show();
            }

            @Override
            public void onProgress(int progress, int totalRecords) {

            }

            @Override
            public void onError(int errorCode, String responseDetails) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (errorCode) {
                    case Constants.ErrorCode.USER_NOT_LOGGED_IN:
                    case Constants.ErrorCode.TC_ERROR_SERVER_DOWN:
                        NetworkUtils.resetBusinessSocket();
                        executeRejectionQtyCallRoute(rejectionDetails, modelArrival);
                        break;

                    case Constants.ErrorCode.INCORRECT_RESPONSE:
                        DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                RejectionLotListActivity.this.getResources().getString(R.string.app_name), responseDetails,
                                new AlertDialogListener() {
                                    @Override
                                    public void onConfirmed(boolean isAccepted) {
                                        if (isAccepted) {
                                            NetworkUtils.resetBusinessSocket();
                                            if (Utils.isNetworkAvailable(RejectionLotListActivity.this)) {
                                                executeRejectionQtyCallRoute(rejectionDetails, modelArrival);
                                            } else {
                                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                                        RejectionLotListActivity.this.getResources().getString(R.string.str_err_network_issue_en))
                                                        .show();
                                            }
                                        }
                                    }
                                }).show();
                        break;
                    default:
                        try {
                            if (!TextUtils.isEmpty(responseDetails.trim())) {
                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                        responseDetails).show();
                            } else {
                                DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                        RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                        RejectionLotListActivity.this.getResources().getString(R.string.str_err_network_issue_en)).show();
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                        break;
                }
            }
        }, modelArrival);
        // As in executeSendQRRoute, this callback only reports errors and its onComplete does
        // nothing.
        RouteTask routeTask = new RouteTask(this, null, new RequestCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Object result) {
            }

            @Override
            public void onProgress(int progress, int totalRecords) {
            }

            @Override
            public void onError(int errorCode, String responseDetails) {
                try {
                    if (errorCode == Constants.ErrorCode.ERR_IMEI_CHANGE) {
                        DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                responseDetails + "\n LOGGING OUT OF APPLICATION..!!",
                                new AlertDialogListener() {
                                    @Override
                                    public void onConfirmed(boolean option) {

                                    }
                                }).show();
                    } else if (!TextUtils.isEmpty(responseDetails.trim())) {
                        DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                responseDetails).show();
                    } else {
                        DialogUtils.getSimpleDialog(RejectionLotListActivity.this,
                                RejectionLotListActivity.this.getResources().getString(R.string.app_name),
                                "Connection Error").show();
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        }, service, rejectionDetails);
        routeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }
}
