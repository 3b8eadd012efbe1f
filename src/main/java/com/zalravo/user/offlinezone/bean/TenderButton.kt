/*
 * Carries four independent boolean flags, one for each bid action named in the field comments, as
 * an immutable data-class value.
 */
package com.zalravo.user.offlinezone.bean

data class TenderButton(
        /**
         * 投标按钮
         */
        val quotePrice: Boolean,
        /**
         * 撤销报价
         */
        val cancelPrice: Boolean,
        /**
         * 投标撤销
         */
        val reHangPrice: Boolean,
        /**
         * 修改报价
         */
        val modifyPrice: Boolean

)
