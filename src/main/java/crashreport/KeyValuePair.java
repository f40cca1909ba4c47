/*
 * Two-field string record encoded with the Jce stream classes, where key and value sit at tags 0
 * and 1 in both readFrom and writeTo.
 */
package crashreport;

public final class KeyValuePair extends JceStruct implements Cloneable {

    public String key = "";
    private String value = "";

    public KeyValuePair() {
    }

    @Override
    public final void readFrom(JceInputStream inputStream) {
        this.key = inputStream.readString(0, true);
        this.value = inputStream.readString(1, true);
    }

    @Override
    public final void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.writeString(this.key, 0);
        jceoutputstream.writeString(this.value, 1);
    }

    /**
     * Display output is left empty for this type.
     */
    @Override
    public final void appendDisplay(StringBuilder stringbuilder, int level) {
    }
}
