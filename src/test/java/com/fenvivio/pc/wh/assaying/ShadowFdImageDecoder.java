package com.fenvivio.pc.wh.assaying;

import android.graphics.ImageDecoder;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Robolectric 4.18's legacy-graphics ImageDecoder shadow has no file-descriptor decoder for API 31+
 * (nCreate gained a length argument), so an ImageView given a content uri (ViewImages' thumbnails,
 * through the app's FileProvider) gets a null decoder. This adds that one entry point, reading the
 * descriptor as a stream, the one source the legacy shadow decodes. Use with @Config(shadows = ShadowFdImageDecoder.class).
 */
@Implements(value = ImageDecoder.class, minSdk = Build.VERSION_CODES.P)
public class ShadowFdImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = Build.VERSION_CODES.S)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[16 * 1024], src);
    }
}
