/*
 * Drives UploadImagesTask directly, with no screen involved. A plain JPEG with no EXIF position is
 * written and registered as an unsynced AA image of the AssayingPhotos arrival. That image is
 * handed to the task on the thread pool. onComplete stores the returned list, which the test polls
 * for. The image must come back with the error message and still unsynced, the bucket folder must
 * stay empty, and the database must still list one unsynced image.
 */
package com.fenvivio.pc.wh.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.AsyncTask;

import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.tasks.UploadImagesTask;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import standin.s3.S3StandIn;

/** UploadImagesTask refuses an AA image whose EXIF has no GPS position: not sent, left unsynced. */
@RunWith(RobolectricTestRunner.class)
public class ImageWithoutGpsTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void imageWithoutGpsIsRefusedWithTheMessage() throws Exception {
        new AppPreferences(RuntimeEnvironment.getApplication()).setInstanceID("0W"); // as registration leaves it
        // The file is named in the AA_<aid>_1.jpg pattern that the app's own photos follow.
        File jpeg = folder.newFile("AA_" + AssayingPhotos.AID + "_1.jpg");
        // ImageIO writes bare JPEG data with no EXIF block, so the image carries no GPS position.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The item is stored with synced set to false, so the unsynced query passed to the task
        // returns it.
        DatabaseUtils.insertOrUpdateFarmerImageItem(RuntimeEnvironment.getApplication(),
                new ModelImageItem(AssayingPhotos.AID, "AA", jpeg.getAbsolutePath(), "2024-12-16 10:00:00", false));
        File bucket = folder.newFolder("s3");
        // The AtomicReference carries the list from the task's callback thread to the test thread
        // with safe visibility.
        AtomicReference<ArrayList<ModelImageItem>> result = new AtomicReference<>();

        try (S3StandIn s3 = AppHarness.startS3(bucket.toPath())) {
            // Only onComplete records anything; the other callbacks are left empty.
            new UploadImagesTask(RuntimeEnvironment.getApplication(), new RequestCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int current, int total) {
                }

                @Override
                @SuppressWarnings("unchecked")
                public void onComplete(Object output) {
                    result.set((ArrayList<ModelImageItem>) output);
                }

                @Override
                public void onError(int statusCode, String errorMsg) {
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    DatabaseUtils.getArrivalUnsyncedImagesByType(RuntimeEnvironment.getApplication(), AssayingPhotos.AID, "AA"));
            // await keeps polling until onComplete has run; the S3StandIn is closed only after
            // that.
            AppHarness.await(() -> result.get() != null, "the upload task");
        }

        // The task returns the same items it was given, so element 0 is the single image with its
        // refusal message.
        assertEquals("Meta Data not found", result.get().get(0).getErrorMessage());
        assertFalse(result.get().get(0).isSynced());
        // The bucket root has no entries at all, so not even the bucket directory was created.
        assertEquals(0, Files.list(bucket.toPath()).count());
        assertEquals(1, DatabaseUtils.getArrivalUnsyncedImagesByType(RuntimeEnvironment.getApplication(), AssayingPhotos.AID, "AA").size());
    }
}
