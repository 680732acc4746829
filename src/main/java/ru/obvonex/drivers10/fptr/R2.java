/*
 * Groups fixed int ids into five nested holder classes by kind, so callers write
 * R2.Layout.fptr_device_list or R2.Id.list; nothing is computed and no instance is needed.
 */
package ru.obvonex.drivers10.fptr;

public final class R2 {
	/**
	 * This nested class is named String, so inside R2 an unqualified String means R2.String, not
	 * java.lang.String; any text-typed code added to R2 must write java.lang.String.
	 */
	public static final class String {
		/**
		 * Like every field in R2 these are compile-time constants that javac inlines into callers,
		 * so a changed value reaches them only after recompiling; within each nested class no two
		 * fields share a value.
		 */
		public static final int title_activity_settings 	= 2131623995;
		public static final int setting_bt_enable 			= 2131623993;
		public static final int setting_bt_disable 			= 2131623992;
		public static final int hint_bt_enable 				= 2131623978;
		public static final int hint_bt_disable 			= 2131623977;
	}
		
	public static final class Drawable {
		public static final int fptr_arrow 		= 2131230853;
	}
	
	public static final class Id {
		public static final int textHint 			= 2131296812;
		public static final int list 				= 2131296501;
		public static final int textDeviceAddr 		= 2131296811;
		public static final int list_header_title 	= 2131296504;
		public static final int list_item_title 	= 2131296506;
		public static final int header 				= 2131296467;
		public static final int listDevices 		= 2131296502;
		public static final int text 				= 2131296809;
		public static final int spinner 			= 2131296793;
		public static final int checkBox 			= 2131296316;
		public static final int edit 				= 2131296450;
		public static final int imgArrow 			= 2131296479;
	}
	
	public static final class Layout {
		public static final int fptr_settings_activity 			= 2131427396;
		public static final int fptr_bluetooth_settings_activity= 2131427384;
		public static final int fptr_device_list 				= 2131427385;
		public static final int fptr_option_item_spinner 		= 2131427394;
		public static final int fptr_option_item_checkbox 		= 2131427389;
		public static final int fptr_option_item_header 		= 2131427391;
		public static final int fptr_option_item_text 			= 2131427395;
		public static final int fptr_option_item_line_edit 		= 2131427392;
		public static final int fptr_option_item_numeric_edit 	= 2131427393;
		public static final int fptr_option_item_device 		= 2131427390;
		public static final int fptr_device_name                = 2131427386;
		public static final int fptr_tty_settings_activity 		= 2131427398;
		public static final int fptr_list_header 				= 2131427387;
		public static final int fptr_tcp_settings_activity 		= 2131427397;
		public static final int fptr_list_item 					= 2131427388;
	}
		
	public static final class Dimen {
		public static final int fields_margin = 2131165355;
	}
}
