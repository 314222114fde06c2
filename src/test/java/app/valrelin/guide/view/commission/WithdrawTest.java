/*
 * Drives the commission withdrawal flow against the seeded account. It covers the withdrawable
 * balance on the commission screen, the form's handling of an empty or too-large amount, a bank
 * withdrawal and its place in the history, the method picker's result, and an amount cut down to a
 * bare decimal point. Every balance reading builds a new commission screen, so it shows the
 * server's state at that moment. Because of this, the expected figures depend on the seeded
 * balance of 78.81.
 */
package app.valrelin.guide.view.commission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Rule
    public ServerRule server = new ServerRule(18102);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    /**
     * Builds a new commission screen and returns the withdrawable amount as displayed, e.g.
     * "78.81". Because the screen is rebuilt on each call, this is how a withdrawal's effect on
     * the balance is observed.
     */
    private String balance() throws InterruptedException {
        MyCommissionActivity commission = Robolectric.buildActivity(MyCommissionActivity.class).setup().get();
        Waits.settle(1500);
        return ((TextView) commission.findViewById(R.id.can_withdraw_commission)).getText().toString();
    }

    @Test
    public void withdrawalToTheBankLowersTheBalanceAndIsInTheHistory() throws Exception {
        assertEquals("78.81", balance());
        // Method 2 is the value that the picker test below keeps when the bank row is tapped, so
        // this opens the form with the bank selected.
        WithdrawNewActivity withdraw = Robolectric.buildActivity(WithdrawNewActivity.class,
                new Intent().putExtra("method", 2)).setup().get();
        Waits.settle(1500);
        EditText amount = (EditText) withdraw.findViewById(R.id.cash_money_et);

        // A submit with the amount still empty must be refused with a toast.
        withdraw.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        Waits.settle(100); // the click listener takes one tap per main-loop turn
        // More than the balance is cut back to the balance while typing.
        amount.setText("100");
        // 100 is more than the 78.81 balance, so the field is rewritten to 78.81, and the toast
        // names that withdrawable amount.
        assertEquals("78.81", amount.getText().toString());
        assertEquals("可提现金额78.81", ShadowToast.getTextOfLatestToast());

        amount.setText("20");
        withdraw.findViewById(R.id.submit_btn).performClick();
        Waits.settle(1500);
        // 78.81 − 20 = 58.81, read from a newly built commission screen.
        assertEquals("58.81", balance());

        // the withdrawal heads the withdraw history, after the seeded one
        MyCommissionActivity commission = Robolectric.buildActivity(MyCommissionActivity.class).setup().get();
        Waits.settle(1500);
        // Tapping the total-withdrawn row starts the history screen, which is then built from that
        // started intent.
        commission.findViewById(R.id.total_withdraw_ll).performClick();
        WithdrawDepositLogActivity history = Robolectric.buildActivity(WithdrawDepositLogActivity.class, Waits.nextScreen())
                .setup().get();
        Waits.settle(1500);
        // 70.00 is this test's 20.00 added to the seeded withdrawal, so the seeded total is 50.00.
        assertEquals("70.00", ((TextView) history.findViewById(R.id.tv_cumulativeWithdraw)).getText().toString());
        // The newest row is the 20.00 just withdrawn, shown with two decimals.
        assertEquals("提现 ¥20.00", ((TextView) history.findViewById(R.id.item_withdraw_deposit_money_tv)).getText().toString());
    }

    @Test
    public void tappingTheMethodAlreadySelectedKeepsIt() throws Exception {
        // Method 2 arrives already selected. Tapping its own row and confirming must leave 2 in
        // the result rather than clear the choice.
        WithdrawMethodActivity methods = Robolectric.buildActivity(WithdrawMethodActivity.class,
                new Intent().putExtra("method", 2)).setup().get();
        Waits.settle(1500);
        methods.findViewById(R.id.bank_llyt).performClick();
        Waits.settle(100); // the click listener takes one tap per main-loop turn
        methods.findViewById(R.id.confirm_btn).performClick();
        Waits.settle(100); // lets the click listener take taps again, for the tests after this one
        // A result without the method extra would return the default 0 here, so the assertion also
        // catches a missing extra.
        assertEquals(2, shadowOf(methods).getResultIntent().getIntExtra("method", 0));
    }

    @Test
    public void anAmountOfOnlyTheDecimalPointIsKept() throws Exception {
        WithdrawNewActivity withdraw = Robolectric.buildActivity(WithdrawNewActivity.class,
                new Intent().putExtra("method", 2)).setup().get();
        Waits.settle(1500);
        EditText amount = (EditText) withdraw.findViewById(R.id.cash_money_et);
        amount.setText("0.");
        // Deleting the zero from "0." leaves ".", and the field must keep that text as it is
        // instead of rewriting it.
        amount.getText().delete(0, 1); // the leading zero deleted
        assertEquals(".", amount.getText().toString());
    }
}
