/*
 * Feeds an autocomplete dropdown with assayer IDs that match the typed text. The filter's worker
 * step queries DatabaseUtils.getAutoAssayerId and builds the ID strings in the same order as the
 * returned models. It packs both lists into a Pair, and publishResults stores them in the shared
 * fields on the UI thread. getCount reports the size field, which is updated only by the
 * notifyDataSetChanged override or reset to 0 on an empty result. getSuggestionList hands the
 * model list to callers.
 */
package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelAssayer;

import java.util.ArrayList;

public class AssayerIDAutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    /**
     * ID strings shown in the dropdown; replaced on every publishResults and read by getItem.
     */
    private ArrayList<String> displayAsaayer;
    /**
     * Models behind the displayed IDs, index-aligned with them; replaced only for a non-empty
     * constraint, so an empty query leaves the previous matches here.
     */
    private ArrayList<ModelAssayer> l_modelassayer;
    private Context mContext;
    /**
     * Count reported to the widget; ArrayAdapter's own item list is never filled, so this field
     * rather than super decides how many rows exist.
     */
    private int size = 0;

    public AssayerIDAutoSuggestAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        mContext = context;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public String getItem(int position) {
        // Returns an empty string when no list has been published yet or the position is out of
        // range, since the exception is caught and logged.
        String temp = "";
        try {
            if (displayAsaayer != null) {
                temp = displayAsaayer.get(position);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(e);
        }
        return temp;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Inflates a new row on each call without reusing convertView, and takes its text from
            // the model list rather than from displayAsaayer; the two lists are built in the same
            // order.
            View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_dropdown_item_1line, null);
            ModelAssayer modelAssayer = l_modelassayer.get(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(modelAssayer.getAssayerID());
            return view;


        } catch (Exception e) {
            // Any exception above, for example a null model list before the first non-empty query,
            // falls back to ArrayAdapter's own row.
            return super.getView(position, convertView, parent);
        }
    }

    @Override
    public Filter getFilter() {

        // The lock covers only building the Filter; each call returns a new Filter instance.
        synchronized (AssayerIDAutoSuggestAdapter.this) {

            Filter filter = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // performFiltering always supplies a new list, which may be empty. An empty
                    // list invalidates the dropdown instead of refreshing it and sets size to 0.
                    Pair<ArrayList<String>, ArrayList<ModelAssayer>> lists =
                            (Pair<ArrayList<String>, ArrayList<ModelAssayer>>) results.values;
                    // An empty constraint leaves the previous model list in place; the Pair's
                    // second element is null in that case.
                    if (!TextUtils.isEmpty(constraint)) {
                        l_modelassayer = lists.second;
                    }
                    displayAsaayer = lists.first;
                    try {
                        if (displayAsaayer != null && displayAsaayer.size() > 0)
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
                    ArrayList<String> displayAsaayer;
                    // Stays null unless the constraint is non-empty, so the Pair sent to
                    // publishResults then carries null models.
                    ArrayList<ModelAssayer> l_modelassayer = null;
                    if (!TextUtils.isEmpty(constraint)) {
                        int dplSizes = 0;
                        // This runs on the filter's worker thread, so it fills local lists
                        // that publishResults hands to the UI thread.
                        l_modelassayer = DatabaseUtils.getAutoAssayerId(mContext, constraint.toString());
                        if (l_modelassayer != null) {

                            // Example: a query returning three models yields three IDs in the same
                            // order, so display position 1 maps to model 1.
                            if (l_modelassayer.size() > 0) {
                                dplSizes = l_modelassayer.size();
                                displayAsaayer = new ArrayList<String>();
                                for (int i = 0; i < dplSizes; i++) {
                                    ModelAssayer tempObj = l_modelassayer.get(i);
                                    displayAsaayer.add(tempObj.getAssayerID());
                                }
                                filterResults.values = displayAsaayer;
                                filterResults.count = displayAsaayer.size();
                            } else {
                                displayAsaayer = new ArrayList<String>();
                                filterResults.values = displayAsaayer;
                                filterResults.count = displayAsaayer.size();
                            }
                        } else {
                            displayAsaayer = new ArrayList<String>();
                            filterResults.values = displayAsaayer;
                            filterResults.count = displayAsaayer.size();
                        }
                    } else {
                        displayAsaayer = new ArrayList<String>();
                        filterResults.values = displayAsaayer;
                        filterResults.count = displayAsaayer.size();
                    }
                    // The lists assigned to values in the branches above are replaced by this
                    // Pair; only count keeps the branch value.
                    filterResults.values = new Pair<>(displayAsaayer, l_modelassayer);
                    return filterResults;
                }
            };

            return filter;
        }
    }

    /**
     * Returns the models of the last non-empty query, or null before any such query.
     */
    public ArrayList<ModelAssayer> getSuggestionList() {
        return l_modelassayer;
    }

    @Override
    public void notifyDataSetChanged() {
        // Skips both the size update and the notification while no list exists; otherwise size
        // follows the list, e.g. 4 IDs give getCount 4.
        if (displayAsaayer != null) {
            size = displayAsaayer.size();
            super.notifyDataSetChanged();
        }
    }
}
