/*
 * Describes a video upload of one file to fileserver/uploadPhoto/video.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * 上传视频
 */
public final class UpVideoApi implements IRequestApi {
    /**
     * The field is named imgFile but holds the video file.
     */
    private File imgFile;

    public UpVideoApi setImgFile(File file) {
        this.imgFile = file;
        return this;
    }


    @Override
    public String getApi() {
        return "fileserver/uploadPhoto/video";
    }
}
