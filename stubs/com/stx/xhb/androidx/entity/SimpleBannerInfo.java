package com.stx.xhb.androidx.entity;

/** Replacement for XBanner (served by no registry here): one banner page's model, naming its image. */
public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
