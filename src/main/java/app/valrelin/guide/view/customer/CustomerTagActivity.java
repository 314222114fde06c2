/*
 * Edits one customer's tags in two flow layouts: tags the customer has, and tags the customer
 * doesn't have. initView reads the customer id and wires the buttons. initData loads both lists,
 * and setTagListData fills the shared LinkedLists and builds adapters over them. Taps move tags
 * between the lists and refresh both adapters. A sentinel entry named deleteTagName at the end of
 * the unselected list switches to delete mode, where taps collect tags for deletion and the add
 * button sends them. Leaving saves the assigned tags' ids through addTag, and the input dialog
 * creates new tags.
 */
package app.valrelin.guide.view.customer;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customer.NewCustomerTagBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.customView.CommonTipDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class CustomerTagActivity extends ValrelinBaseActivity{
    @Bind(R.id.tv_title)
    TextView mToolbarTitle;
    @Bind(R.id.already_select_tag_view)
    TagFlowLayout mHasSelectTagView;
    @Bind(R.id.un_select_tag_view)
    TagFlowLayout mNOSelectTagView;
    @Bind(R.id.add_tag)
    TextView mAddTagTv;

    /**
     * Both adapters render the LinkedLists below directly, so every list change must be followed
     * by notifyDataChanged on its adapter.
     */
    private TagAdapter<NewCustomerTagBean.Tag> mNoSelectAdapter;
    private TagAdapter<NewCustomerTagBean.Tag> mHasSelectAdapter;

    private AlertDialog mInputDialog;
    /**
     * Tags the customer lacks. When the list is not empty, its last element is normally the
     * sentinel tag named deleteTagName.
     */
    private LinkedList<NewCustomerTagBean.Tag> mNoSelectList = new LinkedList<>();
    /**
     * Tags currently assigned. Their shop tag ids are what addTag sends when the screen is left.
     */
    private LinkedList<NewCustomerTagBean.Tag> mHasSelectList = new LinkedList<>();
    /**
     * Tags picked in delete mode. A tag is added only if it has a non-empty shop tag id and a type
     * other than 1.
     */
    private List<NewCustomerTagBean.Tag> mDeleteList = new ArrayList<>();
    /**
     * Set by tapping the sentinel and cleared by a successful delete. While it is set, leaving
     * asks for confirmation and the add button deletes.
     */
    private boolean isTagDelete = false;
    /**
     * Taken from the intent extra, or 0 when the extra is absent.
     */
    private int customerId;
    /**
     * Marks the sentinel tag built by createDeleteTag. Any tag with exactly this name is treated
     * as the sentinel.
     */
    private String deleteTagName = "───";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_tag, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        initToolBar();

        customerId = getIntent().getIntExtra("customerId",0);
        bindEvent();
    }

    @Override
    public void initData() {
        super.initData();
        // The response is handled by mTagStandardCallback, which builds both lists.
        ApiClient.getService().loadCustomerTags(AppSettings.guider.getGuiderId(), customerId,mTagStandardCallback);
    }

    ApiCallback mTagStandardCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            JsonParser<NewCustomerTagBean> parser = new JsonParser<>();

            // If parsing yields null, setTagListData does nothing and neither layout gets an
            // adapter.
            NewCustomerTagBean bean = parser.parse(response.getData(),
                    NewCustomerTagBean.class);
            setTagListData(bean);
        }

        // Errors only hide the loading indicator, and the lists stay as they were.
        @Override
        public void onError(int errorCode) {
            ToastUtil.dismissLoading(CustomerTagActivity.this);
        }
    };

    /**
     * Replaces all three lists with the server data, appends the sentinel to a non-empty
     * unselected list, then creates fresh adapters and tap listeners. Calling it again throws away
     * any earlier edits.
     */
    private void setTagListData(NewCustomerTagBean bean){
        if(bean !=null){
            mNoSelectList.clear();
            mHasSelectList.clear();
            mDeleteList.clear();
            mNoSelectList.addAll(bean.getNoHasTagList());
            mHasSelectList.addAll(bean.getHasTagList());
            // Example: unselected [A, B] becomes [A, B, sentinel]. An empty list gets no sentinel,
            // so delete mode can't be entered from it.
            createDeleteTag(mNoSelectList);

                    mHasSelectAdapter = new TagAdapter<NewCustomerTagBean.Tag>(mHasSelectList) {

                @Override
                public View getView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag) {
                    return createTagView(parent, position, tag);
                }

                // Every assigned tag reports itself selectable, because isSelectable ignores its
                // arguments.
                @Override
                public boolean setSelected(int position, NewCustomerTagBean.Tag tag) {
                    return isSelectable(position, tag);
                }

                public View createTagView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag) {
                    View view = LayoutInflater.from(CustomerTagActivity.this).inflate(R.layout.item_customer_tag, mHasSelectTagView, false);

                    TextView textView = (TextView) view.findViewById(R.id.tag_name);
                    textView.setText(tag.getTagName());

                    // Assigned tags always get the selected colour and background, whatever their
                    // type.
                    textView.setTextColor(getResources().getColor(R.color.tag_select));
                    textView.setBackgroundResource(R.drawable.bg_solid_fde7e6_corners_3);
                    return view;
                }

                public boolean isSelectable(int position, NewCustomerTagBean.Tag tag) {
                    return true;
                }
            };
            mHasSelectTagView.setAdapter(mHasSelectAdapter);

            mNoSelectAdapter = new TagAdapter<NewCustomerTagBean.Tag>(mNoSelectList) {
                @Override
                public View getView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag) {
                    return createTagView(parent, position, tag);
                }

                public View createTagView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag) {
                    View view = LayoutInflater.from(CustomerTagActivity.this).inflate(R.layout.item_customer_tag, mNOSelectTagView, false);

                    TextView textView = (TextView) view.findViewById(R.id.tag_name);
                    textView.setText(tag.getTagName());
                    ImageView deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
                    // Matches the sentinel only when it is the last of at least two entries, e.g.
                    // position 1 in [A, sentinel], and gives it the outlined background.
                    if(!ListUtil.isEmpty(mNoSelectList) && mNoSelectList.size()>1 && mNoSelectList.size() ==position+1 && tag.getTagName().equals(deleteTagName)){
                             textView.setBackgroundResource(R.drawable.bg_stroke_666666_corners_3);
                             textView.setTextColor(Color.parseColor(""));
                    }

                    // In delete mode, the delete icon shows on each tag whose type doesn't parse
                    // to 1. Type-1 tags keep the icon state they were inflated with.
                    if (isTagDelete) {
                        if(NumberParser.parseInt(tag.getTagType()) != 1){
                            deleteIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Outside delete mode, rendering also restores the sentinel: if a
                        // non-empty list has no entry with that name, one is appended. So the
                        // refresh after a successful delete brings it back.
                        deleteIcon.setVisibility(View.GONE);
                        boolean isHasDelete = false;
                        if(!ListUtil.isEmpty(mNoSelectList)){
                            for(NewCustomerTagBean.Tag item : mNoSelectList){
                                if(item.getTagName().equals(deleteTagName)){
                                    isHasDelete = true;
                                }
                            }

                            if(!isHasDelete){
                                createDeleteTag(mNoSelectList);
                            }
                        }
                    }

                    return view;
                }
            };
            mNOSelectTagView.setAdapter(mNoSelectAdapter);

            //标签删除
            mHasSelectTagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    NewCustomerTagBean.Tag info = mHasSelectList.get(position);
                    mHasSelectList.remove(position);
                    mNoSelectList.addFirst(info);
                    if(!ListUtil.isEmpty(mNoSelectList) && mNoSelectList.size() ==1 && !isTagDelete){
                        createDeleteTag(mNoSelectList);
                    }

                    mHasSelectAdapter.notifyDataChanged();
                    mNoSelectAdapter.notifyDataChanged();

                    return false;
                }
            });

            mNOSelectTagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    NewCustomerTagBean.Tag info = mNoSelectList.get(position);
                    // Tapping the sentinel while it is the last of at least two entries turns on
                    // delete mode and removes the sentinel from the list.
                    if(!ListUtil.isEmpty(mNoSelectList) && mNoSelectList.size()>1 && mNoSelectList.size()==position+1 && mNoSelectList.get(position).getTagName().equals(deleteTagName)){
                        isTagDelete = true;
                        mAddTagTv.setText("");
                        mNoSelectList.remove(position);
                    }else{
                        // Outside delete mode, every tapped tag leaves the list. In delete mode,
                        // only tags whose type isn't 1 leave it, so type-1 tags stay.
                        if(!isTagDelete || (isTagDelete && NumberParser.parseInt(info.getTagType()) != 1)){
                            mNoSelectList.remove(position);
                        }
                        // Only outside delete mode does the tag move to the assigned list. The
                        // single entry left afterwards is normally the sentinel, so the list is
                        // emptied. Example: tapping A in [A, sentinel] gives unselected [].
                        if(!isTagDelete){
                            mHasSelectList.addFirst(info);
                            if(!ListUtil.isEmpty(mNoSelectList) && mNoSelectList.size() ==1){
                                mNoSelectList.clear();
                            }
                        }
                    }
                    
                    // Only tags with a server shop tag id can be queued for deletion, and only if
                    // their type isn't 1, the same tags the tap removed.
                    if(isTagDelete && !StringUtils2.isEmpty(info.getShopTagId())){
                        if(NumberParser.parseInt(info.getTagType()) != 1){
                            mDeleteList.add(info);
                        }
                    }
                    // Both adapters are refreshed because a tap can change either list.
                    mHasSelectAdapter.notifyDataChanged();
                    mNoSelectAdapter.notifyDataChanged();

                    return false;
                }
            });

        }
    }

    /**
     * Appends a new tag that has only the sentinel name to a non-empty list, and leaves an empty
     * list alone. It doesn't check for an existing sentinel, so callers must.
     */
    private void createDeleteTag(LinkedList<NewCustomerTagBean.Tag> taglist){
        if(!ListUtil.isEmpty(taglist)){
            NewCustomerTagBean.Tag delete = new NewCustomerTagBean().new Tag();
            delete.setTagName(deleteTagName);
            taglist.addLast(delete);
        }
    }

    /**
     * Sends the given tags' shop tag ids, comma-joined, for the current customer, or "0" when the
     * list is empty.
     */
    private void addTag(List<NewCustomerTagBean.Tag> taglist){
        String tagId = buildTagId(taglist);

        ApiClient.getService().addTagToCustomer(customerId,tagId,mTagToCustomerStandardCallback);
    }

    ApiCallback mTagToCustomerStandardCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            // On a successful result, other listeners are told through CustomerInfoChangedEvent
            // and the activity finishes. Otherwise a toast is shown.
            if(response.isSuccess()){
                EventBus.getDefault().post(new CustomerInfoChangedEvent());
                finishAnimation();
            }else{
                ToastUtil.showToast(CustomerTagActivity.this,"");
            }
        }

        @Override
        public void onError(int errorCode) {
            ToastUtil.dismissLoading(CustomerTagActivity.this);
        }
    };

    /**
     * Sends the mDeleteList ids for the current guider, or "0" if none were picked. mDeleteList is
     * cleared only in setTagListData.
     */
    private void deleteTag(){
        String tagIds = buildTagId(mDeleteList);

        ApiClient.getService().deleteCustomerTags(AppSettings.guider.getGuiderId(),tagIds,mDeleteTagStandCallBack);
    }

    ApiCallback mDeleteTagStandCallBack = new ApiCallback(this) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            // Turning off delete mode and refreshing makes getView hide delete icons and re-append
            // the sentinel. The deleted tags already left the list when they were tapped.
            isTagDelete = false;
            mAddTagTv.setText("");
            mNoSelectAdapter.notifyDataChanged();
        }

        @Override
        public void onError(int errorCode) {
            ToastUtil.dismissLoading(CustomerTagActivity.this);
        }
    };

    @Override
    public void onBackPressed() {

        // In delete mode, confirmation is asked first because the picked deletions haven't been
        // sent. Otherwise the assigned tags are saved and the screen closes at once, without
        // waiting for the response.
        if(isTagDelete){
            showCheckQuiteDialog();
        }else{
            addTag(mHasSelectList);
            finishAnimation();
        }
    }

    private void bindEvent() {
        // throttleFirst passes the first click and drops any further clicks within one second, so
        // one tap can't save twice.
        RxView.clicks(findViewById(R.id.ibt_back))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        handleBackClick(aVoid);
                    }

                    private void handleBackClick(Void aVoid) {
                        if(isTagDelete){
                            showCheckQuiteDialog();
                        }else{
                            addTag(mHasSelectList);
                            finishAnimation();
                        }
                    }
                });
        RxView.clicks(mAddTagTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        handleAddTagClick(aVoid);
                    }

                    private void handleAddTagClick(Void aVoid) {
                        // While delete mode is on, the add button acts as the delete confirmation.
                        if(isTagDelete){
                            deleteTag();
                        }else{
                            showInputDialog();
                        }
                    }
                });
    }

    private void initToolBar() {
        mToolbarTitle.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 输入标签对话框
     */
    public void showInputDialog() {
        // Each call builds a new dialog and replaces mInputDialog, and the success callback reads
        // the entered name back from this field.
        mInputDialog = new AlertDialog.Builder(CustomerTagActivity.this).create();
        // The dialog is shown before setContentView, and the focus flags are cleared so the custom
        // layout's edit field can take input and bring up the soft keyboard.
        mInputDialog.show();
        mInputDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mInputDialog.setContentView(R.layout.dialog_customer_tag);
        mInputDialog.setCanceledOnTouchOutside(true);
        mInputDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView dialogTitle = (TextView) mInputDialog.getWindow().findViewById(R.id.dialog_title);
        dialogTitle.setText("");

        final ClearEditText inputText = (ClearEditText) mInputDialog.getWindow().findViewById(R.id.input_text);

        View sureBtn = mInputDialog.getWindow().findViewById(R.id.ok_btn);
        RxView.clicks(sureBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        handleOkClick(aVoid);
                    }

                    private void handleOkClick(Void aVoid) {
                        // The text is trimmed, so blank input is refused by setCustomerTag with a
                        // toast and no request is sent.
                        String tag = inputText.getText().toString().trim();
                        setCustomerTag(tag);
                    }
                });

        View cancelBtn = mInputDialog.getWindow().findViewById(R.id.cancel_btn);
        RxView.clicks(cancelBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        handleCancelClick(aVoid);
                    }

                    private void handleCancelClick(Void aVoid) {
                        inputDialogDismiss();
                    }
                });
    }

    private void setCustomerTag(String tag){
        if(StringUtils2.isEmpty(tag)){
            ToastUtil.showToast(CustomerTagActivity.this,"");
        }else{
            // The request carries only the guider id and the name, not the customer id. On
            // success, the tag is added to the unselected list.
            ApiClient.getService().addCustomerTag(AppSettings.guider.getGuiderId(),tag,mCustomerTagStandardCallback);
        }
    }

    ApiCallback mCustomerTagStandardCallback = new ApiCallback(this,true,true) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            // The name is read from mInputDialog's field after the dialog is dismissed, so
            // mInputDialog must still be the dialog the name was typed into.
            inputDialogDismiss();
            EventBus.getDefault().post(new CustomerInfoChangedEvent());
            NewCustomerTagBean.Tag added = new NewCustomerTagBean().new Tag();
            added.setShopTagId(response.getString("tagId"));
            added.setTagName(((TextView) mInputDialog.getWindow().findViewById(R.id.input_text)).getText().toString().trim());
            // Added at the front so the sentinel stays last. The new tag holds the returned tag id
            // but has no type set.
            mNoSelectList.addFirst(added);
            mNoSelectAdapter.notifyDataChanged();
        }

        @Override
        public void onError(int errorCode) {

        }
    };

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    private void inputDialogDismiss(){
        if (mInputDialog != null && mInputDialog.isShowing()) {
            mInputDialog.dismiss();
        }
    }

    /**
     * Joins the shop tag ids with commas and drops the trailing comma: ids 12 and 7 give "12,7".
     * An empty list gives "0", and a null id is appended as the text "null".
     */
    private String buildTagId(List<NewCustomerTagBean.Tag> taglist){
        String tagId = "0";
        if(!ListUtil.isEmpty(taglist)){
            StringBuffer buffer = new StringBuffer();
            for (NewCustomerTagBean.Tag id : taglist) {
                buffer.append(id.getShopTagId() + ",");
            }
            Logger.e("buildTagId:" + buffer.toString().substring(0, buffer.length() - 1));
            tagId = buffer.toString().substring(0, buffer.length() - 1);
        }

        return tagId;
    }
    

    /**
     * The right button drops the picked deletions and saves the assigned tags, as a normal exit
     * does. The left button only closes the dialog and leaves delete mode on.
     */
    private void showCheckQuiteDialog() {
        final CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.show();
        dialog.getTitleTv().setText("放弃对未选标签的修改?");
        dialog.getLeftBtn().setText("");
        dialog.getRightBtn().setText("");

        dialog.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addTag(mHasSelectList);
                finishAnimation();
            }
        });
    }

}
