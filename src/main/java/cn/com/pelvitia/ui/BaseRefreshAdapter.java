/*
 * Base adapter for the paged lists. It exposes a raw ArrayList that showPage replaces or appends
 * to, counts a null list as empty, and uses the position as the item id; subclasses supply
 * getView.
 */
package cn.com.pelvitia.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 分页列表的适配器基类，子类只写 getView。list 由界面整体替换，可以为 null。
 */
@SuppressWarnings("rawtypes")
public abstract class BaseRefreshAdapter extends BaseAdapter {

	public Context ctx;
	public ArrayList list;
	public ItemCallback itemCallback;

	public BaseRefreshAdapter(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same id can refer to a different row after a refresh or an
		// append.
		return position;
	}
}
