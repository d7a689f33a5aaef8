/*
 * Pairs each supported social network with two string resource ids, one for its app scheme and one
 * for its web URL, exposed through the getters.
 */
package social;

import com.laboutiqueofficielle.app.R;

public enum SocialNetwork {

    FACEBOOK(R.string.facebook_scheme, R.string.facebook_url),
    SNAPCHAT(R.string.snapchat_scheme, R.string.snapchat_url),
    TIKTOK(R.string.tiktok_scheme, R.string.tiktok_url),
    INSTAGRAM(R.string.instagram_scheme, R.string.instagram_url);


    private int schemeRes;
    private int urlRes;

    SocialNetwork(int scheme, int url) {
        schemeRes = scheme;
        urlRes = url;
    }

    public int getSchemeRes() { return schemeRes; }
    public int getUrlRes() { return urlRes; }
};
