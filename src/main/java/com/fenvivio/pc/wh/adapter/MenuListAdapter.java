/*
 * Supplies the tiles of a menu grid, each showing a label and an icon whose drawable level comes
 * from the item's serial number. The constructor fixes every tile's height to one third of the
 * screen height left after the status bar and action bar. getView applies that height when a tile
 * is first inflated and reuses views through a ViewHolder tag.
 */
package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.models.ModelMenu;

import java.util.ArrayList;

public class MenuListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ModelMenu> gateEntryItems;
	/**
	 * The default is always overwritten by the constructor.
	 */
	private int height = 200;
			

	public MenuListAdapter(Context mContext, ArrayList<ModelMenu> items) {
		super();
		this.mContext = mContext;
		this.gateEntryItems = items;
		
		
		// The status bar height is read from the platform's own dimension; if the resource is not
		// found, its id is 0 and the height stays 0.
		int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int statusBarHeight = 0;
		if (resourceId > 0)
		{
		    statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
		}
		 TypedValue tv = new TypedValue();
         int actionBarHeight = 0;
         // The action bar size comes from the theme; if the attribute does not resolve, 0 is used.
         if (this.mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
         {
                 actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, this.mContext.getResources().getDisplayMetrics());
         }
 		
         DisplayMetrics displayMetrics = this.mContext.getResources().getDisplayMetrics();
         // Example: a screen 1920 pixels tall with a 72-pixel status bar and a 168-pixel action
         // bar leaves 1680, so each tile is 560 pixels high.
         int screenHeight = displayMetrics.heightPixels - statusBarHeight - actionBarHeight;	 
		
         // each grid row takes a third of the usable screen height
         height = screenHeight / 3;
	}

	@Override
	public int getCount() {
		return gateEntryItems.size();
	}

	@Override
	public ModelMenu getItem(int position) {
		return gateEntryItems.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		ViewHolder holder = null;

		ModelMenu item = getItem(position);

		if (view == null) {

			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.layout_menu_grid_list_item, null);

			holder.txtLabel = (TextView) view.findViewById(R.id.layout_menu_gris_list_item_txt_label);
			holder.imgIcon = (ImageView) view.findViewById(R.id.layout_menu_gris_list_item_img_icon);
			// Height is set only on inflation; recycled tiles keep it, which holds because height
			// never changes after construction.
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
			
		
			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();
		}
		
		holder.txtLabel.setText(item.getLabel());
		holder.imgIcon.setImageLevel(item.getSerialNumber());		
		
				
			
		
		return view;
	}

	private class ViewHolder {

		public TextView txtLabel;
		public ImageView imgIcon;
	}
}
