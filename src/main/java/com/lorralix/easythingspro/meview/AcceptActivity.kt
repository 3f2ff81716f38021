/*
 * Shows an invitation to join a shared network and lets the user accept or refuse it. onCreate
 * reads the invited NetworkBean from the "network" intent extra, fills the header and invitation
 * text, and wires the buttons. Accept and refuse clicks first fetch a token through TokenUtils and
 * only then run doAccept or doRefuse. Both methods switch the screen from acceptGroup to
 * loadGroup, send an InviteRequest built from the network id and the stored "identityId", observe
 * the returned LiveData, and end on resultGroup or a toast. A successful accept rewrites the local
 * database rows for that network, reloads Contents.networkList and posts a NetworkEvent through
 * EventBus.
 */
package com.lorralix.easythingspro.meview

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.databinding.ActivityAcceptBinding
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.event.NetworkEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.net.apiRequest.InviteRequest
import com.lorralix.easythingspro.utils.CodeStringUtils
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.TokenUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AcceptActivity:BaseToolBarActivity() {
    lateinit var binding:ActivityAcceptBinding
    /**
     * Set once in onCreate and read later by doAccept and doRefuse for the network's name and
     * networkId.
     */
    lateinit var networkBean: NetworkBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityAcceptBinding.inflate(layoutInflater)
        // The unchecked cast throws if the "network" extra is absent or not a NetworkBean, so
        // callers must always supply it.
        networkBean= intent.getSerializableExtra("network") as NetworkBean
        setContentView(binding.root)
        binding.apply {
            headview.done.visibility=View.GONE
            headview.title.setText(R.string.import_network)
            acceptTip.setText(getString(R.string.invite_you,networkBean.name))
            val toolBar = headview.toolBar
            initToolbar(toolBar)

            acceptBtn.setOnClickListener {
                // The first lambda is the one that continues the flow; runOnUiThread keeps the
                // view changes in doAccept on the main thread whichever thread TokenUtils calls
                // back on. The success lambda is empty, and error only hides the progress
                // indicator.
                TokenUtils.getToken({
                    runOnUiThread {
                        doAccept()
                    }
                },success = {

                }, error = {
                    dismissProgress()
                })
            }

            refuseBtn.setOnClickListener {
                // Same token-first sequence as accept, leading to doRefuse.
                TokenUtils.getToken({
                    runOnUiThread {
                        doRefuse()
                    }
                },success = {

                }, error = {
                    dismissProgress()
                })
            }
            // Shown on the result screen, so finishing here just closes the activity after either
            // outcome.
            okBtn.setOnClickListener {
                finish()
            }

        }
        initProgressBar()
    }

    private fun doAccept() {
        binding.apply {
            gone(acceptGroup)
            visible(loadGroup)
            loadTip.setText(getString(R.string.load_accept,networkBean.name))
        }
        val liveData = HomeeServiceCreator.create<GatewayService>().acceptInvite(
            InviteRequest(networkId = networkBean.networkId,
                identityId = DataStoreUtils.getString("identityId")
            )
        )
        // Observing with the activity as owner stops delivery once it is destroyed; each emitted
        // response is handled in a coroutine on the main dispatcher.
        liveData.observe(this) {
            lifecycleScope.launch(Dispatchers.Main) {
                // The response code picks the result screen. For example, 4996 shows the fixed
                // accept_limited_10_tip text, while 4101 and any unlisted code show the text
                // CodeStringUtils maps from the code.
                when (it.code) {
                    2000 -> {
                        // With a null data payload nothing happens, so loadGroup stays on screen.
                        it.data?.let { dele ->
                            val nid = dele.networkData.network.networkId
                            val localNetworkBean = DataBase.appDatabase.networkDao()?.getNetwork(
                                nid
                            )
                            // When this network is already stored, its devices, rooms, scenes and
                            // entertainments are deleted first, so older rows for nid do not
                            // remain beside the inserted server copy.
                            if (localNetworkBean != null) {
                                DataBase.appDatabase.deviceDao()?.deleteDevice(nid)
                                DataBase.appDatabase.roomDao()?.deleteRoom(nid)
                                DataBase.appDatabase.sceneDao()?.deleteScene(nid)
                                DataBase.appDatabase.entertainmentDao()?.deleteEntertainmentBean(nid)

                            }
                            // Every child bean below gets id 0 and network_id set to nid before
                            // insertion, tying it to the accepted network.
                            val deviceBeans = dele.networkData.devices
                            val roomBeans = dele.networkData.rooms
                            val scentBeans = dele.networkData.scenes
                            val networkBean1 = dele.networkData.network
                            val entertainmentBeans = dele?.networkData?.entertainments
                            // Store the shared network's devices, rooms, scenes and entertainments locally
                            deviceBeans?.forEach { device ->
                                device.id = 0
                                device.network_id = nid
                                DataBase.appDatabase.deviceDao()?.insertDevice(device)
                            }
                            roomBeans?.forEach { room ->
                                room.id = 0
                                room.network_id = nid
                                DataBase.appDatabase.roomDao()?.insertRoom(room)
                            }
                            scentBeans?.forEach { scene ->
                                scene.id = 0
                                scene.network_id = nid
                                DataBase.appDatabase.sceneDao()?.insertScene(scene)
                            }
                            entertainmentBeans?.forEach { enter ->
                                enter.id = 0
                                enter.network_id = nid
                                DataBase.appDatabase.entertainmentDao()?.insertEntertainmentBean(enter)
                            }
                            // The network row is stored with bleConnect set to true.
                            networkBean1.bleConnect = true
                            DataBase.appDatabase.networkDao()?.insertNetwork(networkBean1)

                            // The shared list is cleared and refilled from all stored networks so
                            // it matches the database; if getAllNetworks returns null, the list is
                            // left empty.
                            Contents.networkList.clear()
                            DataBase.appDatabase.networkDao()?.getAllNetworks()
                                ?.let { Contents.networkList.addAll(it) }

                            // Posted so that subscribers can refresh their network data after the
                            // new rows are written.
                            EventBus.getDefault().post(NetworkEvent("network_accept"))
                            lifecycleScope.launch(Dispatchers.Main){
                                gone(binding.loadGroup)
                                visible(binding.resultGroup)
                            }
                        }
                    }

                    // 4101 still posts "network_accept" as success does, but shows the failure
                    // image and the tip for the code.
                    4101 -> {
                        EventBus.getDefault().post(NetworkEvent("network_accept"))
                        lifecycleScope.launch(Dispatchers.Main) {
                            gone(binding.loadGroup)
                            visible(binding.resultGroup)
                            binding.resultIv.setImageResource(R.mipmap.loading_shibai)
                            binding.resultTip.setText(CodeStringUtils.getCodeTipString(it.code))
                        }
                    }
                    4996->{
                        lifecycleScope.launch(Dispatchers.Main) {
                            gone(binding.loadGroup)
                            visible(binding.resultGroup)
                            binding.resultIv.setImageResource(R.mipmap.loading_shibai)
                            binding.resultTip.setText(R.string.accept_limited_10_tip)
                        }
                    }
                    // 4001 only shows a toast and leaves loadGroup visible with no result screen.
                    4001->{
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.showStateCode(it.code)
                        }
                    }
                    else -> {
                        // Any other code shows the failure image and the tip text looked up for
                        // that code.
                        lifecycleScope.launch(Dispatchers.Main) {
                            gone(binding.loadGroup)
                            visible(binding.resultGroup)
                            binding.resultIv.setImageResource(R.mipmap.loading_shibai)
                            binding.resultTip.setText(CodeStringUtils.getCodeTipString(it.code))
                        }
                    }
                }
            }

        }

    }
     private fun doRefuse() {
         binding.apply {
             gone(acceptGroup)
             visible(loadGroup)
             loadTip.setText(getString(R.string.load_refuse))
         }

         val liveData = HomeeServiceCreator.create<GatewayService>().rejectInvite(
                 InviteRequest(
                     networkId = networkBean.networkId,
                     identityId = DataStoreUtils.getString("identityId")
                 )
             )

         // Handles the reject response the same way, each emission in a coroutine on the main
         // dispatcher.
         liveData.observe(this@AcceptActivity) {
             lifecycleScope.launch(Dispatchers.Main) {
                 lifecycleScope.launch(Dispatchers.Main) {
                     // The progress indicator is hidden for every response before the code is
                     // checked.
                     dismissProgress()
                     when (it.code) {
                         2000 -> {
                             gone(binding.loadGroup)
                             visible(binding.resultGroup)
                             // On success resultIv keeps its layout image, and only the success
                             // text is set.
                             binding.resultTip.setText(R.string.refuse_success)
                             // Subscribers receive "network_refuse" only after a 2000 response.
                             EventBus.getDefault().post(NetworkEvent("network_refuse"))
                         }

                         // As with accept, 4001 only toasts and leaves the loading views in place.
                         4001 -> {
                             ToastUtil.showStateCode(it.code)
                         }
                         else -> {
                             gone(binding.loadGroup)
                             visible(binding.resultGroup)
                             binding.resultIv.setImageResource(R.mipmap.loading_shibai)
                             // All other codes share one generic failure message rather than a
                             // per-code tip.
                             binding.resultTip.setText(R.string.import_net_fail)
                         }
                     }
                 }
             }
         }

     }
}
