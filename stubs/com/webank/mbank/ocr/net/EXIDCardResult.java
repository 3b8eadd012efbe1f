/*
 * Stand-in for the WeBank OCR SDK's EXIDCardResult (com.webank.mbank.ocr.net): what an ID card scan
 * read. The app reads these fields (and stores the object as JSON); it holds only what its creator
 * puts in.
 */
package com.webank.mbank.ocr.net;

public class EXIDCardResult {

    public String name;
    public String cardNum;
    /** "yyyyMMdd-yyyyMMdd", from the back side. */
    public String validDate;
    /** Local path of the front-side picture. */
    public String frontFullImageSrc;
    /** Local path of the back-side picture. */
    public String backFullImageSrc;
}
