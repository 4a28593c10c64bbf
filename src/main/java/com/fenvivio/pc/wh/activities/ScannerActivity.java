package com.fenvivio.pc.wh.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.file.FileManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the QR code of a sample with the camera. The camera app writes its picture to a file of
 * the app folder, and the code found in it goes back to the caller as "_qrSampleCode" with
 * RESULT_OK. A cancelled camera or a picture without a readable code gives RESULT_CANCELED and a
 * message.
 */
public class ScannerActivity extends AppCompatActivity {

    private final int REQUEST_CAPTURE_QR = 5365;
    private static final int MAX_SIDE = 2048;
    private File tempImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tempImage = new File(new FileManager(this).getAppParentDirectoryPath(), "qr_sample_code.jpg");
        // After a re-creation the camera was already started and its result is still to come.
        if (savedInstanceState == null) {
            Uri imgUri = FileProvider.getUriForFile(this, "com.fenvivio.pc.wh.provider", tempImage);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(cameraIntent, REQUEST_CAPTURE_QR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE_QR) {
            return;
        }
        String sampleCode = null;
        if (resultCode == RESULT_OK) {
            sampleCode = readQrCode(tempImage);
        }
        tempImage.delete();
        if (!TextUtils.isEmpty(sampleCode)) {
            Intent result = new Intent();
            result.putExtra("_qrSampleCode", sampleCode);
            setResult(RESULT_OK, result);
        } else {
            Toast.makeText(this, resultCode == RESULT_OK ? R.string.str_scanner_unreadable : R.string.str_scanner_cancelled, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Returns the text of the QR code in the picture, or null when the file is no picture or holds
     * no readable code.
     */
    private String readQrCode(File picture) {
        // A camera's full-size picture is read at a half, a quarter and so on, until its longer
        // side is at most MAX_SIDE pixels, so that the bitmap and its pixel copy fit in memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getAbsolutePath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new HashMap<>();
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            Logger.log(e);
            return null;
        }
    }
}
