/*
 * Computes a file's MD5 digest as an uppercase hex string: md5File memory-maps the whole file
 * read-only, feeds the mapping to MessageDigest, and hands the 16-byte result to toHexString.
 */
package app.hash;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// 使用: Md5Utils.md5File(file);
public class Md5Utils {
    public static String toHexString(byte[] bytes) {
        // Each byte becomes two hex characters, so a 16-byte digest yields 32.
        char[] chars = new char[bytes.length << 1];
        char[] hexDigits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        int idx = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Shift binds tighter than the mask, so this picks the high nibble; for byte 0xA7 this
            // line writes 'A' and the next writes '7'.
            chars[idx++] = hexDigits[bytes[i] >>> 4 & 0xf];
            chars[idx++] = hexDigits[bytes[i] & 0xf];
        }

        return new String(chars);
    }

    public static String md5File(File file) {
        // A missing file gives the empty string, as does any failure caught below.
        if (!file.exists()) return "";

        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer buffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(buffer);
            return toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return "";
    }
}
