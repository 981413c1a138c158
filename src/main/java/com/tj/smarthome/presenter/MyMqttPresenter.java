package com.tj.smarthome.presenter;

import android.content.Context;
import android.os.Handler;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tj.smarthome.message.MqttDeviceSwitchMessage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/**
 * 远程控制: an MQTT client (Eclipse Paho) that receives the remote switch commands of one home
 * (order) while its remote operation is enabled.
 *
 * Broker: the System property "smarthome.mqtt.broker" (a Paho server URI such as
 * "tcp://host:1883"); without it a broker on this machine, tcp://127.0.0.1:1883.
 * Topic: "smarthome/order/{orderId}/switch", subscribed with QoS 1. Each message is one JSON object
 * with the fields of MqttDeviceSwitchMessage (uuid, unicastAddress, childAddress, type, opCode,
 * switchStatus, commonValue, keyStroke, msgSource). It is handed to the listener on the main
 * thread; the answer goes back over HTTP (MainViewModel posts /key/stroke/update/switch), not over
 * MQTT.
 */
public class MyMqttPresenter {
    private static final String TAG = "MyMqttPresenter";
    private static final String BROKER_PROPERTY = "smarthome.mqtt.broker";
    private static final String DEFAULT_BROKER = "tcp://127.0.0.1:1883";
    private static final String SWITCH_TOPIC_FORMAT = "smarthome/order/%d/switch";
    private static final int SWITCH_TOPIC_QOS = 1;

    public interface OnMqttSwitchMessageListener {
        void onMqttSwitchMessage(MqttDeviceSwitchMessage message);
    }

    private final Gson gson = new Gson();
    private OnMqttSwitchMessageListener mSwitchMessageListener;
    private Handler mMainHandler;
    /**
     * The client of the home being served, from the start of its connect until it is released or
     * its first connect fails. Paho reconnects it by itself once it has been connected.
     */
    private MqttAsyncClient mMqttClient;
    private long mOrderId;

    public MyMqttPresenter() {
    }

    public void setOnMqttSwitchMessageListener(OnMqttSwitchMessageListener listener) {
        this.mSwitchMessageListener = listener;
    }

    /**
     * Connects for the home when remote operation is enabled, and releases the client when it is
     * not. A client already serving the same home is kept; one for another home is replaced.
     * Must be called on the main thread; it does not block.
     */
    public void checkMqttServiceConnect(Context context, long orderId, boolean enableRemoteOperate) {
        if (!enableRemoteOperate) {
            releaseMqttClient();
            return;
        }
        if (mMqttClient != null && mOrderId == orderId) {
            return;
        }
        releaseMqttClient();
        mMainHandler = new Handler(context.getMainLooper());
        mOrderId = orderId;
        String broker = System.getProperty(BROKER_PROPERTY, DEFAULT_BROKER);
        String topic = String.format(SWITCH_TOPIC_FORMAT, orderId);
        try {
            MqttAsyncClient client = new MqttAsyncClient(broker, MqttAsyncClient.generateClientId(), new MemoryPersistence());
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // Clean sessions drop subscriptions, so every (re)connect subscribes again.
                    subscribe(client, topic);
                }

                @Override
                public void connectionLost(Throwable cause) {
                    LogUtils.w(TAG, "connection lost, reconnecting", cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    handleSwitchMessage(client, message);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            options.setConnectionTimeout(10);
            options.setKeepAliveInterval(60);
            mMqttClient = client;
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtils.d(TAG, "connected to " + broker + ", topic " + topic);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtils.w(TAG, "connect to " + broker + " failed", exception);
                    // Paho does not retry a first connect; dropping the client lets the next
                    // check (the page's next resume) try again.
                    mMainHandler.post(() -> {
                        if (mMqttClient == client) {
                            releaseMqttClient();
                        }
                    });
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            // IllegalArgumentException: the broker setting is no valid server URI.
            LogUtils.e(TAG, "cannot connect to " + broker, e);
            mMqttClient = null;
        }
    }

    /**
     * Disconnects and closes the client, if any; the listener is kept. Disconnecting may wait on
     * the network, so it runs on a pooled thread.
     */
    public void releaseMqttClient() {
        MqttAsyncClient client = mMqttClient;
        mMqttClient = null;
        if (client == null) {
            return;
        }
        ThreadUtils.getCachedPool().execute(() -> {
            try {
                // Also stops an automatic reconnect in progress.
                client.disconnectForcibly(0, 1000);
            } catch (MqttException e) {
                LogUtils.d(TAG, "disconnect: " + e.getMessage());
            }
            try {
                client.close(true);
            } catch (MqttException e) {
                LogUtils.d(TAG, "close: " + e.getMessage());
            }
        });
    }

    private void subscribe(MqttAsyncClient client, String topic) {
        try {
            client.subscribe(topic, SWITCH_TOPIC_QOS);
        } catch (MqttException e) {
            LogUtils.e(TAG, "subscribe " + topic + " failed", e);
        }
    }

    /**
     * Runs on Paho's thread. A payload that is no JSON object of the message is logged and dropped,
     * and so is a message that reaches the main thread after its client was released.
     */
    private void handleSwitchMessage(MqttAsyncClient client, MqttMessage message) {
        String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
        MqttDeviceSwitchMessage switchMessage;
        try {
            switchMessage = gson.fromJson(payload, MqttDeviceSwitchMessage.class);
        } catch (JsonParseException e) {
            LogUtils.w(TAG, "not a switch message: " + payload);
            return;
        }
        if (switchMessage == null) {
            return;
        }
        mMainHandler.post(() -> {
            if (mMqttClient == client && mSwitchMessageListener != null) {
                mSwitchMessageListener.onMqttSwitchMessage(switchMessage);
            }
        });
    }
}
