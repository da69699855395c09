package app.res;

/**
 * Xml resource ids.
 */
public final class OauthIds
{
    // R.xml
    public static final int esdk__oauth = 2131427328;

}
