/*
 * Stand-in for the company's MQTT broker: starts the served Moquette broker in memory on
 * 127.0.0.1. Moquette is a test-scope library, so it is reached by reflection and this class is
 * used only by tests and the start runner (StubServer itself needs only the Paho client).
 */
package com.norrerio.stubserver;

import java.util.Properties;

public class StubBroker {

    private final Object mServer;

    private StubBroker(Object server) {
        mServer = server;
    }

    /** Starts a broker on 127.0.0.1:port, anonymous clients allowed, nothing persisted. */
    public static StubBroker start(int port) throws Exception {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("websocket_port", "disabled");
        Object server = Class.forName("io.moquette.broker.Server").getConstructor().newInstance();
        server.getClass().getMethod("startServer", Properties.class).invoke(server, p);
        return new StubBroker(server);
    }

    /** Drops each client's connection but those whose id starts with keep, as the end of their process does. */
    public void dropClients(String keep) throws Exception {
        for (Object client : (java.util.Collection<?>) mServer.getClass().getMethod("listConnectedClients").invoke(mServer)) {
            String id = (String) client.getClass().getMethod("getClientID").invoke(client);
            if (!id.startsWith(keep)) {
                try {
                    mServer.getClass().getMethod("disconnectClient", String.class).invoke(mServer, id);
                } catch (java.lang.reflect.InvocationTargetException gone) {
                    // it left between the listing and the drop: Moquette finds its session without a connection
                    if (!(gone.getCause() instanceof NullPointerException)) {
                        throw gone;
                    }
                }
            }
        }
    }
}
