/*
 * Holds H5 page URLs as constants. Each one appends a page file name to
 * EnvironmentConfig.laigouBaseUrl, for example the base plus faq.html.
 */
package cn.cyroza.staff.buss.mine.url;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

/**
 * 存放H5的url
 */
public class H5Urls {

    public static final String faqUrl = EnvironmentConfig.laigouBaseUrl + "faq.html";

    public static final String categoryBrandUrl = EnvironmentConfig.laigouBaseUrl + "category_brand.html";

    public static final String helpVideoUrl = EnvironmentConfig.laigouBaseUrl + "help_video.html";

    public static final String myEvaluateVideoUrl = EnvironmentConfig.laigouBaseUrl + "video_my_evaluate.html";

    public static final String guideVideoUrl = EnvironmentConfig.laigouBaseUrl + "video_guide.html";


    /**
     * The private constructor keeps the class from being instantiated.
     */
    private H5Urls(){}
}
