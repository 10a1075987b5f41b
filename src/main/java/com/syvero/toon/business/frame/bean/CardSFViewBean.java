/*
 * A plain holder of the texts, labels and link maps a personal card's self view shows. Each value
 * is set and read through its own accessor with no checks or defaults, so any value never set is
 * null. The two maps have the same Integer-to-String shape as CardFrameBean.getOtherLink.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;

import java.util.HashMap;
import java.util.List;

/**
 * What the self view of a personal card shows (avatar, names, number, age, sign, sex, labels, phone and mail links).
 */
public class CardSFViewBean {

    /**
     * The avatar, held as text, as given.
     */
    private String avatar;
    private String background;
    private String title;
    private String subtitle;
    private String cardNo;
    /**
     * The age is kept as text, not a number.
     */
    private String cardAge;
    private String cardConstellation;
    private String cardSex;
    /**
     * The card's self-introduction labels.
     */
    private List<TNPUserCardSelfIntrolLabel> cardTable;
    /**
     * Integer keys mapped to text values, held by reference as given.
     */
    private HashMap<Integer, String> cardPhone;
    /**
     * The same map shape as cardPhone, also held by reference.
     */
    private HashMap<Integer, String> cardEmail;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardAge() {
        return cardAge;
    }

    public void setCardAge(String cardAge) {
        this.cardAge = cardAge;
    }

    public String getCardConstellation() {
        return cardConstellation;
    }

    public void setCardConstellation(String cardConstellation) {
        this.cardConstellation = cardConstellation;
    }

    public String getCardSex() {
        return cardSex;
    }

    public void setCardSex(String cardSex) {
        this.cardSex = cardSex;
    }

    public List<TNPUserCardSelfIntrolLabel> getCardTable() {
        return cardTable;
    }

    public void setCardTable(List<TNPUserCardSelfIntrolLabel> cardTable) {
        this.cardTable = cardTable;
    }

    public HashMap<Integer, String> getCardPhone() {
        return cardPhone;
    }

    public void setCardPhone(HashMap<Integer, String> cardPhone) {
        this.cardPhone = cardPhone;
    }

    public HashMap<Integer, String> getCardEmail() {
        return cardEmail;
    }

    public void setCardEmail(HashMap<Integer, String> cardEmail) {
        this.cardEmail = cardEmail;
    }
}
