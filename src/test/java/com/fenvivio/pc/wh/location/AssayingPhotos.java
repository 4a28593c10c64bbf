package com.fenvivio.pc.wh.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.ArrivalsAssayingActivity;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import standin.s3.S3StandIn;

/**
 * What the device gives the assaying screen's photos, set as a device would have it: a GPS fix
 * (Robolectric's LocationManager), the camera app answering ACTION_IMAGE_CAPTURE with a JPEG, and
 * S3 (the stand-in, reached through the app's S3 endpoint setting).
 */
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

    /** The S3 stand-in on 127.0.0.1, and the app's S3 endpoint setting pointed at it. */
    static S3StandIn startS3(Path folder) throws Exception {
        S3StandIn s3 = S3StandIn.start(0, folder);
        RuntimeEnvironment.getApplication().getSharedPreferences("PCWarehouseApp", Context.MODE_PRIVATE).edit()
                .putString("_keyS3Endpoint", "http://127.0.0.1:" + s3.port()).commit();
        return s3;
    }
}
