/*
 * Handles the reply to a WeChat sign-in request and, when access is granted, turns the returned
 * code into the user's profile. onResp maps the reply's error code to a message. For a granted
 * sign-in reply it calls getOpenID, which trades the code for an openid and access token and then
 * hands them to getUserMesg, which reads nickname, sex, avatar URL and unionid. Each failure ends
 * in finishWithToast, which shows a message and closes the screen. The fully successful chain ends
 * with a plain finish.
 */
package app.valrelin.a15852.wxapi;

import android.widget.Toast;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity {
    /**
     * Written by the two network callbacks: openId and token by the token exchange, the rest by
     * the profile request.
     */
    private String openId, token, image, nickName, unionid;
    private int sex;

    @Override
    public void onResp(BaseResp baseResp) {
        // Holds a string resource id; every branch of the switch replaces the 0 before it is
        // shown.
        int result = 0;

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                // Only sign-in replies carry a code. Any other successful reply breaks out and
                // closes with the success message.
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp res = (SendAuth.Resp) baseResp;
                    //get openID
                    String code = res.code;
                    getOpenID(code);
                    Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_LONG).show();
                    Toast.makeText(this, code, Toast.LENGTH_LONG).show();
                    // Returning skips finishWithToast so the screen stays open until the request
                    // chain started above closes it.
                    return;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            // Any other code, such as a send failure, gets the generic message.
            default:
                result = R.string.errcode_unknown;
                break;
        }
        finishWithToast(result);
    }

    /** Shows the message and closes this screen. */
    private void finishWithToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }

    private void getOpenID(String code) {
        // The appid and secret come from string resources, and the code is the one handed over by
        // onResp.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + getString(R.string.APP_ID) + "&secret=" + getString(R.string.WEICHAT_SECRET) + "&code="
                + code + "&grant_type=authorization_code";
        ApiClient.getService().getJson(url, new ResponseCallback(this) {
            @Override
            public void onSuccess(JSONObject paramJSONObject) {
                try {
                    openId = paramJSONObject.getString("openid");
                    // Surrounding whitespace is trimmed because the token is pasted straight into
                    // the next request's URL.
                    token = paramJSONObject.getString("access_token").trim();
                    Logger.e("openId=" + openId);
                    getUserMesg(token, openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishWithToast(R.string.errcode_unknown);
                }
            }

            @Override
            public void onError(VolleyError paramVolleyError) {
                finishWithToast(R.string.errcode_unknown);
            }
        });
    }

    private void getUserMesg(String accessToken, String openId) {
        // Both values come from the token exchange in getOpenID.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        ApiClient.getService().getJson(url, new ResponseCallback(this) {
            @Override
            public void onSuccess(JSONObject paramJSONObject) {
                try {
                    // re-decode the response text as UTF-8
                    String utf8 = new String(paramJSONObject.toString().getBytes("ISO-8859-1"), "UTF-8");
                    JSONObject object = new JSONObject(utf8);
                    WXEntryActivity.this.nickName = object.getString("nickname");
                    sex = object.getInt("sex");
                    image = object.getString("headimgurl");
                    // A reply without unionid throws here and ends in the catch, even though the
                    // earlier fields were already stored.
                    unionid = object.getString("unionid");
                    Logger.e("nickname=" + WXEntryActivity.this.nickName
                            + "\nsex=" + sex
                            + "\nheadimgurl=" + image);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    finishWithToast(R.string.errcode_unknown);
                }
            }

            @Override
            public void onError(VolleyError paramVolleyError) {
                finishWithToast(R.string.errcode_unknown);
            }
        });
    }
}
