/*
 * Fragment version of the activity title bar: it finds the left, right, title and header views
 * inside mViewGroup and forwards title-button clicks to overridable handlers. loadTitileView needs
 * mViewGroup to be inflated already, and every setter assumes it has run. The left button finishes
 * the host activity only when mBaseActivity is set, and the right button does nothing until a
 * subclass overrides it.
 */
package cn.com.pelvitia.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.com.pelvitia.ResourceIds.ViewIds;

public class BaseTitleFragment extends BaseFragment {

    private static final long serialVersionUID = 1L;

    public TextView mLeft, mRight, mTitle;
    public View mHeader;

    public void loadTitileView() {
        mLeft = (TextView) mViewGroup
                .findViewById(ViewIds.left_button);
        mRight = (TextView) mViewGroup
                .findViewById(ViewIds.right_button);
        mTitle = (TextView) mViewGroup
                .findViewById(ViewIds.title_content);
        mHeader=mViewGroup.findViewById(ViewIds.header);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks go to the superclass first, then the two title buttons are dispatched by view id.
        super.onClick(v);
        if (v.getId() == ViewIds.left_button) {
            onLeftButtonClickListener(v);
        } else if (v.getId() == ViewIds.right_button) {
            onRightButtonClickListener(v);
        }
    }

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
     * Resource id 0 removes the icon. Any other id loads the drawable and sets its bounds to its
     * minimum size, because setCompoundDrawables draws nothing without bounds. The button is shown
     * in both cases.
     */
    public void setLeftButtonIcon(int drawable) {
        if (drawable == 0) {
            mLeft.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable mDrawable = getResources().getDrawable(
                    drawable);
            mDrawable.setBounds(0, 0,
                    mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            mLeft.setCompoundDrawables(mDrawable, null, null, null);
        }
        mLeft.setVisibility(View.VISIBLE);
    }
    /**
     * Works like the left version, but the icon still goes in the left slot of the right button's
     * text view.
     */
    public void setRightButtonIcon(int drawable) {
        if (drawable == 0) {
            mRight.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable mDrawable = getResources().getDrawable(
                    drawable);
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
        // Without a host activity reference the click does nothing, where calling finish would
        // throw.
        if(mBaseActivity!=null) {
            mBaseActivity.finish();
        }
    }

    public void onRightButtonClickListener(View v) {

    }

}
