/*
 * Shows an alert with the item's URL as its message and two buttons, each given this owner as its
 * listener's argument. Before building the dialog, show records its context in a static field
 * shared by every owner.
 */
package com.lorrarix.yo.more;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog about an item's link: its open button views the link, its other button closes it.
 */
public class LinkDialogOwner {
    /** Where the dialog was last shown; the open button starts the link from here. */
    static Context context;

    private final String itemUrl;

    public LinkDialogOwner(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    /**
     * Package-private, so only code in this package can read the URL.
     */
    String getItemUrl() {
        return itemUrl;
    }

    public AlertDialog show(Context context) {
        // Set before the dialog is built, so a button pressed later uses the context of the latest
        // show call. Because the field is static, any owner's show replaces it for all owners.
        LinkDialogOwner.context = context;
        return new AlertDialog.Builder(context)
                .setMessage(itemUrl)
                .setPositiveButton(android.R.string.ok, new OpenLinkClickListener(this))
                .setNegativeButton(android.R.string.cancel, new IgnoreClickListener(this))
                .show();
    }
}
