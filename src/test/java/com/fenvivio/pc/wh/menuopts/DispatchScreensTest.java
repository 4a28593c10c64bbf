/*
 * Drives two screens that are opened straight from an intent under Robolectric. The dispatch test
 * registers against the harness's server and opens the dispatch list. It clicks the first row and
 * builds the entry form from the intent the click recorded. It then presses Submit and waits until
 * NetworkUtils' static socket is connected on that server's port, and checks that no new dialog
 * was shown. The bag RO test only checks that the pager, opened with no extras, has zero pages.
 */
package com.fenvivio.pc.wh.menuopts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.DispatchEntryActivity;
import com.fenvivio.pc.wh.activities.ViewBagRO;
import com.fenvivio.pc.wh.activities.ViewDispatchActivity;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens only an intent opens: the demo dispatch list and its entry form, whose Submit
 * connects, and the bag RO list.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchScreensTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void demoDispatchOpensItsEntryWhoseSubmitConnectsToTheServer() {
        app.register(app.loginPointedAtServer(null), AppHarness.MOBILE);

        // setup() runs create, start and resume; idle() then runs posted work, so the header text
        // and the list rows exist before they are read.
        ViewDispatchActivity list = Robolectric.buildActivity(ViewDispatchActivity.class).setup().get();
        AppHarness.idle();
        assertEquals("DO ID", ((TextView) list.findViewById(R.id.layout_view_dispatch_header_txt_delivery_order_id)).getText().toString());
        ListView rows = list.findViewById(R.id.layout_view_dispatch_list_view);
        // Row 0 is clicked through its child view; Robolectric records the started intent instead
        // of running it, so the form is built from that intent below.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent entry = shadowOf(list).getNextStartedActivity();
        assertEquals("mode_edit", entry.getStringExtra("mode"));

        DispatchEntryActivity form = Robolectric.buildActivity(DispatchEntryActivity.class, entry).setup().get();
        // The vehicle quantity 55 is the value the form shows for the first row, so the assertion
        // also shows the intent carried that row.
        assertEquals("55", ((TextView) form.findViewById(R.id.layout_create_dispatch_entry_edt_veh_qty)).getText().toString());
        // The dialog count is taken before Submit so that the last assertion counts only dialogs
        // raised by Submit or the connection.
        int dialogs = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.layout_create_dispatch_entry_btn_submit).performClick();
        // The connection is polled for, not assumed after the click; the null check comes first so
        // that reading isConnected never hits an unset field.
        AppHarness.await(() -> NetworkUtils.m_Socket != null && NetworkUtils.m_Socket.isConnected(), "the business socket");
        // Equal ports tie the socket to the server that the login was pointed at.
        assertEquals(app.server().port(), NetworkUtils.m_Socket.getPort());
        AppHarness.idle();
        assertEquals("no message", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void bagRoListOpensWithNoPage() {
        ViewBagRO bagRo = Robolectric.buildActivity(ViewBagRO.class).setup().get();
        ViewPager pager = bagRo.findViewById(R.id.layout_view_bag_ro_pager);
        // The screen is built with no intent extras, so it has no data; a count of 0 shows it
        // still opens with an empty adapter.
        assertEquals(0, pager.getAdapter().getCount());
    }
}
