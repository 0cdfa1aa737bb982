/*
 * Sends password-reset emails over SMTP. `verificationPswUrlAndSend` makes a one-off key, caches
 * it, embeds it in a reset link and passes the message to `sendMailOfficial`. `sendMailOfficial`
 * puts the SMTP settings into the system properties and hands the message to
 * `EmailUtils.sendMail`.
 */
package com.yn.bbc.server.thirdparty.service;

import com.yn.bbc.server.cache.api.CacheService;
import com.yn.bbc.server.common.utils.MD5Utils;
import com.yn.bbc.server.thirdparty.api.EmailService;
import com.yn.bbc.server.thirdparty.api.dto.EmailDTO;
import com.yn.bbc.server.thirdparty.utils.EmailUtils;

import java.util.Date;
import java.util.Properties;
import java.util.UUID;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

import org.springframework.beans.factory.annotation.Autowired;

public class EmailServiceImpl implements EmailService {

    @Autowired
    CacheService cacheService;

    @Override
    public void verificationPswUrlAndSend(String account, String toEmail)
            throws AddressException, MessagingException {
        // This is the epoch time in milliseconds. It goes into the hash and also into the link, so
        // the link carries every input except the random UUID.
        String time = String.valueOf(new Date().getTime());
        String source = account + time + toEmail + UUID.randomUUID();
        String md5 = MD5Utils.md5(source);
        // The key is stored as both the cache key and its value in the `EMAIL` region, so the key
        // alone is enough to look it up.
        cacheService.put("EMAIL", md5, md5);


        String content =
                "亲爱的朋友：\n" +
                        "您好，用户 " + account + " 在重置密码链接。 "+"\n" +
                        "请复制以下地址至浏览器地址栏进行访问：\n"
                        + System.getProperty("shop.url", "http://127.0.0.1:8006") + "/shopaccount/findPswByEmailCheck/?account=" + account + "&email=" + toEmail +
                        "&time=" + time + "&key=" + md5
                        +"\n" +" 示例商城邮箱";

        String subject = "示例商城_找回密码邮箱验证";
        String[] to = {toEmail};
        EmailDTO emailDTO = new EmailDTO();
        emailDTO.setSubject(subject);
        emailDTO.setTo(to);
        emailDTO.setContent(content);
        sendMailOfficial(emailDTO);
    }





    @Override
    public void sendMailOfficial(EmailDTO emailDTO) throws AddressException, MessagingException {

        // `System.getProperties` returns the JVM-wide object, so these writes are seen by the
        // whole process. `putIfAbsent` lets `-D` flags override the host and port, but auth,
        // username and password are overwritten on every call.
        Properties props = System.getProperties();
        props.putIfAbsent("mail.smtp.host", "hwsmtp.exmail.qq.com");
        props.putIfAbsent("mail.smtp.port", "465");
        props.put("mail.smtp.auth", "true");
        props.put("username", "service@mail.example");
        props.put("password", "YOUR_PASSWORD");
        EmailUtils.sendMail(props, emailDTO.getSubject(),
                emailDTO.getTo(), emailDTO.getCc(),
                emailDTO.getBcc(), emailDTO.getContent());
    }
}
