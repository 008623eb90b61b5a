package gov.va.med.imaging.url.mix.configuration;

/**
 * MIXConfiguration holds the MIX settings that the study queries hand on; nothing here reads any yet.
 */
public class MIXConfiguration {
}
