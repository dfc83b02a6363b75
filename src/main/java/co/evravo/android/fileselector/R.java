package co.evravo.android.fileselector;

public final class R {
    public static final class attr {
        public static final int actionBarAcceptIcon = 0x7f010000;
        public static final int actionBarAddIcon = 0x7f010001;
        public static final int apk = 0x7f0100c6;
        public static final int audio = 0x7f0100c7;
        public static final int certificate = 0x7f0100c8;
        public static final int code = 0x7f0100c9;
        public static final int colorDialogBackground = 0x7f010002;
        public static final int compressed = 0x7f0100ca;
        public static final int contact = 0x7f0100cb;
        public static final int dialogHeightMajor = 0x7f0100e9;
        public static final int dialogHeightMinor = 0x7f0100ea;
        public static final int dialogWidthMajor = 0x7f0100e7;
        public static final int dialogWidthMinor = 0x7f0100e8;
        public static final int directory = 0x7f0100d5;
        public static final int event = 0x7f0100cc;
        public static final int font = 0x7f0100cd;
        public static final int generic = 0x7f0100ce;
        public static final int image = 0x7f0100cf;
        public static final int pdf = 0x7f0100d0;
        public static final int presentation = 0x7f0100d1;
        public static final int showAsDialog = 0x7f010006;
        public static final int spreadsheet = 0x7f0100d2;
        public static final int text = 0x7f0100d3;
        public static final int thumbnailIconStyle = 0x7f010007;
        public static final int video = 0x7f0100d4;
    }
    public static final class color {
        public static final int dialog_background_dark = 0x7f0b0029;
        public static final int dialog_background_light = 0x7f0b002a;
    }
    public static final class dimen {
        public static final int alert_dialog_title_height = 0x7f070041;
        public static final int dialog_fixed_height_major = 0x7f070008;
        public static final int dialog_fixed_height_minor = 0x7f070009;
        public static final int dialog_fixed_width_major = 0x7f07000a;
        public static final int dialog_fixed_width_minor = 0x7f07000b;
    }
    public static final class drawable {
        public static final int ic_doc_apk_dark = 0x7f020067;
        public static final int ic_doc_apk_light = 0x7f020068;
        public static final int ic_doc_audio_dark = 0x7f020069;
        public static final int ic_doc_audio_light = 0x7f02006a;
        public static final int ic_doc_certificate_dark = 0x7f02006b;
        public static final int ic_doc_certificate_light = 0x7f02006c;
        public static final int ic_doc_code_dark = 0x7f02006d;
        public static final int ic_doc_code_light = 0x7f02006e;
        public static final int ic_doc_compressed_dark = 0x7f02006f;
        public static final int ic_doc_compressed_light = 0x7f020070;
        public static final int ic_doc_contact_dark = 0x7f020071;
        public static final int ic_doc_contact_light = 0x7f020072;
        public static final int ic_doc_directory_dark = 0x7f020073;
        public static final int ic_doc_directory_light = 0x7f020074;
        public static final int ic_doc_event_dark = 0x7f020075;
        public static final int ic_doc_event_light = 0x7f020076;
        public static final int ic_doc_font_dark = 0x7f020077;
        public static final int ic_doc_font_light = 0x7f020078;
        public static final int ic_doc_generic_dark = 0x7f020079;
        public static final int ic_doc_generic_light = 0x7f02007a;
        public static final int ic_doc_image_dark = 0x7f02007b;
        public static final int ic_doc_image_light = 0x7f02007c;
        public static final int ic_doc_pdf_dark = 0x7f02007d;
        public static final int ic_doc_pdf_light = 0x7f02007e;
        public static final int ic_doc_presentation_dark = 0x7f02007f;
        public static final int ic_doc_presentation_light = 0x7f020080;
        public static final int ic_doc_spreadsheet_dark = 0x7f020081;
        public static final int ic_doc_spreadsheet_light = 0x7f020082;
        public static final int ic_doc_text_dark = 0x7f020083;
        public static final int ic_doc_text_light = 0x7f020084;
        public static final int ic_doc_video_dark = 0x7f020085;
        public static final int ic_doc_video_light = 0x7f020086;
        public static final int ic_menu_accept_dark = 0x7f020088;
        public static final int ic_menu_accept_light = 0x7f020089;
        public static final int ic_menu_new_folder_dark = 0x7f02008a;
        public static final int ic_menu_new_folder_light = 0x7f02008b;
    }
    public static final class id {
        public static final int accept = 0x7f0c0075;
        public static final int add_folder = 0x7f0c0074;
        public static final int container = 0x7f0c0061;
        public static final int date = 0x7f0c0071;
        public static final int empty_view = 0x7f0c0062;
        public static final int folder_name = 0x7f0c0073;
        public static final int icon = 0x7f0c0033;
        public static final int line2 = 0x7f0c0070;
        public static final int size = 0x7f0c0072;
        public static final int title = 0x7f0c0034;
    }
    public static final class layout {
        public static final int fragment_listview = 0x7f04001b;
        public static final int view_list_empty = 0x7f040028;
        public static final int view_list_item = 0x7f040029;
        public static final int view_new_folder_dialog = 0x7f04002a;
    }
    public static final class menu {
        public static final int file_picker = 0x7f0d0000;
    }
    public static final class string {
        public static final int accept = 0x7f060030;
        public static final int empty = 0x7f060038;
        public static final int new_folder_error_already_exists = 0x7f06003f;
        public static final int new_folder_hint = 0x7f060040;
        public static final int new_folder_success = 0x7f060041;
        public static final int new_folder_title = 0x7f060042;
    }
    public static final class style {
        public static final int FSDialogActionBar = 0x7f0800a7;
        public static final int FSThumbnailIconsDark = 0x7f0800a8;
        public static final int FSThumbnailIconsLight = 0x7f0800a9;
        public static final int ThemeFileSelector = 0x7f0800e6;
        public static final int ThemeFileSelector_Dialog = 0x7f0800e7;
        public static final int ThemeFileSelector_Light = 0x7f0800e8;
        public static final int ThemeFileSelector_Light_Dialog = 0x7f0800e9;
    }
    public static final class styleable {
        public static final int[] ThumbnailIcon = { 0x7f0100c6, 0x7f0100c7, 0x7f0100c8, 0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f0100ce, 0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d2, 0x7f0100d3, 0x7f0100d4, 0x7f0100d5 };
        public static final int ThumbnailIcon_apk = 0;
        public static final int ThumbnailIcon_audio = 1;
        public static final int ThumbnailIcon_certificate = 2;
        public static final int ThumbnailIcon_code = 3;
        public static final int ThumbnailIcon_compressed = 4;
        public static final int ThumbnailIcon_contact = 5;
        public static final int ThumbnailIcon_directory = 15;
        public static final int ThumbnailIcon_event = 6;
        public static final int ThumbnailIcon_font = 7;
        public static final int ThumbnailIcon_generic = 8;
        public static final int ThumbnailIcon_image = 9;
        public static final int ThumbnailIcon_pdf = 10;
        public static final int ThumbnailIcon_presentation = 11;
        public static final int ThumbnailIcon_spreadsheet = 12;
        public static final int ThumbnailIcon_text = 13;
        public static final int ThumbnailIcon_video = 14;
        public static final int[] Window = { 0x7f0100e7, 0x7f0100e8, 0x7f0100e9, 0x7f0100ea };
        public static final int Window_dialogHeightMajor = 2;
        public static final int Window_dialogHeightMinor = 3;
        public static final int Window_dialogWidthMajor = 0;
        public static final int Window_dialogWidthMinor = 1;
    }
}
