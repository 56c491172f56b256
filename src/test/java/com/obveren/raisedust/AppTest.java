package com.obveren.raisedust;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.obveren.raisedust.eneity.UserInfo;
import com.obveren.raisedust.utils.AppTools;
import com.obveren.raisedust.utils.Constants;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Security;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.DustServer;

/** Runs the app under Robolectric against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DustServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setNativeLibraryDir() throws Exception {
        // A device sets this; Fresco's SoLoader needs it.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                Files.createTempDirectory("lib").toString();
        // A device has an AndroidKeyStore; a fresh one each test, as the preferences are fresh too.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new KeyStoreStandIn());
    }

    /** Lets the main thread run until the condition holds or ten seconds pass. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the server and stores the login as the app does. */
    protected static void storeLogin(String mobile, String password) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(Constants.BASE_URL + "login").openConnection();
        con.setDoOutput(true);
        con.getOutputStream().write(("userName=" + mobile + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        AppTools.setLoginInfo(new Gson().fromJson(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8), UserInfo.class));
    }
}
