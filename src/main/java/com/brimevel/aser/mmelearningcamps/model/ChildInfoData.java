/*
 * Holds one value entry for a child record, kept entirely as strings: its local and server ids, a
 * parameter id, and the chosen value as both an id and text, with is_valid and sync flags.
 * ChildInfo keeps a list of these objects. The accessors store and return values unchanged.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class ChildInfoData {
    /**
     * Package-private fields, so classes in this package can bypass the accessors. Both vpvalue_id
     * and vpvalue_text are kept, so a caller can store either the selected option or free text.
     */
    String local_id,child_info_id,child_info_data_id,vparameter_id,vpvalue_id,vpvalue_text,is_valid, sync;

    /**
     * All eight values are positional Strings. Swapping two neighbouring arguments, such as
     * vpvalue_id and vpvalue_text, still compiles and stores them in the wrong fields.
     */
    public ChildInfoData(String local_id, String child_info_id, String child_info_data_id, String vparameter_id, String vpvalue_id, String vpvalue_text, String is_valid, String sync) {
        this.local_id = local_id;
        this.child_info_id = child_info_id;
        this.child_info_data_id = child_info_data_id;
        this.vparameter_id = vparameter_id;
        this.vpvalue_id = vpvalue_id;
        this.vpvalue_text = vpvalue_text;
        this.is_valid = is_valid;
        this.sync = sync;
    }

    public String getLocal_id() {
        return local_id;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public String getChild_info_id() {
        return child_info_id;
    }

    public void setChild_info_id(String child_info_id) {
        this.child_info_id = child_info_id;
    }

    public String getChild_info_data_id() {
        return child_info_data_id;
    }

    public void setChild_info_data_id(String child_info_data_id) {
        this.child_info_data_id = child_info_data_id;
    }

    public String getVparameter_id() {
        return vparameter_id;
    }

    public void setVparameter_id(String vparameter_id) {
        this.vparameter_id = vparameter_id;
    }

    public String getVpvalue_id() {
        return vpvalue_id;
    }

    public void setVpvalue_id(String vpvalue_id) {
        this.vpvalue_id = vpvalue_id;
    }

    public String getVpvalue_text() {
        return vpvalue_text;
    }

    public void setVpvalue_text(String vpvalue_text) {
        this.vpvalue_text = vpvalue_text;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

}
