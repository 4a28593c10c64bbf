/*
 * Shows one numeric input row for each assay parameter configured for an arrival's commodity and
 * center, and returns the entered values to the caller as an accepted or rejected result. onCreate
 * reads the QR code, stored values, arrival and mode from the intent extras, then wires the views
 * and listeners before building rows. The keys string comes from DatabaseUtils and is split on the
 * same separator that is later used to join the values, so keys and values line up by position. In
 * view mode the inputs are disabled and prefilled, and the buttons are hidden. Otherwise Accept,
 * or Reject after a remark dialog, packs the values into a QRAssayingModel and finishes.
 */
package com.fenvivio.pc.wh.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.RejectReceiptDialogListener;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.models.QRAssayingModel;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.DialogUtils;

import java.util.ArrayList;

public class AssayingParamActivity extends AppCompatActivity {

    private LinearLayout llAssaying;
    /**
     * Starts empty so the Accept and Reject loops run zero times when no keys are configured.
     */
    private String[] assayParamsArray = new String[0];
    private Button btnAccept, btnReject;
    /**
     * assayValues is set only when the ASSAY_VALUES extra is present, and entry i prefills the row
     * built for key i in view mode.
     */
    private String qrCode, assayValues[];
    private String strAssayingParamKeys, strAssayingParamValues;

    private EditText edtLotId;
    /**
     * Holds the inputs in the order their rows were created, which is the order of the non-blank
     * keys; inputIndex in the click handlers walks this list in step.
     */
    private ArrayList<EditText> assayingInputList = new ArrayList<>();
    private ModelArrival modelArrival;

    /**
     * Passed to setResult as the result code that the caller receives.
     */
    private final int REQUEST_CODE_ASSAY = 101;
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assaying_param);

        setupActionBar();

        final Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("QR")) {
            qrCode = bundle.getString("QR");
        }
        if (bundle.containsKey("ASSAY_VALUES")) {
            assayValues = bundle.getString("ASSAY_VALUES").split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
        }
        modelArrival = (ModelArrival) bundle.getSerializable("obj");
        // mode must be read before initUI and createChild, since both compare it to "mode_view".
        mode = bundle.getString("mode");
        initUI();
        setOnClickListener();
        strAssayingParamKeys = DatabaseUtils.getAssayParamsForArrivals(this, modelArrival.getCommodity(), modelArrival.getCenterCode());
        if (!TextUtils.isEmpty(strAssayingParamKeys)) {
            // Clears any children already in the container before one row per key is added.
            llAssaying.removeAllViews();
            assayParamsArray = strAssayingParamKeys.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
            for (int i = 0; i < assayParamsArray.length; i++) {
                // Blank or single-space keys get no row, but i is still passed so the view-mode
                // lookup stays aligned. For example, keys "A", " ", "C" build rows at positions 0
                // and 2, which read assayValues[0] and assayValues[2].
                if (!TextUtils.isEmpty(assayParamsArray[i]) && !assayParamsArray[i].equalsIgnoreCase(" "))
                    createChild(i, assayParamsArray[i]);
            }
        }
    }

    private void setupActionBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
    }

    private void setOnClickListener() {
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    final StringBuilder builder = new StringBuilder();
                    int inputIndex = 0;
                    for (int i = 0; i < assayParamsArray.length; i++) {
                        // One value and one separator are written per key. Keys with no input
                        // row get a single space, so the value count matches the key count.
                        // Example: three keys with inputs "4" and "7" give "4", sep, "7", sep, "
                        // ", sep. With no inputs the string stays empty.
                        if (assayingInputList.size() > 0) {
                            {
                                // Uses the same test as onCreate for skipping keys, so inputIndex
                                // advances only for keys that actually got a row.
                                if (!TextUtils.isEmpty(assayParamsArray[i]) && !assayParamsArray[i].equalsIgnoreCase(" ") && inputIndex < assayingInputList.size())
                                    builder.append(assayingInputList.get(inputIndex++).getText().toString());
                                else
                                    builder.append(" ");

                                builder.append(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                            }
                        }
                    }
                    final QRAssayingModel model = new QRAssayingModel();
                    model.setQrCode(qrCode);
                    model.setAssayingParamKeys(strAssayingParamKeys);
                    model.setAssayingParamValue(builder.toString());
                    // "A" marks an accepted result; the reject path sets "R" together with the
                    // remark.
                    model.setStatus("A");

                    final Intent intent = new Intent();
                    intent.putExtra("QR_MODEL", model);
                    // The model is returned to the launching activity under the QR_MODEL extra,
                    // and finish closes this screen.
                    setResult(REQUEST_CODE_ASSAY, intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter assaying parameter values.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are validated before the remark dialog is shown, so the dialog only opens
                // once every row has a value.
                if (isValid()) {
                    DialogUtils.getRemarkDialog(AssayingParamActivity.this, new RejectReceiptDialogListener() {
                        @Override
                        public void onConfirmed(boolean isConfirmed, ModelRejectionDetails modelReject) {
                            // The value string is built inside the dialog callback, from the field
                            // contents at the moment the user confirms.
                            final StringBuilder builder = new StringBuilder();
                            int inputIndex = 0;
                            for (int i = 0; i < assayParamsArray.length; i++) {
                                if (assayingInputList.size() > 0) {
                                    {
                                        if (!TextUtils.isEmpty(assayParamsArray[i]) && !assayParamsArray[i].equalsIgnoreCase(" ") && inputIndex < assayingInputList.size())
                                            builder.append(assayingInputList.get(inputIndex++).getText().toString());
                                        else
                                            builder.append(" ");

                                        builder.append(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                                    }
                                }
                            }
                            final QRAssayingModel model = new QRAssayingModel();
                            model.setQrCode(qrCode);
                            model.setAssayingParamKeys(strAssayingParamKeys);
                            model.setAssayingParamValue(builder.toString());
                            model.setRemark(modelReject.getRemark());
                            model.setStatus("R");

                            final Intent intent = new Intent();
                            intent.putExtra("QR_MODEL", model);
                            setResult(REQUEST_CODE_ASSAY, intent);
                            finish();
                        }
                    }).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter assaying parameter values.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true only when every row has non-empty text; with no rows it returns true, so Accept
     * then sends an empty value string.
     */
    private boolean isValid() {
        for (int i = 0; i < assayingInputList.size(); i++) {
            if (TextUtils.isEmpty(assayingInputList.get(i).getText().toString()))
                return false;
        }
        return true;
    }

    private void initUI() {
        llAssaying = findViewById(R.id.llAssaying);
        btnAccept = findViewById(R.id.btnAccept);
        btnReject = findViewById(R.id.btnReject);
        edtLotId = findViewById(R.id.edtLotId);
        // Hiding both buttons in view mode means this screen returns no result and only displays
        // the values.
        if (mode.equalsIgnoreCase("mode_view")) {
            btnAccept.setVisibility(View.GONE);
            btnReject.setVisibility(View.GONE);
        } else {
            btnAccept.setVisibility(View.VISIBLE);
            btnReject.setVisibility(View.VISIBLE);
        }
    }

    private void createChild(int position, String strParams) {
        // The row is inflated without a parent and then attached to the container by addView.
        View v = LayoutInflater.from(AssayingParamActivity.this).inflate(R.layout.layout_assaying_param_values, null);
        TextView tvLabel = v.findViewById(R.id.tvParamLabel);
        EditText edtValue = v.findViewById(R.id.edtParamVal);
        if (mode.equalsIgnoreCase("mode_view")) {
            edtValue.setEnabled(false);
            // When fewer stored values than keys exist, the exception is caught and the row is
            // left empty.
            try {
                edtValue.setText(assayValues[position]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            edtValue.setEnabled(true);
            // Brings up a numeric keyboard that also allows a decimal point.
            edtValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // Rows are recorded in both modes, so the list index matches row order whether or not
        // editing is allowed.
        assayingInputList.add(edtValue);
        tvLabel.setText(strParams);
        llAssaying.addView(v);
    }

}
