/*
 * Fetches the user's oil card list and, when the caller asks for it, processes the parsed list
 * before returning it.
 */
package com.zalravo.plugin.driver.oil.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.oil.entity.EQilList;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * 查询加油卡列表
 */
public class ReqOilCards extends BaseDriverRequest<BaseRsp<EQilList>>{

    /**
     * Being transient keeps this flag out of field-based serialization, so it steers only local
     * parsing.
     */
    transient boolean handData;//是否数据处理
    /**
     *  @param handData 是否数据处理
     */
    public ReqOilCards(boolean handData) {
        super("oilcard-app/oilcard/queryOilCards");
        this.handData=handData;
    }

    @Override
    public BaseRsp<EQilList> parseResult(Reader reader, Type cls) {
        // After normal parsing, handData() runs on the payload only when the flag is set and the
        // response reports success, so a failed response comes back untouched.
        BaseRsp<EQilList> parseResult = super.parseResult(reader, cls);
        if (handData&&parseResult.success()){
            parseResult.getData().handData();
        }
        return parseResult;
    }

    @Override
    public String getUrl(String host) {
        return super.getUrl("oil");
    }
}
