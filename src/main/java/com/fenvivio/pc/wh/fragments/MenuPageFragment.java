/*
 * Shows a grid of menu entries passed in as a serializable list argument and turns each tap into
 * an action chosen by the entry's serial number. The list travels from newInstance through the
 * fragment arguments to onCreateView, which binds it to MenuListAdapter and sends clicks to
 * processEventClick. Some actions start other screens, and two call back into the host activity,
 * which must then be a MenuActivity. One action clears stored setup values and returns to the
 * login screen.
 */
package com.fenvivio.pc.wh.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.activities.CreateArrivalsAgainstDispatch;
import com.fenvivio.pc.wh.activities.FetchArrivalsActivity;
import com.fenvivio.pc.wh.activities.LoginActivity;
import com.fenvivio.pc.wh.activities.MenuActivity;
import com.fenvivio.pc.wh.activities.RecieptListActivity;
import com.fenvivio.pc.wh.activities.SettingsActivity;
import com.fenvivio.pc.wh.activities.SupportActivity;
import com.fenvivio.pc.wh.activities.ViewArrivalsActivity;
import com.fenvivio.pc.wh.adapter.MenuListAdapter;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.models.ModelMenu;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;
import com.fenvivio.pc.wh.utils.DialogUtils;

import java.util.ArrayList;

public class MenuPageFragment extends Fragment {

    private GridView gridView;
    private MenuListAdapter adapter;
    private ArrayList<ModelMenu> gateEntryList;
    private Context mContext;
    private AppPreferences preferences;
    /**
     * Elapsed-realtime timestamp, in milliseconds, of the last accepted tap on entry 4. It starts
     * at 0, so the first tap passes once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;

    public MenuPageFragment() {

    }

    /**
     * This is an instance method, not a static one, so a fragment is needed to call it. It stores
     * the context and preferences on the calling instance. The returned fragment receives only the
     * list, under the "data" key that onCreateView reads back.
     */
    public MenuPageFragment newInstance(Context context, final ArrayList<ModelMenu> gateEntryList) {
        mContext = context;
        preferences = new AppPreferences(mContext);
        MenuPageFragment myFragment = new MenuPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", gateEntryList);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws. The cast is unchecked, so the value under "data" must be an ArrayList
        // of ModelMenu.
        gateEntryList = (ArrayList<ModelMenu>) getArguments().get("data");
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu_grid_list, null);
        gridView = (GridView) view.findViewById(R.id.layout_menu_grid_list_grid_view);
        adapter = new MenuListAdapter(getActivity(), gateEntryList);
        gridView.setColumnWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from, so the tapped
                // cell maps straight to its entry.
                ModelMenu menuDetails = gateEntryList.get(position);
                processEventClick(menuDetails);
            }
        });
        return view;
    }

    private void processEventClick(ModelMenu menuDetails) {
        // Preferences are rebuilt from the current activity on every tap. The logout listener
        // below reads this same field.
        preferences = new AppPreferences(getActivity());
        Intent intent;
        // Dispatch is by serial number alone; a number with no case here does nothing.
        switch (menuDetails.getSerialNumber()) {
            case 1:
                // The receipt list opens only when a user role is stored; otherwise a dialog asks
                // the user to download master data.
                if (preferences.getUSerRole() != null) {
                    intent = new Intent(getActivity(), RecieptListActivity.class);
                    startActivity(intent);
                } else {
                    String msg = "User Role not found. Please download Master Data.";
                    DialogUtils.getSimpleDialog(getActivity(), msg).show();
                }
                break;
            // Cases 3 and 4 cast the host to MenuActivity, so any other host activity throws
            // ClassCastException.
            case 3:
                ((MenuActivity) getActivity()).performMasterDownload();
                break;
            case 4:
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // Only accepted taps update the timestamp. Example: a tap at 5000 ms is accepted
                // and recorded, one at 5600 ms is dropped because 600 < 1000, and one at 6100 ms
                // passes.
                mLastClickTime = SystemClock.elapsedRealtime();
                ((MenuActivity) getActivity()).executeDownloadTrans();
                break;
            case 5:
                intent = new Intent(getActivity(), SettingsActivity.class);
                // The origin extra tells SettingsActivity which entry point opened it.
                intent.putExtra("_settingOrigin", "_OTHER");
                startActivity(intent);
                break;
            case 6:
                intent = new Intent(getActivity(), SupportActivity.class);
                startActivity(intent);
                break;
            case 7:
                // Closes the host activity only; no stored values are cleared.
                getActivity().finish();
                break;
            case 8:
                String title = getResources().getString(R.string.str_logout_title);
                String message = "Do you want to Log out from the app?";

                // Nothing is cleared until the user confirms. A "No" answer leaves every setting
                // and connection as it was.
                DialogUtils.getConfirmationDialog(getActivity(), title, message, "Yes", "No", new AlertDialogListener() {
                    @Override
                    public void onConfirmed(boolean _result) {
                        if (_result) {
                            // Identity, server and warehouse values are nulled, and the config and
                            // registration flags are set to false. The port is numeric, so it is
                            // reset to 0.
                            preferences.setInstanceID(null);
                            preferences.setIsConfigDone(false);
                            preferences.setNewDeviceID(null);
                            preferences.setMobile(null);
                            preferences.setState(null);
                            preferences.setOwner(null);
                            preferences.setWarehouseID(null);
                            preferences.setBusinessServerIP(null);
                            preferences.setBusinessServerPort(0);
                            preferences.setIsRegistrationDone(false);

                            // All three sockets held by NetworkUtils are reset together with the
                            // stored settings.
                            NetworkUtils.resetPrimarySocket();
                            NetworkUtils.resetSecondarySocket();
                            NetworkUtils.resetBusinessSocket();

                            // Login is started before the host finishes, so the menu is removed
                            // from the back stack and Back cannot return to it.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            (getActivity()).finish();
                        }
                    }
                }).show();
                break;

            case 9:
                intent = new Intent(getActivity(), CreateArrivalsAgainstDispatch.class);
                intent.putExtra("mode", "mode_new");
                startActivity(intent);
                break;
            case 10:
                intent = new Intent(getActivity(), ViewArrivalsActivity.class);
                startActivity(intent);
                break;
            case 11:
                intent = new Intent(getActivity(), FetchArrivalsActivity.class);
                startActivity(intent);
                break;
        }
    }


}
