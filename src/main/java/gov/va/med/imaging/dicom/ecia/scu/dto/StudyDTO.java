package gov.va.med.imaging.dicom.ecia.scu.dto;

/**
 * StudyDTO is one study that a C-FIND found.
 */
public class StudyDTO {
    private String studyInstanceUID;

    public String getStudyInstanceUID() {
        return studyInstanceUID;
    }

    public void setStudyInstanceUID(String studyInstanceUID) {
        this.studyInstanceUID = studyInstanceUID;
    }
}
