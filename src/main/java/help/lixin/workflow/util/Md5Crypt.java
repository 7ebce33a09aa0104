package help.lixin.workflow.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * MD5 of a text, as lower-case hex.
 */
public class Md5Crypt {

    public static String md5Crypt(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
