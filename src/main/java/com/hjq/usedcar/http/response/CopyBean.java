/*
 * An empty final class with no fields or methods; it cannot be subclassed.
 */
package com.hjq.usedcar.http.response;

public final class CopyBean {
}
