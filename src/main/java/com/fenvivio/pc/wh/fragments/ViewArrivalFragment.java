/*
 * Lists arrivals from the fragment arguments and, on a tap, opens the arrival in a screen and mode
 * chosen from values looked up in DatabaseUtils. QR-flow arrivals always open
 * BasicArrivalCreationActivity; for them the status and the QR assaying result pick the mode.
 * Other arrivals pick the screen from the status and assaying type, and pick the mode from whether
 * the status is SAVED. onResume refreshes the adapter so rows are redrawn each time the fragment
 * comes back into view.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.BasicArrivalCreationActivity;
import com.fenvivio.pc.wh.activities.CreateArrivalsAgainstDispatch;
import com.fenvivio.pc.wh.adapter.ViewArrivalsListAdapter;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.models.ModelArrival;

import java.util.ArrayList;

public class ViewArrivalFragment extends Fragment {


    private ListView listView;
    private ViewArrivalsListAdapter adapter;
    private ArrayList<ModelArrival> arrivals;

    public ViewArrivalFragment() {

    }

    public ViewArrivalFragment newInstance(ArrayList<ModelArrival> arrivals) {
        ViewArrivalFragment fragment = new ViewArrivalFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", arrivals);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Expects the arguments from newInstance. The unchecked cast requires an ArrayList of
        // ModelArrival.
        arrivals = (ArrayList<ModelArrival>) getArguments().get("data");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_arrivals_fragment_list, null);
        listView = view.findViewById(R.id.layout_arrivals_listview);
        adapter = new ViewArrivalsListAdapter(getActivity(), arrivals);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap reads the flow type and status fresh from the database by arrival ID
                // rather than from the list object.
                ModelArrival obj = arrivals.get(i);
                //if the QR, open a new screen
                if (DatabaseUtils.getFlowTypeForArrival(getActivity(), obj.getAID()).equals("QR")) {
                    Intent intent = new Intent(getActivity(), BasicArrivalCreationActivity.class);
                    //here if QR and assaying is done, it will go to view mode
                    if (DatabaseUtils.getArrivalStatus(getActivity(), obj.getAID()).equalsIgnoreCase("PENDING")) {
                        //we will check whether the assaying is done or not,
                        //if not done, then while opening, we will go to new mode
                        //if already done, then we will go to view mode
                        if (DatabaseUtils.getQRAssayingStatus(getActivity(), obj.getAID())) {
                            intent.putExtra("mode", "mode_view");
                        } else {
                            intent.putExtra("mode", "mode_new");
                        }
                    } else {
                        // A QR arrival in any status other than PENDING opens read-only.
                        intent.putExtra("mode", "mode_view");
                    }
                    // The arrival is passed whole under "obj", so ModelArrival must be
                    // Serializable or Parcelable.
                    intent.putExtra("obj", obj);
                    getActivity().startActivity(intent);
                }//if arrival against dispatch
                else {
                    Intent intent;
                    // Screen choice for non-QR arrivals: PENDING opens
                    // BasicArrivalCreationActivity, NOT_CONFIRMED opens
                    // CreateArrivalsAgainstDispatch, and every other status decides by assaying
                    // type.
                    if (DatabaseUtils.getArrivalStatus(getActivity(), obj.getAID()).equalsIgnoreCase("PENDING")) {
                        intent = new Intent(getActivity(), BasicArrivalCreationActivity.class);
                    } else if (DatabaseUtils.getArrivalStatus(getActivity(), obj.getAID()).equalsIgnoreCase("NOT_CONFIRMED")) {
                        intent = new Intent(getActivity(), CreateArrivalsAgainstDispatch.class);
                    } else {
                        /**
                         *  If Assaying Type is empty, then always open CreateArrivals activity.
                         *  else open BasicArrivalCreation activity
                         */
                        if (TextUtils.isEmpty(obj.getAssayingType())) {
                            intent = new Intent(getActivity(), CreateArrivalsAgainstDispatch.class);
                        } else {
                            intent = new Intent(getActivity(), BasicArrivalCreationActivity.class);
                        }
                    }
                    //if saved, then the mode will be new
                    //else mode will be view
                    if (DatabaseUtils.getArrivalStatus(getActivity(), obj.getAID()).equalsIgnoreCase("SAVED")) {
                        // The mode is set separately from the screen, and only SAVED opens
                        // editable. Example: a SAVED arrival with an empty assaying type opens
                        // CreateArrivalsAgainstDispatch in mode_new, while a PENDING one opens
                        // BasicArrivalCreationActivity in mode_view.
                        intent.putExtra("mode", "mode_new");
                    } else {
                        intent.putExtra("mode", "mode_view");
                    }
                    intent.putExtra("obj", obj);
                    getActivity().startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Redraws the rows whenever the fragment resumes, such as after returning from an arrival
        // screen. adapter is non-null here because onCreateView runs before onResume.
        adapter.notifyDataSetChanged();
        super.onResume();
    }
}
