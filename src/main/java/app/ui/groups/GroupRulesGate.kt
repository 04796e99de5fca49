/*
 * Returns a closure rather than checking anything right away, so the checks run each time the
 * action is invoked. The plain Boolean flags are fixed when the closure is built. acceptChecked is
 * read at invocation, so it reflects the checkbox's current value.
 */
package app.ui.groups

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.groups.pickLocalized

// Builds the continue action: proceeds when every rules check passes, otherwise reports the first failing check.
fun GroupRulesGate(
    accepted: Boolean,
    onAccepted: () -> Unit,
    loading: Boolean,
    onResult: (String) -> Unit,
    language: String,
    failed: Boolean,
    errorMessage: String?,
    registered: Boolean,
    readToEnd: Boolean,
    acceptChecked: MutableState<Boolean>,
): () -> Unit = {
    if (accepted) {
        // An already accepted state short-circuits everything, even while rules are loading or
        // have failed.
        onAccepted()
    } else if (loading) {
        onResult(pickLocalized(language, "لطفا تا دریافت قوانین گروه صبر کنید.", "Please wait while the group rules are loading.", "يرجى الانتظار حتى يتم تحميل قواعد المجموعة."))
    } else if (failed) {
        // A null or whitespace-only message falls back to the generic failure text; for example "
        // " trims to blank, becomes null and uses the default.
        onResult(
            errorMessage?.trim()?.ifBlank { null }
                ?: pickLocalized(language, "دریافت قوانین گروه با خطا مواجه شد.", "Failed to load the group rules.", "فشل تحميل قواعد المجموعة.")
        )
    } else if (!registered) {
        // This check runs after the failure check, so a load error is reported before missing
        // rules.
        onResult(pickLocalized(language, "تا زمان ثبت قوانین توسط مدیر گروه، امکان ادامه درخواست عضویت وجود ندارد.", "You cannot continue until the group administrator registers the rules.", "لا يمكنك المتابعة حتى يقوم مسؤول المجموعة بتسجيل القواعد."))
    } else if (!readToEnd) {
        onResult(pickLocalized(language, "لطفا قوانین گروه را تا انتها مطالعه کنید.", "Please read the group rules to the end.", "يرجى قراءة قواعد المجموعة حتى النهاية."))
    } else if (!acceptChecked.value) {
        onResult(pickLocalized(language, "لطفا گزینه پذیرش قوانین گروه را فعال کنید.", "Please accept the group rules before continuing.", "يرجى الموافقة على قواعد المجموعة قبل المتابعة."))
    } else {
        // This is reached only when rules are registered, read to the end and the checkbox is
        // ticked.
        onAccepted()
    }
}
