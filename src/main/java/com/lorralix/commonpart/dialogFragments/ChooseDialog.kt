/*
 * Shows a centred confirmation dialog with one message and an OK and a cancel button, and tells a
 * DialogClickListener which button was pressed. The texts and the OK colour are stored in the
 * fragment arguments and read back through getters, so they survive re-creation; the listener
 * lives only in a field. onCreateView inflates the binding, onViewCreated fills it, wires the
 * buttons and ends with initView for subclasses, and onStart sizes the window. setOkBtnTextColor
 * only takes effect if called before the view is created.
 */
package com.lorralix.commonpart.dialogFragments

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.lorralix.commonpart.databinding.DialogChooseBinding

open class ChooseDialog(
    contentText: String = "",
    okText: String = "",
    cancelText: String? = "",
    okColor: Int? = null
) : DialogFragment() {

    // Kept in the arguments, which the framework hands back when it re-creates the dialog through
    // the no-argument constructor (rotation, process restore).
    init {
        arguments = bundleOf("contentText" to contentText, "okText" to okText, "cancelText" to cancelText, "okColor" to okColor)
    }

    val contentText: String get() = requireArguments().getString("contentText")!!
    val okText: String get() = requireArguments().getString("okText")!!
    val cancelText: String? get() = requireArguments().getString("cancelText")
    /**
     * Null when the constructor got no colour, since bundleOf stores the null as is; the button
     * then keeps the layout's colour.
     */
    val okColor: Int? get() = requireArguments().get("okColor") as Int?

    companion object {
        val TAG = "ChooseDialog"
    }

    private var listener: DialogClickListener? = null
    fun setListener(listener: DialogClickListener?) { this.listener = listener }

    lateinit var binding: DialogChooseBinding

    /**
     * Rounds to the nearest pixel using the system display density: at density 2.75, 310 dp gives
     * 310 × 2.75 + 0.5 = 853.0, so 853 px.
     */
    open fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    // A dialog re-created by the framework has lost the listener of the screen that showed it;
    // one that had a listener closes, so that no button of it is pressed in vain.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState?.getBoolean("hadListener") == true) dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hadListener", listener != null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogChooseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        // Runs each time the dialog is shown, so the window is again centred, 310 dp wide and as
        // tall as its content, with the default background removed.
        val dialog = getDialog()!!
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.width = dp2px(310F)
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = getDialog()
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false)
        }
        binding.tipTitle.setText(contentText)
        // Empty texts leave the labels from the layout in place, and a null cancelText does the
        // same.
        if (okText.isNotEmpty()) {
            binding.agree.setText(okText)
        }
        if (!cancelText.isNullOrEmpty()) {
            binding.disagree.setText(cancelText)
        }
        okColor?.let {
            binding.agree.setTextColor(it)
        }
        binding.agree.setOnClickListener { doAgree() }
        binding.disagree.setOnClickListener { doDisagress() }
        // Applied after okColor, so a colour from setOkBtnTextColor wins over the constructor's;
        // it is not kept in the arguments and is gone after re-creation.
        okTextColor?.let {
            binding.agree.setTextColor(it)
        }
        // Runs last, so subclasses can hide or change views after the base setup.
        initView()
    }

    open fun dialogSet() {

    }

    open fun initView() {

    }

    var okTextColor: Int? = null
    fun setOkBtnTextColor(color: Int) {
        okTextColor = color
    }

    /**
     * The dialog is dismissed before the listener runs; with no listener the press only closes it.
     */
    private fun doAgree() {
        dismiss()
        listener?.onOkClick()
    }

    private fun doDisagress() {
        dismiss()
        listener?.onCancelClick()
    }

    /**
     * Needs the view to exist, as binding is lateinit; the text is not stored in the arguments, so
     * a re-created dialog shows the original contentText again.
     */
    fun updateContent(text: String) {
        binding.tipTitle.setText(text)
    }

}
