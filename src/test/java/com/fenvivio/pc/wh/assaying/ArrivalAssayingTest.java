/*
 * Starts a local S3 server on a temporary folder, submits a wheat arrival and opens its assaying
 * screen. It fills the five parameter rows, then submits repeatedly: first VARIETY is missing,
 * then the photo, then the CAP warning is confirmed. The stored fields and the uploaded file are
 * checked last. The submit helper returns each dialog's text and dismisses every dialog except the
 * warning, which the test confirms itself.
 */
package com.fenvivio.pc.wh.assaying;

import static com.fenvivio.pc.wh.assaying.DispatchAssayingTest.param;
import static com.fenvivio.pc.wh.testing.AppHarness.afterASecond;
import static com.fenvivio.pc.wh.testing.AppHarness.press;
import static com.fenvivio.pc.wh.testing.AppHarness.samplePicture;
import static com.fenvivio.pc.wh.testing.AppHarness.takePicture;
import static com.fenvivio.pc.wh.testing.AppHarness.tapTile;
import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.ArrivalsAssayingActivity;
import com.fenvivio.pc.wh.activities.CreateArrivalsAgainstDispatch;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.ViewArrivalsActivity;
import com.fenvivio.pc.wh.createarrival.ArrivalForm;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import standin.s3.S3StandIn;

/**
 * Assaying of a submitted arrival, opened from its Assaying button: the commodity's text,
 * decimal, drop-down and date parameters, the code's messages for a missing parameter and too few
 * photos, an "AA" photo, the CAP warning, then 9065 (stored by the server), the photo's upload and
 * View Arrivals.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrivalAssayingTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void assaysASubmittedArrivalWithPhotoAndLandsInViewArrivals() throws Exception {
        // The temporary folder is the S3 root, so an uploaded object appears as a file under it.
        Path s3Folder = Files.createTempDirectory("s3");
        // try-with-resources closes the S3 server even when an assertion fails.
        try (S3StandIn s3 = AppHarness.startS3(s3Folder)) {
            AppHarness.device();
            MenuActivity menu = app.menuWithMasterData().get();
            ArrivalsAssayingActivity screen = assayingOfASubmittedArrival(app, menu);
            // The arrival id is read from the screen's id field, which holds the submitted
            // arrival's id.
            String aid = ((EditText) screen.findViewById(R.id.layout_create_gate_entry_edt_arrival_id)).getText().toString();

            // WHEAT at MKT01: MOISTURE (CAP 14), FOREIGN MATTER (FLOOR 0.5), LUSTRE (list), HARVEST DATE, VARIETY (text)
            param(screen, 0).setText("15.2");
            // MOISTURE's 15.2 is above its CAP of 14 and brings the warning later; 0.8 is above
            // FOREIGN MATTER's floor of 0.5.
            param(screen, 1).setText("0.8");
            ((Spinner) ((ViewGroup) screen.findViewById(R.id.layout_create_gate_entry_layout_params_parent)).getChildAt(2)
                    .findViewById(R.id.layout_lot_assaying_params_layout_item_spn_param_val)).setSelection(2);
            // Clicking the HARVEST DATE field opens a date picker instead of taking typed text.
            param(screen, 3).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from zero, so month 11 is December and the field shows
            // 05-12-2024.
            picker.updateDate(2024, 11, 5);
            // The positive button writes the chosen date into the field.
            press(picker, AlertDialog.BUTTON_POSITIVE);
            assertEquals("05-12-2024", param(screen, 3).getText().toString());

            // VARIETY is still empty, so submit stops with its name in the message.
            assertEquals("Please enter VARIETY value", submit(screen));
            // Entered in lower case; the server stores it as LOKWAN.
            param(screen, 4).setText("lokwan");
            // With every parameter set, the next rule to fail is the photo count.
            assertEquals("Minimum 1 images required to submit arrival record", submit(screen));

            shadowOf(screen).clickMenuItem(R.id.menu_arrival_assaying_capture_img_new);
            // The capture item first shows a list of options; the first one is picked.
            ListView options = app.awaitDialog().getListView();
            options.performItemClick(options.getChildAt(0), 0, 0);
            // takePicture hands the screen a camera result made from the sample picture.
            takePicture(screen, null, samplePicture());
            AlertDialog saved = app.awaitDialog();
            assertEquals("Image saved successfully.", text(saved));
            press(saved, AlertDialog.BUTTON_POSITIVE);

            // This dialog starts with "The values", so the helper leaves it open for the
            // confirmation below.
            String warning = submit(screen);
            assertTrue(warning, warning.startsWith("The values of the following Assaying Parameters exceeds the limit."));
            assertTrue(warning, warning.contains("MOISTURE - 14.0"));
            // Confirming the warning sends the assaying despite the exceeded limit.
            press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
            AlertDialog sent = app.awaitDialog();
            assertEquals("Images uploaded and arrival assaying sent successfully.", text(sent));
            press(sent, AlertDialog.BUTTON_POSITIVE);
            assertEquals(ViewArrivalsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

            Map<String, String> stored = app.server().arrival(aid);
            // APM lists parameter names in row order, joined with ±.
            assertEquals("MOISTURE±FOREIGN MATTER±LUSTRE±HARVEST DATE±VARIETY", stored.get("APM"));
            // APMV keeps the same order with a trailing ±; the drop-down's position 2 is stored as
            // "P".
            assertEquals("15.2±0.8±P±05-12-2024±LOKWAN±", stored.get("APMV"));
            // The photo name is "AA_", the arrival id and a count starting at 1.
            assertEquals("AA_" + aid + "_1.jpg", stored.get("AIMG"));
            // The upload is found on disk under the S3 root at the wh-images/arrivals/MH key.
            assertTrue(Files.exists(s3Folder.resolve("wh-images/arrivals/MH/AA_" + aid + "_1.jpg")));
        }
    }

    /** Menu Create Arrivals: a WHEAT arrival from MKT01 submitted (9063), then its Assaying button. */
    static ArrivalsAssayingActivity assayingOfASubmittedArrival(AppHarness app, MenuActivity menu) {
        // Create Arrivals opens a blank arrival form.
        CreateArrivalsAgainstDispatch arrival = ArrivalForm.open(tapTile(menu, "Create Arrivals")).get();
        ArrivalForm.fillHeader(arrival, "MKT01", "WHEAT", "MH12AB1234", "50", "100");
        ArrivalForm.setText(arrival, R.id.edtAcceptedQty, "50");
        // The accepted quantity and bags equal the header's 50 and 100, so the bag-balance check
        // passes with no rejection rows.
        ArrivalForm.setText(arrival, R.id.edtAccptedNoOfBags, "100");
        arrival.findViewById(R.id.create_arrival_btn_submit).performClick();
        // Confirming the submit result leaves the arrival screen open, with its Assaying button
        // usable.
        press(app.awaitDialog(), AlertDialog.BUTTON_POSITIVE);
        arrival.findViewById(R.id.create_arrival_btn_assaying).performClick();
        Intent intent = shadowOf(arrival).getNextStartedActivity();
        // The target class is checked before the screen is built, so a wrong intent fails with a
        // clear message.
        assertEquals(ArrivalsAssayingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ArrivalsAssayingActivity.class, intent).setup().get();
    }

    /** Submit; returns the text of the dialog it brings. */
    private String submit(ArrivalsAssayingActivity screen) {
        // A second passes before the click, as before every submit in these tests.
        afterASecond();
        screen.findViewById(R.id.layout_create_gate_entry_btn_submit).performClick();
        AlertDialog dialog = app.awaitDialog();
        String shown = text(dialog);
        // Only the CAP warning starts with "The values"; every other dialog is dismissed here so
        // the next submit starts with none showing.
        if (!shown.startsWith("The values")) {
            press(dialog, AlertDialog.BUTTON_POSITIVE);
        }
        return shown;
    }
}
