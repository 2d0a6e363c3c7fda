/*
 * Opens a link when a dialog button is pressed. onClick runs a state loop in which one case fires
 * an ACTION_VIEW intent for the owner's item URL, through the context held statically on
 * LinkDialogOwner. Another case returns, and the remaining cases only choose the next state
 * string.
 */
package com.lorrarix.yo.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenLinkClickListener implements DialogInterface.OnClickListener {
    final LinkDialogOwner owner;
    
    OpenLinkClickListener(LinkDialogOwner owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Flattened control flow: the hash of the state string picks the next step.
        String state = "\u06e4\u06d6\u06e5\u06d8\u06e2\u06e0\u06da\u06e6\u06dc\u06e8\u06e7\u06d8\u06db\u06db\u06d7\u06dc\u06d8\u06e5\u06df\u06d6\u06d8\u06e1\u06ec\u06df\u06db\u06d9\u06d7\u06eb\u06db\u06e6\u06d7\u06e5";
        while (true) {
            // Same scheme as the ignore listener, with its own four constants XORed onto the
            // state's hashCode to give the case key.
            switch (state.hashCode() ^ 0x118 ^ 0x2d5 ^ 0x92 ^ 0x6dc7fce8) {
                case -1721828679:
                    state = "\u06db\u06e2\u06e4\u06e6\u06d9\u06db\u06e0\u06dc\u06e5\u06d6\u06da\u06e5\u06d8\u06d9\u06df\u06e5\u06e1\u06dc\u06e1\u06d6\u06d8\u06e4\u06d9\u06dc\u06d8\u06dc\u06e7\u06e8\u06df\u06d7\u06dc\u06db\u06e7\u06ec\u06d7\u06db\u06ec\u06e1\u06da\u06e7\u06e1\u06e6\u06e6\u06e8\u06e5\u06e0\u06ec\u06df";
                    continue;
                // This is the only exit from the loop.
                case -1677070393:
                    return;
                case -1624423221:
                    state = "\u06db\u06df\u06db\u06e8\u06e5\u06dc\u06e0\u06eb\u06dc\u06e0\u06df\u06d6\u06d9\u06e4\u06d8\u06d8\u06db\u06e5\u06dc\u06d8\u06e1\u06e5\u06e0\u06e4\u06d6\u06db\u06db\u06d6\u06e8\u06df\u06ec";
                    continue;
                case 34554706:
                    state = "\u06e2\u06da\u06e6\u06dc\u06eb\u06dc\u06d8\u06d6\u06e5\u06d7\u06db\u06e5\u06e4\u06df\u06e1\u06d6\u06ec\u06e5\u06df\u06e4\u06e6\u06e1\u06d8\u06e6\u06ec\u06ec\u06e2\u06d8\u06e5\u06ec\u06dc\u06ec\u06d7\u06e0\u06e7\u06d7\u06e2\u06eb\u06e6\u06e5\u06e5\u06ec\u06e5\u06e1\u06d8\u06da\u06ec\u06e8\u06e1\u06ec\u06d6\u06d8";
                    continue;
                case 832600251:
                    // Builds a VIEW intent from the URL string the owner returns and starts it
                    // with the shared static context. If no installed activity can handle that
                    // URI, startActivity throws ActivityNotFoundException, which nothing here
                    // catches.
                    LinkDialogOwner.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.owner.getItemUrl())));
                    // After launching, the loop moves to a new state instead of returning at once.
                    state = "\u06dc\u06e2\u06e4\u06d8\u06e1\u06dc\u06d6\u06e1\u06d6\u06ec\u06d7\u06e2\u06e1\u06e6\u06d6\u06e7\u06e1\u06e0\u06db\u06d6\u06d8\u06e7\u06e1\u06e8\u06d8\u06d9\u06eb\u06e1\u06d7\u06e0\u06e0\u06e4\u06df\u06e6\u06e1\u06d6\u06e8\u06d6\u06e5\u06eb\u06e6\u06e7\u06d8\u06d8\u06dc\u06d8\u06e1\u06d9\u06e0\u06e0";
                    continue;
                default:
                    continue;
            }
        }
    }
}
