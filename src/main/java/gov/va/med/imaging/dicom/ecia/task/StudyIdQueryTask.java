/*
 * Queries studies by a bare study id string, unlike the task that takes a whole StudyDTO, and runs
 * as a Callable through QueryTask.call(). The id, date range and MIX configuration go straight to
 * the EciaFindSCU, and any exception from the query is logged and turned into a null result.
 */
package gov.va.med.imaging.dicom.ecia.task;

import gov.va.med.imaging.dicom.ecia.scu.configuration.EciaDicomConfiguration;
import gov.va.med.imaging.dicom.ecia.scu.dto.StudyDTO;
import gov.va.med.imaging.dicom.ecia.scu.find.EciaFindSCU;
import gov.va.med.imaging.url.mix.configuration.MIXConfiguration;
import gov.va.med.logging.Logger;

import java.util.List;

public class StudyIdQueryTask extends QueryTask {
    private static final Logger LOGGER = Logger.getLogger(StudyIdQueryTask.class);

    private MIXConfiguration mixConfiguration;

    public StudyIdQueryTask(EciaFindSCU eciaFindScu, String id, String dateRange, MIXConfiguration mixConfiguration) {
        super(eciaFindScu, id, dateRange);
        this.mixConfiguration = mixConfiguration;
    }

    @Override
    public List<StudyDTO> execute() {

        // The configuration is read before the try, so errors in obtaining it are not caught here.
        EciaDicomConfiguration config = eciaFindScu.getEciaDicomConfiguration();
        LOGGER.info("StudyIdQueryTask.execute() --> callingAE [{}], calledAE [{}], host [{}], port [{}]", 
                config.getCallingAE(), config.getCalledAE(), config.getServerHost(), config.getServerPort());

        List<StudyDTO> eciaResults = null;

        try {
            eciaResults = eciaFindScu.getStudyByStudyUID(this.id, dateRange, mixConfiguration);
            if (eciaResults == null || eciaResults.isEmpty()) {
                // Empty results are logged here only at debug level, not at info.
                LOGGER.debug("StudyIdQueryTask.execute() --> No data from AET [{}] for study Id [{}]. Return null.", 
                        config.getCalledAE(), id);
            }
        } catch (Exception e) {
            LOGGER.warn("StudyIdQueryTask.execute() --> Return null. Encountered [{}] while querying AET [{}] for study Id [{}]: {}",
                    e.getClass().getSimpleName(), config.getCalledAE(), id, e.getMessage());
        }
        // The result is null after an exception; otherwise it is the SCU's list as returned, which
        // may be null or empty.
        return eciaResults;
    }
}
