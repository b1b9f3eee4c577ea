/*
 * Reads the avatar URL straight from the user_session preferences that UserSession also uses,
 * returning an empty string when none is saved.
 */
package com.weldevia.xs.data.user;

import android.content.Context;

/**
 * 用户头像地址（和 UserSession 同一个 SharedPreferences 文件）；其余登录信息见 UserSession。
 */
public class UserManager {

    public static String getAvatarUrl(Context context) {
        return context.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("avatarUrl", "");
    }
}
