/*
 * Holds one public array with a single attribute id, built when the class loads.
 */
package res.attrs.chip;

public abstract class ChipAttrs {
    public static final int[] attrIds;

    static {
        attrIds = new int[]{2130903518};
    }

}
