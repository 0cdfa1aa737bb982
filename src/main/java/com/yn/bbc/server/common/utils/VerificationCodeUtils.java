/*
 * Makes six-digit codes: nextInt gives 0..899999, so results span 100000..999999.
 */
package com.yn.bbc.server.common.utils;

import java.security.SecureRandom;

public class VerificationCodeUtils {

    public static String createRandom() {
        return String.valueOf(100000 + new SecureRandom().nextInt(900000));
    }
}
