package util;

/**
 * Helper class for collection operations
 */
public class CollectionUtils {

	/**
	 * Cannot be instantiated
	 */
	private CollectionUtils() {

	}

}
