/*
 * Sends text messages through two HTTP gateways and checks one-time codes kept in the cache region
 * `SMS`, keyed by mobile number. `verificationCodeSend` makes a code, sends it through
 * `smsSendSY`, then caches it. `checkSms` reads the cached code and blanks it before comparing, so
 * each code can be checked only once. Both send paths build form fields and share `post`.
 */
package com.yn.bbc.server.thirdparty.service;

import com.yn.bbc.server.cache.api.CacheService;
import com.yn.bbc.server.common.api.dto.response.ResponseDTO;
import com.yn.bbc.server.common.exception.BusinessException;
import com.yn.bbc.server.common.exception.ParameterException;
import com.yn.bbc.server.common.utils.VerificationCodeUtils;
import com.yn.bbc.server.thirdparty.api.SmsService;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.PathParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

public class SmsServiceImpl implements SmsService {

    @Autowired
    CacheService cacheService;

    @Override
    public ResponseDTO<String> smsSend(String mobile) {
        String sms_type = "normal";
        String sms_free_sign_name = "示例商城";
        String rec_num = mobile;
        String sms_template_code = "SMS_585014";

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("sms_type", sms_type);
        requestMap.put("sms_free_sign_name", sms_free_sign_name);
        requestMap.put("rec_num", rec_num);
        requestMap.put("sms_template_code", sms_template_code);
        // The gateway's raw response body becomes the data of the returned DTO.
        return post("http://gw.api.taobao.com/router/rest", requestMap);
    }

    @Override
    public ResponseDTO<Boolean> checkSms(@PathParam("mobile") String mobile, @PathParam("verificationCode") String verificationCode) {
        // A missing mobile number raises `BusinessException`, while a missing code raises
        // `ParameterException`.
        if (mobile == null || "".equals(mobile)) {
            throw new BusinessException("手机号码不能为空");
        }
        if (verificationCode == null || "".equals(verificationCode)) {
            throw new ParameterException("验证码不能为空");
        }
        ResponseDTO<Boolean> responseDTO = new ResponseDTO<>();
        String oldVerificationCode = cacheService.get("SMS",mobile);
        // The entry is cleared before the comparison, so a wrong guess also uses up the code. A
        // cleared entry holds "", which can never match, because an empty input is already
        // rejected above.
        cacheService.put("SMS", mobile, "");
        if (oldVerificationCode == null || !oldVerificationCode.equals(verificationCode)) {
            throw new BusinessException("验证码错误");
        }
        // After the throw above, this condition always holds, so every returned DTO carries `true`
        // and status "200".
        if (verificationCode.equals(oldVerificationCode)) {
            responseDTO.setData(true);
            responseDTO.setMsg("验证成功");
            responseDTO.setStatus("200");
        }
        return responseDTO;
    }

    @Override
    public ResponseDTO<String> smsSendSY(String mobile, String content) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("cordId","YOUR_CORP_ID");
        requestMap.put("userName","YOUR_USERNAME");
        requestMap.put("passwd","YOUR_PASSWORD");
        requestMap.put("serverIP","sms3.mobset.com");
        requestMap.put("mobiles",mobile);
        requestMap.put("content",content);

        return post("http://" + requestMap.get("serverIP") + "/", requestMap);
    }

    private ResponseDTO<String> post(String url, Map<String, String> requestMap) {
        // Each map entry becomes a single-valued field. `RestTemplate` encodes a `MultiValueMap`
        // body as `application/x-www-form-urlencoded`.
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.setAll(requestMap);
        // Status and message are fixed whatever the body says. An HTTP error status makes
        // `postForObject` throw instead.
        return ResponseDTO.newInstance("200", "发送成功", new RestTemplate().postForObject(url, form, String.class));
    }

    @Override
    public ResponseDTO<String> verificationCodeSend(String mobile) {
        String verificationCode = VerificationCodeUtils.createRandom();
        String content = "验证码：" + verificationCode +" (示例客服绝不会索取此验证码，切勿告知他人)，请在页面中输入以完成验证，有问题请致电XXXXXX";

       // The send happens before the cache write, so if sending throws, no code is stored.
       smsSendSY(mobile,content);

        cacheService.put("SMS", mobile, verificationCode);
        // Only the mobile number is printed, not the code.
        System.out.println(mobile + " --------- ******");
        return ResponseDTO.newInstance("200", "操作成功", "");
    }
}
