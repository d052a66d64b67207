/*
 * Binds Comment entries to comment rows and nests each comment's replies below it as extra
 * inflated views. Taps on the like count, avatar, name and optional reply button go through
 * onClick, with the row position on the view's tag. Each reply line instead reports its own
 * Comment object. Both paths reach the owner only through itemCallback.
 */
package com.android.tenmin.module.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelvitia.ui.BaseRefreshAdapter;

import com.android.tenmin.AppApplication;
import com.android.tenmin.R;
import com.android.tenmin.bean.Comment;
import com.android.tenmin.utils.UtilTools;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentsAdapter extends BaseRefreshAdapter implements View.OnClickListener {
	/**
	 * When true, rows show the reply button, tagged with the row position.
	 */
	public boolean showToComment = false;

	public CommentsAdapter(Context context) {
		super(context);
	}

	public static class Holder {
		public TextView praise;
		public TextView content;
		public TextView name;
		public TextView time;
		public TextView to_comment;
		public TextView money;
		public LinearLayout reply_lay;
		public ImageView head;
		public ImageView godReply;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.comment_adapter, null);
			holder = new Holder();
			holder.praise = (TextView) convertView.findViewById(R.id.praise);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.to_comment = (TextView) convertView.findViewById(R.id.to_comment);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.godReply = (ImageView) convertView.findViewById(R.id.godReply);
			holder.reply_lay = (LinearLayout) convertView.findViewById(R.id.reply_lay);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final Comment item = (Comment) list.get(position);
		if (showToComment) {
			holder.to_comment.setVisibility(View.VISIBLE);
			holder.to_comment.setTag(position);
			holder.to_comment.setOnClickListener(this);
		} else {
			holder.to_comment.setVisibility(View.GONE);
		}
		// 是否设置大神回复
		if (item.godReply == 1) {
			holder.godReply.setVisibility(View.VISIBLE);
			holder.money.setVisibility(View.VISIBLE);
		} else {
			holder.godReply.setVisibility(View.GONE);
			holder.money.setVisibility(View.GONE);
		}
		// A recycled row still holds the reply views of its previous comment, so they are cleared
		// before this comment's replies are added.
		holder.reply_lay.removeAllViews();
		// 处理二级评论信息
		if (item.replyList != null && item.replyList.size() > 0) {
			holder.reply_lay.setVisibility(View.VISIBLE);
			// One reply_item view is inflated for each reply on every bind; the reply views are
			// not reused.
			for (final Comment reply : item.replyList) {
				View view = LayoutInflater.from(ctx).inflate(R.layout.reply_item, null);
				TextView reply_tv = (TextView) view.findViewById(R.id.reply);
				// The prefix is coloured blue from offset 0 to its length. For example, "A@B: "
				// covers the first 5 characters. A null name shows as "null".
				String prefix = reply.userName + "@" + reply.atUserName + ": ";
				reply_tv.setText(prefix + reply.content);
				SpannableString colorMessage = new SpannableString(reply_tv.getText().toString());
				colorMessage.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.comm_blue)), 0, prefix.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				reply_tv.setText(colorMessage);
				reply_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A reply tap passes the reply itself as data, while row-level taps pass
						// null and rely on the position tag.
						if (itemCallback != null)
							itemCallback.clickView(0, v, reply);
					}
				});
				// The reply's view also carries the parent row's position.
				reply_tv.setTag(position);
				reply_tv.setMovementMethod(LinkMovementMethod.getInstance());
				holder.reply_lay.addView(view);
			}
		} else {
			holder.reply_lay.setVisibility(View.GONE);
		}
		holder.time.setText(UtilTools.getDateDetail(item.createTime));
		holder.praise.setText("" + item.favour);
		// Listeners and tags are set on every bind so a recycled row reports its current position,
		// not the one it was first bound to.
		holder.praise.setOnClickListener(this);
		holder.praise.setTag(position);
		holder.head.setTag(position);
		holder.name.setTag(position);
		holder.head.setOnClickListener(this);
		holder.name.setOnClickListener(this);
		holder.content.setText("" + item.content);
		holder.name.setText(item.userName);
		// The default head is shown first so an old avatar does not linger while the new one
		// loads.
		holder.head.setImageResource(R.drawable.head);
		ImageLoader.getInstance().displayImage(item.pic, holder.head, AppApplication.headOptions);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (itemCallback != null) {
			itemCallback.clickView(0, v, null);
		}
	}

}
