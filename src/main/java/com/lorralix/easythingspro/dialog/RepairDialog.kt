/*
 * Shows a centred repair progress dialog with a single button that both cancels and acknowledges.
 * A caller shows it with a starting message, then reports progress through setStatusValue, which
 * swaps the message and the button label. Pressing the button dismisses the dialog and passes the
 * current status to the RepairListener, so the listener tells a cancel from an acknowledgement by
 * that value. The listener lives only in memory, which is why the saved state records whether one
 * was set.
 */
package com.lorralix.easythingspro.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.lorralix.commonpart.databinding.DialogContentChooseBinding
import com.lorralix.commonpart.utils.Utils
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.gone

/**
 * status starts as RepairStatus_Connecting and is not put in the arguments, so a re-created dialog
 * starts again from that default.
 */
open class RepairDialog(contentText:String = "",var status:Int = RepairStatus_Connecting):DialogFragment() {
    // Kept in the arguments, which the framework hands back when it re-creates the dialog through
    // the no-argument constructor (rotation, process restore).
    init {
        arguments = bundleOf("contentText" to contentText)
    }

    /**
     * The !! holds because init puts this key on every construction; when no text is given, the
     * value is the empty string.
     */
    val contentText: String get() = requireArguments().getString("contentText")!!
    lateinit var binding: DialogContentChooseBinding
    private var listener:RepairListener?=null
    fun setListener(listener: RepairListener?) { this.listener = listener }

    companion object{
        /**
         * Status codes shared by setStatusValue and the listener. Connecting has no branch in
         * setStatusValue, so setting it leaves the shown text and label as they were.
         */
        const val RepairStatus_Connecting=1
        const val RepairStatus_Connected=2
        const val RepairStatus_Connect_fail=3
        const val RepairStatus_repair_success=4
        const val RepairStatus_repair_fail=5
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
        binding= DialogContentChooseBinding.inflate(inflater,container,false)
        return binding.root;
    }

    /**
     * Runs on each start; the !! calls rely on the dialog and its window existing by then. The
     * width comes from passing 310f through Utils.dp2px, and the height follows the content.
     */
    override fun onStart() {
        super.onStart();
        dialog!!.window!!.run {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.setAttributes(this.attributes.apply {
                gravity = Gravity.CENTER
                width = Utils.dp2px(310f)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)

        binding.tipTitle.text=getString(R.string.repair)
        binding.tipContent.text=contentText
        // The one button starts as Cancel, which matches the Connecting default; setStatusValue
        // relabels it OK for the final states.
        binding.agree.setText(R.string.cancel)
        context?.let {
            val color = it.getColor(R.color.blueText)
            binding.agree.setTextColor(color)
            binding.disagree.setTextColor(color)
        }

        binding.agree.setOnClickListener {
            doAgree()
        }
        binding.disagree.gone()
        binding.deliver.gone()
    }

    /**
     * Needs binding, so call it only after the view is created. Example:
     * setStatusValue(RepairStatus_repair_fail) shows the repair_fail text and OK, and a later
     * press reports 5 to the listener.
     */
    fun setStatusValue(status:Int){
        this.status=status

        when(this.status){
            RepairStatus_repair_success ->{
                binding.tipContent.setText(R.string.repair_success)
                binding.agree.setText(R.string.ok)

            }
            RepairStatus_repair_fail->{
                binding.tipContent.setText(R.string.repair_fail)
                binding.agree.setText(R.string.ok)

            }
            RepairStatus_Connect_fail->{
                binding.tipContent.setText(R.string.repair_connect_fail)
                binding.agree.setText(R.string.ok)
            }
            RepairStatus_Connected-> {
                binding.tipContent.setText(R.string.repairing)
                binding.agree.setText(R.string.cancel)

            }

        }

    }


    /**
     * Dismisses first, then reports the status held at the moment of the press; with no listener,
     * the press only closes the dialog.
     */
    private fun doAgree(){
        dismiss()
        listener?.click(status)
    }

    interface RepairListener{
        fun click(status:Int)
    }

}
