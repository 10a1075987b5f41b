/*
 * Edits go to newCardInfo while oldCardInfo stays as loaded, so both setters must run before the
 * getters or change checks, which read them without null checks. setNewCardInfo splits the card's
 * fieldList JSON into otherLink and customFieldList and records the custom fields' JSON; setters
 * then change newCardInfo or the lists, and getNewCardInfo writes the lists back into fieldList.
 * Each is*Change check compares one value, and isDataChange joins them all except the custom
 * fields, which isCustomChange compares to the recorded JSON.
 */
package com.syvero.toon.business.basicmodule.card.bean;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.common.dto.card.TNPInterest;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * View model of the card basic-info editor: the card as loaded (old) and the copy the edits go to (new), the
 * interests and self-description labels offered, the contact fields (field list entries with a field id) and
 * the custom fields (field list entries with a field name, kept on this device only). The is*Change methods
 * compare the two copies.
 */
public class CardBasicInfoNewBean {

    /**
     * Field ids of the contact fields this class sets by name; other ids read from the field list
     * are kept and sent back unchanged.
     */
    private static final int FIELD_PHONE = 4;
    private static final int FIELD_EMAIL = 6;
    private static final int FIELD_ADDRESS = 7;
    private static final int FIELD_NET_ADDRESS = 83;

    private TNPGetListCardResult oldCardInfo;
    private TNPGetListCardResult newCardInfo;
    private List<TNPInterest> interests = new ArrayList<>();
    private List<TNPUserCardSelfIntrolLabel> selfIntrolLabelList = new ArrayList<>();
    /**
     * Contact fields, read from the field list entries that carry a fieldId.
     */
    private List<CardConfigFieldBean> otherLink = new ArrayList<>();
    private List<CustomFieldBean> customFieldList = new ArrayList<>();
    /**
     * JSON text of the custom fields right after setNewCardInfo; isCustomChange compares against
     * this baseline.
     */
    private String oldCustomFields;

    public void setOldCardInfo(TNPGetListCardResult oldCardInfo) {
        this.oldCardInfo = oldCardInfo;
    }

    /** Sets the copy the edits go to, and reads its contact and custom fields. */
    public void setNewCardInfo(TNPGetListCardResult newCardInfo) {
        this.newCardInfo = newCardInfo;
        // Fresh lists on each call, so setting a second card does not merge in the first card's
        // fields.
        otherLink = new ArrayList<>();
        customFieldList = new ArrayList<>();
        for (JsonElement e : fields(newCardInfo.getFieldList())) {
            JsonObject o = e.getAsJsonObject();
            String value = text(o, "fieldValue");
            // An entry with a fieldId is a contact field even if it also has a fieldName, and one
            // with neither is dropped; a missing status reads as 1. For example,
            // [{"fieldId":6,"fieldValue":"v1"},{"fieldName":"Motto","fieldValue":"v2"}] gives one
            // contact field with status 1 and one custom field.
            if (o.has("fieldId")) {
                otherLink.add(new CardConfigFieldBean(o.get("fieldId").getAsInt(), value,
                        o.has("status") ? o.get("status").getAsInt() : 1));
            } else if (o.has("fieldName")) {
                customFieldList.add(new CustomFieldBean(text(o, "fieldName"), value));
            }
        }
        oldCustomFields = customJson().toString();
    }

    /** The edited card, its field list holding the contact and custom fields as they stand. */
    public TNPGetListCardResult getNewCardInfo() {
        // Contact fields come first, then custom fields. fieldList is rewritten on every call, so
        // the returned card always matches the lists as they stand.
        JsonArray all = otherLinkJson();
        all.addAll(customJson());
        newCardInfo.setFieldList(all.toString());
        return newCardInfo;
    }

    public String getFeedId() {
        return newCardInfo.getFeedId();
    }

    public String getTitle() {
        return newCardInfo.getTitle();
    }

    public void setTitle(String title) {
        newCardInfo.setTitle(title);
    }

    public String getSubtitle() {
        return newCardInfo.getSubtitle();
    }

    public void setSubtitle(String subtitle) {
        newCardInfo.setSubtitle(subtitle);
    }

    public String getAvatarId() {
        return newCardInfo.getAvatarId();
    }

    public void setAvatarId(String avatarId) {
        newCardInfo.setAvatarId(avatarId);
    }

    public String getBackgroundId() {
        return newCardInfo.getBackgroundId();
    }

    public String getIntroduce() {
        return newCardInfo.getIntroduce();
    }

    public void setIntroduce(String introduce) {
        newCardInfo.setIntroduce(introduce);
    }

    public String getSchool() {
        return newCardInfo.getSchool();
    }

    public void setSchool(String school) {
        newCardInfo.setSchool(school);
    }

    public String getOccupation() {
        return newCardInfo.getOccupation();
    }

    public void setOccupation(String occupation) {
        newCardInfo.setOccupation(occupation);
    }

    public String getProfessional() {
        return newCardInfo.getProfessional();
    }

    public void setProfessional(String professional) {
        newCardInfo.setProfessional(professional);
    }

    public String getBirthday() {
        return newCardInfo.getBirthday();
    }

    public void setBirthday(String birthday) {
        newCardInfo.setBirthday(birthday);
    }

    /** Age and zodiac sign of the birthday ("25岁 白羊座"), or null without a birthday. */
    public String getShowBirthday() {
        String birthday = getBirthday();
        // A missing birthday, or one BirthdayUtils cannot parse, gives null rather than an age.
        if (BirthdayUtils.parse(birthday) == null) {
            return null;
        }
        return BirthdayUtils.getAge(birthday) + "岁 " + BirthdayUtils.getConstellation(birthday);
    }

    /** The sex code (0 male, 1 female), or null when none is set. */
    public Integer getSex() {
        // The code is parsed only when CardSocialConfigs has a shown name for it, and the stored
        // text is trimmed before parsing.
        return getShowSex() == null ? null : Integer.valueOf(newCardInfo.getSex().trim());
    }

    /** Sets the sex as the picker shows it. */
    public void setSex(String sex) {
        // The shown text is turned into its code here, so the card always stores codes and
        // getShowSex maps them back.
        newCardInfo.setSex(CardSocialConfigs.code(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX, sex));
    }

    public String getShowSex() {
        return CardSocialConfigs.shown(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX, newCardInfo.getSex());
    }

    /** The blood type code. */
    public String getBloodType() {
        return newCardInfo.getBloodType();
    }

    /** Sets the blood type as the picker shows it. */
    public void setBloodType(String bloodType) {
        // Uses the same mapping as sex: the value is stored as a code and shown through
        // getShowBloodType.
        newCardInfo.setBloodType(CardSocialConfigs.code(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_BLOOD_TYPE, bloodType));
    }

    public String getShowBloodType() {
        return CardSocialConfigs.shown(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_BLOOD_TYPE, newCardInfo.getBloodType());
    }

    public String getBirthPlace() {
        return newCardInfo.getBirthPlace();
    }

    public void setBirthplace(String birthplace) {
        newCardInfo.setBirthPlace(birthplace);
    }

    public String getLivePlace() {
        return newCardInfo.getLivePlace();
    }

    public void setResidence(String residence) {
        newCardInfo.setLivePlace(residence);
    }

    /** How the card's location shows (the place, or the real-time / hidden mode), as the card settings show it. */
    public String getLocationMode() {
        // A throwaway settings bean formats the mode, so this screen shows the same text as the
        // card settings.
        CardSettingNewBean setting = new CardSettingNewBean();
        setting.setCardResult(newCardInfo);
        return setting.getLocationMode();
    }

    public Integer getLbsStatus() {
        return newCardInfo.getLbsStatus();
    }

    public String getLocationCoordinate() {
        return newCardInfo.getLocationCoordinate();
    }

    public String getLocationDetail() {
        return newCardInfo.getLocationDetail();
    }

    public String getAdCode() {
        return newCardInfo.getAdcodes();
    }

    /** The card's interests, comma separated. */
    public String getInterest() {
        return newCardInfo.getInterest();
    }

    public List<TNPInterest> getInterests() {
        return interests;
    }

    public void setInterests(List<TNPInterest> interests) {
        this.interests = interests;
    }

    public void addInterest(TNPInterest interest) {
        interests.add(interest);
        // The card's interest text is rebuilt at once, so an added interest appears in it only if
        // it is already checked.
        updateInterest();
    }

    /** Takes the checked interests as the card's interests. */
    public void updateInterest() {
        StringBuilder names = new StringBuilder();
        for (TNPInterest interest : interests) {
            if (interest.isCheck()) {
                // Joins the checked names with "," in list order: A checked, B not and C checked
                // give "A,C", and none checked gives "".
                names.append(names.length() == 0 ? "" : ",").append(interest.getName());
            }
        }
        newCardInfo.setInterest(names.toString());
    }

    /** The labels offered for the card's sex, those chosen checked. */
    public List<TNPUserCardSelfIntrolLabel> getSelfIntrolLabelList() {
        return selfIntrolLabelList;
    }

    /** Sets the labels offered; the checked ones become the card's labels. */
    public void setSelfIntrolLabelList(List<TNPUserCardSelfIntrolLabel> selfIntrolLabelList) {
        this.selfIntrolLabelList = selfIntrolLabelList;
        // Replaces the card's chosen labels with the checked ones among those offered, so a chosen
        // label that is not offered here is dropped.
        updateSelfDescription(null);
    }

    /** The card's chosen labels. */
    public List<TNPUserCardSelfIntrolLabel> getSelectedSelfIntrolLabel() {
        return newCardInfo.getUserCardSelfIntrolLabelList();
    }

    public void clearCheckedSelfDescription() {
        // An empty list rather than null, so the getters and isSelfDescriptionChange see no
        // labels.
        newCardInfo.setUserCardSelfIntrolLabelList(new ArrayList<TNPUserCardSelfIntrolLabel>());
    }

    /** Takes the checked labels of the offered ones as the card's labels (after LABEL was toggled). */
    public void updateSelfDescription(TNPUserCardSelfIntrolLabel label) {
        List<TNPUserCardSelfIntrolLabel> selected = new ArrayList<>();
        // Rebuilds the selection from scratch, in the offered list's order.
        for (TNPUserCardSelfIntrolLabel item : selfIntrolLabelList) {
            if (item.isCheck()) {
                selected.add(item);
            }
        }
        newCardInfo.setUserCardSelfIntrolLabelList(selected);
    }

    public List<TNPUserCardSelfIntrolLabel> getCommitSelfDescription() {
        return getSelectedSelfIntrolLabel();
    }

    public List<CardConfigFieldBean> getOtherLink() {
        return otherLink;
    }

    public String getOtherLinkEmail() {
        CardConfigFieldBean field = field(FIELD_EMAIL);
        // Null when the card has no email field, and also when that field's value is null.
        return field == null ? null : field.getFieldValue();
    }

    public void setOtherLinkPhone(String phone) {
        setOtherLink(FIELD_PHONE, phone);
    }

    public void setOtherLinkEmail(String email) {
        setOtherLink(FIELD_EMAIL, email);
    }

    public void setOtherLinkNetAddress(String netAddress) {
        setOtherLink(FIELD_NET_ADDRESS, netAddress);
    }

    public void setOtherLinkAddress(String address) {
        setOtherLink(FIELD_ADDRESS, address);
    }

    /** The contact fields to send, as the field list's JSON. */
    public String getCommitOtherLink() {
        return otherLinkJson().toString();
    }

    public List<CustomFieldBean> getCustomFieldList() {
        return customFieldList;
    }

    public boolean isAvatarChange() {
        return changed(oldCardInfo.getAvatarId(), getAvatarId());
    }

    public boolean isBackgroundChange() {
        return changed(oldCardInfo.getBackgroundId(), getBackgroundId());
    }

    public boolean isTitleChange() {
        return changed(oldCardInfo.getTitle(), getTitle());
    }

    public boolean isSubtitleChange() {
        return changed(oldCardInfo.getSubtitle(), getSubtitle());
    }

    public boolean isBirthdayChange() {
        return changed(oldCardInfo.getBirthday(), getBirthday());
    }

    /**
     * Compares the raw codes, since getSex returns an Integer rather than text.
     */
    public boolean isSexChange() {
        return changed(oldCardInfo.getSex(), newCardInfo.getSex());
    }

    public boolean isLivePlaceChange() {
        return changed(oldCardInfo.getLivePlace(), getLivePlace());
    }

    public boolean isBirthPlaceChange() {
        return changed(oldCardInfo.getBirthPlace(), getBirthPlace());
    }

    public boolean isBloodTypeChange() {
        return changed(oldCardInfo.getBloodType(), getBloodType());
    }

    public boolean isOccupationChange() {
        return changed(oldCardInfo.getOccupation(), getOccupation());
    }

    public boolean isProfessionalChange() {
        return changed(oldCardInfo.getProfessional(), getProfessional());
    }

    public boolean isSchoolChange() {
        return changed(oldCardInfo.getSchool(), getSchool());
    }

    public boolean isIntroduceChange() {
        return changed(oldCardInfo.getIntroduce(), getIntroduce());
    }

    /** Whether other interests are chosen (their order aside). */
    public boolean isInterestChange() {
        // Interest text is compared as sets of names, so "A,B" and "B，A" are equal; names lists
        // the separators.
        return !names(oldCardInfo.getInterest()).equals(names(getInterest()));
    }

    public boolean isLbsStatusChange() {
        // String.valueOf turns a null status into "null", which changed treats as real text: null
        // against null is no change, while null against 0 is a change.
        return changed(String.valueOf(oldCardInfo.getLbsStatus()), String.valueOf(getLbsStatus()));
    }

    public boolean isLocationDetailChange() {
        // A difference in any of place text, coordinate or area code counts.
        return changed(oldCardInfo.getLocationDetail(), getLocationDetail())
                || changed(oldCardInfo.getLocationCoordinate(), getLocationCoordinate())
                || changed(oldCardInfo.getAdcodes(), getAdCode());
    }

    /** Whether a contact field's value changed. */
    public boolean isOtherLinkChange() {
        JsonArray old = new JsonArray();
        // The old side is read from oldCardInfo's raw field list, keeping only entries with a
        // fieldId, so custom fields never count here.
        for (JsonElement e : fields(oldCardInfo.getFieldList())) {
            if (e.getAsJsonObject().has("fieldId")) {
                old.add(e);
            }
        }
        // Compares sets of "id:value" with empty values left out, so order and status are ignored
        // and a field cleared to "" matches an absent one. Old {"6:v1"} against field 6 set to ""
        // gives {} and counts as changed.
        return !values(old).equals(values(otherLinkJson()));
    }

    public boolean isSelfDescriptionChange() {
        // Compares sets of label ids, so reordering the labels is no change.
        return !labelIds(oldCardInfo.getUserCardSelfIntrolLabelList()).equals(labelIds(getSelectedSelfIntrolLabel()));
    }

    /** Whether anything the card service keeps changed. */
    public boolean isDataChange() {
        // Stops at the first change; custom fields are not part of this check and are covered by
        // isCustomChange.
        return isAvatarChange() || isBackgroundChange() || isTitleChange() || isSubtitleChange() || isBirthdayChange()
                || isSexChange() || isLivePlaceChange() || isBirthPlaceChange() || isBloodTypeChange()
                || isOccupationChange() || isProfessionalChange() || isSchoolChange() || isIntroduceChange()
                || isInterestChange() || isLbsStatusChange() || isLocationDetailChange() || isOtherLinkChange()
                || isSelfDescriptionChange();
    }

    /** Whether the custom fields (kept on this device) changed. */
    public boolean isCustomChange() {
        // Compares JSON text, so unlike the other checks order counts here: swapping two custom
        // fields is a change.
        return !customJson().toString().equals(oldCustomFields);
    }

    private void setOtherLink(int fieldId, String value) {
        CardConfigFieldBean field = field(fieldId);
        // An existing field takes the new value even when it is empty. A missing field is added
        // with status 1 only when the value is non-empty, so clearing a field the card never had
        // adds nothing.
        if (field != null) {
            field.setFieldValue(value);
        } else if (!TextUtils.isEmpty(value)) {
            otherLink.add(new CardConfigFieldBean(fieldId, value, 1));
        }
    }

    private CardConfigFieldBean field(int fieldId) {
        // The first match wins if the field list held the same id twice.
        for (CardConfigFieldBean field : otherLink) {
            if (field.getFieldId() == fieldId) {
                return field;
            }
        }
        return null;
    }

    private JsonArray otherLinkJson() {
        JsonArray out = new JsonArray();
        for (CardConfigFieldBean field : otherLink) {
            JsonObject o = new JsonObject();
            o.addProperty("fieldId", field.getFieldId());
            o.addProperty("fieldValue", field.getFieldValue());
            // Status is carried through unchanged, so the status read in setNewCardInfo survives
            // the round trip.
            o.addProperty("status", field.getStatus());
            out.add(o);
        }
        return out;
    }

    private JsonArray customJson() {
        JsonArray out = new JsonArray();
        for (CustomFieldBean field : customFieldList) {
            JsonObject o = new JsonObject();
            o.addProperty("fieldName", field.getFieldName());
            o.addProperty("fieldValue", field.getFieldValue());
            out.add(o);
        }
        return out;
    }

    /** The objects of a field list's JSON (none when it is empty or no list). */
    private static JsonArray fields(String fieldList) {
        JsonArray out = new JsonArray();
        try {
            // Null or empty text gives no elements, with no parse attempted.
            JsonElement root = TextUtils.isEmpty(fieldList) ? null : JsonParser.parseString(fieldList);
            if (root != null && root.isJsonArray()) {
                for (JsonElement e : root.getAsJsonArray()) {
                    // Non-object elements are skipped, so later getAsJsonObject calls on these
                    // elements cannot fail.
                    if (e.isJsonObject()) {
                        out.add(e);
                    }
                }
            }
        } catch (JsonParseException e) {
            // Malformed JSON yields an empty list instead of an exception, and so looks like a
            // card with no fields.
            out = new JsonArray();
        }
        return out;
    }

    private static HashSet<String> values(JsonArray fields) {
        HashSet<String> out = new HashSet<>();
        for (JsonElement e : fields) {
            JsonObject o = e.getAsJsonObject();
            String value = text(o, "fieldValue");
            if (!TextUtils.isEmpty(value)) {
                // Every element here must have a numeric fieldId; both callers pass only such
                // entries.
                out.add(o.get("fieldId").getAsInt() + ":" + value);
            }
        }
        return out;
    }

    private static String text(JsonObject o, String name) {
        // A JSON null reads as null, and a number or boolean comes back as its text.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static HashSet<String> names(String text) {
        // Splits on ASCII and full-width commas, the enumeration comma, and ASCII and full-width
        // semicolons; "A，B,,A" gives {A, B} once the empty string is removed. Spaces are not
        // trimmed, so "A, B" gives "A" and " B".
        HashSet<String> out = new HashSet<>(Arrays.asList(text == null ? new String[0] : text.split("[,，、;；]")));
        out.remove("");
        return out;
    }

    private static HashSet<Integer> labelIds(List<TNPUserCardSelfIntrolLabel> labels) {
        HashSet<Integer> out = new HashSet<>();
        // A null list gives an empty set, the same as no labels.
        if (labels != null) {
            for (TNPUserCardSelfIntrolLabel label : labels) {
                out.add(label.getLabelId());
            }
        }
        return out;
    }

    /** Whether a text field changed (an empty text counting as none). */
    private static boolean changed(String old, String now) {
        // Empty text is mapped to null on both sides first, so "" against null is no change, while
        // "a" against "" is one.
        return !TextUtils.equals(TextUtils.isEmpty(old) ? null : old, TextUtils.isEmpty(now) ? null : now);
    }
}
