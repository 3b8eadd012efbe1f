/*
 * Shows the current user's invite code and QR image and lets them share an invitation web page.
 * onCreate inflates the layout, tints the status bar and calls initData, which starts two view
 * model queries. Their results arrive through the two LiveDataMatch methods: one fills the code
 * and QR views, the other sets the share title, description and thumbnail, falling back to
 * built-in defaults. The share link in content is built when the activity object is constructed,
 * from the web base URL plus the Base64 user id. Tapping the share text passes that link and those
 * fields to ZShare through showShare, and the toolbar's right action opens MyInvitationActivity.
 */
package com.zalravo.user.invitation

import android.os.Bundle
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView

import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.rx.IResultSuccess
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.cargo_owner.user.invitation.bean.InvitationRegister
import com.zalravo.cargo_owner.user.invitation.bean.InvitedLocalBean
import com.zalravo.comm.CommServer
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.http.HttpBaseConfig
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.comm.widget.AppToolber
import com.zalravo.lib_zshare.ZShare
import com.zalravo.lib_zshare.share.ShareInfo
import com.zalravo.plugin.order.server.ReqAddScore
import com.zalravo.plugin.order.server.RspScore
import com.zalravo.plugin.order.server.ShowScoreServer
import com.obnovan.minials.R

class InvitationRegistrationActivity : AbstractLifecycleActivity<InvitationModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, InvitationRegistrationActivity::class.java)
            context.startActivity(intent)
        }
    }

    val tvInvitationCode by lazy { findViewById<TextView>(R.id.tv_invitation_code) }
    val tvInvitationShare by lazy { findViewById<TextView>(R.id.tv_invitation_share) }
    val ivInvitationQcode by lazy { findViewById<ImageView>(R.id.iv_invitation_qcode) }
    val appToolber by lazy { findViewById<AppToolber>(com.zalravo.comm.widget.R.id.appToolber) }

    var pictureUrl: String = ""
    var title: String = ""
    var description: String = ""

    /**
     * Evaluated once at construction, before onCreate runs, so the user id comes from whatever
     * login the user server holds at that moment; with no login or an empty id, the userId
     * parameter is left blank.
     */
    var content = "${HttpURLConfig.getWebUrl()}mms-app/share/index.html#/share?userId=${getDecodeUserId()}&clientType=ANDROID"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_invitation_registration_activity)
        UtilStatus.initStatus(this, ContextCompat.getColor(this, com.zalravo.comm.R.color.text_blue))
        initData()
        appToolber.setOnClickListener { }
        appToolber.setRightOnClickListener { MyInvitationActivity.start(this) }
        tvInvitationShare.setOnClickListener { showShare(content) }
    }

    // Base64-encodes the logged-in user's id for use in the share link
    private fun getDecodeUserId(): String {
        val login: ELogin? = CommServer.getUserServer().login
        // A missing login or empty id returns an empty string without encoding, and any exception
        // thrown while encoding also yields an empty string.
        return if (login != null && login.userId.isNotEmpty()) {
            try {
                // NO_WRAP keeps the encoded id on one line with no trailing newline, which would
                // otherwise end up inside the query string of the share link.
                Base64.encodeToString(
                    login.userId.toByteArray(), Base64.NO_WRAP
                )
            } catch (e: Exception) {
                ""
            }
        } else ""
    }

    private fun addScores() {
        val reqAddScore = ReqAddScore()
        reqAddScore.nodeCode = "126520"
        val rspBuild = ShowScoreServer.build().addScore(reqAddScore)
        viewModel?.execute(rspBuild, object : IResultSuccess<RspScore> {
            override fun onSuccess(rspScore: RspScore?) {
                rspScore?.let {
                    if (it.success()) {
                        val integral = it.integral
                        if (TextUtils.isEmpty(integral)) return
                        AMainServer.getPluginServer()?.showScoreDialog(
                            this@InvitationRegistrationActivity,
                            appToolber,
                            integral
                        )
                    }
                }
            }
        })
    }

    private fun showShare(content: String) {
        // The activity's fields are qualified with this@InvitationRegistrationActivity because
        // inside apply, title and content would otherwise resolve to the ShareInfo's own
        // properties.
        ZShare.share(this, ShareInfo().apply {
            title = this@InvitationRegistrationActivity.title
            webUrl = content
            thumbnailUrl = this@InvitationRegistrationActivity.pictureUrl
            this.content = this@InvitationRegistrationActivity.description
        })
    }

    private fun initData() {
        viewModel?.queryInviteCodeAndQRcode()
        viewModel?.queryInvitedLocal()
    }

    @LiveDataMatch
    fun queryInviteCodeAndQRcodeSuccess(data: InvitationRegister?) {
        tvInvitationCode.text = data?.inviteCode
        // The QR image is loaded with the memory cache skipped, so each load does not reuse an
        // in-memory copy of the image.
        ImgUtil.loadUrl(
            ivInvitationQcode,
            HttpBaseConfig.getUrlImage(data?.qrCode),
            Options.creator().setSkipMemoryCache(true)
        )
    }

    @LiveDataMatch
    fun queryInvitedLocalSuccess(data: InvitedLocalBean?) {
        // Each field falls back to a fixed default when the server value is null or empty, so
        // after this runs the share never carries a blank title, description or thumbnail; before
        // it runs, all three are still empty strings.
        pictureUrl = if (data?.pictureUrl.isNullOrEmpty())
            "https://assets.example/logo.png" else data?.pictureUrl!!
        title = if (data?.title.isNullOrEmpty())
            "你的好友向你推荐驼乡智运！" else data?.title!!
        description = if (data?.description.isNullOrEmpty())
            "注册成为智运承运人，首单抽4999现金券大奖！" else data?.description!!
    }

}
