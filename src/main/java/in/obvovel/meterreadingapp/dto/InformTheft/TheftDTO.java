package in.obvovel.meterreadingapp.dto.InformTheft;

/**
 * Has no fields, so Gson maps any JSON object to an empty instance.
 */
public class TheftDTO {

}
