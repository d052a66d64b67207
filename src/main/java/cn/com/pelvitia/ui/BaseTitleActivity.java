/*
 * Activity base that binds a shared title bar, made of a left button, a right button, a title text
 * and a header view, and routes clicks on the two buttons to overridable handlers. loadTitileView
 * must run after setContentView and before any setter here, because every setter dereferences the
 * views it finds. By default the left button finishes the activity and the right button does
 * nothing. When the inherited webViewTitle flag is set, a finished page load copies the WebView's
 * page title into the title bar.
 */
package cn.com.pelvitia.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.pelvitia.ResourceIds.ViewIds;

public class BaseTitleActivity extends BaseActivity {


	private static final long serialVersionUID = 1L;

	public TextView mLeft, mRight, mTitle;
	public View mHeader;

	public void loadTitileView() {
		mLeft = (TextView) findViewById(ViewIds.left_button);
		mRight = (TextView) findViewById(ViewIds.right_button);
		mTitle = (TextView) findViewById(ViewIds.title_content);
		mHeader = findViewById(ViewIds.header);
		mLeft.setOnClickListener(this);
		mRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The superclass sees every click first, and only the two title buttons are dispatched
		// here.
		super.onClick(v);
		if (v.getId() == ViewIds.left_button) {
			onLeftButtonClickListener(v);
		} else if (v.getId() == ViewIds.right_button) {
			onRightButtonClickListener(v);
		}
	}

	@Override
	public void setTitle(int titleId) {
		mTitle.setText(titleId);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setRightButtonText(int strId) {
		mRight.setText(strId);
		mRight.setVisibility(View.VISIBLE);
	}
	public void setLeftButtonText(int strId) {
		mLeft.setText(strId);
		mLeft.setVisibility(View.VISIBLE);
	}


	public void setRightButtonText(String text) {
		mRight.setText(text);
		mRight.setVisibility(View.VISIBLE);
	}

	public void setRightVisibily(int visibility) {
		mRight.setVisibility(visibility);
	}

	/**
	 * A zero resource id clears the icon. Any other id loads the drawable and bounds it to its
	 * minimum size, which setCompoundDrawables needs because it does not size drawables itself. In
	 * both cases the button is made visible.
	 */
	public void setLeftButtonIcon(int drawable) {
		if (drawable == 0) {
			mLeft.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable mDrawable = getResources().getDrawable(drawable);
			mDrawable.setBounds(0, 0,
					mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
			mLeft.setCompoundDrawables(mDrawable, null, null, null);
		}
		mLeft.setVisibility(View.VISIBLE);
	}
	public void setRightButtonIcon(int drawable) {
		if (drawable == 0) {
			mRight.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable mDrawable = getResources().getDrawable(drawable);
			mDrawable.setBounds(0, 0,
					mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
			mRight.setCompoundDrawables(mDrawable, null, null, null);
		}
		mRight.setVisibility(View.VISIBLE);
	}

	public void setLeftVisibily(int visibility) {
		mLeft.setVisibility(visibility);
	}

	public void onLeftButtonClickListener(View v) {
		finish();
	}

	public void onRightButtonClickListener(View v) {

	}

	/**
	 * webview加载完成回掉
	 */
	@Override
	public void onPageFinishedSecond(WebView view, String url) {
		super.onPageFinishedSecond(view, url);
		// mTitle stays null if loadTitileView never ran, so the title is copied only when both the
		// flag and the view are present.
		if (webViewTitle && mTitle != null) {
			mTitle.setText(view.getTitle());
		}

	}
}
