/*
 * Wraps one Paho MqttAsyncClient so that its events reach the app on the main thread. The
 * constructor installs a single forwarding callback that posts each event and reads the volatile
 * callback field only when the post runs. connect wraps the caller's listener the same way, and
 * the token's action callback decides whether a result is still wanted. Publish, subscribe,
 * unsubscribe and disconnect pass straight through, so their tokens' results are not moved to the
 * main thread.
 */
package com.lorralix.mqttpart.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * MQTT client used by MyMqttService, on Paho's MqttAsyncClient with in-memory persistence. As in Paho's
 * Android client, the MqttCallback and the connect listener are called on the main thread; a callback
 * removed with setCallback(null), or a listener removed from the connect token, is no longer called even
 * for events already on their way.
 */
public class MqttAndroidClient {
    private final MqttAsyncClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because setCallback may run on a different thread from the posted events that read
     * it.
     */
    private volatile MqttCallback callback;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        try {
            // MemoryPersistence keeps in-flight QoS 1 and 2 state only in memory, so it does not
            // survive the process.
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            // Turns the checked MqttException, e.g. from a malformed server URI, into an unchecked
            // one.
            throw new IllegalStateException(e);
        }
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                mainHandler.post(() -> {
                    MqttCallback cb = callback;
                    // connectComplete reaches only an MqttCallbackExtended; a plain MqttCallback
                    // never hears of it.
                    if (cb instanceof MqttCallbackExtended) {
                        ((MqttCallbackExtended) cb).connectComplete(reconnect, serverURI);
                    }
                });
            }

            @Override
            public void connectionLost(Throwable cause) {
                mainHandler.post(() -> {
                    MqttCallback cb = callback;
                    if (cb != null) cb.connectionLost(cause);
                });
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                mainHandler.post(() -> {
                    MqttCallback cb = callback;
                    if (cb == null) return;
                    // The app callback runs after Paho's messageArrived has returned, so its
                    // exceptions cannot reach Paho. They are caught and printed so they do not
                    // crash the main thread.
                    try {
                        cb.messageArrived(topic, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                mainHandler.post(() -> {
                    MqttCallback cb = callback;
                    if (cb != null) cb.deliveryComplete(token);
                });
            }
        });
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback)
            throws MqttException {
        IMqttActionListener onMain = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                mainHandler.post(() -> {
                    // Here this is the onMain listener, because a lambda shares the enclosing
                    // this. A result is delivered only while the token still holds onMain, so
                    // token.setActionCallback(null) drops a pending one.
                    if (token.getActionCallback() == this) callback.onSuccess(token);
                });
            }

            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
                mainHandler.post(() -> {
                    if (token.getActionCallback() == this) callback.onFailure(token, exception);
                });
            }
        };
        // Null options mean Paho's default options. A null callback passes no listener and leaves
        // the token's action callback alone.
        IMqttToken token = client.connect(options == null ? new MqttConnectOptions() : options, userContext,
                callback == null ? null : onMain);
        // Paho itself does not use the returned token's action callback; it marks who is still listening.
        if (callback != null) token.setActionCallback(onMain);
        return token;
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public String getServerURI() {
        return client.getServerURI();
    }

    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained)
            throws MqttException {
        return client.publish(topic, payload, qos, retained);
    }

    public IMqttToken subscribe(String topic, int qos) throws MqttException {
        return client.subscribe(topic, qos);
    }

    public IMqttToken unsubscribe(String[] topics) throws MqttException {
        return client.unsubscribe(topics);
    }

    public IMqttToken disconnect() throws MqttException {
        return client.disconnect();
    }
}
