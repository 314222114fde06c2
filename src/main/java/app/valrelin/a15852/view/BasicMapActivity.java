/*
 * Reads a chat location's address and coordinates from the Intent in initView and shows them. The
 * open button builds a geo: URI from them and hands it to an app that handles ACTION_VIEW, and the
 * back button finishes with the base class's animation.
 */
package app.valrelin.a15852.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.text.StringUtils2;

/**
 * 地图位置
 *
 * Shows a location sent in a chat (extras AMAP_LAT, AMAP_LNG, AMAP_ADDRESS): its address and
 * coordinates, and hands it to the phone's map app on request.
 */
public class BasicMapActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private double latitude;
    private double longitude;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_basic_map, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("位置信息");
        findViewById(R.id.tv_rightBtn).setVisibility(View.GONE);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.basic_map_open_btn).setOnClickListener(this);

        // Missing extras read as 0, so a location sent without coordinates shows as 0.0, 0.0 and
        // opens that point.
        latitude = getIntent().getDoubleExtra("AMAP_LAT", 0);
        longitude = getIntent().getDoubleExtra("AMAP_LNG", 0);
        address = getIntent().getStringExtra("AMAP_ADDRESS");

        ((TextView) findViewById(R.id.basic_map_address_tv)).setText(StringUtils2.isEmpty(address) ? "未知地址" : address);
        ((TextView) findViewById(R.id.basic_map_location_tv)).setText("纬度 " + latitude + "，经度 " + longitude);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.basic_map_open_btn:
                openMapApp();
                break;
            default:
                break;
        }
    }

    private void openMapApp() {
        String label = StringUtils2.isEmpty(address) ? "" : "(" + Uri.encode(address) + ")";
        // Latitude 31.2, longitude 121.5 and address "Main St" give
        // "geo:31.2,121.5?q=31.2,121.5(Main%20St)". The address is encoded so spaces do not break
        // the URI, and with no address the label is left off.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + label);
        try {
            // When no app handles geo: URIs, startActivity throws ActivityNotFoundException, which
            // is caught and shown as a toast instead of ending the screen.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            showToast("没有可以打开地图的应用");
        }
    }
}
