/*
 * Base of the device events published over MQTT: each subclass fixes one mesh address at
 * construction and supplies an event type string and the values it writes into a message's data
 * object.
 */
package com.lorralix.telinkblemeshlib.mqttdeviceevent;

import org.json.JSONException;
import org.json.JSONObject;

/** A state change of one mesh device, in the form it is published over MQTT. */
public abstract class AbstractMqttDeviceEvent {

    private final int address;

    protected AbstractMqttDeviceEvent(int address) {
        this.address = address;
    }

    /** Mesh address of the device. */
    public int getAddress() {
        return address;
    }

    /** Kind of event, e.g. "STATE". */
    public abstract String getEventType();

    /** The event's values, put into the "data" object of the message. */
    public abstract void putData(JSONObject data) throws JSONException;
}
