package com.zalravo.comm.scan;

/**
 * What a scan read: the code's text and, when asked for, the image it was read from.
 */
public class RxCodeResult {

    private String result;
    private String codeFile;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCodeFile() {
        return codeFile;
    }

    public void setCodeFile(String codeFile) {
        this.codeFile = codeFile;
    }
}
