/*
 * Shows a list of arrivals handed over in the intent and opens the tapped one read-only; nothing
 * is loaded from the database here.
 */
package com.fenvivio.pc.wh.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.ViewArrivalsListAdapter;
import com.fenvivio.pc.wh.models.ModelArrival;

import java.util.ArrayList;

/**
 * Lists the pending arrivals FetchArrivalsActivity found, passed in under "ARRIVAL_LIST". A tap opens
 * the arrival in BasicArrivalCreationActivity in view mode, as FetchArrivalsActivity's own list does.
 */
public class PendingArrivalsListActivity extends AppCompatActivity {

    private ListView listView;
    /**
     * The empty default is replaced in onCreate by the list from the intent.
     */
    private ArrayList<ModelArrival> arrivalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_arrivals_list);
        setupActionBar();
        // The extra must be a Serializable ArrayList of ModelArrival; the unchecked cast does not
        // check the element types.
        arrivalList = (ArrayList<ModelArrival>) getIntent().getSerializableExtra("ARRIVAL_LIST");
        listView = (ListView) findViewById(R.id.listView);
        setAdapter();
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
    }

    private void setAdapter() {
        listView.setAdapter(new ViewArrivalsListAdapter(PendingArrivalsListActivity.this, arrivalList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PendingArrivalsListActivity.this, BasicArrivalCreationActivity.class);
                intent.putExtra("mode", "mode_view");
                // The clicked position indexes the same list the adapter shows, so each row opens
                // its own arrival.
                intent.putExtra("obj", arrivalList.get(position));
                startActivity(intent);
            }
        });
    }
}
