package app.valrelin.guide.model.response;

import app.valrelin.a15852.model.response.ApiResponse;
import app.valrelin.guide.model.javabean.BaseBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * The performance ranking read from a server reply: Result {"rank", "myAchievement", "gapMoney",
 * "total", "rankList"}, each rank a {@link BaseBean} (title = name, picUrl, content = money, id = place).
 */
public class PerformanceRankData extends ApiResponse {

    public PerformanceRankData(JSONObject json) {
        super(json);
    }

    public int getRank() {
        return getInt("rank");
    }

    public double getMyAchievement() {
        return getDouble("myAchievement");
    }

    public double getGapMoney() {
        return getDouble("gapMoney");
    }

    public List<BaseBean> getRankList() {
        return new Gson().fromJson(getJsonArray("rankList"), new TypeToken<List<BaseBean>>() {
        }.getType());
    }
}
