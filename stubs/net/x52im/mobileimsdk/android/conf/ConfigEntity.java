/** Replacement for the MobileIMSDK client (served by no registry): where the chat server is. */
package net.x52im.mobileimsdk.android.conf;

public class ConfigEntity {

    /** Host of the chat server; the app sets it before logging in. */
    public static String serverIP;

    /** TCP port of the chat server; the app sets it before logging in. */
    public static int serverPort;
}
