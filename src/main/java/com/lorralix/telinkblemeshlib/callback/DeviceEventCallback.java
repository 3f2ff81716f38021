/*
 * A single empty hook that receives each device event object, the same type that
 * MqttMessage.deviceEvent turns into JSON.
 */
package com.lorralix.telinkblemeshlib.callback;

import com.lorralix.telinkblemeshlib.MeshManager;
import com.lorralix.telinkblemeshlib.mqttdeviceevent.AbstractMqttDeviceEvent;

/** Device events (state changes reported by the mesh) in the form they are forwarded to MQTT. */
public abstract class DeviceEventCallback {
    public void didUpdateEvent(MeshManager manager, AbstractMqttDeviceEvent event) {}
}
