/*
 * Holds one public array of twelve attribute ids, built once when the class loads.
 */
package res.attrs.card;

public abstract class CardAttrs {
    public static final int[] attrIds;

    static {
        attrIds = new int[]{16842948, 16842987, 16842993, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903822, 2130904179, 2130904260, 2130904275};
    }

}
