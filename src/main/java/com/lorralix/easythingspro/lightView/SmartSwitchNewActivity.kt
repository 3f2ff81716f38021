/*
 * Lists the smart switches bound to the mesh device at the short address passed in the intent, and
 * lets the user unbind them. On creation it sends one id query per slot 0 to 7 and arms a 2000 ms
 * timeout on a main-thread handler. Replies arrive through the SmartSwitchEvent subscriber, which
 * appends each switch with a non-zero id to the shared data list and cancels the timeout. The
 * adapter reads that same list, so each change to it is followed by an adapter notify call.
 * Unbinding goes through a confirm dialog that sends the delete command and drops the row locally.
 */
package com.lorralix.easythingspro.lightView

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.SwitchAdapter
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.bean.SmartSwitchBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivitySmartSwitchNewBinding
import com.lorralix.easythingspro.event.SmartSwitchEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.Subscribe

class SmartSwitchNewActivity : BaseToolBarActivity() {
    /**
     * Mesh short address of the target device, read from the "shorAddr" extra and 0 when the extra
     * is missing; every query and delete goes to it.
     */
    var addr: Int = 0
    lateinit var adapter: SwitchAdapter
    val data = ArrayList<SmartSwitchBean>()
    /**
     * Kept so that a later click or onDestroy can dismiss a dialog that is still on screen.
     */
    var dialog: ContentChooseDialog? = null

    lateinit var binding: ActivitySmartSwitchNewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartSwitchNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addr = intent.getIntExtra("shorAddr", 0)
        initProgressBar()
        // initView must run before initData: the adapter is lateinit, and getSwitch uses it when a
        // reply to initData's queries arrives.
        initView()
        initData()
    }



    private fun initData() {
        data.clear()
        // Eight queries, one per slot; a reply whose switchId is 0 is not listed by getSwitch.
        for (i in 0..7) {
            MeshManager.getInstance().send(MeshCommand.getSmartSwitchId(addr, i))
        }
        // Message what 0 is the timeout that getSwitch cancels with removeMessages(0).
        handler.sendEmptyMessageDelayed(0, 2000)
    }

    // Shows the empty view when no switch has answered before the timeout.
    var handler = Handler(Looper.getMainLooper()) {
        // The first listed switch cancels this message, so it reaches here just when no switch
        // was listed within 2000 ms.
        if (data.isEmpty()){
            dismissProgress()
            binding.emptyView.clEmpty.visible()
            binding.emptyView.emptyAddBtn.gone()
        }
        true
    }

    private fun initView() {
        showProgress()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.smart_switches)
        binding.headView.done.gone()
        binding.emptyView.emptyText.text = getString(R.string.no_smart_bind)

        // Rooms of the network id stored under "current_net_id"; falls back to an empty list when
        // roomDao() returns null, so the adapter always gets a list.
        val list = DataBase.getAppDatabase()
            .roomDao()?.getRoomList(DataStoreUtils.getString("current_net_id", "")) ?: ArrayList()

        adapter = SwitchAdapter(R.layout.item_room_set_device, data, list as ArrayList<RoomBean>)
        binding.rcv.adapter = adapter
        adapter.addChildClickViewIds(R.id.deviceHandel)
        adapter.setOnItemChildClickListener { adapter, view, position ->
           val bean=data[position]
            // Closes an earlier dialog that is still showing before the reference is replaced.
            dialog?.let {
                if (it.isVisible) {
                    it.dismiss()
                }
            }
            dialog = ContentChooseDialog(
                getString(R.string.unbind),
                getString(R.string.sure_unbind_smart, bean.name),
                getString(R.string.unbind),
                okColor = getColor(R.color.deleteColor)
            )
            dialog!!.show(supportFragmentManager, "")

            dialog?.setListener(object : DialogClickListener() {
                override fun onOkClick() {
                    super.onOkClick()
                    MeshManager.getInstance()
                        .send(MeshCommand.deleteSmartSwitchId(addr, bean.switchId))
                    // Only the local list changes; no reply is awaited to confirm the delete.
                    data.remove(bean)
                    adapter.notifyItemRemoved(position)
                    // Shows the same empty view as the timeout handler once the last switch is
                    // unbound.
                    if (data.isEmpty()){
                        binding.emptyView.clEmpty.visible()
                        binding.emptyView.emptyAddBtn.gone()
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.let {
            if (it.isVisible)
            it.dismiss()
        }
    }
    @Subscribe
    fun getSwitch(event: SmartSwitchEvent) {
        // Any reply ends the spinner; only a listed switch ends the timeout, so with none bound
        // the empty view still shows.
        if (event.msg == SmartSwitchEvent.SMART_SWITCH_TYPE_GET) {
            dismissProgress()
            event.switchBean.run {
                // Example: if only slots 2 and 5 reply with non-zero ids, the list gets two rows,
                // and the first of those replies cancels the timeout.
                if (switchId != 0L) {
                    handler.removeMessages(0)
                    data.add(this)
                    adapter.notifyDataSetChanged()
                }
            }

        }
    }
}
