/*
 * Shows the installed apps as a list and hands the tapped one back to the host activity. onAttach
 * creates the data manager, registers the handler and builds the adapter. refreshList copies the
 * manager's list into the adapter, and it runs on show once the view exists or when an app message
 * with arg1 2 arrives. Tapping a row sets RESULT_OK with an AppInfoLite in "extra_data" and
 * finishes the activity. onDestroy unregisters the handler and releases both managers.
 */
package com.tencent.mobileqqu.multiapp.ui.applist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqqu.R;
import com.tencent.mobileqqu.ads.AppUiManager;
import com.tencent.mobileqqu.main.ui.base.BaseFragment;
import com.tencent.mobileqqu.main.ui.widget.ActionBar;
import com.tencent.mobileqqu.multiapp.data.manager.AppDataManager;
import com.tencent.mobileqqu.multiapp.data.model.AppInfoLite;
import com.tencent.mobileqqu.multiapp.data.model.AppItem;

import java.util.ArrayList;

/**
 * 应用列表
 */
public class AppListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = AppListFragment.class.getSimpleName();

    private Context context;
    /**
     * Kept for finish, setResult and the exit animation, while context holds the application
     * context handed to the managers and adapter.
     */
    private Activity activity;

    private AppDataManager dataManager = null;        // 应用列表管理器
    private AppItemAdapter adapter = null;            // 应用列表适配器
    private ListView listView = null;                // 应用列表控件
    private AppUiManager appManager;

    public AppListFragment() {
        // Shared singleton taken at construction; it is bound to the root view in onCreateView and
        // released in onDestroy.
        appManager = AppUiManager.getInstance();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
        context = activity.getApplicationContext();

        dataManager = new AppDataManager(context);
        // handler is a field initialised at construction, so it already exists when it is
        // registered here.
        dataManager.registerHandler(handler, 1);
        adapter = new AppItemAdapter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Null when onAttach never ran, so unregister and release are skipped.
        if (dataManager != null) {
            dataManager.unregisterHandler(handler);
            dataManager.release();
        }

        appManager.release();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_app_list, container, false);
        initViews(rootView);

        appManager.bind(this, rootView);

        viewCreated = true;
        // shown may be set before the view exists, and onShow skips the refresh until viewCreated
        // is true, so the missed refresh is run here.
        if (shown) {
            onShow();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so a later onShow does not refresh while there is no view.
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onShow() {
        super.onShow();

        if (viewCreated) {
            refreshList();
        }
    }

    private void initViews(View v) {
        ((ActionBar) v.findViewById(R.id.action_bar)).backView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                        // Called right after finish so the closing activity slides out to the
                        // right.
                        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                });

        listView = (ListView) v.findViewById(android.R.id.list);
        TextView emptyTextView = (TextView) v.findViewById(R.id.list_empty_view);
        // The empty text view is shown whenever the adapter holds no rows.
        listView.setEmptyView(emptyTextView);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AppItem item = adapter.getAppItem(position);
        // Taps on positions with no app item are ignored.
        if (item != null) {
            // Prefers publicSourceDir and falls back to sourceDir when it is null.
            String source = (item.applicationInfo.publicSourceDir != null) ? item.applicationInfo.publicSourceDir : item.applicationInfo.sourceDir;
            String pkgName = item.applicationInfo.packageName;
            AppInfoLite appInfo = new AppInfoLite(pkgName, source, true);
            appInfo.label = item.label;

            Intent intent = new Intent();
            intent.putExtra("extra_data", appInfo);
            // The caller reads the chosen app from the "extra_data" extra of this result.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        if (null == view) {
            return;
        }

        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages run there.
     */
    final UiHandler handler = new UiHandler();

    /**
     * 消息处理器
     */
    class UiHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // what 1 is routed to handleAppMessage, what 2 reloads the apps through the manager,
            // and any other code is ignored.
            switch (msg.what) {
                case 1:
                    handleAppMessage(msg);
                    break;

                case 2:
                    if (dataManager != null) {
                        dataManager.reloadApps();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 处理应用数据模型的消息
     */
    private void handleAppMessage(Message msg) {
        // Only arg1 2 triggers a refresh; other values are dropped.
        switch (msg.arg1) {
            case 2:
                refreshList();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新应用列表
     */
    public void refreshList() {
        // dataManager and adapter are both created in onAttach, so a call before attach does
        // nothing.
        if (dataManager != null) {
            ArrayList<AppItem> data = dataManager.getAppList();
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isDataReady() {
        // Readiness comes only from AppUiManager, not from whether the app list has loaded.
        return appManager.isReady();
    }

}
