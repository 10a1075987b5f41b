/*
 * A plain form with public fields that the company screens fill and ComCardPresenter posts as the
 * request body. ComCardPresenter also uses it as the reply type and reads feedId and comId back
 * from it. Being Serializable lets it travel in Intent extras.
 */
package com.syvero.toon.business.company.bean;

import java.io.Serializable;

/**
 * What the company screens send to the company service: the company (name, address, telephone) and its company
 * card (shown name, logo, introduction, industry, location, address, summary); comId and feedId name the company
 * and the card when they exist already; userId is the creating user (the company's manager).
 */
public class CompanyCardForm implements Serializable {

    public String comId;
    public String feedId;
    public String userId;
    public String comName;
    public String comAddress;
    public String comTel;
    public String displayName;
    public String logo;
    public String introduction;
    public String industry;
    public String location;
    public String address;
    public String summary;
}
