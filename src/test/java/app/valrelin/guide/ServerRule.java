package app.valrelin.guide;

import app.valrelin.a15852.core.AppSettings;

import localserver.LocalServer;

import org.junit.rules.ExternalResource;

import java.io.File;

/** Starts the server stand-in on a fresh copy of its data and points the app's server addresses at it. */
public class ServerRule extends ExternalResource {
    private final int port;
    public LocalServer server;
    public String base;

    public ServerRule(int port) {
        this.port = port;
    }

    @Override
    protected void before() throws Exception {
        File data = new File("target/server-data-" + port + ".json");
        data.delete();
        server = new LocalServer(data);
        base = server.start(port);
        AppSettings.shopSupportUrl = base + "/shopSupport";
        AppSettings.liveServerUrl = base + "/live/";
    }

    @Override
    protected void after() {
        server.stop();
    }
}
