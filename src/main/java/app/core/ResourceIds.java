/*
 * Groups the app's Android resource identifiers as int constants, with one nested class for each
 * kind: colors, dimensions, drawables, view ids, layouts, strings and styleable attribute arrays.
 * Every member is static final, and there are no methods. The only work done at run time is
 * building the Styleable int arrays when that class is initialised. Callers reach a value by its
 * qualified name, such as ResourceIds.Ids.done. The one ordering rule the code keeps is that each
 * Styleable index constant equals the position of its attribute in the array it belongs to.
 */
package app.core;

/**
 * Serves only as a namespace; final stops subclassing, and it declares nothing outside its nested
 * classes. Because each kind lives in its own nested class, one simple name can appear in two
 * kinds with different values. For example, hours_label is 0x7f100111 in Ids and 0x7f08003f in
 * Strings, so qualify every name with its group.
 */
public final class ResourceIds {
	/**
	 * Every color constant shares the 0x7f0f upper half, and entries are listed by name rather
	 * than by value. The values fall into two runs: most lie between 0x7f0f0006 and 0x7f0f0094,
	 * while ten form a separate block from 0x7f0f00c8 to 0x7f0f00d1. That is why
	 * date_picker_selector (0x7f0f00c8) sits between 0x7f0f0034 and 0x7f0f0046 in the listing.
	 */
	public static final class Colors {
		/**
		 * These are compile-time constants, so the Java compiler copies each value into every
		 * class that reads it. Changing a number here only reaches those classes once they are
		 * recompiled as well.
		 */
		public static final int ampm_text_color = 0x7f0f0006;
		public static final int background_holo_light = 0x7f0f000a;
		/**
		 * The bp-prefixed colors run from bpBlue at 0x7f0f000d to bpWhite at 0x7f0f0018: twelve
		 * consecutive values with no gap, in the same order as their names.
		 */
		public static final int bpBlue = 0x7f0f000d;
		public static final int bpBlue_focused = 0x7f0f000e;
		public static final int bpDark_gray = 0x7f0f000f;
		public static final int bpDarker_blue = 0x7f0f0010;
		public static final int bpLight_gray = 0x7f0f0011;
		public static final int bpLine_background = 0x7f0f0012;
		public static final int bpLine_dark = 0x7f0f0013;
		public static final int bpRed = 0x7f0f0014;
		public static final int bpRed_focused = 0x7f0f0015;
		public static final int bpTransparent = 0x7f0f0016;
		public static final int bpTransparent_black = 0x7f0f0017;
		public static final int bpWhite = 0x7f0f0018;
		public static final int bright_foreground_disabled_holo_dark = 0x7f0f0028;
		public static final int bright_foreground_holo_dark = 0x7f0f002b;
		public static final int calendar_header = 0x7f0f0032;
		public static final int calendar_selected_date_text = 0x7f0f0033;
		public static final int circle_background = 0x7f0f0034;
		/**
		 * Opens the ten-value block 0x7f0f00c8 to 0x7f0f00d1. The rest of the block is
		 * date_picker_year_selector (0x7f0f00c9), the two dialog_text_color entries,
		 * done_text_color and done_text_color_dark, primary_text_holo_dark,
		 * recurrence_bubble_text_color, recurrence_spinner_text_color and
		 * secondary_text_holo_dark.
		 */
		public static final int date_picker_selector = 0x7f0f00c8;
		public static final int date_picker_text_normal = 0x7f0f0046;
		public static final int date_picker_view_animator = 0x7f0f0047;
		public static final int date_picker_year_selector = 0x7f0f00c9;
		public static final int default_button_background_dark = 0x7f0f0048;
		public static final int default_button_background_light = 0x7f0f0049;
		public static final int default_button_background_pressed_dark = 0x7f0f004a;
		public static final int default_button_background_pressed_light = 0x7f0f004b;
		public static final int default_divider_color_dark = 0x7f0f004f;
		public static final int default_divider_color_light = 0x7f0f0050;
		public static final int default_keyboard_indicator_color_dark = 0x7f0f0051;
		public static final int default_keyboard_indicator_color_light = 0x7f0f0052;
		public static final int default_text_color_holo_dark = 0x7f0f0055;
		public static final int default_text_color_holo_dark_disabled = 0x7f0f0056;
		public static final int default_text_color_holo_light = 0x7f0f0057;
		public static final int default_text_color_holo_light_disabled = 0x7f0f0058;
		public static final int dialog_text_color_holo_dark = 0x7f0f00ca;
		public static final int dialog_text_color_holo_light = 0x7f0f00cb;
		public static final int dim_foreground_disabled_holo_dark = 0x7f0f005d;
		public static final int dim_foreground_holo_dark = 0x7f0f0060;
		public static final int done_disabled_dark = 0x7f0f0064;
		/**
		 * done_text_color and done_text_color_dark come from the high block (0x7f0f00cc and
		 * 0x7f0f00cd), while their _disabled and _normal companions come from the low run
		 * (0x7f0f0065 to 0x7f0f0068). Neighbouring names therefore do not imply neighbouring
		 * values.
		 */
		public static final int done_text_color = 0x7f0f00cc;
		public static final int done_text_color_dark = 0x7f0f00cd;
		public static final int done_text_color_dark_disabled = 0x7f0f0065;
		public static final int done_text_color_dark_normal = 0x7f0f0066;
		public static final int done_text_color_disabled = 0x7f0f0067;
		public static final int done_text_color_normal = 0x7f0f0068;
		public static final int neutral_pressed = 0x7f0f0088;
		public static final int numbers_text_color = 0x7f0f0089;
		public static final int primary_text_holo_dark = 0x7f0f00ce;
		public static final int recurrence_bubble_text_color = 0x7f0f00cf;
		public static final int recurrence_bubble_text_normal = 0x7f0f0093;
		public static final int recurrence_picker_background = 0x7f0f0094;
		public static final int recurrence_spinner_text_color = 0x7f0f00d0;
		public static final int secondary_text_holo_dark = 0x7f0f00d1;
	}

	/**
	 * Dimension constants all share the 0x7f0b upper half and are listed by name. The ten smallest
	 * values form a consecutive run from date_viewpager_height at 0x7f0b0005 to
	 * selected_date_year_size at 0x7f0b000e, scattered through the alphabetical listing.
	 */
	public static final class Dimens {
		public static final int ampm_label_size = 0x7f0b0023;
		public static final int ampm_left_padding = 0x7f0b0024;
		public static final int body_font_padding = 0x7f0b002d;
		/**
		 * Opens a consecutive run from 0x7f0b0015 to 0x7f0b0022. That run also holds the
		 * day_number entries, done_button_height, month_day_label_text_size, month_label_size,
		 * month_list_item_header_height, month_select_circle_radius,
		 * selected_calendar_layout_height and the two year_label entries. The values 0x7f0b0023 to
		 * 0x7f0b0029 follow, taken by the ampm, footer, header, separator and time_label entries.
		 */
		public static final int date_picker_component_width = 0x7f0b0015;
		public static final int date_picker_header_height = 0x7f0b0016;
		public static final int date_picker_header_text_size = 0x7f0b0017;
		public static final int date_picker_view_animator_height = 0x7f0b0018;
		public static final int date_viewpager_height = 0x7f0b0005;
		public static final int day_number_select_circle_radius = 0x7f0b0019;
		public static final int day_number_size = 0x7f0b001a;
		public static final int dialog_button_font_size = 0x7f0b0085;
		public static final int dialog_height = 0x7f0b0006;
		/**
		 * Shares a stem with dialpad_font_size, but the two values are unrelated (0x7f0b0086
		 * against 0x7f0b0007). tablet_dialpad_font_size adds a third value, 0x7f0b00bf, so look
		 * each name up on its own.
		 */
		public static final int dialpad_font_size = 0x7f0b0007;
		public static final int dialpad_font_size_ampm = 0x7f0b0086;
		public static final int done_button_height = 0x7f0b001b;
		public static final int done_label_size = 0x7f0b0089;
		public static final int extra_time_label_margin = 0x7f0b002e;
		public static final int footer_height = 0x7f0b0025;
		public static final int header_height = 0x7f0b0026;
		public static final int label_font_size = 0x7f0b002f;
		public static final int left_side_width = 0x7f0b0008;
		public static final int medium_date_font_size = 0x7f0b0030;
		public static final int medium_expiration_font_size = 0x7f0b00b7;
		public static final int medium_font_padding = 0x7f0b0031;
		public static final int medium_font_size = 0x7f0b0032;
		public static final int medium_font_size_header = 0x7f0b00b8;
		public static final int medium_font_size_hms = 0x7f0b0033;
		public static final int minimum_margin_sides = 0x7f0b0034;
		public static final int minimum_margin_top_bottom = 0x7f0b0035;
		public static final int month_day_label_text_size = 0x7f0b001c;
		public static final int month_label_size = 0x7f0b001d;
		public static final int month_list_item_header_height = 0x7f0b001e;
		/**
		 * Unlike the other month entries above, month_list_item_padding and month_list_item_size
		 * sit outside the 0x7f0b0015 run, at 0x7f0b0036 and 0x7f0b0037.
		 */
		public static final int month_list_item_padding = 0x7f0b0036;
		public static final int month_list_item_size = 0x7f0b0037;
		public static final int month_select_circle_radius = 0x7f0b001f;
		public static final int picker_dimen = 0x7f0b0039;
		public static final int preference_icon_minWidth = 0x7f0b003a;
		public static final int preference_item_padding_inner = 0x7f0b00bc;
		public static final int preference_item_padding_side = 0x7f0b00bd;
		public static final int preference_widget_width = 0x7f0b0009;
		public static final int recurrence_picker_height = 0x7f0b000a;
		public static final int recurrence_picker_width = 0x7f0b000b;
		public static final int selected_calendar_layout_height = 0x7f0b0020;
		public static final int selected_date_day_size = 0x7f0b000c;
		public static final int selected_date_month_size = 0x7f0b000d;
		public static final int selected_date_year_size = 0x7f0b000e;
		public static final int separator_padding = 0x7f0b0027;
		public static final int tablet_dialpad_font_size = 0x7f0b00bf;
		public static final int tablet_dialpad_font_size_ampm = 0x7f0b00c0;
		public static final int time_label_right_padding = 0x7f0b0028;
		public static final int time_label_size = 0x7f0b0029;
		public static final int timer_padding_left = 0x7f0b00c1;
		public static final int year_label_height = 0x7f0b0021;
		public static final int year_label_text_size = 0x7f0b0022;
	}

	/**
	 * Drawable constants share the 0x7f02 upper half and are ordered by name.
	 */
	public static final class Drawables {
		public static final int button_background_dark = 0x7f020049;
		public static final int button_background_light = 0x7f02004a;
		public static final int dialog_full_holo_dark = 0x7f02007b;
		public static final int dialog_full_holo_light = 0x7f02007c;
		public static final int done_background_color = 0x7f02007d;
		public static final int done_background_color_dark = 0x7f02007e;
		public static final int edit_text_holo_light = 0x7f020080;
		/**
		 * The ic_backspace variants take six consecutive values, 0x7f020085 to 0x7f02008a, and the
		 * ic_check variants another six, 0x7f020093 to 0x7f020098. Each set has dark and light
		 * forms plus disabled and normal ones.
		 */
		public static final int ic_backspace_dark = 0x7f020085;
		public static final int ic_backspace_disabled_dark = 0x7f020086;
		public static final int ic_backspace_disabled_light = 0x7f020087;
		public static final int ic_backspace_light = 0x7f020088;
		public static final int ic_backspace_normal_dark = 0x7f020089;
		public static final int ic_backspace_normal_light = 0x7f02008a;
		public static final int ic_check_dark = 0x7f020093;
		public static final int ic_check_dark_disabled = 0x7f020094;
		public static final int ic_check_light = 0x7f020095;
		public static final int ic_check_light_disabled = 0x7f020096;
		public static final int ic_check_normal_dark = 0x7f020097;
		public static final int ic_check_normal_light = 0x7f020098;
		public static final int ic_clear_search_holo_light = 0x7f020099;
		public static final int ic_recurrence_bubble_disabled = 0x7f0200ac;
		public static final int ic_recurrence_bubble_fill = 0x7f0200ad;
		public static final int ic_recurrence_bubble_outline = 0x7f0200ae;
		public static final int ic_recurrence_bubble_outline_disabled = 0x7f0200af;
		public static final int ic_search_holo_light = 0x7f0200b0;
		public static final int item_background_holo_light = 0x7f0200df;
		public static final int key_background_dark = 0x7f0200e1;
		public static final int key_background_light = 0x7f0200e2;
		public static final int list_focused_holo = 0x7f0200e4;
		public static final int list_longpressed_holo_light = 0x7f0200e5;
		public static final int list_pressed_holo_light = 0x7f0200e6;
		public static final int list_selector_background_transition_holo_light = 0x7f0200e7;
		public static final int list_selector_disabled_holo_light = 0x7f0200e8;
		/**
		 * Distinct from ic_recurrence_bubble_fill (0x7f0200ad) despite the similar name; the two
		 * constants hold different values.
		 */
		public static final int recurrence_bubble_fill = 0x7f020112;
		public static final int spinner_background_holo_light = 0x7f020115;
		public static final int spinner_default_holo_light = 0x7f020116;
		public static final int spinner_disabled_holo_light = 0x7f020117;
		public static final int spinner_focused_holo_light = 0x7f020118;
		public static final int spinner_pressed_holo_light = 0x7f020119;
		/**
		 * The switch_ entries and the textfield_ entries after them take 24 consecutive values,
		 * 0x7f02011a through 0x7f020131, in exactly the order of their names.
		 */
		public static final int switch_bg_disabled_holo_dark = 0x7f02011a;
		public static final int switch_bg_disabled_holo_light = 0x7f02011b;
		public static final int switch_bg_focused_holo_dark = 0x7f02011c;
		public static final int switch_bg_focused_holo_light = 0x7f02011d;
		public static final int switch_bg_holo_dark = 0x7f02011e;
		public static final int switch_bg_holo_light = 0x7f02011f;
		public static final int switch_inner_holo_dark = 0x7f020120;
		public static final int switch_inner_holo_light = 0x7f020121;
		public static final int switch_thumb_activated_holo_dark = 0x7f020122;
		public static final int switch_thumb_activated_holo_light = 0x7f020123;
		public static final int switch_thumb_disabled_holo_dark = 0x7f020124;
		public static final int switch_thumb_disabled_holo_light = 0x7f020125;
		public static final int switch_thumb_holo_dark = 0x7f020126;
		public static final int switch_thumb_holo_light = 0x7f020127;
		public static final int switch_thumb_holo_light_v2 = 0x7f020128;
		public static final int switch_thumb_pressed_holo_dark = 0x7f020129;
		public static final int switch_thumb_pressed_holo_light = 0x7f02012a;
		public static final int switch_track_holo_dark = 0x7f02012b;
		public static final int switch_track_holo_light = 0x7f02012c;
		public static final int textfield_activated_holo_light = 0x7f02012d;
		public static final int textfield_default_holo_light = 0x7f02012e;
		public static final int textfield_disabled_focused_holo_light = 0x7f02012f;
		public static final int textfield_disabled_holo_light = 0x7f020130;
		public static final int textfield_focused_holo_light = 0x7f020131;
	}

	/**
	 * View id constants share the 0x7f10 upper half. Three of them sit far below the rest:
	 * date_keyboard, date_month_int and numbers_key, at 0x7f100005, 0x7f100006 and 0x7f100009. All
	 * other ids start at 0x7f1000cb and go upward.
	 */
	public static final class Ids {
		public static final int ampm_hitspace = 0x7f10016a;
		public static final int ampm_label = 0x7f10016b;
		public static final int animator = 0x7f1000d2;
		public static final int cancel_button = 0x7f1000d9;
		public static final int center_view = 0x7f100164;
		public static final int clear_search = 0x7f100192;
		public static final int date = 0x7f1000de;
		public static final int date_keyboard = 0x7f100005;
		public static final int date_month_int = 0x7f100006;
		public static final int date_picker = 0x7f1000d7;
		public static final int date_picker_day = 0x7f1000d0;
		public static final int date_picker_header = 0x7f1000cc;
		public static final int date_picker_month = 0x7f1000cf;
		public static final int date_picker_month_and_day = 0x7f1000ce;
		public static final int date_picker_year = 0x7f1000d1;
		public static final int date_text = 0x7f1000dc;
		public static final int decimal = 0x7f100159;
		public static final int decimal_separator = 0x7f100158;
		public static final int delete = 0x7f1000e0;
		public static final int day_picker_selected_date_layout = 0x7f1000cd;
		public static final int done = 0x7f1000cb;
		public static final int done_button = 0x7f100170;
		public static final int divider = 0x7f1000e1;
		public static final int divider_1 = 0x7f1000d8;
		public static final int divider_2 = 0x7f1000da;
		public static final int empty_item = 0x7f1000f2;
		/**
		 * Sorted by value, the end-related ids read endGroup (0x7f10017d), endSpinner, endCount,
		 * postEndCount, endDate (0x7f100181). Numeric order thus follows neither the names nor the
		 * listing.
		 */
		public static final int endCount = 0x7f10017f;
		public static final int endDate = 0x7f100181;
		public static final int endGroup = 0x7f10017d;
		public static final int endSpinner = 0x7f10017e;
		public static final int error = 0x7f10015b;
		public static final int expiration_picker = 0x7f1000f3;
		public static final int expiration_seperator = 0x7f1000f4;
		/**
		 * first, second, third and fourth take 0x7f100118 to 0x7f10011b, one apart, in that order.
		 */
		public static final int first = 0x7f100118;
		public static final int fourth = 0x7f10011b;
		public static final int freqSpinner = 0x7f100171;
		public static final int header = 0x7f100129;
		public static final int horizontal_scroll_view = 0x7f100155;
		/**
		 * hms_picker through seconds_label fill 0x7f10010e to 0x7f100117. In value order they are
		 * hms_picker, hms_text, hours_ones, hours_label, minutes_tens, minutes_ones,
		 * minutes_label, seconds_tens, seconds_ones and seconds_label. hours_tens and
		 * hours_seperator lie elsewhere, at 0x7f10018b and 0x7f10018c.
		 */
		public static final int hms_picker = 0x7f10010e;
		public static final int hms_text = 0x7f10010f;
		public static final int hour_space = 0x7f100165;
		public static final int hours = 0x7f100167;
		/**
		 * A view id, not text. Strings has constants named hours_label, minutes_label and
		 * seconds_label with other values; for example, Ids.seconds_label is 0x7f100117 while
		 * Strings.seconds_label is 0x7f080049.
		 */
		public static final int hours_label = 0x7f100111;
		public static final int hours_ones = 0x7f100110;
		public static final int hours_seperator = 0x7f10018c;
		public static final int hours_tens = 0x7f10018b;
		public static final int interval = 0x7f100176;
		public static final int intervalGroup = 0x7f100174;
		public static final int intervalPostText = 0x7f100177;
		public static final int intervalPreText = 0x7f100175;
		public static final int key_left = 0x7f100187;
		public static final int key_middle = 0x7f100188;
		public static final int key_right = 0x7f100189;
		public static final int keyboard_indicator = 0x7f1000e2;
		public static final int keyboard_pager = 0x7f1000e3;
		public static final int label = 0x7f100135;
		public static final int line = 0x7f10016f;
		public static final int location = 0x7f100190;
		public static final int minus_label = 0x7f10015a;
		public static final int minutes = 0x7f100169;
		public static final int minutes_label = 0x7f100114;
		public static final int minutes_ones = 0x7f100113;
		public static final int minutes_space = 0x7f100168;
		public static final int minutes_tens = 0x7f100112;
		public static final int month = 0x7f1000dd;
		public static final int monthGroup = 0x7f10017a;
		public static final int month_text_view = 0x7f1000d3;
		public static final int number = 0x7f100157;
		public static final int number_picker = 0x7f100153;
		public static final int number_text = 0x7f100156;
		public static final int number_view_container = 0x7f100154;
		public static final int numbers_key = 0x7f100009;
		public static final int options = 0x7f100173;
		public static final int postEndCount = 0x7f100180;
		public static final int repeatMonthlyByNthDayOfMonth = 0x7f10017b;
		public static final int repeatMonthlyByNthDayOfTheWeek = 0x7f10017c;
		public static final int repeat_switch = 0x7f100172;
		public static final int second = 0x7f100119;
		public static final int seconds_label = 0x7f100117;
		public static final int seconds_ones = 0x7f100116;
		public static final int seconds_tens = 0x7f100115;
		public static final int separator = 0x7f100166;
		public static final int searchBox = 0x7f100191;
		public static final int set_button = 0x7f1000db;
		public static final int spinner_item = 0x7f100182;
		public static final int switchWidget = 0x7f100161;
		public static final int third = 0x7f10011a;
		public static final int time_display = 0x7f100163;
		public static final int time_display_background = 0x7f10016d;
		public static final int time_offset = 0x7f10018f;
		public static final int time_picker = 0x7f10016e;
		/**
		 * As a view id this is 0x7f10016c, a different number from Layouts.time_picker_dialog
		 * (0x7f040084). Passing one where the other is expected still compiles, since both are
		 * plain ints, but it names a different resource.
		 */
		public static final int time_picker_dialog = 0x7f10016c;
		public static final int time_zone = 0x7f10018e;
		public static final int timer_time_text = 0x7f10018a;
		public static final int timezonelist = 0x7f100193;
		public static final int value = 0x7f10018d;
		/**
		 * weekGroup, weekGroup2, monthGroup and the two repeatMonthly ids take 0x7f100178 to
		 * 0x7f10017c, directly below the end-related ids that start at 0x7f10017d.
		 */
		public static final int weekGroup = 0x7f100178;
		public static final int weekGroup2 = 0x7f100179;
		public static final int year_label = 0x7f1000df;
	}

	/**
	 * Layout constants share the 0x7f04 upper half. The six keyboard layouts occupy 0x7f04004e to
	 * 0x7f040053, and the four three_keys_view layouts occupy 0x7f040080 to 0x7f040083.
	 */
	public static final class Layouts {
		/**
		 * The six calendar_date_picker and calendar_year_label layouts take consecutive values
		 * from 0x7f040026 to 0x7f04002b.
		 */
		public static final int calendar_date_picker_dialog = 0x7f040026;
		public static final int calendar_date_picker_done_button = 0x7f040027;
		public static final int calendar_date_picker_header_view = 0x7f040028;
		public static final int calendar_date_picker_selected_date = 0x7f040029;
		public static final int calendar_date_picker_view_animator = 0x7f04002a;
		public static final int calendar_year_label_text_view = 0x7f04002b;
		/**
		 * Each picker's dialog layout sits one below its view layout. Date is
		 * 0x7f04002e/0x7f04002f, and the expiration, hms, number and time pairs follow the same
		 * pattern, e.g. time at 0x7f040084/0x7f040085.
		 */
		public static final int date_picker_dialog = 0x7f04002e;
		public static final int date_picker_view = 0x7f04002f;
		public static final int empty_time_zone_item = 0x7f040032;
		public static final int expiration_picker_dialog = 0x7f040033;
		public static final int expiration_picker_view = 0x7f040034;
		public static final int hms_picker_dialog = 0x7f040042;
		public static final int hms_picker_view = 0x7f040043;
		public static final int keyboard = 0x7f04004e;
		public static final int keyboard_right_drawable = 0x7f04004f;
		public static final int keyboard_right_drawable_with_header = 0x7f040050;
		public static final int keyboard_text = 0x7f040051;
		public static final int keyboard_text_with_header = 0x7f040052;
		public static final int keyboard_with_header = 0x7f040053;
		public static final int number_picker_dialog = 0x7f04006f;
		public static final int number_picker_view = 0x7f040070;
		public static final int preference = 0x7f040072;
		public static final int preference_widget_switch = 0x7f040073;
		public static final int radial_time_header_label = 0x7f040075;
		public static final int radial_time_picker_dialog = 0x7f040076;
		public static final int recurrencepicker = 0x7f040077;
		public static final int recurrencepicker_end_text = 0x7f040078;
		public static final int recurrencepicker_freq_item = 0x7f040079;
		public static final int three_keys_view = 0x7f040080;
		public static final int three_keys_view_leftright = 0x7f040081;
		public static final int three_keys_view_right_drawable = 0x7f040082;
		public static final int three_keys_view_text = 0x7f040083;
		public static final int time_picker_dialog = 0x7f040084;
		public static final int time_picker_view = 0x7f040085;
		public static final int time_zone_filter_item = 0x7f040086;
		public static final int time_zone_item = 0x7f040087;
		public static final int timezonepickerview = 0x7f040088;
	}

	/**
	 * String constants share the 0x7f08 upper half. Every name ending in _multiplier takes a
	 * separate high band, 0x7f08018d to 0x7f0801a9, while all other entries lie between 0x7f08003c
	 * and 0x7f080077.
	 */
	public static final class Strings {
		public static final int acessibility_recurrence_choose_end_date_description = 0x7f080050;
		public static final int ampm_circle_radius_multiplier = 0x7f08018d;
		public static final int circle_radius_multiplier = 0x7f080194;
		public static final int circle_radius_multiplier_24HourMode = 0x7f080195;
		public static final int day_c = 0x7f080051;
		public static final int day_of_week_label_typeface = 0x7f080052;
		public static final int day_picker_description = 0x7f080053;
		public static final int deleted_key = 0x7f080054;
		public static final int done_label = 0x7f080055;
		public static final int endByDate = 0x7f080056;
		public static final int every_weekday = 0x7f080057;
		public static final int expiration_picker_seperator = 0x7f080058;
		public static final int hint_time_zone_search = 0x7f080059;
		/**
		 * The three hms_picker labels hold the lowest string values here, 0x7f08003c to
		 * 0x7f08003e. hours_label follows directly at 0x7f08003f.
		 */
		public static final int hms_picker_hours_label = 0x7f08003c;
		public static final int hms_picker_minutes_label = 0x7f08003d;
		public static final int hms_picker_seconds_label = 0x7f08003e;
		public static final int hour_picker_description = 0x7f08005a;
		public static final int hours_label = 0x7f08003f;
		public static final int hours_label_description = 0x7f080040;
		public static final int item_is_selected = 0x7f08005b;
		public static final int max_error = 0x7f08005c;
		public static final int min_error = 0x7f08005d;
		public static final int min_max_error = 0x7f08005e;
		public static final int minute_picker_description = 0x7f08005f;
		public static final int minutes_label = 0x7f080041;
		public static final int minutes_label_description = 0x7f080042;
		public static final int month_c = 0x7f080060;
		public static final int monthly = 0x7f080061;
		public static final int no_results_found = 0x7f080062;
		public static final int number_delete = 0x7f080043;
		public static final int number_picker_minus_label = 0x7f080044;
		public static final int number_picker_plus_minus = 0x7f080045;
		public static final int number_picker_seperator = 0x7f080046;
		/**
		 * The inner, normal and outer numbers_radius multipliers take 0x7f0801a1 to 0x7f0801a3.
		 * The text_size multipliers repeat that same inner, normal, outer order at 0x7f0801a7 to
		 * 0x7f0801a9.
		 */
		public static final int numbers_radius_multiplier_inner = 0x7f0801a1;
		public static final int numbers_radius_multiplier_normal = 0x7f0801a2;
		public static final int numbers_radius_multiplier_outer = 0x7f0801a3;
		public static final int palestine_display_name = 0x7f080063;
		public static final int picker_cancel = 0x7f080047;
		public static final int picker_set = 0x7f080048;
		public static final int radial_numbers_typeface = 0x7f080064;
		public static final int recurrence_end_continously = 0x7f080065;
		public static final int recurrence_end_count_label = 0x7f080066;
		public static final int recurrence_end_date = 0x7f080067;
		public static final int recurrence_end_date_label = 0x7f080068;
		public static final int recurrence_month_pattern_by_day = 0x7f080069;
		public static final int sans_serif = 0x7f08006a;
		public static final int save_label = 0x7f08006b;
		public static final int searchview_description_clear = 0x7f08006c;
		public static final int seconds_label = 0x7f080049;
		public static final int seconds_label_description = 0x7f08004a;
		public static final int select_day = 0x7f08006d;
		public static final int select_hours = 0x7f08006e;
		public static final int select_minutes = 0x7f08006f;
		public static final int select_year = 0x7f080070;
		public static final int selection_radius_multiplier = 0x7f0801a4;
		public static final int switch_off = 0x7f080071;
		public static final int switch_on = 0x7f080072;
		public static final int text_size_multiplier_inner = 0x7f0801a7;
		public static final int text_size_multiplier_normal = 0x7f0801a8;
		public static final int text_size_multiplier_outer = 0x7f0801a9;
		/**
		 * The four time_picker labels take 0x7f08004b to 0x7f08004e, and timer_delete continues at
		 * 0x7f08004f.
		 */
		public static final int time_picker_00_label = 0x7f08004b;
		public static final int time_picker_30_label = 0x7f08004c;
		public static final int time_picker_ampm_label = 0x7f08004d;
		public static final int time_picker_time_seperator = 0x7f08004e;
		public static final int time_placeholder = 0x7f080073;
		public static final int time_separator = 0x7f080074;
		public static final int timer_delete = 0x7f08004f;
		public static final int year_c = 0x7f080075;
		public static final int year_picker_description = 0x7f080076;
		public static final int yearly_plain = 0x7f080077;
	}

	/**
	 * Holds attribute-id arrays, each followed by int constants named ArrayName_attribute whose
	 * value is that attribute's index within the array. The index constants are listed
	 * alphabetically, not by position. If an entry is inserted or the array reordered, every
	 * affected index constant must change with it, or a lookup by index returns another
	 * attribute's value. final fixes only the array reference; the elements themselves can still
	 * be assigned.
	 */
	public static final class Styleable {
		/**
		 * Built from platform attributes in android.R.attr rather than app-specific numbers; its
		 * seven entries have indices 0 to 6.
		 */
		public static final int[] Android = new int[] {
				android.R.attr.textSize,
				android.R.attr.typeface,
				android.R.attr.textStyle,
				android.R.attr.textColor,
				android.R.attr.textColorHighlight,
				android.R.attr.textColorHint,
				android.R.attr.textColorLink
		};
		/**
		 * Worked check: Android_android_textColor = 3 picks the fourth element,
		 * android.R.attr.textColor. Likewise, typeface = 1 picks the second element and textSize =
		 * 0 picks the first.
		 */
		public static final int Android_android_textColor = 3;
		public static final int Android_android_textColorHighlight = 4;
		public static final int Android_android_textColorHint = 5;
		public static final int Android_android_textColorLink = 6;
		public static final int Android_android_textSize = 0;
		public static final int Android_android_textStyle = 2;
		public static final int Android_android_typeface = 1;
		/**
		 * Ten consecutive attribute ids, 0x7f01004f to 0x7f010058. The trailing comment on each
		 * entry gives the name used by its index constant below.
		 */
		public static final int[] BetterPickersDialogFragment = new int[] {
				0x7f01004f, // bpTextColor
				0x7f010050, // bpTitleColor
				0x7f010051, // bpDeleteIcon
				0x7f010052, // bpCheckIcon
				0x7f010053, // bpKeyBackground
				0x7f010054, // bpButtonBackground
				0x7f010055, // bpTitleDividerColor
				0x7f010056, // bpDividerColor
				0x7f010057, // bpKeyboardIndicatorColor
				0x7f010058 // bpDialogBackground
		};
		/**
		 * Worked check: bpButtonBackground = 5 selects 0x7f010054, the sixth element, whose
		 * trailing comment reads bpButtonBackground.
		 */
		public static final int BetterPickersDialogFragment_bpButtonBackground = 5;
		public static final int BetterPickersDialogFragment_bpCheckIcon = 3;
		public static final int BetterPickersDialogFragment_bpDeleteIcon = 2;
		/**
		 * 9 is the largest valid index because the array holds ten entries. An index at or past
		 * the length would throw ArrayIndexOutOfBoundsException when applied to this array.
		 */
		public static final int BetterPickersDialogFragment_bpDialogBackground = 9;
		public static final int BetterPickersDialogFragment_bpDividerColor = 7;
		public static final int BetterPickersDialogFragment_bpKeyBackground = 4;
		public static final int BetterPickersDialogFragment_bpKeyboardIndicatorColor = 8;
		public static final int BetterPickersDialogFragment_bpTextColor = 0;
		public static final int BetterPickersDialogFragment_bpTitleColor = 1;
		public static final int BetterPickersDialogFragment_bpTitleDividerColor = 6;
		/**
		 * Eight ids from 0x7f010059 to 0x7f010060, continuing directly after the last id of
		 * BetterPickersDialogFragment (0x7f010058).
		 */
		public static final int[] BetterPickersRadialTimePickerDialog = new int[] {
				0x7f010059, // bpMainColor1
				0x7f01005a, // bpMainColor2
				0x7f01005b, // bpAccentColor
				0x7f01005c, // bpMainTextColor
				0x7f01005d, // bpDoneTextColor
				0x7f01005e, // bpLineColor
				0x7f01005f, // bpDoneBackgroundColor
				0x7f010060 // bpSelectionAlpha
		};
		public static final int BetterPickersRadialTimePickerDialog_bpAccentColor = 2;
		public static final int BetterPickersRadialTimePickerDialog_bpDoneBackgroundColor = 6;
		public static final int BetterPickersRadialTimePickerDialog_bpDoneTextColor = 4;
		public static final int BetterPickersRadialTimePickerDialog_bpLineColor = 5;
		public static final int BetterPickersRadialTimePickerDialog_bpMainColor1 = 0;
		public static final int BetterPickersRadialTimePickerDialog_bpMainColor2 = 1;
		public static final int BetterPickersRadialTimePickerDialog_bpMainTextColor = 3;
		/**
		 * The highest index, 7, selects the last element, 0x7f010060, whose trailing comment reads
		 * bpSelectionAlpha.
		 */
		public static final int BetterPickersRadialTimePickerDialog_bpSelectionAlpha = 7;
		/**
		 * Eight asb_ attribute ids, 0x7f0100ec to 0x7f0100f3, indexed 0 to 7 in the order of their
		 * trailing comments.
		 */
		public static final int[] Switch = new int[] {
				0x7f0100ec, // asb_thumb
				0x7f0100ed, // asb_track
				0x7f0100ee, // asb_textOn
				0x7f0100ef, // asb_textOff
				0x7f0100f0, // asb_thumbTextPadding
				0x7f0100f1, // asb_switchTextAppearance
				0x7f0100f2, // asb_switchMinWidth
				0x7f0100f3 // asb_switchPadding
		};
		/**
		 * Worked check: switchMinWidth = 6 selects 0x7f0100f2, the seventh element, whose comment
		 * reads asb_switchMinWidth.
		 */
		public static final int Switch_asb_switchMinWidth = 6;
		public static final int Switch_asb_switchPadding = 7;
		public static final int Switch_asb_switchTextAppearance = 5;
		public static final int Switch_asb_textOff = 3;
		public static final int Switch_asb_textOn = 2;
		public static final int Switch_asb_thumb = 0;
		public static final int Switch_asb_thumbTextPadding = 4;
		public static final int Switch_asb_track = 1;
		/**
		 * Two ids, 0x7f0100f4 and 0x7f0100f5, following straight on from Switch's last id; their
		 * indices are 0 and 1.
		 */
		public static final int[] SwitchBackportTheme = new int[] {
				0x7f0100f4, // asb_switchStyle
				0x7f0100f5 // asb_switchPreferenceStyle
		};
		public static final int SwitchBackportTheme_asb_switchPreferenceStyle = 1;
		public static final int SwitchBackportTheme_asb_switchStyle = 0;
		/**
		 * Five ids from 0x7f0100fd to 0x7f010101, indexed 0 to 4.
		 */
		public static final int[] SwitchPreference = new int[] {
				0x7f0100fd, // asb_summaryOn
				0x7f0100fe, // asb_summaryOff
				0x7f0100ff, // asb_switchTextOn
				0x7f010100, // asb_switchTextOff
				0x7f010101 // asb_disableDependentsState
		};
		/**
		 * disableDependentsState = 4 picks the last entry, 0x7f010101. The summary pair takes
		 * indices 0 and 1, and the switchText pair takes 2 and 3.
		 */
		public static final int SwitchPreference_asb_disableDependentsState = 4;
		public static final int SwitchPreference_asb_summaryOff = 1;
		public static final int SwitchPreference_asb_summaryOn = 0;
		public static final int SwitchPreference_asb_switchTextOff = 3;
		public static final int SwitchPreference_asb_switchTextOn = 2;
	}
}
