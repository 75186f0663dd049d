// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.global;

import com.telsaria.cuba.security.entity.User;

import org.apache.commons.lang3.StringUtils;

/**
 * Display text of users. A user shows as the name, or the login when the name is blank.
 */
public class UserFormatTools {

    public static final String NAME = "cuba_UserFormatTools";

    /**
     * The user, followed in brackets by the user being substituted when there is another one.
     */
    public String formatUser(User user, User substitutedUser) {
        if (substitutedUser == null || substitutedUser == user)
            return nameOrLogin(user);
        return nameOrLogin(user) + " [" + nameOrLogin(substitutedUser) + "]";
    }

    private String nameOrLogin(User user) {
        return StringUtils.isBlank(user.getName()) ? user.getLogin() : user.getName();
    }
}
