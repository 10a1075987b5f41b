package com.qq.taf.jce;

/*
 * STAND-IN for the Jce/TAF serialisation library (com.qq.taf.jce), which no registry serves. Own small tagged
 * binary format written from the callers in com.solvotec.im; the TMTP client and the stand-in message server
 * both use it, so they speak the same bytes.
 */

/** A structure that writes its fields to, and reads them back from, tagged Jce streams. */
public abstract class JceStruct implements java.io.Serializable {

    /** Type codes of the heads in the byte stream. */
    static final int LONG = 0;
    static final int STRING = 1;
    static final int BYTES = 2;
    static final int LIST = 3;
    static final int STRUCT_BEGIN = 4;
    static final int STRUCT_END = 5;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);
}
