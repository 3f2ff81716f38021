/*
 * Lists the smart switches bound to the mesh device at the intent's short address, and lets the
 * user unbind one. It asks the device for index 0 only; after each reply, the SmartSwitchEvent
 * subscriber asks for the next index until the list size reaches the count carried in the reply.
 * Handler message 0 renders either the list or the empty view. It is first posted 2000 ms after
 * the query, and after that each reply posts it at once if none is pending. Unbinding sends the
 * delete command and then restarts the whole query.
 */
package com.lorralix.easythingspro.lightView

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.SmartSwitchAdapter
import com.lorralix.easythingspro.bean.SmartSwitchBean
import com.lorralix.easythingspro.databinding.ActivitySmartSwtichUnboundBinding
import com.lorralix.easythingspro.dialog.SmartSwitchAgreeTipDialog
import com.lorralix.easythingspro.event.SmartSwitchEvent
import com.lorralix.easythingspro.meshListener.MeshDeviceListener
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.Subscribe

class SmartSwtichUnboundActivity : BaseToolBarActivity() {
    var addr: Int = 0
    lateinit var adapter: SmartSwitchAdapter
    lateinit var binding: ActivitySmartSwtichUnboundBinding
    /**
     * Filled by replies and passed to the adapter by the handler; the adapter is also built over
     * this same list.
     */
    var data = ArrayList<SmartSwitchBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartSwtichUnboundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addr = intent.getIntExtra("shorAddr", 0)
        initView()
        initData()
    }

    private fun initView() {
        initProgressBar()
        binding.homeHead.done.visibility = View.GONE
        binding.homeHead.title.setText(R.string.unbind_smart_switch)
        initToolbar(binding.homeHead.toolBar)

        data.clear()
        adapter = SmartSwitchAdapter(R.layout.item_set_unbound_smart_switch, data)
        binding.swRcv.layoutManager = LinearLayoutManager(this)
        binding.swRcv.adapter = adapter
        adapter.addChildClickViewIds(R.id.deviceHandel)
        // Each unbind goes through a confirm dialog, and cancelling sends nothing.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean=data[position]
            val dialog= SmartSwitchAgreeTipDialog(this)
            dialog.setListener(object : DialogClickListener(){
                override fun onOkClick() {
                    super.onOkClick()
                    MeshManager.getInstance().send(MeshCommand.deleteSmartSwitchId(addr,bean.switchId))
                    // Re-queries from index 0 instead of removing the row locally, so the list is
                    // rebuilt from the device's replies.
                    getSmartSwtichAll()
                }

                override fun onCancelClick() {
                    super.onCancelClick()
                }
            })
            dialog.show()
        }

    }

    private fun initData() {
        getSmartSwtichAll()


    }

     fun getSmartSwtichAll() {
        // Clears the list so the new replies rebuild it; the adapter shows the replies once the
        // 2000 ms timeout runs.
        data.clear()
        adapter.notifyDataSetChanged()
        showLoading()
        // The listener is set before every request, here and in the subscriber's follow-up
        // queries.
        MeshManager.getInstance().deviceCallback = MeshDeviceListener
        // Asks for index 0 only; getSmartSwitchEvent requests the remaining indices one at a time.
        MeshManager.getInstance().send(MeshCommand.getSmartSwitchId(addr, 0))
        handler.sendEmptyMessageDelayed(0, 2000)
    }


    private fun dismissLoading() {
        binding.progress.visibility = View.GONE
    }

    private fun showLoading() {
        binding.progress.visibility = View.VISIBLE
    }


    // Shows the collected switches, or the empty view, once the timeout has passed.
    val handler = Handler(Looper.getMainLooper()) {
        dismissLoading()
        if (data.isEmpty()) {
            binding.swRcv.visibility = View.GONE
            binding.emptyView.clEmpty.visibility = View.VISIBLE
            binding.emptyView.emptyText.text = getString(R.string.no_smart_switches_are_bound)
            binding.emptyView.emptyAddBtn.visibility = View.GONE
        } else {
            binding.swRcv.visibility = View.VISIBLE
            binding.emptyView.clEmpty.visibility = View.GONE
           adapter.setList(data)
        }
        true
    }

    @Subscribe
    fun getSmartSwitchEvent(event: SmartSwitchEvent){
        if(event.msg ==SmartSwitchEvent.SMART_SWITCH_TYPE_GET ){
            // A reply for an index already in the list replaces that entry; otherwise it is
            // appended. Example: with two entries, index 1 overwrites data[1] and index 2 becomes
            // the third entry.
            if (data.size>event.switchBean.index&&data.size!=0){
                data[event.switchBean.index]=event.switchBean
            }else{
                data.add(event.switchBean)
            }
            // While the first 2000 ms message is still pending, replies only collect; once it has
            // run, each reply posts message 0 at once to refresh the view.
            if (!handler.hasMessages(0)) {
                handler.sendEmptyMessage(0)
            }
            // Example: with count 3, replies for indices 0, 1 and 2 grow the list to sizes 1, 2
            // and 3. Indices 1 and 2 are requested along the way, and requests stop at size 3.
            if (data.size<event.switchBean.count){
                MeshManager.getInstance().deviceCallback = MeshDeviceListener
                MeshManager.getInstance().send(MeshCommand.getSmartSwitchId(addr, data.size))
            }
        }
    }
}
