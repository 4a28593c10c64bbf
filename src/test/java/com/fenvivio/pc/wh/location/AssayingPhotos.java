package com.fenvivio.pc.wh.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.ArrivalsAssayingActivity;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;

/** The arrival assaying screen the photo tests use, and its New photo with the camera app's JPEG (AppHarness plays the device). */
final class AssayingPhotos {

    /** A submitted (synced) arrival of user 9876543210's warehouse; MAIZE at MKT01 has one optional parameter. */
    static final String AID = "AR0W1734500000000";

    private AssayingPhotos() {
    }

    /** Menu with master data, then the submitted arrival stored as a submit stores it, and its assaying screen. */
    static ActivityController<ArrivalsAssayingActivity> openAssaying(AppHarness app) throws Exception {
        app.menuWithMasterData();
        ModelArrival arrival = new ModelArrival().setAID(AID);
        arrival.setCommodity("MAIZE");
        arrival.setCenterCode("MKT01");
        arrival.setWarehouseCode("WH001");
        arrival.setSeasonID("KMS2024");
        arrival.setNoOfBags(25);
        arrival.setNetQty(12.5);
        arrival.setStatus("COMPLETED");
        arrival.setSynced(true);
        DatabaseUtils.insertOrUpdateArrivalDetails(RuntimeEnvironment.getApplication(), arrival);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArrivalsAssayingActivity.class).putExtra("obj", arrival);
        ActivityController<ArrivalsAssayingActivity> screen = Robolectric.buildActivity(ArrivalsAssayingActivity.class, intent).setup();
        AppHarness.idle();
        return screen;
    }

    /**
     * ⋮ New photo, "Open Camera"; the screen stops while the camera app writes a JPEG to the uri it
     * is given, then gets RESULT_OK back before it resumes.
     */
    static void takePhoto(AppHarness app, ActivityController<ArrivalsAssayingActivity> controller) throws Exception {
        ArrivalsAssayingActivity screen = controller.get();
        shadowOf(screen).clickMenuItem(R.id.menu_arrival_assaying_capture_img_new);
        shadowOf(app.awaitDialog()).clickOnItem(0);
        AppHarness.takePicture(screen, controller, new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB));
        AlertDialog saved = app.awaitDialog();
        assertEquals("Image saved successfully.", AppHarness.text(saved));
        AppHarness.press(saved, AlertDialog.BUTTON_POSITIVE);
    }
}
