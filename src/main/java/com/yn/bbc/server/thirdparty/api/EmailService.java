/*
 * Sends mail: a link carrying account, address, time and a key, or a message described by an
 * EmailDTO.
 */
package com.yn.bbc.server.thirdparty.api;

import com.yn.bbc.server.thirdparty.api.dto.EmailDTO;

import javax.mail.MessagingException;

public interface EmailService {

    void verificationPswUrlAndSend(String account, String toEmail) throws MessagingException;

    void sendMailOfficial(EmailDTO emailDTO) throws MessagingException;
}
