/*
 * Lists the viewer's colour filters. Their ordinals are saved, so a new value can only be added at
 * the end.
 */
package filter;

/**
 * The eight colour filters of the viewer. The ordinal is stored in the preferences
 * ("p_color_filter_type"), so the order must stay fixed.
 */
public enum FilterType {
    GREY_SCALE,
    INVERSE,
    RED,
    GREEN,
    BLUE,
    SHADE_RED,
    SHADE_GREEN,
    SHADE_BLUE
}
