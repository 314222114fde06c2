/*
 * Turns a reply's Result text into a bank list, parallel province lists and per-province city
 * lists, all filled once in the constructor. Province names and codes are added in the same loop,
 * so index i of both lists refers to the same province. Within each province, the city names and
 * codes likewise share indexes. If parsing fails or yields null, the object keeps its empty lists,
 * and a missing provinceList leaves only the banks filled.
 */
package app.valrelin.guide.model.response;

import app.valrelin.guide.model.javabean.commission.BankBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.u1city.module.common.ApiResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The banks and the provinces with their cities, read from the reply's Result:
 * {"bankList": [BankBean], "provinceList": [{"provinceCode", "provinceName",
 * "cityList": [{"cityCode", "cityName"}]}]}. The city maps are keyed by province name.
 */
public class BankListResponse {
    /**
     * Not final, because a parsed bankList replaces this empty list outright.
     */
    private List<BankBean> bankList = new ArrayList<>();
    private final List<String> provinceNameList = new ArrayList<>();
    private final List<String> provinceCodeList = new ArrayList<>();
    /**
     * LinkedHashMap keeps provinces in reply order. Both maps are keyed by province name, so two
     * provinces with the same name leave only the later one's cities, while the name and code
     * lists still hold both.
     */
    private final Map<String, List<String>> provinceCityNameMap = new LinkedHashMap<>();
    private final Map<String, List<String>> provinceCityCodeMap = new LinkedHashMap<>();

    public BankListResponse(ApiResponse response) {
        JSONObject result = null;
        try {
            // Catching here means a malformed Result yields an object with empty lists instead of
            // failing construction.
            result = JSON.parseObject(response.getResult());
        } catch (Exception e) {
            // an unreadable Result leaves the lists empty
        }
        if (result == null) {
            return;
        }
        JSONArray banks = result.getJSONArray("bankList");
        if (banks != null) {
            bankList = banks.toJavaList(BankBean.class);
        }
        JSONArray provinces = result.getJSONArray("provinceList");
        if (provinces == null) {
            return;
        }
        for (int i = 0; i < provinces.size(); i++) {
            // Each entry must be a JSON object: a null entry gives a null province here, and the
            // next line throws.
            JSONObject province = provinces.getJSONObject(i);
            String name = province.getString("provinceName");
            provinceNameList.add(name);
            provinceCodeList.add(province.getString("provinceCode"));
            List<String> cityNames = new ArrayList<>();
            List<String> cityCodes = new ArrayList<>();
            JSONArray cities = province.getJSONArray("cityList");
            // A missing cityList still yields empty city lists, so every listed province gets a
            // map entry.
            for (int j = 0; cities != null && j < cities.size(); j++) {
                JSONObject city = cities.getJSONObject(j);
                cityNames.add(city.getString("cityName"));
                cityCodes.add(city.getString("cityCode"));
            }
            // A null provinceName is still used as a key, since LinkedHashMap accepts one null
            // key.
            provinceCityNameMap.put(name, cityNames);
            provinceCityCodeMap.put(name, cityCodes);
        }
    }

    public List<BankBean> getBankList() {
        return bankList;
    }

    public List<String> getProvinceNameList() {
        return provinceNameList;
    }

    public List<String> getProvinceCodeList() {
        return provinceCodeList;
    }

    public Map<String, List<String>> getProvinceCityNameMap() {
        return provinceCityNameMap;
    }

    public Map<String, List<String>> getProvinceCityCodeMap() {
        return provinceCityCodeMap;
    }
}
