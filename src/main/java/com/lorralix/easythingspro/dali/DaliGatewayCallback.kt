/*
 * Receives results from the UART DALI manager and rebroadcasts them as events on the default
 * EventBus, so screens subscribe to event types instead of holding this callback. Every override
 * first calls the superclass, then logs, posts, or does both. Only didUpdateDeviceSceneValue posts
 * nothing. Events carry the gateway and DALI addresses, so subscribers can match a reply to the
 * device they asked about. Several callbacks share one event type and are told apart by a message
 * constant or a text tag, as with DaliRangeEvent, DaliDeviceStateEvent and DaliGroupEvent.
 */
package com.lorralix.easythingspro.dali

import com.lorralix.easythingspro.dali.event.DaliDeviceStateEvent
import com.lorralix.easythingspro.dali.event.DaliDevicesDiscoverEvent
import com.lorralix.easythingspro.dali.event.DaliDevicesEvent
import com.lorralix.easythingspro.dali.event.DaliExecuteEvent
import com.lorralix.easythingspro.dali.event.DaliGroupEvent
import com.lorralix.easythingspro.dali.event.DaliRangeEvent
import com.lorralix.easythingspro.dali.event.DaliSceneEvent
import com.lorralix.easythingspro.dali.event.FadeEvent
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

class DaliGatewayCallback : UartDaliManager.Callback() {


    /**
     * Success is posted as a DaliExecuteEvent with reason 0 and the flag true; the failure path
     * below carries the library's reason and false, so subscribers handle both outcomes through
     * one event type.
     */
    override fun didExecuteCommandOK(daliAddress: Int, gatewayAddress: Int, cmdType: Int, cmd: Int) {
        super.didExecuteCommandOK(daliAddress, gatewayAddress, cmdType, cmd)
        println("didExecuteCommandOK  daliAddress=$daliAddress   gatewayAddress=$gatewayAddress   cmdType=$cmdType   cmd=$cmd ")
        EventBus.getDefault().post(DaliExecuteEvent(daliAddress, gatewayAddress, cmdType, cmd, 0, true))
    }

    override fun didExecuteCommandFailed(daliAddress: Int, gatewayAddress: Int, reason: Int, cmdType: Int, cmd: Int) {
        super.didExecuteCommandFailed(daliAddress, gatewayAddress, reason, cmdType, cmd)
        println("didExecuteCommandFailed  daliAddress=$daliAddress   gatewayAddress=$gatewayAddress  reason=$reason  cmdType=$cmdType   cmd=$cmd ")
        EventBus.getDefault().post(DaliExecuteEvent(daliAddress, gatewayAddress, cmdType, cmd, reason, false))
    }

    /**
     * The list is passed on as received, so a null list reaches subscribers as null; the log
     * prints its size, or null.
     */
    override fun didUpdateDeviceList(devices: MutableList<UartDaliDevice>?, gatewayAddress: Int) {
        super.didUpdateDeviceList(devices, gatewayAddress)
        println("didUpdateDeviceList  gatewayAddress=$gatewayAddress devices=${devices?.size}")
        EventBus.getDefault().post(DaliDevicesEvent(devices as ArrayList<UartDaliDevice>?, gatewayAddress))
    }

    /**
     * The end of discovery carries no data: gatewayAddress and reason are dropped, so subscribers
     * only learn that a scan finished.
     */
    override fun didDiscoverEnd(gatewayAddress: Int, reason: Int) {
        super.didDiscoverEnd(gatewayAddress, reason)

        println("didDiscoverEnd  ")
        EventBus.getDefault().post(DaliDevicesDiscoverEvent())

    }

    override fun didGetDeviceGroups(groups: MutableList<Int>?, daliAddress: Int, gatewayAddress: Int) {
        super.didGetDeviceGroups(groups, daliAddress, gatewayAddress)

        println("didGetDeviceGroups  $groups daliAddress=$daliAddress gatewayAddress=$gatewayAddress")
        // A group query posts the list of group numbers with no tag, while the add and remove
        // callbacks below post a null list tagged add or remove; this is how subscribers tell a
        // query result from a membership change.
        EventBus.getDefault().post(DaliGroupEvent(groups, daliAddress, gatewayAddress))
    }

    override fun didAddDeviceToGroup(daliAddress: Int, gatewayAddress: Int) {
        super.didAddDeviceToGroup(daliAddress, gatewayAddress)

        println("didAddDeviceToGroup  ")
        EventBus.getDefault().post(DaliGroupEvent(null, daliAddress, gatewayAddress, "add"))
    }

    override fun didRemoveDeviceFromGroup(daliAddress: Int, gatewayAddress: Int) {
        super.didRemoveDeviceFromGroup(daliAddress, gatewayAddress)

        println("didRemoveDeviceFromGroup  ")
        EventBus.getDefault().post(DaliGroupEvent(null, daliAddress, gatewayAddress, "remove"))
    }

    override fun didGetDeviceSceneValue(sceneValue: HashMap<String, Any>?, daliAddress: Int, gatewayAddress: Int) {
        super.didGetDeviceSceneValue(sceneValue, daliAddress, gatewayAddress)

        println("didGetDeviceSceneValue  $sceneValue  daliAddress=$daliAddress gatewayAddress=$gatewayAddress ")
        EventBus.getDefault().post(DaliSceneEvent(sceneValue, daliAddress, gatewayAddress))
    }

    /**
     * Only logged; no event is posted, so the end of a scene update is not passed on to
     * subscribers from here.
     */
    override fun didUpdateDeviceSceneValue(daliAddress: Int, gatewayAddress: Int) {
        super.didUpdateDeviceSceneValue(daliAddress, gatewayAddress)

        println("didUpdateDeviceSceneValue  ")
    }

    override fun didGetDeviceActualDataPoints(dataPoints: HashMap<String, Any>?, daliAddress: Int, gatewayAddress: Int) {
        super.didGetDeviceActualDataPoints(dataPoints, daliAddress, gatewayAddress)

        println("didGetDeviceActualDataPoints  $dataPoints $daliAddress  $gatewayAddress")
        // DaliDeviceStateEvent is shared by the actual data points, the system failure state and
        // the power-on state callbacks, and its last argument names which kind of map it holds.
        EventBus.getDefault().post(DaliDeviceStateEvent(dataPoints, daliAddress, gatewayAddress, DaliDeviceStateEvent.msg_device_state))

    }

    /**
     * The library passes gatewayAddress before daliAddress here, but the event receives
     * daliAddress first, so the two are swapped. For example, minLevel 10 from gateway 2 for
     * device 5 posts DaliRangeEvent(10, 5, 2, msg_range_min_level). Keep this order when adding
     * range callbacks.
     */
    override fun didGetDeviceConfigMinLevel(minLevel: Int, gatewayAddress: Int, daliAddress: Int) {
        super.didGetDeviceConfigMinLevel(minLevel, gatewayAddress, daliAddress)

        EventBus.getDefault().post(DaliRangeEvent(minLevel, daliAddress, gatewayAddress, DaliRangeEvent.msg_range_min_level))
    }

    override fun didGetDeviceConfigMaxLevel(maxLevel: Int, gatewayAddress: Int, daliAddress: Int) {
        super.didGetDeviceConfigMaxLevel(maxLevel, gatewayAddress, daliAddress)
        EventBus.getDefault().post(DaliRangeEvent(maxLevel, daliAddress, gatewayAddress, DaliRangeEvent.msg_range_max_level))
    }

    override fun didGetDeviceConfigMinCct(minCct: Int, gatewayAddress: Int, daliAddress: Int) {
        super.didGetDeviceConfigMinCct(minCct, gatewayAddress, daliAddress)
        EventBus.getDefault().post(DaliRangeEvent(minCct, daliAddress, gatewayAddress, DaliRangeEvent.msg_range_min_cct))
    }

    override fun didGetDeviceConfigMaxCct(maxCct: Int, gatewayAddress: Int, daliAddress: Int) {
        super.didGetDeviceConfigMaxCct(maxCct, gatewayAddress, daliAddress)
        EventBus.getDefault().post(DaliRangeEvent(maxCct, daliAddress, gatewayAddress, DaliRangeEvent.msg_range_max_cct))

    }

    /**
     * Physical CCT limits use their own constants, separate from the configured CCT range above,
     * so subscribers can tell the two ranges apart.
     */
    override fun didGetDeviceConfigMinPhysicalCct(minCct: Int, gatewayAddress: Int, daliAddress: Int) {
        super.didGetDeviceConfigMinPhysicalCct(minCct, gatewayAddress, daliAddress)
        EventBus.getDefault().post(DaliRangeEvent(minCct, daliAddress, gatewayAddress, DaliRangeEvent.msg_range_min_PhysicalCct))
    }

    override fun didGetDeviceConfigMaxPhysicalCct(maxCct: Int, gatewayAddress: Int, daliAddress: Int) {
        super.didGetDeviceConfigMaxPhysicalCct(maxCct, gatewayAddress, daliAddress)
        EventBus.getDefault().post(DaliRangeEvent(maxCct, daliAddress, gatewayAddress, DaliRangeEvent.msg_range_max_PhysicalCct))
    }

    /**
     * Uses the same address swap as the range callbacks: gatewayAddress arrives before daliAddress
     * but is passed after it.
     */
    override fun didGetDeviceConfigSystemFailureState(dataPoints: HashMap<String, Any>?, gatewayAddress: Int, daliAddress: Int) {
        super.didGetDeviceConfigSystemFailureState(dataPoints, gatewayAddress, daliAddress)

        EventBus.getDefault().post(DaliDeviceStateEvent(dataPoints, daliAddress, gatewayAddress, DaliDeviceStateEvent.msg_system_failure_state))
    }

    override fun didGetDeviceConfigPowerOnState(dataPoints: HashMap<String, Any>?, gatewayAddress: Int, daliAddress: Int) {
        super.didGetDeviceConfigPowerOnState(dataPoints, gatewayAddress, daliAddress)

        EventBus.getDefault().post(DaliDeviceStateEvent(dataPoints, daliAddress, gatewayAddress, DaliDeviceStateEvent.msg_power_on))
    }

    override fun didGetDeviceConfigFadeTime(fadeTime: Int, fadeRate: Int, gatewayAddress: Int, daliAddress: Int) {
        super.didGetDeviceConfigFadeTime(fadeTime, fadeRate, gatewayAddress, daliAddress)

        // Fade time and fade rate arrive together and go out in one FadeEvent, again with
        // daliAddress placed before gatewayAddress.
        EventBus.getDefault().post(FadeEvent(fadeTime, fadeRate, daliAddress, gatewayAddress))
    }
}
