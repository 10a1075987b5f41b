/*
 * Writes each field into an in-memory buffer as a head byte (tag and type) and a fixed-width
 * value; strings and byte arrays always carry a four-byte length, where the real Jce uses a single
 * byte for lengths up to 255.
 */
package com.qq.taf.jce;

/* STAND-IN for the Jce library (see JceStruct): writes tagged fields. */

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;

/** Writes fields as head (tag and type) followed by the value, in the order the structure writes them. */
public class JceOutputStream {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private String encoding = "utf-8";

    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    /**
     * A tag of 256 or more loses its high bits here, where the real Jce throws an exception for
     * it.
     */
    void writeHead(int type, int tag) {
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void writeRawInt(int v) {
        for (int i = 3; i >= 0; i--) {
            out.write((v >>> (i * 8)) & 0xFF);
        }
    }

    /**
     * Always a LONG head and eight bytes; the real Jce narrows a value to the smallest width, with
     * no value bytes at all for zero.
     */
    public void write(long v, int tag) {
        writeHead(JceStruct.LONG, tag);
        for (int i = 7; i >= 0; i--) {
            out.write((int) (v >>> (i * 8)) & 0xFF);
        }
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(boolean v, int tag) {
        write(v ? 1L : 0L, tag);
    }

    public void write(String s, int tag) {
        if (s == null) {
            return;
        }
        byte[] bytes;
        try {
            bytes = s.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        writeHead(JceStruct.STRING, tag);
        writeRawInt(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public void write(byte[] bytes, int tag) {
        if (bytes == null) {
            return;
        }
        writeHead(JceStruct.BYTES, tag);
        writeRawInt(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public void write(Collection<?> list, int tag) {
        if (list == null) {
            return;
        }
        writeHead(JceStruct.LIST, tag);
        writeRawInt(list.size());
        for (Object o : list) {
            writeObject(o, 0);
        }
    }

    public void write(JceStruct struct, int tag) {
        if (struct == null) {
            return;
        }
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        struct.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    private void writeObject(Object o, int tag) {
        if (o instanceof Number) {
            write(((Number) o).longValue(), tag);
        } else if (o instanceof Boolean) {
            write((Boolean) o, tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else {
            throw new IllegalArgumentException("can not write " + o);
        }
    }
}
