/*
 * A centred, non-cancelable dialog built from dialog_bluetooth. It fills in the title and content
 * text, and its OK button reports through OneClickListener. The views are looked up again in every
 * onStart, and initView then hides the divider and the OK button.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lorralix.easythingspro.R

/**
 * The view fields stay null until the first onStart, so callers must not use them before the
 * dialog is shown.
 */
class BluetoothDialog:Dialog {
    var tipTitle:String = ""
    var content:String = ""
    var tipText:TextView? = null
    var tipContent:TextView? = null
    var progressBar:ProgressBar? = null
    var defaultValue:Int = 0
    var imageView: ImageView? = null
    var line: View? = null
    var okBtn: TextView? = null
    var oneClickListener:OneClickListener? = null
    var mContext:Context? = null
    /**
     * A null context throws in either constructor. This constructor leaves the title and content
     * empty, so the layout's own texts are shown.
     */
    constructor(context: Context?):super(context!!){
        tipTitle = ""
        content = ""
    }

    constructor(context: Context?,tipTitle:String,content:String):super(context!!){
        mContext = context
        this.tipTitle = tipTitle
        this.content = content
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_bluetooth)
        val window = window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = lp
        // Neither back nor an outside tap closes it; only dismiss does.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Empty strings skip the setText calls and keep whatever text the layout already has.
     */
    override fun onStart() {
        super.onStart()
        tipText = findViewById(R.id.tipTitle)
        tipContent = findViewById(R.id.tipContent)
        progressBar = findViewById(R.id.progressBar)
        imageView=findViewById(R.id.ivStatus)
        line=findViewById(R.id.dLine)
        okBtn=findViewById(R.id.ok)
        if(tipTitle.isNotEmpty()){
            tipText?.setText(tipTitle)
        }
        if(content.isNotEmpty()){
            tipContent?.setText(content)
        }
        // Runs on every show, so any visibility a caller changed on line or okBtn is reset when
        // the dialog is shown again.
        initView()
        // Closes first, then reports position 0 to the listener, if there is one.
        okBtn?.setOnClickListener {
            this.dismiss()
            oneClickListener?.onOkClick(0)
        }

    }

    /**
     * line is asserted non-null; calling this before onStart has looked it up throws.
     */
    fun initView(){
        line!!.visibility = View.INVISIBLE
        okBtn?.visibility = View.GONE
    }

    interface OneClickListener{
        fun onOkClick(position:Int)
    }
}
