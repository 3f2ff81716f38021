/*
 * Turns each response that MeshManager reports about a mesh device into an event on the default
 * EventBus, so subscribed screens receive device data without holding the manager. Most handlers
 * call the superclass, log, and post an event built from the arguments. Some handlers use post,
 * which reaches only subscribers registered at that moment. Others use postSticky, which also
 * keeps the event for subscribers that register later. EventBus keeps one sticky event per class,
 * so a later reply from another address replaces the stored one. Several handlers assert
 * parameters non-null with !!, and a null there throws before anything is posted.
 */
package com.lorralix.easythingspro.meshListener

import android.graphics.Color

import com.lorralix.easythingspro.bean.SmartSwitchBean
import com.lorralix.easythingspro.event.AlarmEvent
import com.lorralix.easythingspro.event.DateTimeEvent
import com.lorralix.easythingspro.event.DeviceAddressEvent
import com.lorralix.easythingspro.event.DeviceSceneEvent
import com.lorralix.easythingspro.event.DeviceTypeEvent
import com.lorralix.easythingspro.event.DevicesEvent
import com.lorralix.easythingspro.event.GetGroupsEvent
import com.lorralix.easythingspro.event.GroupSyncHostEvent
import com.lorralix.easythingspro.event.LightOnOffDurationEvent
import com.lorralix.easythingspro.event.LightStatusEvent
import com.lorralix.easythingspro.event.LocationEvent
import com.lorralix.easythingspro.event.PowerOnEvent
import com.lorralix.easythingspro.event.PwmEvent
import com.lorralix.easythingspro.event.RgbIndependenceEvent
import com.lorralix.easythingspro.event.RunCustomModeEvent
import com.lorralix.easythingspro.event.RunCustomModeIdsEvent
import com.lorralix.easythingspro.event.RunModeEvent
import com.lorralix.easythingspro.event.SensorAttrEvent
import com.lorralix.easythingspro.event.SensorIdEvent
import com.lorralix.easythingspro.event.SensorValueEvent
import com.lorralix.easythingspro.event.SmartSwitchEvent
import com.lorralix.easythingspro.event.SunriseSunsetEvent
import com.lorralix.easythingspro.event.SwitchTypeEvent
import com.lorralix.easythingspro.event.TimeZoneEvent
import com.lorralix.easythingspro.event.VersionEvent
import com.lorralix.easythingspro.utils.HexUtil
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.callback.DeviceCallback

import java.util.Date

import org.greenrobot.eventbus.EventBus

object MeshDeviceListener : DeviceCallback() {


    /**
     * Color channels and brightness are passed through unchanged, in the same order, as a
     * LightStatusEvent.
     */
    override fun didRespondStatus(
        manager: MeshManager?,
        address: Int,
        red: Int,
        green: Int,
        blue: Int,
        whiteOrCct: Int,
        brightness: Int

    ) {
        super.didRespondStatus(manager, address, red, green, blue, whiteOrCct, brightness)
        println("didRespondStatus->address=$address red=$red    green=$green    blue=$blue    whiteOrCct=$whiteOrCct     brightness=$brightness    ")
        EventBus.getDefault()
            .post(LightStatusEvent(address, red, green, blue, whiteOrCct, brightness))
    }

    /**
     * A report with count 0 posts nothing. Otherwise the values are copied into a new bean posted
     * with the GET type; for example, index 2 and count 5 give bean.index = 2 and bean.count = 5.
     */
    override fun didGetSmartSwitchId(
        manager: MeshManager?,
        address: Int,
        switchId: Long,
        index: Int,
        count: Int
    ) {
        println("SmartSwitch->$count ")
        if (count != 0) {
            val bean: SmartSwitchBean = SmartSwitchBean()
            bean.index = index
            bean.switchId = switchId
            bean.address = address
            bean.count = count
            EventBus.getDefault()
                .post(SmartSwitchEvent(bean, SmartSwitchEvent.SMART_SWITCH_TYPE_GET))
        }
    }

    /**
     * The whole list is logged and then posted as one DevicesEvent; a null list throws at the
     * assertion.
     */
    override fun didUpdateMeshDevices(manager: MeshManager?, meshDevices: ArrayList<MeshDevice>?) {
        meshDevices!!.forEach { println("didUpdateMeshDevices->${it?.address}   ---${it.state}  ${it}") }
        EventBus.getDefault().post(DevicesEvent(meshDevices))

    }

    /**
     * The MAC is posted twice, as a hex string from HexUtil and as the raw array. The hex string
     * is built before macData is asserted non-null.
     */
    override fun didUpdateDeviceType(
        manager: MeshManager?,
        deviceAddress: Int,
        deviceType: MeshDeviceType?,
        macData: ByteArray?
    ) {
        println("didUpdateDeviceType ---$deviceAddress")
        EventBus.getDefault()
            .post(DeviceTypeEvent(deviceAddress, deviceType!!, HexUtil.encodeHexStr(macData), macData!!))
    }

    /**
     * Sticky, so a screen opened after the query still gets the latest date. If two devices
     * answer, only the later DateTimeEvent is kept.
     */
    override fun didGetDate(manager: MeshManager?, address: Int, date: Date?) {
        super.didGetDate(manager, address, date)
        println("didGetDate-  $date")
        EventBus.getDefault().postSticky(DateTimeEvent(address, date!!))
    }

    /**
     * LightOnOffDurationEvent takes the value first and the address second. VersionEvent,
     * SwitchTypeEvent, PwmEvent, RgbIndependenceEvent, DeviceSceneEvent, AlarmEvent,
     * SensorValueEvent and SensorAttrEvent use the same order.
     */
    override fun didGetLightOnOffDuration(manager: MeshManager?, address: Int, duration: Int) {
        super.didGetLightOnOffDuration(manager, address, duration)
        println("didGetLightOnOffDuration")
        EventBus.getDefault().post(LightOnOffDurationEvent(duration, address))
    }

    override fun didGetFirmwareVersion(manager: MeshManager?, address: Int, version: String?) {
        super.didGetFirmwareVersion(manager, address, version)
        EventBus.getDefault().postSticky(VersionEvent(version!!, address))
        println("didGetFirmwareVersion $version")
    }

    /**
     * Unlike most handlers here, a null group list is not asserted and is posted as it is.
     */
    override fun didGetGroups(manager: MeshManager?, address: Int, groups: ArrayList<Int>?) {
        super.didGetGroups(manager, address, groups)
        EventBus.getDefault().post(GetGroupsEvent(address,groups))
        println("didGetGroups $groups")
    }

    override fun didGetDeviceAddress(manager: MeshManager?, address: Int) {
        super.didGetDeviceAddress(manager, address)
        EventBus.getDefault().post(DeviceAddressEvent(address))
        println("didGetDeviceAddress $address")
    }

    /**
     * mode is asserted non-null inside the log line, so a null mode throws before RunModeEvent is
     * posted.
     */
    override fun didGetLightRunningMode(
        manager: MeshManager?,
        address: Int,
        mode: MeshCommand.LightRunningMode?
    ) {
        super.didGetLightRunningMode(manager, address, mode)
        println("didGetLightRunningMode $address" + "  state==>${mode!!.state}   defaultMode =${mode.defaultMode}" + "customMode =${mode.customMode} customModeId =${mode.customModeId} speed =${mode.speed} ")
        EventBus.getDefault().post(RunModeEvent(address, mode))
    }

    /**
     * idList is asserted non-null before it goes into RunCustomModeIdsEvent.
     */
    override fun didGetLightRunningModeIdList(
        manager: MeshManager?,
        address: Int,
        idList: ArrayList<Int>?
    ) {
        super.didGetLightRunningModeIdList(manager, address, idList)
        println("didGetLightRunningModeIdList $address")
        EventBus.getDefault().post(RunCustomModeIdsEvent(address, idList!!))
    }

    /**
     * The color is packed into an opaque ARGB int by Color.rgb; for example, red 255, green 0 and
     * blue 0 give 0xFFFF0000. A null color throws at the assertion.
     */
    override fun didGetLightRunningModeId(
        manager: MeshManager?,
        address: Int,
        modeId: Int,
        colorsCount: Int,
        colorIndex: Int,
        color: MeshCommand.LightRunningMode.Color?
    ) {
        super.didGetLightRunningModeId(
            manager,
            address,
            modeId,
            colorsCount,
            colorIndex,
            color
        )
        println("didGetLightRunningModeId $address   modeId=$modeId  colorsCount=$colorsCount" + "colorIndex=$colorIndex ")
        EventBus.getDefault().post(
            RunCustomModeEvent(
                address,
                modeId,
                colorsCount,
                colorIndex,
                Color.rgb(color!!.red, color.green, color.blue)
            )
        )
    }

    override fun didGetLightSwitchType(manager: MeshManager?, address: Int, switchType: Int) {
        super.didGetLightSwitchType(manager, address, switchType)
        println("didGetLightSwitchType $switchType")
        EventBus.getDefault().post(SwitchTypeEvent(switchType,address))
    }

    override fun didGetLightPwmFrequency(manager: MeshManager?, address: Int, frequency: Int) {
        super.didGetLightPwmFrequency(manager, address, frequency)
        println("didGetLightPwmFrequency $frequency")
        EventBus.getDefault().post(PwmEvent(frequency,address))
    }

    override fun didGetRgbIndependenceState(
        manager: MeshManager?,
        address: Int,
        isEnabled: Boolean
    ) {
        super.didGetRgbIndependenceState(manager, address, isEnabled)
        println("didGetRgbIndependenceState $isEnabled")
        EventBus.getDefault().postSticky(RgbIndependenceEvent(isEnabled, address))
    }

    /**
     * All eight timezone and sunrise or sunset values are copied, in parameter order, into one
     * sticky TimeZoneEvent.
     */
    override fun didGetTimezone(
        manager: MeshManager?,
        address: Int,
        isNegative: Boolean,
        hour: Int,
        minute: Int,
        sunriseHour: Int,
        sunriseMinute: Int,
        sunsetHour: Int,
        sunsetMinute: Int
    ) {
        super.didGetTimezone(
            manager,
            address,
            isNegative,
            hour,
            minute,
            sunriseHour,
            sunriseMinute,
            sunsetHour,
            sunsetMinute
        )
        EventBus.getDefault().postSticky(
            TimeZoneEvent(
                address,
                isNegative,
                hour,
                minute,
                sunriseHour,
                sunriseMinute,
                sunsetHour,
                sunsetMinute
            )
        )
    }

    /**
     * Longitude comes before latitude, both here and in LocationEvent.
     */
    override fun didGetLocation(
        manager: MeshManager?,
        address: Int,
        longitude: Float,
        latitude: Float
    ) {
        super.didGetLocation(manager, address, longitude, latitude)
        EventBus.getDefault().postSticky(LocationEvent(address, longitude, latitude))
    }

    /**
     * A null action is not asserted and is stored in the sticky event as it is.
     */
    override fun didGetSunriseSunsetAction(
        manager: MeshManager?,
        address: Int,
        action: MeshCommand.SunriseSunsetAction?
    ) {
        super.didGetSunriseSunsetAction(manager, address, action)
        EventBus.getDefault().postSticky(SunriseSunsetEvent(address, action))
    }

    /**
     * A null scene is passed through to the sticky DeviceSceneEvent without a check.
     */
    override fun didGetScene(manager: MeshManager?, address: Int, scene: MeshCommand.Scene?) {
            super.didGetScene(manager, address, scene)
        EventBus.getDefault().postSticky(DeviceSceneEvent(scene, address))
    }

    /**
     * The alarm may be null and is posted as it is.
     */
    override fun didGetAlarm(manager: MeshManager?, address: Int, alarm: MeshCommand.AbstractAlarm?) {
        super.didGetAlarm(manager, address, alarm)
        EventBus.getDefault().postSticky(AlarmEvent(alarm,address))
    }

    /**
     * Sensor readings arrive as a map keyed by String, and the map is posted unchanged.
     */
    override fun didSensorReport(manager: MeshManager?, address: Int, value: Map<String, Any>?) {
        super.didSensorReport(manager, address, value)
        println("didSensorReport address=$address value=$value")
        EventBus.getDefault().postSticky(SensorValueEvent(value, address))
    }

    /**
     * Attributes use Int keys, unlike the String-keyed readings in didSensorReport.
     */
    override fun didGetSensorAttribute(manager: MeshManager?, address: Int, value: Map<Int, Any>?) {
        super.didGetSensorAttribute(manager, address, value)
        EventBus.getDefault().postSticky(SensorAttrEvent(value, address))

    }

    /**
     * The power-on level is kept sticky, so a settings screen opened later still receives it.
     */
    override fun didGetPowerOnState(manager: MeshManager?, address: Int, level: Int) {
        super.didGetPowerOnState(manager, address, level)
        println("didGetPowerOnState address=$address level=$level")
        EventBus.getDefault().postSticky(PowerOnEvent(address, level))

    }

    /**
     * Both sensorId and sensorType are carried in one sticky SensorIdEvent.
     */
    override fun didGetSensorId(manager: MeshManager?, address: Int, sensorId: Int, sensorType: Int) {
        super.didGetSensorId(manager, address, sensorId, sensorType)
        println("didGetSensorId address=$address sensorId=$sensorId    sensorType=$sensorType")
        EventBus.getDefault().postSticky(SensorIdEvent(address, sensorId,sensorType))

    }

    /**
     * groupSyncTag may be null and is posted as it is, together with the group number.
     */
    override fun didGetGroupSyncHost(
        manager: MeshManager?,
        address: Int,
        groupSyncTag: String?,
        group: Int
    ) {
        super.didGetGroupSyncHost(manager, address, groupSyncTag, group)
        println("didGetGroupSyncHost address=$address groupSyncTag=$groupSyncTag    group=$group")
        EventBus.getDefault().postSticky(GroupSyncHostEvent(address,groupSyncTag,group))
    }
}
