/*
 * Queries the study list for one patient id and date range as a Callable, through QueryTask.call()
 * delegating to execute(). Exceptions from the SCU query are logged as warnings, and the task then
 * yields null rather than throwing.
 */
package gov.va.med.imaging.dicom.ecia.task;

import gov.va.med.imaging.dicom.ecia.scu.configuration.EciaDicomConfiguration;
import gov.va.med.imaging.dicom.ecia.scu.dto.StudyDTO;
import gov.va.med.imaging.dicom.ecia.scu.find.EciaFindSCU;
import gov.va.med.logging.Logger;

import java.util.List;

public class PatientIdQueryTask extends QueryTask {
    private static final Logger LOGGER = Logger.getLogger(EciaFindSCU.class);

    public PatientIdQueryTask(EciaFindSCU eciaFindScu, String id, String dateRange) {
        super(eciaFindScu, id, dateRange);
    }

    @Override
    public List<StudyDTO> execute() {

        // The configuration is read outside the try, so a failure here propagates instead of being
        // swallowed.
        EciaDicomConfiguration config = eciaFindScu.getEciaDicomConfiguration();
        LOGGER.info("PatientIdQueryTask.execute() --> callingAE [{}], calledAE [{}], host [{}], port [{}]", 
                config.getCallingAE(), config.getCalledAE(), config.getServerHost(), config.getServerPort());

        List<StudyDTO> eciaResults = null;

        try {
            eciaResults = eciaFindScu.getStudyListByPatientId(id, dateRange);
            if (eciaResults == null || eciaResults.isEmpty()) {
                LOGGER.info("PatientIdQueryTask.execute() --> No data from AET [{}] for patient Id [{}]. Return null.", 
                        config.getCalledAE(), id);
            }
        } catch (Exception e) {
            LOGGER.warn("PatientIdQueryTask.execute() --> Return null. Encountered [{}] while querying AET [{}] for patient Id [{}]: {}",
                    e.getClass().getSimpleName(), config.getCalledAE(), id, e.getMessage());
        }
        // The result is null on exception; a null or empty list from the SCU is logged and passed
        // through unchanged.
        return eciaResults;
    }

}
