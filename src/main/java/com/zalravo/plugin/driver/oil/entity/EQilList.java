/*
 * Holds a card list response. handData moves the first card of type "3" out of cardList into
 * dedaOil, so the two getters reflect that split only after it runs.
 */
package com.zalravo.plugin.driver.oil.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

import java.util.List;

public class EQilList extends ResultData {
    //中石化
    EOilCrad dedaOil;
    //其他
    List<EOilCrad> cardList;
    //刷新时间
    int qrfreshTime;
    /**
     * Returning right after remove stops the loop before the shrunken list shifts its indices. If
     * no card matches, dedaOil is left unchanged.
     */
    public void handData(){
        if(cardList!=null&&!cardList.isEmpty()){
            for(int i=0;i<cardList.size();i++){
                EOilCrad oilCrad=cardList.get(i);
                if(TextUtils.equals("3",oilCrad.getOilcardType())){
                    this.dedaOil=oilCrad;
                    cardList.remove(i);
                    return;
                }
            }
        }
    }
    public EOilCrad getDedaOil() {
        return dedaOil;
    }


    public int getQrfreshTime() {
        return qrfreshTime;
    }

    public List<EOilCrad> getCradList() {
        return cardList;
    }
}
