package com.belrenex.mycontactbackup.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrenex.mycontactbackup.R;

/**
 * Typed access to the "MCB_Setting" preferences file. Every put method only stages a value in one
 * shared editor; nothing is written until saveSettings() is called.
 */
public class SettingsPreferences {
  private static final String APP_SHARED_PREFS = "MCB_Setting";
  private SharedPreferences appSharedPrefs;
  private SharedPreferences.Editor prefsEditor;
  private Context context;

  public SettingsPreferences(Context context) {
    this.context = context;
    this.appSharedPrefs =
        context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    // One editor is kept for the object's lifetime, so puts made through different methods
    // accumulate and are all written by the same commit.
    this.prefsEditor = appSharedPrefs.edit();
  }

  /**
   * Get value of phones
   *
   * @return boolean
   */
  public boolean getIsPhones() {
    // Unset content flags default to true, so a fresh install includes every contact field.
    return appSharedPrefs.getBoolean("isPhones", true);
  }

  /**
   * Put value of phones
   *
   * @param isPhones value
   */
  public void putIsPhones(boolean isPhones) {
    prefsEditor.putBoolean("isPhones", isPhones);
  }

  public void saveSettings() {
    // commit() writes synchronously on the calling thread; staged values are lost if this is never
    // called.
    prefsEditor.commit();
  }

  /**
   * Get value of emails
   *
   * @return boolean
   */
  public boolean getIsEmails() {
    // The key is spelled "isEMails"; the getter and the putter must keep the same spelling or
    // reads fall back to the default.
    return appSharedPrefs.getBoolean("isEMails", true);
  }

  /**
   * Put value of emails
   *
   * @param isEmails value
   */
  public void putIsEMails(boolean isEmails) {
    prefsEditor.putBoolean("isEMails", isEmails);
  }

  /**
   * Get value of websites
   *
   * @return boolean
   */
  public boolean getIsWebsite() {
    return appSharedPrefs.getBoolean("isWebsite", true);
  }

  /**
   * Put value of websites
   *
   * @param isWebsite value
   */
  public void putIsWebsite(boolean isWebsite) {
    prefsEditor.putBoolean("isWebsite", isWebsite);
  }

  /**
   * Get value of addresses
   *
   * @return boolean
   */
  public boolean getIsAddresses() {
    return appSharedPrefs.getBoolean("isAddresses", true);
  }

  /**
   * Put value of addresses
   *
   * @param isAddresses value
   */
  public void putIsAddresses(boolean isAddresses) {
    prefsEditor.putBoolean("isAddresses", isAddresses);
  }

  /**
   * Get value of dates
   *
   * @return boolean
   */
  public boolean getIsDates() {
    return appSharedPrefs.getBoolean("isDates", true);
  }

  /**
   * Put value of dates
   *
   * @param isDates value
   */
  public void putIsDates(boolean isDates) {
    prefsEditor.putBoolean("isDates", isDates);
  }

  /**
   * Get value of notes
   *
   * @return boolean
   */
  public boolean getIsNotes() {
    return appSharedPrefs.getBoolean("isNotes", true);
  }

  /**
   * Put value of notes
   *
   * @param isNotes value
   */
  public void putIsNotes(boolean isNotes) {
    prefsEditor.putBoolean("isNotes", isNotes);
  }

  /**
   * Get value of photos
   *
   * @return boolean
   */
  public boolean getIsPhotos() {
    return appSharedPrefs.getBoolean("isPhotos", true);
  }

  /**
   * Put value of photos
   *
   * @param isPhotos value
   */
  public void putIsPhotos(boolean isPhotos) {
    prefsEditor.putBoolean("isPhotos", isPhotos);
  }

  /**
   * Get value of photo compress
   *
   * @return boolean
   */
  public boolean getIsCompress() {
    return appSharedPrefs.getBoolean("isCompress", true);
  }

  /**
   * Put value of photo compress
   *
   * @param isCompress value
   */
  public void putIsCompress(boolean isCompress) {
    prefsEditor.putBoolean("isCompress", isCompress);
  }

  /**
   * Get value of reminder
   *
   * @return boolean
   */
  public boolean getIsReminder() {
    // Unlike the content flags, the reminder defaults to off.
    return appSharedPrefs.getBoolean("isReminder", false);
  }

  /**
   * Put value of reminder
   *
   * @param isReminder value
   */
  public void putIsReminder(boolean isReminder) {
    prefsEditor.putBoolean("isReminder", isReminder);
  }

  /**
   * Get value of reminder interval
   *
   * @return String
   */
  public String getReminderInterval() {
    // The default comes from a localized string resource, so the stored value depends on the
    // locale active when it was saved.
    return appSharedPrefs.getString("reminderInterval", context.getString(R.string.perWeek));
  }

  /**
   * Put value of reminder interval
   *
   * @param interval reminder interval
   */
  public void putReminderInterval(String interval) {
    prefsEditor.putString("reminderInterval", interval);
  }

  /**
   * Get value of reminder allowed
   *
   * @return boolean
   */
  public boolean getIsReminderAllowed() {
    return appSharedPrefs.getBoolean("isReminderAllowed", true);
  }

  /**
   * Put value of reminder allowed
   */
  public void putIsReminderAllowed(boolean isReminder) {
    prefsEditor.putBoolean("isReminderAllowed", isReminder);
  }

  /**
   * Get starting time
   *
   * @return long
   */
  public long getStartingTime() {
    // Long.MIN_VALUE means no starting time has been stored yet.
    return appSharedPrefs.getLong("startingTime", Long.MIN_VALUE);
  }

  /**
   * Put starting time
   *
   * @param startingTime starting time
   */
  public void putStartingTime(Long startingTime) {
    // The boxed Long is unboxed here, so passing null throws a NullPointerException.
    prefsEditor.putLong("startingTime", startingTime);
  }

  /**
   * Get value of backup
   *
   * @return boolean
   */
  public boolean getIsBackup() {
    return appSharedPrefs.getBoolean("isBackup", false);
  }

  /**
   * Put value of backup
   *
   * @param isBackup value
   */
  public void putIsBackup(boolean isBackup) {
    prefsEditor.putBoolean("isBackup", isBackup);
  }

  /**
   * Put size of image compressed
   *
   * @param size size
   */
  public void putCompressSize(int size) {
    prefsEditor.putInt("compressSize", size);
  }

  /**
   * Get image compressed size
   *
   * @return size
   */
  public int getCompressSize() {
    // With nothing stored, the compress size is 50.
    return appSharedPrefs.getInt("compressSize", 50);
  }

  /**
   * Get other property of contact
   *
   * @return boolean
   */
  public boolean getIsOther() {
    return appSharedPrefs.getBoolean("isOther", true);
  }

  /**
   * Put other property of contact
   *
   * @param isOther value
   */
  public void putIsOther(boolean isOther) {
    prefsEditor.putBoolean("isOther", isOther);
  }

  /**
   * Get value of select only contact having phone number
   *
   * @return boolean
   */
  public boolean getIsOnlyContactsWithPhones() {
    return appSharedPrefs.getBoolean("isOnlyContactsWithPhones", true);
  }

  /**
   * Put value for select only contact having phone number
   *
   * @param isOnlyContactsWithPhones value
   */
  public void putIsOnlyContactsWithPhones(boolean isOnlyContactsWithPhones) {
    prefsEditor.putBoolean("isOnlyContactsWithPhones", isOnlyContactsWithPhones);
  }

  /**
   * Get value for banner is show or not.
   *
   * @return boolean
   */
  public boolean getIsBannerShow() {
    // The stored key differs from the method name; keep the literal unchanged or existing saved
    // values stop being read.
    return appSharedPrefs.getBoolean("isBannerShowMyChessPuzzles", false);
  }

  /**
   * Put value for banner is show or not.
   *
   * @param isBannerShow value
   */
  public void putIsBannerShow(boolean isBannerShow) {
    prefsEditor.putBoolean("isBannerShowMyChessPuzzles", isBannerShow);
  }
}
