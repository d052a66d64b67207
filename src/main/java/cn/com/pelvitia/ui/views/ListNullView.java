/*
 * Inflates the list_null_view layout straight into this LinearLayout, so the placeholder's
 * children become its own and can be found through it.
 */
package cn.com.pelvitia.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.pelvitia.ResourceIds.LayoutIds;

/**
 * 列表为空或出错时显示的提示（list_null_view，文字在 tip 里）
 */
public class ListNullView extends LinearLayout {

	public ListNullView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(LayoutIds.list_null_view, this, true);
	}
}
