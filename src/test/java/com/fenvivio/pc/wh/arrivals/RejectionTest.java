/*
 * Before anything else, both tests create and submit a PADDY arrival and destroy its screen
 * (leaveSubmittedArrival). They then reach the rejection screen through Steps.rejectionScreen,
 * which gives a submitted WHEAT QR arrival that has been bulk assayed. Rows are added through the
 * addRejectRow dialog by fill(), edited by tapping the row, and deleted with its delete icon;
 * totals() reads the rejected quantity and bag totals the screen computes from its rows. Submit
 * checks accepted plus rejected bags against the arrival's 100 bags before anything reaches the
 * server stub. The second test switches the default locale to German and restores it in finally.
 */
package com.fenvivio.pc.wh.arrivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.CreateArrivalsAgainstDispatch;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.ReceiptDetails;
import com.fenvivio.pc.wh.activities.RejectionArrivalActivity;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.createarrival.ArrivalForm;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.Map;

/**
 * Accepted quantity and bags with rejection rows added, edited and deleted through the rejection
 * dialog (editable after a submitted arrival was shown and left); totals not matching the arrival's
 * bags refused; Save, twice, stores each row once and the typed accepted and rejected values; Sync sends
 * 9068, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class RejectionTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void rejectionRowsAndAcceptedBagsAreSyncedWhenTheyAddUp() {
        MenuActivity menu = app.menuWithTransactions();
        // This leaves the static CreateArrivalsAgainstDispatch.isReject true, as asserted in the
        // helper, while the rejection screen is opened.
        leaveSubmittedArrival(menu);
        RejectionArrivalActivity screen = Steps.rejectionScreen(app, menu);
        // The "Arrival" extra is the ModelArrival the assaying screen passed on, as checked in
        // BulkAssayingTest.
        ModelArrival arrival = (ModelArrival) screen.getIntent().getSerializableExtra("Arrival");
        ((EditText) screen.findViewById(R.id.edtAcceptedQty)).setText("47.5");
        ((EditText) screen.findViewById(R.id.edtAccptedNoOfBags)).setText("90");
        screen.findViewById(R.id.addRejectRow).performClick();
        assertTrue("the dialog offers Add", latest().getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        fill(latest(), "LOT1", "2.5", "5", "WET");
        screen.findViewById(R.id.addRejectRow).performClick();
        fill(latest(), "LOT2", "1", "3", "TORN");
        ListView rows = screen.findViewById(R.id.listview);
        // Row 1 is LOT2; tapping its layout reopens the dialog filled with that row.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.relativeLayout1).performClick();
        AlertDialog edit = latest();
        assertEquals("LOT2", ((EditText) edit.findViewById(R.id.layout_reject_receipt_edt_lot_id)).getText().toString());
        fill(edit, "LOT2", "1", "4", "TORN");
        // After the edit, the quantity is 2.5 + 1 = 3.5, shown with three decimals, and the bags
        // are 5 + 4 = 9. The edit replaced LOT2's row, so the old 3 bags are no longer counted.
        assertEquals("3.500 9", totals(screen));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.layout_txt_img_delete).performClick();
        // Deleting LOT2 leaves only LOT1: 2.500 and 5.
        assertEquals("2.500 5", totals(screen));

        screen.findViewById(R.id.create_arrival_btn_submit).performClick();
        // 90 accepted plus 5 rejected makes 95, not the arrival's 100 bags, so the submit is
        // refused.
        assertEquals("Sum of Accepted and Rejected number of bags is not equal to total number of bags.", AppHarness.text(app.awaitDialog()));
        // The server still holds PENDING from the submit in Steps.submittedArrival.
        assertEquals("PENDING", app.server().arrival(arrival.getAID()).get("STTS"));

        ((EditText) screen.findViewById(R.id.edtAccptedNoOfBags)).setText("95");
        screen.findViewById(R.id.create_arrival_btn_save).performClick();
        // A second Save straight after the first must not add the row again.
        screen.findViewById(R.id.create_arrival_btn_save).performClick();
        assertEquals("saved twice, stored once", 1, DatabaseUtils.getRejectList(screen, Steps.WHEAT_DISPATCH).size());
        assertEquals("LOT1", DatabaseUtils.getRejectList(screen, Steps.WHEAT_DISPATCH).get(0).getLotID());
        ModelArrival saved = DatabaseUtils.getArrivalDetailsByID(screen, arrival.getAID());
        // The fields are stored as typed, for example "47.5" and not the "2.500" format of the
        // on-screen total.
        assertEquals("the typed values are stored", "47.5 95 2.5 5", saved.getAQty() + " " + saved.getAcceptedNoOfBags()
                + " " + saved.getRQty() + " " + saved.getRejectedNoOfBags());
        screen.findViewById(R.id.create_arrival_btn_submit).performClick();
        AlertDialog synced = app.awaitDialog();
        assertEquals("Sync Successfully", AppHarness.text(synced));
        AppHarness.press(synced, AlertDialog.BUTTON_POSITIVE);
        // Confirming the sync dialog finishes the rejection screen.
        assertTrue(screen.isFinishing());
        Map<String, String> stored = app.server().arrival(arrival.getAID());
        // BLK is the assaying type chosen in Steps.bulkAssaying.
        assertEquals("COMPLETED BLK 47.5 95 2.5 5", stored.get("STTS") + " " + stored.get("ASYTYPE") + " " + stored.get("AAQTY")
                + " " + stored.get("AANOB") + " " + stored.get("ARQTY") + " " + stored.get("ARNOB"));
    }

    /** A device whose locale writes decimal commas: the row's quantity still adds up and is synced. */
    @Test
    public void rejectedQuantityIsSyncedOnACommaLocale() {
        MenuActivity menu = app.menuWithTransactions();
        leaveSubmittedArrival(menu);
        RejectionArrivalActivity screen = Steps.rejectionScreen(app, menu);
        ModelArrival arrival = (ModelArrival) screen.getIntent().getSerializableExtra("Arrival");
        ListView rows = screen.findViewById(R.id.listview);
        while (rows.getAdapter().getCount() > 0) { // rows the dispatch kept from an earlier test
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.layout_txt_img_delete).performClick();
        }
        Locale before = Locale.getDefault();
        // Under German defaults, the expected totals still use dots: "2.500" on screen and ARQTY
        // "2.5" on the server, not "2,5".
        Locale.setDefault(Locale.GERMANY);
        try {
            ((EditText) screen.findViewById(R.id.edtAcceptedQty)).setText("47.5");
            ((EditText) screen.findViewById(R.id.edtAccptedNoOfBags)).setText("95");
            screen.findViewById(R.id.addRejectRow).performClick();
            fill(latest(), "LOT1", "2.5", "5", "WET");
            assertEquals("2.500 5", totals(screen));
            screen.findViewById(R.id.create_arrival_btn_submit).performClick();
            // 47.5 and 95 accepted plus 2.5 and 5 rejected make 100 bags, so the submit goes
            // straight to the sync dialog.
            assertEquals("Sync Successfully", AppHarness.text(app.awaitDialog()));
        } finally {
            // The locale is restored in finally, so a failed assertion does not leave the German
            // default for later tests in the same JVM.
            Locale.setDefault(before);
        }
        assertEquals("2.5", app.server().arrival(arrival.getAID()).get("ARQTY"));
    }

    /** A PADDY (non-QR) dispatch's arrival created, submitted (so shown read-only), and the screen left. */
    private void leaveSubmittedArrival(MenuActivity menu) {
        // This is the PADDY dispatch, whose details offer Create Arrival rather than QR Arrival.
        ReceiptDetails details = AppHarness.openDispatch(menu, "RDW1022201190638409");
        details.findViewById(R.id.layout_receipt_details_btn_create_arrival).performClick();
        // ArrivalForm.open builds the creation activity from the intent the details screen
        // started.
        ActivityController<CreateArrivalsAgainstDispatch> created = ArrivalForm.open(AppHarness.awaitStarted(details));
        ArrivalForm.setText(created.get(), R.id.edtArrivalDate, "17-12-2024");
        ArrivalForm.setText(created.get(), R.id.edtAcceptedQty, "40");
        ArrivalForm.setText(created.get(), R.id.edtAccptedNoOfBags, "100");
        // The harness waits a second before submitting, as Steps.press does on the QR arrival
        // screen.
        AppHarness.afterASecond();
        created.get().findViewById(R.id.create_arrival_btn_submit).performClick();
        AppHarness.press(app.awaitDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(CreateArrivalsAgainstDispatch.isReject);
        // Destroying the creation screen is the "left" part of shown and left.
        created.pause().stop().destroy();
    }

    /** Types a rejection row into the dialog and presses its Add button. */
    private static void fill(AlertDialog dialog, String lot, String qty, String bags, String remark) {
        ((EditText) dialog.findViewById(R.id.layout_reject_receipt_edt_lot_id)).setText(lot);
        ((EditText) dialog.findViewById(R.id.layout_reject_receipt_edt_Qty)).setText(qty);
        ((EditText) dialog.findViewById(R.id.layout_reject_receipt_edt_NOB)).setText(bags);
        ((EditText) dialog.findViewById(R.id.layout_reject_receipt_edt_remark)).setText(remark);
        ((Spinner) dialog.findViewById(R.id.layout_reject_receipt_spn_remark_type)).setSelection(1);
        // Pressing the positive button adds the row, or saves it when the dialog was opened from a
        // row; idle lets the screen's totals update.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    /**
     * The looper is idled first, so a dialog shown from queued work is the one returned.
     */
    private static AlertDialog latest() {
        AppHarness.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Joins rejected quantity and bags, for example "2.500 5".
     */
    private static String totals(RejectionArrivalActivity screen) {
        return ((EditText) screen.findViewById(R.id.edtRejectedQty)).getText() + " " + ((EditText) screen.findViewById(R.id.edtRejectedNoOfBags)).getText();
    }
}
