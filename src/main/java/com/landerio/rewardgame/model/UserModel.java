/*
 * A single flat type covers every user answer. On success, the profile fields and the token are
 * set; on a failed form, validation_errors holds messages per field. Fields absent from a response
 * stay null, or 0 for id and status, so callers check each field they read.
 */
package com.landerio.rewardgame.model;

import java.util.List;

/**
 * The user after login, registration or a profile change, or the answer to a user action.
 */
public class UserModel {

    private int status;
    private String message;
    private int id;
    private String username;
    private String name;
    private String profile_picture;
    private String email;
    private String country_code;
    private String phone;
    private String dob;
    private String gender;
    private String token;
    private ValidationErrors validation_errors;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getPhone() {
        return phone;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getToken() {
        return token;
    }

    public ValidationErrors getValidation_errors() {
        return validation_errors;
    }

    /**
     * Each field is a list, so one input can carry several messages, and a field with no errors
     * stays null rather than empty; read each one with a null check, for example by showing only
     * the first username message.
     */
    public static class ValidationErrors {

        private List<String> name;
        private List<String> username;
        private List<String> email;
        private List<String> dob;

        public List<String> getName() {
            return name;
        }

        public List<String> getUsername() {
            return username;
        }

        public List<String> getEmail() {
            return email;
        }

        public List<String> getDob() {
            return dob;
        }
    }
}
