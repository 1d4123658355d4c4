/*
 * Banner item for the XBanner library: getXBannerUrl returns bannerRes, which the banner uses as
 * its image source. Three constructors set either a url or an int id alongside type; whichever is
 * not set stays null or 0.
 */
package com.hjq.usedcar.ui.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

public class XBean extends SimpleBannerInfo {

    private String bannerRes;
    private String url;
    private int id;
    private String type;

    public XBean(String banner,String type,String url) {
        this.bannerRes = banner;
        this.type = type;
        this.url = url;
    }

    /**
     * With this constructor url stays null, while the url constructor leaves id at 0.
     */
    public XBean(String banner,String type,int id) {
        this.bannerRes = banner;
        this.type = type;
        this.id = id;
    }

    public String getBannerRes() {
        return bannerRes;
    }

    public void setBannerRes(String bannerRes) {
        this.bannerRes = bannerRes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Only bannerRes is set; type and url are null and id is 0.
     */
    public XBean(String bannerRes) {
        this.bannerRes = bannerRes;
    }

    @Override
    public Object getXBannerUrl() {
        return bannerRes;
    }

}
