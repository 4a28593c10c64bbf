package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.models.ModelBagRO;

import java.util.ArrayList;

/**
 * ViewBagROListAdapter is responsible for listview which gets data from modal class ModelBagRO
 * private context {@link Context) mContext : shows context for this class
 * ArrayList<ModelBagRO> ROItem: Shows received data in modal class
 */
public class ViewBagROListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ModelBagRO> ROItem;

    /**
     * Constructor of ViewBagROListAdapter
     *
     * @param mContext
     * @param ROitem   ArrayList<ModelBagRO>
     */
    public ViewBagROListAdapter(Context mContext, ArrayList<ModelBagRO> ROitem) {
        this.mContext = mContext;
        this.ROItem = ROitem;
    }

    /**
     * This method calculate size of array list ROItem
     *
     * @return size as integer
     */
    @Override
    public int getCount() {
        return ROItem.size();
    }

    @Override
    public ModelBagRO getItem(int position) {
        return ROItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; the adapter keeps BaseAdapter's
        // non-stable ids.
        return 0;
    }

    /**
     * This method contains structure for view to display list.
     * It also contains code to put values into respective views
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            // A new row is inflated only when no recycled view is passed in.
            convertView = mInflater.inflate(R.layout.layout_view_bag_ro_list_item, null);
            viewHolder.txtRONumber = (TextView) convertView.findViewById(R.id.layout_view_bag_ro_ro_number);
            viewHolder.txtCenter = (TextView) convertView.findViewById(R.id.layout_view_bag_ro_proc_center);
            viewHolder.txtBagCount = (TextView) convertView.findViewById(R.id.layout_view_bag_ro_no_of_bags);
            viewHolder.txtCommodity = (TextView) convertView.findViewById(R.id.layout_view_bag_ro_commodity);
            viewHolder.txtStatus = (TextView) convertView.findViewById(R.id.layout_view_bag_ro_status);
            // The holder tag lets recycled rows skip the findViewById calls; the else branch
            // relies on it being present.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All five fields are rewritten on every bind so a recycled row shows no text from its
        // previous item.
        viewHolder.txtRONumber.setText(getItem(position).getRONO());
        viewHolder.txtCenter.setText(getItem(position).getProcCenter());
        viewHolder.txtBagCount.setText(getItem(position).getNoOfBags());
        viewHolder.txtCommodity.setText(getItem(position).getCommodity());
        viewHolder.txtStatus.setText(getItem(position).getStatus());

        // Even positions take the even background and odd ones the odd background. Setting both
        // keeps a recycled row from showing the wrong shade.
        if (position % 2 == 0)
            convertView.setBackgroundResource(R.drawable.grad_list_even_item_bg);
        else
            convertView.setBackgroundResource(R.drawable.grad_list_odd_item_bg);
        return convertView;
    }

    private class ViewHolder {
        public TextView txtRONumber;
        public TextView txtCenter;
        public TextView txtBagCount;
        public TextView txtCommodity;
        public TextView txtStatus;
    }
}
