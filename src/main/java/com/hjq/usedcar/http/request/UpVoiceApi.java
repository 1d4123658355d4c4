/*
 * Describes an upload of one file to fileserver/uploadPhoto/uploadMessage.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * 上传语音
 */
public class UpVoiceApi implements IRequestApi {
    /**
     * The key sent is imgFile, the field name.
     */
    private File imgFile;
    public UpVoiceApi setFile(File file) {
        this.imgFile = file;
        return this;
    }

    @Override
    public String getApi() {
        return "fileserver/uploadPhoto/uploadMessage";
    }
}
