/*
 * Lets the user edit a list of colors for one custom running mode of a light, sends the list to
 * the device over the mesh, and hands it back to the screen that opened this one. The intent
 * supplies colorId, colors and isAdd. The list appears in a horizontal list and is changed through
 * color dialogs and the add and delete buttons. Saving turns it into mesh commands and then posts
 * a delayed message to the handler, which closes the screen with the result.
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.ColorsAdapter
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.databinding.ActivityColorSetBinding
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.views.ColorDialog
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager

class ColorSetActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityColorSetBinding
    lateinit var colorsAdapter: ColorsAdapter
    var colorId: Int = 1
    var isAdd: Boolean = true
    /**
     * This one list instance is shared by the adapter, the dialogs and the handler, so changes
     * made in place show up after notifyDataSetChanged.
     */
    var colors = ArrayList<Int>()
    // Returns the edited colors to the caller once the commands have been sent
    val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        dismissProgress()
        val intent = Intent()
        println("colors size = ${colors.size}")
        intent.putExtra("isAdd", isAdd)
        intent.putExtra("colors", colors)
        intent.putExtra("colorId", colorId)
        setResult(RESULT_OK, intent)
        finish()
        true
    })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityColorSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        colorId = intent.getIntExtra("colorId", 1)
        // The caller must pass a "colors" extra, because a null list fails this cast.
        colors = intent.getIntegerArrayListExtra("colors") as ArrayList<Int>
        isAdd = intent.getBooleanExtra("isAdd", true)
        initProgressBar()
        initView()
    }

    private fun initView() {
        initToolbar(binding.headView.toolBar)
        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener {
            doSave()
        }
        // In add mode there is no existing color set to remove, so the delete-color button is
        // hidden.
        if (isAdd){
            binding.headView.title.setText(R.string.add_color)
            binding.deleteColor.visibility = View.GONE
        }else{
            binding.headView.title.setText(R.string.add_color)
        }
        binding.rcv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        colorsAdapter = ColorsAdapter(R.layout.item_color_set, colors)
        binding.rcv.adapter = colorsAdapter
        colorsAdapter.setOnItemClickListener { adapter, view, position ->
            val colorDialog = ColorDialog(this, colors[position])
            colorDialog.show()
            // The color is read when the dialog is dismissed, so whatever the dialog holds at
            // close replaces the tapped entry.
            colorDialog.setOnDismissListener {
                val color = colorDialog.getColor()
                colors[position] = color
                colorsAdapter.notifyDataSetChanged()
            }
        }
        binding.add.setOnClickListener {
            // The list is capped at five colors, the same upper bound doSave accepts.
            if (colors.size >=5){
                return@setOnClickListener
            }
            val colorDialog = ColorDialog(this, -1)
            colorDialog.show()
            colorDialog.setOnDismissListener {
                val color = colorDialog.getColor()
                colors.add(color)
                colorsAdapter.notifyDataSetChanged()
            }
        }
        binding.delete.setOnClickListener {
            // At least two colors are kept, and only the last one is removed.
            if (colors.size <= 2){
                return@setOnClickListener
            }
            colors.removeAt(colors.size-1)
            colorsAdapter.notifyDataSetChanged()
        }
    }

    private fun doSave() {
        val deviceBean =
            DeviceBeanManager.getDeviceBeanByAddress(ColorsActivity.deviceShorAddress)
        // The device is looked up by the address held in ColorsActivity, and saving stops with a
        // toast if it is unknown or offline.
        if (deviceBean == null || !deviceBean.is_online!!) {
            ToastUtil.showToast(R.string.the_device_is_offline)
            return
        }
        if (colors.size !in 1.. 5){return}
        showProgress()
        val lightRunningModeColors = java.util.ArrayList<MeshCommand.LightRunningMode.Color>()
        // Each color int is split into its red, green and blue bytes, and its alpha is not sent.
        colors.forEach {
            val color = MeshCommand.LightRunningMode.Color()
            color.red = Color.red(it)
            color.green = Color.green(it)
            color.blue = Color.blue(it)
            lightRunningModeColors.add(color)
        }
        val updateLightRunningCustomModeColors = MeshCommand.updateLightRunningCustomModeColors(
            ColorsActivity.deviceShorAddress,
            colorId,
            lightRunningModeColors
        )
        // The update can produce several commands, and they are sent in list order.
        for (meshCommand in updateLightRunningCustomModeColors) {
            MeshManager.getInstance().send(meshCommand)
        }
        // The wait grows by 200 ms per color, so three colors give 600 ms of progress before the
        // result is returned.
        handler.sendEmptyMessageDelayed(0, (colors.size * 200).toLong())
    }
}
