/*
 * Runs Study Root C-FIND queries at STUDY level against the archive named in an
 * EciaDicomConfiguration, and turns each returned identifier into a StudyDTO holding its
 * StudyInstanceUID. The public lookups differ only in the matching key they pass to find:
 * PatientID or StudyInstanceUID, with the DTO overload unwrapping its UID first. Each call opens
 * its own association and reads host, port and AE titles from the shared configuration at that
 * moment, so changes to the configuration affect later queries.
 */
package gov.va.med.imaging.dicom.ecia.scu.find;

import com.pixelmed.dicom.Attribute;
import com.pixelmed.dicom.AttributeList;
import com.pixelmed.dicom.DicomException;
import com.pixelmed.dicom.SOPClass;
import com.pixelmed.dicom.TagFromName;
import com.pixelmed.network.DicomNetworkException;
import com.pixelmed.network.FindSOPClassSCU;
import com.pixelmed.network.IdentifierHandler;
import gov.va.med.imaging.dicom.ecia.scu.configuration.EciaDicomConfiguration;
import gov.va.med.imaging.dicom.ecia.scu.dto.StudyDTO;
import gov.va.med.imaging.url.mix.configuration.MIXConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * EciaFindSCU asks the configured ECIA archive for studies with a Study Root C-FIND at STUDY level.
 */
public class EciaFindSCU {
    /**
     * This holds the caller's object by reference, and its settings are read again on every find
     * call.
     */
    private final EciaDicomConfiguration eciaDicomConfiguration;

    public EciaFindSCU(EciaDicomConfiguration eciaDicomConfiguration) {
        this.eciaDicomConfiguration = eciaDicomConfiguration;
    }

    public EciaDicomConfiguration getEciaDicomConfiguration() {
        return eciaDicomConfiguration;
    }

    public List<StudyDTO> getStudyListByPatientId(String patientId, String dateRange)
            throws DicomException, DicomNetworkException, IOException {
        return find("PatientID", patientId, dateRange);
    }

    public List<StudyDTO> getStudyByStudyUID(String studyInstanceUid, String dateRange, MIXConfiguration mixConfiguration)
            throws DicomException, DicomNetworkException, IOException {
        return find("StudyInstanceUID", studyInstanceUid, dateRange);
    }

    /**
     * A null study throws NullPointerException before any network call.
     */
    public List<StudyDTO> getStudyByStudyUID(StudyDTO study, String dateRange, MIXConfiguration mixConfiguration)
            throws DicomException, DicomNetworkException, IOException {
        return getStudyByStudyUID(study.getStudyInstanceUID(), dateRange, mixConfiguration);
    }

    /**
     * Sends one C-FIND with the given key and StudyDate range (null or empty matches any date),
     * asking StudyInstanceUID back, and returns one StudyDTO a match.
     */
    private List<StudyDTO> find(String keyword, String value, String dateRange)
            throws DicomException, DicomNetworkException, IOException {
        // The key comes last, so a StudyInstanceUID key replaces the empty one asked back.
        AttributeList identifier = AttributeList.makeAttributeListFromKeywordAndValuePairs(new String[] {
                "QueryRetrieveLevel", "STUDY", "StudyDate", dateRange == null ? "" : dateRange,
                "StudyInstanceUID", "", keyword, value}, 0, 8);
        // The handler below fills this with one entry per matching study, in the order the archive
        // sends its responses; it stays empty when nothing matches.
        List<StudyDTO> studies = new ArrayList<>();
        // Constructing the SCU runs the whole query and calls the handler once per matching
        // response, so the list is complete when the constructor returns; DICOM and network
        // failures propagate as exceptions.
        new FindSOPClassSCU(eciaDicomConfiguration.getServerHost(), eciaDicomConfiguration.getServerPort(),
                eciaDicomConfiguration.getCalledAE(), eciaDicomConfiguration.getCallingAE(),
                SOPClass.StudyRootQueryRetrieveInformationModelFind, identifier, new IdentifierHandler() {
                    @Override
                    public void doSomethingWithIdentifier(AttributeList list) {
                        StudyDTO study = new StudyDTO();
                        // A response that lacks StudyInstanceUID gives an empty string here, not
                        // null.
                        study.setStudyInstanceUID(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.StudyInstanceUID));
                        studies.add(study);
                    }
                });
        return studies;
    }
}
