/*
 * Collects a short problem description and a set of images, then submits them as one reply
 * request. The two ids are passed in as intent extras by the start overloads and read lazily.
 * Picking an image returns through onActivityResult, which marks the slot as uploading and asks
 * the view model to upload it. The annotated handlers then mark the slot as uploaded or failed.
 * commit gathers the uploaded image urls and the trimmed text into a ReqReplyAndNoReply, and
 * doCommitSuccess closes the page.
 */
package com.zalravo.user.tickling

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.data.entity.EProcessFile
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.CollectionUtil
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.user.tickling.model.FeedbackAbnormalModel
import com.zalravo.user.tickling.req.ReqReplyAndNoReply
import java.io.File

/**
 * @Description: 反馈异常页面
 */
class FeedbackAbnormalActivity : BaseActivity<FeedbackAbnormalModel>() {
    /**
     * 问题描述
     */
    private val edDescription by lazy { findViewById<EditText>(com.obnovan.minials.R.id.ed_description) }
    /**
     * 已输入字数
     */
    private val tvSize by lazy { findViewById<TextView>(com.obnovan.minials.R.id.tv_more_size) }
    /**
     * 图片选择
     */
    val imageSelectView by lazy { findViewById<ImageSelectProgressView>(com.obnovan.minials.R.id.image_select_view) }
    /**
     * 提交按钮
     */
    private val btnCommit by lazy { findViewById<Button>(com.example.liblease.R.id.btn_commit) }

    override fun getLayout(): Int {
        return com.obnovan.minials.R.layout.feedback_abnormal_activity
    }

    override fun initData() {

    }

    /**
     * A missing extra becomes an empty string rather than null. Being lazy, the value is read from
     * the intent on first use, not at construction.
     */
    private val eBusinessId
            by lazy { intent.getStringExtra(EXT_BUSINESS_ID) ?: "" }
    private val eInformTemplateId
            by lazy { intent.getStringExtra(EXT_INFORMTEMPLATE_ID) ?: "" }

    override fun bindView(savedInstanceState: Bundle?) {
        // The 30-character limit here must stay in step with the "/30" counter text below.
        edDescription.filters = arrayOf(InputFilter.LengthFilter(30))
        edDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // For example, typing "abc" shows "(3/30)". Commit is enabled only while the field
                // holds at least one character.
                tvSize.text = "(${s.length}/30)"
                btnCommit.isEnabled = s.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        imageSelectView.setOnItemSelectListener(object : ImageSelectProgressView.OnItemSelectListener {
            override fun onSelectImageClick(surplus: Int) {
                // The remaining slot count limits how many images can be picked. REQUEST_PHOTO
                // tags the result so onActivityResult can recognise it.
                ImageSelector.open(this@FeedbackAbnormalActivity, surplus, true, REQUEST_PHOTO)
            }

            override fun onUpImageClick(file: String) {
                // Uploads the path the view supplies, through the same view-model call used after
                // picking.
                viewModel?.upFile(file)
            }

            override fun onLookImageClick(file: List<EProcessFile>, position: Int) {
                val list = mutableListOf<EImage>()
                file.forEach {
                    val image = EImage()
                    // Each entry's stored imagUrl is expanded to a full network url. The tapped
                    // position is passed unchanged, so the preview opens on that image.
                    image.netUrl = HttpURLConfig.getUrlImage(it.imagUrl)
                    list.add(image)
                }
                ImagePreviewActivity.start(this@FeedbackAbnormalActivity, list, position)
            }

            override fun onDelateClick(position: Int) {
                // The image is removed only after the user confirms in the dialog; cancelling
                // leaves the list untouched.
                val dialogBuilder = DialogBuilder()
                dialogBuilder.setMessage("确定删除当前图片吗？")
                dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                        dialog.dismiss()
                        imageSelectView.deleteImage(position)
                    }
                })
                showDialog(dialogBuilder)
            }
        })
        imageSelectView.setShowSize(2, 4)
        imageSelectView.setDelete(true)
        btnCommit.setOnClickListener { commit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PHOTO) {
                val file = ImageSelector.obtainPathResult(data)
                // The slot is marked as uploading before the upload starts, so the later success
                // or failure callback has an entry to update.
                imageSelectView.onUpLoadStart(file)
                viewModel?.upFile(file)
            }
        }
    }

    private fun commit() {
        val list = mutableListOf<String>()
        imageSelectView.dataList.forEach {
            list.add(it.imagUrl)
        }
        // Strips leading and trailing characters at or below a space, which covers spaces and
        // control characters.
        val description = edDescription.text.toString().trim { it <= ' ' }
        // The first argument is always "2". The image urls are joined into a single string by
        // CollectionUtil.toCommaString.
        val req = ReqReplyAndNoReply(
                "2",
                eBusinessId,
                eInformTemplateId,
                description,
                CollectionUtil.toCommaString(list))
        viewModel?.replyAndNoReply(req)
    }

    @LiveDataMatch(tag = "上传文件成功")
    fun onFileSuccess(tag: File, url: String) {
        // Identifies the slot by the file's absolute path and stores the returned url. commit
        // later reads that url from dataList.
        imageSelectView.onUpLoadFileSuccess(tag.absolutePath, url)
    }

    @LiveDataMatch(tag = "上传文件失败")
    fun onFileFailure(tag: File, error: String) {
        // Marks the slot matching this path as failed; the error text is not shown.
        imageSelectView.onUpLoadFileError(tag.absolutePath)
    }

    @LiveDataMatch
    fun doCommitSuccess() {
        // Closes the page once the view model reports that the submission succeeded.
        finish()
    }

    companion object {
        private const val EXT_BUSINESS_ID = "ext_business_id"
        private const val EXT_INFORMTEMPLATE_ID = "ext_informtemplate_id"
        /**
         * Request code 50 pairs the image picker with its result in onActivityResult.
         */
        private const val REQUEST_PHOTO = 50

        @JvmStatic
        fun start(fragment: Fragment, businessId: String, informTemplateId: String) {
            val context = fragment.context
            // If the fragment has no context, nothing is started.
            if (context != null) {
                val intent = Intent(context, FeedbackAbnormalActivity::class.java)
                intent.putExtra(EXT_BUSINESS_ID, businessId)
                intent.putExtra(EXT_INFORMTEMPLATE_ID, informTemplateId)
                fragment.startActivity(intent)
            }
        }

        @JvmStatic
        fun start(activity: Activity, businessId: String, informTemplateId: String) {
            val intent = Intent(activity, FeedbackAbnormalActivity::class.java)
            intent.putExtra(EXT_BUSINESS_ID, businessId)
            intent.putExtra(EXT_INFORMTEMPLATE_ID, informTemplateId)
            activity.startActivity(intent)
        }
    }
}
