/*
 * Lists dispatch records from the fragment arguments and opens DispatchEntryActivity for a tapped
 * record, in a mode chosen by its status. newInstance stores the list under "data", and
 * onCreateView restores it, binds it to ViewDispatchListAdapter and installs the click handler.
 * The screen is started for a result through the host activity.
 */
package com.fenvivio.pc.wh.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.DispatchEntryActivity;
import com.fenvivio.pc.wh.adapter.ViewDispatchListAdapter;
import com.fenvivio.pc.wh.models.ModelRODispatch;

import java.util.ArrayList;

public class ViewDispatchPageFragment extends Fragment {


    private ArrayList<ModelRODispatch> viewDispatchList;
    private ListView listView;
    private ViewDispatchListAdapter adapter;

    public ViewDispatchPageFragment() {

    }

    public ViewDispatchPageFragment newInstance(final ArrayList<ModelRODispatch> dispatchList) {
        ViewDispatchPageFragment myFragment = new ViewDispatchPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", dispatchList);
        myFragment.setArguments(args);


        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the arguments from newInstance. The unchecked cast requires an ArrayList of
        // ModelRODispatch.
        viewDispatchList = (ArrayList<ModelRODispatch>) getArguments().get("data");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_view_dispatch_list, null);
        listView = (ListView) view.findViewById(R.id.layout_view_dispatch_list_view);
        adapter = new ViewDispatchListAdapter(getActivity(), viewDispatchList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ModelRODispatch dispatchDetails = viewDispatchList.get(i);
                Intent intent;
                // The status decides the mode: SAVED opens for editing and any other non-empty
                // status opens read-only. An empty or null status adds neither a mode nor
                // _dispatchDetails.
                if (!TextUtils.isEmpty(dispatchDetails.getSTATUS())) {
                    if (dispatchDetails.getSTATUS().equalsIgnoreCase("SAVED")) {
                        intent = new Intent(getActivity(), DispatchEntryActivity.class);
                        intent.putExtra("mode", "mode_edit");
                        intent.putExtra("_dispatchDetails", dispatchDetails);
                    } else {
                        intent = new Intent(getActivity(), DispatchEntryActivity.class);
                        intent.putExtra("mode", "mode_view");
                        intent.putExtra("_dispatchDetails", dispatchDetails);
                    }
                } else {
                    intent = new Intent(getActivity(), DispatchEntryActivity.class);
                }
                // Every branch also adds the record under "obj", so even the empty-status case
                // passes it on.
                intent.putExtra("obj", dispatchDetails);
                // The call goes through the host activity, so the result arrives in that
                // activity's onActivityResult, not in this fragment's. The host tells it apart by
                // request code 43744.
                getActivity().startActivityForResult(intent, 43744);
            }
        });
        return view;
    }
}
