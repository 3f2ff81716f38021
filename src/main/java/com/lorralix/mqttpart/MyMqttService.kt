/*
 * Runs an Android service that keeps one MQTT client connected using settings copied from
 * MqttConfig, and passes the client's events to a single MqttListener. onStartCommand stores the
 * instance in the companion field, calls init() and starts a 30-second check loop. init() deletes
 * the on-disk MqttConnection folder, copies the config, drops any old client, then builds options
 * and a new client and connects. Connect results go to iMqttActionListener; lost connections,
 * incoming messages and delivery notices go through mqttCallback, which calls init() again when
 * the connection is lost. Topics are recorded in allSubTopicList so that cancelAllSubscribe() can
 * drop them all in one call.
 */
package com.lorralix.mqttpart

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorralix.mqttpart.service.MqttAndroidClient
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class MyMqttService : Service() {
    companion object {
        /**
         * Set in onStartCommand so other code can reach the running service without binding; it
         * stays null until the service is first started.
         */
        var mqttService: MyMqttService? = null
    }

    val TAG = "MyMqttService"
    var mqttToken: IMqttToken? = null
    private var serverURI: String = "ssl://mqtt.example:8883"
    private var username: String = "USERNAME_PLACEHOLDER"
    private var password: String = "PASSWORD_PLACEHOLDER"
    private var mqttAndroidClient: MqttAndroidClient? = null
    private var mqttConnectOptions: MqttConnectOptions? = null
    private val userAuthEnabled = true
    var mqttListener: MqttListener? = null
    /**
     * Holds each topic passed to addSubscribe whose subscribe call did not throw; duplicates are
     * kept, and only cancelAllSubscribe empties the list.
     */
    val allSubTopicList = ArrayList<String>()

    var executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        mqttService = this
        init()
        startThread()//开启线程判断是否需要释放或进行重连处理
        // 发送广播自己广播自己 开启服务
        val intent1 = Intent("MyMqttService_onStartCommand")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent1)
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again with a null intent and calls init() again.
        return START_STICKY
    }

    var job: Job? = null
    private fun startThread() {
        if (job?.isActive == true) return
        // Runs at most one loop at a time. A new loop is started once the previous one has ended.
        // Every 30 s it calls init() again if the client is not connected. It stops when serverURI
        // has been cleared by resetMqttConfig() or when the client is gone or has no URI, for
        // example after disconnect() nulls it.
        job = GlobalScope.launch {
            while (true) {
                // Thread.sleep blocks a worker thread of the default dispatcher for the full 30 s
                // rather than suspending the coroutine.
                Thread.sleep(30000)
                if (serverURI.isEmpty()) break
                // isNullOrEmpty covers both a null client, where the safe call yields null, and a
                // client built with an empty URI.
                if (mqttAndroidClient?.serverURI.isNullOrEmpty())
                    break
                else if (!isConnected()) {
                    init()
                }
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return MyBinder()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    inner class MyBinder : Binder() {
        fun getMyMqttService(): MyMqttService = this@MyMqttService
    }

    fun connectMqtt() {
        if (!isConnected()) {
            connectMqttAndroidClient()
        }
    }

    fun isConnected(): Boolean {
        var isConnected = false
        try {
            // The safe call plus Elvis turns a missing client into false; the try also catches
            // exceptions thrown by the client's isConnected.
            isConnected = mqttAndroidClient?.isConnected ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isConnected
    }

    fun clearPool(){
        executor.shutdownNow()
    }

    fun disconnect() {
        try {
            disconnectMqttAndroidClient()
        }catch (e: Exception) {
            e.printStackTrace()
        }finally {
            // Set to null in finally, so even a failed disconnect leaves no client behind; the
            // check loop then exits on its next pass because the client URI reads as null.
            mqttAndroidClient = null
        }
    }

    fun publish(publishTopic: String, message: String) {
        println("publish publishTopic= $publishTopic   ---- ${hashCode()} message= $message")

            // The message is dropped without notice when there is no client or no connection;
            // otherwise it is sent at QoS 0 and not retained.
            if (mqttAndroidClient == null) return
            if (!isConnected()) return
            val msg = message.toByteArray()
            mqttAndroidClient?.publish(publishTopic, msg, 0, false)

    }
    fun publishAlways(publishTopic: String, message: String) {
        GlobalScope.launch {
            // Sends the same payload at QoS 1 every 3 s until the client is cleared or
            // disconnects; each call starts its own loop, so two calls for one topic publish twice
            // per period.
            while (true) {
                if (mqttAndroidClient == null) break
                if (!isConnected()) break
                val msg = message.toByteArray()
                mqttAndroidClient?.publish(publishTopic, msg, 1, false)
                println("publish publishTopic= $publishTopic   ---- ${this.hashCode()} message= $message")
                delay(3000)
                println("22222")
            }
            println("111111")
        }

    }
    fun resetMqttConfig() {
        // Empties both MqttConfig and the local copies; the next init() then returns at its empty
        // check, and the check loop stops at its serverURI check.
        MqttConfig.serverURI = ""
        MqttConfig.userName = ""
        MqttConfig.password = ""
        serverURI = ""
        username = ""
        password = ""
    }

    fun init() {
        clearPersistence()
        serverURI = MqttConfig.serverURI
        username = MqttConfig.userName
        password = MqttConfig.password
        println("serverURI->$serverURI   username=${username}  id ${MqttConfig.clientId}")
        // All three values must be non-empty; otherwise the current client is left as it is and no
        // connection attempt is made.
        if (serverURI.isEmpty() || username.isEmpty() || password.isEmpty()) return
        // Drops the previous client and its callback before a new one is built, so events from the
        // old connection no longer reach mqttCallback.
        disconnect()
        try {
            setUpMqttConnectOptions()
            setUpMqttAndroidClient()
            connectMqtt()
        } catch (e: Exception) {
            println("$$$$$$$$$ ")
            e.printStackTrace()
        }
    }

    private fun setUpMqttConnectOptions() {
        // Options are built again on each init(), so the username and password follow the current
        // MqttConfig.
        mqttConnectOptions = MqttConnectOptions()
        mqttConnectOptions?.apply {
            isCleanSession = true
            maxReconnectDelay = 30000 // 30s
            // Automatic reconnect is off, so recovery depends on connectionLost calling init() and
            // on the check loop; maxReconnectDelay only applies when automatic reconnect is on.
            isAutomaticReconnect = false
            connectionTimeout = 5 * 1000
            // The keep-alive value is in seconds: 10 for a local broker, 90 otherwise.
            keepAliveInterval = if (MqttConfig.isLocal) 10 else 90 // 90s MQTT V3.1 V3.1.1
            mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1
            if (userAuthEnabled) {
                userName = username
                password = this@MyMqttService.password.toCharArray()
            }
        }
    }

    private fun setUpMqttAndroidClient() {
        // For a local broker, a random client id is generated each time the client is built;
        // otherwise the fixed MqttConfig.clientId is reused, which the broker uses to identify the
        // session.
        mqttAndroidClient = MqttAndroidClient(applicationContext, serverURI,
            if (MqttConfig.isLocal) MqttAsyncClient.generateClientId() else MqttConfig.clientId)
        mqttAndroidClient?.setCallback(mqttCallback)
    }

    private fun connectMqttAndroidClient() {
        if ( mqttAndroidClient?.isConnected != true) {
            // Each time this runs without a connection, a new client replaces the one built in
            // init(), so the client is built twice when connectMqtt() follows init().
            setUpMqttAndroidClient()
            // The returned token is kept so that disconnectMqttAndroidClient can detach
            // iMqttActionListener from it.
            mqttToken = mqttAndroidClient!!.connect(mqttConnectOptions,
                applicationContext, iMqttActionListener)
        }
    }

    private fun disconnectMqttAndroidClient() {
        mqttAndroidClient?:return
        mqttAndroidClient?.setCallback(null)
        // Detaching the action callback stops a pending connect from reporting onSuccess or
        // onFailure for a client that is being dropped.
        mqttToken?.actionCallback = null
        try {
            mqttAndroidClient?.disconnect()
        } catch (e: Exception) {
        }
    }

    private val iMqttActionListener = object : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken) {
            Log.d(TAG, "IMqttActionListener onSuccess")
            mqttListener?.onSuccess()
        }

        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
            exception.printStackTrace()
            Log.d(TAG, "IMqttActionListener onFailure  ${hashCode()}")
            mqttListener?.onFailure(exception)
        }
    }

    private val mqttCallback = object : MqttCallbackExtended {
        override fun connectionLost(cause: Throwable) {
            Log.d(TAG, "MqttCallbackExtended connectionLost ${hashCode()}")
            mqttListener?.connectionLost(cause)
            // Builds the client again from MqttConfig; init() first deletes the persistence folder
            // and disconnects the old client.
            init()
        }

        override fun messageArrived(topic: String, message: MqttMessage) {
            // The payload bytes are decoded with the platform default charset, which is UTF-8 on
            // Android.
            val msg = String(message.payload)
            mqttListener?.messageArrived(topic, msg)
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {
            Log.d(TAG, "MqttCallbackExtended deliveryComplete")
            mqttListener?.deliverComplete()
        }

        override fun connectComplete(reconnect: Boolean, serverURI: String) {
            Log.d(TAG, "MqttCallbackExtended connectComplete, reconnect $reconnect, serverURI $serverURI")
            // 客户端连接成功。当 setAutomaticReconnect(true) 时，重连成功也会走这里
            mqttListener?.connectComplete(reconnect, serverURI)
        }
    }

    /**
     * 订阅
     */
    fun addSubscribe(subscribeTopic: String) {
        if (!isConnected()) return
        try {
            println("sub all  addSubscribe ")
            // Subscribes at QoS 1; the topic is recorded only if subscribe does not throw, and
            // failures reported later are not checked.
            mqttAndroidClient!!.subscribe(subscribeTopic, 1)
            allSubTopicList.add(subscribeTopic)
        } catch (e: Exception) {
            Log.e(TAG, "sub fail ->${e.printStackTrace()}")
        }
    }
    fun cancelAllSubscribe() {
        if (!isConnected()) return
        try {
            // Unsubscribes every recorded topic in one request; the list is cleared only if the
            // call does not throw.
            mqttAndroidClient!!.unsubscribe(allSubTopicList.toTypedArray())
            allSubTopicList.clear()
        } catch (e: Exception) {
            Log.e(TAG, "cancelAllSubscribe fail ->${e.printStackTrace()}")
        }
    }

    private fun clearPersistence() {
        // The !! throws if getExternalFilesDir returns null, for example when external storage is
        // not available.
        val path = getExternalFilesDir(null)!!
        val MQTT_SDPath: String = path.absolutePath + "/MqttConnection"
        println("SD Path " + path.absolutePath)
        delDirectory(MQTT_SDPath)
    }

    private fun delFile(path: String?) {
        if (path == null) return
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    private fun delDirectory(path: String) {
        var dirPath = path
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator
        }
        val dirFile = File(dirPath)
        if (!dirFile.exists() || !dirFile.isDirectory) {
            println("clear persistence failed, " + dirPath + " doesn't exist.")
            return
        }
        val files = dirFile.listFiles()
        // Works depth-first: files are deleted and subdirectories emptied before the directory
        // itself is removed, because File.delete fails on a directory that is not empty.
        for (i in files!!.indices) {
            if (files[i].isFile) {
                delFile(files[i].absolutePath)
            } else if (files[i].isDirectory) {
                delDirectory(files[i].absolutePath)
            }
        }
        // A failed delete shows only as the missing success log.
        if (dirFile.delete()) {
            println("del directory success: $path")
        }
    }
}
