package crypto;

import U6.l_2;

import V6.s_2;
import V6.u_2;

import java.util.Arrays;

final class ByteHexFormatter extends u_2 implements l_2 {
    public static final ByteHexFormatter INSTANCE = new ByteHexFormatter();

    ByteHexFormatter() {
        super(1);
    }

    public final CharSequence formatByte(byte value) {
        String hex = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1));
        s_2.j(hex, "format(...)");
        return hex;
    }

    @Override
    public Object invoke(Object p1) {
        return this.formatByte(((Number)p1).byteValue());
    }
}
