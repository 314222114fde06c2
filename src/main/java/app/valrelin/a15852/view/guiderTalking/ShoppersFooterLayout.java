/*
 * A pull-to-refresh loading layout that shows the no-data footer with its text cleared, pins its
 * inner container to the top of its frame and reports that container's height as its content size.
 * The pull, refresh, note and label callbacks do nothing, so the footer looks the same in every
 * pull state, and reset only stops and drops an animation if one is held.
 */
package app.valrelin.a15852.view.guiderTalking;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.module.pulltorefresh.LoadingLayoutBase;

/****
 * 已经滑到尽头的footer提示view
 */
public class ShoppersFooterLayout extends LoadingLayoutBase
{
	private LinearLayout mInnerLayout;// 内部布局容器

	private AnimationDrawable animCat;

	public ShoppersFooterLayout(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.footer_adapterview_none_data, this);
		// The id must resolve to a LinearLayout whose parent is a FrameLayout, because the cast on
		// the layout params below depends on it.
		mInnerLayout = (LinearLayout) findViewById(R.id.fl_inner);
		TextView tvFooterNoneData = (TextView) findViewById(R.id.none_data_tv);
		tvFooterNoneData.setText("");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, 40);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
		// The params object is changed in place, so the top gravity applies when the container is
		// next laid out.
		layoutParams.gravity = Gravity.TOP;
		reset();
	}

	@Override
	public int getContentSize()
	{
		// The value is 0 until the inner container has been measured and laid out.
		return mInnerLayout.getHeight();
	}

	@Override
	public void onPull(float scale)
	{
	}

	@Override
	public void pullToRefresh()
	{
	}

	@Override
	public void refreshing()
	{
	}

	@Override
	public void releaseToRefresh()
	{
		if (animCat == null)
		{
		}
	}

	@Override
	public void reset()
	{
		// The null check lets reset run safely from the constructor and again later; clearing the
		// field means a second reset does nothing.
		if (animCat != null)
		{
			animCat.stop();
			animCat = null;
		}
	}

	@Override
	public void setNote(String note)
	{
	}

	@Override
	public void setPullLabel(CharSequence pullLabel)
	{
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel)
	{
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel)
	{
	}
}
