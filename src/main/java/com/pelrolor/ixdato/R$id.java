/*
 * Maps 1366 names to int constants, each naming one view or tag identifier, with no state and no
 * behaviour beyond the values. All values share the top two bytes 0x7f09 and differ only in the
 * low 16 bits. Those bits rise by one per declaration, from 0x0000 at ALT to 0x0555 at x_right.
 * The fields are static final ints with constant initializers, so javac copies each value into
 * every class that reads it; a changed number here reaches those classes only when they are
 * recompiled. The private constructor keeps the type a pure holder of constants that callers read
 * statically.
 */
package com.pelrolor.ixdato;

/**
 * Resource identifiers used by the APK, such as for layout files and ids.xml.
 */
public final class R$id {

  /**
   * Each value packs three fields that shifts and masks can read back. id >>> 24 gives the package
   * byte 0x7f (127), (id >>> 16) & 0xff gives the type byte 0x09, and id & 0xffff gives the entry
   * index. For ALT these give 127, 9 and 0. As a signed int, 0x7f090000 is 2131296256, positive
   * because bit 31 is clear, and that decimal is what appears when the id is printed as a plain
   * int.
   */
  public static final int ALT = 0x7f090000;

  /**
   * Upper-case names come first, from ALT to TOP_START, because ASCII places 'A' to 'Z' (0x41 to
   * 0x5A) below 'a' to 'z' (0x61 to 0x7A). That is why BOTTOM_END, at entry 1, sits ahead of
   * above, although b would follow a in a case-blind order.
   */
  public static final int BOTTOM_END = 0x7f090001;

  /**
   * BOTTOM_END and BOTTOM_START part at the character after the underscore, 'E' (0x45) against 'S'
   * (0x53), so END takes 0x7f090001 and START takes 0x7f090002. Lookups match on exact value only,
   * so the one-step gap between them carries no meaning of its own.
   */
  public static final int BOTTOM_START = 0x7f090002;

  /**
   * CTRL sorts ahead of CropOverlayView. Both start with 'C', and at the second character 'T'
   * (0x54) is below 'r' (0x72). An upper-case letter therefore ranks before any lower-case letter,
   * whatever their places in the alphabet.
   */
  public static final int CTRL = 0x7f090003;

  /**
   * CropOverlayView and CropProgressBar share the prefix Crop and split at 'O' (0x4F) against 'P'
   * (0x50), which gives entries 4 and 5. The two ids are distinct, so a lookup by one does not
   * match a view that carries the other.
   */
  public static final int CropOverlayView = 0x7f090004;

  public static final int CropProgressBar = 0x7f090005;

  /**
   * Masking a value with 0xffff recovers its position in this list, counting ALT as 0. For
   * FUNCTION this gives 6, the seventh declaration. That is how a bare number seen at run time can
   * be matched back to its field.
   */
  public static final int FUNCTION = 0x7f090006;

  /**
   * ImageView_image mixes cases and has an underscore, yet it still falls in the upper-case run.
   * It sits after FUNCTION and before META because at the first character 'I' (0x49) lies between
   * 'F' (0x46) and 'M' (0x4D).
   */
  public static final int ImageView_image = 0x7f090007;

  public static final int META = 0x7f090008;

  /**
   * NO_DEBUG, like every field here, is a constant variable in the Java sense. It can therefore
   * appear as a case label in a switch over an int such as a view id. A non-final field, or one
   * set from a method call, could not be used that way.
   */
  public static final int NO_DEBUG = 0x7f090009;

  /**
   * SHIFT is 0x7f09000a. The last hex digit a is ten, so its entry index is 10 and its decimal
   * value is 2131296256 + 10 = 2131296266.
   */
  public static final int SHIFT = 0x7f09000a;

  /**
   * SHIFT precedes SHOW_ALL because after the shared "SH" the third characters compare as 'I'
   * (0x49) against 'O' (0x4F).
   */
  public static final int SHOW_ALL = 0x7f09000b;

  /**
   * SHOW_PATH comes before SHOW_PROGRESS. After "SHOW_P" the next characters are 'A' (0x41) and
   * 'R' (0x52), giving entries 0x0c and 0x0d.
   */
  public static final int SHOW_PATH = 0x7f09000c;

  public static final int SHOW_PROGRESS = 0x7f09000d;

  /**
   * SYM follows the whole SHOW_ group because its second character 'Y' (0x59) is above 'H' (0x48).
   * The number of characters after that point plays no part.
   */
  public static final int SYM = 0x7f09000e;

  /**
   * TOP_END ranks before TOP_START for the same 'E' against 'S' reason as the BOTTOM pair, taking
   * entries 0x0f (15) and 0x10 (16).
   */
  public static final int TOP_END = 0x7f09000f;

  public static final int TOP_START = 0x7f090010;

  /**
   * above opens the lower-case names at entry 0x0011, decimal 17. The 17 upper-case names from ALT
   * to TOP_START fill entries 0 to 16 before it.
   */
  public static final int above = 0x7f090011;

  public static final int accelerate = 0x7f090012;

  /**
   * accessibility_action_clickable_span ranks before every accessibility_custom_action_ name.
   * After the shared "accessibility_" prefix, 'a' of action (0x61) is below 'c' of custom (0x63).
   */
  public static final int accessibility_action_clickable_span = 0x7f090013;

  /**
   * The 32 accessibility_custom_action_ ids, suffixes 0 to 31, fill entries 0x0014 to 0x0033 in
   * string order of the suffix: 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4, 5 and on to 9. To get
   * the id for suffix n, name the field or keep a lookup table. Adding n to the id of suffix 0
   * lands on the right field only for n of 0 and 1.
   */
  public static final int accessibility_custom_action_0 = 0x7f090014;

  public static final int accessibility_custom_action_1 = 0x7f090015;

  /**
   * For example, suffix 10 is at 0x7f090016, two entries after suffix 0 at 0x7f090014. Suffix 2 is
   * at 0x7f090020. So the id of suffix 0 plus 2 is 0x7f090016, which is suffix 10's value, not
   * suffix 2's.
   */
  public static final int accessibility_custom_action_10 = 0x7f090016;

  public static final int accessibility_custom_action_11 = 0x7f090017;

  public static final int accessibility_custom_action_12 = 0x7f090018;

  public static final int accessibility_custom_action_13 = 0x7f090019;

  public static final int accessibility_custom_action_14 = 0x7f09001a;

  public static final int accessibility_custom_action_15 = 0x7f09001b;

  public static final int accessibility_custom_action_16 = 0x7f09001c;

  public static final int accessibility_custom_action_17 = 0x7f09001d;

  public static final int accessibility_custom_action_18 = 0x7f09001e;

  public static final int accessibility_custom_action_19 = 0x7f09001f;

  /**
   * Suffix 2 comes after suffix 19. After the common prefix the first characters compared are '2'
   * (0x32) against '1' (0x31), and the characters after them are never reached. Its entry 0x0020
   * is decimal 32.
   */
  public static final int accessibility_custom_action_2 = 0x7f090020;

  public static final int accessibility_custom_action_20 = 0x7f090021;

  public static final int accessibility_custom_action_21 = 0x7f090022;

  public static final int accessibility_custom_action_22 = 0x7f090023;

  public static final int accessibility_custom_action_23 = 0x7f090024;

  public static final int accessibility_custom_action_24 = 0x7f090025;

  public static final int accessibility_custom_action_25 = 0x7f090026;

  public static final int accessibility_custom_action_26 = 0x7f090027;

  public static final int accessibility_custom_action_27 = 0x7f090028;

  public static final int accessibility_custom_action_28 = 0x7f090029;

  public static final int accessibility_custom_action_29 = 0x7f09002a;

  public static final int accessibility_custom_action_3 = 0x7f09002b;

  /**
   * Suffixes 30 and 31 sit between 3 and 4. Any suffix starting with '3' ranks below one starting
   * with '4', whatever digits follow, so the run reads 3, 30, 31, 4.
   */
  public static final int accessibility_custom_action_30 = 0x7f09002c;

  public static final int accessibility_custom_action_31 = 0x7f09002d;

  public static final int accessibility_custom_action_4 = 0x7f09002e;

  public static final int accessibility_custom_action_5 = 0x7f09002f;

  public static final int accessibility_custom_action_6 = 0x7f090030;

  public static final int accessibility_custom_action_7 = 0x7f090031;

  public static final int accessibility_custom_action_8 = 0x7f090032;

  /**
   * Suffix 9 closes the run at entry 0x33, decimal 51, which is 20 + 32 - 1 for 32 names starting
   * at entry 20. The next entry, 0x34, goes to actionButtonContainer.
   */
  public static final int accessibility_custom_action_9 = 0x7f090033;

  /**
   * actionButtonContainer, actionButtonTextView, actionDown, actionDownUp and actionUp all come
   * before action_bar. At the seventh character, 'B' (0x42), 'D' (0x44) and 'U' (0x55) are all
   * below the underscore (0x5F).
   */
  public static final int actionButtonContainer = 0x7f090034;

  public static final int actionButtonTextView = 0x7f090035;

  public static final int actionDown = 0x7f090036;

  /**
   * actionDownUp follows actionDown directly. When one name is a prefix of the other, the shorter
   * ranks first, so actionDown takes 0x36 and actionDownUp takes 0x37.
   */
  public static final int actionDownUp = 0x7f090037;

  public static final int actionUp = 0x7f090038;

  /**
   * action_bar and its longer forms, such as action_bar_activity_content, action_bar_container and
   * action_bar_root, take consecutive entries 0x39 to 0x3f. The bare prefix ranks first, and the
   * longer names then sort by the characters after it.
   */
  public static final int action_bar = 0x7f090039;

  public static final int action_bar_activity_content = 0x7f09003a;

  public static final int action_bar_container = 0x7f09003b;

  public static final int action_bar_root = 0x7f09003c;

  public static final int action_bar_spinner = 0x7f09003d;

  public static final int action_bar_subtitle = 0x7f09003e;

  public static final int action_bar_title = 0x7f09003f;

  public static final int action_close = 0x7f090040;

  public static final int action_config = 0x7f090041;

  public static final int action_container = 0x7f090042;

  public static final int action_context_bar = 0x7f090043;

  public static final int action_delete_weight = 0x7f090044;

  public static final int action_divider = 0x7f090045;

  public static final int action_image = 0x7f090046;

  public static final int action_mark_reference = 0x7f090047;

  public static final int action_menu_divider = 0x7f090048;

  public static final int action_menu_presenter = 0x7f090049;

  public static final int action_mode_bar = 0x7f09004a;

  public static final int action_mode_bar_stub = 0x7f09004b;

  public static final int action_mode_close_button = 0x7f09004c;

  public static final int action_rotate_left = 0x7f09004d;

  public static final int action_rotate_right = 0x7f09004e;

  public static final int action_send = 0x7f09004f;

  public static final int action_text = 0x7f090050;

  public static final int action_upload_file = 0x7f090051;

  /**
   * actions comes after action_upload_file, not before action_bar. Its seventh character 's'
   * (0x73) is above the underscore (0x5F). Its entry 0x52 is decimal 82.
   */
  public static final int actions = 0x7f090052;

  public static final int activity_chooser_view_content = 0x7f090053;

  public static final int add = 0x7f090054;

  public static final int adjust_height = 0x7f090055;

  public static final int adjust_width = 0x7f090056;

  public static final int afterlunch_time = 0x7f090057;

  public static final int aguacato_alert = 0x7f090058;

  public static final int alertTitle = 0x7f090059;

  public static final int alert_subtitle = 0x7f09005a;

  public static final int alert_title = 0x7f09005b;

  public static final int aligned = 0x7f09005c;

  /**
   * all ranks ahead of allStates because it is a prefix of it. Distinct spellings are separate ids
   * even when one contains the other: all is 0x7f09005d and allStates is 0x7f09005e.
   */
  public static final int all = 0x7f09005d;

  public static final int allStates = 0x7f09005e;

  public static final int always = 0x7f09005f;

  public static final int animateToEnd = 0x7f090060;

  public static final int animateToStart = 0x7f090061;

  public static final int antiClockwise = 0x7f090062;

  public static final int anticipate = 0x7f090063;

  public static final int arc = 0x7f090064;

  public static final int asConfigured = 0x7f090065;

  public static final int async = 0x7f090066;

  public static final int attachmentButton = 0x7f090067;

  public static final int attachmentButtonSpace = 0x7f090068;

  /**
   * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart step through entries 0x69 to
   * 0x6c. Each prefix ranks before its extensions, and the last two split at 'E' against 'S'.
   */
  public static final int auto = 0x7f090069;

  public static final int autoComplete = 0x7f09006a;

  public static final int autoCompleteToEnd = 0x7f09006b;

  public static final int autoCompleteToStart = 0x7f09006c;

  public static final int avocado = 0x7f09006d;

  public static final int avocado_start = 0x7f09006e;

  public static final int axisRelative = 0x7f09006f;

  /**
   * barrier, barrier_main_icons and barrier_rv take entries 0x70 to 0x72. After "barrier_" the
   * split is 'm' (0x6D) against 'r' (0x72).
   */
  public static final int barrier = 0x7f090070;

  public static final int barrier_main_icons = 0x7f090071;

  public static final int barrier_rv = 0x7f090072;

  public static final int baseline = 0x7f090073;

  public static final int beginOnFirstDraw = 0x7f090074;

  public static final int beginning = 0x7f090075;

  public static final int below = 0x7f090076;

  public static final int bestChoice = 0x7f090077;

  public static final int bg_finish = 0x7f090078;

  public static final int bg_start = 0x7f090079;

  public static final int blocking = 0x7f09007a;

  public static final int bold = 0x7f09007b;

  public static final int bottom = 0x7f09007c;

  public static final int bottom_to_top = 0x7f09007d;

  public static final int bounce = 0x7f09007e;

  public static final int bounceBoth = 0x7f09007f;

  public static final int bounceEnd = 0x7f090080;

  public static final int bounceStart = 0x7f090081;

  public static final int branchLogoImage = 0x7f090082;

  public static final int breakfast_time = 0x7f090083;

  public static final int browser_actions_header_text = 0x7f090084;

  public static final int browser_actions_menu_item_icon = 0x7f090085;

  public static final int browser_actions_menu_item_text = 0x7f090086;

  public static final int browser_actions_menu_items = 0x7f090087;

  public static final int browser_actions_menu_view = 0x7f090088;

  /**
   * btn_continue and btn_continue_bottom are separate ids, 0x7f090089 and 0x7f09008a. Code that
   * handles both views has to test each value, because neither id covers the other.
   */
  public static final int btn_continue = 0x7f090089;

  public static final int btn_continue_bottom = 0x7f09008a;

  public static final int btn_email_signin = 0x7f09008b;

  public static final int btn_free = 0x7f09008c;

  public static final int btn_free_bottom = 0x7f09008d;

  public static final int btn_go_premium = 0x7f09008e;

  public static final int btn_google_signin = 0x7f09008f;

  public static final int btn_join_plan = 0x7f090090;

  public static final int btn_no_history = 0x7f090091;

  public static final int btn_nutritional_information_go_premium = 0x7f090092;

  public static final int btn_recipe_change = 0x7f090093;

  public static final int btn_recipe_done = 0x7f090094;

  public static final int btn_recipe_not_done = 0x7f090095;

  public static final int btn_retry = 0x7f090096;

  public static final int btn_shop_download = 0x7f090097;

  public static final int btn_workout = 0x7f090098;

  public static final int bubble = 0x7f090099;

  public static final int buttonPanel = 0x7f09009a;

  public static final int buttonProgressBar = 0x7f09009b;

  public static final int cache_measures = 0x7f09009c;

  public static final int callMeasure = 0x7f09009d;

  public static final int cancel_button = 0x7f09009e;

  /**
   * card1 to card4, then cardView2 and cardView3, then card_bottom_chat. After "card", the digits
   * '1' to '4' (0x31 to 0x34) rank below 'V' (0x56), which ranks below '_' (0x5F). So entries 0x9f
   * to 0xa2 go to the numbered cards first.
   */
  public static final int card1 = 0x7f09009f;

  public static final int card2 = 0x7f0900a0;

  public static final int card3 = 0x7f0900a1;

  public static final int card4 = 0x7f0900a2;

  public static final int cardView2 = 0x7f0900a3;

  public static final int cardView3 = 0x7f0900a4;

  /**
   * card_bottom_chat precedes card_top_chat: 'b' (0x62) against 't' (0x74) after the shared
   * "card_" prefix.
   */
  public static final int card_bottom_chat = 0x7f0900a5;

  public static final int card_top_chat = 0x7f0900a6;

  public static final int carousel = 0x7f0900a7;

  public static final int carryVelocity = 0x7f0900a8;

  public static final int cassetteImageView = 0x7f0900a9;

  public static final int cell_image_meal_img = 0x7f0900aa;

  public static final int cell_image_meal_rating = 0x7f0900ab;

  public static final int cell_image_meal_type = 0x7f0900ac;

  /**
   * center, centerCrop, centerInside, center_horizontal and center_vertical take entries 0xad to
   * 0xb1. After "center" the order follows 'C' (0x43), then 'I' (0x49), then '_' (0x5F).
   */
  public static final int center = 0x7f0900ad;

  public static final int centerCrop = 0x7f0900ae;

  public static final int centerInside = 0x7f0900af;

  public static final int center_horizontal = 0x7f0900b0;

  public static final int center_vertical = 0x7f0900b1;

  /**
   * chain, chain2 and chains follow each other at 0xb2 to 0xb4. The digit '2' (0x32) ranks below
   * the letter 's' (0x73).
   */
  public static final int chain = 0x7f0900b2;

  public static final int chain2 = 0x7f0900b3;

  public static final int chains = 0x7f0900b4;

  public static final int chat_container = 0x7f0900b5;

  public static final int chat_message = 0x7f0900b6;

  public static final int chat_message_error_icon = 0x7f0900b7;

  public static final int chat_message_name = 0x7f0900b8;

  public static final int chat_message_retry_icon = 0x7f0900b9;

  public static final int chat_message_time = 0x7f0900ba;

  public static final int chat_single_top = 0x7f0900bb;

  public static final int chats_list = 0x7f0900bc;

  public static final int chats_list_empty_placeholder = 0x7f0900bd;

  public static final int chats_list_error_view = 0x7f0900be;

  public static final int chats_list_error_view_btn = 0x7f0900bf;

  public static final int chats_list_loader = 0x7f0900c0;

  public static final int check_mail_text = 0x7f0900c1;

  public static final int check_simple = 0x7f0900c2;

  public static final int checkbox = 0x7f0900c3;

  public static final int checked = 0x7f0900c4;

  public static final int chip_group_recipe_search_ingredient = 0x7f0900c5;

  public static final int chronometer = 0x7f0900c6;

  /**
   * circleSeparator1 to circleSeparator6 take entries 0xc7 to 0xcc, and circle_center follows at
   * 0xcd because 'S' (0x53) ranks below '_'. With single-digit suffixes, Separator n equals
   * circleSeparator1 + (n - 1). For example, 6 gives 0x7f0900c7 + 5 = 0x7f0900cc.
   */
  public static final int circleSeparator1 = 0x7f0900c7;

  public static final int circleSeparator2 = 0x7f0900c8;

  public static final int circleSeparator3 = 0x7f0900c9;

  public static final int circleSeparator4 = 0x7f0900ca;

  public static final int circleSeparator5 = 0x7f0900cb;

  public static final int circleSeparator6 = 0x7f0900cc;

  public static final int circle_center = 0x7f0900cd;

  public static final int cl_header = 0x7f0900ce;

  public static final int cl_plan2 = 0x7f0900cf;

  public static final int cl_plans = 0x7f0900d0;

  public static final int cl_progress = 0x7f0900d1;

  public static final int clear_text = 0x7f0900d2;

  public static final int clip_horizontal = 0x7f0900d3;

  public static final int clip_vertical = 0x7f0900d4;

  public static final int clockwise = 0x7f0900d5;

  public static final int closest = 0x7f0900d6;

  public static final int coach_popup_close = 0x7f0900d7;

  public static final int coach_popup_testimonies = 0x7f0900d8;

  public static final int collapseActionView = 0x7f0900d9;

  public static final int column = 0x7f0900da;

  public static final int column_reverse = 0x7f0900db;

  public static final int compress = 0x7f0900dc;

  public static final int configure_diet_week_in_progress_label = 0x7f0900dd;

  public static final int configure_treatment_day_label = 0x7f0900de;

  public static final int configure_treatment_day_submit_progress = 0x7f0900df;

  public static final int configure_treatment_day_text = 0x7f0900e0;

  public static final int configure_treatmentday = 0x7f0900e1;

  public static final int confirm_button = 0x7f0900e2;

  public static final int connectingLayout = 0x7f0900e3;

  public static final int constraint = 0x7f0900e4;

  public static final int container = 0x7f0900e5;

  public static final int content = 0x7f0900e6;

  public static final int contentPanel = 0x7f0900e7;

  public static final int contiguous = 0x7f0900e8;

  public static final int continuousVelocity = 0x7f0900e9;

  public static final int coordinator = 0x7f0900ea;

  public static final int cos = 0x7f0900eb;

  public static final int counterclockwise = 0x7f0900ec;

  public static final int cradle = 0x7f0900ed;

  public static final int cropImageView = 0x7f0900ee;

  public static final int crop_button = 0x7f0900ef;

  public static final int crop_image = 0x7f0900f0;

  public static final int crop_image_menu_crop = 0x7f0900f1;

  public static final int currentState = 0x7f0900f2;

  public static final int custom = 0x7f0900f3;

  public static final int customKVPField = 0x7f0900f4;

  public static final int customPanel = 0x7f0900f5;

  public static final int cut = 0x7f0900f6;

  /**
   * The four cv_nutritional_info_ ids for carbs, fats, fibers and proteins take entries 0xf7 to
   * 0xfa in letter order c, fa, fi, p. Fats and fibers split at 'a' (0x61) against 'i' (0x69).
   */
  public static final int cv_nutritional_info_carbs = 0x7f0900f7;

  public static final int cv_nutritional_info_fats = 0x7f0900f8;

  public static final int cv_nutritional_info_fibers = 0x7f0900f9;

  public static final int cv_nutritional_info_proteins = 0x7f0900fa;

  public static final int cv_nutritional_information_card_go_premium = 0x7f0900fb;

  public static final int cv_purchase = 0x7f0900fc;

  public static final int cv_purchase_first = 0x7f0900fd;

  public static final int cv_purchase_first_bottom = 0x7f0900fe;

  public static final int cv_purchase_second = 0x7f0900ff;

  /**
   * cv_purchase_second is 0x7f0900ff, and the next value is 0x7f090100. The carry moves into the
   * high byte of the 16-bit entry, not into the type byte, so (id >>> 16) & 0xff still gives 9.
   * This value is decimal 2131296512, entry 256.
   */
  public static final int cv_purchase_second_bottom = 0x7f090100;

  public static final int dark = 0x7f090101;

  public static final int date_picker_actions = 0x7f090102;

  public static final int decelerate = 0x7f090103;

  public static final int decelerateAndComplete = 0x7f090104;

  public static final int decor_content_parent = 0x7f090105;

  public static final int decsription_conditions = 0x7f090106;

  public static final int default_activity_button = 0x7f090107;

  public static final int delete_accept_button = 0x7f090108;

  public static final int delete_alert_buttons = 0x7f090109;

  public static final int delete_cancel_button = 0x7f09010a;

  public static final int delete_message = 0x7f09010b;

  public static final int delete_title = 0x7f09010c;

  public static final int deltaRelative = 0x7f09010d;

  public static final int dependency_ordering = 0x7f09010e;

  public static final int description = 0x7f09010f;

  public static final int descriptionTextView = 0x7f090110;

  public static final int design_bottom_sheet = 0x7f090111;

  public static final int design_menu_item_action_area = 0x7f090112;

  public static final int design_menu_item_action_area_stub = 0x7f090113;

  public static final int design_menu_item_text = 0x7f090114;

  public static final int design_navigation_view = 0x7f090115;

  /**
   * detail_meal_face_1 to detail_meal_face_4 are consecutive at 0x116 to 0x119. Each suffix is one
   * digit, so face n equals detail_meal_face_1 + (n - 1). For example, face 3 is 0x7f090116 + 2 =
   * 0x7f090118.
   */
  public static final int detail_meal_face_1 = 0x7f090116;

  public static final int detail_meal_face_2 = 0x7f090117;

  public static final int detail_meal_face_3 = 0x7f090118;

  public static final int detail_meal_face_4 = 0x7f090119;

  public static final int details_button = 0x7f09011a;

  public static final int devices_table = 0x7f09011b;

  public static final int dialogAvatar = 0x7f09011c;

  public static final int dialogContainer = 0x7f09011d;

  public static final int dialogDate = 0x7f09011e;

  public static final int dialogDivider = 0x7f09011f;

  public static final int dialogDividerContainer = 0x7f090120;

  public static final int dialogLastMessage = 0x7f090121;

  public static final int dialogLastMessageUserAvatar = 0x7f090122;

  public static final int dialogName = 0x7f090123;

  public static final int dialogRootLayout = 0x7f090124;

  public static final int dialogUnreadBubble = 0x7f090125;

  public static final int dialog_button = 0x7f090126;

  /**
   * dialog_weight_picker_coarse, dialog_weight_picker_fine and dialog_weight_picker_unit run 0x127
   * to 0x129 in the letter order c, f, u of their last part.
   */
  public static final int dialog_weight_picker_coarse = 0x7f090127;

  public static final int dialog_weight_picker_fine = 0x7f090128;

  public static final int dialog_weight_picker_unit = 0x7f090129;

  public static final int diet_card_container = 0x7f09012a;

  public static final int diet_card_descritpion = 0x7f09012b;

  public static final int diet_card_image = 0x7f09012c;

  public static final int diet_card_title = 0x7f09012d;

  public static final int diet_detail_actions_section = 0x7f09012e;

  public static final int diet_detail_actions_section_more_info = 0x7f09012f;

  public static final int diet_detail_actions_section_reviews = 0x7f090130;

  public static final int diet_detail_description = 0x7f090131;

  public static final int diet_detail_image = 0x7f090132;

  public static final int diet_detail_image_mask = 0x7f090133;

  public static final int diet_detail_meal_sample_action = 0x7f090134;

  public static final int diet_detail_my_diet_flag = 0x7f090135;

  public static final int diet_detail_pager_container = 0x7f090136;

  public static final int diet_detail_pager_days_linear = 0x7f090137;

  public static final int diet_detail_pager_start_button = 0x7f090138;

  public static final int diet_detail_pager_week_indicator = 0x7f090139;

  public static final int diet_detail_pagination = 0x7f09013a;

  public static final int diet_detail_premium_button = 0x7f09013b;

  public static final int diet_detail_root_layout = 0x7f09013c;

  public static final int diet_detail_title = 0x7f09013d;

  public static final int diet_detail_title_duration = 0x7f09013e;

  public static final int diet_detail_week_comment = 0x7f09013f;

  public static final int diet_detail_week_comment_container = 0x7f090140;

  public static final int diet_detail_week_content = 0x7f090141;

  public static final int diet_detail_week_locked = 0x7f090142;

  public static final int diet_detail_week_locked_action = 0x7f090143;

  public static final int diet_detail_weeks_pager = 0x7f090144;

  public static final int diet_more_info_description = 0x7f090145;

  public static final int diets_list_loader = 0x7f090146;

  /**
   * The diets_pager_ ids run 0, 1, back, m1, next at 0x147 to 0x14b. Digits rank below letters,
   * and 'b' (0x62) below 'm' (0x6D) below 'n' (0x6E), so the order here does not follow the names'
   * numeric sense.
   */
  public static final int diets_pager_0 = 0x7f090147;

  public static final int diets_pager_1 = 0x7f090148;

  public static final int diets_pager_back = 0x7f090149;

  public static final int diets_pager_m1 = 0x7f09014a;

  public static final int diets_pager_next = 0x7f09014b;

  public static final int diets_recycler_list = 0x7f09014c;

  public static final int dimensions = 0x7f09014d;

  public static final int dinner_time = 0x7f09014e;

  public static final int direct = 0x7f09014f;

  public static final int disableHome = 0x7f090150;

  public static final int disableIntraAutoTransition = 0x7f090151;

  public static final int disablePostScroll = 0x7f090152;

  public static final int disableScroll = 0x7f090153;

  public static final int disjoint = 0x7f090154;

  /**
   * The eight drag ids, from dragAnticlockwise to dragUp, fill 0x155 to 0x15c. With the shared
   * "drag" prefix removed they sort as Anticlockwise, Clockwise, Down, End, Left, Right, Start,
   * Up, by first capital letter.
   */
  public static final int dragAnticlockwise = 0x7f090155;

  public static final int dragClockwise = 0x7f090156;

  public static final int dragDown = 0x7f090157;

  public static final int dragEnd = 0x7f090158;

  public static final int dragLeft = 0x7f090159;

  public static final int dragRight = 0x7f09015a;

  public static final int dragStart = 0x7f09015b;

  public static final int dragUp = 0x7f09015c;

  public static final int dropdown_menu = 0x7f09015d;

  public static final int dummy_bg = 0x7f09015e;

  /**
   * easeIn, easeInOut and easeOut take 0x15f to 0x161. easeIn ranks first as a prefix of
   * easeInOut, and both rank before easeOut because 'I' (0x49) is below 'O' (0x4F).
   */
  public static final int easeIn = 0x7f09015f;

  public static final int easeInOut = 0x7f090160;

  public static final int easeOut = 0x7f090161;

  public static final int east = 0x7f090162;

  public static final int edge = 0x7f090163;

  public static final int edit_profile_back = 0x7f090164;

  public static final int edit_query = 0x7f090165;

  public static final int edit_text_id = 0x7f090166;

  public static final int elastic = 0x7f090167;

  public static final int email = 0x7f090168;

  public static final int embed = 0x7f090169;

  public static final int end = 0x7f09016a;

  public static final int endToStart = 0x7f09016b;

  public static final int enterAlways = 0x7f09016c;

  public static final int enterAlwaysCollapsed = 0x7f09016d;

  public static final int entry_country = 0x7f09016e;

  public static final int entry_country_arrow = 0x7f09016f;

  public static final int entry_country_layout = 0x7f090170;

  public static final int entry_video_mask = 0x7f090171;

  public static final int errorImage = 0x7f090172;

  public static final int escape = 0x7f090173;

  public static final int et_more = 0x7f090174;

  public static final int et_text = 0x7f090175;

  public static final int exitUntilCollapsed = 0x7f090176;

  public static final int expand_activities_button = 0x7f090177;

  public static final int expanded_menu = 0x7f090178;

  public static final int export_logs_button = 0x7f090179;

  public static final int external_pbar = 0x7f09017a;

  public static final int fade = 0x7f09017b;

  public static final int feedbackEditText = 0x7f09017c;

  public static final int fill = 0x7f09017d;

  public static final int fill_horizontal = 0x7f09017e;

  public static final int fill_vertical = 0x7f09017f;

  public static final int filled = 0x7f090180;

  public static final int fitCenter = 0x7f090181;

  public static final int fitEnd = 0x7f090182;

  public static final int fitStart = 0x7f090183;

  public static final int fitToContents = 0x7f090184;

  public static final int fitXY = 0x7f090185;

  public static final int fixed = 0x7f090186;

  public static final int flex_end = 0x7f090187;

  public static final int flex_start = 0x7f090188;

  public static final int flip = 0x7f090189;

  public static final int floating = 0x7f09018a;

  public static final int forever = 0x7f09018b;

  public static final int forgot_password_close = 0x7f09018c;

  public static final int forgot_password_email_error = 0x7f09018d;

  public static final int forgot_password_reset = 0x7f09018e;

  public static final int forgot_password_reset_email = 0x7f09018f;

  public static final int forgot_password_reset_progress = 0x7f090190;

  /**
   * fragment_container and fragment_container_view_tag are separate values, 0x191 and 0x192. One
   * can identify a view while the other keys a tag on it, and the two uses never collide.
   */
  public static final int fragment_container = 0x7f090191;

  public static final int fragment_container_view_tag = 0x7f090192;

  public static final int fragment_content = 0x7f090193;

  public static final int fragment_game_single_card_description = 0x7f090194;

  public static final int fragment_game_single_card_description_2 = 0x7f090195;

  public static final int fragment_game_single_card_seekbar = 0x7f090196;

  public static final int fragment_game_single_card_seekbar_tooltip = 0x7f090197;

  public static final int fragment_game_single_card_title = 0x7f090198;

  public static final int frost = 0x7f090199;

  public static final int fullscreen_header = 0x7f09019a;

  public static final int ghost_view = 0x7f09019b;

  public static final int ghost_view_holder = 0x7f09019c;

  /**
   * If glide_custom_view_target_tag, or any value here, is passed as the key of View.setTag(int,
   * Object), the platform accepts it because its top byte 0x7f is at least 2. Keys whose top byte
   * is 0 or 1 are rejected with IllegalArgumentException.
   */
  public static final int glide_custom_view_target_tag = 0x7f09019d;

  public static final int global_offline = 0x7f09019e;

  public static final int gone = 0x7f09019f;

  public static final int graph = 0x7f0901a0;

  public static final int graph_wrap = 0x7f0901a1;

  public static final int groupFinish = 0x7f0901a2;

  public static final int groupStart = 0x7f0901a3;

  public static final int groupSurvey = 0x7f0901a4;

  public static final int group_change_done_status_buttons = 0x7f0901a5;

  public static final int group_divider = 0x7f0901a6;

  public static final int group_nutritional_info_go_premium = 0x7f0901a7;

  public static final int group_nutritional_info_header = 0x7f0901a8;

  public static final int group_nutritional_info_premium_user = 0x7f0901a9;

  public static final int group_recipe_details_header = 0x7f0901aa;

  public static final int group_recipe_details_how_to_steps = 0x7f0901ab;

  public static final int group_recipe_details_ingredients = 0x7f0901ac;

  public static final int group_recipe_details_meal_actions = 0x7f0901ad;

  public static final int group_recipes_search_empty = 0x7f0901ae;

  public static final int group_shop_empty_overlay = 0x7f0901af;

  public static final int group_shop_list = 0x7f0901b0;

  public static final int grouping = 0x7f0901b1;

  public static final int groups = 0x7f0901b2;

  /**
   * guideline comes first, then guideline2 to guideline6, then guidelineVertical50, at 0x1b3 to
   * 0x1b9. The bare prefix ranks first, and digits rank below the capital 'V'.
   */
  public static final int guideline = 0x7f0901b3;

  public static final int guideline2 = 0x7f0901b4;

  public static final int guideline3 = 0x7f0901b5;

  public static final int guideline4 = 0x7f0901b6;

  public static final int guideline5 = 0x7f0901b7;

  public static final int guideline6 = 0x7f0901b8;

  public static final int guidelineVertical50 = 0x7f0901b9;

  public static final int have_account = 0x7f0901ba;

  public static final int headboard_full_name = 0x7f0901bb;

  public static final int headboard_type_name = 0x7f0901bc;

  public static final int headerIcon = 0x7f0901bd;

  public static final int header_title = 0x7f0901be;

  public static final int hide_ime_id = 0x7f0901bf;

  public static final int hideable = 0x7f0901c0;

  public static final int history_list = 0x7f0901c1;

  public static final int home = 0x7f0901c2;

  public static final int homeAsUp = 0x7f0901c3;

  public static final int home_banner = 0x7f0901c4;

  public static final int home_header = 0x7f0901c5;

  public static final int home_header_img = 0x7f0901c6;

  public static final int home_header_plan_text = 0x7f0901c7;

  public static final int home_header_see_plans = 0x7f0901c8;

  public static final int home_header_week = 0x7f0901c9;

  public static final int home_my_activity = 0x7f0901ca;

  public static final int home_my_activity_redeem_points = 0x7f0901cb;

  public static final int home_my_activity_view_pager = 0x7f0901cc;

  public static final int home_my_activity_view_pager_bullets = 0x7f0901cd;

  public static final int home_my_diet_assigned_start_diet = 0x7f0901ce;

  public static final int home_my_diet_assigned_title_week = 0x7f0901cf;

  public static final int home_my_diet_future_diet_description = 0x7f0901d0;

  public static final int home_my_diet_future_diet_will_start = 0x7f0901d1;

  public static final int home_my_diet_future_visit_diet = 0x7f0901d2;

  public static final int home_my_diet_outdated_next_week = 0x7f0901d3;

  public static final int home_my_diet_outdated_see_study = 0x7f0901d4;

  public static final int home_my_diet_outdated_subscribe_text = 0x7f0901d5;

  public static final int home_my_diet_outdated_test_demo_diet = 0x7f0901d6;

  public static final int home_my_diet_outdated_view_ended_week = 0x7f0901d7;

  public static final int home_my_diet_premium_no_plan_select_plan = 0x7f0901d8;

  public static final int home_my_diet_premium_outdated_congrats = 0x7f0901d9;

  public static final int home_my_diet_recipe_card = 0x7f0901da;

  public static final int home_my_diet_recipe_card_change_icon = 0x7f0901db;

  public static final int home_my_diet_recipe_card_description = 0x7f0901dc;

  public static final int home_my_diet_recipe_card_done_icon = 0x7f0901dd;

  public static final int home_my_diet_recipe_card_done_icons_container = 0x7f0901de;

  public static final int home_my_diet_recipe_card_done_progress = 0x7f0901df;

  public static final int home_my_diet_recipe_card_img = 0x7f0901e0;

  public static final int home_my_diet_recipe_card_img_mask = 0x7f0901e1;

  public static final int home_my_diet_recipe_card_not_done_icon = 0x7f0901e2;

  public static final int home_my_diet_recipe_card_title = 0x7f0901e3;

  public static final int home_my_diet_see_all_week = 0x7f0901e4;

  public static final int home_my_diet_start_free_plan = 0x7f0901e5;

  public static final int home_my_diet_title = 0x7f0901e6;

  public static final int home_my_menu = 0x7f0901e7;

  public static final int home_my_menu_tab_text = 0x7f0901e8;

  public static final int home_my_menu_tab_underline = 0x7f0901e9;

  public static final int home_my_menu_tabs = 0x7f0901ea;

  public static final int home_my_menu_view_pager = 0x7f0901eb;

  public static final int home_my_program = 0x7f0901ec;

  public static final int home_my_program_challenges = 0x7f0901ed;

  public static final int home_my_program_challenges_badge = 0x7f0901ee;

  public static final int home_my_program_guides = 0x7f0901ef;

  public static final int home_my_program_guides_badge = 0x7f0901f0;

  public static final int home_my_progress = 0x7f0901f1;

  public static final int home_my_progress_add_weight = 0x7f0901f2;

  public static final int home_my_progress_chart = 0x7f0901f3;

  public static final int home_my_progress_chart_container = 0x7f0901f4;

  public static final int home_my_progress_chart_title = 0x7f0901f5;

  public static final int home_my_progress_current_title = 0x7f0901f6;

  public static final int home_my_progress_image = 0x7f0901f7;

  public static final int home_my_progress_weight_current = 0x7f0901f8;

  public static final int home_my_progress_weight_goal = 0x7f0901f9;

  public static final int home_my_progress_weight_goal_container = 0x7f0901fa;

  public static final int home_my_subscription = 0x7f0901fb;

  public static final int home_my_subscription_configure = 0x7f0901fc;

  public static final int home_my_subscription_free_text = 0x7f0901fd;

  public static final int home_my_subscription_plan = 0x7f0901fe;

  public static final int home_my_subscription_program = 0x7f0901ff;

  /**
   * home_my_subscription_program ends the 0x1xx entries at 0x7f0901ff.
   * home_my_subscription_see_plans starts 0x200, decimal 2131296768, entry 512. The type byte is
   * still 9.
   */
  public static final int home_my_subscription_see_plans = 0x7f090200;

  public static final int home_my_workout = 0x7f090201;

  public static final int home_scrollview = 0x7f090202;

  public static final int home_warning_description = 0x7f090203;

  public static final int home_warning_title = 0x7f090204;

  public static final int home_warnings = 0x7f090205;

  public static final int honorRequest = 0x7f090206;

  public static final int horizontal = 0x7f090207;

  public static final int horizontal_only = 0x7f090208;

  public static final int ic_flip_24 = 0x7f090209;

  public static final int ic_flip_24_horizontally = 0x7f09020a;

  public static final int ic_flip_24_vertically = 0x7f09020b;

  public static final int ic_rotate_left_24 = 0x7f09020c;

  public static final int ic_rotate_right_24 = 0x7f09020d;

  public static final int icon = 0x7f09020e;

  public static final int icon_group = 0x7f09020f;

  public static final int icon_only = 0x7f090210;

  public static final int ifRoom = 0x7f090211;

  public static final int ignore = 0x7f090212;

  public static final int ignoreRequest = 0x7f090213;

  public static final int image = 0x7f090214;

  public static final int imageContainer = 0x7f090215;

  public static final int imageOverlay = 0x7f090216;

  /**
   * imageView, then imageView11, 12, 15, 2, 5 and 7, at 0x217 to 0x21d. After the bare name,
   * suffixes starting with '1' rank ahead of '2', '5' and '7' regardless of length. Reading the
   * number of a suffix from the id is not possible.
   */
  public static final int imageView = 0x7f090217;

  public static final int imageView11 = 0x7f090218;

  public static final int imageView12 = 0x7f090219;

  public static final int imageView15 = 0x7f09021a;

  public static final int imageView2 = 0x7f09021b;

  public static final int imageView5 = 0x7f09021c;

  public static final int imageView7 = 0x7f09021d;

  /**
   * image_detail_comment and the other image_ names come after every imageView id. 'V' (0x56)
   * ranks below '_' (0x5F), just as imageContainer and imageOverlay rank earlier with 'C' and 'O'.
   */
  public static final int image_detail_comment = 0x7f09021e;

  public static final int image_detail_description = 0x7f09021f;

  public static final int image_detail_meal_day = 0x7f090220;

  public static final int image_detail_meal_type = 0x7f090221;

  public static final int image_detail_single = 0x7f090222;

  public static final int image_headboard = 0x7f090223;

  public static final int img_bg = 0x7f090224;

  public static final int img_bottom_chat = 0x7f090225;

  public static final int img_circle_bg = 0x7f090226;

  public static final int img_circle_bg1 = 0x7f090227;

  public static final int img_done = 0x7f090228;

  public static final int img_done_tick = 0x7f090229;

  public static final int img_favourite = 0x7f09022a;

  public static final int img_fruits = 0x7f09022b;

  public static final int img_icon2 = 0x7f09022c;

  public static final int img_info = 0x7f09022d;

  public static final int img_kcal = 0x7f09022e;

  public static final int img_no_results = 0x7f09022f;

  public static final int img_nutritional_card_carbs = 0x7f090230;

  public static final int img_nutritional_card_fats = 0x7f090231;

  public static final int img_nutritional_card_fibers = 0x7f090232;

  public static final int img_nutritional_card_proteins = 0x7f090233;

  public static final int img_person_add = 0x7f090234;

  public static final int img_person_substract = 0x7f090235;

  public static final int img_plan_bg = 0x7f090236;

  public static final int img_plan_detail_premium = 0x7f090237;

  public static final int img_plan_overlay_bg = 0x7f090238;

  public static final int img_plan_overlay_fruits = 0x7f090239;

  public static final int img_plan_premium = 0x7f09023a;

  public static final int img_premium = 0x7f09023b;

  public static final int img_profile = 0x7f09023c;

  public static final int img_profile_nutri = 0x7f09023d;

  public static final int img_recipe = 0x7f09023e;

  public static final int img_recipe_detail_face_1 = 0x7f09023f;

  public static final int img_recipe_detail_face_2 = 0x7f090240;

  public static final int img_recipe_detail_face_3 = 0x7f090241;

  public static final int img_recipe_detail_face_4 = 0x7f090242;

  public static final int img_recipe_left = 0x7f090243;

  public static final int img_recipe_right = 0x7f090244;

  public static final int img_review_user = 0x7f090245;

  public static final int img_separator = 0x7f090246;

  public static final int img_share = 0x7f090247;

  public static final int img_shop_empty = 0x7f090248;

  public static final int img_top_chat = 0x7f090249;

  public static final int img_user_recipe = 0x7f09024a;

  public static final int immediateStop = 0x7f09024b;

  public static final int included = 0x7f09024c;

  public static final int indeterminate = 0x7f09024d;

  public static final int info = 0x7f09024e;

  public static final int info_text_messages_no_premium = 0x7f09024f;

  public static final int ingredient_icon = 0x7f090250;

  public static final int ingredient_name = 0x7f090251;

  public static final int ingredients_recycler_view = 0x7f090252;

  public static final int ingredients_search_input = 0x7f090253;

  public static final int inner_fragment_container = 0x7f090254;

  public static final int input = 0x7f090255;

  public static final int insertCassetteLayout = 0x7f090256;

  public static final int instructionTextView = 0x7f090257;

  public static final int invisible = 0x7f090258;

  public static final int inward = 0x7f090259;

  /**
   * is_pooling_container_tag at 0x25a and pooling_container_listener_holder_tag at 0x359 are
   * different numbers. A view can therefore carry a keyed tag under each at the same time without
   * one replacing the other.
   */
  public static final int is_pooling_container_tag = 0x7f09025a;

  public static final int italic = 0x7f09025b;

  public static final int item_shop_content_dummy = 0x7f09025c;

  public static final int item_touch_helper_previous_elevation = 0x7f09025d;

  public static final int iv_alergy = 0x7f09025e;

  public static final int iv_image = 0x7f09025f;

  public static final int iv_info = 0x7f090260;

  public static final int iv_selected = 0x7f090261;

  public static final int join_plan_loader = 0x7f090262;

  public static final int jumpToEnd = 0x7f090263;

  public static final int jumpToStart = 0x7f090264;

  public static final int keyEditText = 0x7f090265;

  public static final int labeled = 0x7f090266;

  public static final int layout = 0x7f090267;

  public static final int layout_dummy_buttons = 0x7f090268;

  public static final int layout_dummy_shop_list = 0x7f090269;

  public static final int layout_free_overlay = 0x7f09026a;

  public static final int layout_menus = 0x7f09026b;

  public static final int layout_perks = 0x7f09026c;

  public static final int layout_purchase_overlay = 0x7f09026d;

  public static final int layout_recipe_details_overlay_no_premium = 0x7f09026e;

  public static final int layout_search = 0x7f09026f;

  /**
   * left, leftToRight and left_to_right are three different ids, 0x270 to 0x272. Their similar
   * meaning on the page does not make them equal, so a switch must list each one it handles.
   */
  public static final int left = 0x7f090270;

  public static final int leftToRight = 0x7f090271;

  public static final int left_to_right = 0x7f090272;

  public static final int legacy = 0x7f090273;

  public static final int light = 0x7f090274;

  /**
   * line1 and line3 are consecutive values, 0x275 and 0x276, with no line2 between them. The entry
   * index counts declarations, not the numbers written in names.
   */
  public static final int line1 = 0x7f090275;

  public static final int line3 = 0x7f090276;

  public static final int linear = 0x7f090277;

  public static final int linearLayout = 0x7f090278;

  public static final int linearLayout2 = 0x7f090279;

  public static final int linkingValidatorButton = 0x7f09027a;

  public static final int linkingValidatorDropdownMenu = 0x7f09027b;

  public static final int linkingValidatorEditText = 0x7f09027c;

  public static final int linkingValidatorHeader = 0x7f09027d;

  /**
   * linkingValidatorRow1 to linkingValidatorRow6 come before linkingValidatorRowActionButton. The
   * digits 0x31 to 0x36 rank below 'A' (0x41), which puts the six numbered rows at 0x27e to 0x283.
   */
  public static final int linkingValidatorRow1 = 0x7f09027e;

  public static final int linkingValidatorRow2 = 0x7f09027f;

  public static final int linkingValidatorRow3 = 0x7f090280;

  public static final int linkingValidatorRow4 = 0x7f090281;

  public static final int linkingValidatorRow5 = 0x7f090282;

  public static final int linkingValidatorRow6 = 0x7f090283;

  public static final int linkingValidatorRowActionButton = 0x7f090284;

  public static final int linkingValidatorRowDebugButton = 0x7f090285;

  public static final int linkingValidatorRowInfoButton = 0x7f090286;

  public static final int linkingValidatorRowTitleText = 0x7f090287;

  public static final int linkingValidatorRows = 0x7f090288;

  public static final int linkingValidatorText = 0x7f090289;

  public static final int linkingValidatorTitle = 0x7f09028a;

  public static final int listMode = 0x7f09028b;

  public static final int list_item = 0x7f09028c;

  public static final int listview_country_list = 0x7f09028d;

  public static final int llButtons = 0x7f09028e;

  public static final int llPlan = 0x7f09028f;

  public static final int llTime = 0x7f090290;

  public static final int llWeight = 0x7f090291;

  public static final int ll_plan_first = 0x7f090292;

  public static final int ll_plan_first_bottom = 0x7f090293;

  public static final int ll_plan_second = 0x7f090294;

  public static final int ll_plan_second_bottom = 0x7f090295;

  public static final int ll_switch_conditions = 0x7f090296;

  public static final int ll_title = 0x7f090297;

  public static final int login_back = 0x7f090298;

  public static final int login_content = 0x7f090299;

  public static final int login_email_error = 0x7f09029a;

  public static final int login_email_forget_password = 0x7f09029b;

  public static final int login_email_progress = 0x7f09029c;

  public static final int login_email_scrollview = 0x7f09029d;

  public static final int login_email_value = 0x7f09029e;

  public static final int login_password_container = 0x7f09029f;

  public static final int login_password_see = 0x7f0902a0;

  public static final int login_password_value = 0x7f0902a1;

  public static final int lunch_time = 0x7f0902a2;

  public static final int m3_side_sheet = 0x7f0902a3;

  public static final int main_content = 0x7f0902a4;

  public static final int main_login = 0x7f0902a5;

  public static final int main_register = 0x7f0902a6;

  public static final int main_tabs = 0x7f0902a7;

  public static final int main_viewpager = 0x7f0902a8;

  public static final int map = 0x7f0902a9;

  public static final int marquee = 0x7f0902aa;

  public static final int masked = 0x7f0902ab;

  public static final int match_constraint = 0x7f0902ac;

  /**
   * match_constraint comes before match_parent because after "match_" 'c' (0x63) is below 'p'
   * (0x70), giving 0x2ac and 0x2ad.
   */
  public static final int match_parent = 0x7f0902ad;

  public static final int material_clock_display = 0x7f0902ae;

  public static final int material_clock_display_and_toggle = 0x7f0902af;

  public static final int material_clock_face = 0x7f0902b0;

  public static final int material_clock_hand = 0x7f0902b1;

  public static final int material_clock_level = 0x7f0902b2;

  public static final int material_clock_period_am_button = 0x7f0902b3;

  public static final int material_clock_period_pm_button = 0x7f0902b4;

  public static final int material_clock_period_toggle = 0x7f0902b5;

  public static final int material_hour_text_input = 0x7f0902b6;

  public static final int material_hour_tv = 0x7f0902b7;

  public static final int material_label = 0x7f0902b8;

  public static final int material_minute_text_input = 0x7f0902b9;

  public static final int material_minute_tv = 0x7f0902ba;

  public static final int material_textinput_timepicker = 0x7f0902bb;

  public static final int material_timepicker_cancel_button = 0x7f0902bc;

  public static final int material_timepicker_container = 0x7f0902bd;

  public static final int material_timepicker_mode_button = 0x7f0902be;

  public static final int material_timepicker_ok_button = 0x7f0902bf;

  public static final int material_timepicker_view = 0x7f0902c0;

  public static final int material_value_index = 0x7f0902c1;

  public static final int matrix = 0x7f0902c2;

  public static final int message = 0x7f0902c3;

  public static final int messageInput = 0x7f0902c4;

  public static final int messageSendButton = 0x7f0902c5;

  public static final int messageText = 0x7f0902c6;

  public static final int messageTime = 0x7f0902c7;

  public static final int messageUserAvatar = 0x7f0902c8;

  public static final int messages_no_premium = 0x7f0902c9;

  public static final int messages_no_premium_see_plans = 0x7f0902ca;

  public static final int messages_premium_no_chat = 0x7f0902cb;

  public static final int middle = 0x7f0902cc;

  public static final int mini = 0x7f0902cd;

  public static final int month_grid = 0x7f0902ce;

  public static final int month_navigation_bar = 0x7f0902cf;

  public static final int month_navigation_fragment_toggle = 0x7f0902d0;

  public static final int month_navigation_next = 0x7f0902d1;

  public static final int month_navigation_previous = 0x7f0902d2;

  public static final int month_title = 0x7f0902d3;

  public static final int motion_base = 0x7f0902d4;

  public static final int mtrl_anchor_parent = 0x7f0902d5;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0902d6;

  public static final int mtrl_calendar_days_of_week = 0x7f0902d7;

  public static final int mtrl_calendar_frame = 0x7f0902d8;

  public static final int mtrl_calendar_main_pane = 0x7f0902d9;

  public static final int mtrl_calendar_months = 0x7f0902da;

  public static final int mtrl_calendar_selection_frame = 0x7f0902db;

  public static final int mtrl_calendar_text_input_frame = 0x7f0902dc;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0902dd;

  public static final int mtrl_card_checked_layer_id = 0x7f0902de;

  public static final int mtrl_child_content_container = 0x7f0902df;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0902e0;

  public static final int mtrl_motion_snapshot_view = 0x7f0902e1;

  public static final int mtrl_picker_fullscreen = 0x7f0902e2;

  public static final int mtrl_picker_header = 0x7f0902e3;

  public static final int mtrl_picker_header_selection_text = 0x7f0902e4;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0902e5;

  public static final int mtrl_picker_header_toggle = 0x7f0902e6;

  public static final int mtrl_picker_text_input_date = 0x7f0902e7;

  public static final int mtrl_picker_text_input_range_end = 0x7f0902e8;

  public static final int mtrl_picker_text_input_range_start = 0x7f0902e9;

  public static final int mtrl_picker_title_text = 0x7f0902ea;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0902eb;

  public static final int multiply = 0x7f0902ec;

  /**
   * The my_meal_plan_pager_ ids follow the same 0, 1, back, m1, next string order as diets_pager_,
   * here at 0x2ed to 0x2f1. A name's position can be worked out from the character order alone.
   */
  public static final int my_meal_plan_pager_0 = 0x7f0902ed;

  public static final int my_meal_plan_pager_1 = 0x7f0902ee;

  public static final int my_meal_plan_pager_back = 0x7f0902ef;

  public static final int my_meal_plan_pager_m1 = 0x7f0902f0;

  public static final int my_meal_plan_pager_next = 0x7f0902f1;

  public static final int my_meal_plan_week_container = 0x7f0902f2;

  public static final int my_meal_plan_week_days = 0x7f0902f3;

  public static final int my_meal_plan_week_progress = 0x7f0902f4;

  public static final int nameUser = 0x7f0902f5;

  public static final int navigation_bar_item_active_indicator_view = 0x7f0902f6;

  public static final int navigation_bar_item_icon_container = 0x7f0902f7;

  public static final int navigation_bar_item_icon_view = 0x7f0902f8;

  public static final int navigation_bar_item_labels_group = 0x7f0902f9;

  public static final int navigation_bar_item_large_label_view = 0x7f0902fa;

  public static final int navigation_bar_item_small_label_view = 0x7f0902fb;

  public static final int navigation_header_container = 0x7f0902fc;

  public static final int nestedScrollView = 0x7f0902fd;

  public static final int nestedScrollView2 = 0x7f0902fe;

  public static final int never = 0x7f0902ff;

  /**
   * never ends the 0x2xx entries at 0x7f0902ff. neverCompleteToEnd starts 0x300, decimal
   * 2131297024, entry 768.
   */
  public static final int neverCompleteToEnd = 0x7f090300;

  public static final int neverCompleteToStart = 0x7f090301;

  public static final int noScroll = 0x7f090302;

  public static final int noState = 0x7f090303;

  public static final int none = 0x7f090304;

  /**
   * ixdatoBoldTextView and the ixdato_ names sit between none and normal at 0x305 to 0x30b, where
   * an ASCII order would put them among the i names. A name's place in this list is not a safe
   * guide to where a given name is declared. Search by name instead.
   */
  public static final int ixdatoBoldTextView = 0x7f090305;

  public static final int ixdatoTextView = 0x7f090306;

  public static final int ixdato_fragment_host_root = 0x7f090307;

  public static final int ixdato_menu_chat_counter = 0x7f090308;

  public static final int ixdato_menu_icon = 0x7f090309;

  public static final int ixdato_menu_label = 0x7f09030a;

  public static final int ixdato_menu_label_bold = 0x7f09030b;

  public static final int normal = 0x7f09030c;

  public static final int north = 0x7f09030d;

  public static final int notification_background = 0x7f09030e;

  public static final int notification_button = 0x7f09030f;

  public static final int notification_button_aux = 0x7f090310;

  public static final int notification_button_text = 0x7f090311;

  public static final int notification_close = 0x7f090312;

  public static final int notification_config_meals_switch = 0x7f090313;

  public static final int notification_config_progress_switch = 0x7f090314;

  public static final int notification_config_weight_switch = 0x7f090315;

  public static final int notification_description = 0x7f090316;

  public static final int notification_footer = 0x7f090317;

  public static final int notification_icon = 0x7f090318;

  public static final int notification_main_column = 0x7f090319;

  public static final int notification_main_column_container = 0x7f09031a;

  public static final int notification_rate_close = 0x7f09031b;

  public static final int notification_rate_later = 0x7f09031c;

  public static final int notification_rate_ok = 0x7f09031d;

  /**
   * notification_rate_star_1 to notification_rate_star_5 are consecutive, 0x31e to 0x322. Every
   * suffix here is one digit, so star n equals star_1 + (n - 1). For example, star 3 is 0x7f09031e
   * + 2 = 0x7f090320. A two-digit suffix would break this, as the accessibility_custom_action_ run
   * shows.
   */
  public static final int notification_rate_star_1 = 0x7f09031e;

  public static final int notification_rate_star_2 = 0x7f09031f;

  public static final int notification_rate_star_3 = 0x7f090320;

  public static final int notification_rate_star_4 = 0x7f090321;

  public static final int notification_rate_star_5 = 0x7f090322;

  public static final int notification_rate_subtitle = 0x7f090323;

  public static final int notification_rate_title = 0x7f090324;

  public static final int notification_subtitle = 0x7f090325;

  public static final int notification_title = 0x7f090326;

  public static final int nowrap = 0x7f090327;

  public static final int nutritional_info_items = 0x7f090328;

  public static final int off = 0x7f090329;

  public static final int offline = 0x7f09032a;

  public static final int on = 0x7f09032b;

  public static final int onInterceptTouchReturnSwipe = 0x7f09032c;

  public static final int onTouch = 0x7f09032d;

  public static final int open_search_bar_text_view = 0x7f09032e;

  public static final int open_search_view_background = 0x7f09032f;

  public static final int open_search_view_clear_button = 0x7f090330;

  public static final int open_search_view_content_container = 0x7f090331;

  public static final int open_search_view_divider = 0x7f090332;

  public static final int open_search_view_dummy_toolbar = 0x7f090333;

  public static final int open_search_view_edit_text = 0x7f090334;

  public static final int open_search_view_header_container = 0x7f090335;

  public static final int open_search_view_root = 0x7f090336;

  public static final int open_search_view_scrim = 0x7f090337;

  public static final int open_search_view_search_prefix = 0x7f090338;

  public static final int open_search_view_status_bar_spacer = 0x7f090339;

  public static final int open_search_view_toolbar = 0x7f09033a;

  public static final int open_search_view_toolbar_container = 0x7f09033b;

  public static final int options_container = 0x7f09033c;

  public static final int outline = 0x7f09033d;

  public static final int outward = 0x7f09033e;

  public static final int oval = 0x7f09033f;

  public static final int overshoot = 0x7f090340;

  public static final int packed = 0x7f090341;

  public static final int parallax = 0x7f090342;

  public static final int parent = 0x7f090343;

  public static final int parentPanel = 0x7f090344;

  public static final int parentRelative = 0x7f090345;

  public static final int parent_matrix = 0x7f090346;

  public static final int pass_or_fail_symbol_text = 0x7f090347;

  public static final int password_register_edittext = 0x7f090348;

  public static final int password_toggle = 0x7f090349;

  public static final int path = 0x7f09034a;

  public static final int pathRelative = 0x7f09034b;

  public static final int pb_category = 0x7f09034c;

  public static final int pb_change_status = 0x7f09034d;

  public static final int pb_recipe_comment = 0x7f09034e;

  public static final int pb_recipe_detail_face_1 = 0x7f09034f;

  public static final int pb_recipe_detail_face_2 = 0x7f090350;

  public static final int pb_recipe_detail_face_3 = 0x7f090351;

  public static final int pb_recipe_detail_face_4 = 0x7f090352;

  public static final int pb_subscription = 0x7f090353;

  public static final int pb_subscription_plans = 0x7f090354;

  public static final int peekHeight = 0x7f090355;

  public static final int percent = 0x7f090356;

  public static final int phone = 0x7f090357;

  public static final int pin = 0x7f090358;

  public static final int pooling_container_listener_holder_tag = 0x7f090359;

  public static final int position = 0x7f09035a;

  public static final int postLayout = 0x7f09035b;

  public static final int potassiumDeviceFeedbackLayout = 0x7f09035c;

  public static final int potassiumDeviceGeneralErrorLayout = 0x7f09035d;

  public static final int potassiumDeviceSuccessLayout = 0x7f09035e;

  public static final int potassiumValueTextView = 0x7f09035f;

  public static final int preparingLayout = 0x7f090360;

  public static final int preregistered_email = 0x7f090361;

  public static final int preregistered_start_now = 0x7f090362;

  public static final int pressed = 0x7f090363;

  public static final int privacy_activity_content = 0x7f090364;

  public static final int privacy_button = 0x7f090365;

  public static final int privacy_details = 0x7f090366;

  public static final int privacy_title = 0x7f090367;

  public static final int prof_name = 0x7f090368;

  public static final int prof_type = 0x7f090369;

  public static final int profile_action_row_action_icon = 0x7f09036a;

  public static final int profile_action_row_extra = 0x7f09036b;

  public static final int profile_action_row_icon = 0x7f09036c;

  public static final int profile_action_row_text = 0x7f09036d;

  public static final int profile_actions_root = 0x7f09036e;

  public static final int profile_add_weight = 0x7f09036f;

  public static final int profile_app_version = 0x7f090370;

  public static final int profile_chart = 0x7f090371;

  public static final int profile_chart_container = 0x7f090372;

  public static final int profile_email = 0x7f090373;

  public static final int profile_image = 0x7f090374;

  public static final int profile_image_container = 0x7f090375;

  public static final int profile_name = 0x7f090376;

  public static final int profile_plan = 0x7f090377;

  public static final int profile_section_row_title = 0x7f090378;

  public static final int profile_weight_current = 0x7f090379;

  public static final int profile_weight_goal = 0x7f09037a;

  public static final int profile_weight_goal_container = 0x7f09037b;

  public static final int profile_weight_goal_divider = 0x7f09037c;

  public static final int profile_weight_section = 0x7f09037d;

  public static final int profile_weight_start = 0x7f09037e;

  public static final int program_base_recycler_view = 0x7f09037f;

  public static final int program_base_text = 0x7f090380;

  /**
   * progress, progressBar, progressBar_shop_list, progress_bar, progress_circular and
   * progress_horizontal are six separate ids at 0x381 to 0x386. progressBar (0x382) and
   * progress_bar (0x384) differ only by case and underscore, yet a lookup by one does not find a
   * view that carries the other.
   */
  public static final int progress = 0x7f090381;

  public static final int progressBar = 0x7f090382;

  public static final int progressBar_shop_list = 0x7f090383;

  public static final int progress_bar = 0x7f090384;

  public static final int progress_circular = 0x7f090385;

  public static final int progress_horizontal = 0x7f090386;

  public static final int question_pager = 0x7f090387;

  public static final int radio = 0x7f090388;

  public static final int rate_progress = 0x7f090389;

  public static final int rate_recipe_comment = 0x7f09038a;

  public static final int rate_text = 0x7f09038b;

  public static final int ratio = 0x7f09038c;

  public static final int recipe_home_content_host = 0x7f09038d;

  public static final int recipes_recycler_view = 0x7f09038e;

  public static final int recipes_search_input = 0x7f09038f;

  public static final int recipes_search_swipe = 0x7f090390;

  public static final int rectangle = 0x7f090391;

  public static final int rectangleHorizontalOnly = 0x7f090392;

  public static final int rectangleVerticalOnly = 0x7f090393;

  public static final int rectangles = 0x7f090394;

  public static final int recycler_id = 0x7f090395;

  public static final int register_age_next = 0x7f090396;

  public static final int register_age_value = 0x7f090397;

  public static final int register_back = 0x7f090398;

  public static final int register_continue_google = 0x7f090399;

  public static final int register_continue_mail = 0x7f09039a;

  public static final int register_email_done = 0x7f09039b;

  public static final int register_email_error = 0x7f09039c;

  public static final int register_email_progress = 0x7f09039d;

  public static final int register_email_scrollview = 0x7f09039e;

  public static final int register_email_value = 0x7f09039f;

  /**
   * The register_gender_ ids run female, female_img, male, male_img at 0x3a0 to 0x3a3. 'f' ranks
   * below 'm', and each bare word ranks before its _img form.
   */
  public static final int register_gender_female = 0x7f0903a0;

  public static final int register_gender_female_img = 0x7f0903a1;

  public static final int register_gender_male = 0x7f0903a2;

  public static final int register_gender_male_img = 0x7f0903a3;

  public static final int register_gender_subtitle = 0x7f0903a4;

  public static final int register_gender_title = 0x7f0903a5;

  public static final int register_height_hint = 0x7f0903a6;

  public static final int register_height_next = 0x7f0903a7;

  /**
   * register_height_unit_cm ranks before register_height_unit_in ('c' below 'i'). Further on,
   * register_height_value comes before its _ft, _gb and _in forms, so these seven ids interleave
   * as unit, unit, selector, value, then value suffixes.
   */
  public static final int register_height_unit_cm = 0x7f0903a8;

  public static final int register_height_unit_in = 0x7f0903a9;

  public static final int register_height_unit_selector = 0x7f0903aa;

  public static final int register_height_value = 0x7f0903ab;

  public static final int register_height_value_ft = 0x7f0903ac;

  public static final int register_height_value_gb = 0x7f0903ad;

  public static final int register_height_value_in = 0x7f0903ae;

  public static final int register_loader = 0x7f0903af;

  public static final int register_name_value = 0x7f0903b0;

  public static final int register_objective_card = 0x7f0903b1;

  public static final int register_objective_content = 0x7f0903b2;

  public static final int register_objective_recycler = 0x7f0903b3;

  public static final int register_objective_row_desc = 0x7f0903b4;

  public static final int register_objective_row_thumb = 0x7f0903b5;

  public static final int register_objective_row_title = 0x7f0903b6;

  public static final int register_pager = 0x7f0903b7;

  public static final int register_password_see = 0x7f0903b8;

  public static final int register_password_value = 0x7f0903b9;

  public static final int register_progress = 0x7f0903ba;

  public static final int register_weight_next = 0x7f0903bb;

  public static final int register_weight_unit_kg = 0x7f0903bc;

  public static final int register_weight_unit_lb = 0x7f0903bd;

  public static final int register_weight_unit_selector = 0x7f0903be;

  public static final int register_weight_value = 0x7f0903bf;

  public static final int report_drawn = 0x7f0903c0;

  public static final int reverseSawtooth = 0x7f0903c1;

  /**
   * right, rightToLeft, right_icon, right_side and right_to_left take 0x3c2 to 0x3c6. The capital
   * 'T' of rightToLeft ranks below the underscore, so the camel-case name comes before all three
   * underscore names.
   */
  public static final int right = 0x7f0903c2;

  public static final int rightToLeft = 0x7f0903c3;

  public static final int right_icon = 0x7f0903c4;

  public static final int right_side = 0x7f0903c5;

  public static final int right_to_left = 0x7f0903c6;

  public static final int rl_buttons = 0x7f0903c7;

  public static final int rl_logo = 0x7f0903c8;

  public static final int rl_texts = 0x7f0903c9;

  public static final int rl_type_purchase = 0x7f0903ca;

  public static final int rl_type_purchase_first = 0x7f0903cb;

  public static final int rl_type_purchase_first_bottom = 0x7f0903cc;

  public static final int rl_type_purchase_second = 0x7f0903cd;

  public static final int rl_type_purchase_second_bottom = 0x7f0903ce;

  public static final int root_container = 0x7f0903cf;

  public static final int root_layout = 0x7f0903d0;

  public static final int rounded = 0x7f0903d1;

  public static final int row = 0x7f0903d2;

  public static final int row_chat_description = 0x7f0903d3;

  public static final int row_chat_image = 0x7f0903d4;

  public static final int row_chat_layout_container = 0x7f0903d5;

  public static final int row_chat_mask = 0x7f0903d6;

  public static final int row_chat_name = 0x7f0903d7;

  public static final int row_chat_unread = 0x7f0903d8;

  public static final int row_country_name = 0x7f0903d9;

  public static final int row_daydiet_child_description = 0x7f0903da;

  public static final int row_daydiet_child_title = 0x7f0903db;

  public static final int row_daydiet_group_icon = 0x7f0903dc;

  public static final int row_daydiet_group_title = 0x7f0903dd;

  public static final int row_gallery_images = 0x7f0903de;

  public static final int row_group_gallery_title = 0x7f0903df;

  public static final int row_index_key = 0x7f0903e0;

  public static final int row_nutritional_info_card = 0x7f0903e1;

  public static final int row_nutritional_info_icon = 0x7f0903e2;

  public static final int row_nutritional_info_text = 0x7f0903e3;

  public static final int row_nutritional_info_title = 0x7f0903e4;

  public static final int row_program_data = 0x7f0903e5;

  public static final int row_program_icon = 0x7f0903e6;

  public static final int row_program_line_down = 0x7f0903e7;

  public static final int row_program_line_up = 0x7f0903e8;

  public static final int row_program_text = 0x7f0903e9;

  public static final int row_reverse = 0x7f0903ea;

  public static final int row_shop_list_recipe_text = 0x7f0903eb;

  public static final int row_step_recipe_step_bullet = 0x7f0903ec;

  public static final int row_step_recipe_step_number = 0x7f0903ed;

  public static final int row_step_recipe_text = 0x7f0903ee;

  public static final int row_weight_menu_btn = 0x7f0903ef;

  public static final int rv_category = 0x7f0903f0;

  public static final int rv_diet_plan_details_recipes = 0x7f0903f1;

  public static final int rv_how_to_steps = 0x7f0903f2;

  public static final int rv_ingredients = 0x7f0903f3;

  public static final int rv_mosaic = 0x7f0903f4;

  public static final int rv_plans = 0x7f0903f5;

  public static final int rv_plans_groups = 0x7f0903f6;

  public static final int rv_recipe_home_categories = 0x7f0903f7;

  public static final int rv_reviews = 0x7f0903f8;

  public static final int rv_search = 0x7f0903f9;

  public static final int rv_shop_list = 0x7f0903fa;

  public static final int rv_simple = 0x7f0903fb;

  public static final int save_non_transition_alpha = 0x7f0903fc;

  public static final int save_overlay_view = 0x7f0903fd;

  public static final int sawtooth = 0x7f0903fe;

  public static final int scale = 0x7f0903ff;

  /**
   * scale ends the 0x3xx entries at 0x7f0903ff. screen begins 0x400, decimal 2131297280, entry
   * 1024.
   */
  public static final int screen = 0x7f090400;

  public static final int scroll = 0x7f090401;

  public static final int scrollContainer = 0x7f090402;

  public static final int scrollIndicatorDown = 0x7f090403;

  public static final int scrollIndicatorUp = 0x7f090404;

  public static final int scrollView = 0x7f090405;

  public static final int scrollable = 0x7f090406;

  public static final int sdk_version = 0x7f090407;

  public static final int search_badge = 0x7f090408;

  public static final int search_bar = 0x7f090409;

  public static final int search_button = 0x7f09040a;

  public static final int search_close_btn = 0x7f09040b;

  public static final int search_edit_frame = 0x7f09040c;

  public static final int search_go_btn = 0x7f09040d;

  public static final int search_mag_icon = 0x7f09040e;

  public static final int search_plate = 0x7f09040f;

  public static final int search_src_text = 0x7f090410;

  public static final int search_voice_btn = 0x7f090411;

  public static final int select_dialog_listview = 0x7f090412;

  public static final int selected = 0x7f090413;

  public static final int selection_type = 0x7f090414;

  public static final int sendButtonSpace = 0x7f090415;

  public static final int sensorCheckTextView = 0x7f090416;

  public static final int separator_line = 0x7f090417;

  public static final int sharedValueSet = 0x7f090418;

  public static final int sharedValueUnset = 0x7f090419;

  public static final int shortcut = 0x7f09041a;

  public static final int showCustom = 0x7f09041b;

  public static final int showHome = 0x7f09041c;

  public static final int showTitle = 0x7f09041d;

  public static final int sin = 0x7f09041e;

  public static final int single_chat_content = 0x7f09041f;

  public static final int single_chat_current_message = 0x7f090420;

  public static final int single_chat_description = 0x7f090421;

  public static final int single_chat_image = 0x7f090422;

  public static final int single_chat_loader = 0x7f090423;

  public static final int single_chat_messages = 0x7f090424;

  public static final int single_chat_name = 0x7f090425;

  public static final int single_chat_submit_message = 0x7f090426;

  public static final int skipCollapsed = 0x7f090427;

  public static final int skipTextView = 0x7f090428;

  public static final int skipped = 0x7f090429;

  public static final int slide = 0x7f09042a;

  public static final int snack_time = 0x7f09042b;

  public static final int snackbar_action = 0x7f09042c;

  public static final int snackbar_text = 0x7f09042d;

  public static final int snap = 0x7f09042e;

  public static final int snapMargins = 0x7f09042f;

  public static final int south = 0x7f090430;

  public static final int space_around = 0x7f090431;

  public static final int space_between = 0x7f090432;

  public static final int space_evenly = 0x7f090433;

  public static final int spacer = 0x7f090434;

  public static final int special_effects_controller_view_tag = 0x7f090435;

  public static final int spline = 0x7f090436;

  public static final int split_action_bar = 0x7f090437;

  public static final int spread = 0x7f090438;

  public static final int spread_inside = 0x7f090439;

  public static final int spring = 0x7f09043a;

  public static final int square = 0x7f09043b;

  public static final int src_atop = 0x7f09043c;

  public static final int src_in = 0x7f09043d;

  public static final int src_over = 0x7f09043e;

  public static final int standard = 0x7f09043f;

  public static final int start = 0x7f090440;

  public static final int startCalibrationButtonContainer = 0x7f090441;

  public static final int startHorizontal = 0x7f090442;

  public static final int startToEnd = 0x7f090443;

  public static final int startVertical = 0x7f090444;

  public static final int staticLayout = 0x7f090445;

  public static final int staticPostLayout = 0x7f090446;

  public static final int statusImage = 0x7f090447;

  public static final int statusTextView = 0x7f090448;

  public static final int status_text = 0x7f090449;

  public static final int stop = 0x7f09044a;

  public static final int stretch = 0x7f09044b;

  public static final int submenuarrow = 0x7f09044c;

  public static final int submit_area = 0x7f09044d;

  public static final int subscription_card_action = 0x7f09044e;

  public static final int subscription_card_footer = 0x7f09044f;

  public static final int subscription_card_price_section = 0x7f090450;

  public static final int subscription_card_price_value = 0x7f090451;

  public static final int subscription_card_price_value_interval_count = 0x7f090452;

  public static final int subscription_card_setup_fee_value = 0x7f090453;

  public static final int subscription_card_subtitle = 0x7f090454;

  public static final int subscription_card_testimonies = 0x7f090455;

  public static final int subscription_card_title = 0x7f090456;

  public static final int subscription_content_fragment = 0x7f090457;

  public static final int subscription_feature_item_icon = 0x7f090458;

  public static final int subscription_feature_item_text = 0x7f090459;

  public static final int subscription_plans_title = 0x7f09045a;

  public static final int subscription_testimonial_item_author = 0x7f09045b;

  public static final int subscription_testimonial_item_stars = 0x7f09045c;

  public static final int subscription_testimonial_item_text = 0x7f09045d;

  public static final int subsription_plans_container = 0x7f09045e;

  public static final int supportScrollUp = 0x7f09045f;

  public static final int surveyLayout = 0x7f090460;

  public static final int survey_category_header = 0x7f090461;

  public static final int survey_finish = 0x7f090462;

  public static final int survey_next = 0x7f090463;

  public static final int survey_skip = 0x7f090464;

  public static final int survey_start = 0x7f090465;

  public static final int switch_conditions = 0x7f090466;

  public static final int switch_register = 0x7f090467;

  public static final int tabDots = 0x7f090468;

  public static final int tabLayout = 0x7f090469;

  public static final int tabMode = 0x7f09046a;

  /**
   * The 13 tag_ ids, from tag_accessibility_actions to tag_window_insets_animation_callback, fill
   * 0x46b to 0x477. Any of them used as a View.setTag(int, Object) key gets its own slot, because
   * each value is distinct from every other field here.
   */
  public static final int tag_accessibility_actions = 0x7f09046b;

  public static final int tag_accessibility_clickable_spans = 0x7f09046c;

  public static final int tag_accessibility_heading = 0x7f09046d;

  public static final int tag_accessibility_pane_title = 0x7f09046e;

  public static final int tag_on_apply_window_listener = 0x7f09046f;

  public static final int tag_on_receive_content_listener = 0x7f090470;

  public static final int tag_on_receive_content_mime_types = 0x7f090471;

  public static final int tag_screen_reader_focusable = 0x7f090472;

  public static final int tag_state_description = 0x7f090473;

  public static final int tag_transition_group = 0x7f090474;

  public static final int tag_unhandled_key_event_manager = 0x7f090475;

  public static final int tag_unhandled_key_listeners = 0x7f090476;

  public static final int tag_window_insets_animation_callback = 0x7f090477;

  /**
   * test_1_auto_instance_validator_row to test_8_alternate_domain_intent_filters fill 0x478 to
   * 0x47f in suffix order. Only the single digit after "test_" decides their order, so test n
   * equals the test_1 id + (n - 1).
   */
  public static final int test_1_auto_instance_validator_row = 0x7f090478;

  public static final int test_2_verify_branch_keys = 0x7f090479;

  public static final int test_3_verify_package_name = 0x7f09047a;

  public static final int test_4_verify_uri_scheme = 0x7f09047b;

  public static final int test_5_verify_app_links = 0x7f09047c;

  public static final int test_6_verify_custom_domain = 0x7f09047d;

  public static final int test_7_domain_intent_filters = 0x7f09047e;

  public static final int test_8_alternate_domain_intent_filters = 0x7f09047f;

  public static final int test_deep_linking_button = 0x7f090480;

  public static final int text = 0x7f090481;

  public static final int text2 = 0x7f090482;

  public static final int textEnd = 0x7f090483;

  public static final int textSpacerNoButtons = 0x7f090484;

  public static final int textSpacerNoTitle = 0x7f090485;

  public static final int textStart = 0x7f090486;

  public static final int textTop = 0x7f090487;

  /**
   * textView, then textView10, textView11 and textView2 to textView9, take 0x488 to 0x492. For
   * example, textView2 is 0x7f09048b, three entries after textView, not two.
   */
  public static final int textView = 0x7f090488;

  public static final int textView10 = 0x7f090489;

  public static final int textView11 = 0x7f09048a;

  public static final int textView2 = 0x7f09048b;

  public static final int textView3 = 0x7f09048c;

  public static final int textView4 = 0x7f09048d;

  public static final int textView5 = 0x7f09048e;

  public static final int textView6 = 0x7f09048f;

  public static final int textView7 = 0x7f090490;

  public static final int textView8 = 0x7f090491;

  public static final int textView9 = 0x7f090492;

  /**
   * text_finish_survey and the later text_ names follow every textView id, again because 'V'
   * (0x56) ranks below '_' (0x5F).
   */
  public static final int text_finish_survey = 0x7f090493;

  public static final int text_input_end_icon = 0x7f090494;

  public static final int text_input_error_icon = 0x7f090495;

  public static final int text_input_start_icon = 0x7f090496;

  public static final int text_start_survey = 0x7f090497;

  public static final int text_subtitle = 0x7f090498;

  public static final int text_switch_description = 0x7f090499;

  public static final int textinput_counter = 0x7f09049a;

  public static final int textinput_error = 0x7f09049b;

  public static final int textinput_helper_text = 0x7f09049c;

  public static final int textinput_placeholder = 0x7f09049d;

  public static final int textinput_prefix_text = 0x7f09049e;

  public static final int textinput_suffix_text = 0x7f09049f;

  public static final int time = 0x7f0904a0;

  public static final int title = 0x7f0904a1;

  public static final int titleDividerNoCustom = 0x7f0904a2;

  public static final int titleTextView = 0x7f0904a3;

  public static final int title_template = 0x7f0904a4;

  public static final int title_text = 0x7f0904a5;

  public static final int toggle = 0x7f0904a6;

  public static final int top = 0x7f0904a7;

  public static final int topPanel = 0x7f0904a8;

  public static final int top_bar = 0x7f0904a9;

  public static final int top_to_bottom = 0x7f0904aa;

  public static final int touch_outside = 0x7f0904ab;

  public static final int tracking_gallery_list = 0x7f0904ac;

  public static final int tracking_history_date = 0x7f0904ad;

  public static final int tracking_history_time = 0x7f0904ae;

  public static final int tracking_history_weight = 0x7f0904af;

  public static final int tracking_history_weight_reference_label = 0x7f0904b0;

  public static final int transitionToEnd = 0x7f0904b1;

  public static final int transitionToStart = 0x7f0904b2;

  public static final int transition_clip = 0x7f0904b3;

  public static final int transition_current_scene = 0x7f0904b4;

  public static final int transition_image_transform = 0x7f0904b5;

  public static final int transition_layout_save = 0x7f0904b6;

  public static final int transition_pause_alpha = 0x7f0904b7;

  public static final int transition_position = 0x7f0904b8;

  public static final int transition_scene_layoutid_cache = 0x7f0904b9;

  public static final int transition_transform = 0x7f0904ba;

  public static final int treatment_submit = 0x7f0904bb;

  public static final int treatment_submit_progress = 0x7f0904bc;

  public static final int triangle = 0x7f0904bd;

  public static final int tutorial_content = 0x7f0904be;

  public static final int tv_alergy = 0x7f0904bf;

  public static final int tv_carousel = 0x7f0904c0;

  public static final int tv_carousel_info = 0x7f0904c1;

  public static final int tv_category_title = 0x7f0904c2;

  public static final int tv_category_view_all = 0x7f0904c3;

  public static final int tv_change_picture = 0x7f0904c4;

  public static final int tv_coach_popup_perk1 = 0x7f0904c5;

  public static final int tv_coach_popup_perk2 = 0x7f0904c6;

  public static final int tv_coach_popup_perk3 = 0x7f0904c7;

  public static final int tv_coach_popup_perk4 = 0x7f0904c8;

  public static final int tv_coach_popup_perk5 = 0x7f0904c9;

  public static final int tv_delete_list = 0x7f0904ca;

  public static final int tv_disclaimer = 0x7f0904cb;

  public static final int tv_disclaimer_bottom = 0x7f0904cc;

  public static final int tv_group_title = 0x7f0904cd;

  public static final int tv_guides = 0x7f0904ce;

  public static final int tv_guides_subtitle = 0x7f0904cf;

  public static final int tv_header = 0x7f0904d0;

  public static final int tv_header_week = 0x7f0904d1;

  public static final int tv_how_to_steps_post = 0x7f0904d2;

  public static final int tv_how_to_steps_pre = 0x7f0904d3;

  public static final int tv_ingredient = 0x7f0904d4;

  public static final int tv_menu = 0x7f0904d5;

  public static final int tv_menus1 = 0x7f0904d6;

  public static final int tv_menus2 = 0x7f0904d7;

  public static final int tv_my_progress_title = 0x7f0904d8;

  public static final int tv_next_week = 0x7f0904d9;

  public static final int tv_no_history = 0x7f0904da;

  public static final int tv_no_results = 0x7f0904db;

  public static final int tv_nutri = 0x7f0904dc;

  public static final int tv_nutritional_card_carbs_g = 0x7f0904dd;

  public static final int tv_nutritional_card_carbs_percent = 0x7f0904de;

  public static final int tv_nutritional_card_carbs_title = 0x7f0904df;

  public static final int tv_nutritional_card_fats_g = 0x7f0904e0;

  public static final int tv_nutritional_card_fats_percent = 0x7f0904e1;

  public static final int tv_nutritional_card_fats_title = 0x7f0904e2;

  public static final int tv_nutritional_card_fibers_g = 0x7f0904e3;

  public static final int tv_nutritional_card_fibers_percent = 0x7f0904e4;

  public static final int tv_nutritional_card_fibers_title = 0x7f0904e5;

  public static final int tv_nutritional_card_proteins_g = 0x7f0904e6;

  public static final int tv_nutritional_card_proteins_percent = 0x7f0904e7;

  public static final int tv_nutritional_card_proteins_title = 0x7f0904e8;

  public static final int tv_nutritional_information_disclaimer = 0x7f0904e9;

  public static final int tv_nutritionist_comment = 0x7f0904ea;

  public static final int tv_nutritionist_name = 0x7f0904eb;

  public static final int tv_nutritionist_title = 0x7f0904ec;

  public static final int tv_objective_duration = 0x7f0904ed;

  public static final int tv_opinions = 0x7f0904ee;

  public static final int tv_perk1 = 0x7f0904ef;

  public static final int tv_perk2 = 0x7f0904f0;

  public static final int tv_perk3 = 0x7f0904f1;

  public static final int tv_perk4 = 0x7f0904f2;

  public static final int tv_perk5 = 0x7f0904f3;

  public static final int tv_persons = 0x7f0904f4;

  public static final int tv_placeholder_share_photo = 0x7f0904f5;

  public static final int tv_plan_title = 0x7f0904f6;

  public static final int tv_plans_details_subtitle = 0x7f0904f7;

  public static final int tv_plans_subtitle = 0x7f0904f8;

  public static final int tv_plans_title = 0x7f0904f9;

  public static final int tv_points_subtitle = 0x7f0904fa;

  public static final int tv_points_title = 0x7f0904fb;

  public static final int tv_purchase_price = 0x7f0904fc;

  /**
   * After tv_purchase_price, the _first, _first_bottom, _second and _second_bottom forms take
   * 0x4fd to 0x500. 'f' ranks below 's', and each bare form ranks before its _bottom form. The
   * same pattern repeats for the _text and _total forms that follow.
   */
  public static final int tv_purchase_price_first = 0x7f0904fd;

  public static final int tv_purchase_price_first_bottom = 0x7f0904fe;

  public static final int tv_purchase_price_second = 0x7f0904ff;

  /**
   * tv_purchase_price_second ends the 0x4xx entries at 0x7f0904ff. tv_purchase_price_second_bottom
   * starts 0x500, decimal 2131297536, entry 1280.
   */
  public static final int tv_purchase_price_second_bottom = 0x7f090500;

  public static final int tv_purchase_price_text = 0x7f090501;

  public static final int tv_purchase_price_text_first = 0x7f090502;

  public static final int tv_purchase_price_text_first_bottom = 0x7f090503;

  public static final int tv_purchase_price_text_second = 0x7f090504;

  public static final int tv_purchase_price_text_second_bottom = 0x7f090505;

  public static final int tv_purchase_total_price = 0x7f090506;

  public static final int tv_purchase_total_price_first = 0x7f090507;

  public static final int tv_purchase_total_price_first_bottom = 0x7f090508;

  public static final int tv_purchase_total_price_second = 0x7f090509;

  public static final int tv_purchase_total_price_second_bottom = 0x7f09050a;

  public static final int tv_quantity = 0x7f09050b;

  public static final int tv_recipe_comment = 0x7f09050c;

  public static final int tv_recipe_detail_like_it = 0x7f09050d;

  public static final int tv_recipe_detail_nutritional_info_kcal = 0x7f09050e;

  public static final int tv_recipe_detail_nutritional_info_percent = 0x7f09050f;

  public static final int tv_recipe_detail_nutritional_info_title = 0x7f090510;

  public static final int tv_recipe_difficulty = 0x7f090511;

  public static final int tv_recipe_how_to_steps_tab = 0x7f090512;

  public static final int tv_recipe_ingredients = 0x7f090513;

  public static final int tv_recipe_ingredients_tab = 0x7f090514;

  public static final int tv_recipe_name = 0x7f090515;

  public static final int tv_recipe_name_first = 0x7f090516;

  public static final int tv_recipe_name_first_bottom = 0x7f090517;

  public static final int tv_recipe_name_second = 0x7f090518;

  public static final int tv_recipe_name_second_bottom = 0x7f090519;

  public static final int tv_recipe_time = 0x7f09051a;

  public static final int tv_recipe_title = 0x7f09051b;

  public static final int tv_retry = 0x7f09051c;

  public static final int tv_review_user_name = 0x7f09051d;

  public static final int tv_review_user_text = 0x7f09051e;

  public static final int tv_shop_empty_subtitle = 0x7f09051f;

  public static final int tv_shop_empty_title = 0x7f090520;

  public static final int tv_shop_list = 0x7f090521;

  public static final int tv_simple = 0x7f090522;

  public static final int tv_subscription_plan_perk1 = 0x7f090523;

  public static final int tv_subscription_plan_perk2 = 0x7f090524;

  public static final int tv_subscription_plan_perk3 = 0x7f090525;

  public static final int tv_subtitle = 0x7f090526;

  public static final int tv_title = 0x7f090527;

  public static final int tv_trending = 0x7f090528;

  public static final int tv_trending_bottom = 0x7f090529;

  public static final int tv_video = 0x7f09052a;

  public static final int tv_video_subtitle = 0x7f09052b;

  public static final int tv_video_subtitle2 = 0x7f09052c;

  public static final int tv_workout_see_all = 0x7f09052d;

  public static final int tv_workout_title = 0x7f09052e;

  public static final int unchecked = 0x7f09052f;

  public static final int uniform = 0x7f090530;

  public static final int unlabeled = 0x7f090531;

  public static final int up = 0x7f090532;

  public static final int upload_file = 0x7f090533;

  public static final int useLogo = 0x7f090534;

  public static final int users_recyclerview = 0x7f090535;

  public static final int valueEditText = 0x7f090536;

  public static final int vertical = 0x7f090537;

  public static final int vertical_only = 0x7f090538;

  public static final int viewPager = 0x7f090539;

  public static final int viewPagerContainer = 0x7f09053a;

  public static final int view_offset_helper = 0x7f09053b;

  public static final int view_separator_main_icons = 0x7f09053c;

  public static final int view_separator_recipe_comment = 0x7f09053d;

  public static final int view_separator_rvs = 0x7f09053e;

  public static final int view_transition = 0x7f09053f;

  public static final int view_tree_disjoint_parent = 0x7f090540;

  /**
   * The view_tree_ ids from lifecycle_owner to view_model_store_owner are five consecutive values,
   * 0x541 to 0x545 minus one for the disjoint_parent entry just before. As tag keys they do not
   * overlap, so a view can hold all five keyed tags at once.
   */
  public static final int view_tree_lifecycle_owner = 0x7f090541;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f090542;

  public static final int view_tree_saved_state_registry_owner = 0x7f090543;

  public static final int view_tree_view_model_store_owner = 0x7f090544;

  public static final int visible = 0x7f090545;

  public static final int visible_removing_fragment_view_tag = 0x7f090546;

  public static final int web = 0x7f090547;

  public static final int webview_item = 0x7f090548;

  public static final int webview_loader = 0x7f090549;

  public static final int webview_video_container = 0x7f09054a;

  public static final int west = 0x7f09054b;

  public static final int wide = 0x7f09054c;

  public static final int withText = 0x7f09054d;

  public static final int with_icon = 0x7f09054e;

  public static final int withinBounds = 0x7f09054f;

  /**
   * wrap, wrap_content, wrap_content_constrained and wrap_reverse take 0x550 to 0x553.
   * wrap_content ranks before its _constrained extension, and both rank before wrap_reverse
   * because 'c' is below 'r'.
   */
  public static final int wrap = 0x7f090550;

  public static final int wrap_content = 0x7f090551;

  public static final int wrap_content_constrained = 0x7f090552;

  public static final int wrap_reverse = 0x7f090553;

  /**
   * x_left and x_right take the last two entries, 0x554 and 0x555, since 'x' ranks above every
   * other first letter in the lower-case names.
   */
  public static final int x_left = 0x7f090554;

  /**
   * x_right has entry 0x0555, decimal 1365, so the 16-bit entry field holds 1366 ids here out of
   * the 65536 it can hold. Its full value is 2131296256 + 1365 = 2131297621. A new field added
   * after it in the same scheme would take 0x7f090556.
   */
  public static final int x_right = 0x7f090555;

  /**
   * With no callable constructor outside the class and the class marked final, nothing can create
   * or extend an R$id. Every use has to go through the static fields, such as R$id.ALT.
   */
  private R$id() {}
}
