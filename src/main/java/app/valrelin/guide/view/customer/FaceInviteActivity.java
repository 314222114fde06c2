/*
 * Builds a face-to-face invitation screen from two intent extras. It shows the signed-in guider's
 * avatar and display name, draws the download address as a QR code, and shows the guider code as
 * text below it. All setup runs once in initView. Afterwards the only interaction is the back
 * button, which closes the screen.
 */
package app.valrelin.guide.view.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.Component.ZXingScanner.QRCodeGenerator;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;

/**
 * 面对面邀请: the customer in front of the guider scans the QR code of the invitation address
 * (extra "appDownloadCodeUrl") to download the app as the guider's member; the guider's invitation
 * code (extra "guiderCode") is shown under it for typing in by hand.
 */
public class FaceInviteActivity extends ValrelinBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_face_invite, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.customers_face_invite_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        String codeUrl = getIntent().getStringExtra("appDownloadCodeUrl");
        String guiderCode = getIntent().getStringExtra("guiderCode");

        ImageView logo = (ImageView) findViewById(R.id.face_invite_logo_iv);
        TextView name = (TextView) findViewById(R.id.face_invite_name_tv);
        // When no guider is loaded, the avatar and name views keep whatever the layout gives them.
        if (AppSettings.guider != null) {
            ImageLoader.getInstance().display(AppSettings.guider.getGuiderLogo(), R.drawable.img_default_customer, logo);
            String nick = AppSettings.guider.getGuiderNick();
            // Falls back to the real name when the nick name is empty; for example, nick "" and
            // real name "A" shows "A".
            name.setText(StringUtils2.isEmpty(nick) ? AppSettings.guider.getGuiderRealName() : nick);
        }

        ImageView qrCode = (ImageView) findViewById(R.id.face_invite_qr_iv);
        TextView tip = (TextView) findViewById(R.id.face_invite_tip_tv);
        // An empty or missing extra skips generation, so the QR view stays as the layout left it
        // while the tip explains why.
        if (StringUtils2.isEmpty(codeUrl)) {
            // The invitation info had not loaded on the share screen.
            tip.setText(R.string.customers_face_invite_no_code);
        } else {
            // The code is 220 dp square, converted to pixels for the screen density, so on a 3x
            // screen each side is 660 px.
            int size = DimensUtils.dpToPx(this, 220);
            QRCodeGenerator generator = new QRCodeGenerator();
            generator.setSize(size, size);
            generator.showQRCode(codeUrl, qrCode);
        }
        TextView code = (TextView) findViewById(R.id.face_invite_code_tv);
        // nullToEmpty keeps the format argument from being null. The view is hidden when the code
        // is empty, so the text is only seen when a code is present.
        code.setText(getString(R.string.customers_face_invite_code, StringUtils2.nullToEmpty(guiderCode)));
        code.setVisibility(StringUtils2.isEmpty(guiderCode) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
