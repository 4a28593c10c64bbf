package com.fenvivio.pc.wh.arrivals;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.NormalAssayingActivity;
import com.fenvivio.pc.wh.activities.ReceiptDetails;
import com.fenvivio.pc.wh.activities.RejectionArrivalActivity;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps the arrival job tests share, each done through the app's own screens. */
final class Steps {

    /** A centre dispatch of WHEAT (QR flow at WH001) from MKT01, 100 bags, 50.0 qty (stubs/server/data.txt). */
    static final String WHEAT_DISPATCH = "RDW1022201190638407";

    private Steps() {
    }

    /** Details' QR Arrival button: the arrival screen it opens. */
    static BasicArrivalCreationActivity qrArrival(ReceiptDetails details) {
        AppHarness.afterASecond();
        details.findViewById(R.id.layout_receipt_details_btn_qr_arrival).performClick();
        return Robolectric.buildActivity(BasicArrivalCreationActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    /** Taps the arrival date and takes the date picker's day (today). */
    static void pickArrivalDate(BasicArrivalCreationActivity arrival) {
        arrival.findViewById(R.id.edtArrivalDate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    /** Presses a button of the arrival screen a second after the last one; returns the dialog it leads to. */
    static AlertDialog press(AppHarness app, BasicArrivalCreationActivity arrival, int button) {
        AppHarness.afterASecond();
        arrival.findViewById(button).performClick();
        return app.awaitDialog();
    }

    /** The WHEAT dispatch's QR arrival, submitted (9067) and its success dialog closed. */
    static BasicArrivalCreationActivity submittedArrival(AppHarness app, MenuActivity menu) {
        BasicArrivalCreationActivity arrival = qrArrival(AppHarness.openDispatch(menu, WHEAT_DISPATCH));
        pickArrivalDate(arrival);
        AppHarness.press(press(app, arrival, R.id.create_arrival_btn_submit), AlertDialog.BUTTON_POSITIVE);
        return arrival;
    }

    /** The arrival's Assaying button, bulk chosen in the type dialog: the bulk assaying screen. */
    static NormalAssayingActivity bulkAssaying(BasicArrivalCreationActivity arrival) {
        arrival.findViewById(R.id.create_arrival_btn_assaying).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) choice.findViewById(R.id.rbBlk)).setChecked(true);
        choice.findViewById(R.id.btnSubmit).performClick();
        return Robolectric.buildActivity(NormalAssayingActivity.class, shadowOf(arrival).getNextStartedActivity()).setup().get();
    }

    /** Fills the WHEAT/MKT01 parameters (decimal, decimal, drop-down, date, text) and presses Submit. */
    static void enterParameters(NormalAssayingActivity assaying) {
        LinearLayout rows = assaying.findViewById(R.id.layout_create_gate_entry_layout_params_parent);
        ((EditText) rows.getChildAt(0).findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val)).setText("12.5");
        ((EditText) rows.getChildAt(1).findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val)).setText("0.3");
        ((Spinner) rows.getChildAt(2).findViewById(R.id.layout_lot_assaying_params_layout_item_spn_param_val)).setSelection(1);
        rows.getChildAt(3).findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((EditText) rows.getChildAt(4).findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val)).setText("LOKWAN");
        AppHarness.idle();
        assaying.findViewById(R.id.btnSubmit).performClick();
    }

    /** A submitted WHEAT arrival, bulk assayed: the rejection screen its parameters lead to. */
    static RejectionArrivalActivity rejectionScreen(AppHarness app, MenuActivity menu) {
        NormalAssayingActivity assaying = bulkAssaying(submittedArrival(app, menu));
        enterParameters(assaying);
        return Robolectric.buildActivity(RejectionArrivalActivity.class, shadowOf(assaying).getNextStartedActivity()).setup().get();
    }
}
