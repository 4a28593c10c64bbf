/*
 * Feeds an autocomplete dropdown with collection centers shown as CODE-NAME. When a preloaded
 * center list is given, filtering matches the typed text against each code in memory; otherwise it
 * asks DatabaseUtils.getAllCenterList. The worker step returns an Object array of display strings
 * and models. publishResults copies these into the shared fields, and the notifyDataSetChanged
 * override then sets the row count. getView renders from the model list with alternating row
 * backgrounds.
 */
package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelPCMaster;

import java.util.ArrayList;

public class CenterAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

	private ArrayList<String> displayLocations;
	private ArrayList<ModelPCMaster> l_ModelLocation;
	private Context mContext;
	private ArrayList<String> Actresults;
	private int size = 0;
	/**
	 * Preloaded centers; when non-null and non-empty, the database is never queried during
	 * filtering.
	 */
	ArrayList<ModelPCMaster> mCenterList;
	
	public CenterAutoCompleteAdapter(Context context, ArrayList<ModelPCMaster> mCenterList) {
		super(context, android.R.layout.simple_dropdown_item_1line);
		mContext = context;
		this.mCenterList = mCenterList;
	}

	@Override
	public int getCount() {
		// The row count comes from the size field, which is set on notification, not from
		// ArrayAdapter's own list.
		return size;
	}

	@Override
	public String getItem(int position) {
		String temp = "";
		try {
				if (displayLocations != null)
					temp = displayLocations.get(position);

		} catch (Exception e) {
			Logger.log(e);
		}
		return temp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			
			View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_dropdown_item_1line,null);
			// Text is rebuilt from the model list in the same CODE-NAME form used for
			// displayLocations.
			ModelPCMaster modelLocation = l_ModelLocation.get(position);
			((TextView) view.findViewById(android.R.id.text1)).setText(modelLocation
							.getCODE() +"-"+ modelLocation.getNAME());
			// Positions 0, 2, 4 get the even selector and 1, 3, 5 the odd one.
			if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.app_list_item_even_selector);
			} else {
				view.setBackgroundResource(R.drawable.app_list_item_odd_selector);
			}
			return view;

		} catch (Exception e) {

			return super.getView(position, convertView, parent);
		}
	}

	@Override
	public Filter getFilter() {

		synchronized (CenterAutoCompleteAdapter.this) {

			Filter filter = new Filter() {
				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {

					// Actresults only chooses between refresh and invalidate. The count comes from
					// displayLocations, which is set here from the filter results.
					Object[] lists = (Object[]) results.values;
					// performFiltering always sets an array, so the null case arises only if
					// results carry no values.
					Actresults = lists != null ? (ArrayList<String>) lists[0] : null;
					if (lists != null) {
						displayLocations = Actresults;
						// An empty constraint keeps the previous model list for getSuggestionList;
						// the array's second element is null then.
						if (!TextUtils.isEmpty(constraint))
							l_ModelLocation = (ArrayList<ModelPCMaster>) lists[1];
					}
																
					try {
						if (Actresults != null && Actresults.size() > 0)
							notifyDataSetChanged();
						else {
							size = 0;
							notifyDataSetInvalidated();
						}
					} catch (Exception e) {
						notifyDataSetInvalidated();
					}

				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults filterResults = new FilterResults();
					synchronized (filterResults) {
						ArrayList<ModelPCMaster> l_ModelLocation = null;
						ArrayList<String> displayLocations;

						if (!TextUtils.isEmpty(constraint)) {
							int dplSizes = 0;
							l_ModelLocation = new ArrayList<ModelPCMaster>();
							// Example: typed "ab" matches code "XAB1" because both sides are
							// upper-cased; names are not searched on this path.
							if(mCenterList != null && mCenterList.size() != 0){
								for (ModelPCMaster objModelPCMaster : mCenterList) {
									if(objModelPCMaster.getCODE().toUpperCase().contains(constraint.toString().toUpperCase()))
										l_ModelLocation.add(objModelPCMaster);
								}
							}
							else l_ModelLocation = DatabaseUtils.getAllCenterList(mContext, constraint.toString());
							
							if (l_ModelLocation != null) {

								if (l_ModelLocation.size() > 0) {
									dplSizes = l_ModelLocation.size();
									displayLocations = new ArrayList<String>();
									for (int i = 0; i < dplSizes; i++) {
										ModelPCMaster tempObj = l_ModelLocation.get(i);
										// A code C01 and name Main display as C01-Main.
										displayLocations.add(tempObj.getCODE() +"-"+ tempObj.getNAME());
									}
									filterResults.values = displayLocations;
									filterResults.count = displayLocations.size();
								} else {
									displayLocations = new ArrayList<String>();
									filterResults.values = displayLocations;
									filterResults.count = 0;
								}
							} else {
								displayLocations = new ArrayList<String>();
								filterResults.values = displayLocations; 
								filterResults.count = 0;
							}
						} else {
							displayLocations = new ArrayList<String>();
							filterResults.values = displayLocations;
							filterResults.count = 0;
						}

						// Index 0 holds the display strings and index 1 the models; publishResults
						// casts by these positions.
						filterResults.values = new Object[] { displayLocations, l_ModelLocation };
						return filterResults;
					}
				}
			};

			return filter;
		}
	}

	public ArrayList<ModelPCMaster> getSuggestionList() {
		return l_ModelLocation;
	}

	@Override
	public void notifyDataSetChanged() {
		// With no list published yet, neither size nor the widget is updated.
		if (displayLocations != null) {

			size = displayLocations.size();
			super.notifyDataSetChanged();
		}
	}

}
