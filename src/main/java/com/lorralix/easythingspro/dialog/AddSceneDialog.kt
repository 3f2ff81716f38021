/*
 * A confirm/cancel DialogFragment on DialogSceneActionBinding. The view is inflated in
 * onCreateView, the buttons are wired in onViewCreated, and then the window is sized in onStart.
 * Subclasses customise it through initView, and the result reaches the caller through
 * DialogClickListener.
 */
package com.lorralix.easythingspro.dialog

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easythingspro.databinding.DialogSceneActionBinding

/**
 * 帶確認和取消按鈕的對話框
 */
open class AddSceneDialog : DialogFragment() {
    companion object {
        val TAG = "ChooseDialog"
    }

    /**
     * Set in onCreateView; updateContent throws if it is called before the view exists.
     */
    lateinit var binding: DialogSceneActionBinding
    private var listener: DialogClickListener? = null
    fun setListener(listener: DialogClickListener?) { this.listener = listener }
    /**
     * Only applied in onViewCreated, so setOkBtnTextColor must be called before the dialog is
     * shown.
     */
    var okTextColor: Int? = null
    /**
     * Uses the system display density and rounds half up. For example, 310 dp at density 2.75
     * gives 852.5 + 0.5, which is 853 px.
     */
    open fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSceneActionBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * Sets the window attributes before calling super.onStart, which needs the dialog and its
     * window to exist. The dialog is centred with a fixed width of 310 dp and a height that wraps
     * its content.
     */
    @SuppressLint("CheckResult")
    override fun onStart() {
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))//背景設置透明
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = dp2px(310f)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        super.onStart()
    }

    /**
     * Hook for subclasses. It runs at the end of onViewCreated, after the buttons are wired and
     * the colour is applied.
     */
    open fun initView(){

    }
    open fun dialogSet(){

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        // Touches outside the dialog do nothing. The dialog is still cancelable, so back can close
        // it without any listener call.
        dialog?.setCanceledOnTouchOutside(false)
        binding.agree.setOnClickListener { doAgree() }
        binding.disagree.setOnClickListener { doDisagress() }
        okTextColor?.let {
            binding.agree.setTextColor(it)
        }
        initView()
    }

    fun setOkBtnTextColor(color:Int){
        this.okTextColor = color
    }

    /**
     * Closes first and then notifies. With a null listener, the dialog only closes.
     */
    private fun doAgree() {
        dismiss()
        listener?.onOkClick()
    }

    private fun doDisagress() {
        dismiss()
        listener?.onCancelClick()
    }

    fun updateContent(text:String){
        binding.tipTitle.text = text
    }
}
