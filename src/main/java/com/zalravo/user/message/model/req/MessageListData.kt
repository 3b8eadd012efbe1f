/*
 * Holds one message row's date, count, text, name and sort id, each a string defaulting to empty.
 */
package com.zalravo.user.message.model.req

data class MessageListData(
    var date :String = "",
    var count :String = "",
    var message :String = "",
    var name :String = "",
    var sortedId :String = "",
    )
