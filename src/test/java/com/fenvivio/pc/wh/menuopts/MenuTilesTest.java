/*
 * Tests two tiles of MenuActivity's grid, which is rebuilt for every tap and clicked by position:
 * 7 starts SupportActivity and 8 finishes the menu. In the support screen's list, the row for the
 * QUICK_SUPPORT package shows Install and opens its store page. Once that package and a launcher
 * activity are registered with Robolectric's package manager and the screen is paused and resumed,
 * the row shows Open and starts the package. The Help row's Read more shows
 * Utils.generateFeatureMessage() in a dialog.
 */
package com.fenvivio.pc.wh.menuopts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.SupportActivity;
import com.fenvivio.pc.wh.testing.AppHarness;
import com.fenvivio.pc.wh.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The menu's Support and Exit tiles. */
@RunWith(RobolectricTestRunner.class)
public class MenuTilesTest {

    /**
     * One package name serves both the expected store URL and the package that is registered
     * later, so the two stay in step.
     */
    private static final String QUICK_SUPPORT = "com.teamviewer.quicksupport.market";

    private static MenuActivity tapTile(int position) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // idle() lets the grid lay out, so that getChildAt returns the tile view at that position.
        AppHarness.idle();
        GridView grid = menu.findViewById(R.id.layout_menu_grid_list_grid_view);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return menu;
    }

    private static ActivityController<SupportActivity> openSupport() {
        // The started intent is only recorded, so its target class is checked and SupportActivity
        // is then built from it.
        Intent next = shadowOf(tapTile(7)).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SupportActivity> support = Robolectric.buildActivity(SupportActivity.class, next).setup();
        AppHarness.idle();
        return support;
    }

    /** Rows of the always-expanded list: header, its one row, header, its one row. */
    private static View row(ActivityController<SupportActivity> support, int index) {
        // getChildAt counts the laid-out rows with headers included, so index 1 is the first
        // group's row and index 3 the second group's row.
        return ((ExpandableListView) support.get().findViewById(R.id.layout_support_expandable_list)).getChildAt(index);
    }

    private static Button status(View row) {
        return row.findViewById(R.id.layout_support_list_item_img_text_status);
    }

    @Test
    public void supportAppRowOffersInstallWhenAbsentAndOpenWhenPresent() {
        ActivityController<SupportActivity> support = openSupport();
        assertEquals("Utility Apps", ((TextView) row(support, 0).findViewById(R.id.layout_support_list_header_title)).getText().toString());
        assertEquals("Help", ((TextView) row(support, 2).findViewById(R.id.layout_support_list_header_title)).getText().toString());

        // Before anything is registered, the package is absent from the package manager, so the
        // row offers Install.
        Button install = status(row(support, 1));
        assertEquals("Install", install.getText().toString());
        install.performClick();
        Intent store = shadowOf(support.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URL is built from the package id plus a language parameter, so both parts are
        // checked.
        assertEquals("https://play.google.com/store/apps/details?id=" + QUICK_SUPPORT + "&hl=en", store.getDataString());

        PackageInfo app = new PackageInfo();
        app.packageName = QUICK_SUPPORT;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = QUICK_SUPPORT;
        // The app's ApplicationInfo carries the package name as well, so lookups through either
        // the PackageInfo or its ApplicationInfo find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        ComponentName main = new ComponentName(QUICK_SUPPORT, QUICK_SUPPORT + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter is added for a main activity as well as the package, so a launch
        // intent for the package can resolve to a component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        // Pausing and resuming gives the screen a chance to check the package again; the row is
        // then fetched anew, because old row views can be replaced.
        support.pause().resume();
        AppHarness.idle();

        Button open = status(row(support, 1));
        assertEquals("Open", open.getText().toString());
        open.performClick();
        // Only the package of the started component is checked, not the activity class.
        assertEquals(QUICK_SUPPORT, shadowOf(support.get()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void readMoreShowsWhatsNew() {
        ActivityController<SupportActivity> support = openSupport();
        Button readMore = status(row(support, 3));
        assertEquals(View.VISIBLE, readMore.getVisibility());
        assertEquals("Read more", readMore.getText().toString());
        readMore.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected text comes from the app's own generator, so the test does not fix the
        // wording.
        assertEquals(Utils.generateFeatureMessage(), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void exitClosesTheMenu() {
        // Tile 8 finishes the menu at once; no dialog or intent is involved.
        assertTrue(tapTile(8).isFinishing());
    }
}
