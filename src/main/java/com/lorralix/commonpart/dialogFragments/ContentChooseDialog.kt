/*
 * Shows a centred dialog with a title, a body text and an OK and a cancel button, and tells a
 * DialogClickListener which button was pressed. All texts and both button colours are stored in
 * the fragment arguments and read back through getters, so a re-created dialog shows them again;
 * the listener is held only in a field, and the saved state records whether one was set.
 * onCreateView inflates the binding, onViewCreated fills and wires it and ends with initView for
 * subclasses, and onStart fixes the window's size and position.
 */
package com.lorralix.commonpart.dialogFragments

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
import com.lorralix.commonpart.databinding.DialogContentChooseBinding
import com.lorralix.commonpart.utils.Utils

open class ContentChooseDialog(
    titleText: String = "",
    contentText: String = "",
    okText: String = "",
    cancelText: String? = "",
    cancelColor: Int? = null,
    okColor: Int? = null,
) :
    DialogFragment() {

    // Kept in the arguments, which the framework hands back when it re-creates the dialog through
    // the no-argument constructor (rotation, process restore).
    init {
        arguments = bundleOf("titleText" to titleText, "contentText" to contentText, "okText" to okText,
            "cancelText" to cancelText, "cancelColor" to cancelColor, "okColor" to okColor)
    }

    /**
     * The non-null assertions hold because the init block always puts these keys as non-null
     * strings.
     */
    val titleText: String get() = requireArguments().getString("titleText")!!
    val contentText: String get() = requireArguments().getString("contentText")!!
    val okText: String get() = requireArguments().getString("okText")!!
    val cancelText: String? get() = requireArguments().getString("cancelText")
    /**
     * Either colour is null when none was passed, and that button then keeps the layout's colour.
     */
    val cancelColor: Int? get() = requireArguments().get("cancelColor") as Int?
    val okColor: Int? get() = requireArguments().get("okColor") as Int?

    companion object {
        val TAG = "ContentChooseDialog"
    }

    private var listener: DialogClickListener? = null
    fun setListener(listener: DialogClickListener?) { this.listener = listener }

    lateinit var binding: DialogContentChooseBinding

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
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogContentChooseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, once the dialog window exists: centred, 310 dp wide through
        // Utils.dp2px, as tall as its content, with the default background removed.
        val dialog = getDialog()!!
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.width = Utils.dp2px(310F)
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = getDialog()
        if (dialog != null) {
            // Taps outside do not close it; a subclass can switch this back in initView, which
            // runs later.
            dialog.setCanceledOnTouchOutside(false)
        }
        binding.tipTitle.setText(titleText)
        binding.tipContent.setText(contentText)
        // Empty texts leave the labels from the layout in place, and a null cancelText does the
        // same.
        if (okText.isNotEmpty()) {
            binding.agree.setText(okText)
        }
        okColor?.let {
            binding.agree.setTextColor(it)
        }
        if (!cancelText.isNullOrEmpty()) {
            binding.disagree.setText(cancelText)
        }
        cancelColor?.let {
            binding.disagree.setTextColor(it)
        }
        binding.agree.setOnClickListener { doAgree() }
        binding.disagree.setOnClickListener { doDisagress() }
        // Runs last, so subclasses can hide or change views after the base setup.
        initView()
    }

    open fun initView() {

    }

    /**
     * Closes first, then calls the listener; with no listener the press only closes the dialog.
     */
    private fun doAgree() {
        dismiss()
        listener?.onOkClick()
    }

    private fun doDisagress() {
        dismiss()
        listener?.onCancelClick()
    }

}
