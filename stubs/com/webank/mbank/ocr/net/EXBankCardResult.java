/*
 * Stand-in for the WeBank OCR SDK's EXBankCardResult (com.webank.mbank.ocr.net): what a bank card
 * scan read. It holds only what its creator puts in.
 */
package com.webank.mbank.ocr.net;

public class EXBankCardResult {

    public String bankcardNo;
}
