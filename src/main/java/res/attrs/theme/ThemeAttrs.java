/*
 * Holds two public arrays of attribute ids, two and seven entries long, built when the class
 * loads.
 */
package res.attrs.theme;

public abstract class ThemeAttrs {
    public static final int[] attrIds;
    public static final int[] extraAttrIds;

    static {
        attrIds = new int[]{2130903807, 2130904296};
        extraAttrIds = new int[]{16842931, 2130903823, 2130903824, 2130903825, 2130903877, 2130903888, 2130903889};
    }

}
