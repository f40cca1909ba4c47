package crashreport;

import com.qq.tars.protocol.tars.TarsInputStream;

/**
 * Reads tagged fields through Tars's input stream. A missing optional tag gives the default (null
 * for objects); a missing required tag throws.
 */
public final class JceInputStream {
    private final TarsInputStream in;

    public JceInputStream() {
        this(new TarsInputStream());
    }

    JceInputStream(TarsInputStream in) {
        this.in = in;
    }

    public void wrap(byte[] bytes) {
        in.wrap(bytes);
    }

    public void setEncoding(String encoding) {
        in.setServerEncoding(encoding);
    }

    public String readString(int tag, boolean required) {
        return in.readString(tag, required);
    }

    public byte readByte(byte defaultValue, int tag, boolean required) {
        return in.read(defaultValue, tag, required);
    }

    public int readInt(int defaultValue, int tag, boolean required) {
        return in.read(defaultValue, tag, required);
    }

    public long readLong(long defaultValue, int tag, boolean required) {
        return in.read(defaultValue, tag, required);
    }

    public byte[] readBytes(int tag, boolean required) {
        return in.read((byte[]) null, tag, required);
    }

    public boolean readBoolean(int tag, boolean required) {
        return in.read(false, tag, required);
    }

    /**
     * Reads a value of the sample's type: a map or list shaped by the sample's first entry, a
     * struct, a string or a boxed number. Null when an optional tag is missing.
     */
    public <T> Object read(T sample, int tag, boolean required) {
        if (!required && !in.skipToTag(tag)) {
            return null;
        }
        return in.read(sample, tag, required);
    }
}
