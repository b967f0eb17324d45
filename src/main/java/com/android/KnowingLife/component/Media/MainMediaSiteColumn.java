/*
 * Bean for a site column that adds the owning site's name and its order type; initSite copies both
 * onto every column, and the order type defaults to 1.
 */
package com.android.KnowingLife.component.Media;

import com.android.KnowingLife.data.bean.webbean.MciMediaSiteColumn;

public class MainMediaSiteColumn extends MciMediaSiteColumn {
    private String siteName = "";
    private int FOrderType = 1;   //添加排序的变量

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public int getFOrderType() {
        return FOrderType;
    }

    public void setFOrderType(int FOrderType) {
        this.FOrderType = FOrderType;
    }
}
