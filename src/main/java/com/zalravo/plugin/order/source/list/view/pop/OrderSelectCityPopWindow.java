/*
 * Shows a full-width drop-down city picker below an anchor view. The mode, the preselected cities,
 * the completion listener and the dismiss listener are all set beforehand through chained setters.
 * Each call to show builds a new SelectCityView and popup from those stored values, so setters
 * called after show only take effect on the next show. Choosing cities closes the popup first and
 * then hands the list to the listener.
 */
package com.zalravo.plugin.order.source.list.view.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.data.entity.ECityAddressKt;
import com.zalravo.comm.utils.CommUtils;
import com.zalravo.comm.widget.popupwindow.CustomPopWindow;
import com.zalravo.comm.widget.selectcityv2.SelectCityView;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class OrderSelectCityPopWindow{

    private CustomPopWindow customPopWindow;
    private PopupWindow.OnDismissListener onDismissListener;

    /**
     * Default mode 2 falls into the switch's default branch, so the destination and the commit
     * button are hidden.
     */
    private int selectMode = 2;
    private Listener listener;
    private List<ECityAddress> selectCities;

    public void show(Context context, View anchor){
        SelectCityView view = new SelectCityView(context);

        // only mode 3 shows the destination and the commit button
        switch (selectMode){
            case 3:
                view.setDestinationShow(true);
                view.setCommitBtn(true);
                break;
            default:
                view.setDestinationShow(false);
                view.setCommitBtn(false);
                break;
        }

        view.setSelectMode(selectMode);

        // Entries that ECityAddressKt.isNotEmpty rejects are dropped before they reach the view. A
        // null list leaves the view's own preselection alone.
        if(selectCities != null){
            view.setSelectCities(CollectionsKt.filter(selectCities, ECityAddressKt::isNotEmpty));
        }

        // customPopWindow is read when the callback fires, not now, so it refers to the popup
        // assigned below. It is dismissed before the listener runs.
        view.setListener(cities -> {
            customPopWindow.dissmiss();
            if(listener != null){
                listener.onChooseComplete(cities);
            }
        });

        int[] location = new int[2];
        // location[1] is the anchor's top edge in screen coordinates, which the height calculation
        // below needs.
        anchor.getLocationOnScreen(location);
        int height = CommUtils.getScreenHeight();

        // Example: screen height 1920, anchor top at 300 on screen, getHeight() 120 gives a popup
        // height of 1500.
        int popHeight = height - location[1] - anchor.getHeight();
        // The dismiss listener is captured here when the popup is built, so setOnDismissListener
        // must be called before show.
        customPopWindow = new CustomPopWindow.PopupWindowBuilder()
            .setView(view)
            .setOnDissmissListener(onDismissListener)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, popHeight)
            .create(context);

        customPopWindow.showAsDropDown(anchor);
    }

    /**
     * Each setter only stores its value and returns this so calls can be chained before show.
     */
    public OrderSelectCityPopWindow setSelectMode(int selectMode){
        this.selectMode = selectMode;
        return this;
    }

    public OrderSelectCityPopWindow setListener(Listener listener){
        this.listener = listener;
        return this;
    }

    public OrderSelectCityPopWindow setSelectCities(List<ECityAddress> selectCities){
        this.selectCities = selectCities;
        return this;
    }

    public OrderSelectCityPopWindow setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        this.onDismissListener = onDismissListener;
        return this;
    }

    public interface Listener{
        void onChooseComplete(List<ECityAddress> cities);
    }
}
