/*
 * Shows QR assaying rows in a RecyclerView, each with its QR code, an ACCEPT or REJECT status, a
 * details link and a delete icon. Each bind stores the row position in the tags of the link and
 * the icon, and their click handlers pass that tag to the registered iOnClickListener. setDelete
 * and updateData change what later binds show, but only updateData triggers a refresh.
 */
package com.fenvivio.pc.wh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.models.QRAssayingModel;

import java.util.ArrayList;

public class QrAssayingAdapter extends RecyclerView.Adapter<QrAssayingAdapter.CustomViewHolder> {

    private Context mContext;
    private ArrayList<QRAssayingModel> assayingList;
    /**
     * May stay null; clicks are then ignored.
     */
    private iOnClickListener mCallbackListener;
    /**
     * Shown by default; setDelete changes it without a refresh, so only rows bound afterwards
     * reflect it.
     */
    private boolean isDeleteVisible = true;

    public interface iOnClickListener {
        public void onAssayingDetailsClick(int index);

        public void onDeleteClicked(int index);
    }

    public QrAssayingAdapter(Context mContext, ArrayList<QRAssayingModel> weighmentArrayList) {
        this.mContext = mContext;
        this.assayingList = weighmentArrayList;
    }

    @NonNull
    @Override
    public QrAssayingAdapter.CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row use the parent's layout
        // params, while RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_qr_assaying, parent, false);
        return new QrAssayingAdapter.CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final QrAssayingAdapter.CustomViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tvQr.setText(assayingList.get(position).getQrCode());
        // Status "A" or "R", in any case, shows ACCEPT or REJECT. Any other value, including null,
        // clears the text.
        if (assayingList.get(position).getStatus() != null && assayingList.get(position).getStatus().equalsIgnoreCase("A"))
            holder.tvStatus.setText("ACCEPT");
        else if (assayingList.get(position).getStatus() != null && assayingList.get(position).getStatus().equalsIgnoreCase("R"))
            holder.tvStatus.setText("REJECT");
        else
            holder.tvStatus.setText("");
        // Tags hold the position at bind time; the handlers read them back and report that index,
        // not the holder's current adapter position.
        holder.tvAssayingDetails.setTag(position);
        holder.ivDelete.setTag(position);
        // New listeners are attached on each bind, replacing those of the previous row bound to
        // this holder.
        holder.tvAssayingDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallbackListener != null)
                    mCallbackListener.onAssayingDetailsClick((Integer) view.getTag());
            }
        });
        if (isDeleteVisible) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallbackListener != null) {
                    mCallbackListener.onDeleteClicked((Integer) view.getTag());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list must be non-null from construction on; a null list fails here.
        return assayingList.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private TextView tvQr, tvAssayingDetails, tvStatus;
        private ImageView ivDelete;

        public CustomViewHolder(View v) {
            super(v);
            mView = v;
            tvQr = (TextView) mView.findViewById(R.id.tvQr);
            tvAssayingDetails = (TextView) mView.findViewById(R.id.tvAssaying);
            tvStatus = (TextView) mView.findViewById(R.id.tvStatus);
            ivDelete = (ImageView) mView.findViewById(R.id.ivDelete);
        }
    }

    public void setCallbackListener(iOnClickListener listener) {
        this.mCallbackListener = listener;
    }

    /**
     * Replaces the list reference and rebinds all rows, which also refreshes the position tags.
     */
    public void updateData(ArrayList<QRAssayingModel> assayingList) {
        this.assayingList = assayingList;
        notifyDataSetChanged();
    }

    public void setDelete(boolean isDeleteVisible) {
        this.isDeleteVisible=isDeleteVisible;
    }
}
