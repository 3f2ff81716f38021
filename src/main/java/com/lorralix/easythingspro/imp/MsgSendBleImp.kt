/*
 * Implements MsgSend over the Bluetooth mesh library. Each call builds a MeshCommand for the given
 * mesh address and hands it to the MeshManager singleton, except on/off, which goes through
 * CommandUtils.sendCommand. The interval methods do nothing, and every byInterval argument is
 * ignored, so each setter sends immediately. The level setters use sendSample, while setRun,
 * getDeviceStatus and callScene use send.
 */
package com.lorralix.easythingspro.imp

import android.graphics.Color
import com.lorralix.easythingspro.interfaces.MsgSend
import com.lorralix.easythingspro.mqtt.GatewayBaseRequest
import com.lorralix.easythingspro.utils.CommandUtils
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager

object MsgSendBleImp : MsgSend {


    /**
     * Does nothing here; there is no timer state to set or cancel.
     */
    override fun setServiceInterval(service: GatewayBaseRequest) {
    }

    override fun cancelInterval() {

    }

    override fun setOnOff(meshId: Int, onOff: Int) {
        // An onOff value of 1 turns the device on and any other value turns it off. The trailing 0
        // is passed through unchanged.
        CommandUtils.sendCommand(MeshCommand.turnOnOff(meshId, onOff == 1, 0))
    }

    override fun setBr(meshId: Int, br: Int, byInterval: Boolean) {
        MeshManager.getInstance().sendSample(MeshCommand.setBrightness(meshId, br))
    }

    override fun setColor(meshId: Int, color: Int, byInterval: Boolean) {
        // color is a packed ARGB int. Alpha is dropped and the three 8-bit channels are sent, so
        // 0xFFFF8000 becomes red 255, green 128, blue 0.
        MeshManager.getInstance().sendSample(
            MeshCommand.setRgb(
                meshId, Color.red(color), Color.green(color), Color.blue(color)
            )
        )
    }

    override fun setRed(meshId: Int, red: Int, byInterval: Boolean) {
        MeshManager.getInstance().sendSample(MeshCommand.setRed(meshId, red))
    }

    override fun setGreen(meshId: Int, green: Int, byInterval: Boolean) {
        MeshManager.getInstance().sendSample(MeshCommand.setGreen(meshId, green))
    }

    override fun setBlue(meshId: Int, blue: Int, byInterval: Boolean) {
        MeshManager.getInstance().sendSample(MeshCommand.setBlue(meshId, blue))
    }

    override fun setCct(meshId: Int, cct: Int, byInterval: Boolean) {
        MeshManager.getInstance().sendSample(MeshCommand.setColorTemperature(meshId, cct))
    }

    override fun setWhite(meshId: Int, dim: Int, byInterval: Boolean) {
        MeshManager.getInstance().sendSample(MeshCommand.setWhitePercentage(meshId, dim))
    }

    override fun setRun(
        meshId: Int,
        runState: Int,
        currentDefaultMode: Int,
        currentCustomMode: Int,
        currentCustomColorId: Int
    ) {

        // All three mode fields are set on the object before the single update command is built,
        // so one send carries the full running state.
        val lightRunningMode = MeshCommand.LightRunningMode(meshId, runState)
        lightRunningMode.setDefaultMode(currentDefaultMode)
        lightRunningMode.setCustomMode(currentCustomMode)
        lightRunningMode.setCustomModeId(currentCustomColorId)
        MeshManager.getInstance().send(MeshCommand.updateLightRunningMode(lightRunningMode))
    }

    override fun setSpeed(meshId: Int, speed: Int, byInterval: Boolean) {
        MeshManager.getInstance().sendSample(MeshCommand.updateLightRunningSpeed(meshId, speed))
    }

    override fun getDeviceStatus(meshId: Int) {
        MeshManager.getInstance().send(MeshCommand.getStatus(meshId))
    }

    override fun callScene(sceneId: Int) {
        // The target address is fixed at 0xFFFF, so only sceneId varies between calls.
        MeshManager.getInstance().send(MeshCommand.loadScene(0xFFFF, sceneId));
    }
}
