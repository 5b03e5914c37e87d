/*
 * Pairs a user type with a parameter id and can also link them to a verification test and a child,
 * along with creation and modification timestamps and active and sync strings. All nine fields are
 * strings set through one of three constructors or through setters, and none is validated or
 * converted.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class ParameterModal {
    String user_type;
    String parameter_id;
    String verification_test_id;
    String child_id;
    String created_at;
    String modified_at;
    String active;
    String sync;
    String id;

    /**
     * Sets only user_type and parameter_id, leaving the other seven fields, including id, null.
     */
    public ParameterModal(String user_type, String parameter_id) {
        this.user_type = user_type;
        this.parameter_id = parameter_id;
    }

    /**
     * Argument order is id, verification_test_id, child_id, user_type, parameter_id, then the two
     * timestamps, active and sync. This differs from the field declaration order, so positional
     * String arguments must follow this list.
     */
    public ParameterModal(String id, String verification_test_id,String child_id, String user_type, String parameter_id, String created_at, String modified_at, String active, String sync) {
        this.id = id;
        this.verification_test_id = verification_test_id;
        this.child_id = child_id;
        this.user_type = user_type;
        this.parameter_id = parameter_id;
        this.created_at = created_at;
        this.modified_at = modified_at;
        this.active = active;
        this.sync = sync;
    }

    /**
     * Uses the same order as the nine-argument form minus the leading id, so id stays null until
     * setId is called. The two long forms differ only by that one leading String. Passing eight
     * strings instead of nine selects this overload and shifts every value one field over.
     */
    public ParameterModal(String verification_test_id,String child_id, String user_type, String parameter_id, String created_at, String modified_at, String active, String sync) {
        this.verification_test_id = verification_test_id;
        this.child_id = child_id;
        this.user_type = user_type;
        this.parameter_id = parameter_id;
        this.created_at = created_at;
        this.modified_at = modified_at;
        this.active = active;
        this.sync = sync;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getParameter_id() {
        return parameter_id;
    }

    public void setParameter_id(String parameter_id) {
        this.parameter_id = parameter_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getModified_at() {
        return modified_at;
    }

    public void setModified_at(String modified_at) {
        this.modified_at = modified_at;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getVerification_test_id() {
        return verification_test_id;
    }

    public void setVerification_test_id(String verification_test_id) {
        this.verification_test_id = verification_test_id;
    }
}
