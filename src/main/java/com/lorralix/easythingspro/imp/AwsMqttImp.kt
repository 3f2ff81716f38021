/*
 * Bridges the app to a lighting gateway over an MQTT connection from the AWS IoT SDK, publishing
 * JSON commands and turning the gateway's replies into EventBus events. initAwsMqtt must run
 * first: it stores the gateway id, derives the publish and subscribe topics from it and either
 * reuses a live connection or starts one. The connection status callback tracks isConnect,
 * subscribes on connect and stops the heartbeat when the link drops. Incoming messages are decoded
 * with Gson, kept only if they match the gateway id, and then used to update device beans and the
 * device table or posted as events. Outgoing commands are built as GatewayBaseRequest objects and
 * sent through pubMsg, either once, from a 30-second heartbeat loop or from a 200 ms repeat loop.
 */
package com.lorralix.easythingspro.imp

import android.util.Log
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.google.gson.Gson
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.event.MqttConnectEvent
import com.lorralix.easythingspro.event.mqttevent.DeviceMqttEvent
import com.lorralix.easythingspro.event.mqttevent.GetDataTimeEvent
import com.lorralix.easythingspro.event.mqttevent.GetVersionEvent
import com.lorralix.easythingspro.event.mqttevent.GwStatusEvent
import com.lorralix.easythingspro.event.mqttevent.HeartEvent
import com.lorralix.easythingspro.event.mqttevent.SceneMqttEvent
import com.lorralix.easythingspro.event.mqttevent.SetDataTimeEvent
import com.lorralix.easythingspro.event.mqttevent.UpdateVersionEvent
import com.lorralix.easythingspro.interfaces.MsgSend
import com.lorralix.easythingspro.mqtt.Data
import com.lorralix.easythingspro.mqtt.GatewayBaseRequest
import com.lorralix.easythingspro.mqtt.MqttCommand
import com.lorralix.easythingspro.mqtt.MqttDevice
import com.lorralix.easythingspro.mqtt.SceneMqtt
import com.lorralix.telinkblemeshlib.MeshDeviceType
import java.io.UnsupportedEncodingException
import java.util.Collections
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * A process-wide singleton, so the manager, topics, gateway id and both background jobs are shared
 * by every caller of the MsgSend methods.
 */
object AwsMqttImp : MsgSend {

    /**
     * Set only by the status callback in connect(): true after Connected, false after Connecting,
     * ConnectionLost or Reconnecting.
     */
    var isConnect = false
    var mqttManager: AWSIotMqttManager? = null
    val LOG_TAG: String = "AwsMqttImp"
    val gson : Gson = Gson()
    /**
     * Both topics are rebuilt from gatewayId by pubTopic() and subTopic(); for a gateway id "gw1"
     * they become "gw1/user/get" and "gw1/user/update".
     */
    var pubTopic = ""
    var subTopic = ""
    var gatewayId: String = ""

    fun getConnectStatus() : Boolean{
        return isConnect
    }

    /**
     * The manager is created once with a random client id and then reused, so a later call with
     * another gateway id only changes the topics, not the connection.
     */
    fun initAwsMqtt( gatewayId: String) {
        println("mqttManager initAwsMqtt !!!!!! $isConnect")
        this.gatewayId = gatewayId
        if (mqttManager == null){
            val clientId:String = "And-${UUID.randomUUID()}"
            // The endpoint is the account's (the literal is a placeholder); a run names it with -Daws.iot.endpoint
            mqttManager = AWSIotMqttManager(clientId,System.getProperty("aws.iot.endpoint") ?: "YOUR_ENDPOINT_ID-ats.iot.ap-east-1.amazonaws.com")
        }
        // Topics must be derived before subAll() or connect() runs, because both read subTopic and
        // pubTopic.
        pubTopic()
        subTopic()
        // When already connected, the new topic is subscribed and MQTT_CONNECTED is posted at
        // once, since no status callback will fire again.
        if (isConnect){
            subAll()
            println("initAwsMqtt MQTT_CONNECTED")
            EventBus.getDefault().post(MqttConnectEvent(MqttConnectEvent.MQTT_CONNECTED))
        }else {
            connect()
        }

    }

    /**
     * Tears down any existing session first, then connects with the credentials held by
     * AWSMobileClient; every result comes back through the callback below.
     */
    private fun connect() {
        println("mqttManager connect !!!!!! ")
        disconnect()
        println("mqttManager connect !!!!!! 22")
        mqttManager?.connect(AWSMobileClient.getInstance(),object : AWSIotMqttClientStatusCallback{
            override fun onStatusChanged(status: AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus?, e: Throwable?) {
                println("mqttManager connect $status  $e ")
                e?.printStackTrace()
                // A null status carries nothing to act on, so the callback returns after logging
                // the throwable.
                status?:return
                when (status) {
                    AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting -> {
                        println("AWSIotMqttClientStatus.Connecting")
                        isConnect = false
                    }
                    AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected ->{
                        println("AWSIotMqttClientStatus.Connected")
                        isConnect =true
                        // Subscribing happens here rather than right after connect(), because
                        // subscribeToTopic needs an established session.
                        subAll()
                        println("initAwsMqtt MQTT_CONNECTED 2222222")
                        EventBus.getDefault().post(MqttConnectEvent(MqttConnectEvent.MQTT_CONNECTED))
                    }
                    AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost ->{
                        println("AWSIotMqttClientStatus.ConnectionLost")
                        isConnect =false
                        // cancelJob stops the heartbeat loop; sendHeart has to be called again
                        // after reconnecting to restart it.
                        cancelJob()
                        EventBus.getDefault().post(MqttConnectEvent(MqttConnectEvent.MQTT_CONNECT_LOST))
                    }
                    AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Reconnecting ->{
                        println("AWSIotMqttClientStatus.Reconnecting")
                        isConnect =false
                        cancelJob()
                        EventBus.getDefault().post(MqttConnectEvent(MqttConnectEvent.MQTT_RECONNECTING))
                    }
                    else -> {

                    }
                }
            }

        })
    }

    /**
     * Only unsubscribes and disconnects while isConnect is true; the heartbeat is cancelled in
     * either case and any exception is only printed.
     */
    fun disconnect() {
        println("aws mqtt disconnect")
        try {
            cancelJob()
            if (isConnect) {
                unSubAll()
                println("aws mqtt disconnect 111")
                mqttManager?.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resetReconnect(){
        mqttManager?.resetReconnect()
    }

    private fun pubTopic():String{
        pubTopic = "$gatewayId/user/get"
        return pubTopic
    }

    private  fun subTopic():String{
        subTopic = "$gatewayId/user/update"
        println("subTopic="+ subTopic)
        return subTopic
    }

    /**
     * Removes the previous subscription first so each call leaves exactly one callback registered
     * on subTopic.
     */
    fun subAll() {
        unSubAll()
        println("sub all ")
        try {
            mqttManager?.subscribeToTopic(subTopic, AWSIotMqttQos.QOS0,
                AWSIotMqttNewMessageCallback { topic, data ->
                    try {
                        val message = String(data, Charsets.UTF_8)
                        println("Message received  $topic ==: $message")
                        // Each message is handled in its own GlobalScope coroutine, off the SDK
                        // callback thread, so two messages may be processed concurrently and out
                        // of order.
                        GlobalScope.launch {
                            try {
                                if (topic == subTopic){
                                    val request: GatewayBaseRequest = Gson().fromJson(message, GatewayBaseRequest::class.java)

                                    // A message is dropped unless the stored gatewayId contains
                                    // the gwId it carries as a substring.
                                    if (!gatewayId.contains(request.data.gwId)) {
                                        println("sub.data.gwId=${request.data.gwId}    .gatewayId=$gatewayId")
                                        return@launch
                                    }

                                    // Commands without a branch, and the empty branches below, are
                                    // received and ignored.
                                    when(request.cmd){
                                        "NETWORK_NAME_GW_RE" -> {

                                        }

                                        "NETWORK_PASSWORD_GW_RE" -> {

                                        }
                                        "DISCOVER_DEVICES_RE" -> {

                                        }

                                        "ACK_RE" -> {

                                        }

                                        "REMOVE_DEVICE_RE" -> {
                                            val r:MqttDevice? = request.data.device
                                            println("device-->$r")
                                            r?.let {
                                                // The in-memory bean is removed only when one
                                                // matches the address; the table delete still runs,
                                                // falling back to short address 0 when no bean
                                                // matched.
                                                val b: DeviceBean? = DeviceBeanManager.getDeviceBeanByAddress(it.address)
                                                if(b!=null){
                                                    DeviceBeanManager.delete(b.shortAddress)
                                                }


                                                DataBase.getAppDatabase().deviceDao()?.deleteDeviceByShortAddress(b?.shortAddress?:0)
                                                EventBus.getDefault().post(DeviceMqttEvent(it,"device_delete"))
                                            }

                                        }

                                        "DEVICE_INFO_RE" -> {
                                            println("INFO_RE")
                                            val mqttDevice:MqttDevice? = request.data.device
                                            mqttDevice?.let {
                                                // Of the info types, only DEVICE_STATE changes
                                                // anything; the others fall into empty branches.
                                                when(mqttDevice.infoType){
                                                    "LOAD_POWER" ->{}
                                                    "DEVICE_MAC" ->{}
                                                    "DEVICE_TYPE" ->{}
                                                    "LOAD_TOTAL_CONSUME" ->{}
                                                    "LOAD_CURRENT" ->{}
                                                    "LOAD_CONSUME" ->{}
                                                    "LOAD_VOLTAGE" ->{}
                                                    "DEVICE_STATE"->{
                                                        val mqttDevice: MqttDevice? = request.data.device
                                                        val bean:DeviceBean? = DeviceBeanManager.getDeviceBeanByAddress(mqttDevice?.address)
                                                        if (bean != null) {
                                                            // A missing brightness becomes 0, while is_on, color
                                                            // and cctOrWhite take the raw values, null included;
                                                            // the bean is always marked online.
                                                            bean.is_on = mqttDevice?.deviceState?.isOn
                                                            bean.is_online = true
                                                            bean.br = mqttDevice?.deviceState?.brightness ?: 0
                                                            bean.color = mqttDevice?.deviceState?.rgb
                                                            val meshType = MeshDeviceType(bean.type, bean.subtype)
                                                            bean.cctOrWhite = mqttDevice?.deviceState?.cw
                                                        }

                                                        // The event is posted even when no bean matches, so
                                                        // listeners still see the state report.
                                                        EventBus.getDefault().post(DeviceMqttEvent(mqttDevice,"device_statue",true))
                                                    }
                                                }

                                            }
                                        }

                                        "DEVICE_STATE_RE" -> {
                                            val mqttDevice: MqttDevice? = request.data.device
                                            println("STATE_RE")
                                            mqttDevice?.let {m->
                                                val bean: DeviceBean? = DeviceBeanManager.getDeviceBeanByAddress(m.address)
                                                if (bean!=null){
                                                    // When on_off is absent the on state is inferred
                                                    // from brightness, for example on_off null with
                                                    // brightness 40 gives true and brightness 0 gives
                                                    // false.
                                                    bean.is_on = mqttDevice.on_off?: ((mqttDevice.brightness ?: 0) > 0)
                                                    // A missing online flag counts as offline.
                                                    bean.is_online = mqttDevice.isOnline?: false
                                                    bean.br = mqttDevice.brightness
                                                    bean.color = mqttDevice.rgb
                                                    bean.cctOrWhite = mqttDevice.cw
                                                }
                                                EventBus.getDefault().post(DeviceMqttEvent(mqttDevice,"device_statue"))
                                            }


                                        }

                                        "HEARTBEAT_GW_RE" -> {
                                            // The raw message is parsed a second time so the event
                                            // carries its own request object.
                                            val heartRe: GatewayBaseRequest = Gson().fromJson(message, GatewayBaseRequest::class.java)
                                            EventBus.getDefault().post(HeartEvent(heartRe))
                                        }

                                        "GW_STATUS_UPDATE" -> {
                                            val gwStatus:String? = request.data.gwStatus
                                           // A missing gwStatus is reported as "OFFLINE".
                                           EventBus.getDefault().post(GwStatusEvent(gwStatus?:"OFFLINE"))
                                        }

                                        "RECALL_SCENE_RE" -> {
                                            // A missing scene or scene id is posted as scene 0.
                                            val sceneId = request.data.scene?.sceneId?:0

                                            EventBus.getDefault().post(SceneMqttEvent(sceneId))
                                        }

                                        "GET_DATE_TIME_RE" ->{
                                            println("sub.data.dateTime=${request.data.dateTime}  ${request.data.timezone}")
                                            // Drops the last three characters of the gateway's
                                            // dateTime, so a 19-character value becomes its first
                                            // 16; a value shorter than three characters throws and
                                            // the outer catch drops the message.
                                            val dateTime = request.data.dateTime?.substring(0,request.data.dateTime!!.length-3)?:""
                                            EventBus.getDefault().post(GetDataTimeEvent(request.data.gwId,dateTime,request.data.timezone?:""))
                                        }

                                        "SET_DATE_TIME_RE" -> {
                                            EventBus.getDefault().post(SetDataTimeEvent(request.data.gwId,request.data.result?:""))
                                        }

                                        "GET_GW_VERSION_RE" ->{
                                            // Missing ids and versions are passed on as empty
                                            // strings.
                                            EventBus.getDefault().post(GetVersionEvent(request.data.gwId?:"",request.data.swVersion?:"",request.data.fwVersion?:""))
                                        }

                                        "UPDATE_GW_RE" -> {
                                            EventBus.getDefault().post(UpdateVersionEvent(request.data.gwId,request.data.result?:""))
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                println("Exception \$")
                                e.printStackTrace()
                            }

                        }

                    } catch (e: UnsupportedEncodingException) {
                        Log.e(LOG_TAG, "Message encoding error: ", e)
                    }
                })
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Subscription error: ", e)
        }

    }

    /**
     * Errors from unsubscribing, such as no active subscription, are swallowed so that subAll and
     * disconnect can always call this.
     */
    fun unSubAll() {
        try {
            mqttManager?.unsubscribeTopic(subTopic)
        } catch (e: Exception) {
        }

    }

    /**
     * Serialises the request with the shared Gson and publishes at QoS 0, so delivery is not
     * confirmed; nothing is sent while mqttManager is null.
     */
    fun pubMsg(request:GatewayBaseRequest){
        try {
            val msg1 = gson.toJson(request)
            println("pubMsg-   "+ pubTopic +" -"+ msg1)
            mqttManager?.publishString(msg1,pubTopic,AWSIotMqttQos.QOS0)
        }catch (e:Exception){
            Log.e(LOG_TAG, "Publish error: ", e)
            // A publish error also stops the heartbeat loop.
            cancelJob()
        }

    }

    override fun setOnOff(meshId: Int, onOff: Int) {
        pubMsg(GatewayBaseRequest("CONTROL_DEVICE", Data(gatewayId, commands = arrayListOf(MqttCommand(meshId,"ON_OFF",onOff)))))
    }

    /**
     * With byInterval the command is queued for the repeat loop in send(); otherwise it is
     * published once.
     */
    override fun setBr(meshId: Int, br: Int,byInterval:Boolean) {
        val msg = GatewayBaseRequest("CONTROL_DEVICE", Data(gatewayId, commands = arrayListOf(MqttCommand(meshId,"BRIGHTNESS",br))))
        if (byInterval){
            setServiceInterval(msg)
        }else{
            pubMsg(msg)
        }
    }

    override fun setColor(meshId: Int, color: Int,byInterval:Boolean) {
        // Masks to the low 24 bits, so 0xFF112233 is sent as 0x112233.
        pubMsg(GatewayBaseRequest("CONTROL_DEVICE", Data(gatewayId, commands = arrayListOf(MqttCommand(meshId,"RGB",color and 0xFFFFFF)))))
    }

    override fun setRed(meshId: Int, red: Int,byInterval:Boolean) {
        // byInterval is not read here; the red value is published once, as in the other
        // single-channel setters.
        pubMsg(GatewayBaseRequest("CONTROL_DEVICE", Data(gatewayId, commands = arrayListOf(MqttCommand(meshId,"RED",red)))))
    }

    override fun setBlue(meshId: Int, blue: Int,byInterval:Boolean) {
        pubMsg(GatewayBaseRequest("CONTROL_DEVICE", Data(gatewayId, commands = arrayListOf(MqttCommand(meshId,"BLUE",blue)))))
    }

    override fun setGreen(meshId: Int, green: Int,byInterval:Boolean) {
        pubMsg(GatewayBaseRequest("CONTROL_DEVICE", Data(gatewayId, commands = arrayListOf(MqttCommand(meshId,"GREEN",green)))))
    }

    override fun setCct(meshId: Int, cct: Int, byInterval: Boolean) {
        pubMsg(GatewayBaseRequest("CONTROL_DEVICE", Data(gatewayId, commands = arrayListOf(MqttCommand(meshId,"CW",cct)))))
    }

    override fun setSpeed(meshId: Int, speed: Int, byInterval: Boolean) {


    }

    /**
     * Synchronized because setServiceInterval can add while the send loop reads from another
     * thread.
     */
    private val list:MutableList<GatewayBaseRequest> = Collections.synchronizedList(mutableListOf<GatewayBaseRequest>())
    override fun setServiceInterval(request: GatewayBaseRequest){
        list.add(request)
        send()
    }


    private var job: Job? = null
    // Keeps re-publishing the most recently queued request every 200 ms
    fun send(){
        if (job?.isActive == true){
            return
        }
        job = GlobalScope.launch {
            while (true){
                // While the list is empty nothing is published and the loop checks again without
                // waiting.
                list.lastIndex.takeIf { index->
                    index>=0
                }?.let {
                    getList()[it].let {data->
                        pubMsg(data)
                        delay(200)
                    }
                }
            }
        }
    }
    fun getList():List<GatewayBaseRequest>{
        return list
    }

    /**
     * Cancels the repeat loop; the queued requests stay in the list, so the next send() resumes
     * with the last one.
     */
    override fun cancelInterval(){
        job?.cancel()
    }

    /**
     * Sends the same CW command as setCct, with dim as the value.
     */
    override fun setWhite(meshId: Int, dim: Int,byInterval:Boolean) {
        pubMsg(GatewayBaseRequest("CONTROL_DEVICE", Data(gatewayId, commands = arrayListOf(MqttCommand(meshId,"CW",dim)))))
    }

    /**
     * The running mode packs a flag and a mode into one value: runState 1 with default mode 3
     * gives 0x103, and any other runState with custom mode 5 gives 0x205.
     */
    override fun setRun(meshId: Int, runState: Int, currentDefaultMode: Int, currentCustomMode: Int, currentCustomColorId: Int) {
        val run:Int = if (runState == 1) {
            0x100 or currentDefaultMode
        } else {
            0x200 or currentCustomMode
        }
        pubMsg(GatewayBaseRequest("CONTROL_DEVICE", Data(gatewayId, commands = arrayListOf(MqttCommand(meshId,"RUNNING",run)))))
    }

    fun stopRun(meshId: Int){
        // A RUNNING value of 0 carries neither flag.
        pubMsg(GatewayBaseRequest("CONTROL_DEVICE", Data(gatewayId, commands = arrayListOf(MqttCommand(meshId,"RUNNING",0)))))
    }

    fun getAllDevice(){
        pubMsg(GatewayBaseRequest("DISCOVER_DEVICES", Data(gatewayId)))
    }

    /**
     * The reply arrives as DEVICE_INFO_RE with infoType DEVICE_STATE and is handled in subAll().
     */
    override fun getDeviceStatus(address: Int){
        pubMsg(GatewayBaseRequest("DEVICE_INFO", Data(gatewayId, device = MqttDevice(address = address, infoType = "DEVICE_STATE"))))
    }

    /**
     * Mutates the caller's object, setting infoType and clearing mac before it is serialised.
     */
    fun getDeviceStatus( mqttDevice: MqttDevice){
        mqttDevice.infoType = "DEVICE_STATE"
        mqttDevice.mac = null
        pubMsg(GatewayBaseRequest("DEVICE_INFO", Data(gatewayId, device = mqttDevice)))
    }

    /**
     * Cancels only the heartbeat job held in launch, not the repeat-loop job.
     */
    private fun cancelJob(){
        launch?.let {
            try {
                if (it.isActive){
                    it.cancel()
                }
            }catch (E:Exception){
                E.printStackTrace()
            }

        }
    }

    var launch: Job? = null
    /**
     * Starts a loop that publishes HEARTBEAT_GW every 30 000 ms. A launched coroutine is already
     * started, so start() returns false for a job that was cancelled or finished; the reference is
     * then cleared and the method calls itself once to build a fresh loop.
     */
    fun sendHeart(){
        println("sendHeart")
        if (launch == null){
            launch = GlobalScope.launch {
                while (true) {
                    GatewayBaseRequest("HEARTBEAT_GW", Data(gatewayId)).also {
                        pubMsg(it)
                    }

                    delay(1000*30)
                }
            }
        }else{
            try {
                launch?.let {
                    if (!it.isActive){
                        val start = it.start()
                        println("start==$start")
                        if (!start){
                            launch = null
                            sendHeart()
                        }
                    }
                }
            }catch (E:Exception){
                E.printStackTrace()
            }

        }
    }

     /**
      * Publishes one heartbeat and returns the msgId held by the request so the caller can keep
      * it.
      */
     fun sendHeartOnce():String{
        println("sendHeartOnce")
            GatewayBaseRequest("HEARTBEAT_GW", Data(gatewayId)).also {
                pubMsg(it)
                return it.msgId
            }
    }

    /**
     * Uses the gatewayId argument, not the stored one, so any gateway id can be addressed; the
     * reset type defaults to "FACTOR_RESTORE".
     */
    fun resetGw(gatewayId: String ,resetType:String = "FACTOR_RESTORE"){
        pubMsg(
            GatewayBaseRequest(
                "RESET_GW", Data(
                    gatewayId,
                    resetType = resetType
                )
            )
        )
    }



    override fun callScene(sceneId: Int) {
        pubMsg(
            GatewayBaseRequest(
                "RECALL_SCENE", Data(
                    gatewayId,
                    scene = SceneMqtt(sceneId = sceneId)
                )
            )

        )
    }

    fun getGwVersion(){
        pubMsg(
            GatewayBaseRequest(
                "GET_GW_VERSION", Data(
                    gatewayId
                )
            )

        )
    }

    /**
     * Sends the OTA type, file name, file URL and version; the result comes back as UPDATE_GW_RE
     * and is posted as UpdateVersionEvent.
     */
    fun doUpdate(otaType: String, fileName: String, fileUrl: String, version: String){
        val data = Data(gatewayId, otaType = otaType, fileName = fileName, fileUrl = fileUrl, version = version)
        pubMsg(
            GatewayBaseRequest(
                "UPDATE_GW",data
            )
        )
    }

    /**
     * The reply is GET_DATE_TIME_RE, which posts GetDataTimeEvent with the shortened date-time.
     */
    fun getDateTime(){
        pubMsg(
            GatewayBaseRequest(
                "GET_DATE_TIME", Data(
                    gatewayId
                )
            )

        )
    }

    /**
     * The gateway answers with SET_DATE_TIME_RE, posted as SetDataTimeEvent with its result, or an
     * empty string when there is none.
     */
    fun setDateTime(dateTime: String,timeZone: String){
        pubMsg(
            GatewayBaseRequest(
                "SET_DATE_TIME", Data(
                    gatewayId, dateTime= dateTime, timezone= timeZone
                )
            )

        )
    }


}
