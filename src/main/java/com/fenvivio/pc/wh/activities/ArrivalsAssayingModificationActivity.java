/*
 * Loads the arrival passed as "obj", shows its arrival id and dispatch id with a fixed COMPLETED
 * status, and builds the assaying rows from the values already stored for it through generateUI of
 * BaseAssayingActivity. The base class's Submit listener then calls isValid, performSave and
 * newAssayingTask in that order. performSave rewrites modelArrival with a new assaying id and the
 * values read from the rows, and ArrivalAssayingTask sends that model. onAssayingSent updates the
 * stored assaying status and shows a success dialog whose OK button leads to ViewArrivalsActivity.
 */
package com.fenvivio.pc.wh.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.tasks.ArrivalAssayingTask;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

/**
 * Edits the completed assaying of the arrival given as "obj" (opened from the Edit item of
 * ArrivalsAssayingActivity) and sends it again with ArrivalAssayingTask (TC 9065).
 */
public class ArrivalsAssayingModificationActivity extends BaseAssayingActivity {

    private EditText edtArrivalId;
    private EditText edtDispatchId;
    private EditText edt_status;
    private Button btnSubmit;
    private Button btnBack;
    /**
     * Kept so that a second success dialog is not opened over one that is still showing.
     */
    private AlertDialog dialogAssaying = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrivals_assaying);
        // preferences and modelArrival are fields of the base class. The intent must carry extras
        // with "obj", because setUpData, performSave and the task all use the model read here.
        preferences = new AppPreferences(this);
        modelArrival = (ModelArrival) getIntent().getExtras().getSerializable("obj");
        setupActionBar();
        initUI();
        setUpData();
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_lot_collection);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
        getSupportActionBar().setSubtitle(R.string.str_modify_assaying_sub_title);
    }

    private void initUI() {
        btnSubmit = (Button) findViewById(R.id.layout_create_gate_entry_btn_submit);
        btnBack = (Button) findViewById(R.id.layout_create_gate_entry_btn_back);
        edtArrivalId = (EditText) findViewById(R.id.layout_create_gate_entry_edt_arrival_id);
        edtDispatchId = (EditText) findViewById(R.id.layout_create_gate_entry_edt_dispatch_id);
        edt_status = (EditText) findViewById(R.id.edt_status);
        // The base-class container that generateUI clears and fills, and whose child count isValid
        // checks.
        layoutAssayParams = (LinearLayout) findViewById(R.id.layout_create_gate_entry_layout_params_parent);
        // Both listeners come from the base class: Back only finishes, and Submit runs the
        // debounce, validation, CAP/FLOOR warning, save and send.
        btnBack.setOnClickListener(onBackClickListener);
        btnSubmit.setOnClickListener(onSendClickListener);
    }

    /**
     * The rows show the values of the arrival's completed assaying.
     */
    private void setUpData() {
        try {
            edtArrivalId.setText(modelArrival.getAID());
            edtDispatchId.setText(modelArrival.getDispatchId());
            edt_status.setText("COMPLETED");
            // The "C" argument asks for the stored values of the completed assaying, which is the
            // same status performSave writes. They come back joined by the separator in parameter
            // order, and generateUI splits them into one starting value per row.
            generateUI(modelArrival.getCommodity(), modelArrival.getCenterCode(),
                    DatabaseUtils.getQCIArrivalsAssayingParams(this, modelArrival.getAID(), "C"));
        } catch (Exception e) {
            // A failure while filling is only logged, and any rows built before it stay on screen.
            Logger.log(e);
        }
    }

    @Override
    protected boolean isValid() {
        // A commodity and centre without assaying parameters leave the container empty, so there
        // is nothing to send.
        if (layoutAssayParams.getChildCount() <= 0) {
            DialogUtils.getSimpleDialog(this, "Arrival Assaying", "No assaying parameters to submit.").show();
            return false;
        }
        return isParamsValid();
    }

    /**
     * The arrival's stored assaying rows take the new values under a new assaying id and stay
     * completed.
     */
    @Override
    protected void performSave() {
        // A new assaying id is generated on every save, and only then are the keys and the current
        // row values copied into the model.
        modelArrival.setAssayingID(Utils.generateAssayingId(this));
        modelArrival.setAssayParamKeys(getAssayingParamKeys());
        modelArrival.setAssayParamValues(getAssayingParamValues());
        // Status stays "C", which is the value setUpData uses to read these rows back.
        modelArrival.setAssayingStatus("C");
        try {
            // The "arrival" argument picks the arrival kind of assaying record. A failed write is
            // only logged, and the Submit listener still goes on to send the model.
            DatabaseUtils.insertOrUpdateArrivalsAssayDetails(this, modelArrival, "arrival");
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    @Override
    protected AsyncTask<Object, Void, ModelArrival> newAssayingTask(RequestCallback callback) {
        // The task gets modelArrival as performSave left it, and the base class also passes the
        // same model to executeOnExecutor.
        return new ArrivalAssayingTask(this, callback, modelArrival);
    }

    @Override
    protected void onAssayingSent(ModelArrival output) {
        // Updates the stored assaying status of this arrival with true before the dialog is shown,
        // so the update does not depend on the user's answer.
        DatabaseUtils.updateStatusForArrivalAssayingDetails(this, modelArrival.getAID(), true);
        if (dialogAssaying == null || !dialogAssaying.isShowing()) {
            dialogAssaying = DialogUtils.getSimpleDialogForFeatures(this, getResources().getString(R.string.str_assay_arrival_label),
                    getResources().getString(R.string.str_arrival_assaying_success), new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isPositiveBtn) {
                            // Only the positive button moves on: it opens ViewArrivalsActivity and
                            // closes this screen. Any other answer keeps the screen open.
                            if (isPositiveBtn) {
                                startActivity(new Intent(ArrivalsAssayingModificationActivity.this, ViewArrivalsActivity.class));
                                finish();
                            }
                        }
                    });
            dialogAssaying.show();
        }
    }
}
