/*
 * Shows an order message with its business id as order number. A tap either opens order details
 * for that id or, for templates 125 to 129, switches the main plugin to menu 2 and posts an event
 * 300 ms later. The event object is built by reflection from a class name in the order plugin,
 * constructed with int 1, so that class is not referenced at compile time. The delayed post is
 * queued on mTvOption, and the same Runnable instance is removed in onDestroy.
 */
package com.zalravo.user.message.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.utils.UtilLog;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.AOrderServer;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.user.message.model.rsp.RspTipsDetail;
import com.obnovan.minials.R;

import java.lang.reflect.Constructor;

public class MessageDetailOrderInfoFragment extends Fragment implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvOrder;
    private TextView mTvMessage;
    private TextView mTvOption;
    private RspTipsDetail detail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_order_info_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvOrder = view.findViewById(R.id.tv_order);
        mTvMessage = view.findViewById(R.id.tv_message);
        mTvOption = view.findViewById(R.id.tv_option);
        mTvOption.setOnClickListener(this);
        // Needs an arguments Bundle; an empty or missing "data" string skips parsing and leaves
        // the layout's texts.
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            detail = JsonUtil.toJsonObject(data, RspTipsDetail.class);
            mTvTitle.setText(detail.getInformAppTitle());
            // Fixed prefix plus raw id; a null id shows as "null".
            mTvOrder.setText("单号：" + detail.getBusinessId());
            mTvMessage.setText(detail.getInformAppContent());
        }
    }

    @Override
    public void onClick(View v) {
        AOrderServer pluginServer = AOrderServer.getPluginServer();
        // The whole tap requires the order plugin server, even the branch that only uses the main
        // plugin server.
        if (pluginServer != null) {
            if (TextUtils.equals("125", detail.getInformTemplateId())
                    || TextUtils.equals("126", detail.getInformTemplateId())
                    || TextUtils.equals("127", detail.getInformTemplateId())
                    || TextUtils.equals("128", detail.getInformTemplateId())
                    || TextUtils.equals("129", detail.getInformTemplateId())) {
                //切换到第 2 个菜单，稍后发送事件
                AMainServer aMainServer = AMainServer.getPluginServer();
                if(aMainServer != null) {
                    aMainServer.changeMenu(getContext(), 2);
                    // The post is queued only when the main plugin server exists, after changeMenu
                    // has been called; each tap queues its own post, so two quick taps send two
                    // events.
                    mTvOption.postDelayed(runnable,300);
                }
            } else {
                //跳转订单详情
                pluginServer.openOrderDetails(getContext(),detail.getBusinessId());
            }
        }
    }

    //通过反射构造订单插件中的事件并发送
    private Runnable runnable  = new Runnable() {
        @Override
        public void run() {
            try {
                // If the class is missing or lacks an int constructor, the exception is caught
                // below and only logged, so the menu still changes but no event is sent.
                Class<?> aClass = Class.forName("com.zalravo.plugin.order.shipments.entity.RxEventShipmentsBillSuccess");
                // Integer.TYPE selects a constructor taking primitive int, not Integer;
                // setAccessible allows a non-public one to be used.
                Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(new Class[]{Integer.TYPE});
                declaredConstructor.setAccessible(true);
                // The boxed 1 is unboxed to int by newInstance.
                Object o = declaredConstructor.newInstance(1);
                RxBusEventManager.postEvent(o);
            } catch (Exception e) {
                UtilLog.d("Exception:",e.getMessage());
            }
        }
    };

    @Override
    public void onDestroy() {
        if (mTvOption!=null) {
            // removeCallbacks matches by instance, which is why the Runnable is a single field
            // rather than created anew on each tap.
            mTvOption.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
