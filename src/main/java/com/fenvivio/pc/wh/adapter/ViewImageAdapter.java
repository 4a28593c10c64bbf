/*
 * Fills a grid with images loaded from local file paths, sizing each cell to a fifth of the usable
 * screen height. Each cell shows a sync marker for synced images and a delete button for unsynced
 * ones. Deleting asks for confirmation, removes the database record keyed by the local path, then
 * removes the file, and finally asks the hosting ViewImages activity to rebuild the adapter. For
 * that last step the context passed in must be that activity.
 */
package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.ViewImages;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.file.FileManager;
import com.fenvivio.pc.wh.models.ModelImageItem;
import com.fenvivio.pc.wh.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;

public class ViewImageAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ModelImageItem> listData;
    /**
     * Fallback cell height in pixels, overwritten in the constructor.
     */
    private int height = 200;

    public ViewImageAdapter(Context context, ArrayList<ModelImageItem> imageItems) {
        this.mContext = context;
        this.listData = imageItems;

        int statusBarHeight = 0;
        // Looks up the platform status bar height dimension by name; a result of 0 means it was
        // not found, and the status bar height then stays 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }

        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Resolves the theme's action bar size; if the attribute is absent, the action bar height
        // stays 0.
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, mContext.getResources().getDisplayMetrics());
        }

        // Usable height split into five rows: a 1920 px screen minus a 72 px status bar minus a
        // 168 px action bar gives 1680 / 5 = 336 px per cell.
        height = (mContext.getResources().getDisplayMetrics().heightPixels - statusBarHeight - actionBarHeight) / 5;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        ViewHolder holder;
        final ModelImageItem item = listData.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            gridView = inflater.inflate(R.layout.layout_arrival_image_grid_view_item, null);
            final ImageView iv = gridView.findViewById(R.id.layout_arrival_image_grid_view_item_img);
            holder.imgView = iv;

            ImageView imgViewSync = gridView.findViewById(R.id.layout_arrival_image_grid_view_item_sync_status);
            holder.imgViewSync = imgViewSync;

            ImageView imgViewDel = gridView.findViewById(R.id.layout_arrival_image_grid_view_item_delete);
            holder.imgViewDelete = imgViewDel;

            // The row height is set only when a view is first inflated; recycled views keep the
            // height already applied.
            gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

            gridView.setTag(holder);
        } else {
            gridView = convertView;
            holder = (ViewHolder) gridView.getTag();
        }

        Uri imageUri = null;
        // Above API 23 the file is exposed as a content URI through the FileProvider authority; at
        // 23 and below, a plain file URI is used.
        if (Build.VERSION.SDK_INT > 23) {
            imageUri = FileProvider.getUriForFile(mContext, "com.fenvivio.pc.wh.provider", new File(item.getLocalPath()));
        } else {
            imageUri = Uri.fromFile(new File(item.getLocalPath()));
        }

        holder.imgView.setImageURI(imageUri);

        // Synced images show only the sync marker and so offer no delete action here; unsynced
        // ones show only the delete button.
        if (item.isSynced()) {
            holder.imgViewSync.setVisibility(View.VISIBLE);
            holder.imgViewDelete.setVisibility(View.GONE);
        } else {
            holder.imgViewSync.setVisibility(View.GONE);
            holder.imgViewDelete.setVisibility(View.VISIBLE);
        }

        // The listener is set on every bind, recycled view or not, so it captures the item at this
        // position rather than the one the view showed before.
        holder.imgViewDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtils.getConfirmationDialog(mContext
                        , mContext.getResources().getString(R.string.str_image_delete_title)
                        , "Are you sure want to delete this image? Image can not be recovered if deleted."
                        , "Delete"
                        , "Cancel"
                        , new AlertDialogListener() {

                            @Override
                            public void onConfirmed(boolean isYes) {
                                if (isYes) {
                                    try {
                                        // The database record goes first; the file is deleted and
                                        // the grid refreshed only when that call returns true,
                                        // otherwise the file stays and a failure dialog is shown.
                                        boolean dbSuccess = DatabaseUtils.deleteImageRecord(mContext, item.getLocalPath());
                                        if (dbSuccess) {
                                            // If the context is not a ViewImages, the cast below
                                            // throws after the file is already gone, and the catch
                                            // reports it as a failed delete.
                                            FileManager fm = new FileManager(mContext);
                                            fm.deleteSingleFile(new File(item.getLocalPath()));

                                            ((ViewImages) mContext).setAdapter();
                                        } else {
                                            DialogUtils.getSimpleDialog(mContext, "Operation failed", "Image path not found.").show();
                                        }
                                    } catch (Exception e) {
                                        // Any exception from the database, file or refresh steps
                                        // is logged and reported with a generic failure dialog.
                                        Logger.log(e);
                                        DialogUtils.getSimpleDialog(mContext, "Operation failed", "Image delete operation failed.").show();
                                    }
                                }
                            }
                        }).show();
            }
        });

        return gridView;
    }

    private class ViewHolder {
        public ImageView imgView;
        public ImageView imgViewSync;
        public ImageView imgViewDelete;
    }
}
