/*
 * As the QO user, downloads transactions, opens a dispatch already assayed at the source and
 * follows its Assaying button to the modification screen, which is prefilled. It edits MOISTURE,
 * submits without an assayer id and is refused, then submits with AO01. It checks the success
 * dialog, that the screen finishes, and the latest assaying the server stores.
 */
package com.fenvivio.pc.wh.assaying;

import static com.fenvivio.pc.wh.assaying.DispatchAssayingTest.param;
import static com.fenvivio.pc.wh.testing.AppHarness.afterASecond;
import static com.fenvivio.pc.wh.testing.AppHarness.awaitStarted;
import static com.fenvivio.pc.wh.testing.AppHarness.openDispatch;
import static com.fenvivio.pc.wh.testing.AppHarness.press;
import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.DispatchAssayingModificationActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.ReceiptDetails;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The completed assaying of a QCI dispatch (data.txt: assayed at the source) is modified and sent again; the server keeps the new value. */
@RunWith(RobolectricTestRunner.class)
public class DispatchAssayingModificationTest {

    /** data.txt: a QCI dispatch to WH002, assayed at the source (MOISTURE 15.5, BROKEN 26). */
    private static final String DID = "RDW1022201190638412";

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void qoModifiesTheCompletedAssayingAndSendsItAgain() throws Exception {
        // The QO user of the receiving warehouse, shared with DispatchAssayingTest.
        MenuActivity menu = app.menuWithMasterData(DispatchAssayingTest.QO_MOBILE).get();
        // The download brings the dispatch and its completed assaying into the local store.
        app.downloadTransactions(menu);
        ReceiptDetails details = openDispatch(menu, DID);
        details.findViewById(R.id.layout_receipt_details_btn_assaying).performClick();
        // awaitStarted waits for the Assaying button to start its next screen and returns that
        // intent.
        Intent intent = awaitStarted(details);
        // A dispatch with a completed assaying opens the modification screen instead of
        // DispatchAssayingActivity.
        assertEquals(DispatchAssayingModificationActivity.class.getName(), intent.getComponent().getClassName());
        DispatchAssayingModificationActivity screen = Robolectric.buildActivity(DispatchAssayingModificationActivity.class, intent).setup().get();
        assertEquals("15.5", param(screen, 0).getText().toString());
        // BROKEN is prefilled too and is left at 26.
        assertEquals("26", param(screen, 1).getText().toString());

        param(screen, 0).setText("16.25");
        afterASecond();
        screen.findViewById(R.id.layout_dispatch_assaying_btn_submit).performClick();
        AlertDialog missing = app.awaitDialog();
        // The assayer id is not prefilled, and the submit requires it even though every parameter
        // has a value.
        assertEquals("Please enter Assayer ID value", text(missing));
        press(missing, AlertDialog.BUTTON_POSITIVE);

        ((EditText) screen.findViewById(R.id.layout_dispatch_assaying_edt_assayer_id)).setText("AO01");
        afterASecond();
        screen.findViewById(R.id.layout_dispatch_assaying_btn_submit).performClick();
        AlertDialog sent = app.awaitDialog();
        assertEquals("Dispatch assaying sent successfully.", text(sent));
        press(sent, AlertDialog.BUTTON_POSITIVE);
        // Confirming the success dialog finishes the screen.
        assertTrue(screen.isFinishing());
        // The server keeps one entry per send, so the last one is the modification just made.
        List<Map<String, String>> stored = app.server().dispatchAssayings(DID);
        // The unchanged BROKEN value 26 is sent again alongside the new 16.25.
        assertEquals("16.25±26±", stored.get(stored.size() - 1).get("APMV"));
    }
}
