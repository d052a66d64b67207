/*
 * Renders detailed notice rows with a title, content and two date texts, and turns the notice's
 * hyperlinkText inside the content into a tappable blue span. Tapping it picks a screen from
 * targetType and starts it with the adapter's context, passing targetId as "id" for articles or
 * "uid" for users. Rows are recycled through the Holder stored as the view tag.
 */
package com.android.tenmin.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelvitia.util.DateUtil;
import cn.com.pelvitia.util.StringUtils;
import cn.com.pelvitia.ui.BaseRefreshAdapter;

import com.android.tenmin.R;
import com.android.tenmin.bean.Notice;
import com.android.tenmin.module.article.ArticleDetailActivity;
import com.android.tenmin.module.article.UserActivity;
import com.android.tenmin.module.my.WalletActivity;
import com.android.tenmin.module.my.WaterListActivity;
import com.android.tenmin.utils.UtilTools;

import java.util.Date;

public class NoticeDetailAdapter extends BaseRefreshAdapter {
    public NoticeDetailAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.notice_detail_adapter, null);
            holder = new Holder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Declared final so the anonymous span below can read targetType and targetId when tapped,
        // long after getView returns.
        final Notice data = (Notice) list.get(position);

        holder.title.setText(data.title);
        // Plain content is set on every bind, so a reused row that held a span from an earlier
        // notice is reset before any new link is added.
        holder.content.setText(data.content);
        holder.date.setText(UtilTools.formateDate(data.createTime, DateUtil.patterns[1]));
        // The time line joins DateUtil.formatDay's text for the creation date, four spaces, and
        // the creation time in patterns[2].
        holder.time.setText(DateUtil.formatDay(new Date(data.createTime)) + "    " + UtilTools.formateDate(data.createTime, DateUtil.patterns[2]));

        // A link is built only when hyperlinkText is non-empty and found in the content. Otherwise
        // the row keeps the plain content.
        if (!StringUtils.isEmpty(data.hyperlinkText) && data.content.contains(data.hyperlinkText)) {
            // Only the first occurrence is linked. Example: content "see here now" with
            // hyperlinkText "here" gives start 4, so the span covers characters 4 up to 8, with
            // the end exclusive.
            int start = data.content.indexOf(data.hyperlinkText);
            SpannableString ss = new SpannableString(data.content);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = null;
                    // A targetType that matches no case leaves intent null, so the tap starts
                    // nothing.
                    switch (data.targetType) {
                        case Notice.TargetType.Article://  1-文章详情
                            intent = new Intent(ctx, ArticleDetailActivity.class)
                                    .putExtra("id", Long.valueOf(data.targetId));
                            break;
                        case Notice.TargetType.User://  2-用户详情
                            intent = new Intent(ctx, UserActivity.class)
                                    .putExtra("uid", data.targetId);
                            break;
                        case Notice.TargetType.Water://  3-流水
                            intent = new Intent(ctx, WaterListActivity.class);
                            break;
                        case Notice.TargetType.Wallet://  4-去提现
                            intent = new Intent(ctx,WalletActivity.class);
                            break;
                    }
                    if(intent!=null)ctx.startActivity(intent);
                }
            }, start, start + data.hyperlinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color span uses the same range as the clickable span, so exactly the link text
            // turns blue.
            ss.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.comm_blue)), start, start + data.hyperlinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(ss);
            // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it
            // onClick would not fire.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return convertView;
    }


    public static class Holder {
        TextView title, content, date, time;
    }
}
