/*
 * Wraps one SharedPreferences file. Every string field goes through get and put, so a missing key
 * reads as null, and every write commits before returning. The school primary key is the only long
 * value, and it reads as 0 when unset. The timestamp and personnel-type-list methods take their
 * key from the caller, so those values share the file's key space with the fixed field names.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The signed-in user's details, kept in the "USER_PREFS" file. Several screens read the key
 * "uniqueid" from that file directly, so the user id is stored there as a String.
 */
public class UserPreferences {
    private SharedPreferences preferences;

    public UserPreferences(Context context) {
        preferences = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // null rather than an empty string, so a value that was never saved can be told apart from
        // a blank one.
        return preferences.getString(key, null);
    }

    private void put(String key, String value) {
        // commit blocks until the value is written, so a read straight afterwards, even through a
        // new instance, sees it.
        preferences.edit().putString(key, value).commit();
    }

    public String getUserToken() {
        return get("userToken");
    }

    public void setUserToken(String userToken) {
        put("userToken", userToken);
    }

    public String getUniqueid() {
        return get("uniqueid");
    }

    public void setUniqueid(String uniqueid) {
        put("uniqueid", uniqueid);
    }

    public String getState() {
        return get("state");
    }

    public void setState(String state) {
        put("state", state);
    }

    public String getStateId() {
        return get("stateId");
    }

    public void setStateId(String stateId) {
        put("stateId", stateId);
    }

    public String getName() {
        return get("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getMobile() {
        return get("mobile");
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }

    public String getPersonnelType() {
        return get("personnelType");
    }

    public void setPersonnelType(String personnelType) {
        put("personnelType", personnelType);
    }

    public String getPersonnelTypeID() {
        return get("personnelTypeID");
    }

    public void setPersonnelTypeID(String personnelTypeID) {
        put("personnelTypeID", personnelTypeID);
    }

    public String getSchoolId() {
        return get("schoolId");
    }

    public void setSchoolId(String schoolId) {
        put("schoolId", schoolId);
    }

    public long getSchoolPrimaryKey() {
        // An unset key also returns 0, so a stored 0 cannot be told apart from no value.
        return preferences.getLong("schoolPrimaryKey", 0);
    }

    public void setSchoolPrimaryKey(long schoolPrimaryKey) {
        // Stored as a long rather than through put, so this key must be read with getLong;
        // getString on it throws ClassCastException.
        preferences.edit().putLong("schoolPrimaryKey", schoolPrimaryKey).commit();
    }

    /**
     * Returns null when nothing was saved under this key.
     */
    public String getLastTimeStamp(String key) {
        return get(key);
    }

    public void setLastTimeStamp(String key, String value) {
        put(key, value);
    }

    /**
     * The list is kept as JSON text. An empty list is returned when nothing was saved.
     */
    public ArrayList<HashMap<String, String>> getPersonnelTypeList(String key) {
        String json = get(key);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken carries the generic element type, so Gson builds HashMap<String, String>
        // entries. A stored string that is not such a JSON list makes Gson throw.
        return new Gson().fromJson(json, new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType());
    }

    public void setPersonnelTypeList(String key, ArrayList<HashMap<String, String>> list) {
        // A null list is written as the text "null", which reads back as null rather than as an
        // empty list.
        put(key, new Gson().toJson(list));
    }
}
