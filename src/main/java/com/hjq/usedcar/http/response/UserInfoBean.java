/*
 * Final class with no fields or methods, so it carries no data.
 */
package com.hjq.usedcar.http.response;

public final class UserInfoBean {
}
