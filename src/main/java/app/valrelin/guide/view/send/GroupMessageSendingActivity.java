package app.valrelin.guide.view.send;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.module.base.BaseActivity;

/**
 * 群发消息
 *
 * Sends one coupon or one article to many customers at once. The customers come as the extra
 * "toUsers" (their ids, with their number in "customerNum"), "tagIds" (customers with these tags)
 * or "groupId" (a customer group); the choice screens send with fromMark 1 and close this screen
 * through instance when the send succeeded.
 */
public class GroupMessageSendingActivity extends BaseActivity implements View.OnClickListener {

    /** The screen while it is open, so that the choice screens can close it after a send. */
    public static GroupMessageSendingActivity instance;

    private int customerNum;
    private String toUsers;
    private String tagIds;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState, R.layout.activity_group_message_sending, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("群发消息");
        findViewById(R.id.tv_rightBtn).setVisibility(View.GONE);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.group_send_coupon_btn).setOnClickListener(this);
        findViewById(R.id.group_send_article_btn).setOnClickListener(this);

        customerNum = getIntent().getIntExtra("customerNum", 0);
        toUsers = getIntent().getStringExtra("toUsers");
        tagIds = getIntent().getStringExtra("tagIds");
        groupId = getIntent().getStringExtra("groupId");

        TextView receivers = (TextView) findViewById(R.id.group_send_receivers_tv);
        if (toUsers != null) {
            receivers.setText("发送给" + customerNum + "位顾客");
        } else if (tagIds != null) {
            receivers.setText("发送给所选标签的顾客");
        } else {
            receivers.setText("发送给所选分组的顾客");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.group_send_coupon_btn:
                Intent couponIntent = receiversIntent(VouchersChooseActivity.class);
                couponIntent.putExtra("customerNum", customerNum);
                startActivity(couponIntent, false);
                break;
            case R.id.group_send_article_btn:
                startActivity(receiversIntent(ArticleChooseActivity.class), false);
                break;
            default:
                break;
        }
    }

    private Intent receiversIntent(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("fromMark", VouchersChooseActivity.SEND_ALL_MES);
        intent.putExtra("toUsers", toUsers);
        intent.putExtra("tagIds", tagIds);
        intent.putExtra("groupId", groupId);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
