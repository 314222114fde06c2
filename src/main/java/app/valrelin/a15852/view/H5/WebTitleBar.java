/*
 * Wraps the web page header views and controls their text, visibility and back behavior. It
 * receives the views as a list in the index order set by the activity's binding: title, close,
 * share and layout. The activity calls setTitle when the page or JavaScript reports a title, calls
 * setBackVisibility after each page finishes, and calls updateForPageType to set a fixed title and
 * share visibility from the page type.
 */
package app.valrelin.a15852.view.H5;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a15852.model.javabean.H5.WebPageBean;

import com.u1city.androidframe.common.text.AutoViewScroller;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;

import java.util.List;

/**
 * webview 页面顶部的标题栏, 用于管理 返回按钮, 标题, 分享 等等控件及其状态
 */

public class WebTitleBar {
	 private TextView titleView;

	private View titleLayout;
     private TextView backView;
     private ImageView shareView;

     public WebTitleBar(@NonNull List<View> titleViews) {

        // Index 1 is the view bound to R.id.tv_close, so backView, setOnBackClickListener and
        // setBackVisibility all act on that view.
        this.titleView = (TextView) titleViews.get(0);
        this.backView = (TextView) titleViews.get(1);
        this.shareView = (ImageView) titleViews.get(2);
		titleLayout = titleViews.get(3);
				
	}

    /**
     * The listener calls finishAnimation directly, without the result codes that onCloseClick
     * sets.
     */
    public void setOnBackClickListener(final BaseActivity activity) {
        backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finishAnimation();
			}
		});
    }

	public void setTitleLayoutVisibility(int visibility) {
		titleLayout.setVisibility(visibility);
	}

    /**
     * The text comes from AutoViewScroller, built from the title view's parent and id. The current
     * text changes only when that result is non-empty, so otherwise the previous title stays.
     */
    public void setTitle(String title) {
		//auto scroller
		AutoViewScroller autoViewScroller = new AutoViewScroller((ViewGroup) titleView.getParent(), titleView.getId());
		String scollerTitle = autoViewScroller.getScrollText(title);
		if (!StringUtils2.isEmpty(scollerTitle)) {
			titleView.setText(scollerTitle);
		}
    }

    /**
     * Returns true for types 1, 2, 3, 4, 6, 8, 10, 11, 12, 13, 14 and 15. It returns false for
     * type 7 and for unlisted types, and then the activity requests the page title through
     * JavaScript.
     */
    public boolean updateForPageType(WebPageBean pageBean) {
        boolean updated;

        if (pageBean.getWebPageType() == 1) {
            setTitle("");
            updated = true;

        } else if (pageBean.getWebPageType() == 3) {
            setTitle("");
            updated = true;

        } else if (pageBean.getWebPageType() == 11) {
            setTitle("");
            updated = true;

        } else if (pageBean.getWebPageType() == 2) {
            setTitle("");
            updated = true;

        } else if (pageBean.getWebPageType() == 4) {
            setTitle("");
            updated = true;

        } else if (pageBean.getWebPageType() == 6) {
            setTitle("");
            updated = true;

        } else if (pageBean.getWebPageType() == 7) {
            setTitle("");
            updated = false;

        }  else if (pageBean.getWebPageType() == 8) {
            setTitle("");
            updated = true;
        }   else if (pageBean.getWebPageType() == 10) {
            setTitle("");
            updated = true;
        } else if (pageBean.getWebPageType() == 13) {
            setTitle("");
            updated = true;
        } else if (pageBean.getWebPageType() == 14) {
            setTitle("");
            updated = true;
        } else if (pageBean.getWebPageType() == 15) {
            setTitle("");
            updated = true;
        } else if (pageBean.getWebPageType() == 12){
            setTitle("");
            updated = true;
        } else {
            updated = false;
        }

        // Share visibility is applied for every page type, including unlisted ones.
        setShareVisibility(pageBean.isSharePage());
        return updated;
    }

    /**
     * GONE removes the view from layout, so hidden controls leave no empty space.
     */
    public void setShareVisibility(boolean visible) {
        if (visible) {
            shareView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
        }
    }

    public void setBackVisibility(boolean visible) {
        if (visible) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }
    }
}
