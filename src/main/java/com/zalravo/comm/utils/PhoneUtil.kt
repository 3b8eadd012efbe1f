/*
 * Opens the system dialer with a number already filled in, or shows a short toast when no
 * installed app can handle the dial request.
 */
package com.zalravo.comm.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import com.calvidor.lib.utils.UtilsToast

object PhoneUtil {

    @JvmStatic
    fun callPhoneSoon(context: Context?, phoneNum: String?) {
        // Delegates to callPhone unchanged, so both entry points behave the same.
        callPhone(context, phoneNum)
    }

    @JvmStatic
    fun callPhone(context: Context?, phoneNum: String?) {
        if (context == null) return
        // ACTION_DIAL only opens the dialer and does not place the call. NEW_TASK lets a
        // non-Activity context start it.
        val intent = Intent(Intent.ACTION_DIAL).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            setData(Uri.parse("tel:" + phoneNum))
        }
        // Checking resolveActivity first avoids the exception that startActivity throws when no
        // app matches.
        if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent)
        } else {
            val toast = Toast.makeText(context, "无法拨打电话，请检查应用权限设置", Toast.LENGTH_SHORT)
            UtilsToast.hook(toast)
            toast.show()
        }
    }

}
