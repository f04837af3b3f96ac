/*
 * Declares int ids for named string entries, grouped in one holder type. Code elsewhere reads
 * these fields by name rather than creating objects of the type.
 */
package androidx.appcompat;

/**
 * The class is final and has only static fields plus a private constructor, so it works as a
 * namespace and is never subclassed or instantiated.
 */
public final class R$string {

	/**
	 * Each value is a compile-time constant, so javac copies the number into every class that
	 * reads it; changing a value here means recompiling those classes too.
	 */
	public static final int abc_action_bar_home_description = 0x7f10011d;

	public static final int abc_action_bar_up_description = 0x7f10011e;

	public static final int abc_action_menu_overflow_description = 0x7f10011f;

	public static final int abc_action_mode_done = 0x7f100120;

	public static final int abc_activity_chooser_view_see_all = 0x7f100121;

	public static final int abc_activitychooserview_choose_application = 0x7f100122;

	public static final int abc_capital_off = 0x7f100123;

	public static final int abc_capital_on = 0x7f100124;

	public static final int abc_menu_alt_shortcut_label = 0x7f100125;

	public static final int abc_menu_ctrl_shortcut_label = 0x7f100126;

	public static final int abc_menu_delete_shortcut_label = 0x7f100127;

	public static final int abc_menu_enter_shortcut_label = 0x7f100128;

	public static final int abc_menu_function_shortcut_label = 0x7f100129;

	public static final int abc_menu_meta_shortcut_label = 0x7f10012a;

	public static final int abc_menu_shift_shortcut_label = 0x7f10012b;

	public static final int abc_menu_space_shortcut_label = 0x7f10012c;

	public static final int abc_menu_sym_shortcut_label = 0x7f10012d;

	public static final int abc_prepend_shortcut_label = 0x7f10012e;

	public static final int abc_search_hint = 0x7f10012f;

	public static final int abc_searchview_description_clear = 0x7f100130;

	public static final int abc_searchview_description_query = 0x7f100131;

	public static final int abc_searchview_description_search = 0x7f100132;

	public static final int abc_searchview_description_submit = 0x7f100133;

	public static final int abc_searchview_description_voice = 0x7f100134;

	public static final int abc_shareactionprovider_share_with = 0x7f100135;

	public static final int abc_shareactionprovider_share_with_application = 0x7f100136;

	/**
	 * From the first field through this one, the ids climb by exactly one per field in declaration
	 * order, 0x7f10011d to 0x7f100137.
	 */
	public static final int abc_toolbar_collapse_description = 0x7f100137;

	/**
	 * This id falls outside that run of consecutive ids.
	 */
	public static final int search_menu_title = 0x7f100495;

	/**
	 * Being private, this constructor blocks instantiation from outside the class.
	 */
	private R$string() {
	}
}
