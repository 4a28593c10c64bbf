/*
 * Takes one assaying photo, then starts an S3StandIn over a temporary folder and presses the
 * upload menu item until the success dialog appears. The test checks that the bucket file is byte
 * for byte the local JPEG. It also checks that the query for unsynced AA images is empty
 * afterwards.
 */
package com.fenvivio.pc.wh.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.ArrivalsAssayingActivity;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.s3.S3StandIn;

/** ⋮ Upload sends the arrival's unsynced photos to S3 under its bucket path and marks them synced. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {

    @Rule
    public final AppHarness app = new AppHarness();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uploadStoresThePhotoInTheBucketAndMarksItSynced() throws Exception {
        // A position is set because UploadImagesTask refuses AA images without GPS in their EXIF,
        // as ImageWithoutGpsTest shows.
        AppHarness.device(18.5204, 73.8567);
        ActivityController<ArrivalsAssayingActivity> controller = AssayingPhotos.openAssaying(app);
        ArrivalsAssayingActivity screen = controller.get();
        AssayingPhotos.takePhoto(app, controller);
        // The item is read before the upload, while it is still unsynced; after the upload the
        // same query returns nothing.
        ModelImageItem photo = DatabaseUtils.getArrivalUnsyncedImagesByType(screen, AssayingPhotos.AID, "AA").get(0);

        // S3 is started only around the upload, because taking the photo needs no bucket.
        try (S3StandIn s3 = AppHarness.startS3(folder.getRoot().toPath())) {
            shadowOf(screen).clickMenuItem(R.id.menu_arrival_assaying_capture_img_upload);
            AlertDialog done = app.awaitDialog();
            assertEquals(screen.getString(R.string.str_image_uploaded_success), AppHarness.text(done));
        }

        // Utils.getAWSBucketDetails: master data's arrival path arrivals/%s/ with the user's state MH,
        // in the upload bucket wh-images
        File local = new File(photo.getLocalPath());
        // The object keeps the local file's own name under the bucket path.
        Path stored = folder.getRoot().toPath().resolve("wh-images/arrivals/MH/" + local.getName());
        // A byte comparison proves the upload sent the file unchanged, EXIF included.
        assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(stored));
        assertTrue(DatabaseUtils.getArrivalUnsyncedImagesByType(screen, AssayingPhotos.AID, "AA").isEmpty());
    }
}
