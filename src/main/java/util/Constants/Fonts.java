/*
 * Each constant is a single character from the Unicode Private Use Area. It shows as an icon only
 * when it is drawn with a font that maps that code point, and a default font shows a placeholder
 * or nothing. Setting one as a view's text while that view uses the matching icon font draws the
 * icon named by the constant. The two groups differ in which icon font the adjacent comments
 * assign them to.
 */
package util.Constants;

/**
 * Constants for all fonts & icons used in the Application.
 */

public class Fonts {

    // Various Icons used from the Fontawesome library.
    public static final String FONT_AWESOME_ICON_DOWN_ARROW_SOLID = "\uf0d7";
    /**
     * The arrow constants are separate characters, so rotating an icon means swapping the
     * constant, not changing the view.
     */
    public static final String FONT_AWESOME_ICON_DOWN_ARROW = "\uf078";
    public static final String FONT_AWESOME_ICON_LEFT_ARROW = "\uf053";
    public static final String FONT_AWESOME_ICON_UP_ARROW = "\uf077";
    public static final String FONT_AWESOME_ICON_RIGHT_ARROW = "\uf054";
    public static final String FONT_AWESOME_ICON_HAMBURGER = "\uf0c9";
    public static final String FONT_AWESOME_ICON_REFRESH_TYPE1 = "\uf021";
    public static final String FONT_AWESOME_ICON_REASSIGN = "\uf064";
    public static final String FONT_AWESOME_ICON_REJECT = "\uf165";
    public static final String FONT_AWESOME_ICON_APPROVE = "\uf164";
    public static final String FONT_AWESOME_ICON_DELETE = "\uf1f8";
    public static final String FONT_AWESOME_ICON_PLUS = "\uf067";
    public static final String FONT_AWESOME_ICON_SHOW_DOCUMENT = "\uf0c6";
    public static final String FONT_AWESOME_ICON_NAVIGATION_HOME = "\uf015";
    public static final String FONT_AWESOME_ICON_NAVIGATION_UNSUBMITTED = "\uf044";
    /**
     * NAVIGATION_EMPLOYEE and USER hold the same code point but are separate constants, so
     * changing one leaves the other as it is.
     */
    public static final String FONT_AWESOME_ICON_NAVIGATION_EMPLOYEE = "\uf007";
    public static final String FONT_AWESOME_ICON_USER = "\uf007";
    public static final String FONT_AWESOME_ICON_NAVIGATION_CLEAR_DATA = "\uf014";
    public static final String FONT_AWESOME_ICON_NAVIGATION_LOGOUT = "\uf08b";
    public static final String FONT_AWESOME_ICON_FILTER = "\uf1de";
    public static final String FONT_AWESOME_ICON_GLOBE = "\uf0ac";
    public static final String FONT_AWESOME_ICON_SETTINGS_GEAR = "\uf085";
    public static final String FONT_AWESOME_ICON_PHONE = "\uf095";
    public static final String FONT_AWESOME_ICON_CROSS = "\uf00d";
    /**
     * The grid and form view icons are a pair of distinct code points, shown for the two view
     * modes.
     */
    public static final String FONT_AWESOME_ICON_GRID_VIEW = "\uf00a";
    public static final String FONT_AWESOME_ICON_FORM_VIEW = "\uf00b";
    public static final String FONT_AWESOME_ICON_EXPAND = "\uf065";
    public static final String FONT_AWESOME_ICON_COLLAPSE = "\uf066";
    public static final String FONT_AWESOME_ICON_FULL_SCREEN_MODE = "\uf0ec";
    public static final String FONT_AWESOME_ICON_ROUND_CROSS = "\uf057";
    public static final String FONT_AWESOME_ICON_PENCIL = "\uf040";
    /**
     * The selected and deselected check icons differ, so a toggle swaps the text between these two
     * constants.
     */
    public static final String FONT_AWESOME_ICON_CHECK_ROUND_SELECTED = "\uf058";
    public static final String FONT_AWESOME_ICON_CHECK_ROUND_DESELECTED = "\uf05d";

    // Various Icons used from the Fontello library.
    public static final String FONT_CMIC_ICON_CALENDAR_DATE = "\ue620";
    public static final String FONT_CMIC_ICON_SEARCH = "\uf002";

}
