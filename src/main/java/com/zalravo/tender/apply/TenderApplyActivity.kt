/*
 * Shows a tender sign-up form for one notice and sign-up record, and lets the user attach images
 * in two groups and submit the form. The activity is launched through start, which stores the two
 * intent extras. initData asks the view model for the record, and the detailData observer fills
 * the form and decides from buttonType whether it can be edited. Images are picked through
 * ImageSelector with request code 52 or 53, and onActivityResult uploads the picked file through
 * upFile. onFileSuccess and onFileFailure use the same code to route the result back to the right
 * view. The commit button checks the input and calls biddingSignUp, and a true signUpFlag posts a
 * success event and closes the screen.
 */
package com.zalravo.tender.apply

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.data.entity.EProcessFile
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.CollectionUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.tender.event.EventTenderApplySuccess
import com.zalravo.tender.req.ReqBiddingSignUp
import com.obnovan.minials.R
import java.io.File

class TenderApplyActivity : BaseActivity<TenderApplyViewModel>(){

    /**
     * A null context does nothing. Both extras are later read with non-null assertions in initData
     * and the commit handler, so the screen expects to be opened through this method.
     */
    companion object {
        @JvmStatic
        fun start(context: Context?, noticeCode: String, signUpId: String) {
            context?.let {ctx->
                val intent = Intent(ctx, TenderApplyActivity::class.java)
                intent.putExtra("noticeCode", noticeCode)
                intent.putExtra("signUpId", signUpId)
                ctx.startActivity(intent)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.tender_apply_activity;
    }

    override fun bindView(bundle: Bundle?) {
        // The editable slot setting (8, 4) is applied again in the detailData observer when the
        // form is editable, so a change here has to be repeated there.
        findViewById<ImageSelectProgressView>(R.id.image_scfj).setShowSize(8, 4)
        // Every callback for this view uses request code 52, and onActivityResult, onFileSuccess
        // and onFileFailure switch on the same code to return results to image_scfj.
        findViewById<ImageSelectProgressView>(R.id.image_scfj).setOnItemSelectListener(object : ImageSelectProgressView.OnItemSelectListener{
            override fun onUpImageClick(file: String?) {
                // Sends the given local path to upFile under code 52, so the upload result comes
                // back to this view.
                viewModel?.upFile(file!!,52);
            }

            override fun onSelectImageClick(surplus: Int) {
                ImageSelector.open(this@TenderApplyActivity,surplus,true,52);
            }

            override fun onLookImageClick(file: MutableList<EProcessFile>?, position: Int) {
                // Each stored imagUrl is turned into a full address with
                // HttpURLConfig.getUrlImage, and the list keeps its order so position still points
                // at the tapped image.
                val images = file!!.map { EImage().apply { netUrl= HttpURLConfig.getUrlImage(it.imagUrl) } }
                ImagePreviewActivity.start(this@TenderApplyActivity,images,position)
            }

            override fun onDelateClick(position: Int) {
                // Deletion happens only after the user confirms the dialog, and it removes the
                // item by position from the view's own list, which is what getDataList returns at
                // commit time.
                DialogBuilder().apply {
                    setMessage("确定删除当前图片吗？")
                    setOkListener(object : DialogBuilder.DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                            dialog!!.dismiss();
                            findViewById<ImageSelectProgressView>(R.id.image_scfj).deleteImage(position);
                        }
                    })
                }.also { showDialog(it); }
            }

        });

        // The bond proof view is set up like the attachment view, with 3 editable slots and
        // request code 53 on every path.
        findViewById<ImageSelectProgressView>(R.id.image_tbbzjpz).setShowSize(3, 4)
        findViewById<ImageSelectProgressView>(R.id.image_tbbzjpz).setOnItemSelectListener(object : ImageSelectProgressView.OnItemSelectListener{
            override fun onUpImageClick(file: String?) {
                viewModel?.upFile(file!!,53);
            }

            override fun onSelectImageClick(surplus: Int) {
                ImageSelector.open(this@TenderApplyActivity,surplus,true,53);
            }

            override fun onLookImageClick(file: MutableList<EProcessFile>?, position: Int) {
                val images = file!!.map { EImage().apply { netUrl= HttpURLConfig.getUrlImage(it.imagUrl) } }
                ImagePreviewActivity.start(this@TenderApplyActivity,images,position)
            }

            override fun onDelateClick(position: Int) {
                DialogBuilder().apply {
                    setMessage("确定删除当前图片吗？")
                    setOkListener(object : DialogBuilder.DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                            dialog!!.dismiss();
                            findViewById<ImageSelectProgressView>(R.id.image_tbbzjpz).deleteImage(position);
                        }
                    })
                }.also { showDialog(it); }
            }

        });

        findViewById<InputViewEdit>(R.id.input_call).setInputType(3);//电话号码输入

        viewModel?.detailData?.observe(this, Observer {
            // A null record, such as a failed load, hides the form and the commit button. Any
            // non-null record shows them again before filling the fields.
            if(it == null)
            {
                ViewUtil.setVisible(findViewById<NestedScrollView>(R.id.scroll_view),false)
                ViewUtil.setVisible(findViewById<TextView>(R.id.btn_commit),false)
                return@Observer;
            }
            ViewUtil.setVisible(findViewById<NestedScrollView>(R.id.scroll_view),true)
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_commit),true)

            findViewById<TextView>(R.id.tv_bhyy).apply {
                // The rejection reason is shown only when examineState is "2".
                ViewUtil.setVisible(this,it?.examineState== "2");
                setText(it.rejectReason);
            }
            findViewById<TextView>(R.id.tv_title).apply {
                setText(it.noticeName);
            }
            // For example, buttonType "2" shows the node row and relabels the commit button, "1"
            // shows the node row only, and "0" or any other value hides it.
            when(it.buttonType)
            {
                "0"->{
                    ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_dqjd),false);
                }
                "1"->{
                    ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_dqjd),true);
                    findViewById<TextView>(R.id.tv_dqjd_1).setText("当前节点:报名");
                }
                "2"->{
                    ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_dqjd),true);
                    findViewById<TextView>(R.id.tv_dqjd_1).setText("当前节点:报名");
                    findViewById<TextView>(R.id.btn_commit).setText("重新报名");
                }
                else->{
                    ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_dqjd),false);
                }
            }
            // Only "0", "1" and "2" are handled. Any other value leaves the status text and colour
            // from the previous record.
            when(it.examineState)
            {
                "0"->{
                    findViewById<TextView>(R.id.tv_dqjd_2).setText("待审核");
                    findViewById<TextView>(R.id.tv_dqjd_2).setTextColor(Color.parseColor("#ffFFA64E"));
                }
                "1"->{
                    findViewById<TextView>(R.id.tv_dqjd_2).setText("审核通过");
                    findViewById<TextView>(R.id.tv_dqjd_2).setTextColor(Color.parseColor("#ff61AF6D"));
                }
                "2"->{
                    findViewById<TextView>(R.id.tv_dqjd_2).setText("审核驳回");
                    findViewById<TextView>(R.id.tv_dqjd_2).setTextColor(Color.parseColor("#ffFF5E1D"));
                }
            }
            findViewById<TextView>(R.id.tv_fyfmz).setText(it.operatorCustomerName);
            // buttonType 为 "0" 或 "2" 时可编辑
            val enable = it.buttonType == "0"||it.buttonType == "2";
            // The enable flag controls the input fields, the title flag, the hint text, the slot
            // sizes, the delete buttons and the commit button's visibility.
            findViewById<InputViewEdit>(R.id.input_name).apply {
                setEnabled(enable)
            }
            findViewById<InputViewEdit>(R.id.input_name).setTitle("联系人",enable);
            findViewById<InputViewEdit>(R.id.input_name).setContent(it.contactPersonName)
            findViewById<InputViewEdit>(R.id.input_call).apply {
                setEnabled(enable)
            }
            findViewById<InputViewEdit>(R.id.input_call).setTitle("联系电话",enable);
            findViewById<InputViewEdit>(R.id.input_call).setContent(it.contactPersonMobile)
            findViewById<InputViewEdit>(R.id.input_email).apply {
                setEnabled(enable)
            }
            findViewById<InputViewEdit>(R.id.input_email).setContent(it.contactPersonMailbox)

            // 通过反射设置输入框的提示文字
            var f =fun(inputViewEdit:InputViewEdit,str:String)
            {
                // getDeclaredField searches only the runtime class of the view, so a subclass
                // without its own tvHint field throws NoSuchFieldException. That exception is
                // caught and printed, and the hint stays unchanged.
                try {
                    var mHintNameFiled = inputViewEdit.javaClass.getDeclaredField("tvHint")
                    mHintNameFiled.isAccessible = true;
                    var mHintNameobj = mHintNameFiled.get(inputViewEdit);
                    if (mHintNameobj is TextView) {
                        var mHintName = mHintNameobj
                        mHintName.setText(str)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // In read-only mode the hints are set to empty text, and in editable mode each field
            // shows the input prompt.
            if(!enable)
            {
                f(findViewById<InputViewEdit>(R.id.input_name),"")
                f(findViewById<InputViewEdit>(R.id.input_call),"")
                f(findViewById<InputViewEdit>(R.id.input_email),"")
            }else{
                f(findViewById<InputViewEdit>(R.id.input_name),"请输入")
                f(findViewById<InputViewEdit>(R.id.input_call),"请输入")
                f(findViewById<InputViewEdit>(R.id.input_email),"请输入")
            }

            // Each bean's fileUrl becomes an EProcessFile imagUrl. A null bean list becomes an
            // empty mutable list, so the views never receive null.
            val listFile = it.BiddingSignUpFilesBean1?.map { EProcessFile().apply { imagUrl = it.fileUrl } }?.toMutableList() ?: mutableListOf()
            val listBond = it.BiddingSignUpFilesBean2?.map { EProcessFile().apply { imagUrl = it.fileUrl } }?.toMutableList() ?: mutableListOf()

            // When editable, the fixed sizes (8, 4) and (3, 4) are used. When read-only, the first
            // size matches the saved files, so a record with 2 attachments and 1 bond proof gives
            // (2, 4) and (1, 4).
            if(enable)
            {
                findViewById<ImageSelectProgressView>(R.id.image_scfj).setShowSize(8, 4)
                findViewById<ImageSelectProgressView>(R.id.image_tbbzjpz).setShowSize(3, 4)
            } else {
                findViewById<ImageSelectProgressView>(R.id.image_scfj).setShowSize(listFile.size, 4)
                findViewById<ImageSelectProgressView>(R.id.image_tbbzjpz).setShowSize(listBond.size, 4)
            }

            // The loaded lists replace the views' contents, and the delete controls are turned on
            // only when the form is editable.
            findViewById<ImageSelectProgressView>(R.id.image_scfj).setNewData(listFile)
            findViewById<ImageSelectProgressView>(R.id.image_scfj).setDelete(enable)
            findViewById<ImageSelectProgressView>(R.id.image_tbbzjpz).setNewData(listBond)
            findViewById<ImageSelectProgressView>(R.id.image_tbbzjpz).setDelete(enable)
            // This overrides the earlier show call, so a record with buttonType "1" ends with the
            // commit button hidden.
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_commit),enable);

        })

        viewModel?.signUpFlag?.observe(this, Observer {
            // Only an explicit true reacts. A false or null value leaves the screen open.
            if(it==true)
            {
                // Posts EventTenderApplySuccess on the RxBus for any subscriber before the toast
                // and finish.
                RxBusEventManager.postEvent(EventTenderApplySuccess());
                Toast.makeText(this@TenderApplyActivity,"报名成功",Toast.LENGTH_LONG).show();
                finish();
            }
        })

        findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            // The extras are read again from the intent on every click instead of being cached.
            val noticeCode = intent.getStringExtra("noticeCode")!!;
            val signUpId = intent.getStringExtra("signUpId")!!;
            val contactPersonMobile = findViewById<InputViewEdit>(R.id.input_call).getContent();
            // The checks run in a fixed order: phone, contact name, attachments, then bond proof.
            // The first failing check shows a toast and stops. The email field is sent as entered
            // without any check.
            if(contactPersonMobile.isEmpty())
            {
                showToast("请输入联系电话");
                return@setOnClickListener;
            }
            val contactPersonName = findViewById<InputViewEdit>(R.id.input_name).getContent();
            if(contactPersonName.isEmpty())
            {
                showToast("请输入联系人");
                return@setOnClickListener;
            }
            val contactPersonMailbox = findViewById<InputViewEdit>(R.id.input_email).getContent();
            val files = findViewById<ImageSelectProgressView>(R.id.image_scfj).getDataList();
            // The attachment imagUrl values are joined into one comma string, and an empty result
            // means there is nothing to submit.
            var fileUrl = CollectionUtil.toCommaString(files){it.imagUrl}
            if(fileUrl.isEmpty())
            {
                showToast("请上传附件");
                return@setOnClickListener;
            }
            val bondMoneyFiles = findViewById<ImageSelectProgressView>(R.id.image_tbbzjpz).getDataList();
            val bondMoneyFileUrl = CollectionUtil.toCommaString(bondMoneyFiles){it.imagUrl}
            if(bondMoneyFileUrl.isEmpty())
            {
                showToast("请上传投标保证金凭证");
                return@setOnClickListener;
            }
            // The constructor arguments are positional, so their order must match
            // ReqBiddingSignUp.
            ReqBiddingSignUp(
                noticeCode, signUpId,
                contactPersonMobile,
                contactPersonName,
                contactPersonMailbox,
                fileUrl,
                bondMoneyFileUrl
            ).let {
                // The outcome arrives through the signUpFlag observer registered above.
                viewModel?.biddingSignUp(it);
            }
        }
    }

    override fun initData() {
        var noticeId:String? = intent.getStringExtra("noticeCode");
        var signUpId:String? = intent.getStringExtra("signUpId");
        // The loaded record reaches the screen only through the detailData observer, which
        // bindView registers.
        viewModel?.queryFirstSignUp(noticeId!!,signUpId!!);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker returns here without touching either view.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            52 -> {
                // onUpLoadStart gets the path even when it is null, but upFile runs only for a
                // non-null path.
                var file = ImageSelector.obtainPathResult(data);
                findViewById<ImageSelectProgressView>(R.id.image_scfj).onUpLoadStart(file);
                if (file != null) {
                    viewModel?.upFile(file, requestCode)
                }
            }
            53 -> {
                // The bond proof branch mirrors code 52, but uses the image_tbbzjpz view.
                var file = ImageSelector.obtainPathResult(data);
                findViewById<ImageSelectProgressView>(R.id.image_tbbzjpz).onUpLoadStart(file);
                if (file != null) {
                    viewModel?.upFile(file, requestCode)
                }
            }
        }
    }

    /**
     * The LiveDataMatch tag links this method to the upload success result. The request code
     * chooses the view, and the file's absolute path, together with the returned url, is passed as
     * the key of the item being updated.
     */
    @LiveDataMatch(tag = "上传文件成功")
    fun onFileSuccess(tag: File, url: String, requestCode: Int) {
        when (requestCode) {
            52 -> {
                findViewById<ImageSelectProgressView>(R.id.image_scfj).onUpLoadFileSuccess(tag.absolutePath, url)
            }
            53 -> {
                findViewById<ImageSelectProgressView>(R.id.image_tbbzjpz).onUpLoadFileSuccess(tag.absolutePath, url)
            }
        }
    }

    @LiveDataMatch(tag = "上传文件失败")
    fun onFileFailure(tag: File, error: String, requestCode: Int) {
        when (requestCode) {
            52 -> {
                findViewById<ImageSelectProgressView>(R.id.image_scfj).onUpLoadFileError(tag.absolutePath)
            }
            53 -> {
                findViewById<ImageSelectProgressView>(R.id.image_tbbzjpz).onUpLoadFileError(tag.absolutePath)
            }
        }
    }
}
