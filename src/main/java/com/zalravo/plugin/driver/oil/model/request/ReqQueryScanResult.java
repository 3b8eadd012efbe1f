/*
 * Asks for the result of a scanned QR code. Just before the parameters are built, a non-empty
 * qrcode is decrypted with the private key, re-encrypted with the public key, and written back
 * into the field.
 */
package com.zalravo.plugin.driver.oil.model.request;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.OilConfig;
import com.zalravo.plugin.driver.oil.entity.ROilEncodeResult;
import com.zalravo.plugin.driver.oil.model.RSAUtil;

public class ReqQueryScanResult extends BaseDriverRequest<BaseRsp<ROilEncodeResult>> {

   String openid="YOUR_OPENID";
   String version="2018051613";
   String qrcode;

   public ReqQueryScanResult(String qrcode) {
      super("oilcard-app//oilcard/qrcode/queryScanResult");
      this.qrcode = qrcode;
   }

   @Override
   public Object buildParam() {
     // A null or empty qrcode skips both RSA steps and reaches the base class unchanged.
     if (!TextUtils.isEmpty(qrcode)){
        // 用私钥解密后再以公钥重新加密
        String decrypt = RSAUtil.decrypt(OilConfig.PRIVATE_KEY,qrcode);
        String encrypt = RSAUtil.encrypt(OilConfig.PUBLIC_KEY, decrypt);
        qrcode=encrypt;
     }
      return super.buildParam();
   }
}
