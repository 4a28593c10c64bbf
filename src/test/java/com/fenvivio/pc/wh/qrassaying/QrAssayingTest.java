/*
 * One end-to-end test of bag-wise assaying. It reaches the QR screen in new mode through QrSteps
 * and assays three bags, rejecting BAG2 as WET BAG. It shows that scanning BAG1 again is refused,
 * deletes the third row and syncs. It then checks the lot list started next and the two rows the
 * harness's server stored for the arrival. Last, it reopens the arrival from a fresh menu and
 * checks that the screen is read-only with two rows.
 */
package com.fenvivio.pc.wh.qrassaying;

import static com.fenvivio.pc.wh.qrassaying.QrSteps.BAG1;
import static com.fenvivio.pc.wh.qrassaying.QrSteps.BAG2;
import static com.fenvivio.pc.wh.qrassaying.QrSteps.BAG3;
import static com.fenvivio.pc.wh.testing.AppHarness.press;
import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.QRAssayingActivity;
import com.fenvivio.pc.wh.activities.RejectionLotListActivity;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Bag-wise assaying from the basic arrival screen, synced with 9068, reopened read-only. */
@RunWith(RobolectricTestRunner.class)
public class QrAssayingTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void bagsAssayedOneByOneAreSyncedPerQrCodeAndReopenReadOnly() throws Exception {
        QRAssayingActivity qr = QrSteps.qrAssayingOfNewArrival(app);
        QrSteps.assay(qr, BAG1, null);
        QrSteps.assay(qr, BAG2, "WET BAG");
        QrSteps.assay(qr, BAG3, null);
        // scan returns the next started screen; null means that no parameter screen opened for the
        // repeated code.
        assertNull(QrSteps.scan(qr, BAG1));
        assertEquals("This QR code is already scanned.", text(app.awaitDialog()));
        // Rows are zero-based in scan order, so index 2 is BAG3; deleting it before Sync leaves
        // only BAG1 and BAG2 to send.
        QrSteps.row(qr, 2).findViewById(R.id.ivDelete).performClick();

        qr.findViewById(R.id.btnSync).performClick();
        AlertDialog synced = app.awaitDialog();
        assertEquals("Sync Successfully", text(synced));
        press(synced, AlertDialog.BUTTON_POSITIVE);
        Intent lots = shadowOf(qr).getNextStartedActivity();
        assertEquals(RejectionLotListActivity.class.getName(), lots.getComponent().getClassName());
        // The arrival was created during the steps, so its id is read from the intent handed to
        // the lot list.
        String aid = ((ModelArrival) lots.getSerializableExtra("Arrival")).getAID();
        List<Map<String, String>> stored = app.server().qrAssayings(aid);
        assertEquals(2, stored.size());
        // The stored rows come back in scan order: BAG1 accepted as status A, then BAG2 rejected
        // as R with its remark.
        assertEquals(BAG1 + " A", stored.get(0).get("QRCODE") + " " + stored.get(0).get("STTS"));
        assertEquals(BAG2 + " R WET BAG", stored.get(1).get("QRCODE") + " " + stored.get(1).get("STTS") + " " + stored.get(1).get("RMK"));

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // A new MenuActivity is built so the arrival is reached only through what was stored, not
        // through the screens still held.
        QRAssayingActivity view = QrSteps.reopenFromViewArrivals(menu, aid);
        assertEquals(View.GONE, view.findViewById(R.id.btnScan).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btnSync).getVisibility());
        // Row 1 is BAG2, which shows its rejection as REJECT; its delete icon is hidden in this
        // mode.
        assertEquals("REJECT", ((TextView) QrSteps.row(view, 1).findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.GONE, QrSteps.row(view, 1).findViewById(R.id.ivDelete).getVisibility());
        // Only two bags were kept, so no view exists at position 2.
        assertNull(QrSteps.row(view, 2));
    }
}
