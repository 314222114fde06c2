/*
 * Shows a comment's replies in a list that collapses to two rows with a toggle label. setDesc must
 * be called first: it stores the full list, fills a second list with the rows to show and binds a
 * new adapter to it. Each click on the label calls update, which refills that same list and
 * notifies the adapter, switching between two rows and all rows. Each row is split into two
 * clickable spans. The name span opens the other user's profile. The rest sends a broadcast whose
 * action depends on whether the current guider wrote or received the reply.
 */
package app.valrelin.guide.view.guiderTalking.dynamicDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.guiderTalking.CommentReplyBean;

import com.u1city.androidframe.Component.emojimaster.EmojiconTextView;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.customView.ExactlyListView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CollapsibleListView extends LinearLayout implements View.OnClickListener {
    private static final int DEFAULT_MAX_LINE_COUNT = 2;
    private ExactlyListView exactlyListView;
    private TextView descOp;
    private CommentAdapter baseAdapter;
    private String shrink = "收起";
    private String spread = "显示全部";

    private List<CommentReplyBean> list;
    private Context context;
    private int totalItems;
    private static final int COLLAPSIBLE_STATE_NONE = 0;
    private static final int COLLAPSIBLE_STATE_SHRINK = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;
    /**
     * Stays -1 until setDesc sets it. After that it is NONE, SHRINK or SPREAD, and update switches
     * between the last two.
     */
    private int mState = -1;
    /**
     * The adapter reads this list directly, so clearing and refilling it and then notifying the
     * adapter changes the rows in place.
     */
    private CopyOnWriteArrayList<CommentReplyBean> strCopyOnWriteArrayList = new CopyOnWriteArrayList<>();

    public CollapsibleListView(Context context) {
        this(context, null);
    }

    public CollapsibleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.collapsible_listview, this);
        view.setPadding(0, -1, 0, 0);
        exactlyListView = (ExactlyListView) view.findViewById(R.id.collapsible_list_view);
        descOp = (TextView) view.findViewById(R.id.desc_op_tv);
        descOp.setOnClickListener(this);
    }


    /**
     * Whether the list collapses depends on totalItems, not on list.size(); update instead checks
     * list.size().
     */
    public void setDesc(int totalItems, List<CommentReplyBean> list, Context context, int parentPosition) {
        this.list = list;
        this.context = context;
        this.totalItems = totalItems;
        strCopyOnWriteArrayList.clear();
        // Example: totalItems 2 shows both rows and hides the label; totalItems 5 shows the first
        // two rows and the label "显示全部5条回复".
        if (totalItems < 3) {
            descOp.setVisibility(GONE);
            strCopyOnWriteArrayList.addAll(this.list);
            mState = COLLAPSIBLE_STATE_NONE;
        } else {
            strCopyOnWriteArrayList.addAll(this.list.subList(0, DEFAULT_MAX_LINE_COUNT));
            mState = COLLAPSIBLE_STATE_SHRINK;
            descOp.setVisibility(VISIBLE);
            spread = "显示全部" + this.totalItems + "条回复";
            descOp.setText(spread);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_drop_down_yel);
            descOp.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        // Each call builds a new adapter, which is why a recycled view picks up new replies and
        // its parentPosition.
        baseAdapter = new CommentAdapter(context, strCopyOnWriteArrayList, parentPosition);
        exactlyListView.setAdapter(baseAdapter);
    }

    /**
     * Needs setDesc to have run first, since it uses list, context and baseAdapter.
     */
    private void update() {
        strCopyOnWriteArrayList.clear();
        // Two rows or fewer leave nothing to collapse, so the label is hidden and the state is
        // reset.
        if (list.size() <= DEFAULT_MAX_LINE_COUNT) {
            mState = COLLAPSIBLE_STATE_NONE;
            descOp.setVisibility(GONE);
        } else {
            descOp.setVisibility(VISIBLE);
            // When spread, this collapses back to the first two rows with a down arrow; from any
            // other state it shows all rows with the "收起" label and an up arrow.
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                descOp.setText(spread);
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_drop_down_yel);
                descOp.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                descOp.setCompoundDrawablePadding(8);
                mState = COLLAPSIBLE_STATE_SHRINK;
                strCopyOnWriteArrayList.addAll(list.subList(0, DEFAULT_MAX_LINE_COUNT));
            } else {
                descOp.setText(shrink);
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_drop_up_yel);
                descOp.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                descOp.setCompoundDrawablePadding(8);
                mState = COLLAPSIBLE_STATE_SPREAD;
                strCopyOnWriteArrayList.addAll(list);
            }
            // The adapter is notified only on this branch.
            baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        update();
    }

    class CommentAdapter extends BaseAdapter {
        private List<CommentReplyBean> listStr;
        private Context context;
        private int parentPosition;

        public CommentAdapter(Context writeComment, List<CommentReplyBean> list, int parentPosition) {
            this.context = writeComment;
            this.listStr = list;
            this.parentPosition = parentPosition;
        }

        @Override
        public int getCount() {
            return listStr.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_comment_reply, null);
            }
            EmojiconTextView contentTv = (EmojiconTextView) ViewHolder.get(view, R.id.item_reply_content_tv);
            contentTv.setUseSystemDefault(false);
            // LinkMovementMethod is what passes taps on to the ClickableSpans set below.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            CommentReplyBean replyBean = listStr.get(position);
            if (replyBean != null) {
                String str = replyBean.getFromName() + " : " + replyBean.getReplyContent();
                SpannableString ss = new SpannableString(str);
                // Example: name "Amy" and content "hi" give "Amy : hi"; the name span covers 0 to
                // 3 and the reply span covers 3 to 8. The trimmed name length sets the split
                // point.
                ss.setSpan(new UserNameSpan(replyBean), 0, replyBean.getFromName().trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ReplyActionSpan(replyBean, this.parentPosition, position), replyBean.getFromName().trim().length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.setText(ss);
            }
            return view;
        }
    }

    class UserNameSpan extends ClickableSpan implements View.OnClickListener {

        private CommentReplyBean reply;

        public UserNameSpan(CommentReplyBean reply) {
            this.reply = reply;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#666666"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            // 点击自己的名字不处理, 点击别人的名字直接跳转到别人的个人主页
            if (reply.getFromId() != AppSettings.guider.getGuiderId()) {
                // Opens the profile of the reply's author, using the author's id and name.
                AppNavigator.openCustomerInfo(context, reply.getFromId(), reply.getFromName());
            }

        }
    }

    class ReplyActionSpan extends ClickableSpan implements View.OnClickListener {


        private int parentPosition;
        private int replyPosition;
        private CommentReplyBean reply;

        public ReplyActionSpan(CommentReplyBean reply, int parentPosition, int replyPosition) {
            this.reply = reply;
            this.parentPosition = parentPosition;
            this.replyPosition = replyPosition;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#999999"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {

            // If the current guider wrote the reply the action is the delete one, if the guider
            // received it the action is the reply one, and otherwise no action is set.
            Intent intent = new Intent();
            if (AppSettings.guider.getGuiderId() == reply.getFromId()) {
                intent.setAction("DETELE_DYNAMIC_REPLY");
            } else if (AppSettings.guider.getGuiderId() == reply.getToId()) {
                intent.setAction("REPLY_DYNAMIC");
            }

            // The parent comment position and the reply's row position let a receiver find the
            // item to change.
            intent.putExtra("parentPosition", parentPosition);
            intent.putExtra("replyPosition", replyPosition);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("model", reply);
            context.sendBroadcast(intent);
        }
    }

}
