package com.fenvivio.pc.wh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.listeners.AlertDialogListener;
import com.fenvivio.pc.wh.models.ModelSupportMenuItem;
import com.fenvivio.pc.wh.utils.DialogUtils;
import com.fenvivio.pc.wh.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is responsible for holding and activating the variables of the support menu list
 *
 */
public class SupportMenuListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private ArrayList<String> _listHeader;
    private HashMap<String,ArrayList<ModelSupportMenuItem>> _listHeaderWiseMenuItem;

    /**
     * Constructor of SupportMenuListAdapter
     * @param context reference of {@link Context}
     * @param headersList reference of {@link ArrayList<String>}
     * @param listContent reference of {@link HashMap<String, ArrayList<ModelSupportMenuItem>>}
     */
    public SupportMenuListAdapter(Context context, ArrayList<String> headersList, HashMap<String, ArrayList<ModelSupportMenuItem>> listContent) {
        this.mContext = context;
        this._listHeader = headersList;
        this._listHeaderWiseMenuItem = listContent;
    }

    /**
     * Getter method of {@link ExpandableListView} header count
     * @return integer reference of total number of headers, 0 if no headers present
     */
    @Override
    public int getGroupCount() {
        // A null header list counts as no groups, so the list simply shows nothing.
        if(_listHeader == null){return 0;}
        return this._listHeader.size();
    }

    /**
     * Getter method of {@link ExpandableListView} child count of associated header (param p1)
     * @param p1 integer reference of header for which the child count will be determined
     * @return integer reference of total number of child items present, 0 if no children present
     */
    @Override
    public int getChildrenCount(int p1) {
        // This method determines the number of child items of that header of that has index as p1
       if ((_listHeader == null) && (_listHeaderWiseMenuItem==null)){return 0;}
        // Each header title is the key into the map; the child count is the size of that header's
        // list.
        return this._listHeaderWiseMenuItem.get(this._listHeader.get(p1)).size();
    }

    /**
     * Getter method of header title
     * @param p1 integer reference of {@link ExpandableListView} index
     * @return Object reference of header title at specified index, null if no headers present
     */
    @Override
    public Object getGroup(int p1) {
        if (_listHeader == null){return null;}
        return this._listHeader.get(p1);
    }

    /**
     * Getter method of child object of method of specified child
     * @param p1 integer reference of {@link ExpandableListView} index
     * @return Object reference of {@link ModelSupportMenuItem} object  at specified child index, 0 if no object present
     */
    @Override
    public Object getChild(int p1, int p2) {
        // This method gets the child "p2" under the header "p1"
        if ((_listHeader == null) && (_listHeaderWiseMenuItem==null)){return 0;}
        return this._listHeaderWiseMenuItem.get(this._listHeader.get(p1)).get(p2);
    }

    /**
     * Getter method for {@link ExpandableListView} group id
     * @param p1 integer reference of {@link ExpandableListView} group position
     * @return long reference of group id
     */
    @Override
    public long getGroupId(int p1) {
        return p1;
    }

    /**
     * Getter method for child item id
     * @param p1 integer reference of group id
     * @param p2 integer reference of child id
     * @return long reference of child item id
     */

    @Override
    public long getChildId(int p1, int p2) {
        return p2;
    }

    /**
     * Getter method  for status of proper id mapping of headers and its child items
     * @return boolean reference of true if proper id mapping, false if not
     */

    @Override
    public boolean hasStableIds() {
        // Group and child ids are plain positions, so they change when items move and cannot be
        // reported as stable.
        return false;
    }

    /**
     * Method to initialize ExpandableListView header view
     * @param p1 integer reference of group position
     * @param p2 boolean reference for whether group is expanded or not
     * @param p3 reference of {@link View} for ListView header
     * @param p4 reference of parent {@link ViewGroup}
     * @return reference of {@link View} for the initialized header view
     */
    @Override
    public View getGroupView(int p1, boolean p2, View p3, ViewGroup p4) {

        String headerTitle = this._listHeader.get(p1);

        if (p3 == null){
            // A header is inflated only when no recycled view is passed in; a recycled header is
            // refilled below.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            p3 = inflater.inflate(R.layout.layout_support_list_header, null);
        }

        TextView listHeader = (TextView) p3
                .findViewById(R.id.layout_support_list_header_title);
        // With a null base typeface, the default typeface is used in its bold style.
        listHeader.setTypeface(null, Typeface.BOLD);
        listHeader.setText(headerTitle);

        return p3;
    }

    /**
     * Method to initialize ExpandableListView child views
     * @param p1 integer reference of group position
     * @param p2 integer reference of child position
     * @param p3 boolean reference for whether child expanded or not
     * @param p4 reference of {@link View} for ListView child
     * @param p5 reference of parent {@link ViewGroup}
     * @return reference of {@link View} for the initialized child view
     */
    @Override
    public View getChildView(int p1, int p2, boolean p3, View p4, ViewGroup p5) {
        ModelSupportMenuItem menuItem = (ModelSupportMenuItem) getChild(p1, p2);

        // To init the view only once (for optimization)
        LayoutInflater inflater;
        // A new row is inflated only for menu types 4568 and 4569, both from the same
        // image-and-text layout; a recycled row is reused whatever its type.
        if (p4 == null) {
            if(menuItem.getMenuItemType() == 4568){
                inflater = LayoutInflater.from(mContext);
                p4 = inflater.inflate(R.layout.layout_support_list_item_img_text, null);
            }else if(menuItem.getMenuItemType() == 4569){
                inflater = LayoutInflater.from(mContext);
                p4 = inflater.inflate(R.layout.layout_support_list_item_img_text, null);
            }
        }

        if(p4 != null){
            ImageView img = (ImageView) p4.findViewById(R.id.layout_support_list_item_img_text_icon);
            TextView txtName = (TextView) p4.findViewById(R.id.layout_support_list_item_img_text_lbl);
            TextView txtHintName = (TextView) p4.findViewById(R.id.layout_support_list_item_img_text_lbl_hint_txt);
            Button btnStatus = (Button) p4.findViewById(R.id.layout_support_list_item_img_text_status);


            if(menuItem.getMenuItemType() == 4568){
                // A fresh listener is set on every bind so a recycled button always acts for its
                // current row.
                btnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the quick-support app when its package is installed, otherwise its
                        // Play Store page so it can be installed. The check runs at click time,
                        // not bind time.
                        if(Utils.isPackageInstalled(mContext,"com.teamviewer.quicksupport.market")){
                            Intent launchTeamViewer = mContext.getPackageManager().getLaunchIntentForPackage("com.teamviewer.quicksupport.market");
                            mContext.startActivity(launchTeamViewer);
                        }else{
                            Intent GoogleplayIntent =new Intent(Intent.ACTION_VIEW);
                            GoogleplayIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.teamviewer.quicksupport.market&hl=en"));
                            mContext.startActivity(GoogleplayIntent);
                        }
                    }
                });

                Drawable appIcon = Utils.getPackageIcon(mContext, "com.teamviewer.quicksupport.market");
                // A null icon is taken to mean the package is absent: the image is hidden and the
                // hint turns red.
                if(appIcon == null){
                    img.setVisibility(View.GONE);
                    txtHintName.setText("Not Installed");
                    txtHintName.setTextColor(Color.RED);
                }else{
                    img.setVisibility(View.VISIBLE);
                    img.setImageDrawable(appIcon);
                    txtHintName.setText("Installed");
                    txtHintName.setTextColor(Color.GREEN);
                }

                txtName.setText(menuItem.getTypeText());
                // The button label uses the same installed check as the click handler, so the
                // label matches what a tap will do.
                btnStatus.setVisibility(View.VISIBLE);
                if(Utils.isPackageInstalled(mContext,"com.teamviewer.quicksupport.market")){
                    btnStatus.setText("Open");
                }
                else
                    btnStatus.setText("Install");

            }else{
                img.setVisibility(View.GONE);
                txtHintName.setText(Utils.generateFeatureMessage());
                txtHintName.setTextColor(Color.BLACK);
                // INVISIBLE rather than GONE keeps the button's space in the row, so showing it
                // later does not shift the layout.
                btnStatus.setVisibility(View.INVISIBLE);
                btnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.getSimpleDialogForFeatures(mContext,Utils.generateFeatureMessage(),new AlertDialogListener() {
                            @Override
                            public void onConfirmed(boolean isOk) {

                            }
                        }).show();
                    }
                });

                // The line count is only known after layout, so the check waits for a global
                // layout pass. Past two lines, the message is cut to two with an ellipsis and the
                // read-more button is shown. The listener removes itself after its first layout
                // pass.
                txtHintName.getViewTreeObserver()
                        .addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        if(txtHintName.getLineCount() > 2){
                                            txtHintName.setEllipsize(TextUtils.TruncateAt.END);
                                            txtHintName.setLines(2);
                                            btnStatus.setVisibility(View.VISIBLE);
                                        }
                                        txtHintName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                }
                        );
                // The title is the type text followed by the app version in brackets.
                txtName.setText(menuItem.getTypeText() + " (version "+Utils.getAppVersion(mContext) + ")");

                btnStatus.setText(R.string.app_feature_msg_read_more);
            }
        }

        // Added for Row Coloring
        if(p2%2 == 0){
            p4.setBackgroundResource(R.drawable.grad_list_odd_item_bg);
        }else{
            p4.setBackgroundResource(0);
        }

        return p4;
    }

    /**
     * Method to make the particular item at specified position selectable
     * @param p1 integer reference of group position
     * @param p2 integer reference of child position
     * @return boolean of false meaning item not selectable
     */
    @Override
    public boolean isChildSelectable(int p1, int p2) {
        // Children are not selectable; taps are handled only by each row's button.
        return false;
    }
}
