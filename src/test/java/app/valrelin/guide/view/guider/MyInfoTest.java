/*
 * Tests profile editing on MyInfoActivity against the rule's server: saving a nickname, refusing
 * one with symbols, saving with an empty district, and uploading an avatar from the album. open()
 * builds a fresh screen and settles, so a second open() shows what the server now holds rather
 * than the edited field. post() sends form bodies straight to the server's shopSupport methods. It
 * is used both to set up a profile before a screen opens and to read the stored profile
 * afterwards.
 */
package app.valrelin.guide.view.guider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    @Rule
    public ServerRule server = new ServerRule(18203);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    private MyInfoActivity open() throws InterruptedException {
        // Each call builds a new activity, so a later call reloads the nickname instead of reusing
        // an edited EditText.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        Waits.settle(1500);
        return info;
    }

    private static String nickname(MyInfoActivity info) {
        return ((EditText) info.findViewById(R.id.et_nickname)).getText().toString();
    }

    @Test
    public void savedNicknameIsReturnedByTheServer() throws Exception {
        MyInfoActivity info = open();
        // The screen must load "Lily" from the server before the edit.
        assertEquals("Lily", nickname(info));
        ((EditText) info.findViewById(R.id.et_nickname)).setText("LilyChen2");
        info.findViewById(R.id.tv_rightBtn).performClick();
        Waits.settle(1500);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // A successful save also sets RESULT_OK on the screen, so a caller that started it for a
        // result can tell the profile changed.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("LilyChen2", nickname(open()));
    }

    @Test
    public void nicknameWithSymbolsIsRefused() throws Exception {
        MyInfoActivity info = open();
        ((EditText) info.findViewById(R.id.et_nickname)).setText("Lily!!");
        info.findViewById(R.id.tv_rightBtn).performClick();
        Waits.settle(1000);
        assertEquals("昵称仅支持中文、数字、大小写字母", ShadowToast.getTextOfLatestToast());
        // A refused save keeps the screen open, and reopening still shows "Lily", so nothing
        // reached the server.
        assertFalse(info.isFinishing());
        assertEquals("Lily", nickname(open()));
    }

    @Test
    public void profileWithoutADistrictIsSaved() throws Exception {
        // The district is emptied on the server first, so the screen loads a profile without one,
        // and saving must still succeed and close it.
        post("updateGuiderInfo", "guiderId=1&name=Lily%20Chen&mobile=13800000000&province=Zhejiang&city=Hangzhou&district=");
        MyInfoActivity info = open();
        info.findViewById(R.id.tv_rightBtn).performClick();
        Waits.settle(1500);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void uploadedAvatarIsSavedWithTheProfile() throws Exception {
        File picture = new File(System.getProperty("java.io.tmpdir"), "avatar-18203.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 40 PNG written to the temp directory is the picture the album returns below.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyInfoActivity info = open();
        // On a device the first field has the focus; the picture tap hides the keyboard from it.
        shadowOf(info).setCurrentFocus(info.findViewById(R.id.et_nickname));
        info.findViewById(R.id.my_info_image).performClick();
        // The picture dialog: "from the album".
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(1);
        // The started-for-result entry carries the request code, so receiveResult answers the very
        // request the screen made.
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Waits.settle(1500);
        assertEquals("头像上传成功！", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.tv_rightBtn).performClick();
        Waits.settle(1500);
        assertTrue(info.isFinishing());
        // The server's copy of the profile holds the uploaded picture as the guider's logo.
        String profile = new JSONObject(post("getUserInfo", "guiderId=1")).getString("Result");
        // The logo must lie under the server's base address plus /h5/uploads/, which means the
        // saved profile points at the uploaded file.
        assertTrue(new JSONObject(profile).getString("guiderLogo").startsWith(server.base + "/h5/uploads/"));
    }

    private String post(String method, String form) throws Exception {
        // The URL is server.base, then /shopSupport/, then the method name. setDoOutput makes the
        // connection send the form as a request body.
        HttpURLConnection http = (HttpURLConnection) new URL(server.base + "/shopSupport/" + method).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // reply as one token. An empty reply makes it throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
