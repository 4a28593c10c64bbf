/*
 * Binds a list of inventory records to rows showing commodity, quantity and client id. Inflated
 * rows are reused through a ViewHolder kept in each row's tag, and rows alternate between even and
 * odd gradient backgrounds by position.
 */
package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.models.ModelInventory;

import java.util.ArrayList;

public class ViewInventoryListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ModelInventory> inventories;

    public ViewInventoryListAdapter(Context context, ArrayList<ModelInventory> modelInventories) {
        this.mContext = context;
        this.inventories = modelInventories;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return inventories != null ? inventories.size() : 0;
    }

    @Override
    public ModelInventory getItem(int position) {
        return inventories != null ? inventories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem = null;
        ViewHolder holder;

        final ModelInventory modelInventory = inventories.get(position);

        // A new row is inflated and its three text views are looked up once; recycled rows fetch
        // them from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            listItem = inflater.inflate(R.layout.layout_view_inventory_list_items, null);
            holder.txtCommodity = listItem.findViewById(R.id.layout_view_inventory_list_item_txt_comm);
            holder.txtQty = listItem.findViewById(R.id.layout_view_inventory_list_item_txt_qty);
            holder.txtMarket = listItem.findViewById(R.id.layout_view_inventory_list_item_txt_society);
            //setting holder to listitem
            listItem.setTag(holder);
        } else {
            listItem = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtCommodity.setText(getItem(position).getCommodity());
        holder.txtQty.setText(getItem(position).getQty());
        // The client id is shown in the view held as txtMarket.
        holder.txtMarket.setText(getItem(position).getClientId());

        // The background is set on every bind because a recycled row may carry the other parity's
        // background: position 0 gets the even drawable, position 1 the odd one.
        if (position % 2 == 0) {
            listItem.setBackgroundResource(R.drawable.grad_list_even_item_bg);
        } else {
            listItem.setBackgroundResource(R.drawable.grad_list_odd_item_bg);
        }

        return listItem;
    }

    // used to keep track of references
    public class ViewHolder {
        public TextView txtCommodity;
        public TextView txtMarket;
        public TextView txtQty;
    }
}
