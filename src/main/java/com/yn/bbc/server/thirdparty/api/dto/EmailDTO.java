/*
 * Serializable description of a mail: subject, plain content, and To, Cc and Bcc address arrays.
 */
package com.yn.bbc.server.thirdparty.api.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class EmailDTO implements Serializable {

    private String subject;
    private String[] to;
    private String[] cc;
    private String[] bcc;
    private String content;
}
