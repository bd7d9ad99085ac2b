package modules.ticketManagerModule.TicketData;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One field of a ticket's QR payload. toBytes writes it as the id byte, a two-byte length and the
 * value: UINT as 4 bytes big-endian, DATETIME as 4 bytes of seconds, STRING as UTF-8, BLOB as the
 * bytes of its Base64 value.
 */
public class Field {
    public enum FieldType {UINT, STRING, DATETIME, BLOB}

    private final int id;
    private final Object value;

    public Field(int id, long value) {
        this.id = id;
        this.value = value;
    }

    public Field(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public byte[] toBytes(FieldType type) {
        byte[] data;
        switch (type) {
            case STRING:
                data = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
                break;
            case BLOB:
                data = Base64.decode(String.valueOf(value), Base64.NO_WRAP);
                break;
            default:
                long number = value instanceof Long ? (Long) value : Long.parseLong(String.valueOf(value));
                data = new byte[]{(byte) (number >> 24), (byte) (number >> 16), (byte) (number >> 8), (byte) number};
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id);
        out.write(data.length >> 8);
        out.write(data.length);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }
}
