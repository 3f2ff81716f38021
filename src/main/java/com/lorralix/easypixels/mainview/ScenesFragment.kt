/*
 * Shows the scenes saved for the current network and lets the user run one, open its settings, or
 * add a new one. getScenes reads the scene list from the local database into the shared companion
 * list, which the adapter displays. It runs when the view model's network id changes, on
 * pull-to-refresh, and on a SceneEvent. Tapping a scene sends the call and stores its id in
 * currentSceneId. A later SceneMqttEvent with that id shows the same "executed" dialog that a
 * Bluetooth-connected tap shows at once.
 */
package com.lorralix.easypixels.mainview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easypixels.BaseFragment
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.SceneAdapter
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.FragmentRoomBinding
import com.lorralix.easythingspro.dialog.ExecuteDialog
import com.lorralix.easythingspro.event.SceneEvent
import com.lorralix.easythingspro.event.mqttevent.SceneMqttEvent
import com.lorralix.easythingspro.mainview.MainActivity
import com.lorralix.easythingspro.sceneview.SceneSetActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.MeshManager
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ScenesFragment : BaseFragment() {
    lateinit var viewModel: MainViewModel
    lateinit var binding: FragmentRoomBinding
    lateinit var adapter: SceneAdapter
    /**
     * Created on first need and then reused by both the tap handler and the MQTT handler.
     */
    var executeDialog: ExecuteDialog? = null
    /**
     * Stays -1 until the first tap, so before that only an MQTT event whose sceneId is -1 would
     * show the dialog.
     */
    var currentSceneId = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRoomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateInit() {
        EventBus.getDefault().register(this)
        // The view model is scoped to the activity, so it is shared with the host activity. It
        // must be assigned before onViewCreated observes it, or the lateinit access throws.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Null ids are skipped. getScenes reads the id from DataStoreUtils, not from the observed
        // value.
        viewModel.currentNetId.observe(viewLifecycleOwner) {
            if (it != null) {
                getScenes()
            }
        }
    }

    private fun initView() {
        binding.deviceRcv.layoutManager = LinearLayoutManager(context)
        // The adapter receives the same list object as the companion data, which getScenes changes
        // in place before calling setList.
        adapter = SceneAdapter(R.layout.item_scene, data)
        binding.deviceRcv.adapter = adapter
        binding.srf.setOnRefreshListener {
            getScenes()
        }
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, i: Int ->
            if (MyConfig.isBluetoothConnect && !MeshManager.getInstance().login) {
                return@setOnItemClickListener
            }
            val bean = data[i]
            println("userScene  " + bean.sceneId)
            MyConfig.msgSend.callScene(bean.sceneId)
            currentSceneId = bean.sceneId
            // Over Bluetooth the dialog appears right away; otherwise it waits for a matching
            // SceneMqttEvent.
            if (MyConfig.isBluetoothConnect) {
                if (executeDialog == null) executeDialog = ExecuteDialog(
                    context,
                    getString(R.string.executed)
                )
                if (executeDialog != null && !executeDialog!!.isShowing) executeDialog!!.show()
            }
        }
        adapter.addChildClickViewIds(R.id.sceneMore)
        adapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, _: View, i: Int ->
            if (!MyConfig.isBluetoothConnect) {
                ToastUtil.showConnectTip(parentFragmentManager, requireContext())
                return@setOnItemChildClickListener
            }
            val bean = data[i]
            val intent = Intent(context, SceneSetActivity::class.java)
            // The scene is passed to SceneSetActivity as a Serializable extra under the key
            // "sceneBean".
            intent.putExtra("sceneBean", bean as Serializable)
            startActivity(intent)
        }
        binding.emptyView.emptyAddBtn.setOnClickListener(View.OnClickListener {
            doAddScene()
        })
    }

    private fun doAddScene() {
        if (!MyConfig.isBluetoothConnect) {
            ToastUtil.showConnectTip(parentFragmentManager, requireContext())
            return
        }
        // The limit of 16 applies only when checkRole returns true; for example, with 16 scenes
        // the toast shows and no scene is added.
        if (RoleUtils.checkRole()) {
            if (data.size >= 16) {
                ToastUtil.showToast(R.string.you_cannot_add_more_scenes)
                return
            }
        }
        (activity as MainActivity).doAddScene()
    }

    fun getScenes() {
        // The list is cleared first. When the result is empty, the adapter is not refreshed; the
        // RecyclerView is hidden instead.
        data.clear()
        val netId = DataStoreUtils.getString("current_net_id", "")
        // A null dao yields an empty list, which leads to the empty view.
        val sceneBeans = if (DataBase.getAppDatabase().sceneDao() != null) DataBase.getAppDatabase()
            .sceneDao().getSceneList(netId) else ArrayList<SceneBean>()
        println("scenes->$sceneBeans")
        if (sceneBeans.isNullOrEmpty()) {
            showEmpty()
        } else {
            binding.emptyView.clEmpty.visibility = View.GONE
            binding.deviceRcv.visibility = View.VISIBLE
            data.addAll(sceneBeans!!)
            adapter.setList(data)
        }
        // The refresh spinner stops in both branches.
        binding.srf.isRefreshing = false
    }

    private fun showEmpty() {
        binding.emptyView.clEmpty.visibility = View.VISIBLE
        binding.emptyView.emptyText.setText(R.string.no_scenes_tint)
        binding.deviceRcv.visibility = View.GONE
    }

    @Subscribe
    fun getSceneEvent(event: SceneEvent) {
        getScenes()
    }

    @Subscribe
    fun getSceneEvent(event: SceneMqttEvent) {
        println("SceneMqttEvent=$event    currentSceneId=$currentSceneId")
        // Launching on Main ensures the dialog is shown on the main thread. lifecycleScope drops
        // the work once the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            if (event.sceneId == currentSceneId) {
                if (executeDialog == null) executeDialog = ExecuteDialog(
                    context,
                    getString(R.string.executed)
                )
                if (executeDialog != null && !executeDialog!!.isShowing) executeDialog!!.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreateInit, so the destroyed fragment receives no more
        // events.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * The list lives in the companion object, so it is shared by every instance and outlives
         * fragment recreation.
         */
        val data = ArrayList<SceneBean>()
    }
}
