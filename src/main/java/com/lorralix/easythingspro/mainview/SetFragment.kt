/*
 * Drives the settings and profile screen: each row opens another activity, and several rows first
 * require the Bluetooth connection flag in MyConfig. The profile header is filled by initUser,
 * which shows cached DataStore values at once and then asks AWSMobileClient for tokens and user
 * attributes to refresh both the view and the cache. The fragment registers with EventBus in
 * onCreateInit and unregisters in onDestroy. TokenEvent and most UserEvent messages clear the
 * header and, when not on Bluetooth, switch the stored current network to Bluetooth and broadcast
 * ConnectTypeEvent. The visibility of loginText doubles as the signed-out state that the header
 * click reads.
 */
package com.lorralix.easythingspro.mainview

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.Tokens
import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoInternalErrorException
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.easypixels.BaseFragment
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.FragmentSetBinding
import com.lorralix.easythingspro.event.ConnectTypeEvent
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.event.UserEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.loginview.LoginActivity
import com.lorralix.easythingspro.meview.AboutActivity
import com.lorralix.easythingspro.meview.NaturalDevicesActivity
import com.lorralix.easythingspro.meview.NetworkSetActivity
import com.lorralix.easythingspro.meview.UploadDevicesActivity
import com.lorralix.easythingspro.meview.UserActivity
import com.lorralix.easythingspro.meview.enjoy.EntertainmentActivity
import com.lorralix.easythingspro.meview.ota.UpdateActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.GlideUtils
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshManager
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SetFragment: BaseFragment() {
    /**
     * Assigned in onCreateView; the click listeners, initUser and both event handlers all read it,
     * so it must not be touched before the view is inflated.
     */
    lateinit var binding: FragmentSetBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateInit() {
        // Paired with unregister in onDestroy; the @Subscribe handlers below use binding, so they
        // depend on the view already existing when an event arrives.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.netManage.setOnClickListener {
            startActivity(Intent(context, NetworkSetActivity::class.java))
        }
        binding.rlAbout.setOnClickListener {
            startActivity(Intent(context, AboutActivity::class.java))
        }

        binding.rlEntertainment.setOnClickListener {
            // Without the Bluetooth flag the row only shows the connect tip and returns, so the
            // activity never opens.
            if (!MyConfig.isBluetoothConnect){
                ToastUtil.showConnectTip(parentFragmentManager,requireContext())
                return@setOnClickListener
            }
            startActivity(Intent(context, EntertainmentActivity::class.java))
        }
        binding.rlNatural.setOnClickListener {
            if (!MyConfig.isBluetoothConnect){
                ToastUtil.showConnectTip(parentFragmentManager,requireContext())
                return@setOnClickListener
            }
            startActivity(Intent(context, NaturalDevicesActivity::class.java))
        }

        // The sync row is hidden from the start, so its listener can run only if something later
        // makes the row visible again.
        binding.rlSyncDevice.gone()
        binding.rlSyncDevice.setOnClickListener {
         // A failed role check aborts silently with no message; the else-if below is just the
         // negation of the flag, so it runs whenever the flag is off.
         if(!RoleUtils.checkRole()){
                return@setOnClickListener
             }
            if (MyConfig.isBluetoothConnect){
                startActivity(Intent(context, UploadDevicesActivity::class.java))

            }else if (!MyConfig.isBluetoothConnect){
                ToastUtil.showConnectTip(
                    parentFragmentManager,requireContext()
                )
            }
        }
        binding.clUser.setOnClickListener {
            // The login hint is shown only while signed out
            if (binding.loginText.visibility == View.VISIBLE){
                toLoginActivity()
            }else{
                startActivity(Intent(context, UserActivity::class.java))
            }
        }
        // Fills the header once when the view is created; onHiddenChanged refreshes it again
        // because show/hide does not recreate the view.
        initUser()

        binding.rlUpdate.setOnClickListener {
            if (!MyConfig.isBluetoothConnect){
                ToastUtil.showConnectTip(parentFragmentManager,requireContext())
                return@setOnClickListener ;
            }
            // Two checks are needed here: the MyConfig flag and MeshManager's own isConnected. If
            // the flag is on but the mesh link is down, the user gets the dialog instead of
            // UpdateActivity.
            val ok = MeshManager.getInstance().isConnected
            if (ok) {
                startActivity(Intent(context, UpdateActivity::class.java))
            } else {
                OneChooseDialog(getString(R.string.connect_device_first), getString(R.string.ok)).show(parentFragmentManager,"")
            }
        }
    }

    private fun toLoginActivity() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Called when a FragmentTransaction shows or hides this fragment; the profile is reloaded each
     * time it becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden){
            initUser()
        }
    }

    private fun initUser() {
        println("initUser set ")
        // When signed in, the code reads the cache first and then goes to the network; when signed
        // out it clears the header and the stored token.
        if (AWSMobileClient.getInstance().isSignedIn) {
            println("isSignedIn true")
            println("AWSMobileClient.getInstance().identityId=" + AWSMobileClient.getInstance().identityId)

            // Show the cached profile first, then refresh it from the user attributes
            binding.loginText.gone()
            // An empty default leaves the fields blank until getUserAttributes answers, for
            // example on the first sign-in before anything was cached.
            binding.userAccount.setText(DataStoreUtils.getString("user_info_email", ""))
            binding.userNickName.setText(DataStoreUtils.getString("user_info_nickname", ""))

            lifecycleScope.launch(Dispatchers.Main){
                GlideUtils.loadPic(context, binding.userIcon,DataStoreUtils.getString("user_info_url", ""))

            }
            // The token request is used as a session check. On success the attributes are fetched;
            // on failure onError decides whether the session is kept or signed out.
            AWSMobileClient.getInstance().getTokens(object : Callback<Tokens?> {
                    override fun onResult(result: Tokens?) {
                        // The attribute call starts from an IO coroutine. Its result callback
                        // launches back on Main, because views may only be changed on the main
                        // thread.
                        lifecycleScope.launch (Dispatchers.IO){
                            AWSMobileClient.getInstance().getUserAttributes(object : Callback<Map<String, String>> {
                                override fun onResult(result: Map<String, String>) {
                                    println("getUserAttributes ==${result}")
                                    lifecycleScope.launch(Dispatchers.Main){
                                        binding.loginText.gone()
                                        // Map lookups can be null. A null text shows as empty,
                                        // while the cache writes below store "" through the elvis
                                        // operator. For example, a result without "picture" passes
                                        // null to loadPic and caches "" as user_info_url.
                                        binding.userAccount.text =result["email"]
                                        binding.userNickName.text =result["nickname"]

                                        val pucturl = result["picture"]
                                        GlideUtils.loadPic(context,binding.userIcon,pucturl)

                                        // runBlocking holds the main thread until all three
                                        // DataStore writes finish. The next initUser call then
                                        // shows these values from the cache.
                                        runBlocking {
                                            DataStoreUtils.putString("user_info_email",result["email"]?:"")
                                            DataStoreUtils.putString("user_info_nickname",result["nickname"]?:"")
                                            DataStoreUtils.putString("user_info_url",pucturl?:"")
                                        }
                                    }
                                }

                                override fun onError(e: java.lang.Exception?) {
                                    println("getUserAttributes =e=${e}")
                                }

                            })
                       }

                    }

                    override fun onError(e: java.lang.Exception?) {
                        Log.e("getTokens set", "onError: $e")

                        // Network failures keep the session; any other error signs out
                        if (e?.cause is UnknownHostException||e?.cause is SocketTimeoutException||e?.cause is CognitoInternalErrorException) {
                              // On a network-type failure the cached header from above stays on
                              // screen and the session is kept.
                              return
                        }
                        // After signing out, TokenEvent is posted, and this fragment is itself a
                        // subscriber. getUserEvent(TokenEvent) therefore clears the header and may
                        // switch the network to Bluetooth.
                        AWSMobileClient.getInstance().signOut();
                        EventBus.getDefault().post(TokenEvent())
                    }

                })

        }else{
            println("isSignedIn false")
            // Showing loginText makes the header click open LoginActivity instead of UserActivity.
            binding.loginText.visible()
            binding.userAccount.setText("")
           binding.userNickName.setText("")
            GlideUtils.loadPic(context,binding.userIcon,"")
            // The stored token is cleared synchronously, so it is already empty when initUser
            // returns.
            runBlocking {
                DataStoreUtils.putString("token","")
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun getUserEvent(event: TokenEvent) {
        println("getUserEvent setfragment !!")
        lifecycleScope.launch (Dispatchers.Main){
            binding.loginText.visible()
            binding.userNickName.text =""
            binding.userAccount.text =""
            binding.userIcon.setImageResource(R.mipmap.default_photo)
            // If Bluetooth is already in use, only the code_4001 toast is shown and no network is
            // changed.
            if(MyConfig.isBluetoothConnect){
                ToastUtil.showToast(R.string.code_4001)
            }else{
                // Without a valid login the current network falls back to Bluetooth
                ToastUtil.showToast(R.string.login_invalid_connect_ble)
                // The current network is looked up by the stored current_net_id. A null DAO or a
                // missing row leaves everything unchanged and posts no event.
                val network = DataBase.getAppDatabase().networkDao()?.getNetwork(DataStoreUtils.getString("current_net_id"))
                if (network != null) {
                    // Only a network not yet on Bluetooth is changed: the global flag is set, the
                    // row is saved and ConnectTypeEvent is posted. A network already on Bluetooth
                    // posts nothing.
                    if(!network.bleConnect){
                        network.bleConnect = true
                        MyConfig.isBluetoothConnect = true
                        DataBase.getAppDatabase().networkDao()?.updateNetwork(network)
                        EventBus.getDefault().post(ConnectTypeEvent(network))
                    }
                }
            }
        }
    }

    @Subscribe
    fun getUserEvent(event: UserEvent) {
        println("set fragment UserEvent=${event.msg}")
        // The event's message string selects the branch; any message not listed here is ignored.
        when(event.msg) {
            "user_login" ->{
                lifecycleScope.launch (Dispatchers.Main){
                    // After a login, initUser re-runs on Main to show the cached values and fetch
                    // fresh attributes.
                    initUser()
                }
            }
            "user_delete" -> {
                // Account deletion resets the header and falls back to Bluetooth the same way as
                // TokenEvent, but without a toast.
                lifecycleScope.launch (Dispatchers.Main){
                    binding.loginText.visible()
                    binding.userNickName.text =""
                    binding.userAccount.text =""
                    binding.userIcon.setImageResource(R.mipmap.default_photo)
                    if(!MyConfig.isBluetoothConnect){
                        val network = DataBase.getAppDatabase().networkDao()?.getNetwork(DataStoreUtils.getString("current_net_id"))
                        if (network != null) {
                            if(!network.bleConnect){
                                network.bleConnect = true
                                MyConfig.isBluetoothConnect = true
                                DataBase.getAppDatabase().networkDao()?.updateNetwork(network)
                                EventBus.getDefault().post(ConnectTypeEvent(network))
                            }
                        }
                    }
                }
            }
            "user_logout" -> {
                lifecycleScope.launch (Dispatchers.Main){
                    // Logout uses the same reset and Bluetooth fallback as user_delete.
                    binding.loginText.visible()
                    binding.userNickName.text =""
                    binding.userAccount.text =""
                    binding.userIcon.setImageResource(R.mipmap.default_photo)
                    if(!MyConfig.isBluetoothConnect){
                       val network = DataBase.getAppDatabase().networkDao()?.getNetwork(DataStoreUtils.getString("current_net_id"))

                       if (network != null) {
                           if(!network.bleConnect){
                               network.bleConnect = true
                               MyConfig.isBluetoothConnect = true
                               DataBase.getAppDatabase().networkDao()?.updateNetwork(network)
                               EventBus.getDefault().post(ConnectTypeEvent(network))
                           }
                       }
                    }
                }

            }
            "user_image_update" -> {
                // Unlike user_login, this branch calls initUser directly on the posting thread,
                // without switching to Main first.
                initUser()
            }
            "user_name_update" -> {
                // A changed nickname is reloaded the same way as an image update, through a full
                // initUser refresh.
                initUser()
            }
            "user_reset_pwd" -> {
                // A password reset clears the header and switches to Bluetooth the same way as
                // user_delete and user_logout.
                lifecycleScope.launch (Dispatchers.Main){
                    binding.loginText.visible()
                    binding.userNickName.text =""
                    binding.userAccount.text =""
                    binding.userIcon.setImageResource(R.mipmap.default_photo)
                    if(!MyConfig.isBluetoothConnect){
                        val network = DataBase.getAppDatabase().networkDao()?.getNetwork(DataStoreUtils.getString("current_net_id"))
                        if (network != null) {
                            if(!network.bleConnect){
                                network.bleConnect = true
                                MyConfig.isBluetoothConnect = true
                                DataBase.getAppDatabase().networkDao()?.updateNetwork(network)
                                EventBus.getDefault().post(ConnectTypeEvent(network))
                            }
                        }
                    }
                }
            }
        }
    }

}
