/*
 * Declares device commands keyed by a mesh id, plus a status request, a scene call and setRun's
 * mode fields. The value setters for channels, color, speed, brightness and CCT take a byInterval
 * flag that defaults to true. cancelInterval and setServiceInterval, which takes a
 * GatewayBaseRequest, are declared alongside them.
 */
package com.lorralix.easythingspro.interfaces

import com.lorralix.easythingspro.mqtt.GatewayBaseRequest

interface MsgSend {
    fun setOnOff(meshId:Int,onOff:Int)
    fun setBlue(meshId:Int,blue:Int,byInterval:Boolean = true)
    fun setGreen(meshId:Int,green:Int,byInterval:Boolean = true)
    fun setRed(meshId:Int,red:Int,byInterval:Boolean = true)
    fun setWhite(meshId:Int,dim:Int,byInterval:Boolean = true)
    fun setColor(meshId:Int,color:Int,byInterval:Boolean = true)
    fun setSpeed(meshId:Int,speed:Int,byInterval:Boolean = true)
    fun setBr(meshId:Int,br:Int,byInterval:Boolean = true)
    fun setCct(meshId:Int,cct:Int,byInterval:Boolean = true)
    fun cancelInterval()
    fun setRun(meshId:Int,runState:Int,currentDefaultMode:Int,currentCustomMode: Int, currentCustomColorId: Int)
    fun getDeviceStatus(meshId: Int)
    fun callScene(sceneId: Int)
    fun setServiceInterval(service: GatewayBaseRequest)
}
