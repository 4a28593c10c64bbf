/*
 * Shows a grid of stored images for either an arrival id or a dispatch id, read from the launching
 * intent together with an image type. The id and type go to DatabaseUtils to fetch the image items
 * that feed the grid adapter, and the same id fills the toolbar subtitle. Choosing an image opens
 * it in an external viewer through an ACTION_VIEW intent. handleIntent has to run first in
 * onCreate, because both the adapter and the subtitle read the fields it sets.
 */
package com.fenvivio.pc.wh.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.ViewImageAdapter;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelImageItem;

import java.io.File;
import java.util.ArrayList;

public class ViewImages extends AppCompatActivity {

    /**
     * Kept as a field so the grid listeners can map a position to its item's local path; it stays
     * null if neither id is present.
     */
    ArrayList<ModelImageItem> gallaryViewList;
    private ModelImageItem landDetails;
    private ViewImageAdapter adapter;

    private String farmTacId = null;
    private String imageType = null;
    private String dispatch_Id = null;

    private GridView gallaryView;
    private String subtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_arrival_images_grid_view);
        // Reads the ids before initUI and initActionBar, which both depend on them.
        handleIntent(getIntent());

        initUI();

        initActionBar();
    }

    private void initUI() {

        gallaryView = (GridView) findViewById(R.id.layout_arrival_images_grid_view_gv);
        // Choosing an item with keys or a trackball and tapping it both open the image the same
        // way.
        gallaryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Intent showPhoto = new Intent();
                showPhoto.setAction(Intent.ACTION_VIEW);
                // From API 24 a file URI handed to another app throws, so newer versions share a
                // content URI from FileProvider instead; the authority string must match the
                // provider the app declares.
                Uri photoUri = (Build.VERSION.SDK_INT > 23) ? FileProvider.getUriForFile(ViewImages.this, "com.fenvivio.pc.wh.provider",
                        new File(gallaryViewList.get(position).getLocalPath()))
                        : Uri.fromFile(new File(gallaryViewList.get(position).getLocalPath()));
                // Lets the viewer app read the content URI without holding storage permission
                // itself.
                showPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                showPhoto.setDataAndType(photoUri, "image/*");
                startActivity(showPhoto);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        gallaryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent showPhoto = new Intent();
                showPhoto.setAction(Intent.ACTION_VIEW);
                Uri photoUri = (Build.VERSION.SDK_INT > 23) ? FileProvider.getUriForFile(ViewImages.this, "com.fenvivio.pc.wh.provider",
                        new File(gallaryViewList.get(position).getLocalPath())) :
                        Uri.fromFile(new File(gallaryViewList.get(position).getLocalPath()));
                showPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                showPhoto.setDataAndType(photoUri, "image/*");
                startActivity(showPhoto);
            }
        });

        setAdapter();
    }


    public void setAdapter() {

        // The item list is fetched from the database again on every call.
        adapter = new ViewImageAdapter(this, getImageFilesForFarmer());

        gallaryView.setAdapter(adapter);
    }

    private void initActionBar() {
        Toolbar xoolToolbar = (Toolbar) findViewById(R.id.toolbar_arrival_images_grid_view_gv);
        setSupportActionBar(xoolToolbar);
        // The arrival id wins when both ids are set, matching the lookup in
        // getImageFilesForFarmer; with neither set, the subtitle stays null.
        if (!TextUtils.isEmpty(farmTacId)) {
            subtitle = String.format(getResources().getString(R.string.str_image_gallary_sub_title), farmTacId);
        } else if (!TextUtils.isEmpty(dispatch_Id)) {
            subtitle = String.format(getResources().getString(R.string.str_image_gallary_sub_title_dispatch_id), dispatch_Id);
        }
        getSupportActionBar().setSubtitle(subtitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void handleIntent(Intent intent) {
        // The intent must carry extras, and each value is cast to String, so a value of another
        // type fails here.
        Bundle bundle = intent.getExtras();

        farmTacId = (String) bundle.get("_aid");
        dispatch_Id = (String) bundle.get("_did");
        imageType = (String) bundle.get("_imageType");
    }

    private ArrayList<ModelImageItem> getImageFilesForFarmer() {

         // The arrival id is tried first; the dispatch id is looked up with the same method and
         // image type only when the arrival id is empty.
         if (!TextUtils.isEmpty(farmTacId)) {
            gallaryViewList = DatabaseUtils.getArrivalImagesByType(this, farmTacId, imageType);
        } else if (!TextUtils.isEmpty(dispatch_Id)) {
             gallaryViewList = DatabaseUtils.getArrivalImagesByType(this, dispatch_Id, imageType);
        }

        return gallaryViewList;
    }

}
