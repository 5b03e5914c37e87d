/*
 * Holds one group row as strings: id, unit and program IDs, name, and the tablet, active and sync
 * flags. The two constructors differ only in whether id is given. The getters and setters read or
 * replace single fields.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class GroupModal {
    String id, name, has_tablet,unit_id,program_id,active,sync;

    /**
     * Parameter order is id, unit_id, program_id, name, has_tablet, active, sync, which is not the
     * field declaration order. Since every parameter is a String, a swapped argument still
     * compiles.
     */
    public GroupModal(String id,String unit_id, String program_id,String name, String has_tablet, String active, String sync) {
        this.id = id;
        this.name = name;
        this.has_tablet=has_tablet;
        this.program_id=program_id;
        this.unit_id=unit_id;
        this.active=active;
        this.sync=sync;
    }


    /**
     * Takes the same order without id, so id stays null until setId is called.
     */
    public GroupModal(String unit_id, String program_id,String name, String has_tablet, String active, String sync) {
        this.name = name;
        this.has_tablet=has_tablet;
        this.program_id=program_id;
        this.unit_id=unit_id;
        this.active=active;
        this.sync=sync;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getHas_tablet() {
        return has_tablet;
    }

    public void setHas_tablet(String has_tablet) {
        this.has_tablet = has_tablet;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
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
}
