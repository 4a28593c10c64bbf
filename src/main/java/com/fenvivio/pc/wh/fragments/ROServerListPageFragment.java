/*
 * Shows a read-only list of ModelDO records passed in through the fragment arguments. newInstance
 * puts the list under "data", and onCreateView reads it back and hands it to ROServerListAdapter.
 * No click handler is installed, so the rows only display data.
 */
package com.fenvivio.pc.wh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.ROServerListAdapter;
import com.fenvivio.pc.wh.models.ModelDO;

import java.util.ArrayList;

public class ROServerListPageFragment extends Fragment {

    private ListView listView;
    private ROServerListAdapter adapter;
    private ArrayList<ModelDO> ROList;

    public ROServerListPageFragment() {

    }

    public ROServerListPageFragment newInstance(final ArrayList<ModelDO> ROList) {
        ROServerListPageFragment myFragment = new ROServerListPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", ROList);
        myFragment.setArguments(args);


        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the arguments from newInstance. The unchecked cast requires the stored value to
        // be an ArrayList of ModelDO.
        ROList = (ArrayList<ModelDO>) getArguments().get("data");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_view_ro_pages_list, null);
        // This ID must exist in layout_view_ro_pages_list; otherwise findViewById returns null and
        // setAdapter throws.
        listView = (ListView) view.findViewById(R.id.layout_gate_entry_pages_list_lot_list);
        adapter = new ROServerListAdapter(getActivity(), ROList);
        listView.setAdapter(adapter);
        return view;
    }
}
