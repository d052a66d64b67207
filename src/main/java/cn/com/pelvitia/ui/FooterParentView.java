/*
 * Linear layout that inflates a fixed template and sends addView(View), removeView and
 * removeAllViews to the inner parent_lay, so children added through these calls sit in that
 * content area and footer_lay below them is not touched. setHeight resizes the footer to full
 * width and the given height in pixels.
 */
package cn.com.pelvitia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.pelvitia.ResourceIds;

public class FooterParentView extends LinearLayout {

	static String TAG = "FooterParentView";
	LinearLayout parent_lay;
	RelativeLayout footer_lay;

	public FooterParentView(Context context) {
		super(context);
		init();
	}

	public FooterParentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		ViewGroup view = (ViewGroup) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(ResourceIds.LayoutIds.footer_parent_view, this, true);
		parent_lay = (LinearLayout) view.findViewById(ResourceIds.ViewIds.parent_lay);
		footer_lay = (RelativeLayout) view.findViewById(ResourceIds.ViewIds.footer_lay);
	}

	@Override
	public void addView(View child) {
		parent_lay.addView(child);
	}

	@Override
	public void removeAllViews() {
		parent_lay.removeAllViews();
	}

	@Override
	public void removeView(View view) {
		parent_lay.removeView(view);
	}

	public void setHeight(int height) {
		// The cast requires footer_lay to sit directly inside a LinearLayout in the template.
		LinearLayout.LayoutParams footer_lay_params = (LinearLayout.LayoutParams) footer_lay.getLayoutParams();
		footer_lay_params.height = height;
		footer_lay_params.width = LayoutParams.MATCH_PARENT;
		footer_lay.setLayoutParams(footer_lay_params);
		footer_lay.requestLayout();
	}

}
