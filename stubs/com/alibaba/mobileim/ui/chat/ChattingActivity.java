// Stand-in for Alibaba IM SDK's chatting Activity: built in code (no resources); holds a
// ChattingFragment for one conversation of one account. Opened by YWIMKit.getChattingActivityIntent.
package com.alibaba.mobileim.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ChattingActivity extends FragmentActivity {
    static final String EXTRA_KIT_USER_ID = "yw_kit_user_id";
    static final String EXTRA_KIT_APP_KEY = "yw_kit_app_key";
    static final String EXTRA_TARGET_ID = "yw_target_id";
    static final String EXTRA_TARGET_APP_KEY = "yw_target_app_key";

    /** The chat of the kit's account with an account or a tribe address ("tribe_<id>"). */
    public static Intent createIntent(Context context, String kitUserId, String kitAppKey, String targetId,
                                      String targetAppKey) {
        return new Intent(context, ChattingActivity.class)
                .putExtra(EXTRA_KIT_USER_ID, kitUserId)
                .putExtra(EXTRA_KIT_APP_KEY, kitAppKey)
                .putExtra(EXTRA_TARGET_ID, targetId)
                .putExtra(EXTRA_TARGET_APP_KEY, targetAppKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ChattingFragment fragment = new ChattingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
