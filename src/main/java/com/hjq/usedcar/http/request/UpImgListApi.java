/*
 * Describes an image upload to fileserver/uploadPhoto/img. It holds a list of files and a type
 * string.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.util.List;

/**
 * 上传图片
 */
public final class UpImgListApi implements IRequestApi {
    /**
     * Because there is no getType, the library's default configuration decides how these files are
     * encoded.
     */
    private List<File> imgFile;
    private String type;

    public UpImgListApi setImageList(List<File> file) {
        this.imgFile = file;
        return this;
    }
    public UpImgListApi setType(String  type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "fileserver/uploadPhoto/img";
    }
}
