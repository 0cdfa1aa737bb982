/*
 * Hashes text's UTF-8 bytes with MD5, returning 32 lowercase hex characters; null text throws.
 */
package com.yn.bbc.server.common.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public class MD5Utils {

    public static String md5(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
