/*
 * Requests a payment QR code for the logged-in user. buildParam packs the user and coupon details
 * into one RSA-encrypted data field and then hands off to the base class. cacheResponse decrypts
 * the returned payload and draws it as a QR bitmap before the base class caches it. When
 * decryption or drawing fails, the code rewrites the result code and message on the payload
 * instead of throwing.
 */
package com.zalravo.plugin.driver.oil.model.request;

import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.utils.UtilLog;
import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.scan.scaner.RxQRCode;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.plugin.driver.BaseDriverRequest;
import com.zalravo.plugin.driver.OilConfig;
import com.zalravo.plugin.driver.oil.entity.RspTOilEncode;
import com.zalravo.plugin.driver.oil.model.RSAUtil;

import java.util.HashMap;
import java.util.Map;

public class ReqApplyQrcode extends BaseDriverRequest<BaseRsp<RspTOilEncode>>{


   public ReqApplyQrcode(String businessCode, String txId, int activeTime, String couponNo, String couponType) {
      super("oilcard-app/oilcard/qrcode/applyQrcode");
      this.businessCode=businessCode;
      this.txId=txId;
      this.activeTime=activeTime;
      this.couponNo= couponNo;
      this.couponType= couponType;
   }
   String businessCode;
   String txId;
   String openid;
   String version;
   int activeTime;
   String data;
   String couponNo;
   String couponType;
   @Override
   public Object buildParam() {
      ELogin login = CommServer.getUserServer().getLogin();
      openid="YOUR_OPENID";
      version="2018051613";
      // activeTime is multiplied by 60 in the field itself, so a value of 5 becomes 300.
      activeTime=activeTime*60;

      Map<String,String> dataMap =new HashMap<>(3);
      dataMap.put("userId",login.getUserId());
      dataMap.put("clientType","android");
      dataMap.put("channelVersion",UtilTool.getVersion(AppCacheManager.getApplication()));
      dataMap.put("couponType",couponType);
      dataMap.put("couponNo",couponNo);

      // The map is turned into JSON and encrypted with the public key, so userId, clientType,
      // channelVersion and the coupon fields travel only inside this ciphertext.
      data = RSAUtil.encrypt(OilConfig.PUBLIC_KEY,JsonUtil.toJson(dataMap));
      return super.buildParam();
   }

   @Override
   public void cacheResponse(BaseRsp<RspTOilEncode> data) {
      RspTOilEncode rspTOscanResult = data.getData();
      // Only a successful response is decrypted; any other response goes to the base class as
      // parsed.
      if (data.success()){
         String s = RSAUtil.decrypt(OilConfig.PRIVATE_KEY, rspTOscanResult.getData());
         UtilLog.d("", "WebsocketClient----PstWebSocketOilEncode->请求二维码---");
         if (!TextUtils.isEmpty(s)) {
            try {
               // Reading the UTF-8 bytes back as ISO-8859-1 gives one character per byte, so the
               // encoder gets the raw bytes of the decrypted text. The decrypted text replaces the
               // ciphertext only after the 300-side bitmap is built.
               rspTOscanResult.setBitmap(RxQRCode.builder(new String(s.getBytes("UTF-8"), "ISO-8859-1")).codeSide(300).into());
               rspTOscanResult.setData(s);
            }catch (Exception e){
               rspTOscanResult.setResultCode("100");
               rspTOscanResult.setResultMsg("二维码生成失败");
            }
         }else {
            rspTOscanResult.setResultCode("100");
            rspTOscanResult.setResultMsg("解密失败,重新获取二维码");
         }
      }
      // Runs for every response, including those rewritten to result code "100".
      super.cacheResponse(data);
   }
}
