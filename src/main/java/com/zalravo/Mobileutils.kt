/*
 * Masks an 11-character phone number, keeping the first three and last four characters around four
 * asterisks: 12345678901 becomes 123****8901.
 */
package com.zalravo

import android.text.TextUtils

class Mobileutils {
    companion object {
         fun  hideMobile( mobile:String):String{
             var  mobiles:StringBuilder= StringBuilder()
            if (TextUtils.isEmpty(mobile)) return  mobiles.toString()
             val length = mobile.length
            // Any other length returns an empty string, the same as empty input.
            if (length == 11) {
                mobiles.append(mobile.substring(0, 3))
                for (i in 1..4){
                    mobiles.append("*")
                }
                mobiles.append(mobile.substring(length-4))
            }
            return mobiles.toString()
        }
    }
}
