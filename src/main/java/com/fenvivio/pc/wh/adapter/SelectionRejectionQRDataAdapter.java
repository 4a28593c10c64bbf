/*
 * Shows the QR codes belonging to one lot, one row per ModelQR with its QR text, the lot given to
 * the constructor, and a check box. Rows are recycled through a ViewHolder stored in the view's
 * tag; each bind sets the text, the lot and the check state from the item's remark, and in view
 * mode hides the check box.
 */
package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.models.ModelQR;

import java.util.ArrayList;

/**
 * <p>
 * This class is responsible to show the QR codes of a lot for rejection selection
 * </p>
 */
public class SelectionRejectionQRDataAdapter extends BaseAdapter {
    ArrayList<ModelQR> modelQRArrayList;
    Context context;
    private LayoutInflater inflater;
    private String[] data;
    /**
     * The same lot text is shown on every row, since all listed QR codes belong to it.
     */
    private String lot;
    private String mMode;

    public SelectionRejectionQRDataAdapter(Context context, ArrayList<ModelQR> modelQRArrayList,String string, String m) {
        this.context = context;
        this.modelQRArrayList = modelQRArrayList;
        this.mMode = m;
        this.lot = string;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return modelQRArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelQRArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        ModelQR modelQR = modelQRArrayList.get(position);


        if (convertView == null) {
            // Inflating with the parent and attachToRoot false lets the row's layout parameters
            // come from the parent without adding the row to it, as the ListView attaches it
            // itself.
            convertView = inflater.inflate(R.layout.layout_rejection_qr_selection, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.qr = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.lot = (TextView) convertView.findViewById(R.id.item_lot);

            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.qr.setText(modelQR.getQrtxt());
        viewHolder.lot.setText(lot);

        // Check the check box only for QR codes marked "Y"
        if (modelQR.getRemark() != null && modelQR.getRemark().equalsIgnoreCase("Y")) {
            // Reached only for a non-null remark of Y in any case; null or other remarks fall to
            // the unchecked branch, so a recycled row never keeps an old check.
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        if(mMode.equalsIgnoreCase("mode_view")) {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView qr;
        TextView lot;
        CheckBox checkBox;

    }

}
