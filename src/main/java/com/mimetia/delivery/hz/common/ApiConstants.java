/*
 * Fixed addresses: both spellings of the takeout home page, and the package download prefix that a
 * version id is appended to.
 */
package com.mimetia.delivery.hz.common;

public class ApiConstants {

    /** 外卖首页（按 WebView 报告的地址） */
    public static final String[] waimaiUrls = {"https://takeout.example/", "https://takeout.example"};

    /** 安装包下载，后接版本 id */
    public static final String DOWNLOAD_URL = "http://service.shop.example/version/download/";
}
