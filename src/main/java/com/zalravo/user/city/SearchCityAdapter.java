/*
 * Binds each ChooseCityData search result to a list row, showing its name with spaces turned into
 * hyphens.
 */
package com.zalravo.user.city;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnovan.minials.R;

public class SearchCityAdapter extends BaseQuickAdapter<ChooseCityData, BaseViewHolder> {
    public SearchCityAdapter() {
        super(R.layout.user_city_search_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCityData item) {
        // showName is parent, space, child, so "A B" shows as "A-B".
        helper.setText(com.zalravo.comm.R.id.tv_name, item.showName.replace(" ","-"));
    }
}
