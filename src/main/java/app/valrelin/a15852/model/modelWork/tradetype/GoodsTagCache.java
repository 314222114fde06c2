/*
 * Keeps the goods tag settings as JSON in shared preferences and answers icon queries from them.
 * Each getter reparses the stored string on every call, so nothing but the context is held in
 * memory, and a newly saved tag takes effect on the next call. When nothing is stored, or the
 * matching show flag is off, the URL getters return an empty string and the size setters leave the
 * layout parameters as they were.
 */
package app.valrelin.a15852.model.modelWork.tradetype;

import android.content.Context;
import android.view.ViewGroup;

import app.valrelin.guide.model.javabean.store.GoodsTagBean;

import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.utils.json.JsonHelper;

/**
 * 存储商品标签的缓存
 */

public class GoodsTagCache {

    private Context context;

    public GoodsTagCache(Context context) {
        this.context = context;
    }

    private GoodsTagBean getGoodsTag() {
        GoodsTagBean bean = null;
        String cache = PreferenceUtils.getString(context, "EXTRA_GOODS_TAG");
        // An absent or empty entry yields null, which every caller treats as no tag.
        if (!StringUtils2.isEmpty(cache)) {
            bean = JsonHelper.getGson().fromJson(cache, GoodsTagBean.class);
        }
        return bean;
    }

    /**
     * 缓存商品标签
     */
    public void saveGoodsTag(String jsonArray) {
        // Empty input is ignored, so the previously saved tag stays in place.
        if (!StringUtils2.isEmpty(jsonArray)) {
            GoodsTagBean goodsTagBean = JsonHelper.getGson().fromJson(jsonArray, GoodsTagBean.class);
            String json = "";
            // Gson returns null for a JSON null literal. An empty string is then stored, which
            // reads back as no tag.
            if (goodsTagBean != null) {
                // Re-serialising the parsed bean stores only the fields that GoodsTagBean maps.
                json = JsonHelper.getGson().toJson(goodsTagBean);
            }
            PreferenceUtils.putString(context, "EXTRA_GOODS_TAG", json);
        }
    }

    public String getDirectMailIconUrl() {
        GoodsTagBean bean = getGoodsTag();
        String iconUrl = "";
        if (bean != null && bean.isShowDirectMailIcon()) {
            iconUrl = bean.getDirectMailIconUrl();
        }
        return iconUrl;
    }

    public String getBondedIconUrl() {
        GoodsTagBean bean = getGoodsTag();
        String iconUrl = "";
        if (bean != null && bean.isShowBondedIcon()) {
            iconUrl = bean.getBondedIconUrl();
        }
        return iconUrl;
    }

    public void applyDirectMailIconSize(ViewGroup.LayoutParams layoutParams) {
        GoodsTagBean bean = getGoodsTag();
        if (bean != null && bean.isShowDirectMailIcon()) {
            // Width and height are computed by the bean from the context. Both are written only
            // when the direct-mail icon is shown.
            layoutParams.width = bean.getDirectMailIconWidth(context);
            layoutParams.height = bean.getDirectMailIconHeight(context);
        }
    }

    public void applyBondedIconSize(ViewGroup.LayoutParams layoutParams) {
        GoodsTagBean bean = getGoodsTag();
        if (bean != null && bean.isShowBondedIcon()) {
            layoutParams.width = bean.getBondedIconWidth(context);
            layoutParams.height = bean.getBondedIconHeight(context);
        }
    }
}
