/*
 * Lists release orders, one row each, showing the number, commodity, ordered and dispatched
 * quantities, status and a create-dispatch icon. getView reuses rows through a ViewHolder tag and
 * hides the icon for cancelled orders. It also alternates the even and odd background drawables by
 * position.
 */
package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.models.ModelRO;

import java.util.ArrayList;

public class ROListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ModelRO> ROItem;

	public ROListAdapter(Context mContext, ArrayList<ModelRO> items) {

		super();

		this.mContext = mContext;
		this.ROItem = items;

	}

	@Override
	public int getCount() {
		return ROItem.size();
	}

	@Override
	public ModelRO getItem(int position) {
		return ROItem.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder = null;

		ModelRO item = getItem(position);

		// Only a new row looks up its child views; a recycled row takes them from its tag.
		if (view == null) {

			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.layout_ro_list_item, null);
			holder.txtRONumber = (TextView) view
					.findViewById(R.id.layout_ro_list_item_ro_no);
			holder.txtCommodity = (TextView) view
					.findViewById(R.id.layout_ro_list_item_commodity);
			holder.txtROQty = (TextView) view
					.findViewById(R.id.layout_ro_list_item_ro_qty);
			holder.txtStatus = (TextView) view
					.findViewById(R.id.layout_ro_list_item_status);
			holder.txtDispatchedQty = (TextView) view
					.findViewById(R.id.layout_ro_list_item_dispatched_qty);
			holder.imgCreateDispatch = (ImageView) view
					.findViewById(R.id.layout_ro_list_item_img_create_dispatch);
			
			
			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();
		}
		holder.txtRONumber.setText(item.getRONO());
		holder.txtCommodity.setText(item.getCommodity());
		// Concatenation turns the quantity into a String, so setText treats it as text.
		holder.txtROQty.setText(item.getRO_QTY() + "");
		holder.txtStatus.setText(item.getStatus());
		holder.txtDispatchedQty.setText(item.getTotalDispatchedQty());
		// Status is compared ignoring case and must be non-null here; both branches set
		// visibility, so a recycled row never keeps a stale state, and INVISIBLE still reserves
		// the icon's space.
		if(getItem(position).getStatus().equalsIgnoreCase("CANCELLED"))
			holder.imgCreateDispatch.setVisibility(View.INVISIBLE);
		else holder.imgCreateDispatch.setVisibility(View.VISIBLE);
		
		holder.imgCreateDispatch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
			
		
		// Even positions get the even gradient and odd ones the odd gradient; this is set on every
		// call because rows are recycled.
		if (position % 2 == 0)
			view.setBackgroundResource(R.drawable.grad_list_even_item_bg);
		else
			view.setBackgroundResource(R.drawable.grad_list_odd_item_bg);
		return view;
	}

	private class ViewHolder {

		public TextView txtRONumber;
		public TextView txtCommodity;
		public TextView txtROQty;
		public TextView txtStatus;
		public TextView txtDispatchedQty;
		public ImageView imgCreateDispatch;
	}
}
