/*
 * Holds the assaying form logic that its subclasses share. generateUI builds one row per parameter
 * of a commodity and centre and records each row's label and input view at the parameter's index.
 * The value readers walk the same indexes, so values are joined back in key order. A Submit tap
 * goes through a one-second debounce, the subclass's isValid, an optional CAP/FLOOR confirmation,
 * the subclass's performSave and then executeAssayingProcess, which runs the subclass's task on
 * modelArrival. generateUI sets commodity and market, and every later range, type and
 * required-flag lookup reuses them, so it must run before validating or sending.
 */
package com.fenvivio.pc.wh.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelCommodityParamRule;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.utils.Constants;
import com.fenvivio.pc.wh.utils.DecimalFilter;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * The part the dispatch assaying screens and the assaying modification screens share with
 * ArrivalsAssayingActivity: one row per assaying parameter of the commodity and centre (text,
 * decimal, date or drop-down), the check that required parameters are filled, the CAP/FLOOR
 * warning, and sending the assaying (TC 9065) with its retries. Each screen says what it loads,
 * how it saves and which task sends it.
 */
public abstract class BaseAssayingActivity extends AppCompatActivity {

    /**
     * Assigned by subclasses in onCreate. The shown base code does not read it.
     */
    protected AppPreferences preferences;
    /**
     * Set by the subclass before generateUI. It is the object that performSave fills and the
     * assaying task sends.
     */
    protected ModelArrival modelArrival;
    /**
     * Must be assigned by the subclass before generateUI, which clears and refills it.
     */
    protected LinearLayout layoutAssayParams;
    /**
     * Remembered by generateUI so that later lookups use the same commodity and centre as the rows
     * on screen.
     */
    protected String commodity = "";
    protected String market = "";

    /**
     * Parameter names joined by the separator, exactly as the database returned them.
     * getAssayingParamKeys hands them out unsplit as the keys.
     */
    private String lotAssayingParamKeys;
    /**
     * Parallel arrays indexed by parameter position: a label and an input view (EditText or
     * Spinner) for each row. Both hold null at indexes whose name was blank.
     */
    private TextView[] lotAssayParamNames;
    private View[] lotAssayParamValsNew;
    /**
     * Rebuilt by every isRequiredtoCheckCapAndFloor call and read by
     * GenerateMessageForCapAndFloor, so the message must be built after that check.
     */
    private ArrayList<String> floorList, capList;
    /**
     * Allows one automatic resend after the socket is reset. Only a successful send clears it.
     */
    private boolean isResent = false;

    protected View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private long mLastClickTime = 0;
    protected View.OnClickListener onSendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps less than 1000 ms after the last accepted one are ignored, as on
            // ArrivalsAssayingActivity.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            // elapsedRealtime counts from boot and is not affected by wall-clock changes, so the
            // one-second gap holds even if the time setting is altered.
            mLastClickTime = SystemClock.elapsedRealtime();

            // isValid shows its own dialog when it fails, so a failed check ends the tap silently
            // here.
            if (isValid()) {
                // This check fills capList and floorList, which GenerateMessageForCapAndFloor
                // reads in the same statement, so the two calls must stay in this order.
                if (isRequiredtoCheckCapAndFloor()) {
                    DialogUtils.getConfirmationDialog(BaseAssayingActivity.this, getResources().getString(R.string.str_assay_arrival_label), GenerateMessageForCapAndFloor(), "Yes", "No", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isPositiveBtn) {
                            // Answering No neither saves nor sends, and the user can correct the
                            // values and tap Submit again.
                            if (isPositiveBtn) {
                                performSave();
                                executeAssayingProcess();
                            }
                        }
                    }).show();
                } else {
                    performSave();
                    executeAssayingProcess();
                }
            }
        }
    };

    /**
     * Shows the first thing missing and returns false; isParamsValid is the shared part.
     */
    protected abstract boolean isValid();

    /**
     * Stores the assaying locally before it is sent.
     */
    protected abstract void performSave();

    /**
     * The task that sends modelArrival (ArrivalAssayingTask or DispatchAssayingTask).
     */
    protected abstract AsyncTask<Object, Void, ModelArrival> newAssayingTask(RequestCallback callback);

    /**
     * Runs when the server has taken the assaying (TC 9065).
     */
    protected abstract void onAssayingSent(ModelArrival output);

    /**
     * Returns the string generateUI read from the database, before it is split. It is null until
     * generateUI has run.
     */
    protected String getAssayingParamKeys() {
        return lotAssayingParamKeys;
    }

    /**
     * One row per parameter of the commodity and centre, filled from values (the stored values
     * joined by the separator, in the order of the parameters) when given.
     */
    protected void generateUI(String commCode, String marketCode, String values) {
        commodity = commCode;
        market = marketCode;
        // Names and types come from two separate queries and are matched by position. A type
        // missing for an index is treated as an empty type string.
        lotAssayingParamKeys = DatabaseUtils.getAssayParamsForArrivals(this, commCode, marketCode);
        String types = DatabaseUtils.getAssayParamsTypesForArrivals(this, commCode, marketCode);
        // Old rows are removed first, so calling generateUI again replaces the rows instead of
        // adding to them.
        layoutAssayParams.removeAllViews();
        if (!TextUtils.isEmpty(lotAssayingParamKeys)) {
            try {
                // String.split takes the separator as a regular expression and drops trailing
                // empty entries.
                String[] paramNames = lotAssayingParamKeys.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                String[] typeList = types.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
                // Without stored values every row starts empty. If there are fewer stored values
                // than names, the remaining rows start empty.
                String[] storedValues = TextUtils.isEmpty(values) ? new String[0] : values.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);

                // Both arrays are sized to all names, blank ones included, so an index always
                // matches a position in the key and value strings.
                lotAssayParamNames = new TextView[paramNames.length];
                lotAssayParamValsNew = new View[paramNames.length];
                for (int i = 0; i < paramNames.length; i++) {
                    // A blank name creates no row and leaves nulls at index i.
                    if (TextUtils.isEmpty(paramNames[i].trim())) {
                        continue;
                    }
                    // A blank stored value, such as the single space that getAssayingParamValues
                    // writes for an empty field, becomes null, and the row starts empty.
                    String value = i < storedValues.length && !TextUtils.isEmpty(storedValues[i].trim()) ? storedValues[i] : null;
                    // The type string at the same index picks the input kind. An index past the
                    // end of the type list uses an empty type.
                    createChild(i, paramNames[i], value, Utils.getCommodityUIType(i < typeList.length ? typeList[i] : ""));
                }
            } catch (Exception e) {
                // An exception stops the remaining rows from being built, and the rows already
                // added stay.
                Logger.log(e);
            }
        } else {
            // No parameters: isParamsValid and the value readers find empty arrays.
            lotAssayParamNames = new TextView[0];
            lotAssayParamValsNew = new View[0];
        }
    }

    private void createChild(int index, String label, String value, ModelCommodityParamRule uiType) {
        // The row is inflated without a parent and added to layoutAssayParams at the end. If the
        // rule matches no branch, the row is still added but its input is not recorded, so it is
        // neither read nor validated.
        View assayItem = LayoutInflater.from(this).inflate(R.layout.layout_lot_assaying_params_layout_item, null);
        TextView lblParamName = (TextView) assayItem.findViewById(R.id.layout_lot_assaying_params_layout_item_lbl_param_name);
        final EditText edtParamInputType = (EditText) assayItem.findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val);
        Spinner lotSpinner = (Spinner) assayItem.findViewById(R.id.layout_lot_assaying_params_layout_item_spn_param_val);

        lblParamName.setText(label);
        // The label is recorded before the type branches, so every created row has a non-null name
        // entry, which the validity and CAP/FLOOR loops test.
        lotAssayParamNames[index] = lblParamName;

        // 5647 - text, upper case
        if (uiType.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.DISCRETE) {
            edtParamInputType.setInputType(InputType.TYPE_CLASS_TEXT);
            // AllCaps turns letters into upper case as they are typed, so stored values of this
            // kind are upper case.
            edtParamInputType.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            edtParamInputType.setText(value != null ? value : "");
            lotAssayParamValsNew[index] = edtParamInputType;
        }
        // 3456 - decimal, 3 digits after the point
        else if (uiType.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.CAP_FLOOR) {
            edtParamInputType.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            DecimalFilter filter = new DecimalFilter();
            filter.setDigits(3);
            edtParamInputType.setFilters(new InputFilter[]{filter});
            edtParamInputType.setText(value != null ? value : "");
            lotAssayParamValsNew[index] = edtParamInputType;
        }
        // 4567 - date from a date picker, dd-MM-yyyy
        else if (uiType.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.DATE) {
            edtParamInputType.setInputType(InputType.TYPE_CLASS_TEXT);
            // The picker always opens at the date taken when this row was built, not at the date
            // currently in the field.
            final Calendar newCalendar = Calendar.getInstance();
            edtParamInputType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(BaseAssayingActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            int month = monthOfYear + 1;
                            // Day and month are zero-padded: day 5 with month index 2 gives
                            // "05-03-" followed by the year.
                            edtParamInputType.setText((dayOfMonth < 10 ? "0" : "") + dayOfMonth + "-" + (month < 10 ? "0" : "") + month + "-" + year);
                        }
                    }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
            // A stored value is shown as it is, without checking its format, and the field is not
            // made read-only, so it can also be typed.
            edtParamInputType.setText(value != null ? value : "");
            lotAssayParamValsNew[index] = edtParamInputType;
        }
        // 4167 - drop-down of "value-label" options
        else if (uiType.getRule() == Constants.COMMODITY_PARAM_UI_TYPE_RULES.DROPDOWN) {
            edtParamInputType.setVisibility(View.GONE);
            lotSpinner.setVisibility(View.VISIBLE);
            // The ranges are read again from the database for each drop-down row. Entry i of the
            // ranges must belong to parameter i.
            String[] list = getParamRanges()[index].split(",");
            String[] lotSpinnerList_Val = new String[list.length];
            String[] lotSpinnerList_key = new String[list.length];
            try {
                for (int j = 0; j < list.length; j++) {
                    // Each option is split on "-": the part before it is the value that is sent,
                    // and the part after it is the label shown. For "A-Good" the value is "A" and
                    // the label "Good". An option without "-" uses the same text for both.
                    String[] parts = list[j].split("-");
                    lotSpinnerList_Val[j] = parts.length > 0 ? parts[0] : list[j];
                    lotSpinnerList_key[j] = parts.length > 1 ? parts[1] : lotSpinnerList_Val[j];
                }
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
            List<String> wordList = new LinkedList<String>(Arrays.asList(lotSpinnerList_key));
            // The placeholder at position 0 shifts every option down by one. Both the selection
            // loop below and getAssayingParamValues allow for this.
            wordList.add(0, "-Select-");
            lotSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, wordList));
            int iPosition = 0;
            // The stored value is compared with option values, ignoring case. The last match wins,
            // and no match leaves the placeholder selected. For example, stored "a" matching
            // option 0 selects position 1.
            for (int j = 0; value != null && j < lotSpinnerList_Val.length; j++) {
                if (value.equalsIgnoreCase(lotSpinnerList_Val[j])) {
                    iPosition = j + 1;
                }
            }
            lotSpinner.setSelection(iPosition);
            lotAssayParamValsNew[index] = lotSpinner;
        }
        layoutAssayParams.addView(assayItem);
    }

    private String[] getParamRanges() {
        String assayParamsRanges = DatabaseUtils.getAssayParamsRanges(this, commodity, market);
        // A null result from the database gives a single empty entry instead of throwing.
        return (assayParamsRanges == null ? "" : assayParamsRanges).split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR);
    }

    /**
     * One entry per row, each followed by the separator; an empty field or the "-Select-"
     * placeholder is sent as a single space, a drop-down as the value of the chosen option.
     */
    protected String getAssayingParamValues() {
        StringBuilder sb = new StringBuilder();
        // The ranges are read once for the whole call, and a spinner at index i uses the same
        // entry that built it.
        String[] paramRanges = getParamRanges();
        // Indexes without a recorded view (blank names, or a type with no row input) add only the
        // separator, so later values stay aligned with the keys.
        for (int i = 0; i < lotAssayParamValsNew.length; i++) {
            if (lotAssayParamValsNew[i] instanceof Spinner) {
                Spinner spinner = (Spinner) lotAssayParamValsNew[i];
                // Position p refers to option p-1 of the ranges, and only the part before "-" is
                // appended. With options "A-Good,B-Bad" and "Bad" chosen at position 2, "B" is
                // sent.
                if (spinner.getSelectedItemPosition() != 0) {
                    sb.append(paramRanges[i].split(",")[spinner.getSelectedItemPosition() - 1].split("-")[0]);
                } else {
                    sb.append(" ");
                }
            } else if (lotAssayParamValsNew[i] instanceof EditText) {
                EditText edt = (EditText) lotAssayParamValsNew[i];
                // An empty field is sent as a single space rather than as nothing, and generateUI
                // reads a blank value back as empty.
                sb.append(!TextUtils.isEmpty(edt.getText().toString()) ? edt.getText().toString() : " ");
            }
            sb.append(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
        }
        return sb.toString();
    }

    /**
     * When the commodity and centre require assaying, the first empty row is reported with the
     * messages of ArrivalsAssayingActivity.
     */
    protected boolean isParamsValid() {
        // If the commodity and centre do not require assaying, empty rows are accepted and the
        // check passes.
        if (!DatabaseUtils.getAssayingRequiredFlagFromCommmodity(this, commodity, market)) {
            return true;
        }
        for (int i = 0; i < lotAssayParamNames.length; i++) {
            View vw = lotAssayParamValsNew[i];
            // Indexes with a blank name have no row and are skipped.
            if (lotAssayParamNames[i] == null) {
                continue;
            }
            String key = lotAssayParamNames[i].getText().toString();
            // Rows are checked in parameter order, and the loop returns at the first empty one, so
            // only that row is reported.
            if (vw instanceof Spinner && ((Spinner) vw).getSelectedItemPosition() == 0) {
                DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_assay_arrival_label), "Please select " + key + " parameter.").show();
                return false;
            } else if (vw instanceof EditText && TextUtils.isEmpty(((EditText) vw).getText().toString())) {
                DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_assay_arrival_label), "Please enter " + key + " value").show();
                return false;
            }
        }
        return true;
    }

    /**
     * Fills capList (values above a CAP limit) and floorList (values below a FLOOR limit) and
     * tells whether either has an entry.
     */
    protected boolean isRequiredtoCheckCapAndFloor() {
        // New lists are made on each call, so warnings from an earlier tap never carry over.
        capList = new ArrayList<>();
        floorList = new ArrayList<>();
        try {
            // Types and limits are read with their own queries and matched to the rows by index,
            // like the names.
            String assayParamsTypes = DatabaseUtils.getAssayParamsTypes(this, commodity, market);
            String[] paramTypes = assayParamsTypes.split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
            String[] paramRules = DatabaseUtils.getAssayParamsRanges(this, commodity, market).split(Constants.TcpHandler.INTERNAL_PACKET_DETAILS_SEPARATOR_SMS);
            for (int i = 0; i < lotAssayParamNames.length; i++) {
                // Only text rows whose type maps to the CAP_FLOOR rule are compared. Blank-name
                // indexes, spinners and indexes beyond the type list are skipped.
                if (lotAssayParamNames[i] == null || i >= paramTypes.length
                        || !(lotAssayParamValsNew[i] instanceof EditText)
                        || Utils.getCommodityUIType(paramTypes[i]).getRule() != Constants.COMMODITY_PARAM_UI_TYPE_RULES.CAP_FLOOR) {
                    continue;
                }
                String source = ((EditText) lotAssayParamValsNew[i]).getText().toString();
                if (TextUtils.isEmpty(source)) {
                    continue;
                }
                // A limit or entry that does not parse stays 0.0, so a non-numeric limit is
                // compared with zero.
                Double ruleValue = 0.0;
                Double sourceValue = 0.0;
                try {
                    ruleValue = Double.parseDouble(paramRules[i]);
                } catch (Exception e) {
                }
                try {
                    sourceValue = Double.parseDouble(source);
                } catch (Exception e) {
                }
                String label = lotAssayParamNames[i].getText().toString();
                // For a CAP row with limit 10.5 and entry 12, the entry "label - 10.5" is added. A
                // value equal to its limit adds nothing to either list.
                if (paramTypes[i].equalsIgnoreCase("CAP") && sourceValue > ruleValue) {
                    capList.add(label + " - " + ruleValue);
                } else if (paramTypes[i].equalsIgnoreCase("FLOOR") && sourceValue < ruleValue) {
                    floorList.add(label + " - " + ruleValue);
                }
            }
        } catch (Exception e) {
            // An exception ends the scan but keeps the entries collected so far, and these still
            // decide the return value.
            Logger.log(e);
        }
        return capList.size() > 0 || floorList.size() > 0;
    }

    /**
     * Builds the confirmation text from the lists filled by the last isRequiredtoCheckCapAndFloor
     * call. Each non-empty list gets a heading, a column line and one "label - limit" line per
     * entry, followed by a blank line, and the question comes last.
     */
    protected String GenerateMessageForCapAndFloor() {
        StringBuilder sb = new StringBuilder();
        if (capList.size() > 0) {
            sb.append("The values of the following Assaying Parameters exceeds the limit.").append(System.lineSeparator());
            sb.append("Parameter - MaxLimit").append(System.lineSeparator());
            for (String temp : capList) {
                sb.append(temp).append(System.lineSeparator());
            }
            sb.append(System.lineSeparator());
        }
        if (floorList.size() > 0) {
            sb.append("The values of the following Assaying Parameters is below the limit.").append(System.lineSeparator());
            sb.append("Parameter - MinLimit").append(System.lineSeparator());
            for (String temp : floorList) {
                sb.append(temp).append(System.lineSeparator());
            }
            sb.append(System.lineSeparator());
        }
        sb.append("Do you want to continue anyway?");
        return sb.toString();
    }

    protected void executeAssayingProcess() {
        // Without a network nothing is sent. The subclass's performSave has already run by this
        // point, so the values remain stored locally.
        if (!Utils.isNetworkAvailable(this)) {
            DialogUtils.getSimpleDialog(this, getResources().getString(R.string.str_assay_arrival_label), getResources().getString(R.string.str_err_network_issue_en)).show();
            return;
        }
        newAssayingTask(new RequestCallback() {
            // Each attempt builds its own callback and progress dialog, so a retry never touches a
            // dialog that was already dismissed.
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(BaseAssayingActivity.this);
                // Not cancellable, so the dialog stays up until the task reports completion or an
                // error.
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
            }

            @Override
            public void onComplete(Object output) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Cleared on success, so a later send may again retry once after a socket failure.
                isResent = false;
                onAssayingSent((ModelArrival) output);
            }

            @Override
            public void onError(int errorCode, String data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // As on ArrivalsAssayingActivity: these two reset the business socket and send
                // once more; a second failure only resets it.
                if (errorCode == Constants.ErrorCode.USER_NOT_LOGGED_IN || errorCode == Constants.ErrorCode.TC_ERROR_SERVER_DOWN) {
                    NetworkUtils.resetBusinessSocket();
                    // isResent is a field, so it covers both the first attempt and its resend, and
                    // only onComplete clears it.
                    if (!isResent) {
                        isResent = true;
                        executeAssayingProcess();
                    }
                } else if (errorCode == Constants.ErrorCode.INCORRECT_RESPONSE) {
                    // The Retry dialog sends the same modelArrival again without saving it again.
                    DialogUtils.getSimpleDialog(BaseAssayingActivity.this, data, "Retry", new AlertDialogListener() {
                        @Override
                        public void onConfirmed(boolean isPositiveBtn) {
                            if (isPositiveBtn) {
                                executeAssayingProcess();
                            }
                        }
                    }).show();
                } else if (!TextUtils.isEmpty(data)) {
                    // Other errors that come without a message end without any dialog.
                    DialogUtils.getSimpleDialog(BaseAssayingActivity.this, data).show();
                }
            }

            @Override
            public void onProgress(int completed, int total) {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, modelArrival);
    }
}
