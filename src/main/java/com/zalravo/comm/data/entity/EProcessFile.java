/*
 * Tracks one upload by its local tag, the URL set once the upload is done, and a state that
 * setLoading, setSuccess and setFail each overwrite. state starts at 0, which matches none of the
 * three constants, so a new instance reports neither loading nor failed.
 */
package com.zalravo.comm.data.entity;

/**
 * A file picked for upload: its local path (tag), its URL once uploaded and the upload state.
 */
public class EProcessFile {

    private static final int LOADING = 1;
    private static final int SUCCESS = 2;
    private static final int FAIL = 3;

    private String imagUrl;
    private String tag;
    private int state;

    public String getImagUrl() {
        return imagUrl;
    }

    public void setImagUrl(String imagUrl) {
        this.imagUrl = imagUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLoading() {
        state = LOADING;
    }

    public boolean getLoading() {
        return state == LOADING;
    }

    public void setSuccess() {
        state = SUCCESS;
    }

    public void setFail() {
        state = FAIL;
    }

    public boolean getFail() {
        return state == FAIL;
    }
}
