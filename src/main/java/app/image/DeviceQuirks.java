package app.image;

/**
 * Device models that need special handling.
 */
public class DeviceQuirks {
	/**
	 * Model names that need special handling; add one string per model.
	 */
	public static String[] blockedModels = new String[] { "ONEPLUS A6010" };
}
