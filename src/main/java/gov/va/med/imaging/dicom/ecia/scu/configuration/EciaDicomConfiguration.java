/*
 * Holds the four connection settings, the calling and called AE titles, host and port, that
 * EciaFindSCU reads each time it opens a C-FIND association. The fields are plain and unchecked,
 * so unset strings stay null and the port stays 0.
 */
package gov.va.med.imaging.dicom.ecia.scu.configuration;

/**
 * EciaDicomConfiguration names the ECIA archive a query goes to; the caller fills it.
 */
public class EciaDicomConfiguration {
    private String callingAE;
    private String calledAE;
    private String serverHost;
    private int serverPort;

    public String getCallingAE() {
        return callingAE;
    }

    public void setCallingAE(String callingAE) {
        this.callingAE = callingAE;
    }

    public String getCalledAE() {
        return calledAE;
    }

    public void setCalledAE(String calledAE) {
        this.calledAE = calledAE;
    }

    public String getServerHost() {
        return serverHost;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }
}
