/*
 * Lists receipt details taken from the fragment arguments. On a tap, it opens ReceiptDetails for
 * the chosen entry and closes the host activity. newInstance stores the list under "data", and
 * onCreateView restores it, binds it to ReceiptListAdapter and installs the click handler.
 */
package com.fenvivio.pc.wh.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.ReceiptDetails;
import com.fenvivio.pc.wh.adapter.ReceiptListAdapter;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;

import java.util.ArrayList;

public class ReceiptListPageFragment extends Fragment {

    private ListView listView;
    private ReceiptListAdapter adapter;
    private ArrayList<ModelReceiptDetail> OrderList;
    protected static final String Activity = null;

    public ReceiptListPageFragment() {

    }

    public ReceiptListPageFragment newInstance(final ArrayList<ModelReceiptDetail> salesOrderList) {
        ReceiptListPageFragment myFragment = new ReceiptListPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", salesOrderList);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the arguments from newInstance. The unchecked cast requires an ArrayList of
        // ModelReceiptDetail.
        OrderList = (ArrayList<ModelReceiptDetail>) getArguments().get("data");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_receipt_list_pages_list, null);
        listView = (ListView) view.findViewById(R.id.layout_receipt_pages_list);
        adapter = new ReceiptListAdapter(getActivity(), OrderList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getStatus() is called with no null check below, so every entry needs a status.
                ModelReceiptDetail salesOrderDetail = OrderList.get(i);
                Intent intent = new Intent(getActivity(), ReceiptDetails.class);
                if (salesOrderDetail.getStatus().equalsIgnoreCase("SAVED")) {
                    intent.putExtra("mode", "mode_view");
                } else {
                    intent.putExtra("mode", "mode_view");
                }
                // The whole receipt object goes in as an extra, and putExtra accepts it only
                // because ModelReceiptDetail is Serializable or Parcelable.
                intent.putExtra("_orderDetails", salesOrderDetail);
                getActivity().startActivity(intent);
                // Finishing the host after starting the details screen drops the list from the
                // back stack, so Back from ReceiptDetails does not return here.
                getActivity().finish();
            }
        });
        return view;
    }
}
