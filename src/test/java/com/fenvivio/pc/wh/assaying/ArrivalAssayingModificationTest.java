/*
 * Reaches the assaying screen of the downloaded, already-assayed arrival through View Arrivals,
 * then opens its Edit menu item. It changes the first parameter, submits, and checks the success
 * dialog, the move to View Arrivals and the value the server stores. The static helper is
 * package-visible and returns the assaying screen ready for use.
 */
package com.fenvivio.pc.wh.assaying;

import static com.fenvivio.pc.wh.assaying.DispatchAssayingTest.param;
import static com.fenvivio.pc.wh.testing.AppHarness.afterASecond;
import static com.fenvivio.pc.wh.testing.AppHarness.press;
import static com.fenvivio.pc.wh.testing.AppHarness.tapTile;
import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.ArrivalsAssayingActivity;
import com.fenvivio.pc.wh.activities.ArrivalsAssayingModificationActivity;
import com.fenvivio.pc.wh.activities.CreateArrivalsAgainstDispatch;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.ViewArrivalsActivity;
import com.fenvivio.pc.wh.createarrival.ArrivalForm;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Edit: the completed assaying of a submitted arrival (data.txt, brought by Download
 * Transactions) is modified from the assaying screen's menu and sent again (9065).
 */
@RunWith(RobolectricTestRunner.class)
public class ArrivalAssayingModificationTest {

    /** data.txt: an arrival of the harness user's instance, assayed (MAIZE at MKT01: MOISTURE 12.0). */
    static final String AID = "AR0W1702800000000";

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void modifiesTheCompletedAssayingAndSendsItAgain() throws Exception {
        AppHarness.device();
        // The menu is built with master data so the commodity's assaying parameters are known
        // locally.
        MenuActivity menu = app.menuWithMasterData().get();
        ArrivalsAssayingActivity assaying = assayingOfTheDownloadedArrival(app, menu);
        // Visibility is checked before the click, so a hidden Edit item fails here instead of at
        // the intent below.
        assertTrue(shadowOf(assaying).getOptionsMenu().findItem(R.id.menu_edit).isVisible());
        shadowOf(assaying).clickMenuItem(R.id.menu_edit);
        Intent intent = shadowOf(assaying).getNextStartedActivity();
        // The modification screen is built from the intent the Edit item started, so it receives
        // what the assaying screen passed on.
        ArrivalsAssayingModificationActivity screen = Robolectric.buildActivity(ArrivalsAssayingModificationActivity.class, intent).setup().get();
        // The first row is prefilled with the stored MOISTURE value 12.0.
        assertEquals("12.0", param(screen, 0).getText().toString());

        param(screen, 0).setText("13.5");
        // A second passes before the submit click, as before every submit in these tests.
        afterASecond();
        screen.findViewById(R.id.layout_create_gate_entry_btn_submit).performClick();
        AlertDialog sent = app.awaitDialog();
        assertEquals("Arrival assaying sent successfully.", text(sent));
        // Confirming the dialog is what moves the app on to View Arrivals.
        press(sent, AlertDialog.BUTTON_POSITIVE);
        assertEquals(ViewArrivalsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // APMV joins the values with ± and ends with one, so a single parameter value of 13.5 is
        // stored as "13.5±".
        assertEquals("13.5±", app.server().arrival(AID).get("APMV"));
    }

    /** Download Transactions, View Arrivals, the arrival (read-only), its Assaying button. */
    static ArrivalsAssayingActivity assayingOfTheDownloadedArrival(AppHarness app, MenuActivity menu) {
        // Download Transactions brings the assayed arrival into the local store that View Arrivals
        // lists.
        app.downloadTransactions(menu);
        ViewArrivalsActivity arrivals = Robolectric.buildActivity(ViewArrivalsActivity.class, tapTile(menu, "View Arrivals")).setup().get();
        // awaitList waits until the list is filled, so row 0 exists before it is clicked.
        ListView list = ArrivalForm.awaitList(arrivals);
        // Row 0 is taken to be the downloaded arrival; its id is confirmed on the intent below.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // ArrivalForm.open builds the arrival screen from the intent the tap started, here in
        // read-only mode.
        CreateArrivalsAgainstDispatch arrival = ArrivalForm.open(shadowOf(arrivals).getNextStartedActivity()).get();
        arrival.findViewById(R.id.create_arrival_btn_assaying).performClick();
        Intent intent = shadowOf(arrival).getNextStartedActivity();
        assertEquals(AID, ((ModelArrival) intent.getSerializableExtra("obj")).getAID());
        // The assaying screen is built from the Assaying button's intent, which carries the
        // arrival under "obj".
        return Robolectric.buildActivity(ArrivalsAssayingActivity.class, intent).setup().get();
    }
}
