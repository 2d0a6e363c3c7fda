/*
 * Handles a dialog button click with a state loop in which each case either picks a new state
 * string or returns. No case does anything else, so the click takes no action of its own here. The
 * owner is stored when the listener is constructed.
 */
package com.lorrarix.yo.more;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
    final LinkDialogOwner owner;
    
    IgnoreClickListener(LinkDialogOwner owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Flattened control flow: the hash of the state string picks the next step.
        String state = "\u06d8\u06dc\u06e7\u06d8\u06ec\u06db\u06e2\u06d6\u06da\u06d6\u06d8\u06e6\u06eb\u06d6\u06eb\u06df\u06e2\u06d6\u06d7\u06ec\u06e1\u06e8\u06e1\u06d8\u06dc\u06e5\u06e1\u06d8\u06e2\u06e1\u06d8\u06d8\u06d9\u06d9\u06da\u06e0\u06df\u06da\u06da\u06e4\u06d6\u06d8\u06e0\u06d6\u06e7\u06d8\u06e1\u06eb\u06d7";
        while (true) {
            // The key is the state string's hashCode XORed with four fixed values. XOR folds those
            // values into one constant, so each case label matches one particular state.
            switch (state.hashCode() ^ 0x308 ^ 0x260 ^ 0x1ff ^ 0x112f9cbd) {
                case -692728234:
                    state = "\u06d8\u06e7\u06e1\u06d8\u06dc\u06d6\u06e0\u06e5\u06dc\u06e8\u06d8\u06ec\u06eb\u06d6\u06d8\u06d9\u06e8\u06eb\u06e6\u06e6\u06e6\u06d8\u06dc\u06e6\u06df\u06e7\u06e8\u06d9\u06e6\u06d9\u06e1\u06d8\u06e7\u06e5\u06d8\u06d8\u06ec\u06e0\u06d6\u06e2\u06da\u06e5\u06eb\u06e8\u06da\u06db\u06e7\u06d8\u06e7\u06d8\u06e1\u06e7\u06db\u06e2\u06e1\u06d8\u06d7\u06d6\u06d8";
                    continue;
                // This is the only way out of the loop, and the handler ends without any other
                // effect.
                case -14321805:
                    return;
                case 956600861:
                    state = "\u06e1\u06e0\u06d7\u06e7\u06e1\u06e8\u06e5\u06dc\u06dc\u06d8\u06d7\u06e2\u06df\u06d8\u06d6\u06d6\u06d9\u06eb\u06df\u06da\u06e7\u06da\u06e0\u06e4\u06e5\u06d8\u06e2\u06e7\u06da\u06dc\u06db\u06ec";
                    continue;
                case 1685996920:
                    state = "\u06ec\u06eb\u06dc\u06d8\u06df\u06d6\u06e5\u06d8\u06e2\u06e2\u06e8\u06e1\u06dc\u06ec\u06e2\u06e7\u06eb\u06e4\u06da\u06e6\u06d8\u06e7\u06e2\u06d8\u06d9\u06dc\u06e8\u06d8\u06e1\u06e0\u06e8\u06d8\u06ec\u06e4";
                    continue;
                // A key that matches no case leaves the state unchanged and loops again.
                default:
                    continue;
            }
        }
    }
}
