/*
 * Lists bag RO records taken from the fragment arguments. On a tap, it opens BagRODetails for the
 * chosen record and closes the host activity. newInstance stores the list under "data", and
 * onCreateView restores it, binds it to ViewBagROListAdapter and installs the click handler.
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
import com.fenvivio.pc.wh.activities.BagRODetails;
import com.fenvivio.pc.wh.adapter.ViewBagROListAdapter;
import com.fenvivio.pc.wh.models.ModelBagRO;

import java.util.ArrayList;

public class ViewBagROListPageFragment extends Fragment {

    private ListView listView;
    private ViewBagROListAdapter adapter;
    private ArrayList<ModelBagRO> ROList;

    public ViewBagROListPageFragment() {

    }

    public ViewBagROListPageFragment newInstance(final ArrayList<ModelBagRO> ROList) {
        ViewBagROListPageFragment myFragment = new ViewBagROListPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", ROList);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the arguments from newInstance. The unchecked cast requires an ArrayList of
        // ModelBagRO.
        ROList = (ArrayList<ModelBagRO>) getArguments().get("data");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_warehouse_list, null);
        listView = (ListView) view.findViewById(R.id.layout_warehouse_listview);
        adapter = new ViewBagROListAdapter(getActivity(), ROList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ModelBagRO objBagROList = ROList.get(i);
                Intent intent = new Intent(getActivity(), BagRODetails.class);
                // The selected record travels under "BAG_RO_DETAILS", and BagRODetails must read
                // it with the same key. ModelBagRO must be Serializable or Parcelable for putExtra
                // to accept it.
                intent.putExtra("BAG_RO_DETAILS", objBagROList);
                getActivity().startActivity(intent);
                // Finishing the host removes the list from the back stack, so Back from
                // BagRODetails does not return to it.
                getActivity().finish();
            }
        });
        return view;
    }
}
