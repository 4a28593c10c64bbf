/*
 * Collects one assaying entry per bag and sends them together. Each scanned code passes a
 * duplicate check and then AssayingParamActivity, and the QRAssayingModel it returns is appended
 * to qrAssayingList, which the adapter shows and the saved state keeps across recreation. Sync
 * sends the whole list, and after the success dialog saveAssaying stores the bags and marks the
 * rejected codes. Login or server-down errors reset the socket and resend through RouteTask, while
 * an incorrect response offers a retry. The callback from assayingCallback serves both the direct
 * and the routed send.
 */
package com.fenvivio.pc.wh.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.QrAssayingAdapter;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelQR;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.models.QRAssayingModel;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.tasks.QrAssayingTask;
import com.fenvivio.pc.wh.tasks.RouteTask;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;
import com.fenvivio.pc.wh.utils.Constants;

/**
 * Bag-wise (QR) assaying of one arrival. Each bag's QR code is scanned with ScannerActivity and its
 * parameters are entered in AssayingParamActivity, which answers the bag accepted ("A") or
 * rejected ("R", with a remark). Sync sends the bags with QrAssayingTask (9068); on success they
 * are stored and, when a bag was rejected, RejectionLotListActivity opens for the rejected bags.
 * "mode_view" shows the stored bags read-only.
 */
public class QRAssayingActivity extends AppCompatActivity implements QrAssayingAdapter.iOnClickListener {

    /**
     * Request code for ScannerActivity; only a RESULT_OK answer is read.
     */
    private static final int REQUEST_CODE_SCAN = 34347;
    /**
     * AssayingParamActivity answers with this as its result code, not RESULT_OK.
     */
    private static final int REQUEST_CODE_ASSAY = 101;

    private EditText edtArrivalId;
    private Button btnBack, btnScan, btnSync;
    private RecyclerView rvQrList;
    private QrAssayingAdapter adapter;
    /**
     * The adapter holds this same list object: rows are added and removed in place and the adapter
     * is then notified, while view mode replaces it with the stored bags.
     */
    private ArrayList<QRAssayingModel> qrAssayingList = new ArrayList<>();
    private ModelArrival modelArrival;
    /**
     * mode "mode_view" makes the screen read-only; scanMode goes to QrAssayingTask and is stored
     * as the arrival's assaying type.
     */
    private String mode, scanMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_assaying);
        Bundle bundle = getIntent().getExtras();
        modelArrival = (ModelArrival) bundle.getSerializable("obj");
        mode = bundle.getString("mode");
        scanMode = bundle.getString("SCAN_MODE");
        // Restores the bags entered before recreation, for example a rotation, before initUI hands
        // the list to the adapter.
        if (savedInstanceState != null) {
            ArrayList<QRAssayingModel> savedList = savedInstanceState.getParcelableArrayList("qr_assaying_list");
            if (savedList != null) {
                qrAssayingList = savedList;
            }
        }
        initUI();
        setUpData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the list this way relies on QRAssayingModel being Parcelable, as the restore in
        // onCreate does.
        outState.putParcelableArrayList("qr_assaying_list", qrAssayingList);
    }

    private void initUI() {
        edtArrivalId = (EditText) findViewById(R.id.edtArrivalId);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnScan = (Button) findViewById(R.id.btnScan);
        btnSync = (Button) findViewById(R.id.btnSync);
        rvQrList = (RecyclerView) findViewById(R.id.rvQrList);
        edtArrivalId.setText(modelArrival.getAID());

        // The adapter is built over the same list, so changes made in place show after
        // notifyDataSetChanged.
        adapter = new QrAssayingAdapter(this, qrAssayingList);
        adapter.setCallbackListener(this);
        rvQrList.setLayoutManager(new LinearLayoutManager(this));
        rvQrList.setAdapter(adapter);

        btnBack.setOnClickListener(onClickListener);
        btnScan.setOnClickListener(onClickListener);
        btnSync.setOnClickListener(onClickListener);
    }

    /**
     * Only in view mode: the bags stored for the arrival are listed without delete, scan or sync.
     */
    private void setUpData() {
        // mode is read without a null check, so the intent must carry it; any value other than
        // "mode_view", ignoring case, leaves scan, sync and delete available.
        if (mode.equalsIgnoreCase("mode_view")) {
            // The field now points at a new list from the database, which updateData passes to the
            // adapter.
            qrAssayingList = DatabaseUtils.getQRAssayingTable(this, modelArrival.getAID());
            adapter.setDelete(false);
            adapter.updateData(qrAssayingList);
            btnScan.setVisibility(View.GONE);
            btnSync.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == btnBack) {
                finish();
            } else if (view == btnScan) {
                startActivityForResult(new Intent(QRAssayingActivity.this, ScannerActivity.class), REQUEST_CODE_SCAN);
            } else if (view == btnSync) {
                // An empty list shows a message and sends nothing.
                if (qrAssayingList.size() == 0) {
                    DialogUtils.getSimpleDialog(QRAssayingActivity.this, getResources().getString(R.string.str_qr_assaying_no_bags)).show();
                } else {
                    executeAssayingProcess();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            // The scanner answers under "_qrSampleCode"; a missing or empty code is ignored
            // without a message.
            String qrCode = data.getStringExtra("_qrSampleCode");
            if (TextUtils.isEmpty(qrCode)) {
                return;
            }
            // For example, scanning a bag already added here shows the already-scanned message,
            // and the parameter screen does not open.
            if (isAlreadyScanned(qrCode)) {
                DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_qr_assaying_already_scanned)).show();
                return;
            }
            Intent intent = new Intent(this, AssayingParamActivity.class);
            intent.putExtra("QR", qrCode);
            intent.putExtra("obj", modelArrival);
            intent.putExtra("mode", "mode_new");
            startActivityForResult(intent, REQUEST_CODE_ASSAY);
        } else if (requestCode == REQUEST_CODE_ASSAY && resultCode == REQUEST_CODE_ASSAY) {
            // The returned model is appended as it is; duplicates were filtered out before the
            // parameter screen opened.
            QRAssayingModel model = data.getParcelableExtra("QR_MODEL");
            qrAssayingList.add(model);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A code is refused when it is already in the list, or when it is already stored as a
     * rejected bag (of any arrival).
     */
    private boolean isAlreadyScanned(String qrCode) {
        for (QRAssayingModel model : qrAssayingList) {
            // The comparison ignores case, so "ab12" and "AB12" count as the same bag.
            if (qrCode.equalsIgnoreCase(model.getQrCode())) {
                return true;
            }
        }
        ModelQR modelQR = new ModelQR();
        // Only the code text is set on the ModelQR used for the lookup.
        modelQR.setQrtxt(qrCode);
        return DatabaseUtils.getDoesNonSyncQRAlreadyExist(this, modelQR);
    }

    @Override
    public void onAssayingDetailsClick(int index) {
        QRAssayingModel model = qrAssayingList.get(index);
        Intent intent = new Intent(this, AssayingParamActivity.class);
        intent.putExtra("QR", model.getQrCode());
        // The stored values are sent along in view mode, and no result is awaited, so a bag cannot
        // be changed from this screen.
        intent.putExtra("ASSAY_VALUES", model.getAssayingParamValue());
        intent.putExtra("obj", modelArrival);
        intent.putExtra("mode", "mode_view");
        startActivity(intent);
    }

    @Override
    public void onDeleteClicked(int index) {
        // Removal by position; nothing has been stored yet, so only the list changes.
        qrAssayingList.remove(index);
        adapter.notifyDataSetChanged();
    }

    private void executeAssayingProcess() {
        // An empty rejection-details list is passed with every send.
        QrAssayingTask task = new QrAssayingTask(this, assayingCallback(), modelArrival, scanMode,
                qrAssayingList, new ArrayList<ModelRejectionDetails>());
        // modelArrival is passed both to the constructor and as the execute argument.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, modelArrival);
    }

    /**
     * Same request as executeAssayingProcess, handed to RouteTask so the device registers again
     * before it is sent.
     */
    private void executeAssayingProcessRoute() {
        QrAssayingTask task = new QrAssayingTask(this, assayingCallback(), modelArrival, scanMode,
                qrAssayingList, new ArrayList<ModelRejectionDetails>());
        // RouteTask receives the prepared task; only RouteTask's own errors are shown here, while
        // the task keeps assayingCallback for its result.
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
                DialogUtils.getSimpleDialog(QRAssayingActivity.this, getResources().getString(R.string.app_name),
                        TextUtils.isEmpty(errorMessage) ? "Connection Error" : errorMessage).show();
            }
        }, task, modelArrival);
        // The serial executor runs routed sends one after another.
        routeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private RequestCallback assayingCallback() {
        return new RequestCallback() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(QRAssayingActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }

            @Override
            public void onComplete(final Object data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // saveAssaying runs from the dialog listener whatever value isConfirmed has.
                DialogUtils.getSimpleDialog(QRAssayingActivity.this, "Sync Successfully", new AlertDialogListener() {
                    @Override
                    public void onConfirmed(boolean isConfirmed) {
                        // data is the task's output, cast to ModelArrival and treated as the
                        // synced arrival.
                        saveAssaying((ModelArrival) data);
                    }
                }).show();
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // 915 / -9999: reset the business socket and retry through the route task
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {
                    // After the reset, the same bags are sent again through RouteTask without
                    // asking the user.
                    NetworkUtils.resetBusinessSocket();
                    executeAssayingProcessRoute();
                } else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {
                    // The retry asks first and checks the network before resending through
                    // RouteTask.
                    DialogUtils.getSimpleDialog(QRAssayingActivity.this, errorMessage, "Retry", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isConfirmed) {
                            if (isConfirmed) {
                                if (Utils.isNetworkAvailable(QRAssayingActivity.this)) {
                                    executeAssayingProcessRoute();
                                } else {
                                    DialogUtils.getSimpleDialog(QRAssayingActivity.this, R.string.str_err_network_issue_en).show();
                                }
                            }
                        }
                    }).show();
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    // Other codes show their message; with no message, the error passes without a
                    // dialog.
                    DialogUtils.getSimpleDialog(QRAssayingActivity.this, errorMessage).show();
                }
            }
        };
    }

    /**
     * Stores the synced bags with the assaying id of the reply, marks the rejected bags' QR codes
     * (which the reply stored per lot) as rejected, then opens the rejection lots for them.
     */
    private void saveAssaying(ModelArrival syncedArrival) {
        boolean isReject = false;
        // Each bag is stored against the synced arrival, whose assaying id comes from the reply.
        for (QRAssayingModel model : qrAssayingList) {
            DatabaseUtils.insertOrUpdateQRAssayingTable(this, model, syncedArrival);
            // Status "R", in any case, marks the code rejected; a single rejected bag is enough to
            // open the rejection lots.
            if (model.getStatus().equalsIgnoreCase("R")) {
                DatabaseUtils.updateQRRejectionStatus(this, model.getQrCode());
                isReject = true;
            }
        }
        // The arrival gets the assaying id from the reply and the scan mode as its assaying type.
        DatabaseUtils.updateArrivalAssayingId(this, syncedArrival);
        DatabaseUtils.updateAssayingTypeForArrival(this, syncedArrival.getAID(), scanMode);
        if (isReject) {
            Intent intent = new Intent(getApplicationContext(), RejectionLotListActivity.class);
            intent.putExtra("Arrival", syncedArrival);
            intent.putExtra("Mode", "mode_new");
            startActivity(intent);
        }
        // The screen closes either way; when bags were rejected, RejectionLotListActivity was
        // started just before.
        finish();
    }
}
