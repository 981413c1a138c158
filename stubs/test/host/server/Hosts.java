/*
 * Test-only start and stop of the stand-ins for the app's servers (ApiServer, FirmwareServer,
 * MqttBroker), each on a free port of the loopback address, and the System properties that point
 * the app at them (read by the app where it names its hosts, with the named address as default):
 *   smarthome.api.host       network/HttpReleaseServerUrl          http://127.0.0.1:{port}/pro_house_web_api
 *   smarthome.firmware.host  OtaCheckVersionViewModel              http://127.0.0.1:{port}/iot_api
 *   smarthome.mqtt.broker    presenter/MyMqttPresenter             tcp://127.0.0.1:{port}
 *   smarthome.alarm.broker   DeviceSmartAlarmFragment (to devices) mqtt://127.0.0.1:{port}
 * start must run before the app's Application starts (EasyConfig takes the API host then).
 */
package host.server;

import java.io.File;
import java.io.IOException;

public final class Hosts {

    public static final String API_HOST_PROPERTY = "smarthome.api.host";
    public static final String FIRMWARE_HOST_PROPERTY = "smarthome.firmware.host";
    public static final String MQTT_BROKER_PROPERTY = "smarthome.mqtt.broker";
    public static final String ALARM_BROKER_PROPERTY = "smarthome.alarm.broker";

    private static ApiServer api;
    private static FirmwareServer firmware;
    private static MqttBroker broker;

    private Hosts() {
    }

    /**
     * Starts the three stand-ins (stopping any started before) and sets the properties.
     * firmwareFolder holds the run's firmware zips; null serves none.
     */
    public static synchronized void start(File firmwareFolder) throws IOException {
        stop();
        api = ApiServer.start(0);
        firmware = FirmwareServer.start(0, firmwareFolder);
        broker = MqttBroker.start(0);
        System.setProperty(API_HOST_PROPERTY, api.getHost());
        System.setProperty(FIRMWARE_HOST_PROPERTY, firmware.getHost());
        System.setProperty(MQTT_BROKER_PROPERTY, broker.getUri());
        System.setProperty(ALARM_BROKER_PROPERTY, "mqtt://127.0.0.1:" + broker.getPort());
    }

    public static synchronized ApiServer api() {
        return api;
    }

    public static synchronized MqttBroker broker() {
        return broker;
    }

    /** Stops what start started and clears the properties. */
    public static synchronized void stop() {
        if (api != null) {
            api.stop();
            firmware.stop();
            broker.stop();
            api = null;
            firmware = null;
            broker = null;
        }
        System.clearProperty(API_HOST_PROPERTY);
        System.clearProperty(FIRMWARE_HOST_PROPERTY);
        System.clearProperty(MQTT_BROKER_PROPERTY);
        System.clearProperty(ALARM_BROKER_PROPERTY);
    }

    /**
     * Starts the stand-ins for an app run in another JVM: java host.server.Hosts [firmwareFolder].
     * Prints the -D options to start it with and serves until the process is ended.
     */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? new File(args[0]) : null);
        for (String property : new String[]{API_HOST_PROPERTY, FIRMWARE_HOST_PROPERTY, MQTT_BROKER_PROPERTY, ALARM_BROKER_PROPERTY}) {
            System.out.println("-D" + property + "=" + System.getProperty(property));
        }
    }
}
