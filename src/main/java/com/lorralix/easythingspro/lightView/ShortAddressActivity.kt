/*
 * Edits a mesh device's short address. The DeviceBean comes from the "deviceBean" extra, and its
 * current address fills the input with the cursor at the end. Tapping done runs doSave, which
 * accepts only 1 to 255. A valid value is sent through the MeshManager singleton as a change
 * address command from the old address to the new one. It is then written to the bean and returned
 * with RESULT_OK under "shortAddr".
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.os.Bundle
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.databinding.ActivityAddrBinding
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager

class ShortAddressActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityAddrBinding
    lateinit var deviceBean: DeviceBean
    var addr = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceBean = intent.getSerializableExtra("deviceBean") as DeviceBean
        addr = deviceBean.shortAddress
        initView()
    }

    private fun initView() {
        val toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        binding.headView.done.setText(R.string.done)
        binding.headView.title.setText(R.string.short_address)

        binding.addr.requestFocus()
        binding.addr.setText(deviceBean.shortAddress.toString())
        binding.addr.setSelection(binding.addr.text.length)
        binding.headView.done.setOnClickListener {
            doSave()
        }
    }

    private fun doSave() {
        val argAddrStr: String = binding.addr.text.toString()
        // An empty field is ignored with no toast.
        if (argAddrStr.isEmpty()) {
            return
        }
        val argAddr = argAddrStr.toInt()
        // For example, 0 or 300 take the toast branch, while 12 is sent.
        if (argAddr in 1..255) {
            val command: MeshCommand = MeshCommand.changeAddress(
                deviceBean.shortAddress,
                argAddr,
                null
            )
            MeshManager.getInstance().send(command)
            // The command already holds the old address, so this update only affects later saves
            // from this screen.
            deviceBean.shortAddress = argAddr
            setResult(RESULT_OK, Intent().putExtra("shortAddr", argAddr))
        } else {
            ToastUtil.showToast(R.string.short_address_out_range)
        }
    }


}
