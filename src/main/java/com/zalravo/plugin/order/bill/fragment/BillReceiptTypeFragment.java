/*
 * Lets the user choose how a bill's payment is received: the default option built by
 * EBank.build(), or a bank card. initData reads flags from the bill detail to decide whether a
 * choice is preset and whether the input can be clicked; setData must come first, because detail
 * is used without a null check. Clicking the input asks the view model for the bank list, and the
 * tagged result opens a selection dialog. A chosen card is applied only after the view model
 * confirms it, and adding a card is handed to the plugin server. checkParams writes the final pay
 * type, and the card if there is one, into BillUI.
 */
package com.zalravo.plugin.order.bill.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.pluginserver.AWisdomServer;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.BillBankSelectDialog;
import com.zalravo.plugin.order.bill.entity.BillUI;
import com.zalravo.plugin.order.bill.entity.EBank;
import com.zalravo.plugin.order.bill.entity.EBillDetail;
import com.zalravo.plugin.order.bill.model.BillReceiptModel;
import com.zalravo.plugin.order.bill.model.request.ReqDoConfirmReceive;

import java.util.List;

public class BillReceiptTypeFragment extends BillBaseFragment<BillReceiptModel> {

    EBillDetail detail;
    String advanceState;
    InputViewClick inputClick;
    /**
     * The current receipt choice; null means nothing was chosen, and checkParams rejects that.
     */
    EBank selectData;

    public void setData(EBillDetail detail, String advanceState) {
        this.detail = detail;
        this.advanceState = advanceState;
    }

    @Override
    public int getLayout() {
        return R.layout.order_bill_receipt_type_fragment;
    }

    @Override
    public void initData(View view) {
        inputClick = view.findViewById(R.id.input_click);
        inputClick.setListener(new InputViewClick.Listener() {
            @Override
            public void onClick(int viewId, InputViewClick view, String content) {
                // The dialog does not open here; it opens only when the bank-list result arrives
                // in onShowBankListSuccess.
                getViewModel().queryRBankList();
            }
        });


        // If any of these three flags holds, the default option is forced and the input is
        // disabled, so the user cannot choose anything else.
        if (TextUtils.equals("1", detail.getIsNoSpecialAdvance()) || TextUtils.equals("1", detail.getWalletArrears()) || TextUtils.equals("0", detail.getBankPayOpenSwitch())) {
            selectData = EBank.build();
            inputClick.setEnabled(false);
            inputClick.setContent("蒙E通");
        } else {
            // Settle method "1" forces the default option. "0" presets the default only when the
            // default flag is "1" and leaves the input enabled. "3" enables the input with nothing
            // preset. Any other value leaves selectData null and the input as it was.
            if (TextUtils.equals("1", detail.getCarrierSettleMethod())) {
                selectData = EBank.build();
                inputClick.setEnabled(false);
                inputClick.setContent("蒙E通");
            } else if (TextUtils.equals("0", detail.getCarrierSettleMethod())) {
                if (TextUtils.equals("1", detail.getDefaultPayFlag())) {
                    selectData = EBank.build();
                    inputClick.setEnabled(true);
                    inputClick.setContent("蒙E通");
                } else {
                    inputClick.setEnabled(true);
                }
            } else if (TextUtils.equals("3", detail.getCarrierSettleMethod())) {
                inputClick.setEnabled(true);
            }
        }

    }

    @LiveDataMatch(tag = "查询结算银行卡列表")
    public void onShowBankListSuccess(List<EBank> data) {
        // The dialog gets the current selection along with the list and is shown anchored to the
        // input.
        new BillBankSelectDialog(getContext(),new BillBankSelectDialog.IOnItemClick() {
            @Override
            public void onSelectPay(BillBankSelectDialog dialog, EBank data) {
                dialog.dismiss();
                // The default option is applied at once, with no server check.
                selectData = data;
                inputClick.setContent("蒙E通");
            }

            @Override
            public void onSelectBank(BillBankSelectDialog dialog, EBank data) {
                dialog.dismiss();
                // The card is not applied here; selectData changes only when onSelectBankSuccess
                // fires.
                getViewModel().isCanSelectBank(detail.getOrderId(), data);
            }

            @Override
            public void onSelectAdd(BillBankSelectDialog dialog) {
                dialog.dismiss();
                getViewModel().isAddBank(detail.getOrderId());
            }
        }).setData(data, selectData).show(inputClick);
    }

    @LiveDataMatch(tag = "可以选择银行卡")
    public void onSelectBankSuccess(EBank data) {
        selectData = data;
        // The label is the bank name plus the last four digits of the number; a number ending in
        // 1234 gives "Name(1234)".
        String acount = data.getBankNo();
        StringBuffer text = new StringBuffer();
        text.append(data.getBankName());
        text.append("(");
        text.append(acount.substring(acount.length() - 4));
        text.append(")");
        inputClick.setContent(text.toString());
    }

    @LiveDataMatch(tag = "可以添加银行卡")
    public void onSelectAddBankSuccess(String gotoFlag) {
        AWisdomServer iPluginServer = AWisdomServer.getPluginServer();
        // If no plugin server is available, nothing opens.
        if (iPluginServer != null) iPluginServer.openAddBank(getContext(), gotoFlag);
    }


    @Override
    public boolean checkParams(BillUI data) {
        if (selectData == null) {
            showToast("请选择收款方式");
            return false;
        }
        // isBank decides the pay type. The card is attached only for the bank path, and data.eBank
        // is left untouched for the default option.
        if (selectData.isBank()) {
            data.payType = ReqDoConfirmReceive.PAY_TYPE_BANK;
            data.eBank = selectData;
        } else {
            data.payType = ReqDoConfirmReceive.PAY_TYPE_ZYB;
        }
        return true;
    }


    @LiveDataMatch
    public void gotoUserAuthentActivity(){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName( "com.tiema.zhwl_android","com.zalravo.certificate.UserAuthentActivity"));
        // The external activity is started only if it resolves, which avoids an
        // ActivityNotFoundException when it is not installed.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
