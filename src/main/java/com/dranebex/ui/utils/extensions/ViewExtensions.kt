package com.dranebex.ui.utils.extensions

import android.content.Context
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import java.util.Date

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view; it keeps its space in the layout. */
fun View.hide() {
    visibility = View.INVISIBLE
}

/** Removes the view from the layout; it takes no space. */
fun View.remove() {
    visibility = View.GONE
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

fun Fragment.hideKeyboard(view: View) {
    val inputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * An epoch-millisecond time as the user's date and time format shows it.
 */
fun Long.messageTimeStampText(context: Context): String {
    val date = Date(this)
    return "${DateFormat.getMediumDateFormat(context).format(date)} " +
        DateFormat.getTimeFormat(context).format(date)
}
