/*
 * Builds one item view per EGoodInfo list handed in through setEGoodInfoList before the view is
 * created. Each item view's weight field is watched by this fragment. After any edit, the goods
 * that have a weight are passed to an optional GoodInfoTextWatcher. The inherited listener is told
 * under the inherited flag whether every item has a weight. checkParams requires a weight on every
 * item and then copies the goods and the uploadGrossAndTare setting into the ShipmentUI.
 */
package com.zalravo.plugin.order.shipments.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.shipments.entity.EGoodInfo;
import com.zalravo.plugin.order.shipments.entity.ShipmentUI;
import com.zalravo.plugin.order.shipments.model.ShipmentsGoodsModel;
import com.zalravo.plugin.order.shipments.view.ShipmentsGoodsItemView;

import java.util.ArrayList;
import java.util.List;

public class ShipmentsGoodsFragment extends ShipmentsBaseFragment<ShipmentsGoodsModel> implements TextWatcher {
    /**
     * Defaults to editable. setEditInput only affects fields if it is called before initData
     * builds the item views.
     */
    private boolean editInput = true;
    private List<EGoodInfo> data;
    private LinearLayout ll_content;
    private List<ShipmentsGoodsItemView> shipmentsGoodsInfoViews;
    private boolean uploadGrossAndTare;
    private GoodInfoTextWatcher goodInfoTextWatcher;

    public static ShipmentsGoodsFragment newFragment() {
        return new ShipmentsGoodsFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.order_shipments_goods_fragment_view;
    }

    @Override
    public void initData(View view) {
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        // When setEGoodInfoList was not called, no item views are built and the list stays null.
        if (data != null) {
            shipmentsGoodsInfoViews = new ArrayList<>(data.size());
            for (EGoodInfo goodInfo : data) {
                ShipmentsGoodsItemView shipmentsGoodsInfoView = new ShipmentsGoodsItemView(getContext());
                shipmentsGoodsInfoView.getEditTextAccount().setEnabled(editInput);
                // This fragment watches every item's field, so a change in any field runs
                // afterTextChanged.
                shipmentsGoodsInfoView.getEditTextAccount().addTextChangedListener(this);
                ll_content.addView(shipmentsGoodsInfoView);
                shipmentsGoodsInfoViews.add(shipmentsGoodsInfoView);
                shipmentsGoodsInfoView.setInfo(goodInfo, uploadGrossAndTare);
            }
        }


    }

    public void setGoodInfoTextWatcher(GoodInfoTextWatcher goodInfoTextWatcher) {
        this.goodInfoTextWatcher = goodInfoTextWatcher;
    }

    public void setEGoodInfoList(List<EGoodInfo> data, boolean uploadGrossAndTare) {
        this.data = data;
        this.uploadGrossAndTare = uploadGrossAndTare;
    }

    public void setEditInput(boolean editInput) {
        this.editInput = editInput;
    }

    @Override
    public boolean checkParams(ShipmentUI data) {
        // With no goods at all, the check fails without a toast.
        int childSize = shipmentsGoodsInfoViews.size();
        if (childSize == 0) {
            return false;
        }

        List<EGoodInfo> goodInfos = new ArrayList<>(3);

        for (int i = 0; i < childSize; i++) {
            ShipmentsGoodsItemView shipmentsGoodsInfoView = shipmentsGoodsInfoViews.get(i);
            EGoodInfo eGoodInfo = shipmentsGoodsInfoView.getData();
            String input = eGoodInfo.getBeforeDeliverCargoWeight();
            // The scan stops at the first item missing a weight, and the toast names that cargo.
            if (TextUtils.isEmpty(input)) {
                showToast("请输入[" + eGoodInfo.getCargoName() + "]货物重量");
                return false;
            }
            goodInfos.add(eGoodInfo);
        }
        // The ShipmentUI is filled only when every item passed the check.
        data.goodInfos = goodInfos;
        data.uploadGrossAndTare = uploadGrossAndTare;
        return true;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (goodInfoTextWatcher != null) {
            // Items with no weight are skipped; for example, three goods with two weights filled
            // give the callback two entries.
            List<EGoodInfo> eGoodInfos = new ArrayList<>();
            for (ShipmentsGoodsItemView itemView : shipmentsGoodsInfoViews) {
                EGoodInfo eGoodInfo = itemView.getData();
                if (TextUtils.isEmpty(eGoodInfo.getBeforeDeliverCargoWeight())) {
                    continue;
                }
                eGoodInfos.add(eGoodInfo);
            }

            goodInfoTextWatcher.advanceMoney(eGoodInfos);
        }


        if (listener != null) {
            // If the field just edited is empty, false is reported at once. Otherwise every item
            // is scanned, and true is reported only when all weights are non-empty.
            if (TextUtils.isEmpty(s.toString())) {
                listener.touchInteraction(flag, false);
            } else {

                for (ShipmentsGoodsItemView infoView : shipmentsGoodsInfoViews) {
                    if (TextUtils.isEmpty(infoView.getData().getBeforeDeliverCargoWeight())) {
                        listener.touchInteraction(flag, false);
                        return;
                    }
                }
                listener.touchInteraction(flag, true);
            }


        }
    }

    /**
     * Receives the goods that currently have a weight after every edit, in item order.
     */
    public interface GoodInfoTextWatcher {
        void advanceMoney(List<EGoodInfo> eGoodInfos);
    }
}
