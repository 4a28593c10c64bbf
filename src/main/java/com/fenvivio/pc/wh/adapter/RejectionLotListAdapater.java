/*
 * Lists rejected lots, showing each lot's id, farmer name and number of bags, and collects
 * quantities typed into a separate list of EditText fields supplied by the caller.
 * getValueFromQuantity reads every field, writes its value into the ModelRejectionDetails stored
 * as that field's tag, and passes the results to removeDuplicates, which drops repeats and numbers
 * the rest in order. The field list is independent of the displayed rows, so the caller has to tag
 * each field with its model before quantities are read.
 */
package com.fenvivio.pc.wh.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;

import java.util.ArrayList;

/**
 * <p>
 * This class is responsible to show the rejected lot list
 * </p>
 */
public class RejectionLotListAdapater extends BaseAdapter {
    ArrayList<ModelRejectionDetails> rejectionDetails;
    ArrayList<EditText> editTextArrayList;
    Context context;
    private LayoutInflater inflater=null;
    private String mMode;
    private Activity activity;

    public RejectionLotListAdapater(Activity a, ArrayList<ModelRejectionDetails> modelRejectionDetailsArrayList, ArrayList<EditText> edt1, String mMode) {
        context = a;
        this.rejectionDetails = modelRejectionDetailsArrayList;
        this.editTextArrayList = edt1;
        this.mMode = mMode;
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=convertView;
        final ModelRejectionDetails rejectedItem = rejectionDetails.get(position);

        // A new row is inflated only when none is recycled; the three TextViews are looked up
        // again on every call because no holder is cached.
        if(convertView==null) {
            view = inflater.inflate(R.layout.layout_rejected_lot_list_item, null);
        }
        TextView lotID = (TextView) view.findViewById(R.id.layout_txt_lot_id);
        TextView farmerName = (TextView) view.findViewById(R.id.layout_txt_farmer_name);
        TextView noOfBags = (TextView) view.findViewById(R.id.layout_txt_no_of_bags);
        lotID.setText(rejectedItem.getLotID());
        farmerName.setText(rejectedItem.getFarmerName());
        noOfBags.setText(rejectedItem.getNoOfBags());

        return view;
    }


    public ArrayList<ModelRejectionDetails> getValueFromQuantity() {

        ArrayList<ModelRejectionDetails> rejectionDetailsArrayList = new ArrayList<>();

        new AppPreferences(context);
        for (EditText test: editTextArrayList
             ) {
            ModelRejectionDetails tab =  (ModelRejectionDetails) test.getTag();

            // An empty field stores -1 as the quantity; other text goes through
            // Double.parseDouble, which throws NumberFormatException for text that is not a
            // number.
            if(TextUtils.isEmpty(test.getText().toString())){
                tab.setQuantity(-1);
            }
            else
            tab.setQuantity(Double.parseDouble(test.getText().toString()));

            rejectionDetailsArrayList.add(tab);

        }

        return removeDuplicates(rejectionDetailsArrayList);

    }

    /**
     * Keeps the first occurrence of each element as judged by the model's equals, then stamps
     * sequence numbers from 0 in list order: tags for lots A, B, A give A with "0" and B with "1".
     */
    public ArrayList<ModelRejectionDetails> removeDuplicates(ArrayList<ModelRejectionDetails> list)
    {

        // Create a new ArrayList
        ArrayList<ModelRejectionDetails> newList = new ArrayList<ModelRejectionDetails>();

        // Traverse through the first list
        for (ModelRejectionDetails element : list) {

            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }

        int count = 0;

        ArrayList<ModelRejectionDetails> NewListWithSequence = new ArrayList<>();
        // setSequenceNo changes the very objects held as tags, so the numbering is also visible
        // through the EditText tags.
        for (ModelRejectionDetails item : newList
             ) {
            item.setSequenceNo(String.valueOf(count));
            count++;
            NewListWithSequence.add(item);
        }

        return NewListWithSequence;
    }

}
