package crashreport;

import java.nio.ByteBuffer;

public final class ByteCodec {

    /**
     * The bytes written into the buffer so far, from its start to its position.
     */
    public static byte[] toByteArray(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }
}
