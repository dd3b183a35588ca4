/*
 * Formats one byte as two lowercase hex digits, acting as the Kotlin Function1 that joinToString
 * calls for each element.
 */
package crypto;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

final class ByteHexFormatter extends Lambda implements Function1 {
    public static final ByteHexFormatter INSTANCE = new ByteHexFormatter();

    ByteHexFormatter() {
        super(1);
    }

    public final CharSequence formatByte(byte value) {
        // %x on a Byte treats a negative value as unsigned, so -1 gives "ff" and 10 gives "0a".
        String hex = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1));
        Intrinsics.checkNotNullExpressionValue(hex, "format(...)");
        return hex;
    }

    @Override
    public Object invoke(Object p1) {
        // The boxed element is read through Number, and only its low byte is kept.
        return this.formatByte(((Number)p1).byteValue());
    }
}
