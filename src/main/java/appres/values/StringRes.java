/*
 * Holds the string resource ids for the privacy content, the protocol and privacy names, and a
 * toast message as constants.
 */
package appres.values;

import com.jaltalor.game.R;

public final class StringRes {
    public static final int privacyContent = R.string.privacy_content;
    public static final int protocolName = R.string.protocol_name;
    public static final int privacyName = R.string.privacy_name;
    public static final int toastMessage = R.string.toast_message;
}
