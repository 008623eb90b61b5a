/*
 * Command-line driver that builds one configuration and EciaFindSCU from its arguments, runs a
 * patient query, then looks up each study found both by DTO and by UID, printing every result. All
 * tasks go through a single-thread executor, and each result is awaited before the next task is
 * submitted, so queries run strictly one at a time.
 */
package gov.va.med.imaging.dicom.ecia.task.example;

import gov.va.med.imaging.dicom.ecia.scu.configuration.EciaDicomConfiguration;
import gov.va.med.imaging.dicom.ecia.scu.dto.StudyDTO;
import gov.va.med.imaging.dicom.ecia.scu.find.EciaFindSCU;
import gov.va.med.imaging.dicom.ecia.task.LoadDataQueryTask;
import gov.va.med.imaging.dicom.ecia.task.PatientIdQueryTask;
import gov.va.med.imaging.dicom.ecia.task.QueryTask;
import gov.va.med.imaging.dicom.ecia.task.StudyIdQueryTask;
import gov.va.med.imaging.url.mix.configuration.MIXConfiguration;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * QueryTasksExample sets the three query tasks going through one executor. Arguments: host, port,
 * called AE title, calling AE title, patient ID and date range (YYYYMMDD-YYYYMMDD).
 */
public class QueryTasksExample {

    public static void main(String[] args) throws Exception {
        EciaDicomConfiguration config = new EciaDicomConfiguration();
        config.setServerHost(args[0]);
        config.setServerPort(Integer.parseInt(args[1]));
        config.setCalledAE(args[2]);
        config.setCallingAE(args[3]);
        EciaFindSCU scu = new EciaFindSCU(config);
        MIXConfiguration mixConfiguration = new MIXConfiguration();
        // The executor must be shut down at the end, or its non-daemon thread keeps the JVM alive.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Every task reuses the date range in args[5]; because print returns an empty list instead
        // of null, the loop simply runs zero times when nothing is found.
        for (StudyDTO study : print(executor, new PatientIdQueryTask(scu, args[4], args[5]))) {
            print(executor, new LoadDataQueryTask(scu, study, args[5], mixConfiguration));
            print(executor, new StudyIdQueryTask(scu, study.getStudyInstanceUID(), args[5], mixConfiguration));
        }
        executor.shutdown();
    }

    private static List<StudyDTO> print(ExecutorService executor, QueryTask task) throws Exception {
        List<StudyDTO> studies = executor.submit(task).get();
        String name = task.getClass().getSimpleName() + " [" + task.getId() + "]";
        // Null and empty results both print as nothing found, while an exception thrown by a task
        // surfaces from get as an ExecutionException and ends main.
        if (studies == null || studies.isEmpty()) {
            System.out.println(name + ": nothing found");
            return List.of();
        }
        for (StudyDTO study : studies) {
            System.out.println(name + ": study " + study.getStudyInstanceUID());
        }
        return studies;
    }
}
