/*
 * Builds the JSON request that edits the profile at token/user/modify. It carries a display name
 * and an avatar address.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 修改资料
 */
public class UpPersionInfoApi implements IRequestApi, IRequestType {

    private String personName;
    private String avatar;

    /**
     * Stores the value in personName, so the key sent is personName, not name.
     */
    public UpPersionInfoApi setName(String  name) {
        this.personName = name;
        return this;
    }

    /**
     * Stores the value in avatar.
     */
    public UpPersionInfoApi setUrl(String  avatar) {
        this.avatar = avatar;
        return this;
    }

    @Override
    public String getApi() {
        return "token/user/modify";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
