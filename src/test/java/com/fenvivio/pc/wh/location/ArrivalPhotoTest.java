/*
 * Sets the device position, opens the assaying screen on the arrival that AssayingPhotos stores,
 * and takes one photo. It then reads the GPS position back from the saved JPEG's EXIF.
 */
package com.fenvivio.pc.wh.location;

import static org.junit.Assert.assertEquals;

import android.media.ExifInterface;

import com.fenvivio.pc.wh.activities.ArrivalsAssayingActivity;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A photo taken on the arrival assaying screen is stored with the GPS fix in its EXIF. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalPhotoTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void photoIsStoredWithTheLocationOfTheFix() throws Exception {
        // The negative longitude checks that the western-hemisphere sign survives the EXIF round
        // trip.
        AppHarness.device(18.5204, -73.8567);
        ActivityController<ArrivalsAssayingActivity> controller = AssayingPhotos.openAssaying(app);
        ArrivalsAssayingActivity screen = controller.get();

        AssayingPhotos.takePhoto(app, controller);

        List<ModelImageItem> images = DatabaseUtils.getArrivalUnsyncedImagesByType(screen, AssayingPhotos.AID, "AA");
        assertEquals(1, images.size());
        float[] latLong = new float[2];
        ExifInterface exif = new ExifInterface(images.get(0).getLocalPath());
        // ExifInterface.getLatLong returns false when the file has no usable GPS tags.
        assertEquals(true, exif.getLatLong(latLong));
        // whole seconds are written: 18°31'13" N, 73°51'24" W
        assertEquals(18.5204, latLong[0], 1 / 3600.0);
        assertEquals(-73.8567, latLong[1], 1 / 3600.0);
    }
}
