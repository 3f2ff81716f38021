/*
 * Turns one mesh device event into the JSON text of a DEVICE_EVENT command, with the event's
 * address, type and own fields nested under data and tagged with the user id.
 */
package com.lorralix.telinkblemeshlib;

import com.lorralix.telinkblemeshlib.mqttdeviceevent.AbstractMqttDeviceEvent;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the JSON payloads the app publishes over MQTT. */
public class MqttMessage {

    /**
     * {"cmd":"DEVICE_EVENT","userId":...,"data":{"address":..,"event":..,...}}, or null for a
     * null event.
     */
    public static String deviceEvent(AbstractMqttDeviceEvent event, String userId) {
        if (event == null) return null;
        try {
            JSONObject data = new JSONObject();
            data.put("address", event.getAddress());
            data.put("event", event.getEventType());
            // The event adds its type-specific fields into the same data object, so they sit
            // beside address and event.
            event.putData(data);
            return new JSONObject().put("cmd", "DEVICE_EVENT").put("userId", userId).put("data", data).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
