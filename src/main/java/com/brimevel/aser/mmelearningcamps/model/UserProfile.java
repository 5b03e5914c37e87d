/*
 * Holds one user's profile as private string fields behind getter and setter pairs, with no
 * validation or conversion, so ages, ids and mobile numbers stay text. The ten-argument
 * constructor fills every field except userStateId and personnelTypeID, which are populated only
 * through their setters afterwards.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class UserProfile {
    private String userId;

    private String userName;
    private String userAge;
    private String userGender;
    /**
     * userState and userStateId are separate values; setting one never touches the other, so
     * keeping them consistent is up to the caller.
     */
    private String userState, userStateId;
    /**
     * personnelType and personnelTypeID are also independent; only the former comes from the
     * ten-argument constructor.
     */
    private String personnelType;
    private String personnelTypeID;
    private String userMobile;
    private String stateCode;
    private String profilepassword;
    private String profileLanguage;


    public UserProfile() {
        // These assignments spell out the null that String fields already get by default, so
        // removing them changes nothing.
        userId = null;
        userName = null;
        userAge = null;
        userGender = null;
        userState = null;
        userStateId = null;
        personnelType = null;
        personnelTypeID = null;
        userMobile = null;
        stateCode = null;
        profilepassword = null;
        profileLanguage = null;
    }


    public UserProfile(String userId, String userName, String userAge, String userGender, String userState, String personnelType, String userMobile, String stateCode, String profilepassword, String language) {
        // Set to null explicitly because neither has a parameter here; callers that need them must
        // call setUserStateId and setPersonnelTypeID after construction.
        userStateId = null;
        personnelTypeID = null;
        this.userId = userId;
        this.userName = userName;
        this.userAge = userAge;
        this.userGender = userGender;
        this.userState = userState;
        this.personnelType = personnelType;
        this.userMobile = userMobile;
        this.stateCode = stateCode;
        this.profilepassword = profilepassword;
        // The parameter named language feeds profileLanguage, the same field that
        // setProfileLanguage and getProfileLanguage use.
        this.profileLanguage = language;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public String getUserStateId() {
        return userStateId;
    }

    public void setUserStateId(String userStateId) {
        this.userStateId = userStateId;
    }

    public String getPersonnelTypeID() {
        return personnelTypeID;
    }

    public void setPersonnelTypeID(String personnelTypeID) {
        this.personnelTypeID = personnelTypeID;
    }

    public String getPersonnelType() {
        return personnelType;
    }

    public void setPersonnelType(String personnelType) {
        this.personnelType = personnelType;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getProfilepassword() {
        return profilepassword;
    }

    public void setProfilepassword(String profilepassword) {
        this.profilepassword = profilepassword;
    }

    public String getProfileLanguage() {
        return profileLanguage;
    }

    public void setProfileLanguage(String profileLanguage) {
        this.profileLanguage = profileLanguage;
    }

    @Override
    public String toString() {
        // Concatenates each listed field in single quotes. A null field prints as 'null', so a
        // default-constructed profile shows userId='null' and so on, and the method never throws
        // on nulls.
        return "UserProfile{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userAge='" + userAge + '\'' +
                ", userGender='" + userGender + '\'' +
                ", userState='" + userState + '\'' +
                ", userStateId='" + userStateId + '\'' +
                ", personnelType='" + personnelType + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", stateCode='" + stateCode + '\'' +
                ", profilepassword='" + profilepassword + '\'' +
                '}';
    }
}
