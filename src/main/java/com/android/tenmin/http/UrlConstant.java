/*
 * Holds the server endpoint addresses as strings, each made by concatenation with API_PATH when
 * the class initializes. The tenmin.server property is therefore read only once, so it has to be
 * set before UrlConstant is first used, and later changes to it are not seen. API_PATH cannot be
 * reassigned. Reassigning one endpoint field changes only that field, because every other string
 * was already built from API_PATH.
 */
package com.android.tenmin.http;

/**
 * Endpoint URLs built by joining a path to API_PATH, which already ends with "/". Only API_PATH is
 * final; the others are plain statics set once at class load. The system property tenmin.server
 * (such as http://127.0.0.1:8080) points the app at another server.
 */
public class UrlConstant {
    public static final String API_PATH=System.getProperty("tenmin.server", "https://www.app.example")+"/api/";

    public static String Login=API_PATH+"login.do";
    public static String Regist=API_PATH+"RegisterPost.do";
    public static String UserInfo=API_PATH+"userinfo.do";
    public static String ChangePassword=API_PATH+"changePassword.do";
    public static String CateDetail=API_PATH+"cateDetail.do";
    public static String CateList=API_PATH+"cateList.do";
    public static String TagDetail=API_PATH+"tagDetail.do";
    public static String TagList=API_PATH+"tagList.do";
    public static String HotTagList=API_PATH+"hotTagList.do";
    public static String UserList=API_PATH+"activeUsers.do";
    public static String OtherUserInfo=API_PATH+"otherUserinfo.do";
    public static String EditUserInfo=API_PATH+"editUser.do";
    public static String Account_Water=API_PATH+"accountWater.do";
    public static String Withdraw=API_PATH+"withdraw.do";
    public static String VipPay=API_PATH+"vipPay.do";
    public static String Reward=API_PATH+"reward.do";
    public static String Upload=API_PATH+"upload.do";
    public static String WxBind=API_PATH+"wxBind.do";
    public static String ChatPay=API_PATH+"chatPay.do";
    public static String PrizeInfo=API_PATH+"prizeInfo.do";
    public static String Notice_Detail=API_PATH+"noticeDetail.do";

    /**
     * ATTENTION and ATTENTION_CANCEL have no ".do" suffix, and neither do Check_Update, Home_List,
     * Article_List, Reading_History or Query_List. Each string is used exactly as written.
     */
    public static String ATTENTION=API_PATH+"attention";

    public static String ATTENTION_CANCEL=API_PATH+"attentionCancel";




    public static String RegisterMsg=API_PATH+"RegisterMsg.do";
    public static String Essay =API_PATH+"essay.do";
    public static String Order =API_PATH+"order.do";
    public static String Publish =API_PATH+"publish.do";
    public static String QueryChat =API_PATH+"queryChat.do";


    public static String Check_Update=API_PATH+"versionCheck";
    /**
     * Get_Rong_Token sits under chat/, and most entries below sit under content/.
     */
    public static String Get_Rong_Token=API_PATH+"chat/getRongToken.do";
    public static String Home_List=API_PATH+"content/list";



    public static String Ranking_List=API_PATH+"content/rankingList.do";
    public static String Article_Detail=API_PATH+"content/detail.do";
    /**
     * Article_Html names an .html page under the API path rather than a .do endpoint.
     */
    public static String Article_Html=API_PATH+"content/content.html";
    public static String Article_Praise=API_PATH+"content/dianzan.do";
    public static String Article_Praise_No=API_PATH+"content/unFavour.do";
    public static String Article_List =API_PATH+"content/myList";
    public static String Get_Share_Key=API_PATH+"/content/getShareKey.do";
    public static String Reading_History=API_PATH+"/content/readingHistory";
    public static String My_Comments_List=API_PATH+"content/myCommentList.do";
    public static String Comments_List=API_PATH+"content/commentList.do";
    public static String Notice_List=API_PATH+"noticeList.do";


    public static String Publish_Comment=API_PATH+"content/comment.do";
    public static String Query_List =API_PATH+"content/queryList";

    public static String ArticleRankingList=API_PATH+"/content/articleRankingList.do";
    public static String UserRankingList=API_PATH+"/content/userRankingList.do";

    /**
     * Share_Url ends with "/", so any value appended to it becomes the last path segment.
     */
    public static String Share_Url=API_PATH+"content/share/";

}
