/*
 * Shows receipt details in a ListView, one row per ModelReceiptDetail with its dispatch id,
 * vehicle number, quantity, source code and an arrival status. getView reuses recycled rows
 * through a ViewHolder kept in the view's tag, inflating and looking up the TextViews only for new
 * rows, then rebinds all fields from the item at that position. Rows alternate backgrounds by
 * position parity.
 */
package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;

import java.util.ArrayList;

/**
 * <p>
 *     A simple adapter class which is responsible to show receipt details (receipt list view)
 * </p>
 */
public class ReceiptListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ModelReceiptDetail> receiptListItems;
    public ReceiptListAdapter(Context context, ArrayList<ModelReceiptDetail> foodItems) {
        mContext = context;
        receiptListItems = foodItems;
    }

    @Override
    public int getCount() {
        return receiptListItems.size();
    }

    @Override
    public ModelReceiptDetail getItem(int i) {
        return receiptListItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Read directly from the list rather than through getItem; both return the same element.
        ModelReceiptDetail foodItem = receiptListItems.get(position);

        ViewHolder viewHolder = null;

        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_receipt_list_items, null);

            viewHolder.txtDispatchId = (TextView) view.findViewById(R.id.layout_receipt_list_tem_txt_dispatched_id);
            viewHolder.txtDispatchId.setTag(position);
            viewHolder.txtVehicleNum = (TextView) view.findViewById(R.id.layout_receipt_list_tem_txt_vehicle_num);
            viewHolder.txtDispatchQty = (TextView) view.findViewById(R.id.layout_receipt_list_tem_txt_dispatch_qty);
            viewHolder.txtSociety = (TextView) view.findViewById(R.id.layout_receipt_list_tem_txt_soc);
            viewHolder.txtStatus = (TextView) view.findViewById(R.id.layout_receipt_list_tem_txt_status);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }

        viewHolder.txtDispatchId.setText(foodItem.getDID() );
        // Appending an empty string turns the vehicle number into text before it reaches setText.
        viewHolder.txtVehicleNum.setText(foodItem.getVehicle_No() + "");
        viewHolder.txtDispatchQty.setText(foodItem.getQTY());
        // Only an arrival status equal to PENDING, ignoring case, shows red; any other value is
        // shown as CONFIRMED in green. Both branches set text and colour, so a recycled row never
        // keeps the previous item's status.
        if(foodItem.getArrivalStatus().equalsIgnoreCase("PENDING")){
            viewHolder.txtStatus.setText("PENDING");
            viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.red_color));

        }else{
            viewHolder.txtStatus.setText("CONFIRMED");
            viewHolder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.green_color));
        }
        viewHolder.txtSociety.setText(foodItem.getSourceCode());
        // Even positions get one gradient and odd positions the other; setting it on each bind
        // overrides whatever a recycled row had.
        if (position % 2 == 0)
        {

            view.setBackgroundResource(R.drawable.grad_list_even_item_bg);
        }
        else
        {

            view.setBackgroundResource(R.drawable.grad_list_odd_item_bg);
        }
        return  view;
    }

    private class ViewHolder {
        public TextView txtDispatchId;
        public TextView txtVehicleNum;
        public TextView txtDispatchQty;
        public TextView txtSociety;
        public TextView txtStatus;
        public TextView txtmddt;
    }
}
