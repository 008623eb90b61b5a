package gov.va.med.imaging.dicom.ecia.task;

import gov.va.med.imaging.dicom.ecia.scu.dto.StudyDTO;
import gov.va.med.imaging.dicom.ecia.scu.find.EciaFindSCU;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fields are package-private so subclasses read them directly in execute().
 */
public abstract class QueryTask implements Callable<List<StudyDTO>> {

    EciaFindSCU eciaFindScu;
    String id;
    String dateRange;

    /**
     * Wraps a query made through the given {@link EciaFindSCU} as a task (in this case, a Callable).
     */
    public QueryTask(EciaFindSCU eciaFindScu, String id, String dateRange) {
        this.eciaFindScu = eciaFindScu;
        this.id = id;
        this.dateRange = dateRange;
    }

    /**
     * Runs the query; called from {@link #call()}.
     */
    public abstract List<StudyDTO> execute();

    /**
     * This method gets run when the QueryTask is executed as a Callable.
     */
    @Override
    public List<StudyDTO> call() {
        // Any exception execute() lets through surfaces from Future.get() as an ExecutionException
        // when run by an executor.
        return execute();
    }

    public String getId() {
        return id;
    }
}
