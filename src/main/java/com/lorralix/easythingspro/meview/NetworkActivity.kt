/*
 * Shows the user's networks as one sectioned list: a local header and the networks stored in the
 * database, then, when signed in with a non-empty stored token, cloud and invitation sections
 * built from a server response. All rows live in data, which backs the adapter; dataCloud and
 * dataInvite keep each section's rows, header included, so a later fetch can strip them out before
 * merging again. Each row's netStatus decides which screen a tap opens. Results from the create
 * and settings screens, and event-bus events, either append a row or rebuild the list through
 * getNets.
 */
package com.lorralix.easythingspro.meview

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.client.AWSMobileClient
import com.google.gson.Gson
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.NetworkAdapter
import com.lorralix.easythingspro.bean.NetStatus
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.dao.allNetworks
import com.lorralix.easythingspro.databinding.ActivityNetManageBinding
import com.lorralix.easythingspro.event.ConnectTypeEvent
import com.lorralix.easythingspro.event.NetworkEvent
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.net.ApiResponse
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.net.apiResponse.NetworksResponse
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.utils.TokenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkActivity : BaseToolBarActivity() {
    /**
     * Set when a real network row is tapped; the ConnectTypeEvent handler later writes its
     * bleConnect flag.
     */
    var currentNet: NetworkBean? = null

    /**
     * Order after getNets: local header at index 0, local rows, then the cloud section, then the
     * invite section, each section starting with its own header row.
     */
    val data=ArrayList<NetworkBean>()
    /**
     * Holds the cloud-only rows plus their header at index 0 once non-empty, so
     * data.removeAll(dataCloud) removes the whole section on the next fetch.
     */
    val dataCloud=ArrayList<NetworkBean>()
    val dataInvite=ArrayList<NetworkBean>()
    /**
     * Network ids of the local rows, used to drop invitations for networks already stored locally.
     */
    val localNetIds=ArrayList<String>()
    lateinit var adapter: NetworkAdapter

    lateinit var binding:ActivityNetManageBinding

    /**
     * Both launchers are registered in init, because registerForActivityResult has to be called
     * before the activity reaches STARTED.
     */
    var deleteLauncher: ActivityResultLauncher<Intent>
    var createLauncher: ActivityResultLauncher<Intent>

    init {
        // A RESULT_OK from the settings screen rebuilds the whole list from the database and
        // server.
        deleteLauncher= registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if(it.resultCode== RESULT_OK){
                    getNets()
                }
            }

        createLauncher= registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // Rereads the whole table and treats its last row as the network just created.
                val dao = DataBase.getAppDatabase().networkDao()
                val list = dao?.allNetworks ?: ArrayList()
                val token = DataStoreUtils.getString("token", "")
                // Same signed-in test as getNets: UPLOAD marks a local network the account can
                // upload; SAME is the plain state used when there is no session.
                if (AWSMobileClient.getInstance().isSignedIn && token.isNotEmpty()) {
                    list.last().netStatus = NetStatus.UPLOAD
                } else {
                    list.last().netStatus = NetStatus.SAME
                }
                // insert the new network after the local ones, before any cloud/invite section
                data.add(list.size, list.last())
                // Only the new row is added; any cloud and invite sections already in data stay as
                // they were.
                adapter.setList(data)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNetManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.head.done.visibility=View.GONE
        binding.head.title.setText(R.string.network_management)
        initToolbar(binding.head.toolBar)
        initView()
        initProgressBar()
    }
    override fun onResume() {
        super.onResume()

        // getNets always adds the header row, so data is empty only before the first load; later
        // refreshes come from the launchers and NetworkEvent, not from resuming.
        if(data.isEmpty()){
            getNets()
        }
    }


  /**
   * Shows the database rows at once, then, with a session, asks the server for cloud networks and
   * invitations and merges them into data.
   */
  private fun getNets(){
      val token = DataStoreUtils.getString("token","")
      // Logs only whether a token exists, never its value.
      println("NetworkActivity token =${if (token.isEmpty()) "" else "***"}")
      val dao = DataBase.getAppDatabase().networkDao()
      val list=dao?.allNetworks?: ArrayList()

      println("networkList  =$list")
      data.clear()
      dataCloud.clear()
      dataInvite.clear()
      localNetIds.clear()
      // Header row with empty id and password; the item click listener ignores rows where both are
      // empty.
      data.add(NetworkBean("",getString(R.string.local),"","",""))
      data.addAll(list)
      adapter.setList(data)
      // Without both an AWS session and a stored token, the list stays local only and no request
      // is made.
      if(AWSMobileClient.getInstance().isSignedIn&&token.isNotEmpty()){

              // The first lambda performs the fetch; the second and third show and dismiss the
              // progress bar.
              TokenUtils.getToken({
                  lifecycleScope.launch {
                      // Waits 200 ms, then starts the request from a coroutine on the main
                      // dispatcher.
                      delay(200)
                      lifecycleScope.launch(Dispatchers.Main) {
                          showProgress()
                          val call =HomeeServiceCreator.create(GatewayService::class.java)
                              .netList2
                          call.enqueue(object : Callback<ApiResponse<NetworksResponse>> {
                              override fun onResponse(call: Call<ApiResponse<NetworksResponse>>, response: Response<ApiResponse<NetworksResponse>>) {
                                  println("(response.code()=${response.code()}")
                                  // HTTP 502 and 400 both become toast code -3 and 401 becomes
                                  // 4001; each path goes through showCode, which also resets every
                                  // status to SAME.
                                  if (response.code() == 502) {
                                      showCode(-3)
                                      return
                                  }
                                  if (response.code() == 401) {
                                      showCode(4001)
                                      return
                                  }
                                  if (response.code() == 400) {
                                      showCode(-3)
                                      return
                                  }
                                  // With no body, the error body is parsed as an ApiResponse to
                                  // read its code; if the JSON cannot be parsed, -3 is shown.
                                  if (response.body() == null) {
                                      if (response.errorBody() == null) {
                                          showCode(response.code())
                                      } else {
                                          val json_error = String(response.errorBody()?.bytes()!!)
                                          println("errorBody =$json_error ")

                                          try {
                                              val errorResponse =Gson().fromJson(json_error, ApiResponse::class.java)
                                              showCode(errorResponse.code)
                                          } catch (e: Exception) {
                                              showCode(-3)
                                          }
                                      }
                                  } else {
                                      val networksResponse = response.body()
                                      println("cloud network code  =${networksResponse?.code}")
                                      // Any app-level code other than 2000 is a failure: statuses
                                      // go back to SAME and the server's code is shown.
                                      if (networksResponse?.code != 2000) {
                                          dismissProgress()
                                          for (network in data) {
                                              network.netStatus = NetStatus.SAME
                                          }

                                          adapter.notifyDataSetChanged()
                                          ToastUtil.showStateCode(networksResponse?.code)
                                      } else {
                                          val dataAll = networksResponse.data
                                          dataAll?.let {
                                              // The casts expect the response lists to be
                                              // ArrayList instances.
                                              val networks = dataAll.networks as ArrayList<NetworkBean>
                                              val invitations = dataAll.invitations as ArrayList<NetworkBean>
                                              // Removes the previous fetch's cloud and invite
                                              // rows, headers included, so repeating the fetch
                                              // does not duplicate sections.
                                              data.removeAll(dataCloud)
                                              data.removeAll(dataInvite)
                                              dataCloud.clear()
                                              dataInvite.clear()
                                              localNetIds.clear()
                                              // Every local row starts as UPLOAD; the cloud loop
                                              // below turns matches into UPDATE. Example: local A,
                                              // B and cloud A, C give A UPDATE, B UPLOAD, and C
                                              // added as CLOUD.
                                              for (local in list) {
                                                  local.netStatus = NetStatus.UPLOAD
                                                  localNetIds.add(local.networkId)
                                              }
                                              println("localNetIds-$localNetIds")
                                              // Invitations for a network already stored locally
                                              // are skipped; the rest are marked INVITE.
                                              for (invite in invitations) {
                                                  if (localNetIds.contains(invite.networkId)) {
                                                      println("localNetIds-invitations -->${invite.networkId}")
                                                  } else {
                                                      invite.netStatus = NetStatus.INVITE
                                                      dataInvite.add(invite)
                                                  }
                                              }
                                              for (cloud in networks) {
                                                  var isExist = false
                                                  for (local in list) {
                                                      if (cloud.networkId == local.networkId) {
                                                          local.netStatus = NetStatus.UPDATE
                                                          isExist = true
                                                          break
                                                      }
                                                  }
                                                  if (!isExist) {
                                                      cloud.netStatus = NetStatus.ClOUD
                                                      dataCloud.add(cloud)
                                                  }
                                              }
                                              // A section and its header are added only when it
                                              // has rows, so an empty section shows nothing.
                                              if (dataCloud.isNotEmpty()) {
                                                  println("dataCloud-dataCloud")
                                                  dataCloud.add(0, NetworkBean("", getString(R.string.cloud), "", "", ""))
                                                  data.addAll(dataCloud)
                                              }
                                              if (dataInvite.isNotEmpty()) {
                                                  dataInvite.add(0, NetworkBean("", getString(R.string.invite), "", "", ""))
                                                  data.addAll(dataInvite)
                                              }
                                              // Local rows were changed in place, so this redraws
                                              // them with their new statuses and the appended
                                              // sections.
                                              adapter.setList(data)
                                          }
                                          dismissProgress()
                                      }
                                  }
                              }

                              override fun onFailure(call: Call<ApiResponse<NetworksResponse>>, t: Throwable) {
                                  // Transport failures such as no connection or a timeout show
                                  // code -1.
                                  showCode(-1)
                              }
                          })
                      }
                  }
              }, {
                  showProgress()
              }, { dismissProgress() })
          }

    }
    /**
     * Shared failure path: hides progress, sets every row, headers included, to SAME and shows a
     * toast for the given code.
     */
    private fun showCode(code: Int){
        dismissProgress()
        for (network in data) {
            network.netStatus = NetStatus.SAME
        }
        adapter.notifyDataSetChanged()

        ToastUtil.showStateCode(code)

    }

    /**
     * Binds the adapter to data itself, so changes to data show after setList or
     * notifyDataSetChanged.
     */
    private fun initView() {
        adapter = NetworkAdapter(R.layout.item_network, data)
        binding.rcv.adapter=adapter
        adapter.setOnItemClickListener{ _, _, position -> kotlin.run {
            val network = data[position]
            // Header rows carry an empty id and password, so taps on them are ignored.
            if(!network.networkId.isEmpty()|| !network.password.isEmpty()){
                currentNet=network
                // INVITE opens the accept screen and CLOUD the download screen; every other status
                // opens settings through deleteLauncher, so a RESULT_OK there reloads the list.
                when(network.netStatus) {
                    NetStatus.INVITE -> {
                        val intent = Intent(this, AcceptActivity::class.java)
                        intent.putExtra("network",network)
                        startActivity(intent)
                    }
                    NetStatus.ClOUD -> {
                        val intent = Intent(this, DownloadNetActivity::class.java)
                        intent.putExtra("network",network)
                        // The download screen gets isUpdate false because this row has no local
                        // copy.
                        intent.putExtra("isUpdate",false)
                        startActivity(intent)
                    }
                    else -> {
                        val intent = Intent(this, NetworkSetActivity::class.java)
                        intent.putExtra("network",network)
                        // data.size counts the header rows as well as the networks.
                        intent.putExtra("networkCount",data.size)
                        deleteLauncher.launch(intent)
                    }
                }
            }

        } }

        binding.createNet.setOnClickListener {
            createNetwork()
        }

    }

    override fun onDestroy() {
        super.onDestroy()

    }
    fun checkToken(){
    }


    /**
     * Any TokenEvent closes this screen.
     */
    @Subscribe
    fun getUserEvent(event: TokenEvent) {
        finish()
    }
    /**
     * Rebuilds the list from the database and, when signed in, from the server.
     */
    @Subscribe
    fun getNetworkEvent(eventBus: NetworkEvent) {
       getNets();
    }
    /**
     * Copies the event network's bleConnect onto the last tapped network, using true when the
     * event's network is null; does nothing when no row has been tapped.
     */
    @Subscribe
    fun getConnectTypeEvent(event: ConnectTypeEvent) {
        currentNet?.bleConnect = event.network?.bleConnect ?: true
    }

    /**
     * The create screen's result goes to createLauncher, which appends the newest database row on
     * RESULT_OK.
     */
    private fun createNetwork(){
        val intent = Intent(this, CreateNetActivity::class.java)
        createLauncher.launch(intent)
    }

}
