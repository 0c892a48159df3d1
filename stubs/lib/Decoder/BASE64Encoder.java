package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the third-party Decoder.BASE64Encoder jar, which no registry serves. It hands on
 * to the JDK's Base64 and keeps that encoder's output form: lines of 76 characters, split by "\n".
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(data);
    }
}
