/*
 * Integration tests that point an EciaFindSCU at localhost with fixed AE titles, submit each query
 * task to one shared single-thread executor and compare the StudyInstanceUIDs returned. They
 * depend on the archive answering on port 11112 with the expected studies.
 */
package gov.va.med.imaging.dicom.ecia.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import gov.va.med.imaging.dicom.ecia.scu.configuration.EciaDicomConfiguration;
import gov.va.med.imaging.dicom.ecia.scu.dto.StudyDTO;
import gov.va.med.imaging.dicom.ecia.scu.find.EciaFindSCU;
import gov.va.med.imaging.url.mix.configuration.MIXConfiguration;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Runs the query tasks through an executor against the archive that archive.sh starts.
 */
public class QueryTaskTest {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private static EciaFindSCU scu(int port) {
        EciaDicomConfiguration config = new EciaDicomConfiguration();
        config.setServerHost("localhost");
        config.setServerPort(port);
        config.setCalledAE("ECIA");
        config.setCallingAE("QUERYTASKTEST");
        return new EciaFindSCU(config);
    }

    /**
     * Maps the results to their UIDs but keeps null as null, so a test can tell a failed query
     * from one that matched nothing.
     */
    private static List<String> run(QueryTask task) throws Exception {
        List<StudyDTO> studies = EXECUTOR.submit(task).get();
        return studies == null ? null : studies.stream().map(StudyDTO::getStudyInstanceUID).collect(Collectors.toList());
    }

    @AfterClass
    public static void shutDown() {
        // Stops the shared executor after all tests have run, so its thread does not linger.
        EXECUTOR.shutdown();
    }

    @Test
    public void patientIdQueryKeepsTheStudiesInTheDateRange() throws Exception {
        assertEquals(List.of("1.2.3.1"), run(new PatientIdQueryTask(scu(11112), "PAT1", "20240101-20240301")));
    }

    @Test
    public void studyIdQueryFindsTheStudyOfThatUid() throws Exception {
        // This case uses a null date range, which find turns into an empty StudyDate key that
        // matches any date.
        assertEquals(List.of("1.2.3.2"), run(new StudyIdQueryTask(scu(11112), "1.2.3.2", null, new MIXConfiguration())));
    }

    @Test
    public void loadDataQueryFindsTheStudyOfTheDtoUid() throws Exception {
        StudyDTO study = new StudyDTO();
        study.setStudyInstanceUID("1.2.3.3");
        QueryTask task = new LoadDataQueryTask(scu(11112), study, "", new MIXConfiguration());
        // For a DTO-based task, the id is the DTO's StudyInstanceUID.
        assertEquals("1.2.3.3", task.getId());
        assertEquals(List.of("1.2.3.3"), run(task));
    }

    @Test
    public void failedQueryGivesNullAndUnmatchedQueryGivesEmptyList() throws Exception {
        // A query on port 11113 fails, and the task reports that failure as null instead of
        // throwing; a patient with no studies gives an empty list instead.
        assertNull(run(new PatientIdQueryTask(scu(11113), "PAT1", "")));
        assertEquals(List.of(), run(new PatientIdQueryTask(scu(11112), "PAT3", "")));
    }
}
