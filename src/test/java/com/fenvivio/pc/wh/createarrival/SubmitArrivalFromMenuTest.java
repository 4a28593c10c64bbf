/*
 * Runs the whole submit path of a new arrival. The header is filled through
 * ArrivalForm.fillHeader, then the accepted figures, one rejection row and one photo are added,
 * with an S3StandIn writing into a temporary folder. After Submit, the ID from the success dialog
 * is used to check the server's stored arrival, its rejection rows and the uploaded file in that
 * folder. The same arrival is then reopened from View Arrivals in mode_view, where fields are
 * disabled and Submit is hidden. Its Assaying button is followed to an intent that carries the
 * arrival.
 */
package com.fenvivio.pc.wh.createarrival;

import static com.fenvivio.pc.wh.testing.AppHarness.tapTile;
import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.ArrivalsAssayingActivity;
import com.fenvivio.pc.wh.activities.CreateArrivalsAgainstDispatch;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.ViewArrivalsActivity;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import standin.s3.S3StandIn;

/**
 * A new arrival from the menu tile with a rejection row and a geo-tagged photo is
 * sent (9063, 9064, S3), View Arrivals lists it COMPLETED and reopens it read-only.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitArrivalFromMenuTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void arrivalWithRejectionRowAndPhotoIsSentThenReopensReadOnly() throws Exception {
        // The temporary folder is the root under which the S3 bucket directories and objects
        // appear.
        Path s3Folder = Files.createTempDirectory("s3");
        // try-with-resources closes the S3StandIn even when an assertion fails. Everything that
        // uploads runs inside this block.
        try (S3StandIn s3 = AppHarness.startS3(s3Folder)) {
            AppHarness.device();

            MenuActivity menu = app.menuWithMasterData().get();
            CreateArrivalsAgainstDispatch screen = ArrivalForm.open(tapTile(menu, "Create Arrivals")).get();
            // 40 quantity and 100 bags, split into accepted 38 and 95 plus the rejection row's 2
            // and 5.
            ArrivalForm.fillHeader(screen, "MKT01", "PADDY", "MH12AB1234", "40", "100");
            ArrivalForm.setText(screen, R.id.edtAcceptedQty, "38");
            ArrivalForm.setText(screen, R.id.edtAccptedNoOfBags, "95");
            ArrivalForm.addRejectionRow(app, screen, "LOT1", "2", "5");
            // The rejected-bags field already shows 5 from the one row, before anything is
            // submitted.
            assertEquals("5", ((EditText) screen.findViewById(R.id.edtRejectedNoOfBags)).getText().toString());
            ArrivalForm.takePhoto(app, screen);

            screen.findViewById(R.id.create_arrival_btn_submit).performClick();
            String done = text(app.awaitDialog());
            // Skips past the nine characters of "With ID: " to reach the arrival id.
            String aid = done.substring(done.indexOf("With ID: ") + 9).trim();
            Map<String, String> stored = app.server().arrival(aid);
            assertEquals("COMPLETED", stored.get("STTS"));
            // The accepted quantity typed as "38" comes back from the server in decimal form.
            assertEquals("38.0", stored.get("AAQTY"));
            assertEquals("5", stored.get("ARNOB"));
            // IMGDTLS names the single photo. The same file name must exist in the bucket.
            assertEquals("AR_" + aid + "_1.jpg", stored.get("IMGDTLS"));
            List<Map<String, String>> rows = app.server().rejections(aid);
            assertEquals(1, rows.size());
            assertEquals("LOT1", rows.get(0).get("LOTID"));
            // Bucket wh-images, arrivals folder and state MH: the same path that ImageUploadTest
            // checks.
            assertTrue(Files.exists(s3Folder.resolve("wh-images/arrivals/MH/AR_" + aid + "_1.jpg")));

            ViewArrivalsActivity arrivals = Robolectric.buildActivity(ViewArrivalsActivity.class, tapTile(menu, "View Arrivals")).setup().get();
            ListView list = ArrivalForm.awaitList(arrivals);
            assertEquals("COMPLETED", ((TextView) list.getChildAt(0).findViewById(R.id.arrival_status)).getText().toString());
            list.performItemClick(list.getChildAt(0), 0, 0);
            Intent reopen = shadowOf(arrivals).getNextStartedActivity();
            // A completed arrival reopens in mode_view, whereas a saved draft reopens in mode_new.
            assertEquals("mode_view", reopen.getStringExtra("mode"));
            CreateArrivalsAgainstDispatch view = ArrivalForm.open(reopen).get();
            assertFalse(view.findViewById(R.id.edtAcceptedQty).isEnabled());
            assertFalse(view.findViewById(R.id.create_arrival_btn_submit).isShown());
            assertTrue(view.findViewById(R.id.create_arrival_btn_assaying).isShown());
            assertEquals(1, ((ListView) view.findViewById(R.id.listview)).getAdapter().getCount());
            view.findViewById(R.id.create_arrival_btn_assaying).performClick();
            // The assaying intent is read from the shadow, and its "obj" extra is deserialized
            // back into a ModelArrival.
            Intent assaying = shadowOf(view).getNextStartedActivity();
            assertEquals(ArrivalsAssayingActivity.class.getName(), assaying.getComponent().getClassName());
            assertEquals(aid, ((ModelArrival) assaying.getSerializableExtra("obj")).getAID());
        }
    }
}
