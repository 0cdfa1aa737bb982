/*
 * Builds one plain-text UTF-8 message and sends it over SMTP with SSL, using the username and
 * password entries of the given Properties as both sender address and login.
 */
package com.yn.bbc.server.thirdparty.utils;

import java.util.Properties;

import javax.mail.*;
import javax.mail.internet.*;

public class EmailUtils {

    public static void sendMail(Properties props, String subject, String[] to, String[] cc, String[] bcc, String content)
            throws MessagingException {
        // This writes into the caller's Properties, so SSL stays enabled in them after the call.
        props.put("mail.smtp.ssl.enable", "true");
        String username = props.getProperty("username");
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        message.setFrom(new InternetAddress(username));
        // Each list arrives as one comma-joined string for JavaMail to parse; a null list clears
        // that header instead of failing.
        message.setRecipients(Message.RecipientType.TO, join(to));
        message.setRecipients(Message.RecipientType.CC, join(cc));
        message.setRecipients(Message.RecipientType.BCC, join(bcc));
        message.setSubject(subject, "UTF-8");
        message.setText(content, "UTF-8");
        // The username and password read here authenticate the SMTP connection; a bad login or
        // address surfaces as MessagingException.
        Transport.send(message, username, props.getProperty("password"));
    }

    private static String join(String[] addresses) {
        // For example {"a@x", "b@y"} becomes "a@x,b@y".
        return addresses == null ? null : String.join(",", addresses);
    }
}
