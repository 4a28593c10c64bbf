/*
 * Builds an assaying form for one arrival. For the commodity and center of the ModelArrival passed
 * in the intent, it reads parameter keys, UI types and ranges from the database and inflates one
 * row per non-blank key, each with a text field or a dropdown. onCreate must call initUI before
 * generateUI, because generateUI fills layoutAssayParams and reads modelArrival. setUpData must
 * run after both, because it relies on inputEdittext and lotAssayingParamKeys. In view mode it
 * loads the stored values and disables every input. On submit the values are joined back in key
 * order, with a blank for each blank key, stored on the arrival and handed to
 * RejectionArrivalActivity.
 */
package com.fenvivio.pc.wh.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelCommodityParamRule;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.DecimalFilter;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class NormalAssayingActivity extends AppCompatActivity {

    /**
     * Input view for each key position, either an EditText or a Spinner; positions of blank keys
     * stay null because createChild is never called for them.
     */
    private View[] lotAssayParamValsNew;
    private TextView[] lotAssayParamNames;
    private LinearLayout layoutAssayParams;
    private EditText edtArrivalId;
    private Button btnBack,btnSubmit;
    /**
     * Separator-joined key string from the database. generateUI, setUpData and the submit handler
     * all split it the same way, so positions line up across them.
     */
    private String lotAssayingParamKeys;
    private String mode, scanMode;
    private ModelArrival modelArrival;
    /**
     * One EditText per non-blank key, in key order; for dropdown rows it is the hidden EditText
     * that mirrors the spinner. Row index differs from key index when blank keys exist: keys A,
     * blank, B give rows 0 and 1 for key positions 0 and 2.
     */
    private ArrayList<EditText> inputEdittext=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_assaying);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // These extras are read before initUI because initUI shows modelArrival's AID.
        modelArrival = (ModelArrival) bundle.getSerializable("obj");
        scanMode = bundle.getString("SCAN_MODE");
        mode = bundle.getString("mode");
        initUI();
        generateUI(modelArrival.getCommodity(), modelArrival.getCenterCode());
        setUpData();
    }

    private void setUpData() {
       // Only view mode changes anything here; in other modes the values prefilled by generateUI
       // stay editable.
       if(mode.equalsIgnoreCase("mode_view")) {
           // Values and keys stored for the dispatch replace those carried in by the intent.
           modelArrival.setAssayParamValues(DatabaseUtils.getDispatchedArrivalsAssayingParams(NormalAssayingActivity.this, modelArrival.getDispatchId()));
           modelArrival.setAssayParamKeys(DatabaseUtils.getDispatchedArrivalAssayingKeys(NormalAssayingActivity.this, modelArrival.getDispatchId()));
           if (modelArrival.getAssayParamValues() != null) {
               String assayParameter[] = modelArrival.getAssayParamValues().split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
               {
                   if (inputEdittext.size() > 0) {
                       // Splits the keys loaded by generateUI, not the stored keys fetched above.
                       // Value index i follows key position, while row advances only on non-blank
                       // keys, mirroring how the submit handler wrote them.
                       String assayKeys[] = lotAssayingParamKeys.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                       for (int i = 0, row = 0; i < assayKeys.length && row < inputEdittext.size(); i++) {
                           if (TextUtils.isEmpty(assayKeys[i].trim())) continue;
                           inputEdittext.get(row).setEnabled(false);
                           // A missing trailing value becomes empty text rather than an index
                           // error.
                           inputEdittext.get(row++).setText(i < assayParameter.length ? assayParameter[i] : "");
                       }
                       // Also disables spinners, which the loop above never touches; null slots
                       // for blank keys are skipped.
                       for (View paramView : lotAssayParamValsNew) {
                           if (paramView != null) paramView.setEnabled(false);
                       }
                       // The submit handler checks for this label to open the next screen in view
                       // mode.
                       btnSubmit.setText("Rejection Data");
                   }
               }
           } else {
               // In view mode with no stored values, the fields are left editable.
               if(inputEdittext.size()>0){
                   for (int i = 0; i < inputEdittext.size(); i++) {
                       inputEdittext.get(i).setEnabled(true);
                   }
               }
           }
       }
    }

    private void initUI() {
        layoutAssayParams = (LinearLayout) findViewById
                (R.id.layout_create_gate_entry_layout_params_parent);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        edtArrivalId = (EditText) findViewById(R.id.edtArrivalId);
        edtArrivalId.setText(modelArrival.getAID());

        btnBack.setOnClickListener(onClickListener);
        btnSubmit.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves both buttons and tells them apart by reference.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
           if(view==btnBack) {
               NormalAssayingActivity.super.onBackPressed();
           } else if(view==btnSubmit) {
               // In view mode isValid passes without checking, so the values loaded by setUpData
               // are sent on unchanged.
               if(isValid()) {
                   String b = "";
                   StringBuilder stringBuilder = new StringBuilder();
                   // Rebuilds the value string by key position: a blank key contributes a single
                   // space, otherwise the next row's text. Keys A, blank, B with rows "5" and "X"
                   // give "5", " ", "X", each followed by the separator, so the result ends with a
                   // separator.
                   String assayParams[] = lotAssayingParamKeys.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                   int row = 0;
                   for (int i = 0; i < assayParams.length; i++) {
                       try {
                           b = TextUtils.isEmpty(assayParams[i].trim()) ? " " : inputEdittext.get(row++).getText().toString();
                           stringBuilder.append(b);
                       } catch (Exception e) {
                           stringBuilder.append(" ");
                       }
                       stringBuilder.append(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                   }
                   modelArrival.setAssayParamValues(stringBuilder.toString());
                   modelArrival.setAssayParamKeys(lotAssayingParamKeys);
                   Intent intent = new Intent(getApplicationContext(), RejectionArrivalActivity.class);
                   // Chooses the next screen's mode from the button label that setUpData sets.
                   if(btnSubmit.getText().toString().equalsIgnoreCase("Rejection Data"))
                       intent.putExtra("Mode", "mode_view");
                   else
                   intent.putExtra("Mode", "mode_new");
                       intent.putExtra("Arrival", modelArrival);
                       // SCAN_MODE is always sent as "BLK", whatever scanMode held.
                       intent.putExtra("SCAN_MODE","BLK");
                       startActivity(intent);
                   // Closes this screen after starting the next one, so it is not left on the back
                   // stack.
                   finish();
               }
            }
            }

    };

    /**
     * Types are matched to keys by position; when there are fewer types than keys, an empty string
     * is passed to Utils.getCommodityUIType for the rest.
     */
    private void generateUI(final String productName, final String zoneCode) {
        lotAssayingParamKeys = DatabaseUtils.getAssayParamsForArrivals
                (NormalAssayingActivity.this, productName, zoneCode);
        String lotAssayingTypesTemp = DatabaseUtils.getAssayParamsTypesForArrivals
                (NormalAssayingActivity.this, productName,
                        zoneCode);
        // With no keys the form is cleared and seven empty slots are made, so setUpData can still
        // loop over lotAssayParamValsNew. inputEdittext stays empty, so setUpData's view branch
        // does nothing.
        if (TextUtils.isEmpty(lotAssayingParamKeys)) {
            layoutAssayParams.removeAllViews();
            layoutAssayParams.invalidate();
            lotAssayParamNames = new TextView[7];
            lotAssayParamValsNew = new View[7];
        } else {
            // An exception in the loop is only printed, leaving whatever rows were built before
            // it.
            try {
                layoutAssayParams.removeAllViews();
                String lotAssayingKeys[] = lotAssayingParamKeys
                        .split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                String lotAssayingTypes[] = lotAssayingTypesTemp
                        .split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                lotAssayParamNames = new TextView[lotAssayingKeys.length];
                // Sized by the number of keys, as it is indexed by key position.
                lotAssayParamValsNew = new View[lotAssayingKeys.length];

                for (int i = 0; i < lotAssayingKeys.length; i++) {

                    String assayParams = lotAssayingKeys[i];
                    ModelCommodityParamRule paramDetail=
                            Utils.getCommodityUIType(i < lotAssayingTypes.length ? lotAssayingTypes[i] : "");
                    // Reset on each key, so a value is reused only when the arrival matches this
                    // commodity and center.
                    String assayValuesTemp = null;
                    // Reuse stored values only when they belong to the same commodity and center
                    if (modelArrival != null && modelArrival.getAssayParamValues() != null) {
                        if (modelArrival.getCommodity().equalsIgnoreCase(productName)
                                && modelArrival.getCenterCode().equalsIgnoreCase(zoneCode)) {
                            assayValuesTemp = modelArrival.getAssayParamValues();
                        }
                    }
                    // Blank keys get no row, so their positions keep null in both arrays.
                    if (!(TextUtils.isEmpty(assayParams.trim()))) {

                        if (!TextUtils.isEmpty(assayValuesTemp)) {
                            String[] assayingValue = assayValuesTemp
                                    .split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                            // The value is taken by key position, not by row; a missing value
                            // yields null, which createChild shows as empty.
                            String assayValue = i < assayingValue.length ? assayingValue[i] : null;
                            createChild(i, assayParams, assayValue,paramDetail);
                        } else {
                            createChild(i, assayParams, null, paramDetail);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates one parameter row, shows the EditText or the Spinner according to the rule, and
     * records the shown view at the key index. Every row's EditText is appended to inputEdittext,
     * whatever the rule. If no rule matches, the EditText keeps number input and
     * lotAssayParamValsNew[index] stays null.
     */
    private void createChild(final int index, String paramName, final String paramValue, ModelCommodityParamRule param) {
        LayoutInflater layoutInflater;
        layoutInflater = LayoutInflater.from(NormalAssayingActivity.this);

        View assayView = layoutInflater.inflate(R.layout.layout_lot_assaying_params_layout_item, null);

        final TextView label = (TextView) assayView
                .findViewById(R.id.layout_lot_assaying_params_layout_item_lbl_param_name);
        final EditText edtParamInputType = (EditText) assayView.
                findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val);
        final Spinner spinnerParamInputType = (Spinner) assayView.
                findViewById(R.id.layout_lot_assaying_params_layout_item_spn_param_val);
        label.setText(paramName);
        edtParamInputType.setInputType(InputType.TYPE_CLASS_NUMBER);
        lotAssayParamNames[index] = label;
        // Ranges are re-read from the database for every row. They are split on a different
        // separator than the keys, and the dropdown branch indexes them by key position.
        String assayParamsRanges = DatabaseUtils.getAssayParamsRanges(NormalAssayingActivity.this,
                modelArrival.getCommodity(), modelArrival.getCenterCode());
        String rangeArr[] = assayParamsRanges.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR);
        if (param.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.DISCRETE) {
            edtParamInputType.setInputType(InputType.TYPE_CLASS_TEXT);
            edtParamInputType.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtParamInputType.setVisibility(View.VISIBLE);
            spinnerParamInputType.setVisibility(View.GONE);
            // Only the part before the first separator is shown.
            if (paramValue != null) {
                edtParamInputType.setText(paramValue.split
                        (Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS)[0]);
            } else {
                edtParamInputType.setText("");
            }
            lotAssayParamValsNew[index] = edtParamInputType;
        } else if (param.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.CAP_FLOOR) {
            edtParamInputType.setInputType
                    (InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            // This filter array replaces any earlier filters on the field; the limit of 3 is
            // applied inside DecimalFilter.
            DecimalFilter filter = new DecimalFilter();
            filter.setDigits(3);
            edtParamInputType.setFilters(new InputFilter[]{filter});
            edtParamInputType.setVisibility(View.VISIBLE);
            spinnerParamInputType.setVisibility(View.GONE);
            if (paramValue != null) {
                edtParamInputType.setText(paramValue);
            } else {
                edtParamInputType.setText("");
            }
            lotAssayParamValsNew[index] = edtParamInputType;
        } else if (param.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.DATE) {
            edtParamInputType.setInputType(InputType.TYPE_CLASS_TEXT);

            // The calendar is captured once when the row is built, so the picker always opens at
            // that date, not at the date in the field.
            final Calendar calendar = Calendar.getInstance();

            edtParamInputType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            // Formats the date as day-month-year with two-digit day and month: day
                            // 5 with month index 2 gives "05-03-" followed by the year.
                            String dayZero = String.valueOf(day);
                            if (day < 10) {
                                dayZero = "0" + day;
                            }
                            // DatePicker months are zero-based
                            int displayMonth = month + 1;
                            String monthZero = String.valueOf(displayMonth);
                            if (displayMonth < 10) {
                                monthZero = "0" + displayMonth;
                            }
                            edtParamInputType.setText(dayZero + "-" + monthZero + "-" + year);
                        }
                    };

                    DatePickerDialog dialog = new DatePickerDialog(NormalAssayingActivity.this, listener,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    dialog.show();
                }
            });


            edtParamInputType.setVisibility(View.VISIBLE);
            spinnerParamInputType.setVisibility(View.GONE);
            if (paramValue != null) {
                edtParamInputType.setText(paramValue.split
                        (Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS)[0]);
            } else {
                edtParamInputType.setText("");
            }
            lotAssayParamValsNew[index] = edtParamInputType;
        } else if (param.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.DROPDOWN) {
            edtParamInputType.setVisibility(View.GONE);
            spinnerParamInputType.setVisibility(View.VISIBLE);
            // This row's range entry, selected by key position.
            String fullRanges = rangeArr[index];
            // Entries are comma-separated "value-label" pairs: "1-Low,2-High" gives ranges {1, 2}
            // for the values and codes {Low, High} for the labels shown.
            String rangesArray[] = fullRanges.split(",");
            String ranges[] = new String[rangesArray.length];
            String codes[] = new String[rangesArray.length];
            // An entry without a '-' is used as both its value and its label.
            try {
                for (int i = 0; i < rangesArray.length; i++) {
                    String[] parts = rangesArray[i].split("-");
                    ranges[i] = parts.length > 0 ? parts[0] : rangesArray[i];
                    codes[i] = parts.length > 1 ? parts[1] : ranges[i];
                }
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }

            if (rangeArr[index] != null) {
                try {
                    List<String> list = new LinkedList<String>(
                            Arrays.asList(codes));
                    // The placeholder at position 0 shifts every option by one, so spinner
                    // position p maps to ranges[p - 1].
                    list.add(0, "-Select-");
                    spinnerParamInputType.setAdapter(new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_dropdown_item,
                            android.R.id.text1, list));
                    int selectedPos = 0;
                    if (paramValue != null) {
                        // The stored value is matched case-insensitively against the value part;
                        // the last match wins, and no match leaves the placeholder selected.
                        for (int j = 0; j < ranges.length; j++) {
                            if (paramValue.equalsIgnoreCase(ranges[j])) {
                                selectedPos = j + 1;
                            }
                        }
                    }
                    spinnerParamInputType.setSelection(selectedPos);
                } catch (Exception e) {
                    Logger.log("exception--->" + e);
                }
            }
            lotAssayParamValsNew[index] = spinnerParamInputType;
            // The hidden EditText carries the chosen option's value, which isValid and Submit read.
            spinnerParamInputType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking the placeholder clears the text only while the spinner is enabled,
                    // so after setUpData disables it, the value it loaded is kept.
                    if (position > 0) edtParamInputType.setText(ranges[position - 1]);
                    else if (parent.isEnabled()) edtParamInputType.setText("");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }
        // Every row is added, so isValid also covers dropdowns through their hidden EditText.
        inputEdittext.add(edtParamInputType);
        layoutAssayParams.addView(assayView);
    }

    /**
     * Outside view mode, any empty row makes the form invalid and shows one dialog. In view mode
     * it always returns true.
     */
    private boolean isValid() {
        boolean isValid = true;
        if (!mode.equalsIgnoreCase("mode_view")) {
            for (int i = 0; i < inputEdittext.size(); i++) {
                if (TextUtils.isEmpty(String.valueOf(inputEdittext.get(i).getText().toString()))) {
                    isValid = false;
                }
            }
            if (!isValid) {
                DialogUtils.getSimpleDialog(NormalAssayingActivity.this,getResources().getString(R.string.app_name),
                        getResources().getString(R.string.str_please_enter_all_param)).show();
            }
        }

        return isValid;
    }
}
