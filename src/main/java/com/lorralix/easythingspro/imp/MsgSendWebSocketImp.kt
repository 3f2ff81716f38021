/*
 * Builds gateway requests as JSON and sends them over the application's web socket service to
 * control mesh lights, query devices and manage the gateway. Each command method wraps one
 * MqttCommand, a device, or only a gwId in a GatewayBaseRequest that carries the stored gatewayId.
 * It then serializes the request with the shared Gson instance and sends it. If webSocketService
 * is null, the safe call skips the send without any error. Brightness changes made with byInterval
 * go into a synchronized list instead. A single coroutine resends the newest entry every 200 ms
 * until cancelInterval cancels it.
 */
package com.lorralix.easythingspro.imp

import com.google.gson.Gson
import com.lorralix.easythingspro.MyApplication
import com.lorralix.easythingspro.interfaces.MsgSend
import com.lorralix.easythingspro.mqtt.Data
import com.lorralix.easythingspro.mqtt.GatewayBaseRequest
import com.lorralix.easythingspro.mqtt.MqttCommand
import com.lorralix.easythingspro.mqtt.MqttDevice

import java.util.Collections

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MsgSendWebSocketImp: MsgSend {
    val gson = Gson()

    /**
     * initTopic stores productKey, deviceName and userId, but no request built in this object
     * reads them; only gatewayId goes into requests.
     */
    var productKey  = ""

    var deviceName = ""

    var userId = ""

    var gatewayId = ""

    /**
     * Every request uses gatewayId as its gwId, so call this before sending. Until then gwId
     * is an empty string.
     */
    fun initTopic(productKey:String,deviceName:String,userId:String,gatewayId:String){
        this.productKey = productKey
        this.deviceName = deviceName
        this.userId = userId
        this.gatewayId = gatewayId
    }

    /**
     * Sends at once, with no queueing: key ON_OFF with onOff as the value, addressed to meshId.
     */
    override fun setOnOff(meshId: Int, onOff: Int) {
        val controlDevice = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId, commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "ON_OFF",
                        value = onOff
                    )
                )
            )
        )
        MyApplication.application.webSocketService?.send(gson.toJson(controlDevice))
    }

    override fun setBr(meshId: Int, br: Int, byInterval: Boolean) {
        val controlDevice = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId, commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "BRIGHTNESS",
                        value = br
                    )
                )
            )
        )
        // With byInterval the request joins the queue that send() repeats. Since the loop only
        // reads the last entry, a newer brightness supersedes older ones.
        if(byInterval){
            setServiceInterval(controlDevice)
        }else{
            MyApplication.application.webSocketService?.send(gson.toJson(controlDevice))
        }
    }

    /**
     * Sends at once under the RGB key. The byInterval flag does not change the path in this
     * method, and the same holds for the red, green, blue, cct and white setters.
     */
    override fun setColor(meshId: Int, color: Int, byInterval: Boolean) {
        val controlDevice = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId, commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "RGB",
                        value = color
                    )
                )
            )
        )
        MyApplication.application.webSocketService?.send(gson.toJson(controlDevice))
    }

    override fun setRed(meshId: Int, red: Int, byInterval: Boolean) {
        val controlDevice = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId, commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "RED",
                        value = red
                    )
                )
            )
        )
        MyApplication.application.webSocketService?.send(gson.toJson(controlDevice))
    }

    override fun setBlue(meshId: Int, blue: Int, byInterval: Boolean) {
        val controlDevice = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId, commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "BLUE",
                        value = blue
                    )
                )
            )
        )
        MyApplication.application.webSocketService?.send(gson.toJson(controlDevice))
    }

    override fun setGreen(meshId: Int, green: Int, byInterval: Boolean) {
        val controlDevice = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId, commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "GREEN",
                        value = green
                    )
                )
            )
        )
        MyApplication.application.webSocketService?.send(gson.toJson(controlDevice))
    }

    override fun setCct(meshId: Int, cct: Int, byInterval: Boolean) {
        val controlDevice = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId, commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "CW",
                        value = cct
                    )
                )
            )
        )
        MyApplication.application.webSocketService?.send(gson.toJson(controlDevice))
    }

    /**
     * Sends dim under the CW key, the same key setCct uses, so the device cannot tell these two
     * calls apart by key.
     */
    override fun setWhite(meshId: Int, dim: Int, byInterval: Boolean) {
        val controlDevice = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId, commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "CW",
                        value = dim
                    )
                )
            )
        )
        MyApplication.application.webSocketService?.send(gson.toJson(controlDevice))
    }

    override fun setRun(meshId: Int, runState: Int,currentDefaultMode: Int,currentCustomMode: Int, currentCustomColorId: Int) {
        // Ors a flag into the mode number. With runState 1 and currentDefaultMode 3 the value is
        // 0x0103 (259). Any other runState with currentCustomMode 2 gives 0x0202 (514).
        // currentCustomColorId is not used.
        val value =
            if (runState == 1) currentDefaultMode or 0x0100//默认传0x0100 | mode 动态执行
            else currentCustomMode or 0x0200

        val controlDevice = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId, commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "RUNNING",
                        value = value
                    )
                )
            )
        )
        MyApplication.application.webSocketService?.send(gson.toJson(controlDevice))
    }

    override fun setSpeed(meshId: Int, speed: Int, byInterval: Boolean) {
    }

    /**
     * Sends RUNNING with value 0, which has neither the 0x0100 nor the 0x0200 flag that setRun
     * adds.
     */
    fun stopRun(meshId: Int) {
        val controlDevice = GatewayBaseRequest(
            cmd = "CONTROL_DEVICE",
            data = Data(
                gwId = gatewayId, commands = arrayListOf(
                    MqttCommand(
                        dest = meshId,
                        key = "RUNNING",
                        value = 0
                    )
                )
            )
        )
        MyApplication.application.webSocketService?.send(gson.toJson(controlDevice))
    }

    override fun callScene(sceneId: Int) {
        TODO("Not yet implemented")
    }
    /**
     * DISCOVER_DEVICES carries only the gateway id, with no device or commands.
     */
    fun getAllDevice(){
        val discoverDevices = GatewayBaseRequest(
            cmd = "DISCOVER_DEVICES",
            data = Data(gwId = gatewayId)
        )
        MyApplication.application.webSocketService?.send(gson.toJson(discoverDevices))
    }

    /**
     * Requests the DEVICE_STATE info for one address; the reply is not handled here.
     */
    override fun getDeviceStatus(address: Int) {
        val deviceStatusGet = GatewayBaseRequest(
            cmd = "DEVICE_INFO",
            data = Data(
                gwId = gatewayId, device = MqttDevice(
                    address = address, infoType = "DEVICE_STATE"
                )
            )
        )

        MyApplication.application.webSocketService?.send(gson.toJson(deviceStatusGet))
    }
    /**
     * Mutates the caller's MqttDevice in place, so after the call it keeps infoType DEVICE_STATE
     * and a null mac.
     */
    fun getDeviceStatus(mqttDevice: MqttDevice){
        mqttDevice.infoType = "DEVICE_STATE"
        // Gson leaves null fields out by default, so the JSON for this request has no mac entry.
        mqttDevice.mac = null
        val deviceStatusGet = GatewayBaseRequest(
            cmd = "DEVICE_INFO",
            data = Data(
                gwId = gatewayId,
                device = mqttDevice
            )
        )
        MyApplication.application.webSocketService?.send(gson.toJson(deviceStatusGet))
    }
    /**
     * Handle to the one resend coroutine; send() checks it so that only one loop runs at a time.
     */
    private var job: Job? = null
    /**
     * Synchronized because callers add entries on their own thread while the coroutine reads them
     * concurrently.
     */
    val list = Collections.synchronizedList(ArrayList<GatewayBaseRequest>())
    override fun setServiceInterval(request: GatewayBaseRequest) {
        list.add(request)
        send()
    }

    fun send(){
        // Starts a loop only when none is active, so repeated calls share one coroutine. After
        // cancelInterval, the next call launches a fresh loop.
        if (job?.isActive != true) {
            job = GlobalScope.launch {
                while (true){
                    // Despite its name, size holds the last index. With three queued requests it
                    // is 2, so only the newest is sent. Nothing in this object removes entries, so
                    // that request repeats every 200 ms, and while the list is empty nothing is
                    // sent.
                    val size = list.lastIndex
                    if(size < 0){

                    }else{
                        MyApplication.application.webSocketService?.send(gson.toJson(list[size]))
                        delay(200)
                    }
                }
            }
        }
    }

    override fun cancelInterval() {
        // Cancelling the job leaves the list untouched, so the next setServiceInterval call
        // resumes resending the newest queued request.
        job?.cancel()
    }

    /**
     * Sends three separate requests in order, each carrying only the gwId: a heartbeat, then
     * network-name and network-password queries.
     */
    fun sendHeart(){
        val heart = GatewayBaseRequest(
            cmd = "HEARTBEAT_GW",
            data = Data(gwId = gatewayId)
        )
        MyApplication.application.webSocketService?.send(gson.toJson(heart))

        val gwName = GatewayBaseRequest(
            cmd = "NETWORK_NAME_GW",
            data = Data(gwId = gatewayId)
        )
        MyApplication.application.webSocketService?.send(gson.toJson(gwName))

        val gwPwd = GatewayBaseRequest(
            cmd = "NETWORK_PASSWORD_GW",
            data = Data(gwId = gatewayId)
        )
        MyApplication.application.webSocketService?.send(gson.toJson(gwPwd))
    }

    /**
     * The gatewayId parameter shadows the stored property, so the reset goes to the id passed in,
     * not the one set by initTopic. resetType defaults to FACTOR_RESTORE.
     */
    fun resetGw(gatewayId: String,
                resetType:String = "FACTOR_RESTORE"){
        val resetGw = GatewayBaseRequest(
            cmd = "RESET_GW",
            data = Data(gwId = gatewayId, resetType = resetType)
        )
        MyApplication.application.webSocketService?.send(gson.toJson(resetGw))
    }
}
