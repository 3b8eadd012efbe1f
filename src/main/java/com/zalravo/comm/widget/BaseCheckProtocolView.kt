/*
 * A row with a selectable check image and two text labels, set up from XML attributes and driven
 * by clicks. The checked field holds the state, and the image's selected state mirrors it. Tapping
 * the image flips both and reports the new value to the check listener. Tapping the title only
 * notifies the content listener. The enabled flag is mirrored onto the image the same way.
 */
package com.zalravo.comm.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class BaseCheckProtocolView : LinearLayout, View.OnClickListener {
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var checkBox: ImageView
    private var enable = true
    private var checkListener: OnCheckListener? = null
    private var checked = false
    private var listener: OnClickCheckListener? = null


    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    /**
     * Attribute values are read before inflation and then applied to the inflated children;
     * without attrs both colors stay -1 and both texts stay empty.
     */
    private fun initView(attrs: AttributeSet?) {
        var name = ""
        var nameColor = -1
        var content = ""
        var contentColor = -1
        if (attrs != null) {
            val obtain = context.obtainStyledAttributes(attrs, R.styleable.baseCheckProtocolView)
            name = obtain.getString(R.styleable.baseCheckProtocolView_check_title) ?: ""
            // The title defaults to black and the content to blue when the attribute is absent.
            nameColor = obtain.getColor(R.styleable.baseCheckProtocolView_check_title_color, Color.BLACK)
            content = obtain.getString(R.styleable.baseCheckProtocolView_check_content) ?: ""
            contentColor = obtain.getColor(R.styleable.baseCheckProtocolView_check_content_color, Color.BLUE)
            checked = obtain.getBoolean(R.styleable.baseCheckProtocolView_check_checked, false)
            enable = obtain.getBoolean(R.styleable.baseCheckProtocolView_check_enable, true)
            obtain.recycle()
        }
        View.inflate(context, R.layout.base_check_protocol_view, this)
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        checkBox = findViewById(R.id.img_rb_2)
        checkBox.isEnabled = enable
        checkBox.isSelected = checked
        // A color of -1, meaning unset, or opaque white, which has the same int value, is replaced
        // by black.
        if (nameColor != -1) {
            tvTitle.setTextColor(nameColor)
        } else {
            tvTitle.setTextColor(Color.BLACK)
        }
        tvTitle.text = if (name.isEmpty()) "" else name
        if (contentColor != -1) {
            tvContent.setTextColor(contentColor)
        } else {
            tvContent.setTextColor(Color.BLACK)
        }
        tvContent.text = if (content.isEmpty()) "" else content
        // Only the title and the image take clicks; the content label gets no listener.
        tvTitle.setOnClickListener(this)
        checkBox.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_rb_2 -> {
                // Flips from the checked field, not the image state, so the two stay equal as long
                // as every change goes through this class.
                checkBox.isSelected = !checked
                checked = !checked
                checkListener?.onChcekListener(getCheck())
            }
            R.id.tv_title -> {
                listener?.onClickContent()
            }
        }
    }

    fun setOnCheckListener(listener: OnCheckListener) {
        this.checkListener = listener
    }

    fun setOnClickContentListener(listener: OnClickCheckListener) {
        this.listener = listener
    }


    /**
     * 获取勾选的状态。
     */
    fun getCheck(): Boolean {
        return checked
    }

    /**
     * 设置勾选
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        checkBox.isSelected = checked
    }


    /**
     * 设置勾选框是否可用。点击
     */
    fun setCheckEnable(enable: Boolean) {
        // A disabled image stops its taps from reaching onClick, so the state can then change only
        // through setChecked.
        this.enable = enable
        checkBox.isEnabled = enable
    }

    /**
     * 勾选框点击的监听。
     */
    interface OnCheckListener {
        fun onChcekListener(cheked: Boolean)
    }

    /**
     * 协议title点击的监听。
     */
    interface OnClickCheckListener {
        fun onClickContent()
    }
}
