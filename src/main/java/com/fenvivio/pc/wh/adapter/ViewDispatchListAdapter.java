/*
 * Fills a dispatch list with one row per dispatch record: order id, vehicle, commodity, ordered
 * and accepted quantities, society name and status, with rows striped by index. Rows are recycled
 * through a ViewHolder kept as the view tag. The society name is looked up from the record's
 * market code through the database helper on every bind.
 */
package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelRODispatch;

import java.util.ArrayList;

/**
 * ViewDispatchListAdapter is responsible for listview which gets data from modal class ModelRODispatch
 * private context {@link Context) mContext : shows context for this class
 * ArrayList<ModelRODispatch> entryItems: Shows received data in modal class
 */
public class ViewDispatchListAdapter extends BaseAdapter
{
	private Context mContext;
    /**
     * Backing list read by getCount and getItem; it is held by reference, not copied.
     */
    private ArrayList<ModelRODispatch> entryItems; 

    /**
     * Constructor of ViewDispatchListAdapter
     * @param context
     * @param items   ArrayList<ModelRODispatch>
     */
    public ViewDispatchListAdapter(Context context, ArrayList<ModelRODispatch> items) {
        this.mContext = context;
        entryItems = items;
    }
    
    @Override
    public int getCount() {
        return entryItems.size();
    }

    @Override
    public ModelRODispatch getItem(int position) {
        return entryItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * This method contains structure for view to display list.
     * It also contains code to put values into respective views
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // rowView starts as the recycled view, if any, and ends as the view that is returned.
        View rowView = convertView;

        // A new row is inflated with a null parent and its seven text views are cached in a
        // holder. The holder is saved as the tag, so a recycled row skips these lookups.
        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.layout_view_dispatch_list_item, null);
            holder.txtDoId = (TextView) convertView.findViewById(R.id.layout_view_dispatch_list_item_do_id);
            holder.txtVeh = (TextView) convertView.findViewById(R.id.layout_view_dispatch_list_item_veh_no);
            holder.txtComm = (TextView) convertView.findViewById(R.id.layout_view_dispatch_list_item_comm);
            holder.txtDoQty = (TextView) convertView.findViewById(R.id.layout_view_dispatch_list_item_do_qty);
            holder.txtSociety = (TextView) convertView.findViewById(R.id.layout_view_dispatch_list_item_society);
            holder.txtStatus = (TextView) convertView.findViewById(R.id.layout_view_dispatch_list_item_status);
            holder.txtAcceptedQty = (TextView) convertView.findViewById(R.id.layout_view_dispatch_list_item_WHacceptedQty);

            convertView.setTag(holder);
            rowView = convertView;
        } else {

            // For a recycled view, rowView and convertView are the same object, so its tag holds
            // the holder built when the row was first inflated.
            holder = (ViewHolder) rowView.getTag();
            rowView = convertView;
        }
        
        // getItem is called afresh for each field, and every call reads the same record at this
        // position.
        holder.txtDoId.setText(getItem(position).getDID());
        holder.txtVeh.setText(getItem(position).getVEHICLE_NO());
        holder.txtComm.setText(getItem(position).getCommodity());
        holder.txtDoQty.setText(getItem(position).getRO_QTY());
        holder.txtAcceptedQty.setText(getItem(position).getAcceptedQty());
        // The society name is not taken from the record. It is resolved from the market code
        // through a database lookup each time the row is bound, including while scrolling.
        holder.txtSociety.setText(DatabaseUtils.getSocietyByMarketCode(mContext, getItem(position).getMARKET_CODE()));
        holder.txtStatus.setText(getItem(position).getSTATUS());

        // Even positions take the even gradient and odd positions the odd one, so positions 0, 1
        // and 2 get even, odd and even backgrounds.
        if(position%2==0)
            rowView.setBackgroundResource(R.drawable.grad_list_even_item_bg);
        else
            rowView.setBackgroundResource(R.drawable.grad_list_odd_item_bg);
      
        return rowView;
    }

    /**
     * Holds the seven text views of a row, filled once when the row is inflated.
     */
    private class ViewHolder {
    	public TextView txtDoId;
        public TextView txtVeh;
        public TextView txtComm;
        public TextView txtDoQty;
        public TextView txtSociety;
        public TextView txtStatus;
        public TextView txtAcceptedQty;
    }
}
