/*
 * Three tests of rejection lots. The first rejects all three bags and syncs, then waits until the
 * lot list holds two lots: LOT1 with 2 bags and LOT2 with 1. It enters a quantity, remark type and
 * remark for each lot and submits, then checks the local rows are COMPLETED and the server's
 * arrival totals. The second opens the lot list for an arrival the server does not know and
 * presses Save and Submit. The third writes a version-2 database file, clears the helper's cached
 * handle through reflection and reads the upgraded table's columns.
 */
package com.fenvivio.pc.wh.qrassaying;

import static com.fenvivio.pc.wh.qrassaying.QrSteps.BAG1;
import static com.fenvivio.pc.wh.qrassaying.QrSteps.BAG2;
import static com.fenvivio.pc.wh.qrassaying.QrSteps.BAG3;
import static com.fenvivio.pc.wh.testing.AppHarness.press;
import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.QRAssayingActivity;
import com.fenvivio.pc.wh.activities.RejectionLotListActivity;
import com.fenvivio.pc.wh.database.DatabaseOpenHelper;
import com.fenvivio.pc.wh.database.DatabaseTableHelper;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rejected bags come back as lots (9069); their quantity and type are sent (9070); an upgraded database keeps their lot ids. */
@RunWith(RobolectricTestRunner.class)
public class RejectionLotsTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void rejectedBagsBecomeLotsWhoseQuantitiesAreSentAndCompleted() throws Exception {
        QRAssayingActivity qr = QrSteps.qrAssayingOfNewArrival(app);
        QrSteps.assay(qr, BAG1, "TORN");
        QrSteps.assay(qr, BAG2, "WET");
        QrSteps.assay(qr, BAG3, "WET");
        qr.findViewById(R.id.btnSync).performClick();
        press(app.awaitDialog(), AlertDialog.BUTTON_POSITIVE);
        RejectionLotListActivity lots = QrSteps.open(RejectionLotListActivity.class, shadowOf(qr).getNextStartedActivity());
        ListView list = lots.findViewById(R.id.listview);
        // The lots arrive after the screen opens, so the adapter is polled until it exists and
        // holds two rows.
        AppHarness.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, "lots of 9069");
        // BAG1 and BAG2 carry lot 1 in their codes and BAG3 lot 2, which gives the counts 2 and 1.
        assertEquals("LOT1 2, LOT2 1", lot(list, 0) + ", " + lot(list, 1));

        // Lot 0 gets 1.25 and remark type 1, and lot 1 gets 0.5 and remark type 2, so the two
        // dialogs send different values.
        for (int i = 0; i < 2; i++) {
            QrSteps.tapRow(list, i);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.layout_reject_receipt_edt_Qty)).setText(i == 0 ? "1.25" : "0.5");
            ((Spinner) dialog.findViewById(R.id.layout_reject_receipt_spn_remark_type)).setSelection(i + 1);
            ((EditText) dialog.findViewById(R.id.layout_reject_receipt_edt_remark)).setText("DAMAGED");
            press(dialog, AlertDialog.BUTTON_POSITIVE);
        }
        lots.findViewById(R.id.rejection_lot_btn_submit).performClick();
        AlertDialog sent = app.awaitDialog();
        assertEquals("Data Send Successfully", text(sent));
        press(sent, AlertDialog.BUTTON_POSITIVE);
        // The screen finishes only after the success dialog is confirmed.
        assertTrue(lots.isFinishing());

        ModelArrival arrival = (ModelArrival) lots.getIntent().getSerializableExtra("Arrival");
        List<ModelRejectionDetails> rows = DatabaseUtils.getRejectList(lots, arrival.getDispatchId());
        assertEquals(2, rows.size());
        for (ModelRejectionDetails row : rows) {
            // Both stored lots must read COMPLETED after submitting, not only one.
            assertEquals("COMPLETED", row.getStatus());
        }
        Map<String, String> stored = app.server().arrival(arrival.getAID());
        // ARQTY is 1.25 + 0.5 = 1.75, and ARNOB 3 equals the rejected bags, 2 + 1.
        assertEquals("1.75 3", stored.get("ARQTY") + " " + stored.get("ARNOB"));
    }

    /** The server answers 9069 with an error (arrival it does not know): no lots, and Save/Sync must not crash. */
    @Test
    public void saveAndSyncAfterTheLotsCouldNotBeFetchedKeepTheScreen() {
        // Only the app state this prepares matters here; the lot list itself is opened directly by
        // intent.
        app.menuWithTransactions();
        ModelArrival arrival = new ModelArrival();
        arrival.setAID("AR0W1702800000099");
        arrival.setDispatchId("RDW1022201190638499");
        // Both ids are ones the server has not seen, and mode_new is passed as the mode extra.
        RejectionLotListActivity lots = QrSteps.open(RejectionLotListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RejectionLotListActivity.class).putExtra("Arrival", arrival).putExtra("Mode", "mode_new"));
        // The error dialog is awaited but left open; the buttons below are pressed while it is
        // showing.
        app.awaitDialog();
        lots.findViewById(R.id.rejection_lot_btn_save).performClick();
        lots.findViewById(R.id.rejection_lot_btn_submit).performClick();
        // Staying open, rather than finishing, is the expected outcome when no lots were fetched.
        assertFalse(lots.isFinishing());
    }

    /** An install at version 2 had no QR rejection table; the upgrade the app runs on opening it creates one with the lot id. */
    @Test
    public void aVersion2DatabaseIsUpgradedToAQrRejectionTableWithTheLotId() throws Exception {
        // _database is the private static handle the helper keeps; reflection lets the test drop
        // it, so getInstance must open the file again.
        Field shared = DatabaseOpenHelper.class.getDeclaredField("_database");
        shared.setAccessible(true);
        // The handle is dropped and the file deleted first, so the old database below is created
        // from scratch.
        forget(shared);
        try (SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("Warehouse.db3", Context.MODE_PRIVATE, null)) {
            for (String altered : new String[]{DatabaseTableHelper.RejectionDetails.TABLE_NAME,
                    DatabaseTableHelper.AssayingRejectionDetails.TABLE_NAME, DatabaseTableHelper.ArrivalDetails.TABLE_NAME}) {
                old.execSQL("CREATE TABLE " + altered + " (dispatch_id TEXT)"); // the tables the upgrade alters, trimmed
            }
            // The version is stored in the file, so the helper sees an older database when it next
            // opens it.
            old.setVersion(2);
        }
        List<String> columns = new ArrayList<>();
        try (Cursor info = DatabaseOpenHelper.getInstance(RuntimeEnvironment.getApplication())
                .rawQuery("PRAGMA table_info(" + DatabaseTableHelper.QRCodeRejectionDetails.TABLE_NAME + ")", null)) {
            while (info.moveToNext()) {
                columns.add(info.getString(info.getColumnIndexOrThrow("name")));
            }
        } finally {
            // Forgetting again in finally keeps the trimmed, upgraded file from reaching later
            // tests, even when the query throws.
            forget(shared);
        }
        // The column list is the failure message, so a failure shows which columns did exist.
        assertTrue(columns.toString(), columns.contains(DatabaseTableHelper.QRCodeRejectionDetails.LOT_ID));
    }

    /** Closes the app's shared database and deletes its file, so the next getInstance opens the file anew. */
    private static void forget(Field shared) throws IllegalAccessException {
        // The open handle is closed before its field is cleared and its file deleted, so no live
        // connection stays on a deleted file.
        SQLiteDatabase open = (SQLiteDatabase) shared.get(null);
        if (open != null) {
            open.close();
        }
        shared.set(null, null);
        RuntimeEnvironment.getApplication().deleteDatabase("Warehouse.db3");
    }

    private static String lot(ListView list, int i) {
        // Each adapter item is a ModelRejectionDetails; its lot id and bag count are joined as
        // "LOT1 2".
        ModelRejectionDetails row = (ModelRejectionDetails) list.getAdapter().getItem(i);
        return row.getLotID() + " " + row.getNoOfBags();
    }
}
