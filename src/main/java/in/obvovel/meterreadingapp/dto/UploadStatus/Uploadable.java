package in.obvovel.meterreadingapp.dto.UploadStatus;

/**
 * INTERFACE DESIGN PATTERN
 * This is a simple code model, it has no functions to change behaviors/features
 * it is used as marker for Inplementer to differentiate the status of upload
 * If additional similar feature needed, class needs implement this interface.
 */
public interface Uploadable {
}
