/*
 * Shows three pages of WeChat user fragments in a ViewPager, kept in step with a row of radio
 * buttons and a sliding cursor image. Tapping a button moves the pager through TabClickListener. A
 * page change, by swipe or tap, fires MyOnPageChangeListener, which animates the cursor from the
 * old tab to the new one and checks the matching button. initView computes the cursor geometry
 * (offset and bmpW) before creating that listener, which reads the values when it is constructed.
 */
package app.valrelin.guide.view.customerDevelop;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.toast.ToastUtil;

import java.util.ArrayList;

public class WeiChatCustomerDetailActivity extends ValrelinBaseActivity
		implements View.OnClickListener {

	private ViewPager viewPager;
	private FocusFragment focusFragment;
	private DownLoadFragment downFragment;
	private CancleFocusFragment cancleFocusFragment;
	private RadioGroup group;
	private RadioButton btnFocused;
	private RadioButton btnDowned;
	private RadioButton btnCancle;
	private MyPagerAdapter adapter;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	// 标题的tab列表
	private String[] tabTitle = new String[] { "", "", "" };

	protected ImageView tab;
	private int bmpW;// 游标宽度
	private int offset;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_focus_detail,
				R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		TextView tv_tittle = (TextView) findViewById(R.id.tv_title);
		final TextView tv_rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
		tv_rightBtn.setVisibility(View.GONE);
		tv_rightBtn.setOnClickListener(this);
		tv_tittle.setText("微信用户信息");
		tv_tittle.setTextSize(20);
		findViewById(R.id.ibt_back).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.vp_focus_detail);
		focusFragment = new FocusFragment();
		downFragment = new DownLoadFragment();
		cancleFocusFragment = new CancleFocusFragment();
		fragments.add(focusFragment);
		fragments.add(downFragment);
		fragments.add(cancleFocusFragment);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps all three pages alive, so switching tabs does not recreate fragments.
		viewPager.setOffscreenPageLimit(2);

		group = (RadioGroup) findViewById(R.id.rg_focus_detail);
		btnFocused = (RadioButton) findViewById(R.id.btn_focused);
		btnDowned = (RadioButton) findViewById(R.id.btn_downed);
		btnCancle = (RadioButton) findViewById(R.id.btn_cancle_focus);

		btnFocused.setOnClickListener(new TabClickListener(0));
		btnDowned.setOnClickListener(new TabClickListener(1));
		btnCancle.setOnClickListener(new TabClickListener(2));

		tab = (ImageView) findViewById(R.id.tab_select);
		// The cursor width is a fixed 160 pixels rather than a value measured from the image.
		bmpW = 160;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The offset is a third of the space left in one tab after the cursor. On a
		// 1080-pixel-wide screen, (360 - 160) / 3 gives 66 with integer division.
		offset = (dm.widthPixels / 3 - bmpW) / 3;

		// 设置偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		tab.setImageMatrix(matrix);
		viewPager.setCurrentItem(0);
		// This listener must be created after offset and bmpW are set, because its step distance
		// is computed from them at construction.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.tv_rightBtn:
			ToastUtil.showToast(this, "");
			break;
		default:
			break;
		}
	}

	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle[position];
		}

		@Override
		public int getCount() {
			// The page count follows the length of tabTitle, which must match the three fragments
			// added to the list.
			return tabTitle.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Each call stamps the prebuilt fragment with its position under the key type and
			// returns that same instance instead of creating a new one.
			Bundle bundle = new Bundle();
			bundle.putInt("type", position);
			fragments.get(position).setArguments(bundle);
			return fragments.get(position);
		}
	}

	/**
	 * Radiobutton的点击监听器
	 */
	class TabClickListener implements View.OnClickListener {
		int tabIndex = 0;

		public TabClickListener(int i) {
			tabIndex = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
		}

	}

	/**
	 * ViewPager的监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * The distance between neighbouring cursor positions is three offsets plus the cursor
		 * width: 66 * 3 + 160 = 358 in the example above.
		 */
		private int one = offset * 3 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// The animation runs from the old page's position to the new one, so currIndex must
			// still hold the old page here; it is updated on the next line. Going from page 0 to
			// page 2 moves the cursor from 0 to 716 pixels.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			tab.startAnimation(animation);
			// Exactly one button, the one for the selected page, is checked, and any position
			// other than 0 or 1 selects the third button.
			if (position == 0) {
				{
					btnFocused.setChecked(true);
					btnDowned.setChecked(false);
					btnCancle.setChecked(false);
				}
			} else if (position == 1) {
				btnCancle.setChecked(false);
				btnFocused.setChecked(false);
				btnDowned.setChecked(true);
			} else {
				btnCancle.setChecked(true);
				btnFocused.setChecked(false);
				btnDowned.setChecked(false);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
