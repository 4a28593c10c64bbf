/*
 * Binds each arrival to a list row showing its id, commodity, center code, net quantity and
 * status, with the status coloured by its value and rows striped by index. Row views are recycled
 * through a ViewHolder kept as the view tag. updateData swaps in a new list for later getCount and
 * getView calls.
 */
package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.models.ModelArrival;

import java.util.ArrayList;

public class ViewArrivalsListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ModelArrival> arrivals;


    public ViewArrivalsListAdapter (Context context, ArrayList<ModelArrival> arrivals) {
        this.context=context;
        this.arrivals=arrivals;
    }

    @Override
    public int getCount() {
        return arrivals.size();
    }

    @Override
    public ModelArrival getItem(int i) {
        return arrivals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        View vi = view;
        // Only a fresh row is inflated and has its child views looked up. A recycled row reuses
        // the holder saved in its tag, which is why setTag must run on the fresh path.
        if (view == null) {
            mHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            vi = mInflater.inflate(R.layout.layout_view_arrivals_list_item, null);
            mHolder.arrivalId = (TextView) vi.findViewById(R.id.arrival_id);
            mHolder.commodity = (TextView) vi.findViewById(R.id.commodity);
            mHolder.centerCode = (TextView) vi.findViewById(R.id.center_code);
            mHolder.arrivalQty = (TextView) vi.findViewById(R.id.arrival_qty);
            mHolder.status = (TextView) vi.findViewById(R.id.arrival_status);
            vi.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) vi.getTag();
        }

        mHolder.arrivalId.setText(getItem(i).getAID());
        mHolder.commodity.setText(getItem(i).getCommodity());
        mHolder.centerCode.setText(getItem(i).getCenterCode());
        // Concatenating with an empty string turns the net quantity into a String before setText,
        // whatever its type.
        mHolder.arrivalQty.setText(getItem(i).getNetQty()+"");
        mHolder.status.setText(getItem(i).getStatus());

        // Status is compared ignoring case: COMPLETED shows green, PENDING red, and any other
        // value blue. getStatus must not return null here, since equalsIgnoreCase is called on it.
        if(getItem(i).getStatus().equalsIgnoreCase("COMPLETED")) {
            mHolder.status.setTextColor(context.getResources().getColor(R.color.green_color));
        } else if(getItem(i).getStatus().equalsIgnoreCase("PENDING")) {
            mHolder.status.setTextColor(context.getResources().getColor(R.color.red_color));
        } else {
            mHolder.status.setTextColor(context.getResources().getColor(R.color.blue));
        }

        // Index parity picks the stripe: rows 0, 2 and 4 get the even background, and rows 1, 3
        // and 5 get the odd one.
        if(i%2==0)
            vi.setBackgroundResource(R.drawable.grad_list_even_item_bg);
        else
            vi.setBackgroundResource(R.drawable.grad_list_odd_item_bg);

        return vi;
    }

    /**
     * Only replaces the list reference. No redraw is requested here, so rows change once the list
     * view next refreshes.
     */
    public void updateData(ArrayList<ModelArrival> data){
        this.arrivals = data;
    }

    /**
     * Caches the five text views of a row so binding skips repeated findViewById lookups.
     */
    private class ViewHolder {
        private TextView arrivalId;
        private TextView commodity;
        private TextView centerCode;
        private TextView arrivalQty;
        private TextView status;
    }
}
