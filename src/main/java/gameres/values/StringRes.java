/*
 * Static string resource ids for the privacy message and its protocol and privacy labels.
 */
package gameres.values;

import com.jaltalor.game.R;

public final class StringRes {
    public static final int privacyMessage = R.string.privacy_message;
    public static final int protocolLabel = R.string.protocol_name;
    public static final int privacyLabel = R.string.privacy_name;
}
