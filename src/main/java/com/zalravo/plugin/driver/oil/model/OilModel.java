/*
 * Loads pages of fuel stations around the device's position for a list screen, with a sort type
 * and a fuel filter. onRefreshUI gets a position fix when none is known yet or when the first page
 * is asked for. It stores the fix on one shared request object and then calls loadData.
 * onLoadMoreUI only changes page, sort and filter on that same object before loading, so it reuses
 * the coordinates from an earlier refresh. Observers receive pages under "onPageList" and failures
 * under "onPageListError".
 */
package com.zalravo.plugin.driver.oil.model;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.plugin.driver.oil.entity.EOilStationItem;
import com.zalravo.plugin.driver.oil.entity.PageListOil;
import com.zalravo.plugin.driver.oil.model.request.ReqOilStationList;

public class OilModel extends BaseViewModel {

    AMapLocationClient mLocationClient;
    /**
     * One request object is reused for every call, so coordinates set during a refresh carry over
     * to every later page request.
     */
    ReqOilStationList request = new ReqOilStationList();
    /**
     * Last fix as text; it stays null until the first successful fix, and while it is empty
     * onRefreshUI asks for a new fix on any page.
     */
    String geoLat;
    String geoLng;

    /**
     * A null or empty fuel filter is sent as an empty string. The request goes out only after a
     * fix with error code 0; a null or failed location sends nothing and posts onPageListError.
     */
    public void onRefreshUI(final Context context, int nowPage, int sortType, String oilFuelValues) {
        request.setNowPage(nowPage);
        request.setSortType(sortType);
        oilFuelValues = TextUtils.isEmpty(oilFuelValues) ? "" : oilFuelValues;
        request.setOilFuelValues(oilFuelValues);
        // Locate again on first page or when no position is known yet
        if (TextUtils.isEmpty(geoLat) || nowPage <= 1) {
            // The callback runs once the single fix is available, so loadData starts only after
            // this point on the relocation path.
            LocationUtil.getSingleLocationClient(context, (location) -> {
                        if (location != null && location.getErrorCode() == 0) {
                            geoLat = String.valueOf(location.getLatitude());
                            geoLng = String.valueOf(location.getLongitude());
                            if (request.getSortType() == 2 && (TextUtils.isEmpty(geoLat) && TextUtils.isEmpty(geoLng))) {
                                return;
                            }
                            // These coordinates remain on the shared request and are sent again by
                            // onLoadMoreUI.
                            request.setMobileLat(geoLat);
                            request.setMobileLng(geoLng);
                            loadData(request);
                        } else {
                            setValue("onPageListError");
                        }
                    }
            );
        } else {
            loadData(request);
        }
    }

    private AMapLocationClientOption getEinmalConfig() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //是否单次定位
        mLocationOption.setOnceLocation(true);
        return mLocationOption;
    }

    /**
     * Never asks for a position: if no refresh has stored coordinates yet, the request goes out
     * without them.
     */
    public void onLoadMoreUI(int nowPage, int sortType, String oilFuelValues) {
        request.setSortType(sortType);
        request.setNowPage(nowPage);
        oilFuelValues = TextUtils.isEmpty(oilFuelValues) ? "" : oilFuelValues;
        request.setOilFuelValues(oilFuelValues);
        loadData(request);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the location client if one is held, then drops the reference when the view model
        // is cleared.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient = null;
        }
    }

    /**
     * Sends the request without a loading flag. A network failure shows a toast and posts the
     * error key. A rejected reply posts the error key and then shows the reply message. A
     * successful reply with null data posts nothing.
     */
    private void loadData(ReqOilStationList req) {

        execute(req, new IResult<BaseRsp<PageListOil<EOilStationItem>>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
                setValue("onPageListError");
            }

            @Override
            public void onSuccess(BaseRsp<PageListOil<EOilStationItem>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    PageListOil<EOilStationItem> pageList = pageListBaseRsp.getData();
                    if (pageList != null) {
                        // Copies the sort type that was sent onto the returned page, so observers
                        // can tell how the page was ordered.
                        pageList.setSortType(req.getSortType());
                        setValue("onPageList", pageList);
                    }
                } else {
                    setValue("onPageListError");
                    showDialogToast(pageListBaseRsp.getMsg());
                }


            }
        });
    }

    public String getGeoLat() {
        return geoLat;
    }

    public String getGeoLng() {
        return geoLng;
    }
}
