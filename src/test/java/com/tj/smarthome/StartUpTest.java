/*
 * Checks start-up from the launcher under Robolectric against the hosts that Hosts.start brings up
 * for the class. Before each test AppLauncher.freshProcess starts the app as a fresh install. Any
 * stored state a test needs is written first through MmkvUtil or LoginManager, as with the
 * test-build flag and the aged login. Three helpers read what a plain text lookup cannot: tapLink
 * touches a link inside the privacy text, loadedUrl reads the URL a WebView was given, and
 * homeName asks the API server for the home's name.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tj.smarthome.bean.UserLoginInfo;
import com.tj.smarthome.utils.LoginManager;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.view.activity.MainActivity;
import com.tj.smarthome.view.activity.PrivacyAgreementActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.server.Hosts;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Start-up from the launcher: install-type check, privacy dialog, virtual login to MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartUpTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Before
    public void freshInstall() {
        // Runs before every test, so flags and login info written by an earlier test do not shape
        // this one's start.
        AppLauncher.freshProcess();
    }

    @Test
    public void freshInstallPassesInstallTypeCheck() {
        Activity splash = AppLauncher.launch();

        assertNull(AppLauncher.findText(splash, "安装类型错误"));
        assertNotNull(AppLauncher.findText(splash, "同意"));
        assertFalse(splash.isFinishing());
        // The default passed is true, so reading false shows the app itself stored false on a
        // fresh install.
        assertFalse(MmkvUtil.getBooble("APP_INSTALL_VERSION_TYPE", true));
    }

    @Test
    public void storedTestBuildFlagStopsStartUp() {
        // Stored before launch, this makes the splash show the install-type error instead of the
        // privacy dialog.
        MmkvUtil.putBooble("APP_INSTALL_VERSION_TYPE", true);
        Activity splash = AppLauncher.launch();

        assertNotNull(AppLauncher.findText(splash, "安装类型错误"));
        assertNotNull(AppLauncher.findText(splash, "检测到您之前安装测试版App，请更换测试版App进行安装"));
        assertNull(AppLauncher.findText(splash, "同意"));
        AppLauncher.tap(splash, "确定");
        // Confirming the error ends start-up by finishing the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningPrivacyFinishesApp() {
        Activity splash = AppLauncher.launch();
        AppLauncher.tap(splash, "不同意");

        assertTrue(splash.isFinishing());
        // Declining opens no next screen within half a second. With true as the default, the flag
        // check only rules out a stored false: it holds whether the flag stays unset or is stored
        // true.
        assertNull(AppLauncher.waitForNext(500));
        assertTrue(MmkvUtil.getBooble("SHOW_PRIVACY_AGREEMENT_PAGE", true));
    }

    @Test
    public void privacyDialogLinksOpenAgreementAndPolicy() {
        Activity splash = AppLauncher.launch();

        // Both links are tapped on the same splash, and the last assertion shows its dialog still
        // offers 同意 after both screens opened.
        tapLink(splash, "《用户协议》");
        Activity agreement = AppLauncher.waitForNext(2000);
        assertTrue(agreement instanceof PrivacyAgreementActivity);
        assertNotNull(AppLauncher.findText(agreement, "用户协议"));
        // Robolectric's WebView shadow records the last URL loaded, here a page from the app's
        // assets.
        assertEquals("file:///android_asset/tjUserAgreement.html", loadedUrl(agreement));

        tapLink(splash, "《隐私政策》");
        Activity policy = AppLauncher.waitForNext(2000);
        assertNotNull(AppLauncher.findText(policy, "隐私政策"));
        assertEquals("file:///android_asset/tjPrivacyAgreement.html", loadedUrl(policy));
        assertNotNull(AppLauncher.findText(splash, "同意"));
    }

    @Test
    public void acceptingStoresFlagAndLaterStartSkipsDialog() {
        Activity splash = AppLauncher.launch();
        AppLauncher.tap(splash, "同意");
        assertFalse(MmkvUtil.getBooble("SHOW_PRIVACY_AGREEMENT_PAGE", true));
        // Waits for whatever screen follows, so the first start completes before the app is
        // launched again.
        assertNotNull(AppLauncher.waitForNext(20000));

        // The second launch reads the stored false flag, so no privacy dialog appears and the
        // splash goes straight on to MainActivity.
        Activity again = AppLauncher.launch();
        assertNull(AppLauncher.findText(again, "同意"));
        Activity main = AppLauncher.waitForNext(10000);
        assertTrue(main instanceof MainActivity);
        assertTrue(again.isFinishing());
    }

    @Test
    public void laterStartAfterSixHoursLogsInAgainWithTheStoredDeviceId() {
        AppLauncher.loginOnFreshInstall();
        // Seven hours later: the stored login is that old.
        UserLoginInfo first = LoginManager.getInstence().getLoginInfo();
        // Moves the stored login time back seven hours and saves it, so the next launch reads a
        // login older than six hours.
        first.setLoginTime(first.getLoginTime() - Duration.ofHours(7).toMillis());
        LoginManager.getInstence().saveLoginInfo(first);

        Activity again = AppLauncher.launch();
        Activity main = AppLauncher.waitForNext(10000);
        assertTrue(main instanceof MainActivity);
        UserLoginInfo second = LoginManager.getInstence().getLoginInfo();
        // The new login must reuse the stored device id but carry a new token and a later login
        // time.
        assertEquals(first.getAuthDeviceId(), second.getAuthDeviceId());
        assertNotEquals(first.getUserToken(), second.getUserToken());
        assertTrue(second.getLoginTime() > first.getLoginTime());
        assertTrue(again.isFinishing());
    }

    @Test
    public void virtualLoginOnFreshInstallReachesMainActivity() {
        Activity splash = AppLauncher.launch();
        AppLauncher.tap(splash, "同意");
        Activity main = AppLauncher.waitForNext(20000);

        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        UserLoginInfo login = LoginManager.getInstence().getLoginInfo();
        assertTrue(login.isLoginStatus());
        assertFalse(TextUtils.isEmpty(login.getAuthDeviceId()));
        assertFalse(TextUtils.isEmpty(login.getUserToken()));

        // The home the server created is imported, and renamed 我的家 on the server.
        long orderId = new ViewModelProvider((MainActivity) main).get(MainViewModel.class)
                .getMeshManagerApi().getMeshNetwork().getOrderId();
        // Zero would mean no home from the server was imported into the mesh network.
        assertTrue(orderId != 0);
        // Polls the server, since the rename may reach it after MainActivity is already showing.
        assertTrue(AppLauncher.waitFor(() -> "我的家".equals(homeName(orderId, login.getUserToken())), 5000));

        assertNotNull(AppLauncher.findText(main, "我的家"));
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).getMenu();
        assertEquals(3, tabs.size());
        // Each of the three tab titles must also be visible on screen.
        for (int i = 0; i < tabs.size(); i++) {
            assertNotNull(AppLauncher.findText(main, tabs.getItem(i).getTitle().toString()));
        }
    }

    /** Touches the link text in the privacy dialog, as a finger would. */
    private static void tapLink(Activity splash, String link) {
        TextView text = splash.findViewById(R.id.tv_desc_content);
        // Adds one to land inside the link rather than on its first boundary; for a link starting
        // at index 10 the touch goes to offset 11. If the link is missing, indexOf gives -1 and
        // the offset becomes 0.
        int offset = text.getText().toString().indexOf(link) + 1;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        // Layout positions are measured from the text's start, so the view's padding is added to
        // turn them into view coordinates. The y value is the middle of the link's line.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // A DOWN and an UP at the same point make a tap; each event is recycled once it has been
        // sent.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            text.dispatchTouchEvent(event);
            event.recycle();
        }
        // Lets the work posted by the click run before the caller waits for the next screen.
        AppLauncher.pause(50);
    }

    private static String loadedUrl(Activity activity) {
        // Takes the first WebView found in the window's view tree.
        WebView webView = AppLauncher.findView(activity.getWindow().getDecorView(), WebView.class);
        return Shadows.shadowOf(webView).getLastLoadedUrl();
    }

    /** The home's name as the API server has it. */
    private static String homeName(long orderId, String token) {
        // The body is the JSON object {"id":<orderId>}, for example {"id":42}.
        RequestBody body = RequestBody.create("{\"id\":" + orderId + "}", MediaType.get("application/json"));
        Request request = new Request.Builder()
                .url(System.getProperty(Hosts.API_HOST_PROPERTY) + "/api/get/order/detail")
                .header("tjToken", token)
                .post(body)
                .build();
        // Try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // The name is read from the path data.orderInfo.projectName.
            return answer.getAsJsonObject("data").getAsJsonObject("orderInfo").get("projectName").getAsString();
        } catch (Exception e) {
            // Any failure, such as a network error, an unparsable body or a missing field, gives
            // null instead of throwing, so the waitFor in the test keeps polling until its time
            // runs out.
            return null;
        }
    }
}
