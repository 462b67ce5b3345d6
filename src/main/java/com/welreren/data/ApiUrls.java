/*
 * Holds the server endpoint templates for site lists, site classes, news pages, news details,
 * reviews, account actions and feedback. The %1$d and %1$s markers are positional
 * java.util.Formatter placeholders, so each template needs its arguments in index order, an
 * integer for every d and any value for every s; for example, newsListUrl takes site id, class id,
 * area id, page index and page size.
 */
package com.welreren.data;

public class ApiUrls {
    public static String siteListUrl = "http://s.demo.example/appnews/app/getSite";
    public static String siteClassUrl = "http://s.demo.example/appnews/app/getSiteClass?siteId=%1$d";
    public static String newsListUrl = "http://s.demo.example/appnews/app/getPaperNewsList?siteId=%1$d&classId=%2$s&areaId=%3$d&pageIndex=%4$d&pageSize=%5$d";
    public static String reviewListUrl = "http://s.demo.example/appnews/app/getPaperReviewList?newsId=%1$s&domain=%2$s&pageIndex=%3$d&pageSize=%4$d";
    public static String addReviewUrl = "http://s.demo.example/appnews/app/addReview";
    public static String newsInfoUrl = "http://s.demo.example/appnews/app/getNewsInfo?siteId=%1$d&newsId=%2$d&classId=%3$d";

    public static String logoutUrl ="http://s.demo.example/appnews/account/loginOut";
    // 用户名和密码（userName、pwd）以POST表单提交，不放在地址中
    public static String registerUrl = "http://wx.demo.example/search/api/app/account/register";
    public static String loginUrl = "http://s.demo.example/appnews/account/login";
    public static String feedbackUrl ="http://wx.demo.example/search/api/app/Feedback/AddFeedback";
}
