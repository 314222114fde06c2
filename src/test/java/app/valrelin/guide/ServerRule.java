package app.valrelin.guide;

import android.content.Intent;
import android.widget.EditText;

import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.view.login.LoginActivity;

import localserver.LocalServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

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

    /** Logs in as the seeded guider on the login screen, as a user does, and returns the screen it opens. */
    public Intent logIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_taobaologin_phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.activity_taobaologin_password_et)).setText("123456");
        login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        return Waits.nextScreen();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
