package app.valrelin.guide.model.result;

import app.valrelin.a15852.model.javabean.homepage.ArticleInfoBean;
import app.valrelin.a15852.model.response.ApiResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * A page of articles read from a server reply: the Result's list and total under the keys given.
 */
public class ArticleListResult extends ApiResponse {
    private final String listKey;
    private final String totalKey;

    public ArticleListResult(JSONObject json, String listKey, String totalKey) {
        super(json);
        this.listKey = listKey;
        this.totalKey = totalKey;
    }

    public List<ArticleInfoBean> getList() {
        return new Gson().fromJson(getJsonArray(listKey), new TypeToken<List<ArticleInfoBean>>() {
        }.getType());
    }

    @Override
    public int getTotal() {
        return getInt(totalKey);
    }
}
