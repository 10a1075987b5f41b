/*
 * A serializable wrapper for one int face check count, which reads 0 until it is set.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

public class FaceCheckData implements Serializable{

    private int faceCheckNum;

    public int getFaceCheckNum() {
        return faceCheckNum;
    }

    public void setFaceCheckNum(int faceCheckNum) {
        this.faceCheckNum = faceCheckNum;
    }
}
