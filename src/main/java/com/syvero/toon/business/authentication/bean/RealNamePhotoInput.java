/*
 * Pairs a toonNo with a photo string as an input bean. Both fields start null, and the setters
 * accept any value without checking it.
 */
package com.syvero.toon.business.authentication.bean;

public class RealNamePhotoInput {

    private String toonNo;
    private String photo;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
