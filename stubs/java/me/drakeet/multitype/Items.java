// Stand-in for MultiType 2.x me.drakeet.multitype.Items.
package me.drakeet.multitype;

import java.util.ArrayList;

/**
 * The list of mixed items a {@link MultiTypeAdapter} shows.
 */
public class Items extends ArrayList<Object> {
}
