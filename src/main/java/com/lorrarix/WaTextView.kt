package com.lorrarix

import android.content.Context
import android.widget.TextView

/** The app's text view. */
class WaTextView(context: Context) : TextView(context)
