/*
 * Builds JSON requests for a gateway and publishes them over the app's MQTT service. initTopic has
 * to run first: it stores the product key, device name, user id and gateway id, and it derives the
 * publish and subscribe topics that every later publish and subAll read. Each control method wraps
 * one command (destination mesh address, key, value) in a CONTROL_DEVICE request for the stored
 * gateway id. Brightness can go to a shared queue instead, and one background coroutine
 * republishes the newest queued entry every 200 ms until cancelInterval. Every publish goes
 * through a nullable service reference, so with no service the call does nothing.
 */
package com.lorralix.easythingspro.imp

import com.google.gson.Gson
import com.lorralix.easythingspro.MyApplication
import com.lorralix.easythingspro.interfaces.MsgSend
import com.lorralix.easythingspro.mqtt.Data
import com.lorralix.easythingspro.mqtt.GatewayBaseRequest
import com.lorralix.easythingspro.mqtt.MqttCommand
import com.lorralix.easythingspro.mqtt.MqttDevice
import com.lorralix.mqttpart.MyMqttService
import java.util.Collections
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MsgSendMqttImp :MsgSend {
    /**
     * A single Gson instance serializes every outgoing request.
     */
    val gson= Gson()
    /**
     * These stay empty strings until initTopic assigns them, so earlier publishes use empty ids
     * and topics.
     */
    var productKey=""
    var deviceName=""
    var pubTopic=""
    var subTopic=""
    var userId=""
    var gatewayId=""
    /**
     * The synchronized wrapper lets callers add requests while the coroutine in send reads from
     * another thread. Only the last element is ever published.
     */
    private  val list:MutableList<GatewayBaseRequest> =Collections.synchronizedList(mutableListOf())
    /**
     * The fields are assigned before the topic builders run because both topics interpolate
     * productKey and deviceName. For example, "pk" and "dev" give "/pk/dev/user/update" and
     * "/pk/dev/user/get".
     */
    fun initTopic(productKey:String, deviceName:String,userId:String,gatewayId:String){
        this.productKey=productKey
        this.deviceName=deviceName
        this.userId=userId
        this.gatewayId=gatewayId
        pubTopic()
        subTopic()

    }
    /**
     * The field gets the leading slash but the returned string does not. initTopic ignores the
     * return value.
     */
    private fun pubTopic():String{
        pubTopic="/$productKey/$deviceName/user/update"
        return "$productKey/$deviceName/user/update"
    }
    /**
     * The topic is rebuilt from the current fields on each call, so subAll picks up values set by
     * the latest initTopic.
     */
    private fun subTopic():String{
        subTopic="/$productKey/$deviceName/user/get"
        return subTopic
    }
    fun subUserTopic():String{
        return "meribee/server/noti/user/${userId}"
    }
    /**
     * The literal "*" topic is subscribed on every call. The per-user topic is added only when
     * userId is non-empty.
     */
    fun subAll(){
        println("sub all ")
        MyApplication.application.myMqttService?.addSubscribe( subTopic())
        MyApplication.application.myMqttService?.addSubscribe("*" )
        if (userId.isNotEmpty()) MyApplication.application.myMqttService?.apply {
            addSubscribe(subUserTopic())
        }
    }
    /**
     * This drops every subscription on the service, not only the ones subAll added.
     */
    fun unSubAll(){
        MyApplication.application.myMqttService?.cancelAllSubscribe()
    }

    override fun setOnOff(meshId: Int, onOff: Int) {
        val data = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data= Data(
                gwId = gatewayId, commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "ON_OFF",
                        value = onOff
                    )
                )
            )
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }

    override fun setBr(meshId: Int, br: Int, byInterval: Boolean) {
        val data = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data= Data(
                gwId = gatewayId,
                commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "BRIGHTNESS",
                        value = br
                    )
                )
            )
        )
        // With byInterval the request is queued and repeated by send. Otherwise it is published
        // once, right away.
        if (byInterval){
            setServiceInterval(data)
        }else{
            MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
        }

    }

    override fun setColor(meshId: Int, color: Int, byInterval: Boolean) {
        val data = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data=Data(
                gwId = gatewayId,
                commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "RGB",
                        value = color
                    )
                )
            )
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }

    override fun setRed(meshId: Int, red: Int, byInterval: Boolean) {
        val data = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data= Data(
                gwId = gatewayId,
                commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "RED",
                        value = red
                    )
                )
            )
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }

    override fun setBlue(meshId: Int, blue: Int, byInterval: Boolean) {
        val data = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId,
                commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "BLUE",
                        value = blue
                    )
                )
            )
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }

    override fun setGreen(meshId: Int, green: Int, byInterval: Boolean) {
        val data = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId,
                commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "GREEN",
                        value = green
                    )
                )
            )
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }

    /**
     * The colour-temperature value is sent under the "CW" key, the same key setWhite uses for its
     * dim value.
     */
    override fun setCct(meshId: Int, cct: Int, byInterval: Boolean) {
        val data = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId,
                commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "CW",
                        value = cct
                    )
                )
            )
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }
    fun getList():MutableList<GatewayBaseRequest>{
        return list
    }
    /**
     * The request is appended before send so that the coroutine, whether new or already running,
     * finds it as the newest entry.
     */
    override fun setServiceInterval(request: GatewayBaseRequest) {
        list.add(request)
        send()
    }
    /**
     * This handle lets send tell whether a repeat loop is already running and lets cancelInterval
     * stop it.
     */
    private var job: Job?=null
    fun send(){
        // While a loop is active, send starts nothing new. The running loop sees the newly added
        // request on its next pass.
        if(job!=null&&job!!.isActive){

        }else{
            // Keeps publishing the most recently queued request every 200 ms
            job= GlobalScope.launch {
                while (true) {
                    // lastIndex is re-read on every pass, so the newest request always wins. With
                    // [brightness 10, brightness 40] queued, only 40 is published.
                    val lastIndex = getList().lastIndex
                    if (lastIndex >= 0) {
                        MyApplication.application.myMqttService?.publish(
                            pubTopic, gson.toJson(getList()[lastIndex])
                        )
                        // delay checks for cancellation, so cancelInterval stops the loop at this
                        // point.
                        delay(200)
                    }
                }

            }
        }
    }
    /**
     * Cancelling leaves the queued requests in place, so the next send starts repeating the last
     * one again.
     */
    override fun cancelInterval() {
        job?.cancel()
    }
    override fun setWhite(meshId: Int, dim: Int, byInterval: Boolean) {
        val data = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data= Data(
                gwId = gatewayId,
                commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "CW",
                        value = dim
                    )
                )
            )
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }

    override fun setSpeed(meshId: Int, speed: Int, byInterval: Boolean) {

    }

    override fun setRun(
        meshId: Int,
        runState: Int,
        currentDefaultMode: Int,
        currentCustomMode: Int,
        currentCustomColorId: Int
    ) {
        // The mode goes in the low byte and a selector goes in bits 8 to 15: 0x01 for default
        // modes, 0x02 for custom ones. Default mode 5 gives 0x0105 = 261, and custom mode 3 gives
        // 0x0203 = 515.
        val result=if (runState==1){
            currentDefaultMode or (0x01 shl 8 )
        }else{
            currentCustomMode or (0x02 shl 8 )
        }
        val data = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data= Data(
                gwId = gatewayId,
                commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "RUNNING",
                        value = result
                    )
                )
            )
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }
    override fun callScene(sceneId: Int) {
        TODO("Not yet implemented")
    }

    /**
     * A RUNNING value of 0 carries no selector byte, which sets it apart from the values setRun
     * encodes.
     */
    fun stopRun(meshId: Int){
        val data = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId,
                commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "RUNNING",
                        value = 0
                    )
                )
            )
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }
    /**
     * Data is built from the gateway id alone, with no device or commands.
     */
    fun getAllDevice(){
        val data= GatewayBaseRequest(
            cmd = "DISCOVER_DEVICES",
            data = Data(gatewayId)
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }
    /**
     * This asks for the DEVICE_STATE of a single device, looked up by its address.
     */
    override fun getDeviceStatus(address: Int) {
        val data=GatewayBaseRequest(
            cmd = "DEVICE_INFO",
            data= Data(
                gwId = gatewayId,
                device = MqttDevice(
                    address = address,
                    infoType = "DEVICE_STATE"
                )
            )
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }
    /**
     * The caller's object is changed in place: infoType is overwritten and mac is cleared before
     * it is serialized, and the caller keeps seeing both changes.
     */
    fun getDeviceStatus(mqttDevice: MqttDevice){
        mqttDevice.infoType="DEVICE_STATE"
        mqttDevice.mac=null
        val data=GatewayBaseRequest(
            cmd = "DEVICE_INFO",

            data= Data(
                gwId = gatewayId,
                device = mqttDevice
            )
        )

        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }

    /**
     * Three separate requests go out in this order on each call: heartbeat, then network name,
     * then network password.
     */
    fun sendHeart(){
        val data= GatewayBaseRequest(
            cmd = "HEARTBEAT_GW",
            data = Data(gatewayId)
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
        val data2= GatewayBaseRequest(
            cmd = "NETWORK_NAME_GW",
            data = Data(gatewayId)
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data2))
        val data3= GatewayBaseRequest(
            cmd = "NETWORK_PASSWORD_GW",
            data= Data(gatewayId)
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data3))
    }
    /**
     * The gatewayId parameter shadows the stored field, so a reset can target a gateway other than
     * the one given to initTopic. The request is still published on the stored pubTopic.
     */
    fun resetGw(gatewayId: String,resetType:String="FACTOR_RESTORE"){
        val data=GatewayBaseRequest(
            cmd = "RESET_GW"
            ,data=Data(
                gwId = gatewayId,
                resetType = resetType
            )
        )
        MyApplication.application.myMqttService?.publish(pubTopic,gson.toJson(data))
    }
}
