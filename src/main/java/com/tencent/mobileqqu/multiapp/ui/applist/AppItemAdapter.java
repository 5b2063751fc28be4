/*
 * Feeds a ListView with rows of installed apps. setData swaps in the list, and getView reuses or
 * inflates an item_app row and fills in its icon and label. getItem goes through getAppItem, which
 * checks bounds and returns null for positions outside the list.
 */
package com.tencent.mobileqqu.multiapp.ui.applist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqqu.R;
import com.tencent.mobileqqu.multiapp.data.model.AppItem;

import java.util.ArrayList;

/** The phone's apps that can be cloned. */
public class AppItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list starts empty, so getCount is zero until setData is called.
     */
    private ArrayList<AppItem> data = new ArrayList<AppItem>();

    public AppItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<AppItem> data) {
        // The caller's list is kept as the same object, so later changes to it appear on the next
        // bind.
        this.data = data;
    }

    /** The item at position, or null when there is none. */
    public AppItem getAppItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getAppItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the ListView offers one, so only the first visible rows
        // are inflated.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        // The icon is loaded from the package manager on every bind; this adapter keeps no cache.
        AppItem item = data.get(position);
        ((ImageView) view.findViewById(R.id.app_icon))
                .setImageDrawable(item.applicationInfo.loadIcon(context.getPackageManager()));
        ((TextView) view.findViewById(R.id.label)).setText(item.label);
        return view;
    }

}
