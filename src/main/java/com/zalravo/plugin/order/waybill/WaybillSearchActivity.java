/*
 * Searches waybills by free text and keeps up to ten distinct past queries. History is cached as a
 * JSON string array, loaded into mData at start, and shown as tappable tags. Tapping a tag, the
 * fixed "预挂单" shortcut and the search button all go through searchData. A non-empty query replaces
 * any earlier result with a role-specific list fragment of status "1", whose arguments flag it as
 * a search and carry the query text.
 */
package com.zalravo.plugin.order.waybill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.utils.UtilSoftKeyboard;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.boss.WaybillListBossFragment;
import com.zalravo.plugin.order.waybill.cyr.WaybillListCyrFragment;
import com.zalravo.plugin.order.waybill.cys.WaybillListCysFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WaybillSearchActivity extends AbstractLifecycleActivity {

    private static final String HISTORY_KEY = "HISTORY_KEY";

    private AutoFlowLayout historyFlexboxLayout;
    private EditText et_search;
    private TextView tv_search;
    private TextView tvHistory;
    /**
     * History in display order. The click handler and the adapters index into it, so a tag's
     * position in the flow layout is its position in this list.
     */
    private List<String> mData;

    private View fy_layout;
    private LinearLayout lySearch;

    private IRelation relation;

    private BaseWaybillListFragment baseWaybillListFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, WaybillSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_search_activity);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        fy_layout = findViewById(R.id.fy_layout);
        et_search = findViewById(R.id.et_search);
        lySearch = findViewById(R.id.ly_search);
        tv_search = findViewById(R.id.tv_search);
        tvHistory = findViewById(R.id.tv_history);
        historyFlexboxLayout = findViewById(R.id.history_flexboxLayout);
        // A tapped tag fills the field, moves the cursor to the end, and hides the ly_search panel
        // before searching.
        historyFlexboxLayout.setOnItemClickListener((position, view) -> {
            lySearch.setVisibility(View.GONE);
            et_search.setText(mData.get(position));
            et_search.setSelection(mData.get(position).length());
            searchData();
        });
        findViewById(R.id.tv_yg).setOnClickListener(view -> {
            lySearch.setVisibility(View.GONE);
            et_search.setText("预挂单");
            et_search.setSelection("预挂单".length());
            searchData();
        });
        // A null or empty cache starts an empty list of capacity 10 and hides the history header
        // and tags. Otherwise the JSON is parsed into mData and shown.
        String history = AppCacheManager.getCache(HISTORY_KEY, String.class);
        if (TextUtils.isEmpty(history)) {
            mData = new ArrayList<>(10);
            tvHistory.setVisibility(View.GONE);
            historyFlexboxLayout.setVisibility(View.GONE);
        } else {
            tvHistory.setVisibility(View.VISIBLE);
            historyFlexboxLayout.setVisibility(View.VISIBLE);
            mData = JsonUtil.toJsonArray(history, String.class);
            historyFlexboxLayout.setAdapter(new FlowAdapter<String>(mData) {
                @Override
                public View getView(int i) {
                    return getTextView(getItem(i));
                }
            });
        }
        Disposable disposable = UtilRxView.clicks(tv_search, 1000L, o -> searchData());
        putDisposable(disposable);
    }

    private void searchData() {
        // Input is trimmed, so blank input shows ly_search again, hides the results, and neither
        // queries nor stores anything.
        String content = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            lySearch.setVisibility(View.VISIBLE);
            fy_layout.setVisibility(View.GONE);
        } else {
            lySearch.setVisibility(View.GONE);
            queryWaybill(content);
            addHistory(content);
        }
    }

    private void addHistory(CharSequence content) {
        // A query is stored only if it is not already listed, is not the shortcut text, and fewer
        // than ten are stored. With ten stored, an eleventh distinct query is neither shown nor
        // saved. After each addition the cache is rewritten and the tag views are rebuilt from the
        // whole list.
        if (!mData.contains(content.toString())
                && !TextUtils.equals("预挂单", content)) {
            if (mData.size() < 10) {
                mData.add(content.toString());
                tvHistory.setVisibility(View.VISIBLE);
                historyFlexboxLayout.setVisibility(View.VISIBLE);
                AppCacheManager.putCache(HISTORY_KEY, JsonUtil.toJson(mData), true);
                historyFlexboxLayout.clearViews();
                historyFlexboxLayout.setAdapter(new FlowAdapter<String>(mData) {
                    @Override
                    public View getView(int i) {
                        return getTextView(getItem(i));
                    }
                });
            }
        }
    }

    /**
     * Inflates one history tag without a parent; the flow layout adds it to itself.
     */
    private View getTextView(CharSequence content) {
        View view = View.inflate(this, R.layout.order_waybill_search_item, null);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(content);
        return view;
    }

    private void queryWaybill(String content) {
        UtilSoftKeyboard.hide(et_search);
        // The role is read from the logged-in user on the first search and reused for later
        // searches.
        if (relation == null) {
            relation = CommServer.getUserServer().getLogin().getRelation();
        }
        // The previous result fragment is removed first, so each search starts from a fresh list
        // fragment.
        if (baseWaybillListFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(baseWaybillListFragment).commit();
        }
        fy_layout.setVisibility(View.VISIBLE);
        if (relation.isBoss()) {
            baseWaybillListFragment = WaybillListBossFragment.newInstance("1");
        } else if (relation.isCys()) {
            baseWaybillListFragment = WaybillListCysFragment.newInstance("1");
        } else {
            baseWaybillListFragment = WaybillListCyrFragment.newInstance("1");
        }
        // The search flags go into the arguments bundle that newInstance set, before the fragment
        // is attached, so the list can read them when it starts.
        baseWaybillListFragment.getArguments().putBoolean("SEARCH_UI", true);
        baseWaybillListFragment.getArguments().putString("SEARCH_CONTENT", content);
        getSupportFragmentManager().beginTransaction().replace(R.id.fy_layout, baseWaybillListFragment).commit();
    }
}
