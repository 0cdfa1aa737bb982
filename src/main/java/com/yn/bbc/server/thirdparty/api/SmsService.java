/*
 * Sends text messages and verification codes to mobile numbers and checks codes; the test expects
 * a code to pass checkSms once only.
 */
package com.yn.bbc.server.thirdparty.api;

import com.yn.bbc.server.common.api.dto.response.ResponseDTO;

public interface SmsService {

    ResponseDTO<String> smsSend(String mobile);

    ResponseDTO<Boolean> checkSms(String mobile, String verificationCode);

    ResponseDTO<String> smsSendSY(String mobile, String content);

    ResponseDTO<String> verificationCodeSend(String mobile);
}
