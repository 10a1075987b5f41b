/*
 * Turns the field list of company and staff cards into a phone-and-mail pair and into named rows
 * for the detail pages. Both detail parsers go through FrameUtils.parseFieldList and share
 * details. They differ only in the ids treated as phone and mail: 58 and 59 for companies, 77 and
 * 78 for staff cards.
 */
package com.syvero.toon.business.company.util;

import android.util.Pair;

import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.common.toontnp.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.company.StaffCardEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the field lists of company and staff cards (JSON [{fieldId, fieldValue}]) into what their pages show.
 */
public class CompanyUtil {

    /** Names of the known fields. */
    private static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        // Ids 58 and 77 carry the same name, as do 59 and 78; ids missing here get the fallback
        // name in details.
        NAMES.put(58, "电话");
        NAMES.put(59, "邮箱");
        NAMES.put(60, "行业");
        NAMES.put(61, "地址");
        NAMES.put(62, "所在地");
        NAMES.put(77, "电话");
        NAMES.put(78, "邮箱");
    }

    /**
     * Only static helpers; no instances.
     */
    private CompanyUtil() {
    }

    /** The phone (first id of VALUEIDS) and mail (second) in the field list. */
    public static Vcard staffOrComVcardFilter(String fieldList, int[] valueIds) {
        // Ids absent from the list give null, and a short VALUEIDS leaves the missing part null:
        // {58} gives a phone and a null mail. VALUEIDS must not be null.
        HashMap<Integer, String> fields = FrameUtils.parseFieldList(fieldList);
        return new Vcard(valueIds.length > 0 ? fields.get(valueIds[0]) : null,
                valueIds.length > 1 ? fields.get(valueIds[1]) : null);
    }

    /** The company's further fields (not phone or mail), as name and value, in field order. */
    public static List<Pair<String, String>> staffOrComDetailInfoParser(OrgCardEntity entity) {
        // A null entity passes a null field list on.
        return details(entity == null ? null : entity.getFieldList(), 58, 59);
    }

    /** The staff card's department and further fields (not phone or mail), as name and value. */
    public static List<Pair<String, String>> staffOrComDetailInfoParser(StaffCardEntity entity) {
        List<Pair<String, String>> list = new ArrayList<>();
        if (entity == null) {
            return list;
        }
        // The department row comes first, and only when it is non-empty; the field rows follow.
        if (entity.getDepartment() != null && !entity.getDepartment().isEmpty()) {
            list.add(new Pair<>("部门", entity.getDepartment()));
        }
        list.addAll(details(entity.getFieldList(), 77, 78));
        return list;
    }

    private static List<Pair<String, String>> details(String fieldList, int phone, int mail) {
        List<Pair<String, String>> list = new ArrayList<>();
        // Copying into a TreeMap orders rows by field id: ids 61 and 60 come out as 60, then 61.
        for (Map.Entry<Integer, String> e : new TreeMap<>(FrameUtils.parseFieldList(fieldList)).entrySet()) {
            // The Integer key is unboxed against the int ids, so this compares values; phone, mail
            // and empty values are dropped.
            if (e.getKey() != phone && e.getKey() != mail && e.getValue() != null && !e.getValue().isEmpty()) {
                String name = NAMES.get(e.getKey());
                list.add(new Pair<>(name == null ? "信息" : name, e.getValue()));
            }
        }
        return list;
    }

    /** A card's phone and mail. */
    public static class Vcard {
        private final String phoneNumber;
        private final String email;

        public Vcard(String phoneNumber, String email) {
            this.phoneNumber = phoneNumber;
            this.email = email;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getEmail() {
            return email;
        }
    }
}
