/*
 * Runs a form for applying to bind a relative's bank card: relation type, the relative's name, ID
 * number, card number, bank name, a reason, and up to eight uploaded images. When started with the
 * "boolean" extra set to true, initData asks the view model to queryRelative and
 * onQueryRelativeSuccess pre-fills any non-empty fields from the response. Each image view records
 * its flag in the shared flagPic before opening the selector or the preview, so onActivityResult
 * knows which view to upload to or clear. onClick checks the fields in a fixed order, builds a
 * ReqApplyAddFamilyBank and passes it to applyAddBank; onApplySuccess shows the message and closes
 * the screen.
 */
package com.zalravo.plugin.wisdom.bank

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.Utils
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.BaseCheckProtocolView
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.bank.modle.WisdomFamilyAddBankApplyModle
import com.zalravo.plugin.wisdom.bank.req.ReqApplyAddFamilyBank
import com.zalravo.plugin.wisdom.bank.req.RspQueryRelativeParent
import com.zalravo.plugin.wisdom.widget.InputViewImage3
import com.zalravo.plugin.wisdom.widget.SelectBankRelationDialog
import kotlin.jvm.JvmStatic

/**
 * Also the click listener for the commit button; onClick ignores every view id except tvCommit.
 */
class WisdomFamilyAddBankApplyActivity : BaseActivity<WisdomFamilyAddBankApplyModle>(), View.OnClickListener{
    /**
     * Each view is looked up by id on first access, so none may be touched before the layout from
     * getLayout has been inflated.
     */
    private val relationType by lazy { findViewById<InputViewClick>(R.id.relationType) }
    private val relationName by lazy { findViewById<InputViewEdit>(R.id.relationName) }
    private val relationIdCardNumber by lazy { findViewById<InputViewEdit>(R.id.relationIdCardNumber) }
    private val bankNo by lazy { findViewById<InputViewEdit>(R.id.bankNo) }
    private val bankType by lazy { findViewById<InputViewEdit>(R.id.bankType) }
    private val etReason by lazy { findViewById<EditText>(R.id.etReason) }
    private val selfIdCard1 by lazy { findViewById<InputViewImage3>(R.id.selfIdCard1) }
    private val selfIdCard2 by lazy { findViewById<InputViewImage3>(R.id.selfIdCard2) }
    private val relationShipIdCard1 by lazy { findViewById<InputViewImage3>(R.id.relationShipIdCard1) }
    private val relationShipIdCard2 by lazy { findViewById<InputViewImage3>(R.id.relationShipIdCard2) }
    private val relationShipBank by lazy { findViewById<InputViewImage3>(R.id.relationShipBank) }
    private val relationShip1 by lazy { findViewById<InputViewImage3>(R.id.relationShip1) }
    private val relationShip2 by lazy { findViewById<InputViewImage3>(R.id.relationShip2) }
    private val relationShip3 by lazy { findViewById<InputViewImage3>(R.id.relationShip3) }
    private val protocolView by lazy { findViewById<BaseCheckProtocolView>(R.id.protocolView) }
    private val tvCommit by lazy { findViewById<TextView>(R.id.tvCommit) }
    private val reasonNum by lazy { findViewById<TextView>(R.id.reason_num) }
    /**
     * FLAG0 to FLAG7 hold the distinct values 0 to 7, one per image view, in the order bindView
     * pairs them; flagPic's starting value of -1 matches none of them.
     */
    private var FLAG0 = 0
    /**
     * selectPic and deletePic are the request codes for the image selector and the preview screen,
     * and onActivityResult branches on them.
     */
    private val selectPic = 1
    private val deletePic = 2
    // Which image view the pending select/preview result belongs to
    private var flagPic = -1
    private val FLAG1 = 1
    private val FLAG2 = 2
    private val FLAG3 = 3
    private val FLAG4 = 4
    private val FLAG5 = 5
    private val FLAG6 = 6
    private val FLAG7 = 7

    companion object {
        @JvmStatic
        fun startUI(context: Context, needQueryBind: Boolean) {
            val intent = Intent(context, WisdomFamilyAddBankApplyActivity::class.java)
            intent.putExtra("boolean", needQueryBind)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.wisdom_family_add_bank_apply_activity
    }

    override fun initData() {
        val needQueryBind = intent.getBooleanExtra("boolean", false)
        if (needQueryBind) {
            viewModel?.queryRelative()
        }
    }

    /**
     * The order in which the listeners and limits are set does not matter here, because none of
     * them fire until the user interacts with the form.
     */
    override fun bindView(bundle: Bundle?) {
        relationShip3.setBooleanDivider(false)
        relationType.setListener(object : InputViewClick.Listener(){
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                // The dialog receives the current relation text, and the value the user confirms
                // replaces the relationType content.
                SelectBankRelationDialog(this@WisdomFamilyAddBankApplyActivity, content, object : SelectBankRelationDialog.OnClickSubmitListener{
                    override fun onClickSubmitListener(data: String) {
                        relationType.setContent(data)
                    }
                }).show(relationType)
            }

        })
        // These pairings must match the flag-to-view mapping in both branches of onActivityResult,
        // or results would land in the wrong view.
        setInputViewImageListener(selfIdCard1, FLAG0)
        setInputViewImageListener(selfIdCard2, FLAG1)
        setInputViewImageListener(relationShipIdCard1, FLAG2)
        setInputViewImageListener(relationShipIdCard2, FLAG3)
        setInputViewImageListener(relationShipBank, FLAG4)
        setInputViewImageListener(relationShip1, FLAG5)
        setInputViewImageListener(relationShip2, FLAG6)
        setInputViewImageListener(relationShip3, FLAG7)
        tvCommit.setOnClickListener(this)
        // The commit button's enabled state follows the protocol checkbox; onClick still checks
        // getCheck as a last step.
        protocolView.setOnCheckListener(object : BaseCheckProtocolView.OnCheckListener {
            override fun onChcekListener(cheked: Boolean) {
                tvCommit.setEnabled(cheked)
            }
        })
        protocolView.setOnClickContentListener(object : BaseCheckProtocolView.OnClickCheckListener {
            public override fun onClickContent() {
                // Builds the protocol page URL from whatever the form holds now, e.g. reason "abc"
                // and name "Li" give "...?reason=abc&relativeName=Li&...", appended to
                // getWebUrl(). Values are percent-encoded before being appended.
                val relativeInfo = relationType.getContent()
                val relationName = relationName.getContent()
                val etReason = etReason.getText()
                val bankNo = bankNo.getContent()
                val bankType = bankType.getContent()
                val url = StringBuilder("form_h5/documents/relatives_card_turn_out.html")
                    .append("?reason=")
                    .append(Uri.encode(etReason.toString()))
                    .append("&relativeName=")
                    .append(Uri.encode(relationName))
                    .append("&relativeInfo=")
                    .append(Uri.encode(relativeInfo))
                    .append("&relativeBank=")
                    .append(Uri.encode(bankType))
                    .append("&relativeCard=")
                    .append(Uri.encode(bankNo))
                // The relative path built above is joined to the web base URL and opened in
                // WisdomFamilyX5WebActivity.
                WisdomFamilyX5WebActivity.start(this@WisdomFamilyAddBankApplyActivity, HttpURLConfig.getWebUrl() + url)

            }
        })
        etReason.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Updates the counter after each edit, so 12 characters show "(12/50)"; the watcher
            // only displays the length and does not enforce the 50.
            override fun afterTextChanged(s: Editable) {
                reasonNum.setText("(" + s.length + "/50)")
            }

        })
        // Input limits per field, for example at most 18 characters for the ID number and 50 for
        // the bank name.
        relationName.setMaxLength(10)
        relationIdCardNumber.setMaxLength(18)
        bankNo.setMaxLength(20)
        bankType.setMaxLength(50)
    }

    /**
     * Sets the click behaviour of one image view. While view.isUpFile() is true, the click is
     * ignored and flagPic is left as it was. Otherwise flagPic is set first. With no server URL,
     * the selector opens for one image. With a URL and type 0, the preview opens; other types do
     * nothing after flagPic is set.
     */
    private fun setInputViewImageListener(view: InputViewImage3, flag: Int) {
        view.setListener(object : InputViewImage3.Listener(){
            override fun onClickView(type: Int, filePath: String, serviceURL: String) {
                if (view.isUpFile()){
                    return
                }
                flagPic = flag
                if (TextUtils.isEmpty(serviceURL)){
                    ImageSelector.open(this@WisdomFamilyAddBankApplyActivity, 1, false, selectPic)
                } else {
                    if (type == 0){
                        // The preview opens at index 0 of the list that Utils.getImageList builds
                        // from the server URL, and uses deletePic as its request code.
                        val imageList = Utils.getImageList(serviceURL)
                        ImagePreviewActivity.start(
                            this@WisdomFamilyAddBankApplyActivity, imageList,0, true, deletePic)
                    }
                }
            }

        })
    }

    /**
     * Called with a message string after a successful apply; it toasts the message and then
     * finishes the activity.
     */
    @LiveDataMatch
    fun onApplySuccess(msg: String) {
        showToast(msg)
        finish()
    }

    /**
     * Checks run in a fixed order and the first empty value shows a dialog and returns, discarding
     * the partly filled req. Six text values are required, and so are the images selfIdCard1,
     * selfIdCard2, relationShipIdCard1, relationShipIdCard2, relationShipBank and relationShip1.
     * relationShip2 and relationShip3 are optional. For example, if everything is filled except
     * relationShip1, its dialog appears and no request is sent.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tvCommit) {
            val req = ReqApplyAddFamilyBank()
            var relationTypeString = relationType.getContent()
            if (TextUtils.isEmpty(relationTypeString)){
                showDialogs("请选择与本人关系!")
                return
            }
            req.relative = relationTypeString
            var relationNameString = relationName.getContent()
            if (TextUtils.isEmpty(relationNameString)) {
                showDialogs("请输入亲属姓名!")
                return
            }
            req.bindName = relationNameString
            var relationIdCardNumberString = relationIdCardNumber.getContent()
            if (TextUtils.isEmpty(relationIdCardNumberString)) {
                showDialogs("请输入亲属身份证号!")
                return
            }
            req.bindCard = relationIdCardNumberString
            var bankNoString = bankNo.getContent()
            if (TextUtils.isEmpty(bankNoString)){
                showDialogs("请输入亲属银行卡号!")
                return
            }
            req.bindBankNo = bankNoString
            var bankTypeString = bankType.getContent()
            if (TextUtils.isEmpty(bankTypeString)){
                showDialogs("请输入银行卡开户行!")
                return
            }
            req.bindBankName = bankTypeString
            // TextUtils.isEmpty only rejects zero length, so a reason made only of spaces passes
            // this check; the getContent checks above behave the same way.
            var etReasonString = etReason.getText().toString()
            if (TextUtils.isEmpty(etReasonString)) {
                showDialogs("请输入绑定原因!")
                return
            }
            req.cause = etReasonString
            // Images are checked by their server URL, so an image that is picked but not yet
            // uploaded has no URL and still fails its check.
            val selfIdCard1Url: String = selfIdCard1.getServiceURL()
            if (TextUtils.isEmpty(selfIdCard1Url)) {
                showDialogs("请上传本人身份证正面!")
                return
            }
            req.idcardImg = selfIdCard1Url
            val selfIdCard2Url: String = selfIdCard2.getServiceURL()
            if (TextUtils.isEmpty(selfIdCard2Url)) {
                showDialogs("请上传本人身份证反面!")
                return
            }
            req.idcardImg2 = selfIdCard2Url
            val relationShipIdCard1Url: String = relationShipIdCard1.getServiceURL()
            if (TextUtils.isEmpty(relationShipIdCard1Url)) {
                showDialogs("请上传亲属身份证正面!")
                return
            }
            req.relativeCardImg = relationShipIdCard1Url
            val relationShipIdCard2Url: String = relationShipIdCard2.getServiceURL()
            if (TextUtils.isEmpty(relationShipIdCard2Url)) {
                showDialogs("请上传亲属身份证反面!")
                return
            }
            req.relativeCardImg2 = relationShipIdCard2Url
            val relationShipBanUrl: String = relationShipBank.getServiceURL()
            if (TextUtils.isEmpty(relationShipBanUrl)) {
                showDialogs("请上传亲属银行卡照片!")
                return
            }
            req.bankCardImg = relationShipBanUrl
            val relationShip1Url: String = relationShip1.getServiceURL()
            if (TextUtils.isEmpty(relationShip1Url)) {
                showDialogs("请上传关系证明1!")
                return
            }
            req.relativeOne = relationShip1Url
            // The optional images are set on req only when present; otherwise relativeTwo and
            // relativeTree keep whatever default ReqApplyAddFamilyBank gives them.
            val relationShip2 = relationShip2.getServiceURL()
            if(!TextUtils.isEmpty(relationShip2)){
                req.relativeTwo = relationShip2
            }
            val relationShip3 = relationShip3.getServiceURL()
            if(!TextUtils.isEmpty(relationShip3)){
                req.relativeTree = relationShip3
            }
            // The checkbox is read again here, even though the button is normally disabled while
            // it is unchecked.
            if (!protocolView.getCheck()) {
                showDialogs("请阅读并同意亲属卡自助转出申请!")
                return
            }
            viewModel?.applyAddBank(req)
        }
    }

    /**
     * Wraps the message in a DialogBuilder with a fixed title and shows it through the base
     * class's showDialog.
     */
    private fun showDialogs(msg: String) {
        var dialog = DialogBuilder()
        dialog.setTitle("提示")
        dialog.setMessage(msg)
        dialog.setHideCancel(false)
        showDialog(dialog)
    }

    /**
     * Any result other than RESULT_OK is dropped, so cancelling the selector or the preview leaves
     * the image views unchanged. flagPic is not reset afterwards, so it keeps pointing at the last
     * view that was clicked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == selectPic) {
            // Only the first returned path is used; a null result or an empty list does nothing.
            val obtainPathResult = ImageSelector.obtainPathResult(data)
            if (obtainPathResult != null) {
                if (obtainPathResult.size == 0) {
                    return
                }
                val filePath = obtainPathResult.get(0)
                // Routes the path to the view whose flag was recorded at click time; an unmatched
                // flagPic such as the initial -1 uploads nothing.
                if (flagPic == FLAG0) {
                    upLoadFile(selfIdCard1, filePath)
                } else if (flagPic == FLAG1) {
                    upLoadFile(selfIdCard2, filePath)
                } else if (flagPic == FLAG2) {
                    upLoadFile(relationShipIdCard1, filePath)
                } else if (flagPic == FLAG3) {
                    upLoadFile(relationShipIdCard2, filePath)
                } else if (flagPic == FLAG4) {
                    upLoadFile(relationShipBank, filePath)
                } else if (flagPic == FLAG5) {
                    upLoadFile(relationShip1, filePath)
                } else if (flagPic == FLAG6) {
                    upLoadFile(relationShip2, filePath)
                } else if (flagPic == FLAG7) {
                    upLoadFile(relationShip3, filePath)
                }
            }
        } else if (requestCode == deletePic) {
            if (flagPic == FLAG0) {
                selfIdCard1.clear()
            } else if (flagPic == FLAG1) {
                selfIdCard2.clear()
            } else if (flagPic == FLAG2) {
                relationShipIdCard1.clear()
            } else if (flagPic == FLAG3) {
                relationShipIdCard2.clear()
            } else if (flagPic == FLAG4) {
                relationShipBank.clear()
            } else if (flagPic == FLAG5) {
                relationShip1.clear()
            } else if (flagPic == FLAG6) {
                relationShip2.clear()
            } else if (flagPic == FLAG7) {
                relationShip3.clear()
            }
        }
    }

    /**
     * Starts the upload with the second argument fixed to true; the uploaded URL that onClick
     * later reads comes from the view's getServiceURL.
     */
    private fun upLoadFile(view: InputViewImage3, filePath: String) {
        view.upFile(filePath, true)
    }

    /**
     * Each field is filled only when the response value is non-empty, so blank server values leave
     * the form as it is. Images receive the stored path plus the full URL: for path "a.jpg", the
     * second argument is getUrlImage() + "a.jpg".
     */
    @LiveDataMatch
    fun onQueryRelativeSuccess(data: RspQueryRelativeParent) {
        var relative = data.dto.relative
        if (!TextUtils.isEmpty(relative)) {
            relationType.setContent(relative)
        }
        var relativeCardImg = data.dto.relativeCardImg
        if (!TextUtils.isEmpty(relativeCardImg)) {
            relationShipIdCard1.setLoadServerImage(relativeCardImg, HttpURLConfig.getUrlImage() + relativeCardImg)
        }
        var relativeCardImg2 = data.dto.relativeCardImg2
        if (!TextUtils.isEmpty(relativeCardImg2)) {
            relationShipIdCard2.setLoadServerImage(relativeCardImg2, HttpURLConfig.getUrlImage() + relativeCardImg2)
        }
        var bindName = data.dto.bindName
        if (!TextUtils.isEmpty(bindName)) {
            relationName.setContent(bindName)
        }
        var bindCard = data.dto.bindCard
        if (!TextUtils.isEmpty(bindCard)) {
            relationIdCardNumber.setContent(bindCard)
        }
        var remark1 = data.dto.remark1
        if (!TextUtils.isEmpty(remark1)) {
            // The bank name field is filled from remark1 in the response.
            bankType.setContent(remark1)
        }
        var bindBankNo = data.dto.bindBankNo
        if (!TextUtils.isEmpty(bindBankNo)) {
            bankNo.setContent(bindBankNo)
        }
        var cause = data.dto.cause
        if (!TextUtils.isEmpty(cause)) {
            // Setting the reason text also fires the watcher from bindView, so the counter
            // reflects the pre-filled length.
            etReason.setText(cause)
        }
        var idcardImg = data.dto.idcardImg
        if (!TextUtils.isEmpty(idcardImg)) {
            selfIdCard1.setLoadServerImage(idcardImg, HttpURLConfig.getUrlImage() + idcardImg)
        }
        var idcardImg2 = data.dto.idcardImg2
        if (!TextUtils.isEmpty(idcardImg2)) {
            selfIdCard2.setLoadServerImage(idcardImg2, HttpURLConfig.getUrlImage() + idcardImg2)
        }
        var bankCardImg = data.dto.bankCardImg
        if (!TextUtils.isEmpty(bankCardImg)) {
            relationShipBank.setLoadServerImage(bankCardImg, HttpURLConfig.getUrlImage() + bankCardImg)
        }
        var relativeOne = data.dto.relativeOne
        if (!TextUtils.isEmpty(relativeOne)) {
            relationShip1.setLoadServerImage(relativeOne, HttpURLConfig.getUrlImage() + relativeOne)
        }
        var relativeTwo = data.dto.relativeTwo
        if (!TextUtils.isEmpty(relativeTwo)) {
            relationShip2.setLoadServerImage(relativeTwo, HttpURLConfig.getUrlImage() + relativeTwo)
        }
        var relativeTree = data.dto.relativeTree
        if (!TextUtils.isEmpty(relativeTree)) {
            relationShip3.setLoadServerImage(relativeTree, HttpURLConfig.getUrlImage() + relativeTree)
        }
    }

}
