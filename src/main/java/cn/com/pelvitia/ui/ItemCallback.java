/*
 * Callback for a list item click, passing a type, the view and the item.
 */
package cn.com.pelvitia.ui;

import android.view.View;

public interface ItemCallback {
	/*
	 * 列表Item点击回掉
	 */
	void clickView(int type, View v, Object info);
}
