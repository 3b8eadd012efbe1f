package com.zalravo.plugin.order.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.zalravo.plugin.order.OrderTestBase;

import org.junit.Test;

/**
 * The cargo source jobs of the order plug-in, each from the entry the app gives it.
 */
public class OrderSourceJobsTest extends OrderTestBase {

    @Test
    public void sourceListLoadsTheSquare() {
        login("2");
        backend.answer("oms-app/order/source/querySourceOfGoods", page("{\"orderId\":\"O1\",\"despatchCity\":\"南京市\",\"deliverCity\":\"上海市\",\"goodsDescription\":\"钢材 30吨\"}"));
        FragmentActivity home = show(server.getOrderListFragment());
        System.out.println("REQ " + backend.requests());
        RecyclerView list = list(home.getWindow().getDecorView());
        System.out.println("LIST " + list + " " + (list == null ? null : list.getAdapter().getItemCount()));
    }
}
