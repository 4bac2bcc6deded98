package com.belrenex.mycontactbackup.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every detail gathered for one contact. Each list field starts empty and each string starts
 * as "", so a freshly built instance can be compared in equals without null checks.
 */
public class JoinedContactInfo {

    private String str_contactId;
    private String str_JoinNames;
    private String str_onlyDisplayName;

    private List<String> lst_Phones;
    private List<String> lst_Notes;
    private List<String> lst_Websites;
    private List<String> lst_Events;
    private List<String> lst_Address;
    private List<String> lst_EMails;
    private List<String> lst_NickNames;
    private List<String> lst_Organisations;
    private List<String> lst_IMs;
    private String str_Photo;

    /**
     * Only the id is taken here. Names, photo and all lists start empty and are filled through the
     * setters.
     */
    public JoinedContactInfo(String id) {
        str_contactId = id;
        str_JoinNames = "";
        str_onlyDisplayName = "";
        lst_Phones = new ArrayList<>();
        lst_Notes = new ArrayList<>();
        lst_Websites = new ArrayList<>();
        lst_Events = new ArrayList<>();
        lst_Address = new ArrayList<>();
        lst_EMails = new ArrayList<>();
        lst_NickNames = new ArrayList<>();
        lst_Organisations = new ArrayList<>();
        lst_IMs = new ArrayList<>();
        str_Photo = "";
    }

    public String getStr_JoinNames() {
        return str_JoinNames;
    }

    public void setStr_JoinNames(String str_JoinNames) {
        this.str_JoinNames = str_JoinNames;
    }

    /**
     * Get all phones
     *
     * @return - return List string
     */
    public List<String> getLst_Phones() {
        // Returns the live list rather than a copy, so callers adding to it change this contact
        // directly.
        return lst_Phones;
    }

    /**
     * Set all phones
     *
     * @param lst_Phones - list string of all phones
     */
    public void setLst_Phones(List<String> lst_Phones) {
        // Stores the given reference as is. A null here later makes equals throw.
        this.lst_Phones = lst_Phones;
    }

    /**
     * Get all Notes
     *
     * @return - return List string
     */
    public List<String> getLst_Notes() {
        return lst_Notes;
    }

    /**
     * Set all Notes
     *
     * @param lst_Notes - list string of all Notes
     */
    public void setLst_Notes(List<String> lst_Notes) {
        this.lst_Notes = lst_Notes;
    }

    /**
     * Get all websites
     *
     * @return - return List string
     */
    public List<String> getLst_Websites() {
        return lst_Websites;
    }

    /**
     * Set all websites
     *
     * @param lst_Websites - list string of all websites
     */
    public void setLst_Websites(List<String> lst_Websites) {
        this.lst_Websites = lst_Websites;
    }

    /**
     * Get all address
     *
     * @return - return List string
     */
    public List<String> getLst_Address() {
        return lst_Address;
    }

    /**
     * Set all address
     *
     * @param lst_Address - list string of all address
     */
    public void setLst_Address(List<String> lst_Address) {
        this.lst_Address = lst_Address;
    }

    /**
     * Get all nick names
     *
     * @return - return List string
     */
    public List<String> getLst_NickNames() {
        return lst_NickNames;
    }

    /**
     * Set all nick names
     *
     * @param lst_NickNames - list string of all nick names
     */
    public void setLst_NickNames(List<String> lst_NickNames) {
        this.lst_NickNames = lst_NickNames;
    }

    /**
     * Get all organizations
     *
     * @return - return List string
     */
    public List<String> getLst_Organisations() {
        return lst_Organisations;
    }

    /**
     * Set all organizations
     *
     * @param lst_Organisations - list string of all organizations
     */
    public void setLst_Organisations(List<String> lst_Organisations) {
        this.lst_Organisations = lst_Organisations;
    }

    /**
     * Get all ims
     *
     * @return - return List string
     */
    public List<String> getLst_IMs() {
        return lst_IMs;
    }

    /**
     * Set all ims
     *
     * @param lst_IMs - list string of all ims
     */
    public void setLst_IMs(List<String> lst_IMs) {
        this.lst_IMs = lst_IMs;
    }

    /**
     * Get contact picture
     *
     * @return - string of the contact picture
     */
    public String getStr_Photo() {
        return str_Photo;
    }

    /**
     * Set contact picture
     *
     * @param str_Photo - string of the contact picture
     */
    public void setStr_Photo(String str_Photo) {
        // A null photo later makes equals throw, because it calls equals on this field.
        this.str_Photo = str_Photo;
    }

    /**
     * Get all emails
     *
     * @return - return List string
     */
    public List<String> getLst_EMails() {
        return lst_EMails;
    }

    /**
     * Set all EMails
     *
     * @param lst_EMails - list string of all EMails
     */
    public void setLst_EMails(List<String> lst_EMails) {
        this.lst_EMails = lst_EMails;
    }

    /**
     * Get all events
     *
     * @return - return List string
     */
    public List<String> getLst_Events() {
        return lst_Events;
    }

    /**
     * Set all events
     *
     * @param lst_Events - list string of all Events
     */
    public void setLst_Events(List<String> lst_Events) {
        this.lst_Events = lst_Events;
    }

    /**
     * Compare two objects
     *
     * @param obj - object for compare
     * @return - true if compared object equals to second / false - not equals
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof JoinedContactInfo))
            return false;

        JoinedContactInfo sec_Obj = (JoinedContactInfo) obj;
        // Equality covers the joined names, photo and every detail list, but never the contact id
        // or the display-only name. Two contacts with different ids but the same data therefore
        // count as equal. Setting any compared field to null makes this throw instead of returning
        // false.
        return this.str_JoinNames.equals(sec_Obj.getStr_JoinNames())
                        && stringBaseListComparer(this.lst_Phones, sec_Obj.getLst_Phones())
                        && stringBaseListComparer(this.lst_Notes, sec_Obj.getLst_Notes())
                        && stringBaseListComparer(this.lst_Websites, sec_Obj.getLst_Websites())
                        && stringBaseListComparer(this.lst_Events, sec_Obj.getLst_Events())
                        && stringBaseListComparer(this.lst_Address, sec_Obj.getLst_Address())
                        && stringBaseListComparer(this.lst_EMails, sec_Obj.getLst_EMails())
                        && stringBaseListComparer(this.lst_NickNames, sec_Obj.getLst_NickNames())
                        && stringBaseListComparer(this.lst_Organisations, sec_Obj.getLst_Organisations())
                        && stringBaseListComparer(this.lst_IMs, sec_Obj.getLst_IMs())
                        && this.str_Photo.equals(sec_Obj.getStr_Photo());
    }

    /**
     * Compares two lists without regard to order. They must be the same size, and every entry of
     * each list must be found in the other. For example, [a, b] and [b, a] match, while [a] and
     * [a, b] do not, and neither do [a, a] and [a, b], in either order.
     */
    private boolean stringBaseListComparer(List<String> obj_first, List<String> obj_second) {
        // The size check comes first so lists of different length fail before any lookup. Two
        // empty lists pass without entering the loop.
        if (obj_first.size() == obj_second.size()) {
            for (int compIndex = 0; compIndex < obj_second.size(); compIndex++) {
                // contains uses String.equals, so matching is case-sensitive and exact.
                if (!obj_first.contains(obj_second.get(compIndex)) || !obj_second.contains(obj_first.get(compIndex)))
                    return false;
            }
        } else return false;

        return true;
    }

    /**
     * Get only name
     *
     * @return - name
     */
    public String getStr_onlyDisplayName() {
        return str_onlyDisplayName;
    }

    /**
     * Set only name
     *
     * @param str_onlyDisplayName - name
     */
    public void setStr_onlyDisplayName(String str_onlyDisplayName) {
        this.str_onlyDisplayName = str_onlyDisplayName;
    }

    /**
     * Get contact id
     *
     * @return - contact id
     */
    public String getStr_contactId() {
        return str_contactId;
    }

    /**
     * Set contact id
     *
     * @param str_contactId - contact id
     */
    public void setStr_contactId(String str_contactId) {
        this.str_contactId = str_contactId;
    }
}
