/*
 * Lists the custom color modes stored on one mesh light. The user can pick a mode to return to the
 * caller, add one through ColorSetActivity, or delete one from a popup. On create, the device
 * address goes into the shared companion field and the device is asked for its custom mode id
 * list. The RunCustomModeIdsEvent reply resets the fetch state and starts the handler. The handler
 * asks for one mode's colors at a time. Each RunCustomModeEvent adds a color to that mode's bean
 * in map, and a finished mode triggers the next request. The shown list is rebuilt from map,
 * sorted by id, after every color event.
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.ColorsBeanAdapter
import com.lorralix.easythingspro.bean.ColorsBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.databinding.ActivityShortPressBinding
import com.lorralix.easythingspro.event.CustomColorDeleteEvent
import com.lorralix.easythingspro.event.RunCustomModeEvent
import com.lorralix.easythingspro.event.RunCustomModeIdsEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ColorsActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityShortPressBinding
    /**
     * Mode id passed in as colorId; a bean built for this id is marked selected when its first
     * color arrives.
     */
    var currentColorId=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortPressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stored in the companion, so every instance and any other reader shares the last address
        // opened; the default is 1.
        deviceShorAddress = intent.getIntExtra("deviceId", 1)
        currentColorId = intent.getIntExtra("colorId", 1)
        initView()
        initData()
    }

    private fun initData() {
        // The answer comes back as a RunCustomModeIdsEvent, handled by getColorIds.
        MeshManager.getInstance()
            .send(MeshCommand.getLightRunningCustomModeIdList(deviceShorAddress))
    }

    lateinit var colorsAdapter: ColorsBeanAdapter
    val data = ArrayList<ColorsBean>()
    var popupWindow: PopupWindow? = null
    // Item the popup's delete action applies to
    private var popColorsBean: ColorsBean? = null
    private fun initView() {
        initToolbar(binding.headView.toolBar)
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.color)
        binding.headView.rightIv.visibility=View.VISIBLE
        binding.headView.rightIv.setImageResource(R.mipmap.add)
        binding.headView.rightIv.setOnClickListener {
            doAddColors()
        }
        binding.rcv.layoutManager = LinearLayoutManager(this)
        colorsAdapter = ColorsBeanAdapter(R.layout.item_colors, data)
        binding.rcv.adapter = colorsAdapter
        // Tapping a row opens the delete popup anchored to that row.
        colorsAdapter.setOnItemClickListener { adapter, view, position ->
            pop(data[position],view)
        }

        // Tapping the colorSelect child returns that mode's id and colors to the caller with
        // RESULT_OK and closes the screen.
        colorsAdapter.addChildClickViewIds(R.id.colorSelect)
        colorsAdapter.setOnItemChildClickListener { adapter, view, position ->
            val colorsBean = data[position]
            val intent = Intent()
            intent.putExtra("colorId", colorsBean.id)
            intent.putExtra("colors", colorsBean.colors as Serializable)
            setResult(RESULT_OK, intent)
            println("setOnItemChildClickListener")
            finish()
        }
    }

    /**
     * The popup is built once and reused. Its click listener reads popColorsBean when clicked, so
     * it acts on the row tapped most recently, not the row that first created the popup.
     */
    private fun pop(colorsBean: ColorsBean,view: View) {
        popColorsBean = colorsBean
        if (popupWindow == null) {
            popupWindow = PopupWindow()
            val contentView = View.inflate(this, R.layout.popwindow, null)
            popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow?.contentView = contentView
            contentView.setOnClickListener {
                println("do deletecolor")
                popupWindow?.dismiss()
                val bean = popColorsBean ?: return@setOnClickListener
                val dev = DeviceBeanManager.getDeviceBeanByAddress(deviceShorAddress)
                if (dev != null) {
                    // A delete happens only when the device record exists and is online; otherwise
                    // an offline toast is shown and the list is left as it is.
                    if (dev.`is_online`!!) {
                        data.remove(bean)
                        if (data.isEmpty()) {
                            binding.emptyView.clEmpty.visible()
                            binding.emptyView.emptyText.setText(R.string.no_color_tip)
                            binding.emptyView.emptyAddBtn.gone()
                        } else {
                            binding.emptyView. clEmpty.gone()
                        }
                        colorsAdapter.notifyDataSetChanged()
                        MeshManager.getInstance()
                            .send(
                                MeshCommand.removeLightRunningCustomModeId(
                                    deviceShorAddress,
                                    bean.id
                                )
                            )
                        // CustomColorDeleteEvent is posted only when the removed bean is the
                        // selected mode.
                        if (bean.isSelected){
                            EventBus.getDefault()
                                .post(
                                    CustomColorDeleteEvent(
                                        bean.id
                                    )
                                )
                        }
                    } else {
                        ToastUtil.showToast(R.string.the_device_is_offline)
                    }
                } else {
                    ToastUtil.showToast(R.string.the_device_is_offline)
                }
            }
        } else {
            // A popup that is still showing is dismissed first so it can be shown again at the new
            // anchor.
            if (popupWindow!!.isShowing) {
                popupWindow?.dismiss();
            }
        }
        popupWindow?.isOutsideTouchable = true
        // The x offset is half the screen width minus 60dp, and the popup is lifted 50dp. For
        // example, a 1080px-wide screen at 3x density gives 540 - 180 = 360px to the right and
        // 150px up.
        popupWindow?.showAsDropDown(
            view, ScreenUtils.getScreenWidth() / 2 - ConvertUtils.dp2px(60F),
            -ConvertUtils.dp2px(50F)
        );
        println("show pop")
    }

    private fun doAddColors() {
        // Ids run from 1 to 10, so at most ten modes can exist.
        if (data.size>=10) return
        val mutableListOf = ArrayList<Int>()
        // Every id already used is removed from 1..10, and the first one left is the lowest free
        // id. For example, ids 1, 2 and 4 leave 3, 5..10, so newId is 3.
        for (i in 1 until 11) {
            mutableListOf.add(i)
        }
        for (datum in data) {
            mutableListOf.remove(datum.id)
        }

        val newId = mutableListOf[0]
        println("newId =$newId")
        val intent = Intent(this, ColorSetActivity::class.java)
        intent.putExtra("colorId", newId)
        intent.putExtra("isAdd", true)
        // A new mode starts with red, green and blue.
        val colors = arrayListOf(Color.RED, Color.GREEN, Color.BLUE)
        intent.putExtra("colors", colors as Serializable)
        launcher.launch(intent)
    }

    /**
     * When isAdd is true, the returned colors become a new unselected bean. Otherwise they are
     * written onto the colorsBean field, but only if that field is not null.
     */
    val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) {
            return@registerForActivityResult
        }
        val data1 = result.data
        if (data1 != null) {
            // If an extra is missing, colorId falls back to 10 and isAdd to true.
            val colorId = data1.getIntExtra("colorId", 10)
            val isAdd = data1.getBooleanExtra("isAdd", true)
            val colors: ArrayList<Int> = data1.getIntegerArrayListExtra("colors")!!
            if (isAdd) {
                data.add(
                    ColorsBean(
                        colorId,
                        "",
                        false,
                        colors
                    )
                )
            } else {
                colorsBean?.colors = colors
            }

            if (data.isEmpty()) {
                binding.emptyView.clEmpty.visible()
                binding.emptyView.emptyText.setText(R.string.no_color_tip)
                binding.emptyView.emptyAddBtn.gone()
            } else {
                binding.emptyView. clEmpty.gone()
            }
            colorsAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        var deviceShorAddress = 0
    }

    /**
     * modeIds holds the ids still to fetch, count is the index of the next one to request, and map
     * collects one bean per mode id.
     */
    val modeIds = ArrayList<Int>()
    var count = 0
    val map = HashMap<Int, ColorsBean>()
    // Requests the colors of the next custom mode id in turn
    val handler = Handler(Looper.getMainLooper()) {
        if (modeIds.size > 0) {
            // Once count reaches modeIds.size, further messages send nothing.
            if (count < modeIds.size) {
                val index = modeIds[count]
                MeshManager.getInstance()
                    .send(
                        MeshCommand.getLightRunningCustomModeColors(
                            deviceShorAddress,
                            index
                        )
                    )
                count++
            }
        }
        true
    }


    @Subscribe
    fun getColorIds(runCustomModeIdsEvent: RunCustomModeIdsEvent) {
        // Events for other device addresses are ignored.
        if (runCustomModeIdsEvent.address != deviceShorAddress) return

        // Clearing everything means a repeated id list restarts the fetch from the first id
        // instead of appending to old results.
        modeIds.clear()
        map.clear()
        count = 0
        modeIds.addAll(runCustomModeIdsEvent.modeIds)
        handler.sendEmptyMessage(0)
    }

    var colorsBean :ColorsBean?=null
    @Subscribe
    fun getRunMode(runCustomModeEvent: RunCustomModeEvent) {
        if (runCustomModeEvent.address != deviceShorAddress) return
        println("RunCustomModeEvent 222")
        val modeId = runCustomModeEvent.modeId
        // The first color for a mode creates its bean. Later colors are appended until colorsCount
        // is reached, and any extra colors are dropped.
        var colorsBean1 = map[modeId]
        if (colorsBean1 == null) {
            colorsBean1 = ColorsBean(
                modeId,
                "",
                modeId == currentColorId,
                arrayListOf(runCustomModeEvent.color)
            )
            map[modeId] = colorsBean1
        } else {
            val colors = colorsBean1.colors
            if (colors.size < runCustomModeEvent.colorsCount) {
                colors.add(runCustomModeEvent.color)
            }
        }
        // For example, with colorsCount 3, the third color makes the size 3 and the handler
        // requests the next mode id.
        if (colorsBean1.colors.size == runCustomModeEvent.colorsCount) {
            handler.sendEmptyMessage(0)
        }
        val values = map.values
        // The list is rebuilt from map each time and sorted by id, because HashMap iteration order
        // is not defined.
        data.clear()
        data.addAll(values)

        if (data.size>1){
            data.sortBy{
                it.id
            }
        }

        colorsAdapter.setList(data)

        // This branch only shows the empty view; it never hides it.
        if (data.isEmpty()) {
            binding.emptyView.clEmpty.visible()
            binding.emptyView.emptyText.setText(R.string.no_color_tip)
            binding.emptyView.emptyAddBtn.gone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
