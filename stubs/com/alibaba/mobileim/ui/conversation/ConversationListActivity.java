// Stand-in for Alibaba IM SDK's conversation-list Activity: built in code (no resources); holds a
// ConversationListFragment for one account. Opened by YWIMKit.getConversationActivityIntent.
package com.alibaba.mobileim.ui.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ConversationListActivity extends FragmentActivity {

    public static Intent createIntent(Context context, String kitUserId, String kitAppKey) {
        return new Intent(context, ConversationListActivity.class)
                .putExtras(ConversationListFragment.arguments(kitUserId, kitAppKey));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ConversationListFragment fragment = new ConversationListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
