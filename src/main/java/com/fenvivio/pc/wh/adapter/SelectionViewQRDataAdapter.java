package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.models.ModelQR;

import java.util.ArrayList;

/**
 * This class is responsible for generating ListView for Selection Interface(QR Rejections)
 */

public class SelectionViewQRDataAdapter extends BaseAdapter {
    /**
     * Every row shows the same lot and takes its status from its own ModelQR; only the list, lot
     * and inflater are read when binding.
     */
    ArrayList<ModelQR> modelQRArrayList;
    private LayoutInflater inflater;
    private String mMode;
    private String lot;
    private String[] data;
    Context context;

    /**
     * Constructor for SelectionViewQRDataAdapter
     *
     * @param context           ref of {@link Context}
     * @param modelQRArrayList  ref of {@link ArrayList} of {@link ModelQR}
     * @param lot               lot string
     * @param mode              mode string
     */
    public SelectionViewQRDataAdapter(Context context, ArrayList<ModelQR> modelQRArrayList, String lot, String mode) {
        this.context = context;
        this.modelQRArrayList = modelQRArrayList;
        this.mMode = mode;
        this.lot = lot;
        // The inflater is taken once here so getView does not look it up again for every row.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Method for getting item count
     *
     * @return ref of {@link ArrayList} length
     */

    @Override
    public int getCount() {
        return modelQRArrayList.size();
    }

    /**
     * Method for getting item at specific location
     *
     * @param i given location
     * @return Object {@link Object}
     */

    @Override
    public Object getItem(int i) {
        return modelQRArrayList.get(i);
    }

    /**
     * Method for getting id of item at specific location
     *
     * @param position given location
     * @return long {@link long}
     */

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Method for generating inner view
     *
     * @param position     given location
     * @param convertView  ref of {@link View}
     * @param parent       ref of {@link ViewGroup}
     * @return  View {@link View}
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        ModelQR modelData = modelQRArrayList.get(position);
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the list's layout params while
            // leaving it to the ListView to add the row.
            convertView = inflater.inflate(R.layout.layout_tejection_selection_view, parent, false);
            vh = new ViewHolder();
            vh.qr = (TextView) convertView.findViewById(R.id.item_name);
            vh.lot = (TextView) convertView.findViewById(R.id.item_lot);
            vh.checkBox=(TextView) convertView.findViewById(R.id.checkbox);
            // Storing the holder on the row lets recycled rows skip findViewById; every row built
            // here carries a ViewHolder tag, which the else branch relies on.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.qr.setText(modelData.getQrtxt());
       // The lot is the single value given to the constructor, so it is the same on every row.
       vh.lot.setText(lot);
        // Remark "Y" or "R", in any case, reads as Rejected; null or any other value reads as Not
        // Rejected. Every branch sets the text, so a recycled row never keeps a stale status.
        if(modelData.getRemark()!=null) {
            if (modelData.getRemark().equalsIgnoreCase("Y")||modelData.getRemark().equalsIgnoreCase("R"))
                vh.checkBox.setText("Rejected");
            else
                vh.checkBox.setText("Not Rejected");
        }
        else
            vh.checkBox.setText("Not Rejected");
        return convertView;

    }

    private static class ViewHolder {
        TextView qr;
        TextView lot;
        TextView checkBox;
    }
}
