/*
 * Describes the chat-service lookup of a customer-service staff id, sent as JSON with toUser as
 * its only field. toUser stays null until set.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GetCustomerApi implements IRequestApi, IRequestType {
   private String toUser;
    public GetCustomerApi setToUser(String toUser) {
        this.toUser = toUser;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "chatserver/message/getCustomerServiceStaffId";
    }

}
