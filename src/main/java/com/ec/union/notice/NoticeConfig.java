/*
 * Mutable static defaults for the notice dialog text; attach may overwrite them, so the tests
 * reset them first.
 */
package com.ec.union.notice;

public class NoticeConfig {
    public static String[] permissions = new String[]{};
    public static String title = "游戏公告";
    public static String subTitle = "温馨提示";
    public static String content = "欢迎来到游戏，祝您游戏愉快！";
    public static String contentPrefix = "亲爱的玩家：";
    public static String defaultConfirmText = "确定";
    public static String defaultExitBtnText = "退出游戏";
}
