/*
 * Queries studies for an already known StudyDTO as a Callable: QueryTask.call() delegates to
 * execute(), which hands the whole DTO, the date range and the MIX configuration to the
 * EciaFindSCU. The DTO's study instance UID becomes the task id, which is used here only in log
 * lines. Query exceptions are logged and yield null instead of being thrown.
 */
package gov.va.med.imaging.dicom.ecia.task;

import gov.va.med.imaging.dicom.ecia.scu.configuration.EciaDicomConfiguration;
import gov.va.med.imaging.dicom.ecia.scu.dto.StudyDTO;
import gov.va.med.imaging.dicom.ecia.scu.find.EciaFindSCU;
import gov.va.med.imaging.url.mix.configuration.MIXConfiguration;
import gov.va.med.logging.Logger;

import java.util.List;

/**
 * LoadDataQueryTask is a QueryTask that queries by the study instance UID of a given StudyDTO.
 */
public class LoadDataQueryTask extends QueryTask {
    private static final Logger LOGGER = Logger.getLogger(LoadDataQueryTask.class);
    private StudyDTO studyDTO;

    private MIXConfiguration mixConfiguration;

    public LoadDataQueryTask(EciaFindSCU eciaFindScu, StudyDTO studyDTO, String dateRange, MIXConfiguration mixConfiguration) {
        // The constructor dereferences studyDTO before any field is set, so a null DTO fails
        // construction.
        super(eciaFindScu, studyDTO.getStudyInstanceUID(), dateRange);
        this.studyDTO = studyDTO;
        this.mixConfiguration = mixConfiguration;
    }

    @Override
    public List<StudyDTO> execute() {

        // The configuration is fetched outside the try, so errors here reach the caller of call()
        // instead of becoming a null result.
        EciaDicomConfiguration config = eciaFindScu.getEciaDicomConfiguration();
        LOGGER.info("LoadDataQueryTask.execute() --> callingAE [{}], calledAE [{}], host [{}], port [{}]", 
                config.getCallingAE(), config.getCalledAE(), config.getServerHost(), config.getServerPort());

        List<StudyDTO> eciaResults = null;

        try {
            eciaResults = eciaFindScu.getStudyByStudyUID(this.studyDTO, dateRange, mixConfiguration);
            if (eciaResults == null || eciaResults.isEmpty()) {
                LOGGER.info("LoadDataQueryTask.execute() --> No data from AET [{}] for study Id [{}]. Return null.", 
                        config.getCalledAE(), id);
            }
        } catch (Exception e) {
            LOGGER.warn("LoadDataQueryTask.execute() --> Return null. Encountered [{}] while querying AET [{}] for study Id [{}]: {}",
            		e.getClass().getSimpleName(), config.getCalledAE(), id, e.getMessage());
        }
        // The result is null after an exception; otherwise it is whatever the SCU returned, which
        // may itself be null or empty.
        return eciaResults;
    }
}
