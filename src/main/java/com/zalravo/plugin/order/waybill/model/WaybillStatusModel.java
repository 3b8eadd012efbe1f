/*
 * Loads the status timeline of one waybill and pads it with the steps not yet reached. queryStatus
 * wraps the order id in an Observable. The first map picks and sends a request by the logged-in
 * user's relation, and the second map hands the returned page to handDataCyr for drivers or
 * handDataCyf for everyone else. execute then reports the page under the key
 * "onWaybillStatusSuccess". The isDriver field is the state these stages share: the first map
 * writes it, and the second map and onSuccess read it.
 */
package com.zalravo.plugin.order.waybill.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.waybill.entity.EWaybillStatus;
import com.zalravo.plugin.order.waybill.model.request.ReqQueryBigCarrierOrderState;
import com.zalravo.plugin.order.waybill.model.request.ReqQueryBossCarrierOrderState;
import com.zalravo.plugin.order.waybill.model.request.ReqQueryDriverOrderStateOfMobil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class WaybillStatusModel extends BaseViewModel {

    /**
     * Held on the instance rather than passed down the chain. Overlapping queries on the same
     * model therefore share it, and the later stages read whatever the most recent first-map run
     * wrote.
     */
    boolean isDriver = false;
    /**
     * Runs the request and the padding inside the Observable chain given to execute, so results
     * and failures reach the caller only through the IResult callbacks below.
     */
    public void queryStatus(String orderId) {
        execute(Observable.just(orderId)
                .map(new Function<String, BaseRsp<PageList<EWaybillStatus>>>() {
                    @Override
                    public BaseRsp<PageList<EWaybillStatus>> apply(String orderId) throws Exception {
                        // Roles are tested in order: boss, then cys, then the driver fallback. A
                        // relation answering true to both isBoss and isCys is queried as boss.
                        IRelation relation = CommServer.getUserServer().getLogin().getRelation();
                        isDriver = false;
                        if (relation.isBoss()) {
                            return new ReqQueryBossCarrierOrderState(orderId).sendRequest();
                        } else if (relation.isCys()){
                            return  new ReqQueryBigCarrierOrderState(orderId).sendRequest();
                        }else {
                            // This field is reset to false for each query above and only set to
                            // true here. The second map and onSuccess read it after this branch has
                            // run.
                            isDriver = true;
                            return  new ReqQueryDriverOrderStateOfMobil(orderId).sendRequest();
                        }
                    }
                })
                .map(new Function<BaseRsp<PageList<EWaybillStatus>>, PageList<EWaybillStatus> >() {
                    @Override
                    public PageList<EWaybillStatus> apply(BaseRsp<PageList<EWaybillStatus>> rsp) throws Exception {
                        PageList<EWaybillStatus> result;
                        // Drivers get the handDataCyr timeline, which ends in state "13"; all
                        // other roles get handDataCyf, which ends in state "9".
                        if (isDriver) {
                            result =      handDataCyr(rsp.getData());
                        } else {
                            result = handDataCyf(rsp.getData());
                        }

                        // The page number is forced to 1 whatever the server returned, so the
                        // result is always presented as a first page.
                        result.setNowPage(1);

                        return result;
                    }
                }), new IResult<PageList<EWaybillStatus>>() {
            @Override
            public void onFail(HandleException throwable) {
                // The observer still receives the same key, but without the isDriver flag or a
                // page, so it must cope with a call that carries no data.
                showToast(throwable.getMsg());
                setValue("onWaybillStatusSuccess");
            }

            @Override
            public void onSuccess(PageList<EWaybillStatus> data) throws Exception {
                // isDriver travels with the data so the receiver knows which set of state codes
                // the timeline uses.
                setValue("onWaybillStatusSuccess", isDriver, data);
            }
        });
    }

    /**
     * Appends the steps still to come after the last reported state.
     */
    private PageList<EWaybillStatus> handDataCyf(PageList<EWaybillStatus> page) {

        PageList<EWaybillStatus> result;
        // A null page is replaced by an empty one, so the caller always gets a non-null result to
        // set the page number on.
        if (page == null) {
            result = new PageList<>();
        } else {
            result = page;
        }
        List<EWaybillStatus> temp = result.getRootArray();
        // A fresh list is created when the page has none; the setRootArray call at the end stores
        // it back into the page.
        if (temp == null) {
            temp = new ArrayList<>(6);
        }

        // With no reported states the full seven-step template is shown, from "2" through to "9".
        if (temp.isEmpty()) {
            temp.add(new EWaybillStatus("2", "摘单成功"));
            temp.add(new EWaybillStatus("3", "确认发货"));
            temp.add(new EWaybillStatus("4", "确认卸货"));
            temp.add(new EWaybillStatus("7", "货主确认回单"));
            temp.add(new EWaybillStatus("21", "货主提交结算申请"));
            temp.add(new EWaybillStatus("22", "平台结算申请"));
            temp.add(new EWaybillStatus("9", "完成"));
        } else {
            // Only the last entry decides what is appended; earlier entries are kept as they are.
            // A null state type here makes the String switch throw NullPointerException. Example:
            // a last state of "3" appends "4", "7", "21", "22" and "9", five new entries.
            switch (temp.get(temp.size() - 1).getStateType()) {
                case "2":
                    temp.add(new EWaybillStatus("3", "确认发货"));
                    temp.add(new EWaybillStatus("4", "确认卸货"));
                    temp.add(new EWaybillStatus("7", "货主确认回单"));
                    temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                    temp.add(new EWaybillStatus("22", "平台结算申请"));
                    temp.add(new EWaybillStatus("9", "完成"));
                    break;
                case "3":
                    temp.add(new EWaybillStatus("4", "确认卸货"));
                    temp.add(new EWaybillStatus("7", "货主确认回单"));
                    temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                    temp.add(new EWaybillStatus("22", "平台结算申请"));
                    temp.add(new EWaybillStatus("9", "完成"));
                    break;
                case "4":
                // States "4", "5", "6" and "11" are all followed by the same remaining steps,
                // starting at "7".
                case "5":
                case "6":
                case "11":
                    temp.add(new EWaybillStatus("7", "货主确认回单"));
                    temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                    temp.add(new EWaybillStatus("22", "平台结算申请"));
                    temp.add(new EWaybillStatus("9", "完成"));
                    break;
                case "7":
                    temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                    temp.add(new EWaybillStatus("22", "平台结算申请"));
                    temp.add(new EWaybillStatus("9", "完成"));
                    break;
                case "21":
                    temp.add(new EWaybillStatus("22", "平台结算申请"));
                    temp.add(new EWaybillStatus("9", "完成"));
                    break;
                case "22":
                    temp.add(new EWaybillStatus("9", "完成"));
                    break;
                // The tests run from the furthest step back to the earliest, so the appended steps
                // start just after the latest one already present. "21" is tested first, then
                // 7, 4, 3 and 2. If nothing matches, no entries are added.
                case "10":
                    // contains compares by EWaybillStatus equality, so each probe is built with
                    // the same code and label the template uses.
                    if (temp.contains(new EWaybillStatus("21", "货主提交结算申请"))) {
                        temp.add(new EWaybillStatus("22", "平台结算申请"));
                        temp.add(new EWaybillStatus("9", "完成"));
                    } else if (temp.contains(new EWaybillStatus("7", "货主确认回单"))) {
                        temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                        temp.add(new EWaybillStatus("22", "平台结算申请"));
                        temp.add(new EWaybillStatus("9", "完成"));
                    } else if (temp.contains(new EWaybillStatus("4", "确认卸货"))) {
                        temp.add(new EWaybillStatus("7", "货主确认回单"));
                        temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                        temp.add(new EWaybillStatus("22", "平台结算申请"));
                        temp.add(new EWaybillStatus("9", "完成"));
                    } else if (temp.contains(new EWaybillStatus("3", "确认发货"))) {
                        temp.add(new EWaybillStatus("4", "确认卸货"));
                        temp.add(new EWaybillStatus("7", "货主确认回单"));
                        temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                        temp.add(new EWaybillStatus("22", "平台结算申请"));
                        temp.add(new EWaybillStatus("9", "完成"));
                    } else if (temp.contains(new EWaybillStatus("2", "摘单成功"))) {
                        temp.add(new EWaybillStatus("3", "确认发货"));
                        temp.add(new EWaybillStatus("4", "确认卸货"));
                        temp.add(new EWaybillStatus("7", "货主确认回单"));
                        temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                        temp.add(new EWaybillStatus("22", "平台结算申请"));
                        temp.add(new EWaybillStatus("9", "完成"));
                    }
                    break;
                // "9" is the final step, so nothing is appended.
                case "9":
                    break;
                // Any other state gets only the last two steps. For example, a last state of "8"
                // appends "22" and "9".
                default:
                    temp.add(new EWaybillStatus("22", "平台结算申请"));
                    temp.add(new EWaybillStatus("9", "完成"));
                    break;
            }
        }

        // Needed when a new list was made above, since the page would otherwise still hold null.
        result.setRootArray(temp);
        return result;
    }

    /**
     * Appends the steps still to come after the last reported state (carrier side).
     */
    private PageList<EWaybillStatus> handDataCyr(PageList<EWaybillStatus> page) {
        PageList<EWaybillStatus> result;
        // Same null handling as handDataCyf: a missing page or list is replaced with an empty one
        // that is stored back before returning.
        if (page == null) {
            result = new PageList<>();
        } else {
            result = page;
        }
        List<EWaybillStatus> temp = result.getRootArray();
        if (temp == null) {
            temp = new ArrayList<>(6);
        }

        // There is no else here, so the switch below still runs after filling. The filled template
        // ends with "13", so the switch lands on case "13" and appends nothing more.
        if (temp.isEmpty()) {
            temp.add(new EWaybillStatus("2", "摘单成功"));
            temp.add(new EWaybillStatus("3", "确认发货"));
            temp.add(new EWaybillStatus("4", "确认卸货"));
            temp.add(new EWaybillStatus("10", "货主确认回单"));
            temp.add(new EWaybillStatus("21", "货主提交结算申请"));
            temp.add(new EWaybillStatus("22", "平台结算申请"));
            temp.add(new EWaybillStatus("13", "完成"));
        }

        // The driver states differ from the other roles: the receipt step is "10" and the final
        // step is "13".
        switch (temp.get(temp.size() - 1).getStateType()) {
            case "2":
                temp.add(new EWaybillStatus("3", "确认发货"));
                temp.add(new EWaybillStatus("4", "确认卸货"));
                temp.add(new EWaybillStatus("10", "货主确认回单"));
                temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                temp.add(new EWaybillStatus("22", "平台结算申请"));
                temp.add(new EWaybillStatus("13", "完成"));
                break;
            case "3":
                temp.add(new EWaybillStatus("4", "确认卸货"));
                temp.add(new EWaybillStatus("10", "货主确认回单"));
                temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                temp.add(new EWaybillStatus("22", "平台结算申请"));
                temp.add(new EWaybillStatus("13", "完成"));
                break;
            case "4":
            case "5":
            case "6":
            case "18":
                // States "4", "5", "6" and "18" continue with the receipt step "10" and then the
                // settlement steps.
                temp.add(new EWaybillStatus("10", "货主回单确认"));
                temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                temp.add(new EWaybillStatus("22", "平台结算申请"));
                temp.add(new EWaybillStatus("13", "完成"));
                break;
            case "7":
                // After "7" a "-1" entry is inserted before the settlement steps.
                temp.add(new EWaybillStatus("-1", "承运人同意议价"));
                temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                temp.add(new EWaybillStatus("22", "平台结算申请"));
                temp.add(new EWaybillStatus("13", "完成"));
                break;
            case "8":
                // After "8" a "9" entry is inserted. Here "9" is not the end state: case "9" below
                // continues with "21".
                temp.add(new EWaybillStatus("9", "平台调整结算价格"));
                temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                temp.add(new EWaybillStatus("22", "平台结算申请"));
                temp.add(new EWaybillStatus("13", "完成"));
                break;
            case "9":
                temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                temp.add(new EWaybillStatus("22", "平台结算申请"));
                temp.add(new EWaybillStatus("13", "完成"));
                break;
            case "10":
                temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                temp.add(new EWaybillStatus("22", "平台结算申请"));
                temp.add(new EWaybillStatus("13", "完成"));
                break;
            case "21":
                temp.add(new EWaybillStatus("22", "平台结算申请"));
                temp.add(new EWaybillStatus("13", "完成"));
                break;
            case "22":
                temp.add(new EWaybillStatus("13", "完成"));
                break;
            case "17":
                // Probes run "10", "4", "3", "2", and only then "21". For example, a list holding
                // "2" and "21" and ending in "17" matches the "2" branch and appends six entries,
                // "3" through "13". If no probe matches, nothing is added.
                if (temp.contains(new EWaybillStatus("10", "货主确认回单"))) {
                    temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                    temp.add(new EWaybillStatus("22", "平台结算申请"));
                    temp.add(new EWaybillStatus("13", "完成"));
                } else if (temp.contains(new EWaybillStatus("4", "确认卸货"))) {
                    temp.add(new EWaybillStatus("10", "货主确认回单"));
                    temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                    temp.add(new EWaybillStatus("22", "平台结算申请"));
                    temp.add(new EWaybillStatus("13", "完成"));
                } else if (temp.contains(new EWaybillStatus("3", "确认发货"))) {
                    temp.add(new EWaybillStatus("4", "确认卸货"));
                    temp.add(new EWaybillStatus("10", "货主确认回单"));
                    temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                    temp.add(new EWaybillStatus("22", "平台结算申请"));
                    temp.add(new EWaybillStatus("13", "完成"));
                } else if (temp.contains(new EWaybillStatus("2", "摘单成功"))) {
                    temp.add(new EWaybillStatus("3", "确认发货"));
                    temp.add(new EWaybillStatus("4", "确认卸货"));
                    temp.add(new EWaybillStatus("10", "货主确认回单"));
                    temp.add(new EWaybillStatus("21", "货主提交结算申请"));
                    temp.add(new EWaybillStatus("22", "平台结算申请"));
                    temp.add(new EWaybillStatus("13", "完成"));
                } else if (temp.contains(new EWaybillStatus("21", "货主提交结算申请"))) {
                    temp.add(new EWaybillStatus("22", "平台结算申请"));
                    temp.add(new EWaybillStatus("13", "完成"));
                }
                break;
            case "14":
                // "14" is followed only by "15"; no settlement or completion steps are appended.
                temp.add(new EWaybillStatus("15", "变更成功"));
                break;
            // "13" is the final step, so nothing is appended.
            case "13":
                break;
            default:
                // Any unlisted state gets "22" and "13", the last two steps.
                temp.add(new EWaybillStatus("22", "平台结算申请"));
                temp.add(new EWaybillStatus("13", "完成"));
                break;
        }
        // Stores the list back so a newly created list replaces a null one in the page.
        result.setRootArray(temp);
        return result;
    }


}
