package app.prefs

import util.PreferenceUtils
import java.util.concurrent.atomic.AtomicBoolean

// Flags the preferences returned by the edit before handing them back
internal suspend fun MutablePreferences.setEdited(edit_delegate: suspend MutablePreferences.() -> MutablePreferences): MutablePreferences {
    // The flag is set on the object the delegate returns, which need not be the receiver.
    val edited = edit_delegate(this)
    (edited.b.w as AtomicBoolean).set(true)
    return edited
}

// Runs the edit on a fresh copy of the current entries
internal suspend fun MutablePreferences.copyAndUpdate(edit_delegate: suspend MutablePreferences.() -> Unit): MutablePreferences {
    // The edit runs on a new MutablePreferences built from a(), not on the receiver.
    val ret = MutablePreferences(PreferenceUtils.mutableCopy(a()), false)

    edit_delegate(ret)
    return ret
}
