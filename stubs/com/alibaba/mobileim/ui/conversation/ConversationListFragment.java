// Stand-in for Alibaba IM SDK's conversation-list Fragment: built in code (no resources). Lists an
// account's conversations from the store with their latest message, time and unread count, kept up
// to date by the conversation service's listener; a tap opens the chat. The app's customisation
// classes, bound through AdviceBinder (IMAdviceRegistry), give the title, empty view, rows and
// tap handling.
package com.alibaba.mobileim.ui.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.ui.chat.ChattingActivity;
import com.alibaba.mobileim.utility.IMUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment implements IYWConversationListener {
    private static final String ARG_KIT_USER_ID = "yw_kit_user_id";
    private static final String ARG_KIT_APP_KEY = "yw_kit_app_key";

    private YWIMKit kit;
    private IMConversationListUI ui;
    private IMConversationListOperation operation;
    private YWContactHeadLoadHelper headLoader;
    private final List<YWConversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    private FrameLayout body;
    private ListView listView;

    static Bundle arguments(String kitUserId, String kitAppKey) {
        Bundle args = new Bundle();
        args.putString(ARG_KIT_USER_ID, kitUserId);
        args.putString(ARG_KIT_APP_KEY, kitAppKey);
        return args;
    }

    public static ConversationListFragment newInstance(String kitUserId, String kitAppKey) {
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(arguments(kitUserId, kitAppKey));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kit = YWAPI.getIMKitInstance(getArguments().getString(ARG_KIT_USER_ID), getArguments().getString(ARG_KIT_APP_KEY));
        ui = AdviceBinder.createAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUI.class);
        operation = AdviceBinder.createAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, IMConversationListOperation.class);
        headLoader = new YWContactHeadLoadHelper(getActivity(), kit.getContactService());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        View title = ui.getCustomConversationListTitle(this, context, inflater);
        if (title == null) {
            TextView text = text(context, "消息", 18);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, dp(12), 0, dp(12));
            title = text;
        }
        root.addView(title);
        body = new FrameLayout(context);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWConversation conversation = conversations.get(position);
                if (!operation.onItemClick(ConversationListFragment.this, conversation)) {
                    startActivity(ChattingActivity.createIntent(getActivity(), kit.getUserId(), kit.getAppKey(),
                            conversation.getConversationId(), kit.getAppKey()));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return operation.onConversationItemLongClick(ConversationListFragment.this, conversations.get(position));
            }
        });
        body.addView(listView);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ui.onActivityCreated(savedInstanceState, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        kit.getConversationService().addConversationListener(this);
        refresh();
        ui.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        kit.getConversationService().removeConversationListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ui.onDestroy(this);
    }

    @Override
    public void onItemUpdated() {
        refresh();
    }

    private void refresh() {
        conversations.clear();
        conversations.addAll(kit.getConversationService().getConversationList());
        adapter.notifyDataSetChanged();
        if (conversations.isEmpty() && listView.getEmptyView() == null) {
            View empty = ui.getCustomEmptyViewInConversationUI(getActivity());
            if (empty == null) {
                TextView text = text(getActivity(), "暂无会话", 14);
                text.setGravity(Gravity.CENTER);
                empty = text;
            }
            body.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(empty);
        }
    }

    /** The list's own row: head, name, time, latest message and unread count. */
    private View createRow(YWConversation conversation) {
        Context context = getActivity();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(12), dp(10), dp(12), dp(10));
        ImageView head = new ImageView(context);
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String name;
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            name = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
        } else {
            IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            headLoader.setHeadView(head, contact.getUserId(), contact.getAppKey());
            name = kit.getContactService().getContact(contact.getUserId(), contact.getAppKey()).getShowName();
            name = TextUtils.isEmpty(name) ? contact.getUserId() : name;
        }
        row.addView(head, new LinearLayout.LayoutParams(dp(44), dp(44)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(10), 0, dp(10), 0);
        texts.addView(text(context, name, 16));
        TextView latest = text(context, conversation.getLatestContent(), 13);
        latest.setSingleLine(true);
        latest.setTextColor(Color.GRAY);
        texts.addView(latest);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        side.setGravity(Gravity.END);
        TextView time = text(context, IMUtil.getFormatTime(conversation.getLatestTimeInMillisecond(),
                kit.getIMCore().getServerTime()), 12);
        time.setTextColor(Color.GRAY);
        side.addView(time);
        int unread = conversation.getUnreadCount();
        if (unread > 0) {
            TextView badge = text(context, unread > 99 ? "99+" : String.valueOf(unread), 11);
            badge.setTextColor(Color.WHITE);
            badge.setPadding(dp(6), 0, dp(6), 0);
            GradientDrawable dot = new GradientDrawable();
            dot.setCornerRadius(dp(9));
            dot.setColor(Color.RED);
            badge.setBackground(dot);
            side.addView(badge);
        }
        row.addView(side);
        return row;
    }

    private TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor("#333333"));
        return view;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Custom rows take the types 0..count-1 the app gives; the list's own rows take type count. */
    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return Math.max(ui.getCustomItemViewTypeCount(), 0) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int count = getViewTypeCount() - 1;
            int type = ui.getCustomItemViewType(conversations.get(position));
            return type >= 0 && type < count ? type : count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            YWConversation conversation = conversations.get(position);
            int type = getItemViewType(position);
            View view = null;
            if (type < getViewTypeCount() - 1) {
                view = ui.getCustomItemView(ConversationListFragment.this, conversation, convertView, type, headLoader, parent);
            }
            return view != null ? view : createRow(conversation);
        }
    }
}
