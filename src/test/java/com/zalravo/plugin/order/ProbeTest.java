package com.zalravo.plugin.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProbeTest extends OrderTestBase {

    interface Step { void run(FragmentActivity host) throws Exception; }

    void probe(String name, Step step) {
        int before = backend.requests().size();
        try {
            FragmentActivity host = host();
            step.run(host);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) next = shadowOf(host).getNextStartedActivity();
            System.out.println("PROBE " + name + " started " + (next == null ? null : next.getComponent().getClassName()));
            if (next != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Robolectric.buildActivity(cls, next).setup();
                idle();
            }
        } catch (Throwable t) {
            System.out.println("PROBE " + name + " FAILED " + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(8, st.length); i++) System.out.println("PROBE    at " + st[i]);
            Throwable c = t.getCause();
            while (c != null) { System.out.println("PROBE  cause " + c); StackTraceElement[] s2 = c.getStackTrace(); for (int i = 0; i < Math.min(6, s2.length); i++) System.out.println("PROBE    at " + s2[i]); c = c.getCause(); }
        }
        System.out.println("PROBE " + name + " requests " + backend.requests().subList(before, backend.requests().size()));
    }

    @Test
    public void probeWeb() throws Exception {
        login("2");
        FragmentActivity h = host();
        server.openWaybillDetails(h, false, "O1");
        Intent next = new Intent(h, com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity.class).putExtra("extra_order_id_string", "O1");
        com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity d = open(com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity.class, next);
        com.tencent.smtt.sdk.WebView w = d.findViewById(R.id.webLayout);
        Object v = w.getView();
        System.out.println("PROBE view " + v + " x5=" + w.getX5WebViewExtension());
        android.webkit.WebView sys = (android.webkit.WebView) v;
        System.out.println("PROBE url " + shadowOf(sys).getLastLoadedUrl() + " js " + shadowOf(sys).getJavascriptInterface("android"));
    }

    public void probeAll() {
        login("2");
        probe("detail", h -> server.openWaybillDetails(h, false, "O1"));
        probe("batchDetail", h -> server.openWaybillDetails(h, true, "H1"));
        probe("orderDetails", h -> server.openOrderDetails(h, "D1"));
        probe("coupon", h -> server.openCouponActivity(h, "E1"));
        probe("violate", h -> server.openOrderViolateMainActivity(h));
        probe("changeCarrier", h -> server.openOrderChangeCarrier(h));
        probe("changeCarrierDetail", h -> server.openOrderChangeCarrierDetail(h, "T1"));
        probe("stevedore", h -> server.openSteveDoreActivity(h));
        probe("addStevedore", h -> server.openAddSteveDoreActivity(h, "D1"));
        probe("returnSource", h -> server.openOrderReturnSourceActivity(h, "D1"));
        probe("emergencyList", h -> server.openEmergencyLogisticsListActivity(h));
        probe("emergencyMsg", h -> server.openEmergencyLogisticsMessageActivity(h, "T1"));
        probe("oneHz", h -> server.openOrderSourceOneHzActivity(h, "C1", "某公司"));
        probe("settlement", h -> server.openWaybillSettlementActivity(h));
        probe("waybillMenu", h -> { show(server.getMenuFragment()); });
    }
}
