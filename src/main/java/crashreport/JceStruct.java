package crashreport;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;

/**
 * The base of the report structs: a Tars struct written and read through the Jce streams.
 */
public abstract class JceStruct extends TarsStructBase {

    public abstract void readFrom(JceInputStream inputStream);

    public abstract void writeTo(JceOutputStream outputStream);

    public void appendDisplay(StringBuilder builder, int level) {
    }

    /**
     * Nested structs reach here from the Tars streams; the Jce streams are the only ones that
     * write them.
     */
    @Override
    public final void writeTo(TarsOutputStream outputStream) {
        writeTo((JceOutputStream) outputStream);
    }

    @Override
    public final void readFrom(TarsInputStream inputStream) {
        readFrom(new JceInputStream(inputStream));
    }
}
