/*
 * Shows a centred, non-cancelable status dialog on the dialog_smart_switch_update layout, with a
 * message and an optional result image and text. The values are fixed at construction and applied
 * in onStart, when the views are looked up. The user cannot close it, so the code that shows it
 * must dismiss it.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.lorralix.easythingspro.R

class SmartSwitchUpdateDialog:Dialog{
    /**
     * These stay null until onStart binds them.
     */
    var img:ImageView?=null
    var tipContent: TextView?=null
    var tipResult: TextView?=null
    var content:String=""
    var mContext:Context?=null
    var showImg:Boolean=false

    // Leaves mContext unset
    constructor(context: Context?):super(context!!)

    constructor(context: Context?,content:String,showImg:Boolean=false):super(context!!){
        mContext=context
        this.content=content
        this.showImg=showImg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_smart_switch_update)

        window!!.apply {
            var params=attributes
            params.gravity=Gravity.CENTER
            params.width=ViewGroup.LayoutParams.WRAP_CONTENT
            params.height=ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes=params
        }

        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        tipContent=findViewById<TextView>(R.id.tipContent)
        tipResult=findViewById<TextView>(R.id.tipResult)
        img=findViewById<ImageView>(R.id.updateImg)
        // An empty content keeps whatever text the layout gives tipContent.
        if(content.length>0){
            tipContent?.setText(content)
        }
        // When showImg is false, the image and result text keep their layout visibility; when
        // true, both become visible.
        if(showImg){
            img?.visibility=View.VISIBLE
            tipResult?.visibility=View.VISIBLE
        }

    }


    /**
     * Only forwards to Dialog, so key handling is whatever listener the caller sets.
     */
    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?) {
        super.setOnKeyListener(onKeyListener)

    }



}
