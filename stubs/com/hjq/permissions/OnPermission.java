package com.hjq.permissions;

import java.util.List;

/** Replacement for the permission library the app was written against (com.hjq.permissions, served by no registry): hears which permissions were granted or denied. */
public interface OnPermission {

    /** Some or all were granted; all is true when none was denied. */
    void hasPermission(List<String> granted, boolean all);

    /** Some were denied; never is true when the system will no longer ask for one of them. */
    void noPermission(List<String> denied, boolean never);
}
