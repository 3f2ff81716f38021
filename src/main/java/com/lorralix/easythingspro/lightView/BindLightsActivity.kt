/*
 * Lists the mesh lights that support sensor actions and lets the user bind each one to, or unbind
 * it from, a sensor whose id comes from the MAC passed in the intent. On start it polls the listed
 * lights in turn. A getSensorId message sends a query for the light at currentIndex, a delayed
 * timeOut message marks that light unknown after 3 s, and a SensorIdEvent reply marks it bound or
 * unbound. Either path advances the index until the list ends. Tapping a row then binds, unbinds
 * or re-queries that light, sharing currentAddr, currentIndex, the timeout message and the result
 * overlay with the polling loop.
 */
package com.lorralix.easythingspro.lightView

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.BindLightsAdapter
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.databinding.ActivityShortPressBinding
import com.lorralix.easythingspro.event.SensorIdEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.invisible
import com.lorralix.easythingspro.utils.CommandUtils
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BindLightsActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityShortPressBinding
    lateinit var adapter: BindLightsAdapter
    val data = ArrayList<DeviceBean>()
    /**
     * Sensor id written to lights on bind and compared with each reply; set once in onCreate from
     * the MAC.
     */
    var sensorId = 0
    var addr = 0
    /**
     * Per-light states kept in stateMap by short address; the adapter gets the same map, so a
     * change shows once its row is notified.
     */
    val state_bind = 1
    val state_unbind = 2
    val state_unknown = 3
    val stateMap = HashMap<Int, Int>()
    /**
     * Tell whether a reply or timeout belongs to a tap that binds, unbinds or re-queries; with all
     * three false, it belongs to the polling loop.
     */
    var isBind = false
    var isUnbind = false
    var isReGet = false
    /**
     * Light currently awaited; replies from other addresses are ignored. currentIndex is its
     * position in data, one less than its adapter position because of the header view.
     */
    var currentAddr = 0
    var currentIndex = 0
    /**
     * Message what codes understood by handler.
     */
    val timeOut = 1
    val getSensorId = 2
    /**
     * True until the poll passes the last light; while true, each matching reply moves the poll to
     * the next light.
     */
    var isLoopGet = true
    var mac = ""

    /**
     * Cancels any pending timeout message.
     */
    fun removeTimeOut() {
        handler.removeMessages(timeOut)
    }

    // timeOut: no sensor id reply arrived in time; getSensorId: query the light at currentIndex
    val handler = Handler(Looper.getMainLooper()) {
        if (it.what == timeOut) {
            if (isBind) {
                binding.resultIv.visible()
                binding.resultIv.setImageResource(R.mipmap.loading_shibai)
                binding.progress.invisible()
                binding.result.setText(R.string.confirm_fail)
                isBind=false
                dismissFail()
                return@Handler true
            }
            if (isUnbind) {
                binding.resultIv.visible()
                binding.resultIv.setImageResource(R.mipmap.loading_shibai)
                binding.progress.invisible()
                binding.result.setText(R.string.confirm_fail)
                isBind=false
                dismissFail()
                return@Handler true
            }
            if (isReGet) {
                System.out.println("isReGet timeOut")
                dismissProgress()
                return@Handler true
            }
            // No flag set, so the polling loop's light did not answer within 3 s; it is shown as
            // unknown and the poll moves on.
            stateMap[currentAddr] = state_unknown
            adapter.notifyItemChanged(currentIndex + 1)
            currentIndex++
            getNext()
        } else if (it.what == getSensorId) {
            // Past the last light the poll stops, so later replies no longer advance the index.
            if (currentIndex >= data.size) {
                removeTimeOut()
                dismissProgress()
                isLoopGet = false
                return@Handler true
            }
            currentAddr = data[currentIndex].shortAddress
            println("currentIndex=$currentIndex   $currentAddr")
            val command = MeshCommand.getSensorId(currentAddr)
            CommandUtils.sendCommand(command)
        }
        return@Handler true
    }

    /**
     * The result overlay stays up for half a second so the failure icon can be seen.
     */
    private fun dismissFail() {
        handler.postDelayed({ binding.rlResult.gone() }, 500)
    }

    /**
     * Queues the query for currentIndex at once and arms a 3 s timeout; a reply or the timeout
     * must follow before the next call, since both advance currentIndex.
     */
    private fun getNext() {
        handler.sendEmptyMessage(getSensorId)
        handler.sendEmptyMessageDelayed(timeOut, 3000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortPressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mac = intent.getStringExtra("mac") ?: ""
        addr = intent.getIntExtra("addr", 0)
        // The sensor id is taken from the last 8 hex digits of the MAC
        val hex = mac.replace(":", "")
        // Needs at least 8 hex digits once colons are removed, or substring throws. For
        // 11:22:33:44:55:66 the digits 33445566 give 860116326; values above 0x7FFFFFFF wrap
        // negative in toInt, so FFFFFFFF becomes -1.
        val substring = hex.substring(hex.length - 8)
        sensorId = substring.toLong(16).toInt()
        println("mac =" + mac + "  substring=" + substring + "  sensorId=" + sensorId)
        initProgressBar()
        // The progress stays up until the poll reaches the end of the list.
        showProgress()
        iniData()
        initView()

    }

    /**
     * Keeps only devices whose type supports sensor actions, marks each as unbound until its reply
     * arrives, then starts the poll. With no such device the first getSensorId message finds
     * currentIndex 0 >= size and stops at once.
     */
    private fun iniData() {
        val all = DeviceBeanManager.getAll()
        data.clear()
        for (it in all) {
            val type: MeshDeviceType =
                MeshDeviceType(it.type, it.subtype,  )
            if (type.isSupportSensorAction) {
                data.add(it)
                stateMap[it.shortAddress] = state_unbind
            }
        }
        getNext()

    }

    private fun initView() {
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.bind_to_lightings)
        val view = View.inflate(this, R.layout.item_rcv_head, null)
        view.findViewById<TextView>(R.id.text).setText(R.string.lightings)
        // The adapter reads stateMap by short address, and the header view shifts every row down
        // by one.
        adapter = BindLightsAdapter(R.layout.item_room_set_device, data, stateMap)
        adapter.addHeaderView(view)
        binding.rcv.setAdapter(adapter)
        adapter.setOnItemClickListener { _, view, position ->
            val bean = data[position]
            // The row's last known state picks the action: bound rows are unbound, unbound rows
            // are bound, unknown rows are queried again.
            val b = stateMap[bean.shortAddress]
            if (b == state_bind) {
                // Bound light: unbind it, then read the sensor id back to confirm
                binding.rlResult.visible()
                binding.progress.visible()
                binding.resultIv.gone()
                binding.result.setText(R.string.unbinding)
                isBind = false
                isReGet = false
                isUnbind = true
                // The read-back one second later decides the outcome: if the sensor id still
                // matches, the unbind did not take.
                val command = MeshCommand.unbindSensorId(bean.shortAddress)
                CommandUtils.sendCommand(command)
                currentIndex = position
                currentAddr = bean.shortAddress
                handler.postDelayed({
                    val command = MeshCommand.getSensorId(currentAddr)
                    CommandUtils.sendCommand(command)
                    handler.sendEmptyMessageDelayed(timeOut, 3000)
                }, 1000)
            } else {
                if (b == state_unbind) {
                    binding.rlResult.visible()
                    binding.progress.visible()
                    binding.resultIv.gone()
                    binding.result.setText(R.string.binding)
                    isBind = true
                    isReGet=false
                    isUnbind = false
                    currentIndex = position
                    currentAddr = data[position].shortAddress
                    // The read-back one second later decides the outcome: only an id equal to
                    // sensorId counts as a successful bind.
                    val command = MeshCommand.bindSensorId(bean.shortAddress, sensorId)
                    println("sensorId=$sensorId")
                    CommandUtils.sendCommand(command)
                    handler.postDelayed({
                        val command = MeshCommand.getSensorId(currentAddr)
                        CommandUtils.sendCommand(command)
                        handler.sendEmptyMessageDelayed(timeOut, 3000)
                    }, 1000)
                } else if (b == state_unknown) {
                    // Only a re-query; a timeout here just hides the progress and leaves the row
                    // unknown.
                    showProgress()
                    isReGet = true
                    isBind=false
                    isUnbind=false
                    currentIndex = position
                    currentAddr = data[position].shortAddress
                    val command = MeshCommand.getSensorId(currentAddr)
                    CommandUtils.sendCommand(command)
                    handler.sendEmptyMessageDelayed(timeOut, 3000)
                }
            }
        }
        // With no suitable light an empty view replaces the list, with its add button hidden.
        if (data.isEmpty()) {
            binding.rcv.gone()
            binding.emptyView.clEmpty.visible()
            binding.emptyView.emptyAddBtn.gone()
            binding.emptyView.emptyText.setText(R.string.no_light_bind)
        }

    }

    /**
     * Handles sensor id replies for the awaited address only. A matching id means bound and any
     * other id means unbound; the pending tap flag decides whether that is shown as success or
     * failure.
     */
    @Subscribe
    fun getEvent(event: SensorIdEvent) {
        if (event.address == currentAddr) {
            if (event.sensorId == sensorId) {
                stateMap[currentAddr] = state_bind
                if (isBind) {
                    binding.resultIv.visible()
                    binding.resultIv.setImageResource(R.mipmap.loading_chenggong)
                    binding.progress.invisible()
                    binding.result.setText(R.string.binding_successful)
                    isBind=false
                    handler.postDelayed({ binding.rlResult.gone() }, 500)
                }
                if (isUnbind) {
                    binding.resultIv.visible()
                    binding.resultIv.setImageResource(R.mipmap.loading_shibai)
                    binding.progress.invisible()
                    binding.result.setText(R.string.confirm_fail)
                    isBind=false
                    handler.postDelayed({ binding.rlResult.gone() }, 500)
                }
            } else {
                stateMap[currentAddr] = state_unbind
                if (isBind) {
                    binding.resultIv.visible()
                    binding.resultIv.setImageResource(R.mipmap.loading_shibai)
                    binding.progress.invisible()
                    binding.result.setText(R.string.confirm_fail)
                    isBind=false
                    handler.postDelayed({ binding.rlResult.gone() }, 500)
                }
                if (isUnbind) {
                    binding.resultIv.visible()
                    binding.resultIv.setImageResource(R.mipmap.loading_chenggong)
                    binding.progress.invisible()
                    binding.result.setText(R.string.unbinding_successful)
                    isBind=false
                    handler.postDelayed({ binding.rlResult.gone() }, 500)
                }
            }
            adapter.notifyItemChanged(currentIndex + 1)
            // The reply arrived, so its 3 s timeout is cancelled before the next request arms its
            // own.
            handler.removeMessages(timeOut)
            if (isReGet) {
                dismissProgress()
            }
            // During the first poll each reply advances to the next light, the same steps as
            // getNext.
            if (isLoopGet) {
                currentIndex++
                handler.sendEmptyMessage(getSensorId)
                handler.sendEmptyMessageDelayed(timeOut, 3000)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus so replies stop reaching the destroyed activity.
        EventBus.getDefault().unregister(this)
    }


}
