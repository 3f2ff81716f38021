/*
 * Lists networks in a top-anchored sheet and reports either a network pick or the manage action to
 * NetDialogClickListener. onCreate inflates the view binding. onStart builds a HomeDialogAdapter
 * over datas with netId, wires the clicks and sizes the window from the list length.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.HomeDialogAdapter
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.databinding.DialogNetBinding

class NetDialog(context: Context?, var datas: ArrayList<NetworkBean>, var netId: String) : Dialog(context!!, R.style.DialogStyle) {

    private var listener: NetDialogClickListener? = null
    fun setListener(listener: NetDialogClickListener?) { this.listener = listener }

    lateinit var binding: DialogNetBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogNetBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        binding.rcv.layoutManager = LinearLayoutManager(context)
        // A new adapter is created on every onStart, so the adapter's netId starts again from the
        // dialog's netId each time the dialog is shown.
        val adapter = HomeDialogAdapter(R.layout.item_net, datas,netId)
        binding.rcv.adapter = adapter
        binding.homeManage.setOnClickListener {
            dismiss()
            listener?.let {
                it.onManageClick()
            }
        }
        adapter.setOnItemClickListener { _, _, p->
            dismiss()
            val net = datas[p]
            // The adapter's netId is updated to the picked network before the callback, but the
            // dialog's own netId is not.
            adapter.netId = net.networkId
            adapter.notifyDataSetChanged()
            listener?.let {
                it.onNetworkClick(net)
            }
        }

        val win = window
        val lp = win!!.attributes
        lp.gravity = Gravity.TOP
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // long lists get a fixed height instead of wrapping
        if(datas.size>9){
            lp.height = ConvertUtils.dp2px(500f)
        }else{
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        win.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
        win.attributes = lp
    }
    interface NetDialogClickListener {
        fun onManageClick()
        fun onNetworkClick(net: NetworkBean)
    }

    companion object {
        val TAG = "HomesDialog"
    }
}
