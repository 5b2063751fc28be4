/*
 * Binds the list of clones to item_app rows and turns touches into callbacks. Each bound row gets
 * a click listener that reports its position and AppInfo to ItemClickListener, and a long-click
 * listener that reports ACTION_EDIT to ItemActionListener. setData and setEditMode both refresh
 * the list; edit mode only shows or hides each row's edit view.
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
import com.tencent.mobileqqu.app.DrawableCache;
import com.tencent.mobileqqu.multiapp.data.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/** The clones: a tap goes to the ItemClickListener, a long press is ACTION_EDIT. */
public class AppListAdapter extends BaseAdapter {

    public static final int ACTION_EDIT = 1;

    public interface ItemClickListener {

        void onItemClick(View view, int position, AppInfo appInfo);

    }

    public interface ItemActionListener {

        void onAction(int action, AppInfo appInfo);

    }

    private final Context context;
    private final DrawableCache icons;
    private List<AppInfo> data = new ArrayList<AppInfo>();
    private boolean editMode = false;
    private ItemClickListener itemClickListener;
    private ItemActionListener itemActionListener;

    public AppListAdapter(Context context) {
        this.context = context;
        // Icons come from a DrawableCache, so rows for the same package share one drawable instead
        // of reloading it.
        this.icons = new DrawableCache(context);
    }

    public void setData(List<AppInfo> data) {
        this.data = data;
        // Refreshes the visible rows at once. The list is held as given, not copied.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemActionListener(ItemActionListener listener) {
        itemActionListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        // The item is captured as final, so the listeners below report the item this row shows at
        // bind time.
        final AppInfo app = data.get(position);
        ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(icons.get(app));
        ((TextView) view.findViewById(R.id.label)).setText(app.label);
        view.findViewById(R.id.edit).setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The listeners are replaced on every bind, since a recycled row may now stand for a
        // different position.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, app);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onAction(ACTION_EDIT, app);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        return view;
    }

}
