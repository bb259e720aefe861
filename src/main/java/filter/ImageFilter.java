package filter;

/**
 * The filter grid's names for the FilterType constants (the radio buttons: 1 keeps a colour, 2
 * removes it).
 */
public final class ImageFilter {
    public static final FilterType GreyScale = FilterType.GREY_SCALE;
    public static final FilterType Inverse = FilterType.INVERSE;
    public static final FilterType Red1 = FilterType.RED;
    public static final FilterType Green1 = FilterType.GREEN;
    public static final FilterType Blue1 = FilterType.BLUE;
    public static final FilterType Red2 = FilterType.SHADE_RED;
    public static final FilterType Green2 = FilterType.SHADE_GREEN;
    public static final FilterType Blue2 = FilterType.SHADE_BLUE;

    private ImageFilter() {
    }
}
