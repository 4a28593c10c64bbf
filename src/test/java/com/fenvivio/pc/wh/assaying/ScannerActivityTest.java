package com.fenvivio.pc.wh.assaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenvivio.pc.wh.activities.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The sample-code scanner: the test plays the camera app and writes the picture it is asked for. */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    @Test
    public void aBlurredPictureIsCancelledWithAMessageThenTheSampleCodeIsRead() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScannerActivity first = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        takePicture(first, new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());
        assertEquals("No QR code found in the picture. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());

        ScannerActivity second = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        takePicture(second, qrPicture("SMPL-0042"));
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertEquals("SMPL-0042", shadowOf(second).getResultIntent().getStringExtra("_qrSampleCode"));
        assertTrue(second.isFinishing());
    }

    /** The camera app: writes the picture to the EXTRA_OUTPUT uri and answers RESULT_OK. */
    static void takePicture(Activity caller, BufferedImage picture) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's FileProvider (res/xml/file_paths.xml) names <external>/UPP-Warehouse/ "upp_warehouse".
        File file = new File(Environment.getExternalStorageDirectory(),
                output.getPath().replaceFirst("^/upp_warehouse/", "UPP-Warehouse/"));
        ImageIO.write(picture, "png", file);
        shadowOf(caller).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    static BufferedImage qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return image;
    }
}
