/*
 * A request bean for a face check. It pairs a photo string with a personalId, autoId, validateId
 * and the cooperation code and name. It shares personalId, cooperationCode and cooperationName
 * with AutoCheckCardInput, but no common type links the two, so values have to be copied field by
 * field.
 */
package com.syvero.toon.business.authentication.bean;

public class AutoFaceCheckInput {

    private String personalId;
    private String autoId;
    /**
     * The photo is stored and returned unchanged, whatever form the caller gives it.
     */
    private String photo;
    private String validateId;
    private String cooperationCode;
    private String cooperationName;

    public String getCooperationCode() {
        return cooperationCode;
    }

    public void setCooperationCode(String cooperationCode) {
        this.cooperationCode = cooperationCode;
    }

    public String getCooperationName() {
        return cooperationName;
    }

    public void setCooperationName(String cooperationName) {
        this.cooperationName = cooperationName;
    }

    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getValidateId() {
        return validateId;
    }

    public void setValidateId(String validateId) {
        this.validateId = validateId;
    }
}
