/*
 * Builds ScannerActivity twice without an intent and gives each one a camera result. A picture
 * with no code ends in a cancelled result and a toast; a picture with a QR code ends in an OK
 * result with the code in an extra. Both runs finish the activity.
 */
package com.fenvivio.pc.wh.assaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.fenvivio.pc.wh.activities.ScannerActivity;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sample-code scanner, started for result as its callers start it; the test plays the camera app. */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    @Test
    public void aPictureWithoutACodeIsCancelledWithAMessageThenTheSampleCodeIsRead() throws Exception {
        // External storage is reported as mounted before either scanner starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScannerActivity first = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // The sample picture carries no QR code, so the scan finds nothing.
        AppHarness.takePicture(first, null, AppHarness.samplePicture());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());
        // The failure is shown as a toast, not a dialog.
        assertEquals("No QR code found in the picture. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());

        ScannerActivity second = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // qrPicture builds a picture encoding SMPL-0042.
        AppHarness.takePicture(second, null, AppHarness.qrPicture("SMPL-0042"));
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        // The code is returned under the "_qrSampleCode" extra, exactly as encoded.
        assertEquals("SMPL-0042", shadowOf(second).getResultIntent().getStringExtra("_qrSampleCode"));
        assertTrue(second.isFinishing());
    }
}
