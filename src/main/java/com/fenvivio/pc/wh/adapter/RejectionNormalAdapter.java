/*
 * Lists rejected lots with their bag counts and quantities, each row offering a delete icon and a
 * row tap that opens a rejection dialog. Callers register an OnDeleteClickListener through
 * setOnDeleteClickistener; a delete click reports the row position to it before the item is
 * removed from the shared list and the list is refreshed, and a confirmed dialog reports the
 * position and the edited details back to it. The mode string passed in controls whether deleting
 * is offered.
 */
package com.fenvivio.pc.wh.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.listeners.RejectReceiptDialogListener;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.utils.DialogUtils;

import java.util.ArrayList;

/**
 * <p>
 * This class is responsible to show the rejected lots with their quantities
 * </p>
 */
public class RejectionNormalAdapter extends BaseAdapter {
    /**
     * Public and shared with the caller; delete clicks remove entries from this same list.
     */
    public ArrayList<ModelRejectionDetails> rejectionDetails;
    private Context context;
    private String mMode;
    Activity activity;
    /**
     * Most recent rejection dialog; kept so a row tap opens no second dialog while one is still
     * showing.
     */
    AlertDialog RejectedItems;

    public RejectionNormalAdapter(Activity a, ArrayList<ModelRejectionDetails> modelRejectionDetailsArrayList, String mode) {
        this.activity = a;
        this.rejectionDetails = modelRejectionDetailsArrayList;
        this.mMode=mode;
    }

    @Override
    public int getCount() {
        return rejectionDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return rejectionDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setOnDeleteClickistener(OnDeleteClickListener onDeleteClickListener)
    {
        this.onDeleteListener = onDeleteClickListener;
    }
    private OnDeleteClickListener onDeleteListener;

    /**
     * onDeleteClick receives the tapped row's position; onConfirmed receives the position together
     * with the details returned by the dialog.
     */
    public interface OnDeleteClickListener{
        void onDeleteClick(int position);
        void onConfirmed(int position,ModelRejectionDetails modelRejectionDetails);
    }
    private class ViewHolder {
        TextView lot;
        TextView nob;
        TextView qty;
        ImageView imgDelete;
        LinearLayout relativeLayout1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder = null;

        if(convertView==null) {
            vi = inflater.inflate(R.layout.layout_delete_normal_arrival_list_item, null);
            holder = new ViewHolder();
            holder.lot = (TextView) vi.findViewById(R.id.layout_txt_lot_id);
            holder.nob = (TextView) vi.findViewById(R.id.layout_txt_no_of_bags);
            holder.qty = (TextView) vi.findViewById(R.id.layout_txt_qty);
            holder.imgDelete = vi.findViewById(R.id.layout_txt_img_delete);
            holder.relativeLayout1 = vi.findViewById(R.id.relativeLayout1);
            vi.setTag(holder);
        }else
            holder = (ViewHolder)vi.getTag();

        final ModelRejectionDetails rejectedItem = rejectionDetails.get(position);
        holder.lot.setText(rejectedItem.getLotID());
        holder.nob.setText(rejectedItem.getNoOfBags());
        holder.qty.setText(String.valueOf(rejectedItem.getQuantity()));
        // The position is stored as a tag on both clickable views, and the click handlers read it
        // back from the view rather than capturing it.
        holder.imgDelete.setTag(position);
        holder.relativeLayout1.setTag(position);
        try {
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first, so it sees the position while the list still
                    // holds the item; removing by object rather than by index then shrinks the
                    // list, and notifyDataSetChanged redraws the rows with shifted positions.
                    RejectionNormalAdapter.this.onDeleteListener.onDeleteClick((Integer) v.getTag());
                    rejectionDetails.remove(rejectedItem);
                    notifyDataSetChanged();

                }
            });
            holder.relativeLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Opens a dialog only when none exists or the previous one has been
                        // dismissed, so repeated taps while a dialog is visible do nothing.
                        if(RejectedItems==null || (RejectedItems!=null&&!RejectedItems.isShowing())) {
                            RejectedItems = DialogUtils.rejectReceipt(rejectionDetails.get((Integer) v.getTag()), activity, 10.0, 5, mMode, new RejectReceiptDialogListener() {
                                @Override
                                public void onConfirmed(boolean flag, ModelRejectionDetails modelRejectionDetails) {

                                    RejectionNormalAdapter.this.onDeleteListener.onConfirmed((Integer) v.getTag(), modelRejectionDetails);
                                }

                            });
                        }

                    }catch (Exception e1){
                        Logger.log(e1);
                    }
                }
            });

        // In view mode the delete icon is hidden, leaving only the row tap.
        if (mMode.equalsIgnoreCase("mode_view"))
        {
                holder.imgDelete.setVisibility(View.GONE);
        }
    }

catch (Exception e){
      Logger.log(e.toString());
        }
        return vi;
    }



}
