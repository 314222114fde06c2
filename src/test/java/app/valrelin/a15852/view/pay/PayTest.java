package app.valrelin.a15852.view.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import app.valrelin.a15852.model.javabean.pay.PayModel;
import app.valrelin.a15852.view.login.LoginActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public ServerRule server = new ServerRule(18105);

    @Before
    public void logIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_taobaologin_phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.activity_taobaologin_password_et)).setText("123456");
        login.findViewById(R.id.activity_taobaologin_login_tv).performClick();
        Waits.nextScreen();
    }

    @Test
    public void listsTheServersMethodsAndWeChatEndsUnpaid() throws Exception {
        Intent order = new Intent().putExtra(PayActivity.KEY_ORDER_NO, "O240004")
                .putExtra(PayActivity.KEY_GOODS_NUM, 1).putExtra(PayActivity.KEY_PRICE, 99.0);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, order).setup().get();
        Waits.settle(1500);
        BaseQuickAdapter<?, ?> methods = (BaseQuickAdapter<?, ?>) ((RecyclerView) pay.findViewById(R.id.recy)).getAdapter();
        assertEquals(2, methods.getData().size());
        assertEquals("WeChat Pay", ((PayModel) methods.getData().get(0)).getTitle());

        // Choosing WeChat and paying: the pay request is built from the server's answer, and with no
        // WeChat app on this machine the code stops with its message.
        methods.getOnItemClickListener().onItemClick(methods, null, 0);
        pay.findViewById(R.id.btn_pay).performClick();
        Waits.settle(1500);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
