/*
 * Shows the screen that follows a successful dynamic post. It reads the "id", "summary" and
 * "picurl" extras that SubmitLoadingActivity passes, builds a ShareContent that points at the H5
 * detail page, and lists share targets in a grid. Tapping cell i shares through the platform at
 * the same position in ShareConfig.getPlatforms(0), so the adapter's order must match that array.
 * Both the "完成" button and the back key set result code 0 and close the screen.
 */
package app.valrelin.guide.view.guiderTalking.dynamicDetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.guiderTalking.GuiderTalkingActivity;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.ExactlyGridView;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;

/**
 * 动态发表成功页面
 */
public class SubmitSuccessActivity extends ValrelinBaseActivity {
    private ExactlyGridView gridGv;
    /**
     * Stays null when no post id was passed; taps on the grid then do nothing.
     */
    private ShareContent shareData;

    /**
     * Handles the right title button, which returns result code 0 and closes.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.tv_rightBtn:
                Intent intent = new Intent();
                intent.setClass(SubmitSuccessActivity.this, GuiderTalkingActivity.class);
                setResult(0, intent);
                finishAnimation();
                break;
            }
        }
    };

    private AdapterView.OnItemClickListener shareClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // A missing image is filled with the shop logo when a cell is tapped, not when the
            // content is built.
            if (shareData != null) {
                if (StringUtils2.isEmpty(shareData.getImageUrl())) {
                    shareData.setImageUrl(AppSettings.getShopLogoUrl());
                }
                Platform[] platforms = ShareConfig.getPlatforms(0);
                // The grid position indexes the platforms array directly.
                ShareManager.getInstance().share(SubmitSuccessActivity.this, platforms[i], shareData, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_publish_success, R.layout.title_default);

    }

    @Override
    public void initView() {
        super.initView();
        TextView rightBtn = ((TextView) this.findViewById(R.id.tv_rightBtn));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("完成");
        rightBtn.setOnClickListener(onClickListener);
        // The back button is hidden, so the screen is left only through "完成" or the back key.
        this.findViewById(R.id.ibt_back).setVisibility(View.GONE);
        ((TextView) this.findViewById(R.id.tv_title)).setText("发布成功");

        gridGv = (ExactlyGridView) findViewById(R.id.gv_grid);

        // stopLoading runs one second later on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLoading();
            }
        }, 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String summary = intent.getStringExtra("summary");
        String picUrl = intent.getStringExtra("picurl");
        // Falls back to "导购" when no alias is set, so the share title always has a name.
        String mBusinessName = AppSettings.getGuiderAlias(this);
        if (StringUtils2.isEmpty(mBusinessName)) {
            mBusinessName = "导购";
        }
        // Reloads the guider before its id is used in the share URL below.
        AppSettings.loadGuider(getApplicationContext());

        // Share data needs a post id. Without one, a network error toast shows only when the
        // device is offline.
        if (!StringUtils2.isEmpty(id) && !StringUtils2.isEmpty(mBusinessName)) {
            shareData = new ShareContent();
            shareData.setTitle("快来看看专属" + mBusinessName + "的推荐吧~");
            shareData.setText(summary);
            shareData.setImageUrl(picUrl);
            // For example, post id 42 and guider 7 give the H5 base URL followed by
            // "/dynamicDetail?id=42&guideId=7".
            shareData.setUrl(AppSettings.getH5Url() + "/dynamicDetail?id=" + id + "&guideId=" + AppSettings.guider.getGuiderId());
        } else if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showNetworkError(this);
        }

        // The grid is set up whether or not share data exists.
        setListener();
    }

    public void setListener() {
        gridGv.setAdapter(new ShareAdapter());
        gridGv.setOnItemClickListener(shareClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.publish_success, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event and acts like the "完成" button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            {
                Intent intent = new Intent();
                intent.setClass(SubmitSuccessActivity.this, GuiderTalkingActivity.class);
                setResult(0, intent);
                finishAnimation();
            }
        }
        return false;
    }

    /**
     * Supplies one grid cell per label. Labels and drawables are parallel arrays, and the count
     * comes from the labels, so both arrays must stay the same length and order.
     */
    class ShareAdapter extends BaseAdapter {
        private String[] platFormTexts = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博", "短信", "复制链接"};
        private int[] platFormDrawables = {R.drawable.ic_wechat, R.drawable.ic_wechat_circle, R.drawable.ic_qq, R.drawable.ic_qq_space, R.drawable.ic_weibo, R.drawable.ic_message_share, R.drawable.ic_copy};

        private LayoutInflater inflater;

        public ShareAdapter() {
            inflater = LayoutInflater.from(SubmitSuccessActivity.this);
        }

        @Override
        public int getCount() {
            return platFormTexts.length;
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Inflates a cell only when there is no view to reuse, then finds its children through
            // ViewHolder.get.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_success_item, null);
            }
            ImageView imageShareView = (ImageView) ViewHolder.get(convertView, R.id.imageShareView);
            TextView textShareView = (TextView) ViewHolder.get(convertView, R.id.textShareView);
            textShareView.setText(platFormTexts[i]);
            imageShareView.setImageResource(platFormDrawables[i]);
            return convertView;
        }
    }


}
