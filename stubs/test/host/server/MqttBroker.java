/*
 * Stand-in for the remote-switch MQTT broker (the app's presenter/MyMqttPresenter; the address the
 * code names for devices is mqtt://203.0.113.10:1883), which can't be had here. Test-only: a real
 * broker, Moquette (io.moquette:moquette-broker, test scope) in this JVM on the loopback address,
 * anonymous, without persistence; and the server side of a remote switch: publishing a command to a
 * home's topic smarthome/order/{orderId}/switch (QoS 1, JSON of MqttDeviceSwitchMessage) with a Paho
 * client. The app answers a command over HTTP (/key/stroke/update/switch, see ApiServer).
 */
package host.server;

import com.google.gson.Gson;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class MqttBroker {

    private static final String SWITCH_TOPIC = "smarthome/order/%d/switch";

    private final Server broker;
    /** The topic filter each connected client subscribed to last. */
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();

    private MqttBroker(Server broker) {
        this.broker = broker;
        broker.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "subscriptions";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                subscriptions.put(message.getClientID(), message.getTopicFilter());
            }

            @Override
            public void onDisconnect(InterceptDisconnectMessage message) {
                subscriptions.remove(message.getClientID());
            }

            @Override
            public void onConnectionLost(InterceptConnectionLostMessage message) {
                subscriptions.remove(message.getClientID());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
    }

    /**
     * Starts a broker on the loopback address; port 0 takes a free port. Returns once the port is
     * known: Moquette records the bound port on its event loop after startServer returns, and
     * reads 0 until then.
     */
    public static MqttBroker start(int port) throws IOException {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        Server broker = new Server();
        broker.startServer(new MemoryConfig(config));
        long deadline = System.currentTimeMillis() + 5000;
        while (broker.getPort() == 0) {
            if (System.currentTimeMillis() > deadline) {
                broker.stopServer();
                throw new IOException("The broker's port is not known after 5 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
        return new MqttBroker(broker);
    }

    public int getPort() {
        return broker.getPort();
    }

    /** The broker as a Paho server URI, the value for smarthome.mqtt.broker: tcp://127.0.0.1:{port} */
    public String getUri() {
        return "tcp://127.0.0.1:" + getPort();
    }

    /** Whether a connected client listens to the home's switch topic. */
    public boolean hasSubscriber(long orderId) {
        return subscriptions.containsValue(String.format(Locale.US, SWITCH_TOPIC, orderId));
    }

    /**
     * Sends a remote switch command to the home's topic and returns once the broker has taken it
     * (QoS 1). command is an MqttDeviceSwitchMessage, or any object or map with its fields (uuid,
     * unicastAddress, childAddress, type, opCode, switchStatus, commonValue, keyStroke, msgSource).
     */
    public void publishSwitch(long orderId, Object command) throws MqttException {
        String topic = String.format(Locale.US, SWITCH_TOPIC, orderId);
        byte[] payload = new Gson().toJson(command).getBytes(StandardCharsets.UTF_8);
        MqttClient client = new MqttClient(getUri(), MqttClient.generateClientId(), new MemoryPersistence());
        try {
            client.connect();
            client.publish(topic, payload, 1, false);
            client.disconnect();
        } finally {
            client.close();
        }
    }

    public void stop() {
        broker.stopServer();
    }
}
