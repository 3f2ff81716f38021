/*
 * Contract for keeping arrived MQTT messages per client handle, so that they can be listed again,
 * discarded one at a time by id, or cleared together.
 */
package com.lorralix.mqttpart.service;

import java.util.Iterator;

import org.eclipse.paho.client.mqttv3.MqttMessage;

interface MessageStore {
    interface StoredMessage {
        String getClientHandle();
        String getMessageId();
        String getTopic();
        MqttMessage getMessage();
    }

    boolean discardArrived(String clientHandle, String id);

    String storeArrived(String clientHandle, String topic, MqttMessage message);


    Iterator<StoredMessage> getAllArrivedMessages(String clientHandle);


    void clearArrivedMessages(String clientHandle);

    void close();
}
