/*
 * Stand-in for the WeBank face verification SDK's WbFaceVerifyResult
 * (com.webank.facelight.contants): the outcome of a face check. The app reads nothing from it; the
 * platform's server decides the result.
 */
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
}
