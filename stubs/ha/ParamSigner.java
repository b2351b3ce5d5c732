package ha;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Youdao SDK's request signer, named ha.ParamSigner in the held
 * OcrTranslateHelper (the SDK is not served). A request carries only the two signed fields:
 * "s", the form string in base64, and "et", the signing time with the SHA-256 of form string and
 * time; {@link #verify} is the service side of it.
 */
public class ParamSigner {

    public static String[] sign(String input) {
        String time = String.valueOf(System.currentTimeMillis());
        return new String[]{Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                time + "." + sha256(input + time)};
    }

    /** The form string carried by s, or null when et does not match it. */
    public static String verify(String s, String et) {
        String input = new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
        int dot = et.indexOf('.');
        return dot > 0 && et.substring(dot + 1).equals(sha256(input + et.substring(0, dot))) ? input : null;
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
