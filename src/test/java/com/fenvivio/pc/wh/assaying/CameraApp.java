package com.fenvivio.pc.wh.assaying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The device's camera app, played by the test: it answers the app's ACTION_IMAGE_CAPTURE. */
public final class CameraApp {

    private CameraApp() {
    }

    /** Writes the picture (JPEG) to the file of the EXTRA_OUTPUT uri and answers RESULT_OK. */
    public static void takePicture(Activity caller, BufferedImage picture) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's FileProvider (res/xml/file_paths.xml) names <external>/UPP-Warehouse/ "upp_warehouse".
        File file = new File(Environment.getExternalStorageDirectory(),
                output.getPath().replaceFirst("^/upp_warehouse/", "UPP-Warehouse/"));
        ImageIO.write(picture, "jpg", file);
        shadowOf(caller).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    public static BufferedImage qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return image;
    }

    /** A plain picture of a sample: no code in it. */
    static BufferedImage samplePicture() {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, (x * 255 / image.getWidth()) << 16 | (y * 255 / image.getHeight()) << 8 | 0x40);
            }
        }
        return image;
    }
}
