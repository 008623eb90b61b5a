/*
 * Wraps an SLF4J logger so that callers depend only on this class; each level method forwards the
 * format string and argument array unchanged.
 */
package gov.va.med.logging;

import org.slf4j.LoggerFactory;

/**
 * Logger is a thin wrapper over an SLF4J logger; messages take {} placeholders.
 */
public class Logger {
    private final org.slf4j.Logger logger;

    /**
     * The constructor is private, so instances come only from getLogger, which makes a new wrapper
     * on each call.
     */
    private Logger(org.slf4j.Logger logger) {
        this.logger = logger;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(LoggerFactory.getLogger(clazz));
    }

    public void info(String format, Object... args) {
        logger.info(format, args);
    }

    public void warn(String format, Object... args) {
        logger.warn(format, args);
    }

    public void debug(String format, Object... args) {
        logger.debug(format, args);
    }
}
