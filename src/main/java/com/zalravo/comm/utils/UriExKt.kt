/*
 * Queries a contact URI and returns the first row's display name and phone number as a two-element
 * array. It returns null when the context is null, the query returns no cursor or the result is
 * empty.
 */
package com.zalravo.comm.utils

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/**
 * 获取手机联系人
 */
fun Uri.getPhoneContacts(context: Context?) :Array<String>?{
    if(context == null){
        return null
    }
    // Index 0 holds the name and index 1 the number.
    val contact = Array(2) { "" }
    //  获取ContentResolver
    val cr = context.contentResolver
    //  查询
    val cursor = cr.query(this, null, null, null, null) ?: return null
    // moveToFirst is false on an empty result, and the cursor is closed before returning.
    if(!cursor.moveToFirst()){
        cursor.close()
        return null
    }
    //  获取读取的联系人姓名
    val nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
    // Only the first row is read, and any further rows are ignored.
    val displayName = cursor.getString(nameFieldColumnIndex)
    contact[0] = displayName

    //  获取联系人的电话号码
    val phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
    contact[1] = phoneNumber

    //  关闭cursor
    cursor.close()

    return contact
}
