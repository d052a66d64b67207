/*
 * Binds each Article in the adapter's list to a reused row view. A row shows the author, time,
 * income with a trend arrow, comment and like counts, title, first tag and first category, and
 * either one picture or a strip of two or three. getView inflates a row once and caches its
 * children in a Holder stored as the view's tag, so recycled rows skip the lookups. Because rows
 * are reused, each optional child has its visibility set again on every bind. The public hide
 * flags let the owning screen drop columns, and tag and category taps reach itemCallback through
 * onClick.
 */
package com.android.tenmin.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelvitia.util.DateUtil;
import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.ui.BaseRefreshAdapter;

import com.android.tenmin.AppApplication;
import com.android.tenmin.R;
import com.android.tenmin.bean.Article;
import com.android.tenmin.utils.UtilTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.Random;

public class ArticleAdapter extends BaseRefreshAdapter implements View.OnClickListener {
	/**
	 * The hide flags are read on each getView call, so a change shows only on rows bound after it.
	 */
	public boolean hideName = false;
	public boolean hideComment = false;
	public boolean hideTag = false;
	public boolean hideCate = false;
	/**
	 * One generator shared by all rows picks the tag colour scheme. It is drawn again on every
	 * bind, so a tag's colour can change when its row scrolls back into view.
	 */
	Random mRandom = new Random();
	public ArticleAdapter(Context context) {
		super(context);
	}

	/**
	 * Cached children of one inflated row, filled once and reached later through the row's tag.
	 */
	public static class Holder {
		public TextView name;
		public TextView time;
		public TextView income;
		public TextView comments;
		public TextView praise;
		public TextView title;
		public TextView tag;
		public TextView cate;

		public ImageView head;
		public ImageView share;
		public ImageView big_image;
		public ImageView baowen;
		public ImageView image;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public ImageView trend;
		public View image_lay;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// The row is inflated with a null parent, so the root's layout params are not resolved
			// against the list at inflation time.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.article_adapter, null);
			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.income = (TextView) convertView.findViewById(R.id.income);
			holder.comments = (TextView) convertView.findViewById(R.id.comments);
			holder.praise = (TextView) convertView.findViewById(R.id.praise);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.baowen = (ImageView) convertView.findViewById(R.id.baowen);
			holder.big_image = (ImageView) convertView.findViewById(R.id.big_image);
			holder.tag = (TextView) convertView.findViewById(R.id.tag);
			holder.cate = (TextView) convertView.findViewById(R.id.cate);

			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.share = (ImageView) convertView.findViewById(R.id.share);
			holder.trend = (ImageView) convertView.findViewById(R.id.trend);
			holder.image_lay=convertView.findViewById(R.id.image_lay);

			convertView.setTag(holder);
		} else {
			// A recycled row reuses its cached children, and any state not reset below carries
			// over from the previous article.
			holder = (Holder) convertView.getTag();
		}
		Article article = (Article) list.get(position);
		if (article != null) {
			if (StringUtils.isEmpty(article.shareKey)) {
				holder.share.setVisibility(View.GONE);
			} else {
				holder.share.setVisibility(View.GONE);
			}
			// Appending an empty string turns a null username into the text "null" instead of
			// throwing.
			holder.name.setText(article.username + "");
			holder.time.setText(UtilTools.getDateDetail(article.createTime) + "");
			if(hideName){
				holder.name.setVisibility(View.GONE);
				holder.head.setVisibility(View.GONE);
			}else{
				holder.name.setVisibility(View.VISIBLE);
				holder.head.setVisibility(View.VISIBLE);
				// The placeholder is set first so a recycled row does not show the previous
				// author's picture while the new one loads.
				holder.head.setImageResource(R.drawable.head);
				ImageLoader.getInstance().displayImage(article.userPic, holder.head, AppApplication.headOptions);
			}
			if (article.isSuperHot == 1) {
				holder.baowen.setVisibility(View.VISIBLE);
			} else {
				holder.baowen.setVisibility(View.GONE);
			}
			// The tag is hidden by default and shown only when the article has at least one tag
			// and hideTag is off. Only the first tag is used.
			holder.tag.setVisibility(View.GONE);
			if (article.tagList != null && article.tagList.size() > 0 && !hideTag) {
				holder.tag.setVisibility(View.VISIBLE);
				holder.tag.setText(article.tagList.get(0).name);
				// The id rides on the view's tag as a string so the click receiver can tell which
				// tag was pressed.
				holder.tag.setTag(article.tagList.get(0).id+"");
				holder.tag.setOnClickListener(this);
				// nextInt(4) yields 0 to 3, one value per case, so exactly one background and text
				// colour pair is applied.
				int mRandomNum = mRandom.nextInt(4);
				switch (mRandomNum) {
				case 0:

					holder.tag.setBackgroundResource(R.drawable.com_ran_bg_1);
					holder.tag.setTextColor(ctx.getResources().getColor(R.color.comm_ran_txt_1));
					break;
				case 1:

					holder.tag.setBackgroundResource(R.drawable.com_ran_bg_2);
					holder.tag.setTextColor(ctx.getResources().getColor(R.color.comm_ran_txt_2));
					break;
				case 2:

					holder.tag.setBackgroundResource(R.drawable.com_ran_bg_3);
					holder.tag.setTextColor(ctx.getResources().getColor(R.color.comm_ran_txt_3));
					break;
				case 3:

					holder.tag.setBackgroundResource(R.drawable.com_ran_bg_4);
					holder.tag.setTextColor(ctx.getResources().getColor(R.color.comm_ran_txt_4));
					break;
				}
			}
			// The category follows the same pattern as the tag: hidden unless there is a first
			// category and hideCate is off, with its id on the view's tag. It has no random
			// colouring.
			holder.cate.setVisibility(View.GONE);
			if (article.categoryList != null && article.categoryList.size() > 0 && !hideCate) {
				holder.cate.setVisibility(View.VISIBLE);
				holder.cate.setText(article.categoryList.get(0).name);
				holder.cate.setTag(article.categoryList.get(0).id+"");
				holder.cate.setOnClickListener(this);
			}
			// Income of zero or less on an article that DateUtil.isRecent accepts shows a fixed
			// label with no arrow. Any other case shows the amount formatted by MoneyUtils.
			// createTime is treated as epoch milliseconds by the Date constructor.
			if (article.income <= 0 && DateUtil.isRecent(new Date(article.createTime))) {
				holder.income.setText("结算中");
				holder.trend.setVisibility(View.GONE);
			} else {
				holder.trend.setVisibility(View.VISIBLE);
				holder.income.setText("收益：" + MoneyUtils.format(article.income) + "元");
				// A trend of 1 shows the up arrow, -1 shows the down arrow, and any other value
				// hides the arrow.
				if (article.trend == 1) {
					holder.trend.setImageResource(R.drawable.income_up);
				} else if (article.trend == -1) {
					holder.trend.setImageResource(R.drawable.income_down);
				} else {
					holder.trend.setVisibility(View.GONE);
				}
			}
			if(hideComment){
				holder.comments.setVisibility(View.GONE);
			}else{
				holder.comments.setVisibility(View.VISIBLE);
				holder.comments.setText("" + article.commentNum);
			}
			holder.praise.setText(" · 赞 " + article.favour);
			holder.title.setText(article.title);
			holder.big_image.setVisibility(View.GONE);
			// Pictures arrive as one comma-separated string. A single URL fills the large image,
			// and two or three fill the strip. For example, "a,b" shows image1 and image2 and
			// hides image3. Entries past the third are ignored.
			if (StringUtils.isEmpty(article.pic)) {
				holder.image.setVisibility(View.GONE);
				holder.image_lay.setVisibility(View.GONE);
			} else {
				String[] strArray = article.pic.split(",");
				if (strArray == null || strArray.length < 2) {
					holder.image_lay.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
					holder.image.setImageResource(R.drawable.home_default);
					// A string made only of commas, such as ",", splits into an empty array. The
					// guard then skips loading and leaves the default picture.
					if(strArray.length>0)
						ImageLoader.getInstance().displayImage(strArray[0], holder.image, AppApplication.homeOptions);
				} else {
					holder.image_lay.setVisibility(View.VISIBLE);
					holder.image.setVisibility(View.GONE);
					// All three strip slots get the placeholder first so recycled rows do not
					// flash old pictures.
					holder.image1.setImageResource(R.drawable.home_default);
					holder.image2.setImageResource(R.drawable.home_default);
					holder.image3.setImageResource(R.drawable.home_default);

					ImageLoader.getInstance().displayImage(strArray[0], holder.image1, AppApplication.homeOptions);
					ImageLoader.getInstance().displayImage(strArray[1], holder.image2, AppApplication.homeOptions);
					if (strArray != null && strArray.length >= 3) {
						ImageLoader.getInstance().displayImage(strArray[2], holder.image3, AppApplication.homeOptions);
						holder.image3.setVisibility(View.VISIBLE);
					} else {
						holder.image3.setVisibility(View.GONE);
					}

				}
			}

		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
	if(itemCallback!=null){
		itemCallback.clickView(0, v, null);
	}
		
	}

}
