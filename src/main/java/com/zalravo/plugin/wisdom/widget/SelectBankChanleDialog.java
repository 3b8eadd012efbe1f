/*
 * Full-screen bottom popup that lists the banks a corporate account can choose. The given list
 * goes straight into a WisdomShowBankChanleAdapter. Tapping a row marks it selected, passes that
 * bank to the OnClickSubmitListener and closes the popup. Tapping the backdrop or the close button
 * closes the popup with no callback.
 */
package com.zalravo.plugin.wisdom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPublicBankChanleList;
import com.zalravo.plugin.wisdom.widget.adapter.WisdomShowBankChanleAdapter;

import java.util.List;

/**
 * 选择对公账户的开户行
 */
public class SelectBankChanleDialog extends PopupWindow {

    public SelectBankChanleDialog(Context context, List<RspAddPublicBankChanleList> data, OnClickSubmitListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.wisdom_select_bank_relation_dialog, null, false);
        setContentView(view);
        // A click on the content view itself dismisses the popup, so a tap on the backdrop acts as
        // a cancel.
        view.setOnClickListener(v -> dismiss());
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT height makes the content view cover the screen, which is what lets the
        // backdrop click close the popup.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.take_photo_anim);
        view.findViewById(R.id.tvClose).setOnClickListener(v -> dismiss());
        WisdomShowBankChanleAdapter adapter = new WisdomShowBankChanleAdapter();
        adapter.setNewData(data);
        adapter.setOnItemClickListener((a, v, position) -> {
            RspAddPublicBankChanleList item = adapter.getData().get(position);
            // Marks the row in the adapter before the listener is told. The popup closes right
            // after, so the mark is seen only if this same popup is shown again.
            adapter.setSelectState(item);
            listener.onClickSubmitListener(item);
            dismiss();
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OnClickSubmitListener {
        void onClickSubmitListener(RspAddPublicBankChanleList data);
    }
}
