/*
 * Reads and changes one attribute of a mesh sensor, identified by the short address and attribute
 * type passed in the intent. Each read or write sends a MeshCommand and arms a 3-second timeout
 * message on handler. The SensorAttrEvent subscriber cancels that timeout when a matching reply
 * arrives. The new value is chosen in AttrValueActivity and returned through onActivityResult. The
 * isUpdate flag, set by whichever request ran last, decides whether a reply or a timeout is
 * reported as an update result or as a plain read.
 */
package com.lorralix.easythingspro.lightView

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivityAttrBinding
import com.lorralix.easythingspro.event.SensorAttrEvent
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.Subscribe

class AttrActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityAttrBinding
    var addr: Int = 0
    var attr: Int = 0
    var currentValue: Int? = null
    var newValue: Int? = null
    var attrType: Int = 0
    /**
     * This is the message code for every timeout, so removeMessages(what_timeout) cancels all
     * pending timeouts at once.
     */
    val what_timeout = 0
    var isUpdate = false
    /**
     * Runs when no matching reply arrived within 3000 ms. A timed-out write shows a failure toast,
     * while a timed-out read brings back the refresh view so the user can query again.
     */
    val handler = Handler(Looper.getMainLooper(), Handler.Callback { it ->
        dismissProgress()
        if (isUpdate) {
            ToastUtil.showToast(R.string.failed_to_update)
        } else {
            binding.refresh.visible()
        }
        return@Callback true
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAttrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addr = intent.getIntExtra("shorAddr", 0)
        attr = intent.getIntExtra("attr", 0)
        attrType = intent.getIntExtra("attrType", 0)
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.headView.done.setText(R.string.update)
        binding.headView.done.setTextColor(getColor(R.color.blue_text_selector))
        binding.headView.title.setText(R.string.attribute)
        binding.headView.done.setOnClickListener {
            doUpdate()
        }
        // The attr extra is used as a string resource id for the attribute's display name.
        binding.attrName.setText(attr)
        binding.rlCurrent.setOnClickListener {
            //查询当前状态
            getAttrValue()
        }
        binding.rlNewValue.setOnClickListener {
            val intent = Intent(this, AttrValueActivity::class.java)
            intent.putExtra("shorAddr", addr)
            intent.putExtra("attr", attr)
            intent.putExtra("attrType", attrType)
            // Hands the picker the best known value, with -1 meaning none. For example, with
            // newValue null and currentValue 20, the picker gets 20.
            intent.putExtra("currentValue", newValue ?: currentValue ?: -1)
            startActivityForResult(intent, 0)
        }
        initProgressBar()
        // The current value is queried once right away, so the screen opens showing it.
        getAttrValue()
    }

    /**
     * Does nothing until a new value has been picked. The reply to the read that follows the write
     * goes through getAttr, which compares it with newValue to choose the toast.
     */
    private fun doUpdate() {
        if (newValue == null) return
        isUpdate = true
        showProgress()
        MeshManager.getInstance().send(MeshCommand.setSensorAttribute(addr, attrType, newValue!!))
        handler.sendEmptyMessageDelayed(what_timeout, 3000)
        //通信不一定成功 reGet
        MeshManager.getInstance().send(MeshCommand.getSensorAttribute(addr, attrType))
    }

    /**
     * When the value is null, the refresh view is shown in its place. Otherwise the text format is
     * chosen by attrType. Types not listed in the when keep the previous text.
     */
    private fun setCurrentValue() {
        if (currentValue == null) {
            binding.refresh.visible()
            binding.currentValue.gone()
        } else {
            binding.refresh.gone()
            binding.currentValue.visible()
            when (attrType) {
                36 -> {
                    binding.currentValue.text =
                        getString(R.string.brightness_unit, currentValue)
                }

                37 -> {
                    binding.currentValue.text =
                        getString(R.string.second_unit, currentValue)
                }

                38 -> {
                    binding.currentValue.text =
                        getString(R.string.brightness_unit, currentValue)
                }

                39 -> {
                    binding.currentValue.text =
                        getString(R.string.percent_unit, currentValue)
                }

                40 -> {
                    binding.currentValue.text =
                        getString(R.string.second_unit, currentValue)
                }

                41 -> {
                    binding.currentValue.text =
                        getString(R.string.percent_unit, currentValue)
                }

                42 -> {
                    binding.currentValue.text =
                        getString(R.string.percent_unit, currentValue)
                }

                33 -> {
                    binding.currentValue.text =
                        currentValue.toString()
                }

                // For this type, zero shows R.string.auto and any other value shows
                // R.string.independent.
                48 -> {
                    binding.currentValue.setText(
                        if (currentValue == null || currentValue != 0) R.string.independent else R.string.auto
                    )
                }
            }
        }
    }

    /**
     * Mirrors setCurrentValue for the picked value. Clearing the text when newValue is null means
     * a cancelled or empty pick shows nothing.
     */
    private fun setNewValue() {
        if (newValue == null) {
            binding.newValue.text = ""
        } else {
            when (attrType) {
                36 -> {
                    binding.newValue.text =
                        getString(R.string.brightness_unit, newValue)
                }

                37 -> {
                    binding.newValue.text =
                        getString(R.string.second_unit, newValue)
                }

                38 -> {
                    binding.newValue.text =
                        getString(R.string.brightness_unit, newValue)
                }

                39 -> {
                    binding.newValue.text =
                        getString(R.string.percent_unit, newValue)
                }

                40 -> {
                    binding.newValue.text =
                        getString(R.string.second_unit, newValue)
                }

                41 -> {
                    binding.newValue.text =
                        getString(R.string.percent_unit, newValue)
                }

                42 -> {
                    binding.newValue.text =
                        getString(R.string.percent_unit, newValue)
                }

                33 -> {
                    binding.newValue.text =
                        newValue.toString()
                }

                48 -> {
                    binding.newValue.setText(
                        if (newValue == null || newValue != 0) R.string.independent else R.string.auto
                    )
                }
            }
        }
    }

    private fun getAttrValue() {
        // The timeout is posted before any other step. Calling this again before a reply queues a
        // second timeout, but one matching reply cancels both.
        handler.sendEmptyMessageDelayed(what_timeout, 3000)
        isUpdate = false
        showProgress()
        binding.refresh.gone()
        MeshManager.getInstance().send(MeshCommand.getSensorAttribute(addr, attrType))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            val integer = data?.getIntExtra("currentValue", -1)
            // The picker returns -1 to mean no value, so it is stored as null. In that case
            // doUpdate will not send anything.
            newValue = if (integer == null || integer == -1) null else integer
            setNewValue()
        }
    }

    @Subscribe
    fun getAttr(attrEvent: SensorAttrEvent) {
        if (attrEvent.shorAddress == addr) {
            if (attrEvent.value != null && attrEvent.value.containsKey(attrType)) {
                handler.removeMessages(what_timeout)
                currentValue = attrEvent.value[attrType] as Int?
                dismissProgress()
                setCurrentValue()
                if (isUpdate) {
                    if (currentValue == newValue)
                        ToastUtil.showToast(R.string.update_success)
                    else ToastUtil.showToast(R.string.failed_to_update)
                }
            }
        }
    }
}
