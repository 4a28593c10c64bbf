/*
 * Walks an arrival's assaying screen through taking one AA photo and then deleting it from the
 * photo gallery. The arrival and its screen come from ArrivalAssayingModificationTest's setup, and
 * the picture comes from AppHarness.takePicture. ShadowFdImageDecoder is installed as a shadow for
 * the whole run. The delete is checked in three places: the grid's adapter, the database rows for
 * the same AID and type, and the JPEG file on disk.
 */
package com.fenvivio.pc.wh.assaying;

import static com.fenvivio.pc.wh.testing.AppHarness.press;
import static com.fenvivio.pc.wh.testing.AppHarness.samplePicture;
import static com.fenvivio.pc.wh.testing.AppHarness.takePicture;
import static com.fenvivio.pc.wh.testing.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.ArrivalsAssayingActivity;
import com.fenvivio.pc.wh.activities.ViewImages;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.testing.AppHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** Photos: an "AA" photo of the arrival is viewed (ViewImages) and, not yet uploaded, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFdImageDecoder.class)
public class ViewPhotosTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void viewsThePhotosAndDeletesAnUnsyncedOne() throws Exception {
        AppHarness.device();
        ArrivalsAssayingActivity screen = ArrivalAssayingModificationTest.assayingOfTheDownloadedArrival(app, app.menuWithMasterData().get());
        shadowOf(screen).clickMenuItem(R.id.menu_arrival_assaying_capture_img_new);
        ListView options = app.awaitDialog().getListView();
        // Item 0 of the chooser list, the same entry AssayingPhotos.takePhoto picks;
        // performItemClick needs the row's view, so the list must already be laid out.
        options.performItemClick(options.getChildAt(0), 0, 0);
        takePicture(screen, null, samplePicture());
        press(app.awaitDialog(), AlertDialog.BUTTON_POSITIVE);
        // Exactly one AA row is expected, so a capture recorded twice fails here.
        List<ModelImageItem> photos = DatabaseUtils.getArrivalImagesByType(screen, ArrivalAssayingModificationTest.AID, "AA");
        assertEquals(1, photos.size());
        // The path is kept before the delete, because the row that holds it is gone afterwards and
        // the check at the end needs it.
        File photo = new File(photos.get(0).getLocalPath());
        assertTrue(photo.isFile());

        shadowOf(screen).clickMenuItem(R.id.menu_arrival_assaying_capture_img_view);
        // Robolectric does not launch started activities itself, so the gallery is built from the
        // intent the view menu item fired.
        ViewImages gallery = Robolectric.buildActivity(ViewImages.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        GridView grid = gallery.findViewById(R.id.layout_arrival_images_grid_view_gv);
        assertEquals(1, grid.getChildCount());
        View delete = grid.getChildAt(0).findViewById(R.id.layout_arrival_image_grid_view_item_delete);
        // isShown is true only if the control and all its parents are visible; the photo has not
        // been uploaded yet.
        assertTrue(delete.isShown());
        delete.performClick();
        AlertDialog confirm = app.awaitDialog();
        assertEquals("Are you sure want to delete this image? Image can not be recovered if deleted.", text(confirm));
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        // The adapter count is checked rather than the grid's children, since the children only
        // change on the next layout pass.
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, DatabaseUtils.getArrivalImagesByType(screen, ArrivalAssayingModificationTest.AID, "AA").size());
        assertFalse(photo.exists());
    }
}
