package com.lorralix.mqttpart;

/**
 * Callbacks for connection outcome, arrived messages passed as plain strings, and delivery
 * completion.
 */
public interface MqttListener {

    void onSuccess();

    void onFailure(Throwable exception);

    /**
     *
     * @param topic 主题
     */
    void messageArrived(String topic, String message);


    /**
     *
     * @param reconnect 是否重联
     * @param serverURI 服务器地址
     */
    void connectComplete(boolean reconnect, String serverURI);

    void connectionLost(Throwable cause);

    void deliverComplete();
}
