/*
 * Describes an upload of one image file to update/image.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {
    /**
     * With no getType, the library default decides the encoding.
     */
    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "update/image";
    }

}
