/*
 * Converts Java numbers and strings to and from little-endian byte arrays. Strings are also packed
 * into fixed-width GBK fields padded with zero bytes. getbComplByte writes such padded fields, and
 * getString reads them back by stopping at the first zero byte.
 */
package com.hc.u8x_ceque.utils;

import java.nio.charset.Charset;

/**
 * 字节转换（小端：低字节在前），文字用GBK编码。
 */
public class Util_BytesTransUtil {

    private static final Charset GBK = Charset.forName("GBK");

    private static Util_BytesTransUtil mInstance = null;

    /**
     * Lazy singleton without locking. The instance holds no state apart from the shared charset.
     */
    public static Util_BytesTransUtil getInstance() {
        if (mInstance == null) {
            mInstance = new Util_BytesTransUtil();
        }
        return mInstance;
    }

    public byte[] getBytes(short data) {
        byte[] bytes = new byte[2];
        // Lowest byte first, so 0x1234 gives {0x34, 0x12}.
        bytes[0] = (byte) (data & 0xff);
        bytes[1] = (byte) ((data >> 8) & 0xff);
        return bytes;
    }

    public byte[] getBytes(int data) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (data & 0xff);
        bytes[1] = (byte) ((data >> 8) & 0xff);
        bytes[2] = (byte) ((data >> 16) & 0xff);
        bytes[3] = (byte) ((data >> 24) & 0xff);
        return bytes;
    }

    public byte[] getBytes(float data) {
        // Sends the float's IEEE 754 bit pattern: 1.0f becomes the int 0x3F800000 and then the
        // bytes {0x00, 0x00, 0x80, 0x3F}.
        return getBytes(Float.floatToIntBits(data));
    }

    // 字符串转GBK字节
    public byte[] getBytes(String data) {
        return data.getBytes(GBK);
    }

    public short getShort(byte[] bytes) {
        // Masking with 0xff stops sign extension; without it byte 0x80 would widen to 0xFFFFFF80
        // and overwrite the high bits.
        return (short) ((bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8));
    }

    public int getInt(byte[] bytes) {
        return (bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8)
                | ((bytes[2] & 0xff) << 16) | ((bytes[3] & 0xff) << 24);
    }

    public float getFloat(byte[] bytes) {
        return Float.intBitsToFloat(getInt(bytes));
    }

    // 字节数组转short数组（每2字节一个点）
    public short[] Bytes2Shorts(byte[] bytes) {
        // An odd-length input drops its last byte, because the count is rounded down.
        short[] shorts = new short[bytes.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) ((bytes[2 * i] & 0xff) | ((bytes[2 * i + 1] & 0xff) << 8));
        }
        return shorts;
    }

    // short数组转字节数组
    public byte[] Shorts2Bytes(short[] shorts) {
        byte[] bytes = new byte[shorts.length * 2];
        for (int i = 0; i < shorts.length; i++) {
            bytes[2 * i] = (byte) (shorts[i] & 0xff);
            bytes[2 * i + 1] = (byte) ((shorts[i] >> 8) & 0xff);
        }
        return bytes;
    }

    /**
     * 有效数据的起始位置和长度：{0, 第一个0字节之前的长度}（去掉补齐用的0）
     */
    public int[] GetvalidByte(byte[] bytes) {
        int nLen = 0;
        // Stops at the first zero or at the end of the array, so a field that holds no zero is
        // used at full length.
        while (nLen < bytes.length && bytes[nLen] != 0) {
            nLen++;
        }
        return new int[]{0, nLen};
    }

    // 补0的定长字节转成字符串
    public String getString(byte[] bytes) {
        int[] valid = GetvalidByte(bytes);
        return new String(bytes, valid[0], valid[1], GBK);
    }

    /**
     * 字符串转成nLen字节的数组，不足补0，超出截掉
     */
    public byte[] getbComplByte(String str, int nLen) {
        byte[] bytes = new byte[nLen];
        byte[] bStr = getBytes(str);
        // Example: "AB" with nLen 4 gives {0x41, 0x42, 0, 0}. A string longer than nLen bytes is
        // cut at nLen.
        System.arraycopy(bStr, 0, bytes, 0, Math.min(bStr.length, nLen));
        return bytes;
    }
}
