/*
 * Wraps a user as a BaseIndexPinyinBean, handing the base class the user's userName, possibly
 * null, through getTarget.
 */
package com.zalravo.user.friend.entity

import com.zalravo.comm.data.entity.EUserSimpleInfo
import com.zalravo.comm.widget.indexbar.bean.BaseIndexPinyinBean

data class EUserSimpleInfoWrapper(var data: EUserSimpleInfo = EUserSimpleInfo()) : BaseIndexPinyinBean() {

    override fun getTarget(): String? {
        return data.userName;
    }

}
