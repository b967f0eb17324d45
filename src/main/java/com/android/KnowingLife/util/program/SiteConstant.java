/*
 * Holds the shared preference key names for the last time each kind of site data was fetched,
 * along with site category and subscription codes.
 */
package com.android.KnowingLife.util.program;

public class SiteConstant {

    /** 本地保存的上次获取时间的键 **/
    public static final String FSiteListLastGetTime = "FSiteListLastGetTime";
    /**
     * FSiteListLastGetTime is reset to an empty string when the user logs out, so the site list is
     * fetched again in full.
     */
    public static final String FSiteDirLastGetTime = "FSiteDirLastGetTime";
    public static final String FSiteMemberLastGetTime = "FSiteMemberLastGetTime";
    public static final String FSiteMemberCollectLastGetTime = "FSiteMemberCollectLastGetTime";
    public static final String FSiteMemberRelLastGetTime = "FSiteMemberRelLastGetTime";
    public static final String GetCcDataDictlastGetTime = "GetCcDataDictlastGetTime";
    public static final String GetCcModulelastGetTime = "GetCcModulelastGetTime";
    public static final String GetCcRemarkListlastGetTime = "GetCcRemarkListlastGetTime";
    public static final String GetCcRecommendlastGetTime = "GetCcRecommendlastGetTime";
    /**
     * These category values match the local, recommend and interest site types in MediaConstant.
     */
    public static final int LOCALSITETYPE = 2;//媒体包分类属性中的本地类型
    public static final int RECOMMENDSITETYPE = 4;//媒体包分类属性中的推荐类型
    public static final int INTERESTSITETYPE = 5;//媒体包分类属性中的兴趣类型
    /**
     * Subscription codes: 1 for subscribed and 2 for not subscribed.
     */
    public static final int SUBSCRIPTION = 1; //订阅号
    public static final int UNSUBSCRIPTION = 2; //非订阅号
}
