/*
 * Drives a submitted WHEAT QR arrival into bulk assaying, classifies the input shown in each
 * parameter row, then fills the rows and checks what reaches the rejection screen.
 * Steps.submittedArrival dates and submits the arrival and closes its success dialog.
 * Steps.bulkAssaying checks rbBlk in the type dialog and submits it. Steps.enterParameters fills
 * the five rows by index and presses Submit. The type dialog is opened once here only to check its
 * title and QR option, then dismissed, so that bulkAssaying's own click opens a fresh dialog that
 * becomes the latest one.
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.activities.NormalAssayingActivity;
import com.fenvivio.pc.wh.activities.RejectionArrivalActivity;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Assaying offers bulk or QR; bulk lists the commodity's parameters by input kind and passes the values on. */
@RunWith(RobolectricTestRunner.class)
public class BulkAssayingTest {

    /**
     * The harness rule supplies the menu with downloaded transactions and the dialog-waiting
     * helpers the steps use.
     */
    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void bulkAssayingTakesEachParameterByItsKindAndPassesThemOn() {
        BasicArrivalCreationActivity arrival = Steps.submittedArrival(app, app.menuWithTransactions());
        arrival.findViewById(R.id.create_arrival_btn_assaying).performClick();
        // The dialog is read straight after the click, as Steps.bulkAssaying also does.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Select Assaying Type", shadowOf(choice).getTitle().toString());
        assertEquals(View.VISIBLE, choice.findViewById(R.id.rbQr).getVisibility());
        choice.dismiss();

        NormalAssayingActivity assaying = Steps.bulkAssaying(arrival);
        LinearLayout rows = assaying.findViewById(R.id.layout_create_gate_entry_layout_params_parent);
        StringBuilder kinds = new StringBuilder();
        // A visible spinner counts as "list" plus its entry count. Otherwise the EditText decides:
        // a plain TYPE_CLASS_TEXT field with a click listener is "date" (it opens a picker), and
        // without a listener it is "text". A number type with the decimal flag is "decimal", and
        // anything else is "?". For example, a row whose spinner holds three entries gives
        // "list3".
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText edit = rows.getChildAt(i).findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val);
            Spinner list = rows.getChildAt(i).findViewById(R.id.layout_lot_assaying_params_layout_item_spn_param_val);
            kinds.append(list.getVisibility() == View.VISIBLE ? "list" + list.getAdapter().getCount()
                    : edit.getInputType() == InputType.TYPE_CLASS_TEXT ? (edit.hasOnClickListeners() ? "date" : "text")
                    : (edit.getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0 ? "decimal" : "?").append(' ');
        }
        // Every kind is followed by a space, hence the trailing one; the order matches the row
        // indexes enterParameters fills.
        assertEquals("decimal decimal list3 date text ", kinds.toString());

        // Types 12.5 and 0.3, picks spinner entry 1, accepts the date picker, types LOKWAN, then
        // presses Submit.
        Steps.enterParameters(assaying);
        Intent next = shadowOf(assaying).getNextStartedActivity();
        assertEquals(RejectionArrivalActivity.class.getName(), next.getComponent().getClassName());
        ModelArrival passed = (ModelArrival) next.getSerializableExtra("Arrival");
        assertEquals("MOISTURE±FOREIGN MATTER±LUSTRE±HARVEST DATE±VARIETY", passed.getAssayParamKeys());
        // The date row's value is read back from its field, because the picker is accepted on
        // whatever day it opens. Values are joined by "±" in row order, and the value string ends
        // with one more "±". Spinner entry 1 is expected to give "G".
        assertEquals("12.5±0.3±G±" + ((EditText) rows.getChildAt(3).findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val)).getText() + "±LOKWAN±",
                passed.getAssayParamValues());
        // BLK is the scan mode from choosing rbBlk; both extras are checked in one string.
        assertEquals("mode_new BLK", next.getStringExtra("Mode") + " " + next.getStringExtra("SCAN_MODE"));
    }
}
