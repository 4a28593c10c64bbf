/*
 * As the QO user, downloads transactions, opens a QCI dispatch, fills its parameters and tries to
 * submit with BROKEN empty, which is refused with nothing saved. It then fills BROKEN, picks an
 * assayer from the suggestions, takes a photo, submits and finds the uploaded file. After a second
 * download the dispatch reopens in the modification screen with the sent values. The param helper
 * is shared with the other assaying tests and finds the row container by screen class.
 */
package com.fenvivio.pc.wh.assaying;

import static com.fenvivio.pc.wh.testing.AppHarness.afterASecond;
import static com.fenvivio.pc.wh.testing.AppHarness.await;
import static com.fenvivio.pc.wh.testing.AppHarness.awaitStarted;
import static com.fenvivio.pc.wh.testing.AppHarness.openDispatch;
import static com.fenvivio.pc.wh.testing.AppHarness.press;
import static com.fenvivio.pc.wh.testing.AppHarness.samplePicture;
import static com.fenvivio.pc.wh.testing.AppHarness.takePicture;
import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.DispatchAssayingActivity;
import com.fenvivio.pc.wh.activities.DispatchAssayingModificationActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.ReceiptDetails;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.s3.S3StandIn;

/**
 * A QO user assays a QCI dispatch from View Dispatches (parameters, assayer id, a "DA" photo);
 * a missing required value stops the submit; the submit sends it, uploads the photo, and after
 * Download Transactions the dispatch opens as assayed.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchAssayingTest {

    /** data.txt: the QO user of warehouse WH002, which receives the QCI (PADDY) dispatch below. */
    static final String QO_MOBILE = "9876543212";
    /**
     * The QCI dispatch the QO user assays; it has no assaying yet, so it opens in
     * DispatchAssayingActivity.
     */
    static final String DID = "RDW1022201190638411";

    @Rule
    public final AppHarness app = new AppHarness();
    /**
     * The temporary folder is the S3 root; JUnit deletes it after the test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void qoAssaysAQciDispatchAndItShowsAsAssayedAfterDownload() throws Exception {
        AppHarness.device();
        try (S3StandIn s3 = AppHarness.startS3(folder.getRoot().toPath())) {
            MenuActivity menu = app.menuWithMasterData(QO_MOBILE).get();
            app.downloadTransactions(menu);

            ReceiptDetails details = openDispatch(menu, DID);
            details.findViewById(R.id.layout_receipt_details_btn_assaying).performClick();
            Intent intent = awaitStarted(details);
            // A dispatch with no assaying opens DispatchAssayingActivity, not the modification
            // screen.
            assertEquals(DispatchAssayingActivity.class.getName(), intent.getComponent().getClassName());
            DispatchAssayingActivity screen = Robolectric.buildActivity(DispatchAssayingActivity.class, intent).setup().get();

            param(screen, 0).setText("16.5");
            afterASecond();
            screen.findViewById(R.id.layout_dispatch_assaying_btn_submit).performClick();
            AlertDialog missing = app.awaitDialog();
            assertEquals("Please enter BROKEN value", text(missing));
            press(missing, AlertDialog.BUTTON_POSITIVE);
            // An empty status for "P" shows the refused submit wrote no local record.
            assertEquals("nothing saved, so nothing sent", "", DatabaseUtils.getDispatchAssayStatus(screen, DID, "P"));

            param(screen, 1).setText("26");
            AutoCompleteTextView assayer = screen.findViewById(R.id.layout_dispatch_assaying_edt_assayer_id);
            assayer.setText("ao");
            // Lower-case "ao" brings two suggestions; the test waits until the adapter holds both
            // before reading them.
            await(() -> assayer.getAdapter().getCount() == 2, "assayer suggestions");
            assertEquals("AO01", assayer.getAdapter().getItem(0));
            // The second suggestion is chosen, which is AO02 according to the reopened screen
            // below.
            assayer.setText((String) assayer.getAdapter().getItem(1));

            // Unlike arrival assaying, this capture item shows no option list and goes straight to
            // the camera result.
            shadowOf(screen).clickMenuItem(R.id.menu_dispatch_assaying_img_new);
            takePicture(screen, null, samplePicture());
            AlertDialog saved = app.awaitDialog();
            assertEquals("Image saved successfully.", text(saved));
            press(saved, AlertDialog.BUTTON_POSITIVE);

            afterASecond();
            screen.findViewById(R.id.layout_dispatch_assaying_btn_submit).performClick();
            AlertDialog sent = app.awaitDialog();
            assertEquals("Images uploaded and dispatch assaying sent successfully.", text(sent));
            press(sent, AlertDialog.BUTTON_POSITIVE);
            assertTrue(screen.isFinishing());
            // The "DA" photo is stored under the same wh-images/arrivals/MH prefix as arrival
            // photos, named from the dispatch id and count 1.
            assertTrue(new File(folder.getRoot(), "wh-images/arrivals/MH/DA_" + DID + "_1.jpg").isFile());

            // A second download brings the assaying back from the server, so the Assaying button
            // now leads to the modification screen.
            app.downloadTransactions(menu);
            details = openDispatch(menu, DID);
            details.findViewById(R.id.layout_receipt_details_btn_assaying).performClick();
            intent = awaitStarted(details);
            assertEquals(DispatchAssayingModificationActivity.class.getName(), intent.getComponent().getClassName());
            DispatchAssayingModificationActivity modification = Robolectric.buildActivity(DispatchAssayingModificationActivity.class, intent).setup().get();
            assertEquals("16.5", param(modification, 0).getText().toString());
            assertEquals("26", param(modification, 1).getText().toString());
            // AO02 shows the chosen suggestion, not the typed "ao", is what was sent.
            assertEquals("AO02", ((EditText) modification.findViewById(R.id.layout_dispatch_assaying_edt_assayer_id)).getText().toString());
        }
    }

    /** The value field of the i-th parameter row. */
    static EditText param(Activity screen, int i) {
        // The two dispatch screens keep their rows in the dispatch container; every other screen
        // uses the arrival assaying container.
        ViewGroup rows = screen.findViewById(screen instanceof DispatchAssayingActivity || screen instanceof DispatchAssayingModificationActivity
                ? R.id.layout_dispatch_assaying_layout_params_parent : R.id.layout_create_gate_entry_layout_params_parent);
        // i counts the container's children, so every child is taken to be a parameter row in
        // display order.
        return rows.getChildAt(i).findViewById(R.id.layout_lot_assaying_params_layout_item_edt_param_val);
    }
}
