/*
 * Handles MQTT client callbacks and turns connection changes into MqttConnectEvent posts on the
 * default EventBus, while keeping subscriptions in step through MsgSendMqttImp. Each incoming
 * payload is logged, then parsed on its own GlobalScope coroutine. Messages on
 * MsgSendMqttImp.subTopic are decoded into GatewayBaseRequest and filtered by gateway id. They are
 * then broadcast as MqttEvent and dispatched by cmd to update cached DeviceBean entries, delete
 * database rows and post narrower events. Messages on the user topic, with or without a trailing
 * slash, go to handleGwEvent. Any exception in parsing or dispatch is caught and printed inside
 * the coroutine.
 */
package com.lorralix.easythingspro.imp

import com.google.gson.Gson
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.easythingspro.event.GatewayMqttEvent
import com.lorralix.easythingspro.event.MqttConnectEvent
import com.lorralix.easythingspro.event.mqttevent.DeviceMqttEvent
import com.lorralix.easythingspro.event.mqttevent.GwStatusEvent
import com.lorralix.easythingspro.event.mqttevent.HeartEvent
import com.lorralix.easythingspro.event.mqttevent.MqttEvent
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.mqtt.GatewayBaseRequest
import com.lorralix.mqttpart.MqttListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object MqttListenerImp : MqttListener {
    override fun onSuccess() {

    }

    override fun onFailure(exception: Throwable?) {
        println("mqtt onFailure")
        // Only an event is posted here; no resubscribe or retry is attempted.
        EventBus.getDefault().post(MqttConnectEvent(MqttConnectEvent.MQTT_CONNECT_FAIL))
    }

    override fun connectionLost(cause: Throwable?) {
        println("mqtt connectionLost")
        // Subscriptions are dropped on loss and added again by subAll in connectComplete, so these
        // two callbacks pair up.
        MsgSendMqttImp.unSubAll()
        EventBus.getDefault().post(MqttConnectEvent(MqttConnectEvent.MQTT_CONNECT_LOST))

    }
    var getTslMsgId: String = ""


    override fun messageArrived(topic: String?, payload: String?) {
        // A null payload is dropped before logging or launching.
        if (payload == null) return
        LogUtils.printLongStr(payload, MsgSendMqttImp.subTopic + "  mqtt messageArrived "+topic);
        // Work leaves the callback thread here, so EventBus posts below happen on a coroutine
        // thread. Separate messages run in separate coroutines, with no ordering between them.
        GlobalScope.launch {
            try {
                // Matching is plain string equality. A null topic matches no branch, and subTopic
                // is checked before the user topics.
                when (topic) {
                    MsgSendMqttImp.subTopic -> {
                        val sub = Gson().fromJson(payload, GatewayBaseRequest::class.java)
                        // Messages for a different gateway are only printed; no event of any kind
                        // is posted for them.
                        if (sub.data.gwId != MsgSendMqttImp.gatewayId) {
                            println("sub.data.gwId=${sub.data.gwId}    MsgSendMqttImp.gatewayId=${MsgSendMqttImp.gatewayId}")
                            return@launch
                        }
                        // The generic MqttEvent goes out for every accepted cmd, even ones with no
                        // branch below, and always before the specific event.
                        EventBus.getDefault().post(MqttEvent(sub, sub.cmd))
                        when (sub.cmd) {
                            "HEARTBEAT_GW_RE" -> {
                                EventBus.getDefault().post(HeartEvent(sub))
                            }

                            "DISCOVER_DEVICES_RE" -> {
                                // The discovered device is passed to getDeviceStatus and also
                                // announced as "device_discover"; nothing happens when device is
                                // null.
                                val discoverDevices = sub.data.device
                                if (discoverDevices != null) {
                                    MsgSendMqttImp.getDeviceStatus(discoverDevices)
                                    EventBus.getDefault()
                                        .post(
                                            DeviceMqttEvent(
                                                discoverDevices,
                                                "device_discover"
                                            )
                                        )
                                }
                            }

                            "DEVICE_INFO_RE" -> {
                                val device = sub.data.device
                                // Only DEVICE_STATE acts. The other listed infoTypes, unknown
                                // values and a null device all fall through silently.
                                when (device?.infoType) {
                                    "LOAD_POWER", "LOAD_CONSUME" -> {
                                    }

                                    "LOAD_VOLTAGE", "LOAD_CURRENT", "LOAD_TOTAL_CONSUME", "DEVICE_TYPE", "DEVICE_MAC" -> {
                                    }
                                    "DEVICE_STATE" -> {
                                        val stateDevice = sub.data.device
                                        // The event is posted even when no cached bean matches the
                                        // address. When a bean is found, any state report marks it
                                        // online.
                                        val bean = DeviceBeanManager.getDeviceBeanByAddress(stateDevice?.address)
                                        bean?.apply {
                                            // is_on becomes null if the report has no deviceState.
                                            is_on = stateDevice?.deviceState?.isOn
                                            is_online = true
                                        }
                                        EventBus.getDefault().post(
                                            DeviceMqttEvent(
                                                stateDevice,
                                                "device_statue"
                                            )
                                        )
                                    }
                                }

                            }

                            //查询单个设备状态
                            "DEVICE_STATE_RE" -> {
                                val devices = sub.data.device
                                if (devices != null) {
                                    var bean:DeviceBean? = DeviceBeanManager.getDeviceBeanByAddress(devices.address)
                                    if (bean!=null){
                                        bean.apply {
                                            // Power state is derived from brightness, with null
                                            // treated as 0: brightness 40 gives is_on true, and 0
                                            // or null gives false.
                                            this.is_on = (devices.brightness?:0) > 0
                                            this.is_online = devices.isOnline
                                            this.br = devices.brightness
                                        }

                                    }

                                    // The event is posted whether or not a cached bean was
                                    // updated.
                                    EventBus.getDefault()
                                        .post(DeviceMqttEvent(devices, "device_statue"))
                                }

                            }

                            "REMOVE_DEVICE_RE" -> {
                                //移除单个设备状态
                                println("device-->${sub.data.device}")
                                val devices = sub.data.device
                                if (devices != null) {
                                    var bean:DeviceBean? = DeviceBeanManager.getDeviceBeanByAddress(devices.address)
                                    bean?.apply {
                                        // The in-memory entry is removed by the bean's own
                                        // shortAddress, while the database row is removed by the
                                        // reported address.
                                        DeviceBeanManager.delete(this.shortAddress)
                                    }
                                    // If deviceDao() returns null, the database step is skipped,
                                    // but the delete event is still posted.
                                    DataBase.getAppDatabase().deviceDao()?.deleteDeviceByShortAddress(devices.address)

                                    EventBus.getDefault()
                                        .post(DeviceMqttEvent(devices, "device_delete"))
                                }

                            }

                            "GW_STATUS_UPDATE" -> {
                                val automationList = sub.data.gwStatus
                                // A missing gwStatus is reported as "OFFLINE".
                                EventBus.getDefault().post(GwStatusEvent(automationList ?: "OFFLINE"))
                            }

                            "ACK_RE",//不需要处理

                            "NETWORK_PASSWORD_GW_RE",//修改网关密码更新

                            "NETWORK_NAME_GW_RE"//修改网关名称更新
                            -> {

                            }

                        }


                    }

                    // subUserTopic() is called each time this branch is evaluated. The plain form
                    // and the trailing-slash form reach the same handler.
                    MsgSendMqttImp.subUserTopic() -> {
                        handleGwEvent(payload)
                    }

                    MsgSendMqttImp.subUserTopic() + "/" -> {
                        handleGwEvent(payload)
                    }
                }


            } catch (e: Exception) {
                println("Exception $")
                e.printStackTrace()
            }


        }
    }

    private fun handleGwEvent(payload: String) {
        // The user-topic payload is decoded into GatewayMqttEvent and printed; no branch of the
        // when acts on its event.
        val gg = Gson().fromJson(payload, GatewayMqttEvent::class.java)
        println("handleGwEvent-$gg")
        when (gg.event) {

        }
    }

    override fun deliverComplete() {

    }


    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
        println("mqtt connectComplete")
        // Runs on the first connect and on every reconnect, whatever the reconnect flag says.
        MsgSendMqttImp.subAll()
    }
}
