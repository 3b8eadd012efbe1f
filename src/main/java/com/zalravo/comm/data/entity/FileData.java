package com.zalravo.comm.data.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * The reply to a file upload: where the stored file can be read.
 */
public class FileData extends ResultData {

    private String url;

    public String getUrl() {
        return url;
    }
}
