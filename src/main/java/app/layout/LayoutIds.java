/*
 * Holds one layout resource id as a compile-time int constant.
 */
package app.layout;

public final class LayoutIds {

    public static final int brvah_quick_view_load_more = 2131427418;


}
