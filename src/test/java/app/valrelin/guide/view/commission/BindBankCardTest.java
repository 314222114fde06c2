package app.valrelin.guide.view.commission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.a15852.view.homepage.MainActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import com.google.gson.JsonObject;
import com.u1city.androidframe.Component.wheelview.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindBankCardTest {
    @Rule
    public ServerRule server = new ServerRule(18405);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aCardBoundWithValidFieldsIsThenShown() throws Exception {
        // the drawer's bank entry: the seeded guider has a card, so it opens the card screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.settle(1500);
        main.findViewById(R.id.rlytCustomersBankList).performClick();
        // Kept as a controller so it can be paused and stopped while the bind screen is in front
        // and then restarted, as when the user comes back to it.
        ActivityController<MyBindBankActivity> mine = Robolectric.buildActivity(MyBindBankActivity.class, Waits.nextScreen()).setup();
        Waits.settle(1500);
        assertEquals("Bank of China", text(mine.get(), R.id.bank_name_tv));
        assertEquals("**** **** **** 1234", text(mine.get(), R.id.bank_no_tv));

        mine.get().findViewById(R.id.change_bank_card_btn).performClick();
        Intent change = Waits.nextScreen();
        // Takes the card screen through pause and stop, so that the later restart and resume
        // follow a returning user's path.
        mine.pause().stop();
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class, change).setup().get();
        Waits.settle(1500);
        // the bank comes first, from the server's list (the wheel starts on its fourth bank)
        bind.findViewById(R.id.bank_card_address_tv).performClick();
        // Tapping the address before any bank is chosen is refused with a toast.
        assertEquals("请先选择开户银行", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.check_bank_rl).performClick();
        // Confirming without turning the wheel takes the bank the wheel starts on.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_select_tv).performClick();
        assertEquals("China Merchants Bank", text(bind, R.id.bank_name_tv));
        ((EditText) bind.findViewById(R.id.bank_card_no_et)).setText("622588001234");
        ((EditText) bind.findViewById(R.id.bank_card_username_et)).setText("Lily Chen");
        bind.findViewById(R.id.tv_rightBtn).performClick();
        // A 12-digit number is rejected; the 16-digit one set next gets through to the success
        // dialog.
        assertEquals("请填写正确的银行卡号", ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.bank_card_no_et)).setText("6225880012345678");
        bind.findViewById(R.id.bank_card_address_tv).performClick();
        // The address dialog is confirmed at its default selection.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_address_btn).performClick();
        assertEquals("Shanghai Shanghai", text(bind, R.id.bank_card_address_tv));
        bind.findViewById(R.id.tv_rightBtn).performClick();
        Waits.settle(1500);
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.dialog_bind_success_btn).performClick();
        // The success dialog's button ends the bind screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // After the restart the card screen shows the new bank, the new last four digits and the
        // holder name, so it has fetched the card again.
        mine.restart().resume();
        Waits.settle(1500);
        assertEquals("China Merchants Bank", text(mine.get(), R.id.bank_name_tv));
        assertEquals("**** **** **** 5678", text(mine.get(), R.id.bank_no_tv));
        assertEquals("Lily Chen", text(mine.get(), R.id.bank_username_tv));
    }

    @Test
    public void theBankBoundIsTheOneConfirmedNotTheWheelsLastPosition() throws Exception {
        // Built directly, without an intent, to test only the form.
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        Waits.settle(1500);
        bind.findViewById(R.id.check_bank_rl).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        banks.findViewById(R.id.dialog_confirm_select_tv).performClick();
        assertEquals("China Merchants Bank", text(bind, R.id.bank_name_tv));
        // reopened and turned to the first bank, then closed with back, not confirmed
        bind.findViewById(R.id.check_bank_rl).performClick();
        ((WheelView) banks.findViewById(R.id.bank_wlv)).setCurrentItem(0);
        // Back closes the wheel dialog without confirming, so the bank shown and the bank
        // submitted must stay the one confirmed earlier.
        banks.onBackPressed();
        ((EditText) bind.findViewById(R.id.bank_card_no_et)).setText("6225880012345678");
        ((EditText) bind.findViewById(R.id.bank_card_username_et)).setText("Lily Chen");
        bind.findViewById(R.id.bank_card_address_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_address_btn).performClick();
        bind.findViewById(R.id.tv_rightBtn).performClick();
        Waits.settle(1500);

        // A freshly built card screen shows what the server saved, which proves the confirmed bank
        // was sent rather than the wheel's last position.
        MyBindBankActivity mine = Robolectric.buildActivity(MyBindBankActivity.class).setup().get();
        Waits.settle(1500);
        assertEquals("China Merchants Bank", text(mine, R.id.bank_name_tv));
    }

    @Test
    public void theCardNumberIsSentWithoutTheSpacesShownInTheField() throws Exception {
        // A one-element array lets the lambda store the value it captures.
        String[] sent = new String[1];
        // Registered before the screen is built. The handler records the cardNo parameter and
        // answers with an empty JSON object.
        server.server.on("bindBankCard", p -> {
            sent[0] = p.str("cardNo");
            return new JsonObject();
        });
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        Waits.settle(1500);
        bind.findViewById(R.id.check_bank_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_select_tv).performClick();
        ((EditText) bind.findViewById(R.id.bank_card_no_et)).setText("6225880012345678");
        // The field groups the digits in fours for display, while the request must carry the
        // digits alone.
        assertEquals("6225 8800 1234 5678", text(bind, R.id.bank_card_no_et));
        ((EditText) bind.findViewById(R.id.bank_card_username_et)).setText("Lily Chen");
        bind.findViewById(R.id.bank_card_address_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_address_btn).performClick();
        bind.findViewById(R.id.tv_rightBtn).performClick();
        Waits.settle(1500);
        assertEquals("6225880012345678", sent[0]);
    }
}
