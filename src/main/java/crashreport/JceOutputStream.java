/*
 * Adds typed write methods to TarsOutputStream. Each writeX(value, tag) passes straight to the
 * inherited write overload for that value's static type. setEncoding sets the server encoding, and
 * getBuffer exposes the underlying byte buffer.
 */
package crashreport;

import com.qq.tars.protocol.tars.TarsOutputStream;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields through Tars's output stream.
 */
public final class JceOutputStream extends TarsOutputStream {

    /**
     * Sets the charset that the inherited string writes use.
     */
    public void setEncoding(String encoding) {
        setServerEncoding(encoding);
    }

    public void writeString(String value, int tag) {
        // Overload resolution happens at compile time, so each wrapper reaches the write overload
        // for its own parameter type.
        write(value, tag);
    }

    public void writeByte(byte value, int tag) {
        write(value, tag);
    }

    public void writeInt(int value, int tag) {
        write(value, tag);
    }

    public void writeLong(long value, int tag) {
        write(value, tag);
    }

    public void writeBytes(byte[] value, int tag) {
        write(value, tag);
    }

    public void writeBoolean(boolean value, int tag) {
        write(value, tag);
    }

    public <K, V> void writeMap(Map<K, V> value, int tag) {
        write(value, tag);
    }

    public <T> void writeList(Collection<T> value, int tag) {
        write(value, tag);
    }

    /**
     * The buffer written to; its position is the number of bytes written.
     */
    public ByteBuffer getBuffer() {
        return getByteBuffer();
    }
}
