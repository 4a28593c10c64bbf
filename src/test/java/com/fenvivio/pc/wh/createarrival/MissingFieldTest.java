/*
 * Fills the create-arrival form with everything except the vehicle number, then presses Submit and
 * expects the vehicle-number message from the app's resources. Next it reads the arrival id the
 * screen hands to its photo gallery. The test then checks that the server holds no arrival under
 * that id.
 */
package com.fenvivio.pc.wh.createarrival;

import static com.fenvivio.pc.wh.testing.AppHarness.tapTile;
import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.CreateArrivalsAgainstDispatch;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A mandatory field left empty (vehicle number): Submit shows its message and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class MissingFieldTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void missingVehicleNumberShowsItsMessageAndSendsNothing() throws Exception {
        AppHarness.device();
        MenuActivity menu = app.menuWithMasterData().get();
        CreateArrivalsAgainstDispatch screen = ArrivalForm.open(tapTile(menu, "Create Arrivals")).get();
        // The vehicle is passed as an empty string. The quantity of 12.5 and the 25 bags are
        // accepted in full on the lines that follow.
        ArrivalForm.fillHeader(screen, "MKT01", "MAIZE", "", "12.5", "25");
        ArrivalForm.setText(screen, R.id.edtAcceptedQty, "12.5");
        ArrivalForm.setText(screen, R.id.edtAccptedNoOfBags, "25");
        screen.findViewById(R.id.create_arrival_btn_submit).performClick();
        assertEquals(screen.getString(R.string.err_msg_vehicle_no), text(app.awaitDialog()));

        // the arrival's id, as its photo gallery (⋮ View photos) is opened with it
        ((Toolbar) screen.findViewById(R.id.toolbar_create_arrival_from_dispatch)).getMenu()
                .performIdentifierAction(R.id.menu_create_arrival_img_view, 0);
        // The gallery is never built; only the "_aid" extra of the intent the menu item fired is
        // read.
        String aid = shadowOf(screen).getNextStartedActivity().getStringExtra("_aid");
        // A null lookup shows that the failed Submit sent nothing to the server.
        assertNull(app.server().arrival(aid));
    }
}
