/*
 * Holds one science visit record as a mutable bean: four int fields, a long run of free-text
 * String fields, two long keys and the visitor's name. Values arrive through one of the two
 * argument constructors or through the setters after the no-argument constructor, and are read
 * back through the matching getters. Nothing here parses, converts or checks a value, so each
 * String keeps exactly what the caller passed, null included, and each int or long keeps whatever
 * number it was given. The full constructor takes visitId first, while the shorter one leaves it
 * out, so visitId stays 0 until setVisitId is called. toString writes every field onto one line.
 */
package com.brimevel.aser.mmelearningcamps.model;

/**
 * Fields have package access, so other classes in this package can read or write them directly and
 * bypass the setters. No method ties two fields together, so each field can change without any
 * other being updated.
 */
public class ScienceVisit {
    /**
     * Stays at the int default of 0 when the object comes from the no-argument or the shorter
     * constructor, since neither assigns it.
     */
    int visitId;
    int visitNumber;
    /**
     * Kept as an int, not a boolean; the setter and constructors accept any int, and no method
     * here gives meaning to a particular value.
     */
    int isDeleted;
    /**
     * Like isDeleted, any int is stored unchanged, negative numbers included.
     */
    int syncStatus;
    String programId;
    String programName;
    String schoolId;
    String schoolCode;
    /**
     * Plain text with no date parsing or format check in this class, so any string, an empty one,
     * or null is kept as given.
     */
    String visitDate;
    String visitDuration;
    String visitDay;
    /**
     * Stored as text, not a number; a caller needing a count must parse it itself, and for example
     * Integer.parseInt("12") gives 12 while Integer.parseInt("") throws NumberFormatException.
     */
    String headCount;
    String modelDisplayed;
    String modelUsed;
    /**
     * From here each activity field is followed by a matching IfYes field; the two are stored
     * independently, so an IfYes value can be set while its partner is null or holds any other
     * text.
     */
    String mindMapping;
    String mindMappingIfYes;
    String discussionOnTopic;
    String discussionOnTopicIfYes;
    String modelMaking;
    String modelMakingIfYes;
    String observation;
    String observationIfYes;
    String presentation;
    String presentationIfYes;
    String rolePlay;
    String rolePlayIfYes;
    String readingMaterial;
    String readingMaterialIfYes;
    String drawing;
    String drawingIfYes;
    String notebooksChecked;
    String notebooksMaintained;
    String govtTeacherResponse;
    /**
     * Another unparsed string, independent of visitDate; nothing here compares the two.
     */
    String createdDate;

    /**
     * A long key, separate from the String schoolId and schoolCode above; the class never checks
     * that these three agree.
     */
    long schoolPrimaryKey;
    long visitServerId;                 //Visit id on server

    /**
     * The getter, setter and toString label all use this same spelling, visiterName.
     */
    String visiterName;

    /**
     * Leaves every int and long at 0 and every String at null; the object is then filled field by
     * field through the setters.
     */
    public ScienceVisit() {
    }

    /**
     * Assigns each parameter to the field of the same name, positionally and in declaration order.
     * Because most arguments are Strings, swapping two adjacent ones such as mindMapping and
     * mindMappingIfYes still compiles and silently stores each value in the other's field.
     */
    public ScienceVisit(int visitId, int visitNumber, int isDeleted, int syncStatus, String programId,
                        String programName, String schoolId, String schoolCode, String visitDate,
                        String visitDuration, String visitDay, String headCount, String modelDisplayed,
                        String modelUsed, String mindMapping, String mindMappingIfYes, String discussionOnTopic,
                        String discussionOnTopicIfYes, String modelMaking, String modelMakingIfYes, String observation,
                        String observationIfYes, String presentation, String presentationIfYes, String rolePlay,
                        String rolePlayIfYes, String readingMaterial, String readingMaterialIfYes, String drawing,
                        String drawingIfYes, String notebooksChecked, String notebooksMaintained,
                        String govtTeacherResponse, String createdDate, long schoolPrimaryKey, long visitServerId,
                        String visiterName) {
        this.visitId = visitId;
        this.visitNumber = visitNumber;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.visitDay = visitDay;
        this.headCount = headCount;
        this.modelDisplayed = modelDisplayed;
        this.modelUsed = modelUsed;
        this.mindMapping = mindMapping;
        this.mindMappingIfYes = mindMappingIfYes;
        this.discussionOnTopic = discussionOnTopic;
        this.discussionOnTopicIfYes = discussionOnTopicIfYes;
        this.modelMaking = modelMaking;
        this.modelMakingIfYes = modelMakingIfYes;
        this.observation = observation;
        this.observationIfYes = observationIfYes;
        this.presentation = presentation;
        this.presentationIfYes = presentationIfYes;
        this.rolePlay = rolePlay;
        this.rolePlayIfYes = rolePlayIfYes;
        this.readingMaterial = readingMaterial;
        this.readingMaterialIfYes = readingMaterialIfYes;
        this.drawing = drawing;
        this.drawingIfYes = drawingIfYes;
        this.notebooksChecked = notebooksChecked;
        this.notebooksMaintained = notebooksMaintained;
        this.govtTeacherResponse = govtTeacherResponse;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        this.visitServerId = visitServerId;
        this.visiterName = visiterName;
    }

    /**
     * Same list as the full constructor without the leading visitId, so an object built here
     * returns 0 from getVisitId until setVisitId is called; every other field is filled exactly as
     * in the full constructor.
     */
    public ScienceVisit(int visitNumber, int isDeleted, int syncStatus, String programId,
                        String programName, String schoolId, String schoolCode, String visitDate,
                        String visitDuration, String visitDay, String headCount, String modelDisplayed,
                        String modelUsed, String mindMapping, String mindMappingIfYes, String discussionOnTopic,
                        String discussionOnTopicIfYes, String modelMaking, String modelMakingIfYes, String observation,
                        String observationIfYes, String presentation, String presentationIfYes, String rolePlay,
                        String rolePlayIfYes, String readingMaterial, String readingMaterialIfYes, String drawing,
                        String drawingIfYes, String notebooksChecked, String notebooksMaintained,
                        String govtTeacherResponse, String createdDate, long schoolPrimaryKey, long serverId,
                        String visiterName) {
        this.visitNumber = visitNumber;
        this.isDeleted = isDeleted;
        this.syncStatus = syncStatus;
        this.programId = programId;
        this.programName = programName;
        this.schoolId = schoolId;
        this.schoolCode = schoolCode;
        this.visitDate = visitDate;
        this.visitDuration = visitDuration;
        this.visitDay = visitDay;
        this.headCount = headCount;
        this.modelDisplayed = modelDisplayed;
        this.modelUsed = modelUsed;
        this.mindMapping = mindMapping;
        this.mindMappingIfYes = mindMappingIfYes;
        this.discussionOnTopic = discussionOnTopic;
        this.discussionOnTopicIfYes = discussionOnTopicIfYes;
        this.modelMaking = modelMaking;
        this.modelMakingIfYes = modelMakingIfYes;
        this.observation = observation;
        this.observationIfYes = observationIfYes;
        this.presentation = presentation;
        this.presentationIfYes = presentationIfYes;
        this.rolePlay = rolePlay;
        this.rolePlayIfYes = rolePlayIfYes;
        this.readingMaterial = readingMaterial;
        this.readingMaterialIfYes = readingMaterialIfYes;
        this.drawing = drawing;
        this.drawingIfYes = drawingIfYes;
        this.notebooksChecked = notebooksChecked;
        this.notebooksMaintained = notebooksMaintained;
        this.govtTeacherResponse = govtTeacherResponse;
        this.createdDate = createdDate;
        this.schoolPrimaryKey = schoolPrimaryKey;
        // The parameter is named serverId here, yet it lands in visitServerId, the same field the
        // full constructor fills from its visitServerId argument.
        this.visitServerId = serverId;
        this.visiterName = visiterName;
    }

    public int getVisitId() {
        return visitId;
    }

    /**
     * Apart from the full constructor, this setter and direct field access within the package are
     * the only ways visitId gets a value other than 0.
     */
    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public int getVisitNumber() {
        return visitNumber;
    }

    public void setVisitNumber(int visitNumber) {
        this.visitNumber = visitNumber;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * No range check; whatever int is passed replaces the stored value.
     */
    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getVisitDuration() {
        return visitDuration;
    }

    public void setVisitDuration(String visitDuration) {
        this.visitDuration = visitDuration;
    }

    public String getVisitDay() {
        return visitDay;
    }

    public void setVisitDay(String visitDay) {
        this.visitDay = visitDay;
    }

    public String getHeadCount() {
        return headCount;
    }

    /**
     * Accepts any string, so a non-numeric head count is stored as readily as "12".
     */
    public void setHeadCount(String headCount) {
        this.headCount = headCount;
    }

    public String getModelDisplayed() {
        return modelDisplayed;
    }

    public void setModelDisplayed(String modelDisplayed) {
        this.modelDisplayed = modelDisplayed;
    }

    public String getModelUsed() {
        return modelUsed;
    }

    public void setModelUsed(String modelUsed) {
        this.modelUsed = modelUsed;
    }

    public String getMindMapping() {
        return mindMapping;
    }

    public void setMindMapping(String mindMapping) {
        this.mindMapping = mindMapping;
    }

    public String getMindMappingIfYes() {
        return mindMappingIfYes;
    }

    public void setMindMappingIfYes(String mindMappingIfYes) {
        this.mindMappingIfYes = mindMappingIfYes;
    }

    public String getDiscussionOnTopic() {
        return discussionOnTopic;
    }

    public void setDiscussionOnTopic(String discussionOnTopic) {
        this.discussionOnTopic = discussionOnTopic;
    }

    public String getDiscussionOnTopicIfYes() {
        return discussionOnTopicIfYes;
    }

    public void setDiscussionOnTopicIfYes(String discussionOnTopicIfYes) {
        this.discussionOnTopicIfYes = discussionOnTopicIfYes;
    }

    public String getModelMaking() {
        return modelMaking;
    }

    public void setModelMaking(String modelMaking) {
        this.modelMaking = modelMaking;
    }

    public String getModelMakingIfYes() {
        return modelMakingIfYes;
    }

    public void setModelMakingIfYes(String modelMakingIfYes) {
        this.modelMakingIfYes = modelMakingIfYes;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public String getObservationIfYes() {
        return observationIfYes;
    }

    public void setObservationIfYes(String observationIfYes) {
        this.observationIfYes = observationIfYes;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public String getPresentationIfYes() {
        return presentationIfYes;
    }

    public void setPresentationIfYes(String presentationIfYes) {
        this.presentationIfYes = presentationIfYes;
    }

    public String getRolePlay() {
        return rolePlay;
    }

    public void setRolePlay(String rolePlay) {
        this.rolePlay = rolePlay;
    }

    public String getRolePlayIfYes() {
        return rolePlayIfYes;
    }

    public void setRolePlayIfYes(String rolePlayIfYes) {
        this.rolePlayIfYes = rolePlayIfYes;
    }

    public String getReadingMaterial() {
        return readingMaterial;
    }

    public void setReadingMaterial(String readingMaterial) {
        this.readingMaterial = readingMaterial;
    }

    public String getReadingMaterialIfYes() {
        return readingMaterialIfYes;
    }

    public void setReadingMaterialIfYes(String readingMaterialIfYes) {
        this.readingMaterialIfYes = readingMaterialIfYes;
    }

    public String getDrawing() {
        return drawing;
    }

    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }

    public String getDrawingIfYes() {
        return drawingIfYes;
    }

    public void setDrawingIfYes(String drawingIfYes) {
        this.drawingIfYes = drawingIfYes;
    }

    public String getNotebooksChecked() {
        return notebooksChecked;
    }

    public void setNotebooksChecked(String notebooksChecked) {
        this.notebooksChecked = notebooksChecked;
    }

    public String getNotebooksMaintained() {
        return notebooksMaintained;
    }

    public void setNotebooksMaintained(String notebooksMaintained) {
        this.notebooksMaintained = notebooksMaintained;
    }

    public String getGovtTeacherResponse() {
        return govtTeacherResponse;
    }

    public void setGovtTeacherResponse(String govtTeacherResponse) {
        this.govtTeacherResponse = govtTeacherResponse;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Returns 0 when neither the constructor nor setSchoolPrimaryKey supplied a key, because 0 is
     * the long default.
     */
    public long getSchoolPrimaryKey() {
        return schoolPrimaryKey;
    }

    public void setSchoolPrimaryKey(long schoolPrimaryKey) {
        this.schoolPrimaryKey = schoolPrimaryKey;
    }

    /**
     * Also returns 0 when no value was supplied, for the same reason as getSchoolPrimaryKey.
     */
    public long getVisitServerId() {
        return visitServerId;
    }

    public void setVisitServerId(long visitServerId) {
        this.visitServerId = visitServerId;
    }

    public String getVisiterName() {
        return visiterName;
    }

    public void setVisiterName(String visiterName) {
        this.visiterName = visiterName;
    }

    /**
     * Builds one line that names each field: ints and longs are written bare, Strings are wrapped
     * in single quotes, and a null String is printed as 'null' rather than being left out.
     */
    @Override
    public String toString() {
        // Worked case: an object from the no-argument constructor after setVisitNumber(3) begins
        // "ScienceVisit{visitId=0, visitNumber=3, isDeleted=0, syncStatus=0, programId='null'".
        // Fields appear in declaration order except that visiterName comes before schoolPrimaryKey
        // and visitServerId at the end.
        return "ScienceVisit{" +
                "visitId=" + visitId +
                ", visitNumber=" + visitNumber +
                ", isDeleted=" + isDeleted +
                ", syncStatus=" + syncStatus +
                ", programId='" + programId + '\'' +
                ", programName='" + programName + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", visitDate='" + visitDate + '\'' +
                ", visitDuration='" + visitDuration + '\'' +
                ", visitDay='" + visitDay + '\'' +
                ", headCount='" + headCount + '\'' +
                ", modelDisplayed='" + modelDisplayed + '\'' +
                ", modelUsed='" + modelUsed + '\'' +
                ", mindMapping='" + mindMapping + '\'' +
                ", mindMappingIfYes='" + mindMappingIfYes + '\'' +
                ", discussionOnTopic='" + discussionOnTopic + '\'' +
                ", discussionOnTopicIfYes='" + discussionOnTopicIfYes + '\'' +
                ", modelMaking='" + modelMaking + '\'' +
                ", modelMakingIfYes='" + modelMakingIfYes + '\'' +
                ", observation='" + observation + '\'' +
                ", observationIfYes='" + observationIfYes + '\'' +
                ", presentation='" + presentation + '\'' +
                ", presentationIfYes='" + presentationIfYes + '\'' +
                ", rolePlay='" + rolePlay + '\'' +
                ", rolePlayIfYes='" + rolePlayIfYes + '\'' +
                ", readingMaterial='" + readingMaterial + '\'' +
                ", readingMaterialIfYes='" + readingMaterialIfYes + '\'' +
                ", drawing='" + drawing + '\'' +
                ", drawingIfYes='" + drawingIfYes + '\'' +
                ", notebooksChecked='" + notebooksChecked + '\'' +
                ", notebooksMaintained='" + notebooksMaintained + '\'' +
                ", govtTeacherResponse='" + govtTeacherResponse + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", visiterName='" + visiterName + '\'' +
                ", schoolPrimaryKey=" + schoolPrimaryKey +
                ", visitServerId=" + visitServerId +
                '}';
    }
}
