package com.fenvivio.pc.wh.activities;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.AssayerIDAutoSuggestAdapter;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.tasks.DispatchAssayingTask;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

/**
 * Edits the completed assaying of a QCI dispatch and sends it again with DispatchAssayingTask
 * (TC 9065). ReceiptDetails starts it instead of DispatchAssayingActivity once the dispatch has a
 * completed assaying, with the same extras ("mode" = "mode_dispatch", "obj").
 */
public class DispatchAssayingModificationActivity extends BaseAssayingActivity {

    private EditText edtDispatchId;
    private EditText edt_status;
    private AutoCompleteTextView edtAssayerId;
    private Button btnSubmit;
    private Button btnBack;
    private String dispatchId = "";
    private AlertDialog dialogAssaying = null;

    View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_assaying);
        preferences = new AppPreferences(this);
        modelArrival = (ModelArrival) getIntent().getExtras().getSerializable("obj");
        setupActionBar();
        initUI();
        setUpData();
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_dispatch_assaying);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
        getSupportActionBar().setTitle(R.string.str_dispatch_assaying_label);
        getSupportActionBar().setSubtitle(R.string.str_modify_assaying_sub_title);
    }

    private void initUI() {
        edtDispatchId = (EditText) findViewById(R.id.layout_dispatch_assaying_edt_dispatch_id);
        edt_status = (EditText) findViewById(R.id.layout_dispatch_assaying_edt_status);
        edtAssayerId = (AutoCompleteTextView) findViewById(R.id.layout_dispatch_assaying_edt_assayer_id);
        layoutAssayParams = (LinearLayout) findViewById(R.id.layout_dispatch_assaying_layout_params_parent);
        btnSubmit = (Button) findViewById(R.id.layout_dispatch_assaying_btn_submit);
        btnBack = (Button) findViewById(R.id.layout_dispatch_assaying_btn_back);
        edtAssayerId.setAdapter(new AssayerIDAutoSuggestAdapter(this));
        btnBack.setOnClickListener(onBackClickListener);
        btnSubmit.setOnClickListener(onSendClickListener);
    }

    /**
     * The rows show the values of the dispatch's completed assaying.
     */
    private void setUpData() {
        try {
            dispatchId = modelArrival.getDispatchId();
            modelArrival.setQCI(DatabaseUtils.getQCI(this, modelArrival));
            edtDispatchId.setText(dispatchId);
            edt_status.setText("COMPLETED");
            edtAssayerId.setText(DatabaseUtils.getDispatchAssayerId(this, dispatchId));
            generateUI(modelArrival.getCommodity(), modelArrival.getCenterCode(),
                    DatabaseUtils.getQCIDispatchedArrivalsAssayingParams(this, dispatchId, "C"));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    protected boolean isValid() {
        if (layoutAssayParams.getChildCount() <= 0) {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_dispatch_assaying_label), "No assaying parameters to submit.").show();
        } else if (!isParamsValid()) {

        } else if (TextUtils.isEmpty(edtAssayerId.getText().toString().trim())) {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_dispatch_assaying_label), "Please enter " + getResources().getString(R.string.hint_assayer_id) + " value").show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Every stored assaying row of the dispatch takes the new values and stays completed.
     */
    @Override
    protected void performSave() {
        modelArrival.setAssayingID(Utils.generateAssayingId(this));
        modelArrival.setAssayParamKeys(getAssayingParamKeys());
        modelArrival.setAssayParamValues(getAssayingParamValues());
        modelArrival.setAssayingStatus("C");
        try {
            DatabaseUtils.insertOrUpdateArrivalsAssayDetails(this, modelArrival, "dispatch");
            DatabaseUtils.updateDispatchAssayerId(this, dispatchId, edtAssayerId.getText().toString().trim());
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    @Override
    protected AsyncTask<Object, Void, ModelArrival> newAssayingTask(RequestCallback callback) {
        return new DispatchAssayingTask(this, callback, modelArrival);
    }

    @Override
    protected void onAssayingSent(ModelArrival output) {
        DatabaseUtils.updateStatusForArrivalAssayingDetails(this, modelArrival.getAID(), true);
        if (dialogAssaying == null || !dialogAssaying.isShowing()) {
            dialogAssaying = DialogUtils.getSimpleDialogForFeatures(this, getResources().getString(R.string.str_dispatch_assaying_label),
                    getResources().getString(R.string.str_dispatch_assaying_success), new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isPositiveBtn) {
                            if (isPositiveBtn) {
                                finish();
                            }
                        }
                    });
            dialogAssaying.show();
        }
    }
}
