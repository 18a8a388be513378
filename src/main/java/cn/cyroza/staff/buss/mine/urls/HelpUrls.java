package cn.cyroza.staff.buss.mine.urls;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

/**
 * Each URL is built once, when the class is initialised. A later change to
 * EnvironmentConfig.laigouBaseUrl does not reach these, and file names are appended with no separator.
 */
public class HelpUrls {
    public static final String faqUrl = EnvironmentConfig.laigouBaseUrl + "faq.html";   //常见问题
    public static final String categoryBrandUrl = EnvironmentConfig.laigouBaseUrl + "category_brand.html";  //  品类品牌说明 + 品类品牌设置
    public static final String helpVideoUrl = EnvironmentConfig.laigouBaseUrl + "help_video.html";    //帮助中心
    public static final String videoMyEvaluateUrl = EnvironmentConfig.laigouBaseUrl + "video_my_evaluate.html";
    public static final String videoGuideUrl = EnvironmentConfig.laigouBaseUrl + "video_guide.html";
}
