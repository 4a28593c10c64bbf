/*
 * Binds a list of ModelDO records to rows of a ListView, one row per record showing its DO number,
 * commodity, quantity, dispatched quantity and mark code. getView inflates a row layout only when
 * no recycled view is offered, caches its TextViews in a ViewHolder stored as the view's tag, and
 * then fills every field from getItem on each call. Rows alternate between an even and an odd
 * background.
 */
package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.models.ModelDO;

import java.util.ArrayList;

/**
 * <p>
 *     A simple adapter class which is responsible to provide RO details to list view (RO list view)
 * </p>
 */
public class ROServerListAdapter extends BaseAdapter {

    //region class members

    /**
     * Context
     */
    private Context mContext;
    /**
     * Array list of RO Items
     */
    private ArrayList<ModelDO> ROItem;
    //endregion

    //region Constructor
    public ROServerListAdapter(Context context, ArrayList<ModelDO> ROItem) {
        mContext = context;
        this.ROItem = ROItem;
    }
    //endregion

    //region base adapter implemented methods


    @Override
    public int getCount() {
        return ROItem.size();
    }

    @Override
    public ModelDO getItem(int i) {
        return ROItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A fresh row is inflated and its lookups cached only here; recycled rows reuse the holder
        // from their tag, so findViewById runs once per row view.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_ro_server_list_item, null);

            viewHolder.txtRONumber = (TextView) view.findViewById(R.id.layout_ro_list_item_ronumber);
            viewHolder.txtCommodity = (TextView) view.findViewById(R.id.layout_ro_list_item_commodity);
            viewHolder.txtROQty = (TextView) view.findViewById(R.id.layout_ro_list_item_ro_qty);
            viewHolder.txtTotalDsptchdQty = (TextView) view.findViewById(R.id.layout_ro_list_item_req_total_dsptchd_qty);
            viewHolder.txtSociety = (TextView) view.findViewById(R.id.layout_ro_list_item_society);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Appending an empty string converts the value to text; setText given a plain int would
        // look it up as a string resource id instead.
        viewHolder.txtRONumber.setText(getItem(position).getDO() + "");
        viewHolder.txtCommodity.setText(getItem(position).getCOMM());
        viewHolder.txtROQty.setText(getItem(position).getQTY() + "");
        viewHolder.txtTotalDsptchdQty.setText(getItem(position).getDispatched_Qty());
        viewHolder.txtSociety.setText(getItem(position).getMarkCode());
        // The background is set on every bind, so a recycled view never keeps the shade of its old
        // position: positions 0, 2, 4 get the even drawable and 1, 3, 5 the odd one.
        if (position % 2 == 0) {

            view.setBackgroundResource(R.drawable.grad_list_even_item_bg);
        }
        else
        {

            view.setBackgroundResource(R.drawable.grad_list_odd_item_bg);
        }
        return view;

    }

    //endregion

    //region members
    private class ViewHolder {
        public TextView txtRONumber;
        public TextView txtCommodity;
        public TextView txtROQty;
        public TextView txtTotalDsptchdQty;
        public TextView txtSociety;
    }
    //endregion
}
