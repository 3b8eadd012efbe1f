/*
 * Wraps one page of a paged result: the current page, totals, page size, sort type and that page's
 * items, exposed through the pull-to-refresh IPageList. Values are stored as given, and nothing
 * here checks that nowPage is within totalPage or that rootArray matches pageSize.
 */
package com.zalravo.plugin.driver.oil.entity;

import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.widget.pulltorefresh.IPageList;

import java.util.List;

public class PageListOil<E> extends ResultData implements IPageList<E> {

    /**
     * nowPage : 1
     * totalSize : 3
     * totalPage : 1
     */

    private int nowPage;
    private int totalSize;
    private int totalPage;
    /**
     * Items of the current page. The field has no initial value, so it is null until set, and
     * callers must check before iterating.
     */
    private List<E> rootArray;
    private int pageSize;
    private int sortType;

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getNowPage() {
        return nowPage;
    }

    @Override
    public int getTotalSize() {
        return totalSize;
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public List<E> getRootArray() {
        return rootArray;
    }

    public void setRootArray(List<E> rootArray) {
        this.rootArray = rootArray;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
