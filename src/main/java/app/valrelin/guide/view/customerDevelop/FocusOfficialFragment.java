/*
 * Shows a WeChat official account's QR code and lets the user share it or open the follower list.
 * The fragment must be attached to a DownShareActivity. In initData, that host's download info
 * provider supplies the QR code URL, and the host's shareFocus sends it on. The URL is kept in
 * qrCodeUrl so the share button can tell whether it has arrived. The followers button opens
 * WeiChatCustomerDetailActivity.
 */
package app.valrelin.guide.view.customerDevelop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.response.ApiResponse;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.common.Logger;

/**
 * 关注公众号: the second tab of DownShareActivity, shown when the shop has a WeChat official
 * account. It shows the account's QR code (from the download info), shares it to WeChat and opens
 * the lists of the account's followers.
 */
public class FocusOfficialFragment extends BaseFragment implements View.OnClickListener {
    private DownShareActivity activity;
    private ImageView qrCodeIv;
    /**
     * Starts empty, so a share tap before the download info arrives, or after it failed, shows a
     * toast instead of sharing.
     */
    private String qrCodeUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_focus_official, false, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The QR code comes from the host's download info provider.
        if (activity instanceof DownShareActivity) {
            this.activity = (DownShareActivity) activity;
        } else {
            throw new IllegalArgumentException("activity DownShareActivity或子类");
        }
    }

    @Override
    public void initView() {
        super.initView();
        qrCodeIv = (ImageView) findViewById(R.id.focus_official_qr_iv);
        findViewById(R.id.focus_official_share_btn).setOnClickListener(this);
        findViewById(R.id.focus_official_followers_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        activity.getDownAppInfoProvider().fetchDownAppInfo(false, new DownShareActivity.DownAppInfoCallback() {
            @Override
            public void onSuccess(ApiResponse info) {
                // The stored URL is what the share button later hands to shareFocus.
                qrCodeUrl = info.getString(WECHAT_PUBLIC_QR_CODE);
                ImageLoader.getInstance().displayImage(qrCodeUrl, R.drawable.list_loading_goods2, qrCodeIv);
            }

            @Override
            public void onError(String error) {
                // On error the URL stays empty, so the share button shows the no-QR-code toast.
                Logger.e(error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.focus_official_share_btn:
                if (StringUtils2.isEmpty(qrCodeUrl)) {
                    ToastUtil.showToast(activity, getString(R.string.customers_focus_no_qr_code));
                } else {
                    activity.shareFocus(qrCodeUrl);
                }
                break;
            case R.id.focus_official_followers_btn:
                startActivity(new Intent(activity, WeiChatCustomerDetailActivity.class), false);
                break;
            default:
                break;
        }
    }
}
