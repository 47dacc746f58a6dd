/*
 * Shared constants: storage path pieces, SharedPreferences key names and a page size. Each path
 * piece ends in a slash so pieces join by plain string concatenation, e.g. DEFAULT_EXTERNAL_PATH +
 * MAIN_PATH + IMAGE_PATH.
 */
package com.dradevel.sdk.milusdk.net;

public class AppConstant {
    /**
     * 默认的内部文件路径
     */
    public static final String DEFAULT_INTERNAL_PATH = "/data/data/com.dradevel.sdk.milusdk/";
    /**
     * 默认SD卡路径
     */
    public static final String DEFAULT_EXTERNAL_PATH = "file:///sdcard/";
    /**
     * 主文件夹名称
     */
    public static final String MAIN_PATH = "985GAME/";
    /**
     * home文件路径
     */
    public static final String HOME_PATH = "zip/";

    /**
     * Follows the same trailing-slash rule as the other path pieces.
     */
    public static final String INSTALL_PATH = "app/";

    /**
     * 图片
     */
    public static final String IMAGE_PATH = "image/";

    /**
     * SharePrefs 键
     */
    public static final String SP_KEY_STRING_ALTUSERNAME = "sp_key_string_altusername";
    /**
     * These key strings must stay unique and unchanged, since values saved under an old key are
     * not found after a rename.
     */
    public static final String SP_KEY_STRING_USERNAME = "sp_key_string_username";
    public static final String SP_KEY_MEMBER_INFO = "sp_key_member_info";
    public static final String SP_KEY_LOGIN_INFO = "sp_key_login_info";
    public static final String SP_KEY_GETGENERAL = "sp_key_getgeneral";
    public static final String SP_KEY_GETAGENT_INFO = "sp_key_getagent_info";
    public static final String SP_KEY_IS_YUN = "sp_key_is_yun";
    public static final String SP_KEY_IS_QUHAO = "sp_key_is_quhao";
    public static final String SP_KEY_STRING_ALIAS = "sp_key_string_alias";

    public static final String SP_KEY_REGISTER_SERVER = "sp_key_register_server";

    public static final String SP_KEY_KAIGUAN = "sp_key_kaiguan";

    public static final String SP_KEY_ACTIVE = "sp_key_active";

    public static final int PAGE_SIZE = 20;

}
