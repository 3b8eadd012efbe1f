/*
 * Shows a QR code built from an encrypted string passed in through the intent. The start method
 * puts that string in the "data" extra, initView decrypts it with RSAUtil and
 * OilConfig.PRIVATE_KEY, and the plain text is drawn as a QR bitmap into the image view.
 */
package com.zalravo.plugin.driver.maintenance

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.scan.scaner.RxQRCode
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.plugin.driver.OilConfig
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.model.RSAUtil
import java.nio.charset.Charset

class MaintenanceEncodeActivity : AbstractLifecycleActivity<BaseViewModel>() {

    private var ivEncode: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_encode_activity)
        UtilStatus.initStatus(this, Color.parseColor("#ff5086fc"))
        initView()
    }

    private fun initView() {
        ivEncode = findViewById(R.id.iv_encode)
        // Callers must launch through start with already encrypted text; the "data" extra is read
        // as is.
        val encodeData = intent.getStringExtra("data")
        val code = RSAUtil.decrypt(OilConfig.PRIVATE_KEY, encodeData)
        // Re-reading the UTF-8 bytes as ISO-8859-1 turns each byte into one char; for example, a
        // three-byte Chinese character becomes three chars, so the QR payload carries the raw
        // UTF-8 bytes.
        RxQRCode.builder(String(code.toByteArray(Charset.forName("UTF-8")), Charset.forName("ISO-8859-1")))
            .codeSide(300).into().apply {
                ivEncode?.setImageBitmap(this)
            }

    }

    companion object{
        fun start(context: Context, data: String) {
            val intent = Intent(context, MaintenanceEncodeActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

}
