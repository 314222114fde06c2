// Stand-in for the maker's framework class com.u1city.androidframe.Component.wheelview.CityChoose: written from its callers in this app.
package com.u1city.androidframe.Component.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A province / city / district chooser: three wheels under a cancel and a confirm key. The regions
 * come from the app's asset "regions.json", a JSON array of provinces, each
 * {"name": ..., "code": ..., "children": [cities, each with "children": [districts]]}; without
 * that file the wheels are empty and confirm gives empty names.
 */
public class CityChoose {
    private static final String REGIONS_ASSET = "regions.json";

    public interface CityChooseListener {
        void onConfirm(String provinceName, String cityName, String areaName, String cityCode);

        void onCancel();
    }

    private static class Region {
        String name;
        String code;
        final List<Region> children = new ArrayList<>();
    }

    private final Context context;
    private final List<Region> provinces;
    private final View view;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView areaWheel;
    private CityChooseListener listener;

    public CityChoose(Context context) {
        this.context = context;
        this.provinces = loadRegions(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = key("取消");
        TextView confirm = key("确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = new WheelView(context);
        cityWheel = new WheelView(context);
        areaWheel = new WheelView(context);
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, areaWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view = root;

        provinceWheel.setViewAdapter(new RegionAdapter(context, provinces));
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showCities();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showAreas();
            }
        });
        showCities();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Region province = pick(provinces, provinceWheel);
                    Region city = province == null ? null : pick(province.children, cityWheel);
                    Region area = city == null ? null : pick(city.children, areaWheel);
                    listener.onConfirm(name(province), name(city), name(area), city == null ? "" : city.code);
                }
            }
        });
    }

    public void setCityChooseListener(CityChooseListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    private void showCities() {
        Region province = pick(provinces, provinceWheel);
        cityWheel.setViewAdapter(new RegionAdapter(context, province == null ? Collections.<Region>emptyList() : province.children));
        cityWheel.setCurrentItem(0);
        showAreas();
    }

    private void showAreas() {
        Region province = pick(provinces, provinceWheel);
        Region city = province == null ? null : pick(province.children, cityWheel);
        areaWheel.setViewAdapter(new RegionAdapter(context, city == null ? Collections.<Region>emptyList() : city.children));
        areaWheel.setCurrentItem(0);
    }

    private static Region pick(List<Region> regions, WheelView wheel) {
        int index = wheel.getCurrentItem();
        return index >= 0 && index < regions.size() ? regions.get(index) : null;
    }

    private static String name(Region region) {
        return region == null ? "" : region.name;
    }

    private TextView key(String text) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        key.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        key.setPadding(padding, padding, padding, padding);
        return key;
    }

    private static List<Region> loadRegions(Context context) {
        try (InputStream in = context.getAssets().open(REGIONS_ASSET)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return parse(new JSONArray(bytes.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            return new ArrayList<>();
        }
    }

    private static List<Region> parse(JSONArray array) {
        List<Region> regions = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            Region region = new Region();
            region.name = object.optString("name");
            region.code = object.optString("code");
            region.children.addAll(parse(object.optJSONArray("children")));
            regions.add(region);
        }
        return regions;
    }

    private static class RegionAdapter extends BaseWheelTextAdapter {
        private final List<Region> regions;

        RegionAdapter(Context context, List<Region> regions) {
            super(context);
            this.regions = regions;
        }

        @Override
        public int getItemsCount() {
            return regions.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return regions.get(index).name;
        }
    }
}
