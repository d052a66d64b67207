// Stand-in for ShareSDK 2.x's OnekeyShare (cn.sharesdk.onekeyshare): show() records what was to be shared in
// OnekeyShare.lastShown instead of opening the platform list.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
    /** 最近一次 show 的分享内容 */
    public static volatile OnekeyShare lastShown;

    public String title, titleUrl, text, imageUrl, imagePath, url, comment, site, siteUrl;
    public boolean ssoDisabled;

    /**
     * Only a flag here; in ShareSDK it makes authorization use web login instead of the platform's
     * client app.
     */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        lastShown = this;
    }
}
