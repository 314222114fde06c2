/*
 * Manages two popups over the live show screen: a menu with camera, fb and light entries, and a
 * second panel for picking an fb level from 0 to 4. Both popups are anchored to the view given by
 * setAnchorView, and neither appears until one is set. Menu taps go through onClick, which
 * debounces them, keeps the camera and light flags, and reports each change to the
 * LiveShowOptionsListener given to the constructor. The level panel is built lazily on first use;
 * its level is read from and saved to AppSettings.
 */
package app.valrelin.guide.view.liveShow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.display.DimensUtils;

import java.lang.reflect.Method;

/**
 * 描述： 直播画面选项菜单
 */
public class LiveShowOptionsWindow implements View.OnClickListener {

    private Context context;
    private ClickAvoider clickGuard;

    private View anchorView;
    private PopupWindow optionsPopup;
    private ViewGroup optionsView;
    private TextView fbTv;
    private TextView lightTv;

    /**
     * Toggled by the camera entry; the light entry acts only while this is true.
     */
    private boolean cameraOn;
    /**
     * Reset to false whenever the light entry is tapped while the camera flag is off.
     */
    private boolean lightOn;

    private PopupWindow fbPopup;
    private ViewGroup fbOptionsView;
    private LiveShowOptionsListener listener;

    /**
     * The selected level, 0 to 4. It is loaded from AppSettings when the level panel is first
     * built and saved back on each pick.
     */
    private int fbLevel;
    private LinearLayout fbImageLayout;

    /**
     * Both content views are inflated once here and reused by every show. Only the menu popup is
     * created now; the level popup waits for the first tap on its entry.
     */
    public LiveShowOptionsWindow(Activity context, LiveShowOptionsListener listener) {
        this.context = context;
        optionsView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_live_show_options, null);
        fbOptionsView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_live_show_fb_options, null);
        this.listener = listener;
        // onClick drops any tap that this guard reports as fast, before any branch runs.
        clickGuard = new ClickAvoider(100);
        initOptionsWindow();
    }

    public void setAnchorView(View anchorView){
        this.anchorView = anchorView;
    }

    private void showFbOptions() {
        if (anchorView != null) {
            // Places the panel 10dp from the right and 60dp from the bottom of the window holding
            // anchorView. With no anchor, the call does nothing.
            fbPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, DimensUtils.dpToPx(context, 10),
                    DimensUtils.dpToPx(context, 60));
        }
    }

    /**
     * optionsPopup exists from construction on, so this method and dismissOptions can be called at
     * any time.
     */
    public boolean isOptionsShowing() {
        return optionsPopup.isShowing();
    }

    public void dismissOptions(){
        optionsPopup.dismiss();
    }

    public void showOptions(){
        if (anchorView != null) {
            // On Lollipop and later, when a navigation bar is present, its height is added to the
            // bottom offset so the menu keeps its 60dp gap above the bar. Otherwise the plain 60dp
            // offset is used.
            if(hasNavigationBar(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                optionsPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, DimensUtils.dpToPx(context, 10),
                        DimensUtils.dpToPx(context, 60) + DimensUtils.getNavigationBarHeight(context));
            }else{
                optionsPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, DimensUtils.dpToPx(context, 10),
                        DimensUtils.dpToPx(context, 60));
            }
        }
    }

    /**
     * If the platform has a config_showNavigationBar resource, its value is used, adjusted by the
     * qemu.hw.mainkeys property. If the resource is absent, a bar is assumed whenever the device
     * reports no permanent menu key.
     */
    private static boolean hasNavigationBar(Context context){
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean showNavigationBar = rs.getBoolean(id);
            // "1" forces the bar off, "0" forces it on
            String navBarOverride = getMainKeysProperty();
            // A null override, returned below API 19 or when the lookup fails, falls through to
            // the config value, as does any value other than 0 or 1.
            if (!"1".equals(navBarOverride)) {
                hasNavigationBar = "0".equals(navBarOverride) ? true : showNavigationBar;
            }
        } else {
            hasNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }

        return hasNavigationBar;
    }

    /**
     * Reads the system property through reflection, because SystemProperties is not in the public
     * SDK. Any failure, and any API level below 19, yields null.
     */
    private static String getMainKeysProperty() {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getDeclaredMethod("get", String.class);
                method.setAccessible(true);
                return (String) method.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public void initOptionsWindow() {
        // Wraps the menu view at its natural size; the true argument makes the popup focusable.
        optionsPopup = new PopupWindow(optionsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        optionsPopup.setTouchable(true);
        optionsPopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_live_show_options_bg));
        TextView cameraTv = (TextView) optionsView.findViewById(R.id.dialog_live_show_options_camera_tv);
        cameraTv.setOnClickListener(this);

        fbTv = (TextView) optionsView.findViewById(R.id.dialog_live_show_options_fb_tv);
        fbTv.setOnClickListener(this);

        lightTv = (TextView) optionsView.findViewById(R.id.dialog_live_show_options_light_tv);
        lightTv.setOnClickListener(this);
    }

    private void initFbOptions() {
        fbPopup = new PopupWindow(fbOptionsView, DimensUtils.dpToPx(context, 320), DimensUtils.dpToPx(context, 71),
                true);
        fbPopup.setTouchable(true);
        fbPopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_live_show_fb_options_bg));

        LinearLayout fbTextLayout = (LinearLayout) fbOptionsView.findViewById(R.id.dialog_live_show_fb_options_text_ll);
        fbImageLayout = (LinearLayout) fbOptionsView.findViewById(R.id.dialog_live_show_fb_options_image_ll);

        // Keeps the columns from being added a second time if the text layout already has
        // children.
        if (fbTextLayout.getChildCount() <= 0) {
            int imageHeight = DimensUtils.dpToPx(context, 30);
            // The stored level is read only when the columns are first built.
            fbLevel = AppSettings.getFbLevel();
            // Builds five equal-weight columns in two rows: a text row labeled 0 to 4 and an image
            // row of the same widths. Each marker image therefore sits in line with its number.
            for (int i = 0; i < 5; i++) {
                TextView child = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                child.setLayoutParams(params);
                child.setGravity(Gravity.CENTER);
                child.setText(String.valueOf(i));
                child.setTextSize(17);
                child.setTextColor(context.getResources().getColor(android.R.color.white));

                // Copied to a final local so each listener keeps its own column number.
                final int index = i;
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping column 3, for example, sets the level to 3, moves the marker to
                        // image 3, tells the listener, stores 3 and switches the menu icon to its
                        // on state. Only level 0 shows the off icon.
                        fbLevel = index;

                        updateFbLevel();

                        if(listener != null){
                            listener.onFb(fbLevel);
                        }

                        AppSettings.setFbLevel(fbLevel);
                        if(fbLevel == 0){
                            fbTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_fb_off, 0, 0, 0);
                        }else{
                            fbTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_fb_on, 0, 0, 0);
                        }
                    }
                });

                ImageView imageChild = new ImageView(context);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(0, imageHeight);
                imageParams.weight = 1;
                imageChild.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageChild.setLayoutParams(imageParams);
                fbImageLayout.addView(imageChild);

                fbTextLayout.addView(child);
            }
        }
    }

    /**
     * Shows the marker only in the child whose index equals fbLevel and clears the rest.
     * fbImageLayout is set in initFbOptions, so that method must have run first; onClick makes
     * sure it has.
     */
    private void updateFbLevel() {
        for (int i = 0; i < fbImageLayout.getChildCount(); i++) {
            ImageView child = (ImageView) fbImageLayout.getChildAt(i);
            if(fbLevel == i){
                child.setImageResource(R.drawable.ic_fb_level);
            }else{
                child.setImageBitmap(null);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (!clickGuard.isFastClick()) {
            switch (v.getId()) {
                case R.id.dialog_live_show_options_camera_tv:
                    // The camera flag flips on each tap. The light entry's icon then shows as
                    // enabled while the flag is true and disabled while it is false.
                    cameraOn = cameraOn ? false : true;
                    if(listener != null){
                        listener.onCamera();
                    }
                    if(cameraOn){
                        lightTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_light_on, 0, 0, 0);
                    }else{
                        lightTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_light_disable, 0, 0, 0);
                    }
                    break;
                case R.id.dialog_live_show_options_fb_tv:
                    // Closes the menu before the level panel opens, so only one popup shows at a
                    // time.
                    optionsPopup.dismiss();
                    if (fbPopup == null) {
                        initFbOptions();
                    }

                    // Marks the current level, including the stored one on the first opening.
                    updateFbLevel();
                    showFbOptions();
                    break;
                case R.id.dialog_live_show_options_light_tv:
                    // Without the camera flag, the tap changes no icon and sends nothing to the
                    // listener.
                    if(cameraOn){
                        lightOn = lightOn ? false : true;
                        if(listener != null){
                            listener.onLightToggle();
                        }
                        lightTv.setCompoundDrawablesWithIntrinsicBounds(lightOn ? R.drawable.ic_options_light_off : R.drawable.ic_options_light_on, 0, 0, 0);
                    }else{
                        lightOn = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onCamera and onLightToggle carry no state, so a listener that needs the on/off state must
     * track the toggles itself. onFb receives the picked level, from 0 to 4.
     */
    public interface LiveShowOptionsListener {

        void onCamera();

        void onLightToggle();

        void onFb(int level);

    }
}
