package com.zalravo

import android.text.TextUtils

class Mobileutils {
    companion object {
         fun  hideMobile( idCardNO:String):String{
             var  mobiles:StringBuilder= StringBuilder()
            if (TextUtils.isEmpty(idCardNO)) return  mobiles.toString()
             val length = idCardNO.length
            // Only 11-character input is masked; other lengths return an empty string.
            if (length == 11) {
                mobiles!!.append(idCardNO.substring(0, 3))
                // Keeps the first 3 and last 4, so 12345678901 becomes 123****8901.
                for (i in 1..4){
                    mobiles.append("*")
                }
                mobiles.append(idCardNO.substring(length-4))
            }
            return mobiles.toString()
        }
    }
}
