/*
 * Shared OAuth settings for the open platform: the app key, the callback address and the requested
 * permission scope.
 */
package com.brineria.sina;

public interface Constants {

    String APP_KEY = "YOUR_APP_KEY";//您申请应用时分配的AppKey
    String REDIRECT_URL = "http://open.weibo.com/apps/YOUR_APP_KEY/privilege/oauth";//微博开放平台中应用的回调页
    /**
     * One comma-separated string without spaces, so each added permission needs a separating
     * comma.
     */
    String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,"
                    + "statuses_to_me_read,follow_app_official_microblog,"
                    + "invitation_write";
}
