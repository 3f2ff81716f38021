/*
 * Sets up process-wide services when the app starts and keeps handles to them for the rest of the
 * app. These are the mesh library, the key-value store, the AWS mobile client, a Room database, a
 * Bluetooth state receiver and a local receiver for the MQTT service. onCreate publishes the
 * single instance through the companion's application field, so other code reaches
 * currentActivity, webSocketService and myMqttService through it. The WebSocket service is bound
 * on demand, and its handle is set when the binding connects. The MQTT service is started on
 * demand, and its handle is picked up only when a local broadcast with the action
 * MyMqttService_onStartCommand arrives.
 */
package com.lorralix.easythingspro

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.lorralix.easythingspro.dao.AppDatabase
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.event.BleEvent
import com.lorralix.easythingspro.imp.MqttListenerImp
import com.lorralix.easythingspro.imp.WebsocketListener
import com.lorralix.easythingspro.loginview.LoginActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.mqttpart.MyMqttService
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.websocketpart.WebSocketService
import java.io.InputStream
import java.util.UUID
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

class MyApplication: Application(), Thread.UncaughtExceptionHandler {

    /**
     * Within this class it is assigned only in onActivityResumed and never reset, so it holds the
     * most recently resumed activity, which may since have been paused or destroyed.
     */
    var currentActivity:Activity?=null
    /**
     * Null until startWebSocket's binding connects, and set back to null by onServiceDisconnected.
     */
    var webSocketService:WebSocketService?=null
    /**
     * Copied from MyMqttService.mqttService when the start broadcast arrives, and cleared by
     * stopMqttConnect.
     */
    var myMqttService:MyMqttService?=null
    /**
     * The Intent from the last startMqttService call, kept so stopMqttConnect stops the same
     * service; it stays null if startMqttService returned early on API levels below N.
     */
    var intent:Intent?=null

    companion object {
        /**
         * Assigned at the top of onCreate; because it is lateinit, reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var application: MyApplication
    }
    override fun onCreate() {
        super.onCreate()

        // Set before every other init step, so the companion field is already filled while they
        // run.
        application = this

        MeshManager.getInstance().init(this)


        DataStoreUtils.init(this)

        println("initAws 1111")

        // AWSMobileClient initializes asynchronously, so the log line after this call does not
        // wait for onResult or onError.
        initAws()

        println("initAws 222")

        registerBleReceiver()

        initReceive()

        // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing; the
        // built database is then handed to the DataBase holder.
        val appDatabase =  Room.databaseBuilder(applicationContext,AppDatabase::class.java,"HomeeLife.db")
            .allowMainThreadQueries()
            .build()
        DataBase.setAppDatabase(appDatabase)
        // callback is a property initializer, so it already exists when onCreate runs, even though
        // it is declared below.
        registerActivityLifecycleCallbacks(callback)

        // Must follow DataStoreUtils.init above, because initAppId reads and writes through it.
        initAppId()

    }

    /**
     * Of all these overrides, only onActivityResumed does any work; the rest are empty or call the
     * interface defaults.
     */
    val callback: ActivityLifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityPreCreated(activity, savedInstanceState)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityPostCreated(activity, savedInstanceState)
        }

        override fun onActivityPreStarted(activity: Activity) {
            super.onActivityPreStarted(activity)
        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityPostStarted(activity: Activity) {
            super.onActivityPostStarted(activity)
        }

        override fun onActivityPreResumed(activity: Activity) {
            super.onActivityPreResumed(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityPostResumed(activity: Activity) {
            super.onActivityPostResumed(activity)
        }

        override fun onActivityPrePaused(activity: Activity) {
            super.onActivityPrePaused(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityPostPaused(activity: Activity) {
            super.onActivityPostPaused(activity)
        }

        override fun onActivityPreStopped(activity: Activity) {
            super.onActivityPreStopped(activity)
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityPostStopped(activity: Activity) {
            super.onActivityPostStopped(activity)
        }

        override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
            super.onActivityPreSaveInstanceState(activity, outState)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
            super.onActivityPostSaveInstanceState(activity, outState)
        }

        override fun onActivityPreDestroyed(activity: Activity) {
            super.onActivityPreDestroyed(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPostDestroyed(activity: Activity) {
            super.onActivityPostDestroyed(activity)
        }
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, decoding with the
     * platform default charset. Any exception is printed and gives an empty string.
     */
    fun getFromRaw(): String {
        return try {
            val inputStream: InputStream = this.resources.openRawResource(R.raw.awsconfiguration)
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            String(bytes)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Creates a random UUID on the first launch only; later launches find app_uuid non-empty and
     * keep it. runBlocking holds onCreate's thread until the write block finishes.
     */
    private fun initAppId(){
        if (DataStoreUtils.getString("app_uuid","").isEmpty()){
            runBlocking {
                val appUUID = UUID.randomUUID().toString()
                DataStoreUtils.putString("app_uuid", appUUID)
            }
        }
    }

    /**
     * Exceptions thrown synchronously by initialize are caught and printed, while asynchronous
     * failures arrive in onError; both outcomes are only logged.
     */
    private fun initAws(){
        println("initAws ")
        try {
            AWSMobileClient.getInstance().initialize(applicationContext, object :
                Callback<UserStateDetails> {
                override fun onResult(result: UserStateDetails?) {
                    Log.i("INIT AWSMobileClient", "onResult: " + result?.userState)
                    println("initAws onResult $result")
                    println("initAws AWSMobileClient;=${AWSMobileClient.getInstance()}")
                }

                override fun onError(e: Exception?) {
                    Log.e("INIT AWSMobileClient", "Initialization error.", e)
                    println("initAws onError $e")
                }
            })
        
        } catch (e:Exception){
            println("initAws Exception $e")
        }
    }


    private fun initAmp(){
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The handle arrives later in
     * serviceConnection, so webSocketService can still be null right after this returns.
     */
    fun startWebSocket(){
        val intent = Intent(this, WebSocketService::class.java)
        bindService(
            intent, serviceConnection, Context.BIND_AUTO_CREATE
        )
    }

   private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            // The cast works only when the service hands back its in-process LocalBinder;
            // WebsocketListener is attached again on every connect.
            webSocketService = (service as WebSocketService.LocalBinder).service
            webSocketService?.setWebSocketCallback(WebsocketListener)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            webSocketService = null
        }
    }


    fun registerBleReceiver(){
        val mFilter = IntentFilter()
        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(mReceiver, mFilter)
    }

    fun unRegisterBleReceiver(){
        unregisterReceiver(mReceiver)
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // A missing extra defaults to 0, which matches none of the cases below, so nothing
                // is posted.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                println("BluetoothAdapter state $state")
                // Only the settled states post a BleEvent (false for off, true for on); the
                // turning-on and turning-off states are ignored.
                when (state) {
                    BluetoothAdapter.STATE_OFF -> EventBus.getDefault().post(BleEvent(false))
                    BluetoothAdapter.STATE_TURNING_OFF -> {}
                    BluetoothAdapter.STATE_ON -> EventBus.getDefault().post(BleEvent(true))
                    BluetoothAdapter.STATE_TURNING_ON -> {}
                }
            }
            if ("MyMqttService_onStartCommand" == action) {
                myMqttService = MyMqttService.mqttService
                myMqttService?.mqttListener = MqttListenerImp
            }
        }
    }

    /**
     * Through LocalBroadcastManager, only broadcasts sent inside this process with this action
     * reach mqttReceiver.
     */
    private fun initReceive() {
        // 注册接收
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter()
        filter.addAction("MyMqttService_onStartCommand")
        localBroadcastManager.registerReceiver(mqttReceiver, filter)
    }

    //广播接收器
    private val mqttReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Ignores the intent's contents and reads the static MyMqttService.mqttService. Repeated
        // broadcasts just reassign the same listener.
        override fun onReceive(context: Context, intent: Intent) {
            myMqttService = MyMqttService.mqttService
            myMqttService?.mqttListener = MqttListenerImp

        }
    }


    fun startMqttService(){
        // Below Android N it returns without starting anything and leaves intent unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }
        intent = Intent(this@MyApplication, MyMqttService::class.java)
        startService(intent)
        println("startMqttService")
    }


    /**
     * Disconnects, resets the config and detaches the listener before stopping the service. The
     * finally block clears the handle even if stopService throws, while intent is kept for any
     * later call.
     */
    fun stopMqttConnect() {
        myMqttService?.disconnect()
        myMqttService?.resetMqttConfig()
        myMqttService?.mqttListener = null

        try {
            intent?.let { stopService(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            myMqttService = null
        }

    }

    /**
     * Only prints the message and the stack trace; nothing here ends the process.
     */
    override fun uncaughtException(thread: Thread, e: Throwable) {
        println("uncaughtException -->${e.message}")
        e.printStackTrace()
    }

    /**
     * NEW_TASK with CLEAR_TASK opens the login screen as the root of a fresh task and drops the
     * existing activities. exitProcess(0) runs only if killProcess has not already ended the
     * process.
     */
    fun closeAppRestart() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
