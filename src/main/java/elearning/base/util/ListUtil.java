/*
 * Treats a null list and an empty list alike.
 */
package elearning.base.util;

import java.util.List;

public class ListUtil {

	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
