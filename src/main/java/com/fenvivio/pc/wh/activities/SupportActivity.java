/*
 * Shows a fixed support menu in an expandable list with two groups, each holding one item.
 * onCreate sets up the toolbar and finds the list. onResume rebuilds the adapter from freshly
 * built header and item data each time the screen returns to the foreground, then expands every
 * group. Group clicks are consumed, so the groups stay open.
 */
package com.fenvivio.pc.wh.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.adapter.SupportMenuListAdapter;
import com.fenvivio.pc.wh.models.ModelSupportMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class SupportActivity extends AppCompatActivity
{
	private ExpandableListView listView;
	private SupportMenuListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_support);

		setupActionBar();
		init();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setAdapter();
	}

	private void setupActionBar()
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_support);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
	}

	private void init()
	{
		listView = (ExpandableListView) findViewById(R.id.layout_support_expandable_list);
	}

	private void setAdapter()
	{
		adapter = new SupportMenuListAdapter(SupportActivity.this,
				getHeaderList(),
				getHeaderWiseMenuItemMap());
		listView.setAdapter(adapter);
		expandAllGroup();
	}

	private void expandAllGroup()
	{
		// Must run after the new adapter is set, since the group count is read from it.
		for (int i = 0; i < adapter.getGroupCount(); i++)
			listView.expandGroup(i);

		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent,
										View v, int groupPosition, long id)
			{
				// Returning true marks the click as handled, which stops the list from collapsing
				// or expanding the group.
				return true;
			}
		});
	}

	private ArrayList<String> getHeaderList()
	{
		ArrayList<String> headerList = new ArrayList<>();
		headerList.add("Utility Apps");
		headerList.add("Help");
		return headerList;
	}

	private HashMap<String, ArrayList<ModelSupportMenuItem>> getHeaderWiseMenuItemMap()
	{
		// Keys are the same strings as in getHeaderList, so each header text maps to its item
		// list; a header renamed in only one place has no entry here.
		HashMap<String, ArrayList<ModelSupportMenuItem>> headerWiseMap = new HashMap<>();
		headerWiseMap.put("Utility Apps", getAppsList());
		headerWiseMap.put("Help", getFeaturesList());
		return headerWiseMap;
	}

	private ArrayList<ModelSupportMenuItem> getAppsList()
	{
		ArrayList<ModelSupportMenuItem> appsList = new ArrayList<>();
		ModelSupportMenuItem item = new ModelSupportMenuItem();
		item.setTypeText("Quick Support - Team Viewer");
		// Each item carries its own type number alongside its label; the two items in this screen
		// use different numbers.
		item.setMenuItemType(4568);
		appsList.add(item);
		return appsList;
	}

	private ArrayList<ModelSupportMenuItem> getFeaturesList()
	{
		ArrayList<ModelSupportMenuItem> featureList = new ArrayList<>();
		ModelSupportMenuItem item = new ModelSupportMenuItem();
		item.setTypeText("What's New");
		item.setMenuItemType(4569);
		featureList.add(item);
		return featureList;
	}
}
