/*
 * Fills a new arrival from the Create Arrivals tile, adds one rejection row, and saves it as a
 * draft instead of submitting. View Arrivals must then list it as SAVED. Tapping the row fires an
 * intent in mode_new, and the screen opened from that intent must show the saved header values,
 * the rejection row and an editable form with Submit on offer.
 */
package com.fenvivio.pc.wh.createarrival;

import static com.fenvivio.pc.wh.testing.AppHarness.press;
import static com.fenvivio.pc.wh.testing.AppHarness.tapTile;
import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.CreateArrivalsAgainstDispatch;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.ViewArrivalsActivity;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An arrival saved as a draft is listed SAVED and reopens editable with its values and rows. */
@RunWith(RobolectricTestRunner.class)
public class DraftArrivalTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void savedDraftReopensFromViewArrivalsInNewMode() throws Exception {
        AppHarness.device();
        MenuActivity menu = app.menuWithMasterData().get();
        CreateArrivalsAgainstDispatch screen = ArrivalForm.open(tapTile(menu, "Create Arrivals")).get();
        // The header takes 25 quantity and 50 bags. The accepted 24 and 48, plus the rejected 1
        // and 2, make them up: 24+1=25 and 48+2=50.
        ArrivalForm.fillHeader(screen, "MKT02", "WHEAT", "MH12CD5678", "25", "50");
        ArrivalForm.setText(screen, R.id.edtAcceptedQty, "24");
        ArrivalForm.setText(screen, R.id.edtAccptedNoOfBags, "48");
        // The row's 2 bags later appear in edtRejectedNoOfBags, which is filled from the row and
        // never typed.
        ArrivalForm.addRejectionRow(app, screen, "LOT7", "1", "2");
        screen.findViewById(R.id.create_arrival_btn_save).performClick();
        AlertDialog saved = app.awaitDialog();
        // The message is compared with the app's own string resource, so a change to the wording
        // does not break the test.
        assertEquals(screen.getString(R.string.str_create_arrival_save_successfull), text(saved));
        press(saved, AlertDialog.BUTTON_POSITIVE);

        // tapTile returns the intent the tile fires; setup drives the new activity through create,
        // start and resume.
        ViewArrivalsActivity arrivals = Robolectric.buildActivity(ViewArrivalsActivity.class, tapTile(menu, "View Arrivals")).setup().get();
        // awaitList returns once the list has child rows; the top row is then taken to be the
        // draft.
        ListView list = ArrivalForm.awaitList(arrivals);
        assertEquals("SAVED", ((TextView) list.getChildAt(0).findViewById(R.id.arrival_status)).getText().toString());
        // The click does not start anything under Robolectric, so the reopen intent is read from
        // the shadow's started-activity queue.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent reopen = shadowOf(arrivals).getNextStartedActivity();
        assertEquals("mode_new", reopen.getStringExtra("mode"));
        CreateArrivalsAgainstDispatch draft = ArrivalForm.open(reopen).get();
        assertEquals("MH12CD5678", ((EditText) draft.findViewById(R.id.edtVehiclaNo)).getText().toString());
        assertEquals("48", ((EditText) draft.findViewById(R.id.edtAccptedNoOfBags)).getText().toString());
        assertEquals("2", ((EditText) draft.findViewById(R.id.edtRejectedNoOfBags)).getText().toString());
        assertEquals("WHEAT", ((Spinner) draft.findViewById(R.id.spnCommodity)).getSelectedItem());
        assertEquals(1, ((ListView) draft.findViewById(R.id.listview)).getAdapter().getCount());
        // A shown Submit button and an enabled quantity field mark the draft as editable, unlike
        // the mode_view screen in SubmitArrivalFromMenuTest.
        assertTrue(draft.findViewById(R.id.create_arrival_btn_submit).isShown());
        assertTrue(draft.findViewById(R.id.edtQty).isEnabled());
    }
}
