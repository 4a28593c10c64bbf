/*
 * Lists RO entries handed in through the fragment arguments and reacts to taps on them.
 * newInstance stores the list under "data". onCreateView reads it back, binds it to ROListAdapter
 * and installs a click handler that responds only to entries in the acknowledged state.
 */
package com.fenvivio.pc.wh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.ROListAdapter;
import com.fenvivio.pc.wh.models.ModelRO;
import com.fenvivio.pc.wh.utils.DialogUtils;

import java.util.ArrayList;

public class ROListPageFragment extends Fragment {

    private ListView listView;
    private ROListAdapter adapter;
    private ArrayList<ModelRO> ROList;

    public ROListPageFragment() {

    }

    public ROListPageFragment newInstance(final ArrayList<ModelRO> ROList) {
        ROListPageFragment myFragment = new ROListPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", ROList);
        myFragment.setArguments(args);


        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the arguments from newInstance; without them this throws. The unchecked cast
        // requires an ArrayList of ModelRO.
        ROList = (ArrayList<ModelRO>) getArguments().get("data");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_gate_entry_pages_list, null);
        listView = (ListView) view.findViewById(R.id.layout_gate_entry_pages_list_lot_list);
        adapter = new ROListAdapter(getActivity(), ROList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ModelRO objROList = ROList.get(i);
                // The status is trimmed and compared case-insensitively, so " acknowledged " also
                // matches. Taps on entries with any other status do nothing, and a null status
                // throws here.
                if (objROList.getStatus().trim().equalsIgnoreCase("ACKNOWLEDGED")) {
                    String msg = "RO not yet generated against this request";
                    DialogUtils.getSimpleDialog(getActivity(), msg).show();
                }
            }
        });
        return view;
    }
}
