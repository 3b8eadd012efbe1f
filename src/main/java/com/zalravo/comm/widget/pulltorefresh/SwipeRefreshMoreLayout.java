package com.zalravo.comm.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A pulled-down refresh and a scrolled-to-the-end load-more around a RecyclerView.
 * <p>
 * A refresh (pull or {@link #onAutoRefresh()}) asks the listener for page 1; reaching the last row
 * asks for the page after the last one shown, while the last result said more pages remain.
 * Each result comes back through {@code onRefreshCompale}: page 1 (or 0) replaces the rows, a
 * later page is appended, and the empty view shows whenever the list ends up with no rows.
 */
public class SwipeRefreshMoreLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private final RecyclerView recyclerView;
    private final FrameLayout emptyLayout;
    private View emptyView;

    private BaseQuickAdapter adapter;
    private boolean loadMoreEnable;
    private OnLoadingListener onLoadingListener;
    private OnLoadingListener2 onLoadingListener2;
    private final List<BaseQuickAdapter.OnItemClickListener> adapterItemListeners = new ArrayList<>();
    private final List<BaseQuickAdapter.OnItemChildClickListener> childListeners = new ArrayList<>();

    /** The last page shown. */
    private int nowPage = 1;
    private boolean hasMore;
    private boolean loadingMore;

    public SwipeRefreshMoreLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRefreshMoreLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        content.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout = new FrameLayout(context);
        emptyLayout.setVisibility(GONE);
        content.addView(emptyLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    @Override
    public boolean canChildScrollUp() {
        // The pull starts a refresh only when the list is at its top.
        return recyclerView.getVisibility() == VISIBLE && recyclerView.canScrollVertically(-1);
    }

    public void setAdapter(BaseQuickAdapter adapter, boolean loadMoreEnable) {
        this.adapter = adapter;
        this.loadMoreEnable = loadMoreEnable;
        recyclerView.setAdapter(adapter);
        bindItemListeners();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * A gap of {@code size} pixels above every row.
     */
    public void addItemDecorationSize(final int size) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = size;
            }
        });
    }

    public void setRecyclerViewBgColor(int color) {
        recyclerView.setBackgroundColor(color);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setEmptyView(View view) {
        emptyView = view;
        emptyLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            emptyLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setEmptyView(@LayoutRes int layout) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layout, emptyLayout, false));
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setOnLoadListener(OnLoadingListener listener) {
        this.onLoadingListener = listener;
    }

    public void setOnLoadListener2(OnLoadingListener2 listener) {
        this.onLoadingListener2 = listener;
    }

    /**
     * Row taps (and taps on the ids a row gave to addOnClickListener) through the listener's touch
     * handling.
     */
    public void addOnItemListener(OnItemClickListener listener) {
        recyclerView.addOnItemTouchListener(listener);
    }

    public void addOnItemListener(BaseQuickAdapter.OnItemClickListener listener) {
        adapterItemListeners.add(listener);
        bindItemListeners();
    }

    public void addOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        childListeners.add(listener);
        bindItemListeners();
    }

    /**
     * Hands the adapter's clicks to the listeners added here. Nothing is set on the adapter while
     * none were added, so listeners the caller set on the adapter itself stay.
     */
    private void bindItemListeners() {
        if (adapter == null) {
            return;
        }
        if (!adapterItemListeners.isEmpty()) {
            adapter.setOnItemClickListener((a, view, position) -> {
                for (BaseQuickAdapter.OnItemClickListener l : adapterItemListeners) {
                    l.onItemClick(a, view, position);
                }
            });
        }
        if (!childListeners.isEmpty()) {
            adapter.setOnItemChildClickListener((a, view, position) -> {
                for (BaseQuickAdapter.OnItemChildClickListener l : childListeners) {
                    l.onItemChildClick(a, view, position);
                }
            });
        }
    }

    /**
     * Shows the refresh circle and asks for page 1.
     */
    public void onAutoRefresh() {
        setRefreshing(true);
        // after the caller's set-up: screens call this before they set their listener
        post(this::onRefresh);
    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        if (onLoadingListener != null) {
            onLoadingListener.onRefreshUI(1);
        }
        if (onLoadingListener2 != null) {
            onLoadingListener2.onLoadUI(1);
        }
    }

    /**
     * Asks for the next page when the last row is on screen, more pages remain and nothing is
     * loading.
     */
    private void checkLoadMore() {
        if (!loadMoreEnable || !hasMore || loadingMore || isRefreshing() || adapter == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last != RecyclerView.NO_POSITION && last >= adapter.getItemCount() - 1) {
            loadingMore = true;
            int page = nowPage + 1;
            if (onLoadingListener != null) {
                onLoadingListener.onLoadMoreUI(page);
            }
            if (onLoadingListener2 != null) {
                onLoadingListener2.onLoadUI(page);
            }
        }
    }

    /**
     * A result page; null (a failed query) ends the loading as a failure.
     */
    public void onRefreshCompale(IPageList<?> page) {
        if (page == null) {
            onLoadMoreFail();
            return;
        }
        onRefreshCompale(page.getNowPage(), page.getTotalPage(), page.getRootArray());
    }

    /**
     * Page {@code nowPage} of {@code totalPage}: page 1 (or less) replaces the rows, a later page is
     * appended to them.
     */
    @SuppressWarnings("unchecked")
    public void onRefreshCompale(int nowPage, int totalPage, List<?> list) {
        setRefreshing(false);
        loadingMore = false;
        if (adapter != null) {
            if (nowPage <= 1) {
                adapter.setNewData(list == null ? new ArrayList<>() : new ArrayList<>(list));
            } else if (list != null && !list.isEmpty()) {
                List all = new ArrayList(adapter.getData());
                all.addAll(list);
                adapter.setNewData(all);
            }
        }
        this.nowPage = Math.max(nowPage, 1);
        this.hasMore = nowPage < totalPage;
        showEmptyIfNoRows();
        if (hasMore) {
            // A short page leaves the last row on screen: ask for the next one without a scroll.
            recyclerView.post(this::checkLoadMore);
        }
    }

    /**
     * Ends a refresh or load-more that failed; the rows shown stay, and the next scroll to the end
     * asks for the same page again.
     */
    public void onLoadMoreFail() {
        setRefreshing(false);
        loadingMore = false;
        showEmptyIfNoRows();
    }

    private void showEmptyIfNoRows() {
        boolean empty = adapter == null || adapter.getData().isEmpty();
        emptyLayout.setVisibility(empty && emptyView != null ? VISIBLE : GONE);
    }

    public void onDestory() {
        onLoadingListener = null;
        onLoadingListener2 = null;
        adapterItemListeners.clear();
        childListeners.clear();
    }
}
