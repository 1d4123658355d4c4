/*
 * Builds the API base address from system properties read once when the class loads, falling back
 * to a local default host and port 18080.
 */
package com.hjq.usedcar.http.server;

/**
 *    desc   : 服务器地址：主机取设置 usedcar.host，接口端口取设置 usedcar.port，默认为本机
 */
public final class ServerIp {

    /** 接口、聊天（18901）和支付通知（11100）所在的主机 */
    public static String MainUrl = System.getProperty("usedcar.host", "127.0.0.1");

    /** 接口的端口 */
    public static int Port = Integer.getInteger("usedcar.port", 18080);

    /** 接口地址 */
    public static String getHost() {
        // The result is scheme, host, colon, port and a trailing slash, so relative API paths can
        // be appended directly.
        return "http://" + MainUrl + ":" + Port + "/";
    }
}
