package com.cyleza.vendor;

public final class R {
    private R() {
    }

    public static final class color {
        public static int background_dark = 2131034141;
        public static int black = 2131034146;
        public static int border_dark = 2131034147;
        public static int card_bg = 2131034158;
        public static int card_bg_light = 2131034159;
        public static int error = 2131034217;
        public static int gold = 2131034222;
        public static int gold_dark = 2131034223;
        public static int gold_light = 2131034224;
        public static int green = 2131034225;
        public static int info = 2131034228;
        public static int orange = 2131034855;
        public static int purple_200 = 2131034864;
        public static int purple_500 = 2131034865;
        public static int purple_700 = 2131034866;
        public static int success = 2131034873;
        public static int teal_200 = 2131034880;
        public static int teal_700 = 2131034881;
        public static int text_dark = 2131034882;
        public static int text_light = 2131034883;
        public static int text_muted = 2131034884;
        public static int warning = 2131034887;
        public static int white = 2131034888;

        private color() {
        }
    }

    public static final class drawable {
        public static int avatar_gold_border = 2131165304;
        public static int button_danger = 2131165315;
        public static int button_gold = 2131165316;
        public static int card_gold_border = 2131165317;
        public static int ic_demand = 2131165353;
        public static int ic_document = 2131165354;
        public static int ic_launcher_foreground = 2131165356;
        public static int ic_logo = 2131165357;
        public static int ic_logout = 2131165358;
        public static int ic_message = 2131165362;
        public static int ic_order = 2131165367;
        public static int ic_product = 2131165368;
        public static int ic_sales = 2131165369;
        public static int ic_stats = 2131165371;
        public static int input_gold_border = 2131165372;
        public static int nav_item_background = 2131165432;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnCancel = 2131230820;
        public static int btnDelete = 2131230821;
        public static int btnDownloadDocument = 2131230822;
        public static int btnDraft = 2131230823;
        public static int btnEdit = 2131230824;
        public static int btnLogin = 2131230825;
        public static int btnNewDocument = 2131230826;
        public static int btnNewMessage = 2131230827;
        public static int btnPublish = 2131230828;
        public static int btnReply = 2131230829;
        public static int btnSave = 2131230830;
        public static int btnSelectFile = 2131230831;
        public static int btnSend = 2131230832;
        public static int btnUpload = 2131230833;
        public static int cardView = 2131230838;
        public static int contentFrame = 2131230863;
        public static int drawerLayout = 2131230905;
        public static int etDocDescription = 2131230920;
        public static int etDocTitle = 2131230921;
        public static int etEmail = 2131230922;
        public static int etMessage = 2131230923;
        public static int etMinQuantity = 2131230924;
        public static int etPassword = 2131230925;
        public static int etPrice = 2131230926;
        public static int etSubject = 2131230927;
        public static int imageView = 2131230970;
        public static int ivLogo = 2131230979;
        public static int navCompanyName = 2131231053;
        public static int navEmail = 2131231054;
        public static int navView = 2131231055;
        public static int nav_demand = 2131231056;
        public static int nav_documents = 2131231057;
        public static int nav_logout = 2131231058;
        public static int nav_messages = 2131231059;
        public static int nav_orders = 2131231060;
        public static int nav_products = 2131231061;
        public static int nav_sales = 2131231062;
        public static int nav_stats = 2131231063;
        public static int progressBar = 2131231119;
        public static int rvDemand = 2131231133;
        public static int rvDocuments = 2131231134;
        public static int rvMessages = 2131231135;
        public static int rvOrders = 2131231136;
        public static int rvProducts = 2131231137;
        public static int rvProductsStats = 2131231138;
        public static int swipeRefresh = 2131231200;
        public static int toolbar = 2131231237;
        public static int tvContent = 2131231249;
        public static int tvCustomer = 2131231250;
        public static int tvDate = 2131231251;
        public static int tvDocumentDate = 2131231252;
        public static int tvDocumentDescription = 2131231253;
        public static int tvDocumentSender = 2131231254;
        public static int tvDocumentStatus = 2131231255;
        public static int tvDocumentTitle = 2131231256;
        public static int tvDocumentType = 2131231257;
        public static int tvEmpty = 2131231258;
        public static int tvLastRequest = 2131231259;
        public static int tvMinQuantity = 2131231260;
        public static int tvOrderId = 2131231261;
        public static int tvPrice = 2131231262;
        public static int tvProductName = 2131231263;
        public static int tvProductsWithoutViews = 2131231264;
        public static int tvRequestCount = 2131231265;
        public static int tvSelectedFile = 2131231266;
        public static int tvSku = 2131231267;
        public static int tvStatus = 2131231268;
        public static int tvSubject = 2131231269;
        public static int tvTotal = 2131231270;
        public static int tvTotalMissing = 2131231271;
        public static int tvTotalOrders = 2131231272;
        public static int tvTotalProducts = 2131231273;
        public static int tvTotalRequests = 2131231274;
        public static int tvTotalRevenue = 2131231275;
        public static int tvTotalViews = 2131231276;
        public static int tvType = 2131231277;
        public static int tvUnique = 2131231278;
        public static int tvUniqueVisitors = 2131231279;
        public static int tvViews = 2131231280;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131427356;
        public static int activity_main = 2131427357;
        public static int dialog_edit_product = 2131427374;
        public static int dialog_new_message = 2131427375;
        public static int dialog_upload_document = 2131427376;
        public static int fragment_demand = 2131427377;
        public static int fragment_documents = 2131427378;
        public static int fragment_messages = 2131427379;
        public static int fragment_orders = 2131427380;
        public static int fragment_products = 2131427381;
        public static int fragment_sales = 2131427382;
        public static int fragment_stats = 2131427383;
        public static int item_demand = 2131427386;
        public static int item_document = 2131427387;
        public static int item_message = 2131427388;
        public static int item_order = 2131427389;
        public static int item_product = 2131427390;
        public static int item_product_stat = 2131427391;
        public static int nav_header = 2131427443;

        private layout() {
        }
    }

    public static final class menu {
        public static int navigation_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_monochrome = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int gcm_defaultSenderId = 2131820615;
        public static int google_api_key = 2131820616;
        public static int google_app_id = 2131820617;
        public static int google_crash_reporting_api_key = 2131820618;
        public static int google_storage_bucket = 2131820619;
        public static int navigation_drawer_close = 2131820723;
        public static int navigation_drawer_open = 2131820724;
        public static int project_id = 2131820730;

        private string() {
        }
    }

    public static final class style {
        public static int DangerButtonStyle = 2131886370;
        public static int MyButtonStyle = 2131886391;
        public static int TFSRButtonDanger = 2131886485;
        public static int TFSRButtonGold = 2131886486;
        public static int TFSRCardView = 2131886487;
        public static int Theme_TFSRVendor = 2131886710;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;

        private xml() {
        }
    }
}
