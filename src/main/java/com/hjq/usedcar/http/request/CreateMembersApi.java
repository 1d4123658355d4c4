/*
 * Sends a JSON-bodied request to the create-members endpoint. It has no fields, so only the
 * endpoint and the body type are given.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 创建会员
 */
public class CreateMembersApi implements IRequestApi, IRequestType {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "payserver/member/createMembers";
    }

}
